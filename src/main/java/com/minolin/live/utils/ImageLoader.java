/*
 * Loads images into views through Glide (via GlideApp) and Fresco with shared presets: circle
 * crops, rounded corners, center crops, blur, size overrides and default avatar drawables. Most
 * public overloads only forward to a handful of worker methods such as loadCircleImage,
 * loadCornerImageSized, loadCircleBitmap, loadCenterCropBitmap, loadBitmapNoAnimate and
 * loadImageWithPlaceholder, so changing a worker changes every alias routed through it. Some
 * loaders bind Glide to the passed Context and others to the application context (Utils.getApp or
 * BasicConfig), which decides whose lifecycle a request follows. For URLs on one particular image
 * host, loadRoundedImage and loadResizedImage append processing parameters before loading.
 */
package com.minolin.live.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.glide.GlideApp;
import com.netease.nim.uikit.glide.GlideRequests;
import com.minolin.core.room.bean.RoomLevelInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import app.util.DisplayUtils;

public class ImageLoader {

    /**
     * Cancels any pending Glide request for imageView and releases the resource it was showing.
     */
    public static void clearImage(Context context, ImageView imageView) {
        GlideApp.with(context).clear(imageView);
    }

    /**
     * An empty url reports null synchronously; otherwise Glide fetches the image as a File, and
     * because submit() gives no view target the result reaches the caller only through callback,
     * with null on failure.
     */
    public static void loadImageFile(Context context, String url, final FileCallback callback){

        if (StringUtil.isEmpty(url)) {
            callback.onFileLoaded(null);
            return;
        }

        GlideApp
                .with(context)
                .asFile()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        if(callback != null)
                            callback.onFileLoaded(null);
                        // Returning false lets Glide carry on with its normal handling after the
                        // listener has run; the same holds in onResourceReady.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        if(callback != null)
                            callback.onFileLoaded(resource);
                        return false;
                    }
                })
                .submit();
    }


    /**
     * The returned string always has the same content as imageUrl, whichever branch runs, so
     * loadAvatarStyled passes its URL on unchanged.
     */
    public static String normalizeImageUrl(String imageUrl, boolean extra) {
        if(extra && StringUtil.isEmpty(imageUrl) == false) {
            StringBuilder thumbnailUrl = new StringBuilder(imageUrl);
            if(imageUrl.contains("pic.hainanhongbo.com")) {
                final boolean isRelUrl = imageUrl.contains("?");
            }
            return thumbnailUrl.toString();
        }
        return imageUrl;
    }

    /** The image at url as it is, without a fade. */
    public static void load(Context context, String url, ImageView imageView) {
        loadBitmapNoAnimate(context, url, imageView);
    }

    /**
     * Takes the Context from the view itself, so the request follows that view's screen.
     */
    public static void load(String url, ImageView imageView) {
        load(imageView.getContext(), url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * Unlike loadImage(Context, String, ImageView), this two-argument form goes to
     * loadCircleImage, so the image is cropped to a circle with the default round avatar as
     * placeholder.
     */
    public static void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, false);
    }

    /**
     * The context argument is dropped; the circle loader binds to the application context instead.
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean gifImg) {
        loadImage(url, imageView, gifImg);
    }

    /**
     * The same drawable serves as placeholder and as error image.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        loadImageWithPlaceholder(context, url, imageView, placeholder);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        // Does not call asBitmap, so Glide picks the decoded type itself and an animated GIF can
        // play.
        GlideApp.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /** A round avatar; a VIP's may be animated. */
    public static void loadAvatar(String url, ImageView imageView, boolean vip) {
        loadImage(url, imageView, vip);
    }

    /**
     * Crops to a circle and, when width and height are both positive, overrides the decoded size
     * to width×height pixels.
     */
    public static void loadAvatar(ImageView imageView, String url, int placeholder, boolean vip, int width, int height) {
        loadCircleImage(url, imageView, vip, width, height);
    }

    /**
     * cornerDimens is handed to loadRoomCover as placeHolderRes, which passes it on to
     * loadCornerImageSized as the corner dimension resource.
     */
    public static void loadImageWithLevel(ImageView imageView, String url, RoomLevelInfo roomLevelInfo, int cornerDimens) {
        loadRoomCover(imageView, url, roomLevelInfo, cornerDimens);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        loadAvatar(imageView.getContext(), url, imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, boolean changeToThumbnailUrl) {
        loadAvatarStyled(context, url, imageView, changeToThumbnailUrl);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, int defResId) {
        loadAvatarWithDefault(context, url, imageView, defResId);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int defResId) {
        loadCircleBitmap(context, url, imageView, defResId);
    }

    /**
     * loadSimple, loadIcon and showImage all end in load, so they share its no-fade bitmap path.
     */
    public static void loadSimple(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void loadIcon(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void showImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * Ends in loadAvatarStyled with changeToThumbnailUrl false, so the image is center-cropped
     * rather than circular.
     */
    public static void displayAvatar(Context context, String url, ImageView imageView) {
        loadAvatar(context, url, imageView);
    }

    public static void loadAvatarWithDefault(Context context, String url, ImageView imageView, int defResId) {
        loadCircleBitmap(context, url, imageView, defResId);
    }

    public static void loadImageWithDefault(Context context, String url, ImageView imageView, int defResId) {
        loadImageWithPlaceholder(context, url, imageView, defResId);
    }

    public static void loadGif(Context context, int resId, ImageView imageView) {
        loadGifResource(context, resId, imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        loadResourceBitmap(context, resId, imageView);
    }

    public static void loadResource(Context context, int resId, ImageView imageView) {
        loadResourceBitmap(context, resId, imageView);
    }

    /**
     * Despite the avatar name, this goes to loadCenterCropBitmap: a rectangle center crop with the
     * round default drawable as placeholder and error image.
     */
    public static void loadAvatar(final Context context, String url, final ImageView imageView){
        loadAvatarStyled(context, url, imageView, false);
    }

    /**
     * An empty url returns before any Glide call, so a reused view keeps whatever image it showed
     * before; true selects the circle loader and false the center-crop loader.
     */
    public static void loadAvatarStyled(Context context, String url, final ImageView imageView, boolean changeToThumbnailUrl) {

        if (StringUtil.isEmpty(url))
            return;

        url = normalizeImageUrl(url, changeToThumbnailUrl);

        if (changeToThumbnailUrl) {
            loadCircleBitmap(context, url, imageView, R.drawable.nim_avatar_default_circle);
        } else {
            loadCenterCropBitmap(context, url, imageView, R.drawable.nim_avatar_default_circle);
        }
    }

    /**
     * radius is a dimension resource id turned into pixels here. For a URL on the matched host
     * without "?", "…/a.jpg" becomes "…/a.jpg?imageslim" followed by the fixed imageView2 size
     * suffix.
     */
    public static void loadRoundedImage(Context context, String url, final ImageView imageView, int radius) {

        if (StringUtil.isEmpty(url))
            return;
        StringBuffer stringBuffer = new StringBuffer(url);

        if (url.contains("pic.hainanhongbo.com")) {
            final boolean isRelUrl = url.contains("?");
            if (!isRelUrl) {
                stringBuffer.append("?imageslim");
            }
            stringBuffer.append("|imageView2/1/w/660/h/220");
        }

        GlideApp.with(context).load(stringBuffer.toString())
                .transforms(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(radius)))
                .placeholder(R.drawable.nim_avatar_default_circle)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param uri       加载的URL地址，或者本地路径
     * @param imageView 目标view
     * @param gifImg    是否加载GIF图片
     */
    public static void loadImage(String uri, ImageView imageView, boolean gifImg) {
        loadCircleImage(uri, imageView, gifImg, 0, 0);
    }

    /**
     * Width or height of 0 skips the override, so Glide sizes the image to the view. gifImg true
     * leaves the type to Glide so GIFs animate, while false forces a bitmap with no fade.
     */
    public static void loadCircleImage(String uri, ImageView imageView, boolean gifImg, int width, int height) {
        if (TextUtils.isEmpty(uri) || imageView == null) {
            return;
        }
        // CenterCrop runs before CircleCrop, so the image first fills the requested size and is
        // then masked to a circle; the same round default covers loading and failure.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new CircleCrop())//圆形
                .placeholder(R.drawable.nim_avatar_default_circle)
                .error(R.drawable.nim_avatar_default_circle)
                .priority(Priority.HIGH);

        if (!gifImg) {//转asBitmap加载
            options = options.dontAnimate();
        }
        // Bound to the application context, so the request follows the app's lifetime, not the
        // screen that holds imageView.
        GlideRequests glideRequests = GlideApp.with(Utils.getApp());
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (gifImg) {
            glideRequests.load(uri).apply(options).into(imageView);
        } else {
            glideRequests.asBitmap().load(uri).apply(options).into(imageView);
        }
    }

    public static void loadCircleBitmap(Context context, String url, ImageView imageView, int defResId) {
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .transform(new CenterCrop(), new CircleCrop())
                .error(defResId)
                .placeholder(defResId)
                .into(imageView);
    }

    public static void loadGifResource(Context context, int resId, ImageView imageView) {
        GlideApp.with(context)
                .asGif()
                .load(resId)
                .into(imageView);
    }

    public static void loadBitmapNoAnimate(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadCenterCropBitmap(Context context, String url, ImageView imageView, int defResId) {
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .centerCrop()
                .placeholder(defResId)
                .error(defResId)
                .into(imageView);
    }

    /**
     * glide加载圆角图片
     *
     * @param imageView 目标view
     * @param url       图片地址
     * @param cornerDimens       圆角尺寸
     * @param gifImg    是否是gif
     */
    public static void loadCornerImage(ImageView imageView, String url, int cornerDimens, boolean gifImg) {
        loadCornerImageSized(imageView, url, cornerDimens, gifImg, 0, 0);
    }

    /**
     * Returns without touching the view when url is empty or imageView is null. cornerDimens is a
     * dimension resource id, and 0 means no transformation at all, not even a center crop.
     */
    public static void loadCornerImageSized(ImageView imageView, String url, int cornerDimens, boolean gifImg, int width, int height) {

        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.nim_avatar_default)
                .error(R.drawable.nim_avatar_default);
        if (cornerDimens != 0) {
            options = options.transform(new CenterCrop(),
                    new RoundedCorners(DisplayUtils.dimenResToPx(cornerDimens)));
        }
        if (!gifImg) {//转asBitmap加载
            options = options.dontAnimate();
        }
        // The override is applied only when both sides are positive; 0,0 from loadCornerImage
        // keeps the view-based size.
        if(width > 0 && height > 0)
            options = options.override(width, height);

        GlideRequests glideRequests = GlideApp.with(Utils.getApp());
        if (gifImg) {
            glideRequests.load(url).apply(options).into(imageView);
        } else {
            glideRequests.asBitmap().load(url).apply(options).into(imageView);
        }
    }

    /**
     * skipMemoryCache(true) makes Glide bypass its memory cache for this request, so each call
     * decodes again.
     */
    public static void loadImageNoCache(String url, ImageView imageView){
        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .centerCrop()
                .error(R.drawable.nim_avatar_default)
                .into(imageView);
    }

    /**
     * width and height are pixel sizes for the decoded bitmap, and the same square default
     * drawable covers loading and failure.
     */
    public static void loadImageSized(String url, ImageView imageView, int width, int height){
        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .load(url)
                .override(width, height)
                .centerCrop()
                .placeholder(R.drawable.nim_avatar_default)
                .error(R.drawable.nim_avatar_default)
                .into(imageView);
    }

    public static void loadImagePlaceholder(String url, ImageView imageView, int placeholder, int width, int height){
        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .load(url)
                .dontAnimate()
                .override(width, height)
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Unlike loadImagePlaceholder, this takes separate placeholder and error drawables and keeps
     * Glide's default fade.
     */
    public static void loadImageBounded(String url, ImageView imageView, int outWidth, int outHeight, int placeholder, int error) {
        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .load(url)
                .override(outWidth, outHeight)
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    public static void loadResourceBitmap(Context context, int resId, ImageView imageView) {
        GlideApp.with(context).asBitmap().load(resId).into(imageView);
    }

    /** A drawable resource with the given options, the placeholder showing until it loads and if it fails. */
    public static void loadResImage(Context context, int resId, ImageView imageView, int placeholder, RequestOptions options) {
        // placeholder and error are set after apply(options), so they replace any placeholder or
        // error that options carries.
        GlideApp.with(context).load(resId).apply(options).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadBlurredImage(final Context context, String url, final ImageView imageView) {
        // BlurTransformation(25, 1) blurs with radius 25 at full resolution (sampling 1), and the
        // round default drawable covers loading and failure.
        GlideApp.with(context).asBitmap().load(url)
                .dontAnimate()
                .placeholder(R.drawable.nim_avatar_default_circle)
                .centerCrop()
                .error(R.drawable.nim_avatar_default_circle)
                .transforms(new BlurTransformation(25, 1))
                .into(imageView);
    }

    /**
     * On the matched host, "…/a.jpg" with defWidth 200 and defHeight 100 becomes
     * "…/a.jpg?imageslim|imageView2/1/w/200/h/100"; an existing "?" skips "?imageslim". Other
     * hosts load the URL as given.
     */
    public static void loadResizedImage(Context context, String url, ImageView imageView, int defWidth, int defHeight) {
        if (StringUtil.isEmpty(url)) {
            return;
        }

        StringBuilder thumbnailUrl = new StringBuilder(url);

        if(url.contains("pic.hainanhongbo.com")) {
            final boolean isRelUrl = url.contains("?");
            if(!isRelUrl) {
                thumbnailUrl.append("?imageslim");
            }
            // 再加个宽高为*的样式
            thumbnailUrl.append("|imageView2/1/w/");
            thumbnailUrl.append(defWidth);
            thumbnailUrl.append("/h/");
            thumbnailUrl.append(defHeight);
        }

        loadBitmapNoAnimate(context, thumbnailUrl.toString(), imageView);
    }

    public static void loadRoomCover(ImageView ivPortrait, String url, RoomLevelInfo roomLevelInfo, int placeHolderRes){
        // GIF playback is allowed only when roomLevelInfo and its privilege are non-null and the
        // privilege grants a GIF cover; otherwise the cover loads as a still bitmap.
        boolean allowGif = roomLevelInfo != null && roomLevelInfo.getPrivilege() != null && roomLevelInfo.getPrivilege().isHasRoomCoverGif();
        // The cover is decoded at a fixed 120×120 pixels, and placeHolderRes becomes the corner
        // dimension resource.
        ImageLoader.loadCornerImageSized(ivPortrait, url, placeHolderRes, allowGif, 120, 120);
    }

    public static void loadDraweeImage(SimpleDraweeView view, String url, com.facebook.drawee.controller.BaseControllerListener controllerListener) {
        // Animated images start playing as soon as they are ready, and controllerListener receives
        // Fresco's load events.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(url)
                .setControllerListener(controllerListener);
        view.setController(controller.build());
    }

    public static void loadAssetImage(SimpleDraweeView view, String url, com.facebook.drawee.controller.BaseControllerListener controllerListener) {
        Uri uri = Uri.parse("asset:///" + url);
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(uri)
                .setControllerListener(controllerListener);
        view.setController(controller.build());
    }

    public interface FileCallback{
        void onFileLoaded(final File file);
    }

    /**
     * Passes every call through to the wrapped backend except getLoopCount, which returns the
     * count given to the constructor.
     */
    public static class LoopLimitedBackend extends com.facebook.fresco.animation.backend.AnimationBackendDelegate {
        private int loopCount;

        public LoopLimitedBackend(com.facebook.fresco.animation.backend.AnimationBackend backend, int loopCount) {
            super(backend);
            this.loopCount = loopCount;
        }

        @Override
        public int getLoopCount() {
            return loopCount;
        }
    }
}
