// Stand-in for RollViewPager (com.jude; not served by Maven Central): a ViewPager that turns to the next page every play delay, with a page
// indicator along the bottom and a listener for taps on a page.
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class RollPagerView extends RelativeLayout {
    private final ViewPager pager;
    private View hintView;
    private int delay;
    private OnItemClickListener itemClickListener;
    private final Runnable roll = this::roll;
    private final GestureDetector tapDetector;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set only reaches RelativeLayout in this stub, so no indicator shows until
     * setHintView is called; the library's view reads its play delay and indicator settings from
     * the layout and shows a dot indicator by default.
     */
    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView instanceof HintView) ((HintView) hintView).setCurrent(position);
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemClickListener != null) itemClickListener.onItemClick(pager.getCurrentItem());
                return false;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (hintView instanceof HintView) ((HintView) hintView).initView(adapter.getCount(), Gravity.CENTER);
        schedule();
    }

    public void setHintView(HintView hint) {
        if (hintView != null) removeView(hintView);
        hintView = (View) hint;
        if (hintView == null) return;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, lp);
        if (pager.getAdapter() != null) hint.initView(pager.getAdapter().getCount(), Gravity.CENTER);
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        schedule();
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /** Padding around the page indicator. */
    public void setHintPadding(int left, int top, int right, int bottom) {
        if (hintView != null) hintView.setPadding(left, top, right, bottom);
    }

    /** Stops turning the pages until the next setPlayDelay or setAdapter. */
    public void stopPlay() {
        removeCallbacks(roll);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void schedule() {
        removeCallbacks(roll);
        if (delay > 0 && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) postDelayed(roll, delay);
    }

    private void roll() {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
        schedule();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(roll);
    }
}
