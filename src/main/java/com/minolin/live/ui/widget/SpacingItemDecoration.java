/*
 * Gives every RecyclerView item the same gap on all four sides, with space given in dp and
 * converted to pixels on each call.
 */
package com.minolin.live.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int space;

	public SpacingItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Neighbouring items each add their own gap, so two items end up twice space apart, while
		// the list edges get it once.
		outRect.left = DensityUtil.dp2px(space);
		outRect.right = DensityUtil.dp2px(space);
		outRect.bottom = DensityUtil.dp2px(space);
		outRect.top = DensityUtil.dp2px(space);
	}
}
