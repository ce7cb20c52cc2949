/*
 * Shows a paged banner where each page holds up to three room cards, and with more than three
 * rooms it slides forward on its own. setList copies the rooms into items, sets hasEnoughItems
 * from the count and installs a fresh adapter, which reads both fields to build each page. The
 * weakly held SlideHandler drives the loop: scheduleAutoSlide posts message 1 after ten seconds,
 * and handling it calls slideToNext, which moves one page and schedules again. Touches pause the
 * loop and lifting the finger restarts it. setAutoPlay(true) has to come before setList for the
 * first slide to be scheduled without a touch.
 */
package com.minolin.live.ui.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minolin.core.bean.HomeHotRoom;
import com.minolin.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendBannerView extends ConstraintLayout {


    /**
     * Read by scheduleAutoSlide. It is false by default, so nothing slides until setAutoPlay(true)
     * is called.
     */
    private boolean autoPlay;
    private ViewPager viewPager;
    /**
     * Cleared by release. Both users check for null first, so after release, scheduling and
     * cancelling do nothing.
     */
    private SlideHandler slideHandler;
    /**
     * A raw list of HomeHotRoom values that is cast back when pages are built. setList replaces
     * its contents but keeps the list object.
     */
    private List items = new ArrayList();
    private int currentIndex = 0;
    private LinearLayout indicatorLayout;
    /**
     * True only when items holds more than three rooms. It switches the adapter to an endless page
     * count and permits auto-slide.
     */
    private boolean hasEnoughItems;
    private BannerPagerAdapter pagerAdapter;

    public RecommendBannerView(Context context) {
        super(context);
        slideHandler = new SlideHandler(this);
        initView();
    }

    public RecommendBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideHandler = new SlideHandler(this);
        initView();
    }

    public RecommendBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slideHandler = new SlideHandler(this);
        initView();
    }


    /**
     * Holds the banner only through a WeakReference, so a pending delayed message does not keep a
     * detached banner reachable. Once the reference is cleared, the message does nothing.
     */
    private static class SlideHandler extends Handler {

        private WeakReference viewRef;

        SlideHandler(RecommendBannerView bannerRecommendView) {
            viewRef = new WeakReference(bannerRecommendView);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one scheduleAutoSlide posts.
            if (msg.what == 1) {
                final RecommendBannerView bannerRecommendView =
                        (RecommendBannerView) viewRef.get();
                if (null != bannerRecommendView) {
                    bannerRecommendView.slideToNext();
                }
            }
        }
    }

    private void setupTouchListener() {
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves swipe handling to the ViewPager. DOWN and MOVE drop the
                // pending slide so the page does not jump under the finger, and UP and CANCEL
                // start a new ten-second wait.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelAutoSlide();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        cancelAutoSlide();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scheduleAutoSlide();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Each slide queues the next one, which keeps the loop running until it is cancelled or
     * released.
     */
    private void slideToNext() {
        int next = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(next);
        scheduleAutoSlide();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.recommendbannerview_layout, this);
        viewPager = view.findViewById(R.id.viewpager);
        indicatorLayout = view.findViewById(R.id.layout);
        setupTouchListener();

    }

    private void scheduleAutoSlide() {
        if (!hasEnoughItems
                || !autoPlay
                || null == slideHandler) {
            return;
        }
        // Clearing the queue before posting keeps at most one slide pending. Repeated calls from
        // touches or setList therefore restart the ten-second timer instead of stacking slides.
        slideHandler.removeCallbacksAndMessages(null);
        slideHandler.sendEmptyMessageDelayed(1, 10000);
    }

    private void cancelAutoSlide() {
        if (null == slideHandler) {
            return;
        }
        slideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops auto-slide for the rest of this instance's life. Only the constructors create
     * slideHandler, so once it is null, a later setAutoPlay(true) no longer schedules anything.
     */
    public void release() {
        autoPlay = false;
        cancelAutoSlide();
        slideHandler = null;
        if (viewPager != null) {
            viewPager.setOnTouchListener(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs release before the superclass detaches, so queued slide messages are removed as the
        // view leaves the window.
        release();
        super.onDetachedFromWindow();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Replaces the rooms and rebuilds the pager. For example, 5 rooms set hasEnoughItems and
     * schedule a slide, while 2 rooms clear the flag and cancel any pending slide. The old list is
     * cleared before addAll, so items holds only the new rooms.
     */
    public void setList(List<HomeHotRoom> list) {

        if (items.size() > 0) {
            items.clear();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
        items.addAll(list);
        if (items.size() > 3) {
            hasEnoughItems = true;
            scheduleAutoSlide();
        } else {
            hasEnoughItems = false;
            cancelAutoSlide();
        }
        // Detaching the old adapter, removing its page views and attaching a new adapter makes the
        // pager rebuild every page. This still works when getCount switches between 1 and
        // Integer.MAX_VALUE.
        pagerAdapter = null;
        viewPager.setAdapter(null);
        viewPager.removeAllViews();
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The endless count lets the pager keep moving forward while instantiateItem wraps
            // positions with modulo. With three rooms or fewer, a single page shows all of them.
            if (hasEnoughItems) {
                return Integer.MAX_VALUE;
            } else {
                return 1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            RecommendView recommendView = new RecommendView(getContext());
            // Page p shows rooms 3p, 3p+1 and 3p+2 modulo the size. With 5 rooms, page 1 shows
            // rooms 3, 4 and 0, and page 2 shows rooms 1, 2 and 3.
            if (hasEnoughItems) {
                recommendView.setCardview1((HomeHotRoom) items.get((position * 3) % items.size()));
                recommendView.setCardview2((HomeHotRoom) items.get((position * 3 + 1) % items.size()));
                recommendView.setCardview3((HomeHotRoom) items.get((position * 3 + 2) % items.size()));
            } else if (items.size() == 1) {
                recommendView.setCardview1((HomeHotRoom) items.get((position * 3) % items.size()));
            } else if (items.size() == 2) {
                recommendView.setCardview1((HomeHotRoom) items.get((position * 3) % items.size()));
                recommendView.setCardview2((HomeHotRoom) items.get((position * 3 + 1) % items.size()));
            } else if (items.size() == 3) {
                recommendView.setCardview1((HomeHotRoom) items.get((position * 3) % items.size()));
                recommendView.setCardview2((HomeHotRoom) items.get((position * 3 + 1) % items.size()));
                recommendView.setCardview3((HomeHotRoom) items.get((position * 3 + 2) % items.size()));
            }
            // The page view doubles as its key, which is what the identity check in
            // isViewFromObject relies on.
            container.addView(recommendView);
            return recommendView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the page view. No other state is held per position.
            container.removeView((View) object);
        }

    }
}
