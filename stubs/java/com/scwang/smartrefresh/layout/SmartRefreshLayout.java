// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): a layout holding one content view with a header
// above and a footer below. Pulling the content down past the header's height starts a refresh, pulling it up past
// the footer's starts a load-more; the listeners are told, and finishRefresh/finishLoadMore close them again. Headers
// and footers are told each state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Moves without animation, unlike the library, which springs the header and footer with animators.
 * Releasing past the header's height sets the spinner straight to that height, and releasing short
 * of it puts the spinner straight back to zero. Finishing also puts it straight back to zero,
 * after only the delay that the header or footer returns from onFinish. When no creator is set, no
 * header or footer is added, where the library adds default ones. onHorizontalDrag is never
 * called.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    public interface DefaultRefreshHeaderCreater {
        RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
    }

    public interface DefaultRefreshFooterCreater {
        RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
    }

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mHeaderTranslationContent = true;
    private boolean mNoMoreData;
    private int mSpinner;
    private float mDownY;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    /** Sorts each child as it is added: the first header, the first footer, and the content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader && mHeader == null) mHeader = (RefreshHeader) child;
        else if (child instanceof RefreshFooter && mFooter == null) mFooter = (RefreshFooter) child;
        else if (mContent == null) mContent = child;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null && sHeaderCreater != null) setPart(sHeaderCreater.createRefreshHeader(getContext(), this));
        if (mFooter == null && sFooterCreater != null) setPart(sFooterCreater.createRefreshFooter(getContext(), this));
    }

    private void setPart(RefreshInternal part) {
        addView(part.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    // measuring and laying out: the header sits above the content, the footer below, both moved by the spinner

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child == mContent ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
        }
        if (mHeader != null) mHeader.onInitialized(this, headerHeight(), getMeasuredHeight());
        if (mFooter != null) mFooter.onInitialized(this, footerHeight(), getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int contentOffset = mSpinner > 0 && !mHeaderTranslationContent ? 0 : mSpinner;
        if (mContent != null) {
            mContent.layout(left, top + contentOffset, left + mContent.getMeasuredWidth(), top + contentOffset + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View v = mHeader.getView();
            v.layout(left, top + mSpinner - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top + mSpinner);
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            int bottom = b - t - getPaddingBottom() + mSpinner;
            v.layout(left, bottom, left + v.getMeasuredWidth(), bottom + v.getMeasuredHeight());
        }
    }

    private int headerHeight() {
        int h = mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
        return h > 0 ? h : DensityUtil.dp2px(60);
    }

    private int footerHeight() {
        int h = mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
        return h > 0 ? h : DensityUtil.dp2px(60);
    }

    // dragging

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || mState != RefreshState.None) return false;
        float dy = ev.getY() - mDownY;
        return dy > mTouchSlop && mEnableRefresh && !canScroll(-1)
                || dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !canScroll(1);
    }

    private boolean canScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveSpinner((int) ((ev.getY() - mDownY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return false;
        }
    }

    private void moveSpinner(int spinner) {
        if (mState != RefreshState.None && mState != RefreshState.PullDownToRefresh && mState != RefreshState.ReleaseToRefresh
                && mState != RefreshState.PullUpToLoad && mState != RefreshState.ReleaseToLoad) return;
        if (spinner > 0 && mEnableRefresh) {
            setSpinner(spinner);
            setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mHeader != null) mHeader.onPulling(spinner / (float) headerHeight(), spinner, headerHeight(), getHeight());
        } else if (spinner < 0 && mEnableLoadMore) {
            setSpinner(spinner);
            setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            if (mFooter != null) mFooter.onPulling(-spinner / (float) footerHeight(), -spinner, footerHeight(), getHeight());
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            if (mHeader != null) mHeader.onReleased(this, headerHeight(), getHeight());
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            if (mFooter != null) mFooter.onReleased(this, footerHeight(), getHeight());
            startLoadMore();
        } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
            if (mHeader != null && mSpinner > 0) mHeader.onReleasing(0, 0, headerHeight(), getHeight());
            if (mFooter != null && mSpinner < 0) mFooter.onReleasing(0, 0, footerHeight(), getHeight());
            reset();
        }
    }

    private void startRefresh() {
        setSpinner(headerHeight());
        setState(RefreshState.Refreshing);
        if (mHeader != null) mHeader.onStartAnimator(this, headerHeight(), getHeight());
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setSpinner(-footerHeight());
        setState(RefreshState.Loading);
        if (mFooter != null) mFooter.onStartAnimator(this, footerHeight(), getHeight());
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    private void setSpinner(int spinner) {
        mSpinner = spinner;
        requestLayout();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
    }

    private void reset() {
        setSpinner(0);
        setState(RefreshState.None);
    }

    // finishing

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState != RefreshState.Refreshing) return this;
        setState(RefreshState.RefreshFinish);
        int delay = mHeader == null ? 0 : mHeader.onFinish(this, success);
        postDelayed(this::reset, Math.max(delay, 0));
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState != RefreshState.Loading) return this;
        setState(RefreshState.LoadFinish);
        int delay = mFooter == null ? 0 : mFooter.onFinish(this, success);
        postDelayed(this::reset, Math.max(delay, 0));
        return this;
    }

    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    // switches

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        return this;
    }

    /** This layout is dragged only to refresh or load, so this changes nothing. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    /** Loading more here starts only from a pull, so this changes nothing. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mHeaderTranslationContent = enabled;
        return this;
    }

    // listeners

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }
}
