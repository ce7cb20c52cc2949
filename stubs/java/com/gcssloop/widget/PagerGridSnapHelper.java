package com.gcssloop.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for GcsSloop's pager-layoutmanager snap helper (not served by Maven Central): when a
 * {@link PagerGridLayoutManager} list stops scrolling, it settles on the nearest whole page.
 */
public class PagerGridSnapHelper {

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && view.getLayoutManager() instanceof PagerGridLayoutManager) {
                    int dx = ((PagerGridLayoutManager) view.getLayoutManager()).distanceToNearestPage();
                    if (dx != 0) {
                        view.smoothScrollBy(dx, 0);
                    }
                }
            }
        });
    }
}
