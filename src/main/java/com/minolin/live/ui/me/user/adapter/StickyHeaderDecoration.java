/*
 * Draws grouped section headers for a list backed by VisitorAdapter, and does nothing for any
 * other adapter type. getItemOffsets opens a gap above each item the adapter marks as a header
 * position, and onDraw paints the header band and its text into that gap. onDrawOver then pins the
 * header of the first visible item's group at the top of the list, squeezing it upward as the next
 * group's header arrives. Header text sits at the left edge, or at the right edge when the app
 * language is Arabic.
 */
package com.minolin.live.ui.me.user.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.language.MultiLanguages;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.Constants;
import com.minolin.live.R;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
	private final int headerHeight = DensityUtil.dp2px(35);
	private final int headerTextPadding = DensityUtil.dp2px(20);
	private final Paint backgroundPaint = new Paint();
	private final Paint textPaint;
	private final Rect textBounds;
	private final boolean isRtl;

	public StickyHeaderDecoration(Context context) {
		backgroundPaint.setColor(Color.WHITE);
		textPaint = new Paint();
		textPaint.setTextSize(DensityUtil.dp2px(12));
		textPaint.setFakeBoldText(true);
		textPaint.setColor(context.getResources().getColor(R.color.color_222222));
		textBounds = new Rect();
		// isRtl is fixed at construction, so a change of language needs a new decoration instance.
		isRtl =  MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR);
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		if (parent.getAdapter() instanceof VisitorAdapter) {
			VisitorAdapter adapter = (VisitorAdapter) parent.getAdapter();
			int position = parent.getChildLayoutPosition(view);
			if (adapter.isHeaderPosition(position)) {
				// Header items get headerHeight of space above them for onDraw to fill; every
				// other item gets no extra space.
				outRect.set(0, headerHeight, 0, 0);
			} else {
				outRect.set(0, 0, 0, 0);
			}
		}
	}
	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.onDraw(c, parent, state);
		if (parent.getAdapter() instanceof VisitorAdapter) {
			VisitorAdapter adapter = (VisitorAdapter) parent.getAdapter();
			int childCount = parent.getChildCount();
			// In RTL the left and right values move to the mirrored edges. The text x is then
			// computed from left so that the text ends headerTextPadding short of the right edge.
			int left = isRtl ? parent.getWidth() - parent.getPaddingLeft() : parent.getPaddingLeft();
			int right = isRtl ? parent.getPaddingRight() : parent.getWidth() - parent.getPaddingRight();

			for (int i = 0; i < childCount; i++) {
				View child = parent.getChildAt(i);
				int position = parent.getChildLayoutPosition(child);
				if (adapter.isHeaderPosition(position)) {
					// The band is drawn only when it fits fully below the top padding. Once it
					// would cross that line, the pinned header from onDrawOver covers that area
					// instead.
					if (child.getTop() - headerHeight - parent.getPaddingTop() >= 0) {
						c.drawRect(left, child.getTop() - headerHeight, right, child.getTop(), backgroundPaint);
						String headerString = adapter.getHeaderText(position);
						textPaint.getTextBounds(headerString, 0, headerString.length(), textBounds);
						float textX = isRtl ? left - textBounds.width() - headerTextPadding : left + headerTextPadding;
						// The baseline sits half the text-bounds height below the band's center,
						// so the text is roughly centered vertically. Example: for a 105 px band
						// above a child whose top is at 300, the band's center is at 247.5.
						c.drawText(headerString, textX, child.getTop() - headerHeight / 2f + textBounds.height() / 2f, textPaint);
					}
				} else {
					if (child.getTop() - headerHeight - parent.getPaddingTop() >= 0) {
						// Non-header items get a white strip 4 pixels high that ends at the
						// child's top, drawn under the same fit-below-padding check as headers.
						c.drawRect(left, child.getTop() - 4, right, child.getTop(), backgroundPaint);
					}
				}
			}
		}
	}

	@Override
	public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.onDrawOver(c, parent, state);
		try {
			if (parent.getAdapter() instanceof VisitorAdapter) {
				VisitorAdapter adapter = (VisitorAdapter) parent.getAdapter();
				LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
				// Both branches label the pinned header through getHeaderText for this first
				// visible position.
				int position = layoutManager.findFirstVisibleItemPosition();
				RecyclerView.ViewHolder firstChildView = parent.findViewHolderForAdapterPosition(position);
				View view = firstChildView.itemView;
				int left = isRtl ? parent.getWidth() - parent.getPaddingLeft() : parent.getPaddingLeft();
				int right = isRtl ? parent.getPaddingRight() : parent.getWidth() - parent.getPaddingRight();
				int paddingTop = parent.getPaddingTop();
				// The squeezed form is used only when the item right after the first visible one
				// starts a new group.
				if (adapter.isHeaderPosition(position + 1)) {
					// the next group's header pushes the pinned header up
					int maxTop = Math.min(headerHeight, view.getBottom() - parent.getPaddingTop());
					// Example: with headerHeight at 105 px and the first item's bottom 60 px below
					// the top padding, maxTop is 60. The band then covers only 60 px and the text
					// baseline moves up by 45 px, sliding the label out as the next header rises.
					c.drawRect(left, paddingTop, right, paddingTop + maxTop, backgroundPaint);
					String headerString = adapter.getHeaderText(position);
					textPaint.getTextBounds(headerString, 0, headerString.length(), textBounds);
					float textX = isRtl ? left - textBounds.width() - headerTextPadding : left + headerTextPadding;
					float textY = paddingTop + maxTop - headerHeight / 2f + textBounds.height() / 2f;
					c.drawText(headerString, textX, textY, textPaint);
				} else {
					// Otherwise the full band is drawn at the top padding, over whatever part of
					// the list has scrolled beneath it.
					c.drawRect(left, paddingTop, right, paddingTop + headerHeight, backgroundPaint);
					String headerString = adapter.getHeaderText(position);
					textPaint.getTextBounds(headerString, 0, headerString.length(), textBounds);
					float textX = isRtl ? left - textBounds.width() - headerTextPadding : left + headerTextPadding;
					float textY = paddingTop + headerHeight / 2f + textBounds.height() / 2f;
					c.drawText(headerString, textX, textY, textPaint);
				}
			}
		} catch (Exception e) {
			// Any exception in the block, such as a null view holder when no item is visible or a
			// layout manager that is not a LinearLayoutManager, is printed. That frame is then
			// drawn without the pinned header.
			e.printStackTrace();
		}
	}
}
