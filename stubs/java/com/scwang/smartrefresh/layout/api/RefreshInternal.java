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

    /** onMoving while pulled: percent of its height, offset in px. */
    void e(float percent, int offset, int height, int maxDragHeight);

    /** onMoving while springing back. */
    void j(float percent, int offset, int height, int maxDragHeight);

    /** onReleased past its height. */
    void c(RefreshLayout layout, int height, int maxDragHeight);

    /** onStartAnimator: refreshing or loading has begun. */
    void g(RefreshLayout layout, int height, int maxDragHeight);

    /** Returns the delay in ms before the view closes. */
    int onFinish(RefreshLayout layout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
