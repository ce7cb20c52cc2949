package com.minolin.live.utils;

import android.content.Context;

import com.tencent.qgame.animplayer.AnimView;

/** Plays an effect (VAP) from its URL. */
public class AnimUtil {

    public static void play(Context context, AnimView animView, String url) {
        AnimPlayHelper.playUrl(context, animView, url);
    }
}
