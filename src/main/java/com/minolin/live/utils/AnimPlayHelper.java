/*
 * Plays animations in an AnimView, either from a URL or from an app asset. For a URL, Glide
 * downloads the file, and playback starts only once that file is ready, followed by the optional
 * ready callback. A failed load reports through the callback instead. A null view, or an empty URL
 * or asset name, makes these calls do nothing, and no callback fires.
 */
package com.minolin.live.utils;

import android.content.Context;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.glide.GlideApp;
import com.tencent.qgame.animplayer.AnimView;

public class AnimPlayHelper {

    public static void playUrl(Context context, AnimView animView, String vapUrl) {
        playUrlWithCallback(context, animView, vapUrl, null);
    }

    public static void playUrlWithCallback(Context context, AnimView animView, String vapUrl, PlayCallback callback) {
        if (animView != null && !StringUtil.isEmpty(vapUrl)) {
            // Loading as File makes Glide hand back the file on disk rather than a decoded image,
            // which is what startPlay takes. submit() runs the request without any view target.
            GlideApp.with(context)
                .as(java.io.File.class)
                .skipMemoryCache(false)
                .load(vapUrl)
                .listener(new RequestListener<java.io.File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<java.io.File> target, boolean b) {
                        if (callback != null) {
                            callback.onPlayFailed("load vap fail");
                        }
                        // Returning false lets Glide go on to notify the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(java.io.File resource, Object model, Target<java.io.File> target, DataSource dataSource, boolean isFirstResource) {
                        animView.startPlay(resource);
                        if (callback != null) {
                            callback.onPlayReady();
                        }
                        return false;
                    }
                })
                .submit();
        }
    }

    public static void playFromAssets(Context context, AnimView animView, String assetsName) {
        if (animView != null && !StringUtil.isEmpty(assetsName)) {
            animView.startPlay(context.getAssets(), assetsName);
        }
    }

    public interface PlayCallback {
        void onPlayFailed(String msg);

        void onPlayReady();
    }
}
