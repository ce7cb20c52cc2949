/*
 * Plays a looping banner of lucky-bag receivers, sliding in one entry at a time from the screen
 * edge that matches the reading direction. setBarrageData replaces the queue and starts playback
 * if nothing is showing. showNext slides out the current children, shows the head of the queue and
 * appends it back to the tail, so the list cycles over and over. Each slide-in posts nextRunnable
 * three seconds later, which drives the next step. reset, which also runs on detach, stops the
 * cycle and empties the queue.
 */
package com.minolin.live.room.avroom.view;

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
import com.minolin.core.room.bean.LuckyBagReceiver;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import com.minolin.framework.util.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LuckyBagBarrageView extends FrameLayout {

    /**
     * A raw list used as a rotating queue: the front item is shown and then appended to the tail
     * again.
     */
    private List receivers = new ArrayList<>();
    private ObjectAnimator exitAnimator;
    private ObjectAnimator enterAnimator;
    // 是否有条目正在显示
    private volatile boolean busy = false;
    /**
     * While paused is true, new data is dropped; the cycle that is already running keeps going.
     */
    private boolean paused = false;
    private boolean isArabic, isPortuguese;
    private String directionMark;
    private Context context;

    public LuckyBagBarrageView(Context context) {
        this(context,null);
    }

    public LuckyBagBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LuckyBagBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLanguage();
    }

    private void initLanguage() {
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR);
        isPortuguese = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_PT);
        directionMark = isArabic ? "\u200F" : "\u200E";
    }

    private Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            // busy is cleared before showNext, and slideIn sets it again only if there is an item
            // to show.
            busy = false;
            showNext();
        }
    };

    private void scheduleDismiss() {
        // Removing the callback before posting keeps only one pending step, so repeated slide-ins
        // do not stack timers.
        removeCallbacks(nextRunnable);
        postDelayed(nextRunnable, 3000);
    }


    private void addReceiverView(LuckyBagReceiver receiver) {
        // The entry is inflated without a parent and then added full-width, so every entry
        // occupies the same FrameLayout slot.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_luckybag_barrage,null);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView nick = (TextView) view.findViewById(R.id.tv_nick);
        ImageView ivGift = (ImageView) view.findViewById(R.id.iv_gift);
        TextView tvGiftNum = (TextView) view.findViewById(R.id.tv_gift_num);
        TextView tvCoin = (TextView) view.findViewById(R.id.tv_coin);
        ImageLoader.loadImageNoCache(receiver.getAvatar(),imageView);
        nick.setText(receiver.getNick() + "");
        // Type 2 shows the gift image and its count, so a count of 3 shows "*3". Any other type
        // shows the coin amount instead.
        if (receiver.getType() == 2){
            tvCoin.setVisibility(GONE);

            ImageLoader.loadImageNoCache(receiver.getGiftUrl(), ivGift);
            tvGiftNum.setText("*" + receiver.getGiftNum());

            ivGift.setVisibility(View.VISIBLE);
            tvGiftNum.setVisibility(View.VISIBLE);
        } else {
            // 收金币
            ivGift.setVisibility(GONE);
            tvGiftNum.setVisibility(GONE);

            tvCoin.setText("" + receiver.getGold());
            tvCoin.setVisibility(VISIBLE);
        }

        slideIn(view);
    }

    private void showNext(){
        // 先移出当前条目，再显示队首并把它放回队尾
        for (int i = 0; i < getChildCount(); i++) {
           // Children are removed only in each exit animation's end callback, so getChildCount
           // stays stable while this loop runs.
           View child =  getChildAt(i);
            slideOut(child);
        }
        // With an empty queue the old entries still slide out, and no new slide-in posts
        // nextRunnable, so the cycle stops until setBarrageData is called.
        if (receivers.size() == 0) return;
        LuckyBagReceiver luckyBagReceiver = (LuckyBagReceiver) receivers.remove(0);
        addReceiverView(luckyBagReceiver);
        receivers.add(luckyBagReceiver);
    }

    private void slideIn(View view) {
        busy = true;
        // Arabic entries start one screen width to the left and all others one width to the right.
        // Both end at translation 0 after 500 ms, and the next step runs 3000 ms after the slide
        // starts.
        float startX = isArabic ? -ScreenUtils.getScreenWidth(getContext()) : ScreenUtils.getScreenWidth(getContext());
        enterAnimator = ObjectAnimator.ofFloat(view, "translationX", startX, 0).setDuration(500);
        enterAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        enterAnimator.start();
        scheduleDismiss();
    }

    private void slideOut(View target) {
        float endX = isArabic ? ScreenUtils.getScreenWidth(getContext()) : -ScreenUtils.getScreenWidth(getContext());
        // The exit starts from getX(), which is the left position plus the current translation,
        // and moves to the edge opposite the one the entry came from.
        exitAnimator = ObjectAnimator.ofFloat(target, "translationX", target.getX(), endX);
        exitAnimator.setDuration(500);
        exitAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        exitAnimator.start();
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The exited entry detaches itself only after its slide finishes; if it already
                // has no parent, nothing happens.
                if (target.getParent() != null) {
                    try {
                        ((ViewGroup) target.getParent()).removeView(target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    public void reset() {
        // Only the most recently started animators are tracked here. Removing the exit listener
        // also means that an entry whose exit is cancelled here stays a child of this view.
        removeCallbacks(nextRunnable);
        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator.removeAllListeners();
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
            exitAnimator.removeAllListeners();
        }

        receivers.clear();
        busy = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }

    public void setBarrageData(List<LuckyBagReceiver> receivers){
        if (paused) return;
        this.receivers.clear();
        this.receivers.addAll(receivers);
        // If an entry is already on screen, the new queue is picked up at the next scheduled step
        // rather than interrupting the current one.
        if (!busy) {
            showNext();
        }
    }

    public void setPause(boolean pause) {
        this.paused = pause;
    }


}
