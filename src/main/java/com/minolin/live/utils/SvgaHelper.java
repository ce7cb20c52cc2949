package com.minolin.live.utils;

import com.opensource.svgaplayer.SVGAImageView;

/** Plays an SVGA file of the app's assets (SvgaUtils), as the music player's animation does. */
public class SvgaHelper {

    public static final SvgaHelper INSTANCE = new SvgaHelper();

    public void loadSvga(SVGAImageView view, String assetName) {
        SvgaUtils.INSTANCE.playAsset(view, assetName);
    }
}
