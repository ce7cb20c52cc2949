package com.minolin.live.room.avroom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.utils.SvgaUtils;

/**
 * The wave around a mic seat while its user speaks. It plays an SVGA wave (from the assets or a
 * URL), or pulses a wave drawable set with setWaveRes; stop ends either.
 */
public class MicWaveView extends SVGAImageView {
    private int waveRes;
    private ValueAnimator pulse;

    public MicWaveView(Context context) {
        super(context);
    }

    public MicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveRes(int waveRes) {
        this.waveRes = waveRes;
    }

    /** Pulses the wave drawable: it grows and fades out, over and over. */
    public void start() {
        if (pulse != null && pulse.isRunning()) return;
        if (waveRes != 0) setImageResource(waveRes);
        pulse = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            setScaleX(1f + 0.2f * f);
            setScaleY(1f + 0.2f * f);
            setAlpha(1f - f);
        });
        pulse.start();
    }

    public void playAsset(String name) {
        SvgaUtils.INSTANCE.playAssetCached(this, name, true);
    }

    public void playUrl(String url) {
        SvgaUtils.INSTANCE.playFromUrl(this, url, true, null, null, true, 0, 0);
    }

    public void stop() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        stopAnimation(true);
    }

    public void release() {
        stop();
        SvgaUtils.INSTANCE.releaseView(this);
    }
}
