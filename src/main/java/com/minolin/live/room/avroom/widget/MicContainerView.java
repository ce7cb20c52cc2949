/*
 * Shows short-lived mic-apply tips. Each call to showMicApplyTip adds a new tips view pinned to
 * the end edge. Once that view is laid out, it slides in from its own width to zero over 500 ms
 * and is removed two seconds after the slide ends. Only the latest removal timer is kept, and it
 * is disposed on detach, so its removal does not run on a detached container.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.minolin.live.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class MicContainerView extends FrameLayout {

    public MicContainerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MicContainerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        // Inflates with this view as parent; tips added later are drawn above these children.
        inflate(getContext(), R.layout.layout_mic_apply_tips_container, this);
    }

    public void showMicApplyTip(String avatarUrl) {
        MicApplyTipsView tipsView = new MicApplyTipsView(getContext());
        tipsView.setAvatar(avatarUrl);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;//居右
        addView(tipsView, params);
        // Width is zero until layout, so the slide waits for the first global layout, and the
        // listener unregisters itself at once so the slide starts only once.
        tipsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tipsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tipsView, "translationX",
                        tipsView.getWidth(), 0);
                objectAnimator.setDuration(500).start();
                // The end listener starts the two-second removal timer; the other callbacks do
                // nothing.
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // 2 秒后移除提示
                        tipsDisposable = Observable.timer(2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> removeView(tipsView));
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }
        });

    }

    /**
     * Holds the timer of the most recent tip only; each new tip's timer replaces it.
     */
    private Disposable tipsDisposable;


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops a pending removal from touching the view hierarchy after detach.
        if (tipsDisposable != null && !tipsDisposable.isDisposed()) {
            tipsDisposable.dispose();
        }
    }
}
