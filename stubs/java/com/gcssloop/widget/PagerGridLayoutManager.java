package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for GcsSloop's pager-layoutmanager (not served by Maven Central): lays items out in
 * pages of rows x columns, row by row, pages side by side; scrolls horizontally and reports the
 * page count and the page shown to its listener.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    private int offset;
    private int pageCount = -1;
    private int page = -1;
    private PageListener pageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pages() {
        int perPage = rows * columns;
        return (getItemCount() + perPage - 1) / perPage;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        offset = Math.max(0, Math.min(offset, Math.max(0, (pages() - 1) * pageWidth())));
        fill(recycler);
        if (pages() != pageCount) {
            pageCount = pages();
            if (pageListener != null) {
                pageListener.onPageSizeChanged(pageCount);
            }
        }
        reportPage();
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int cellWidth = width / columns;
        int cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int perPage = rows * columns;
        for (int i = 0; i < getItemCount(); i++) {
            int index = i % perPage;
            int left = getPaddingLeft() + i / perPage * width + index % columns * cellWidth - offset;
            if (left + cellWidth <= 0 || left >= getWidth()) {
                continue;
            }
            int top = getPaddingTop() + index / columns * cellHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, width - cellWidth, getHeight() - cellHeight);
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight);
        }
    }

    private void reportPage() {
        int width = pageWidth();
        int current = width <= 0 ? 0 : (offset + width / 2) / width;
        if (current != page) {
            page = current;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    /**
     * Only horizontal scrolling is handled, and pages always sit side by side. So in VERTICAL mode
     * this reports vertical scrolling but nothing moves, unlike the library, which lays pages out
     * top to bottom and scrolls them vertically.
     */
    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (pages() - 1) * pageWidth());
        int consumed = Math.max(-offset, Math.min(dx, max - offset));
        offset += consumed;
        fill(recycler);
        reportPage();
        return consumed;
    }

    /** Distance to scroll to the start of the nearest page. */
    int distanceToNearestPage() {
        int width = pageWidth();
        if (width <= 0) {
            return 0;
        }
        return Math.round(offset / (float) width) * width - offset;
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
