/*
 * setData writes the gathered and needed treasure as one "current/next" text and, from the
 * activate flag, either starts or stops a single pulse animator. stopAnim also runs when the view
 * is detached, so the looping animator does not outlive the view and the scale goes back to 1.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.minolin.core.room.bean.RoomLuckyBoxInfo;

/**
 * The room's lucky box on the top banner: the treasure gathered against the next level's need;
 * while the box is activated it pulses until stopAnim.
 */
public class LuckyBoxView extends AppCompatTextView {
    /**
     * Null whenever no pulse runs; startAnim checks it so a second animator is never stacked on
     * the first.
     */
    private ObjectAnimator pulse;

    public LuckyBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFB8860B);
    }

    public void setData(RoomLuckyBoxInfo info) {
        // A null info leaves both the text and the animation as they were.
        if (info == null) return;
        // For example, current 40 and next 100 show "40/100".
        setText(info.getCurrentTreasure() + "/" + info.getNextTreasure());
        if (info.isActivate()) {
            startAnim();
        } else {
            stopAnim();
        }
    }

    private void startAnim() {
        if (pulse != null) return;
        pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f));
        pulse.setDuration(600);
        // With infinite repeats in reverse mode the scale goes 1 to 1.1 and back every 1200 ms,
        // until cancel stops it.
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
    }

    public void stopAnim() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        // Cancel leaves the scale wherever the pulse stopped, so full size is set back here.
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }
}
