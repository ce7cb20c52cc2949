/*
 * Gives the picture picker its image loading through the app's Glide entry point. One shared
 * instance serves every caller, since the engine keeps no state of its own. Each load is tied to
 * the request manager of the context passed in. Thumbnails are decoded at fixed small sizes and
 * centre-cropped rather than at full size.
 */
package com.minolin.live.utils.photo;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.netease.nim.uikit.glide.GlideApp;

/** The picture picker's image loading, through Glide. */
public class GlideImageEngine implements ImageEngine {

    private static final GlideImageEngine INSTANCE = new GlideImageEngine();

    public static GlideImageEngine createEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // override caps the decoded size at maxWidth by maxHeight pixels, so a large photo is
        // scaled down while it decodes.
        GlideApp.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // asBitmap decodes a single still frame, so a GIF cover does not animate; 180 by 180
        // pixels is the decode size before the crop.
        GlideApp.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // This stops the loads of this context's request manager until resumeRequests runs on the
        // same context, so the two calls are meant to pair.
        GlideApp.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        GlideApp.with(context).resumeRequests();
    }
}
