/*
 * The adapter supplies one indicator and a title per index. init throws away the whole view tree
 * and rebuilds it from the adapter, then hands the indicator the list of title views. Page events
 * arriving at the three public page methods go to the indicator and to the titles, and they also
 * scroll the row when it is not in adjust mode. currentIndex holds the last selection, and every
 * layout applies it again, because title positions are only known after layout.
 */
package com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab row of a {@link com.minolin.live.ui.widget.magicindicator.MagicIndicator}: lays out the adapter's
 * title views in a row (stretched to equal widths in adjust mode, else scrolling sideways) over its
 * indicator, and tells them which page is selected. It builds its views when attached to the indicator and
 * again whenever the adapter's data changes.
 */
public class CommonNavigator extends FrameLayout {
    /**
     * The observer is registered on this adapter, so its notifyDataSetChanged rebuilds the row
     * once the navigator is attached.
     */
    private CommonNavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<View> titleViews = new ArrayList<>();
    /**
     * Stays false until onAttachToMagicIndicator. Until then, setAdapter and data changes build no
     * views.
     */
    private boolean attached;
    private boolean adjustMode;
    private boolean reselectWhenLayout = true;
    private boolean enablePivotScroll;
    private int leftPadding;
    private int rightPadding;
    /**
     * Last position given to onPageSelected. It is kept even when out of range, and in that case
     * every title is shown deselected.
     */
    private int currentIndex;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (attached) {
                init();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * An identical adapter returns early, so the observer is never registered twice on the same
     * adapter.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        if (attached) {
            init();
        }
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public boolean isReselectWhenLayout() {
        return reselectWhenLayout;
    }

    public void setReselectWhenLayout(boolean reselectWhenLayout) {
        this.reselectWhenLayout = reselectWhenLayout;
    }

    /**
     * This and the padding and pivot setters only take effect the next time init runs: on attach,
     * on setAdapter, or on a data change.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    private void init() {
        // Previous titles and the previous indicator are dropped, so each rebuild asks the adapter
        // for fresh instances.
        removeAllViews();
        titleViews.clear();
        indicator = null;
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        // With no scroll view, the weight-1 titles split the width equally. Because scrollView is
        // null, pivot scrolling and scroll-to-selection are also off.
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the content to the visible width when the titles together are
            // narrower than it.
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adapter != null) {
            indicator = adapter.getIndicator(getContext());
            // An indicator that is not a View still receives events but draws nothing. Layout
            // params it already carries are kept.
            if (indicator instanceof View) {
                View view = (View) indicator;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                content.addView(view, params != null ? params
                        : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                IPagerTitleView title = adapter.getTitleView(getContext(), i);
                // A title that is not a View is skipped. titleViews then holds fewer entries than
                // getCount, and later titles take lower indices.
                if (title instanceof View) {
                    LinearLayout.LayoutParams params = adjustMode
                            ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                            : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    titleContainer.addView((View) title, params);
                    titleViews.add((View) title);
                }
            }
        }
        // Added after the indicator, so the titles are drawn on top of it.
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (indicator != null) {
            // The live titleViews list is passed, and later rebuilds clear and refill it. The
            // views are not laid out yet, so their edges read 0 until layout.
            indicator.onPositionDataProvide(titleViews);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Title edges may change on layout, so the selection is reapplied: titles, indicator and
        // scroll in the first branch, or only the indicator in the second.
        if (reselectWhenLayout) {
            onPageSelected(currentIndex);
        } else if (indicator != null) {
            indicator.onPageSelected(currentIndex);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titleViews.size();
        // The indicator still gets an out-of-range event, but the titles do not.
        if (position < 0 || position >= count) {
            return;
        }
        // leftToRight is always true. For example, position 2 with offset 0.25 gives title 2
        // onLeave(0.25) and title 3 onEnter(0.25).
        title(position).onLeave(position, count, positionOffset, true);
        if (position + 1 < count) {
            title(position + 1).onEnter(position + 1, count, positionOffset, true);
            if (enablePivotScroll && scrollView != null) {
                View from = titleViews.get(position);
                View to = titleViews.get(position + 1);
                // Interpolates between the centres of the two titles. With centres 100 and 300 and
                // offset 0.25 the point is 150, and a 400-wide scroll view scrolls to -50, which
                // HorizontalScrollView clamps to 0.
                float centre = centre(from) + (centre(to) - centre(from)) * positionOffset;
                scrollView.scrollTo((int) (centre - scrollView.getWidth() / 2f), 0);
            }
        }
    }

    public void onPageSelected(int position) {
        // Stored first so that the next layout re-selects the same page.
        currentIndex = position;
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                title(i).onSelected(i, count);
            } else {
                title(i).onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        // Centres the selected title in the visible width, animated, and only for an index that
        // exists.
        if (scrollView != null && position >= 0 && position < count) {
            scrollView.smoothScrollTo((int) (centre(titleViews.get(position)) - scrollView.getWidth() / 2f), 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * The cast holds because only titles that are both IPagerTitleView and View enter titleViews.
     */
    private IPagerTitleView title(int index) {
        return (IPagerTitleView) titleViews.get(index);
    }

    /**
     * Uses coordinates inside the title container, which start at the same origin as the scrolled
     * content.
     */
    private static float centre(View view) {
        return view.getLeft() + view.getWidth() / 2f;
    }
}
