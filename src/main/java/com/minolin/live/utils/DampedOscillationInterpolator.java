/*
 * Maps animation progress x to 1 − e^(−x/damping)·cos(frequency·x), a cosine swinging around 1
 * whose swing shrinks as x grows; x = 0 gives 0, and with the defaults x = 1 gives about 1.31.
 */
package com.minolin.live.utils;

import android.view.animation.Interpolator;

public class DampedOscillationInterpolator implements Interpolator {

    // 阻尼系数，控制衰减速度，数值越大衰减越慢
    double damping = 1;
    // 频率，控制回弹波动的次数
    double frequency = 10;

    public DampedOscillationInterpolator() {
    }

    public DampedOscillationInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float x) {
        return (float) (Math.pow(Math.E, -x / damping) * -1 * Math.cos(frequency * x) + 1);
    }
}
