/*
 * Shows crazy-egg barrage entries one row at a time, in a loop. setBarrageData replaces the queue
 * and, if no row is showing, calls showNext. showNext slides out every current child, takes the
 * queue head, inflates its row and slides it in, then puts the entry back at the tail. Three
 * seconds after each entry starts, hideRunnable triggers the next showNext. For Arabic, rows enter
 * from the left and leave to the right; otherwise the reverse. reset, also run on detach, stops
 * the cycle and empties the queue.
 */
package com.minolin.live.room.crazyegg.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.crazyegg.bean.CrazyEggBarrage;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import com.minolin.framework.util.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CrazyEggBarrageView extends FrameLayout {

    private Context context;
    /**
     * Rotating queue: the head is shown next, and each shown entry moves to the tail.
     */
    private List<CrazyEggBarrage> barrageQueue = new ArrayList<>();
    /**
     * True from animateIn until hideRunnable fires; while set, setBarrageData only swaps data and
     * does not start a second cycle.
     */
    private volatile boolean isAnimating = false;
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;
    /**
     * Gates only setBarrageData; a cycle already running keeps going.
     */
    private boolean paused = false;
    private boolean isArabic;
    private boolean isPortuguese;
    private String directionMark;

    public CrazyEggBarrageView(Context context) {
        this(context, null);
    }

    public CrazyEggBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrazyEggBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        updateLanguageFlags();
    }

    private void updateLanguageFlags() {
        // Read once in the constructor, so a later language change is not picked up by this view.
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR);
        isPortuguese = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_PT);
        // Right-to-left mark for Arabic, left-to-right mark otherwise
        directionMark = isArabic ? "\u200F" : "\u200E";
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before showNext so that, if the queue is empty, the flag stays false and a
            // later setBarrageData can restart the cycle.
            isAnimating = false;
            showNext();
        }
    };

    private void scheduleHide() {
        // Removing first keeps a single pending hide, so each new row restarts the three-second
        // count instead of stacking timers.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 3000L);
    }

    private void addBarrageView(CrazyEggBarrage barrage) {
        // Inflated without a parent, so the layout params passed to addView decide its size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_crazyegg_barrage, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ImageView iv_avatar = view.findViewById(R.id.iv_avatar);
        TextView tv_nick = view.findViewById(R.id.tv_nick);
        ImageView iv_prize = view.findViewById(R.id.iv_prize);
        TextView tv_coin = view.findViewById(R.id.tv_coin);
        ImageView iv_egg = view.findViewById(R.id.iv_egg);

        ImageLoader.loadImageNoCache(barrage.getAvatar(), iv_avatar);
        tv_nick.setText("" + barrage.getNick());
        ImageLoader.loadImageNoCache(barrage.getPrizeImgUrl(), iv_prize);
        tv_coin.setText("" + barrage.getGoldPrice());
        // Type 1 gets the silver egg icon and type 2 the golden one; any other type keeps the
        // layout's default image.
        if (barrage.getType() == 1) {
            iv_egg.setImageResource(R.drawable.silver_egg_small);
        } else if (barrage.getType() == 2) {
            iv_egg.setImageResource(R.drawable.golden_egg_small);
        }
        animateIn(view);
    }

    private void showNext() {
        // Each existing child animates out, including a row that is already leaving; the new row
        // is added after this loop, so it is not caught by it.
        for (int i = 0; i < getChildCount(); i++) {
            animateOut(getChildAt(i));
        }
        // With an empty queue, old rows leave and nothing follows until new data arrives.
        if (barrageQueue.size() == 0) return;
        CrazyEggBarrage barrage = barrageQueue.remove(0);
        addBarrageView(barrage);
        // Example: queue [A, B, C] shows A and becomes [B, C, A].
        barrageQueue.add(barrage);
    }

    private void animateIn(final View view) {
        isAnimating = true;
        // The row starts one screen width off screen: with a width of 1080 it moves from 1080 to
        // 0, or from -1080 for Arabic, over 500 ms.
        float startValue = isArabic ? -ScreenUtils.getScreenWidth(getContext()) : ScreenUtils.getScreenWidth(getContext());
        enterAnimator = ObjectAnimator.ofFloat(view, "translationX", startValue, 0).setDuration(500);
        enterAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        enterAnimator.start();
        // The three seconds count from the start of entry, so a row rests in place for about 2.5
        // s.
        scheduleHide();
    }

    private void animateOut(final View view) {
        float endValue = isArabic ? ScreenUtils.getScreenWidth(getContext()) : -ScreenUtils.getScreenWidth(getContext());
        // Starts from the row's current x, so a row that is still entering carries on from where
        // it is.
        exitAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getX(), endValue);
        exitAnimator.setDuration(500);
        exitAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        exitAnimator.start();
        exitAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                // Finished rows are removed from the layout, which keeps at most a few children
                // alive.
                if (view.getParent() != null) {
                    try {
                        ((ViewGroup) view.getParent()).removeView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only the latest enter and exit animators are held, so only those two are cancelled here.
     */
    public void reset() {
        removeCallbacks(hideRunnable);
        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator.removeAllListeners();
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
            exitAnimator.removeAllListeners();
        }
        barrageQueue.clear();
        isAnimating = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending three-second callback so that it cannot add rows after the view has
        // left the window.
        reset();
        super.onDetachedFromWindow();
    }

    public void setBarrageData(List<CrazyEggBarrage> barrages) {
        if (!paused) {
            barrageQueue.clear();
            barrageQueue.addAll(barrages);
            // While a row is showing, the new list waits for the current hideRunnable; the next
            // row then comes from the head of the new list.
            if (!isAnimating) showNext();
        }
    }

    public void setPause(boolean paused) {
        this.paused = paused;
    }
}
