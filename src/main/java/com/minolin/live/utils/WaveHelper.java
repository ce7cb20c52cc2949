package com.minolin.live.utils;

import com.opensource.svgaplayer.SVGAImageView;

/** The speaking wave shown while the chat partner is online: the mic wave animation. */
public class WaveHelper {

    public static final WaveHelper INSTANCE = new WaveHelper();

    public void startWave(SVGAImageView view) {
        SvgaUtils.INSTANCE.playAsset(view, "mic_wave_normal.svga");
    }

    public void stopWave(SVGAImageView view) {
        SvgaUtils.INSTANCE.releaseView(view);
    }
}
