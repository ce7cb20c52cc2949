/*
 * Prefetches gift effect assets one gift at a time so later playback can find them in cache.
 * startLoadGift copies the gift list into giftInfoList and schedules loadGiftRunnable after 500
 * ms. Each run takes the first remaining gift and starts either a Glide download of its mp4 URL or
 * an SVGA decode of its vgg URL. The Glide listener and the SVGA callbacks re-post the runnable 50
 * ms after a request ends, whether it succeeded or failed, and skipped gifts re-post straight
 * away. The chain stops when the list is empty.
 */
package com.minolin.core.gift;

import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.asynctask.AsyncTaskExecutor;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物缓存管理类
 */

public class GiftCacheManager {

    /**
     * Pending gifts; startLoadGift fills it and loadGiftRunnable drains it from the front, one
     * element per run.
     */
    private List<GiftInfo> giftInfoList = new ArrayList<>();
    private SVGAParser svgaParser;

    private static volatile GiftCacheManager cacheManager;
    private final static Object SYNC_OBJECT = new Object();

    private GiftCacheManager() {
        svgaParser = new SVGAParser(BasicConfig.INSTANCE.getAppContext());
    }

    /**
     * Creates the single instance on the first call; the null check runs inside the SYNC_OBJECT
     * lock on every call, so two threads cannot both construct it.
     */
    public static GiftCacheManager get() {
        synchronized (SYNC_OBJECT) {
            if (cacheManager == null) {
                cacheManager = new GiftCacheManager();
            }
        }
        return cacheManager;
    }

    public void startLoadGift(GiftListInfo giftListInfo) {
        if (giftListInfo == null)
            return;
        // Replaces any gifts still pending; a call while a chain is running posts another run, and
        // both runs then take from this same list.
        giftInfoList.clear();
        giftInfoList.addAll(giftListInfo.getGift());
        AsyncTaskExecutor.getInstance().postDelayed(loadGiftRunnable, 500);
    }

    private Runnable loadGiftRunnable = new Runnable() {
        @Override
        public void run() {
            if (giftInfoList.size() > 0) {
                // Removing the head means each gift is tried once, and a failed download is not
                // retried.
                GiftInfo giftInfo = giftInfoList.remove(0);
                if (giftInfo.isHasEffect()) {
                    String mp4Url = giftInfo.getMp4Url();
                    if (!TextUtils.isEmpty(mp4Url)) {
                        // An mp4 URL takes priority over the vgg URL; downloadOnly stores the file
                        // in Glide's cache without displaying it, and loadListener continues the
                        // chain.
                        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                                .downloadOnly()
                                .load(giftInfo.getMp4Url())
                                .listener(loadListener)
                                .submit();
                    } else {
                        String vggUrl = giftInfo.getVggUrl();
                        if (!TextUtils.isEmpty(vggUrl)) {
                            try {
                                // Width and height 0 are passed to the decoder, and
                                // parseCompletion continues the chain once decoding ends.
                                svgaParser.decodeFromURL(new URL(vggUrl), parseCompletion, null, 0, 0);
                            } catch (MalformedURLException e) {
                                // A vgg URL that java.net.URL cannot parse is skipped, so the
                                // chain moves on to the next gift.
                                AsyncTaskExecutor.getInstance().postDelayed(loadGiftRunnable, 50);
                            }
                        } else {
                            AsyncTaskExecutor.getInstance().postDelayed(loadGiftRunnable, 50);
                        }
                    }
                } else {
                    // Gifts without an effect have nothing to prefetch and are skipped.
                    AsyncTaskExecutor.getInstance().postDelayed(loadGiftRunnable, 50);
                }
            }
        }
    };

    private RequestListener<File> loadListener = new RequestListener<File>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
            AsyncTaskExecutor.getInstance().postDelayed(loadGiftRunnable, 50);
            // Returning true tells Glide the event is handled, so the target is not notified.
            return true;
        }

        @Override
        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
            AsyncTaskExecutor.getInstance().postDelayed(loadGiftRunnable, 50);
            return true;
        }
    };

    private SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            AsyncTaskExecutor.getInstance().postDelayed(loadGiftRunnable, 50);
        }

        @Override
        public void onError() {
            AsyncTaskExecutor.getInstance().postDelayed(loadGiftRunnable, 50);
        }
    };
}
