/*
 * RecyclerView decoration giving each item a left, right and bottom gap of space dp, plus a top
 * gap on the first item only, so stacked items are one gap apart and the list starts with one.
 */
package com.minolin.live.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class TopSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int space;

	public TopSpacingItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.left = DensityUtil.dp2px(space);
		outRect.right = DensityUtil.dp2px(space);
		outRect.bottom = DensityUtil.dp2px(space);

		// Add top margin only for the first item
		if (parent.getChildAdapterPosition(view) == 0) {
			outRect.top = DensityUtil.dp2px(space);
		}
	}
}
