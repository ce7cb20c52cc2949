package com.minolin.live.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.util.c_2;

public class TopSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int space;

	public TopSpacingItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Top space goes only on the first item. Between rows, the previous item's bottom space
		// gives a single gap.
		outRect.left = c_2.b(space);
		outRect.right = c_2.b(space);
		outRect.bottom = c_2.b(space);

		// Add top margin only for the first item
		if (parent.getChildAdapterPosition(view) == 0) {
			outRect.top = c_2.b(space);
		}
	}
}
