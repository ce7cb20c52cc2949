/*
 * A LayoutManager that places items at rectangles taken from a layout inflated off-screen. The
 * constructor sets the layout direction from the app language, measures the layout at screen width
 * with free height, lays it out and collects its direct IndexedView children sorted by index.
 * onLayoutChildren puts item i into the i-th child's bounds, and onMeasure sizes the RecyclerView
 * to the layout. Items beyond the number of slots are not laid out.
 */
package com.minolin.live.room.module.roomMicroModule.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;

import com.minolin.framework.util.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Places the items at the positions of the indexed children
 * of a layout inflated from xml.
 */
public class XmlLayoutManager extends RecyclerView.LayoutManager {

    private final ViewGroup host;
    private final List childViews = new ArrayList();

    public XmlLayoutManager(ViewGroup host) {
        this.host = host;
        // With a null host the slot list stays empty, so no items are placed and onMeasure falls
        // back to the default.
        if (host == null) return;

        // RTL for Arabic
        if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(host.getContext()), Constants.LANG_AR)) {
            // The direction is set before measuring, so start- and end-relative rules resolve
            // mirrored for Arabic.
            host.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            host.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The width is exactly the screen width and the height is unspecified, so the layout takes
        // its natural height.
        host.measure(
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(host.getContext()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        host.layout(0, 0, host.getMeasuredWidth(), host.getMeasuredHeight());
        collectChildren(host);
    }

    /**
     * Only direct children are checked; indexed views nested deeper are not collected.
     */
    private void collectChildren(ViewGroup host) {
        int n = host.getChildCount();
        for (int i = 0; i < n; i++) {
            View childView = host.getChildAt(i);
            if (childView instanceof IndexedView) {
                childViews.add(childView);
            }
        }

        // Slots are ordered by index, not by XML order. List.sort is stable, so views with equal
        // indexes keep their XML order.
        childViews.sort(Comparator.comparingInt(o -> ((IndexedView)o).getIndex()));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            // With no items, every view is removed and recycled.
            removeAndRecycleAllViews(recycler);
            return;
        }

        // Scrapping all attached views lets each position be fetched and rebound below.
        detachAndScrapAttachedViews(recycler);

        if (childViews.isEmpty()) {
            return;
        }

        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            // Stops at the number of slots, so extra adapter items stay unplaced.
            if (i >= childViews.size()) {
                break;
            }
            View hostChild = (View)childViews.get(i);
            View child = recycler.getViewForPosition(i);
            addView(child);
            // The item is measured, but layoutDecorated below sets its bounds to the slot's
            // rectangle.
            measureChildWithMargins(child, 0, 0);

            // A gone host child gives its item zero size at the same position.
            if (hostChild.getVisibility() == View.GONE) {
                layoutDecorated(child, hostChild.getLeft(), hostChild.getTop(),
                        hostChild.getLeft(), hostChild.getTop());
            } else {
                layoutDecorated(child, hostChild.getLeft(), hostChild.getTop(),
                        hostChild.getRight(), hostChild.getBottom());
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (host != null) {
            // The size comes from the layout done in the constructor, and the incoming measure
            // specs are ignored.
            setMeasuredDimension(host.getWidth(), host.getHeight());
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    public interface IndexedView {
        int getIndex();
    }
}
