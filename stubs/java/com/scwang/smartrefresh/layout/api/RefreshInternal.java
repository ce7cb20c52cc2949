// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): what a header or footer view is told while it is pulled, released and finished.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** While pulled: percent of its height, offset in px. */
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    /** While springing back. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    /** Released past its height. */
    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    /** Refreshing or loading has begun. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Returns the delay in ms before the view closes. */
    int onFinish(RefreshLayout layout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
