// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (not served by Maven Central): a footer that shows the text of
// its state; the texts are the static fields the app sets.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * A footer that is only a centred text view, whose text follows the layout's state unless
 * no-more-data is set; the library's ClassicsFooter also shows an arrow and a progress image
 * beside its title.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    /** Pull up to load more. */
    public static String REFRESH_FOOTER_PULLING = "Pull up to load more";
    /** Release to load. */
    public static String REFRESH_FOOTER_RELEASE = "Release to load";
    /** Loading. */
    public static String REFRESH_FOOTER_LOADING = "Loading";
    /** Refreshing. */
    public static String REFRESH_FOOTER_REFRESHING = "Refreshing";
    /** Load finished. */
    public static String REFRESH_FOOTER_FINISH = "Load finished";
    /** Load failed. */
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    /** No more data. */
    public static String REFRESH_FOOTER_NOTHING = "No more data";

    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight(DensityUtil.dp2px(60));
        setText(REFRESH_FOOTER_PULLING);
    }

    /** In sp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        setTextSize(size);
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) return;
        switch (newState) {
            case None:
            case PullUpToLoad: setText(REFRESH_FOOTER_PULLING); break;
            case ReleaseToLoad: setText(REFRESH_FOOTER_RELEASE); break;
            case Loading: setText(REFRESH_FOOTER_LOADING); break;
            case Refreshing: setText(REFRESH_FOOTER_REFRESHING); break;
            default: break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!noMoreData) setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        // Returns 0, so the layout waits no time before closing the footer; the library's footer
        // returns its finish delay unless no-more-data is set.
        return 0;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 1) setTextColor(colors[1]);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
