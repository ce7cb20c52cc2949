/*
 * SVGA playback callback for the entrance-effect screen: when a run finishes it closes that
 * activity, but only if it was opened to play once; every other event does nothing.
 */
package com.minolin.live.ui.me.user.activity;

import com.opensource.svgaplayer.SVGACallback;

class EffectCallback implements SVGACallback {
    final ShowEntranceEffectActivity activity;

    EffectCallback(ShowEntranceEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        if (activity.playOnce) {
            activity.finish();
        }
    }

    @Override
    public void onStep(int i, double v) {
        // 动效播放中
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onPause() {
        // 动效暂停
    }
}
