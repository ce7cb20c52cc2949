/*
 * Shows a circular avatar with a headwear layer on top, which is either a static image or an SVGA
 * animation. setAvatar loads the avatar with a VIP flag. setHeadWear shows a static image and
 * clears any animation. setSvgaHeadwear plays an animation and hides the static image through a
 * callback that SvgaUtils invokes with the video entity. avatarUrl, vip and headwearSvgaUrl keep
 * the last values so that reloadAvatarAndSvga can redraw both layers later, while refreshAvatar
 * and detaching from the window release the animation.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvgaUtils;
import com.minolin.live.utils.VipResourceUtils;

import kotlin.Unit;

public class HeadWearImageView extends ConstraintLayout {

    @BindView(R.id.iv_head)
    ImageView ivAvatar;
    @BindView(R.id.iv_headwear)
    ImageView ivHeadwear;
    @BindView(R.id.svga_headwear)
    SVGAImageView svgaHeadwear;

    private int micPosition;
    private boolean vip;
    private String avatarUrl = "";
    private String headwearSvgaUrl = "";

    public HeadWearImageView(Context context) {
        this(context, null);
    }

    public HeadWearImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadWearImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated into this view itself, so ButterKnife.bind must come after the
     * inflate or the three bound fields stay null. Both this view and the SVGA view are drawn on
     * hardware layers.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.layout_avatar_with_headwear, this);
        ButterKnife.bind(this);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        svgaHeadwear.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Reloads the avatar with false where setAvatar passes vip, then releases the SVGA view.
     * headwearSvgaUrl is left set, so reloadAvatarAndSvga can restart the animation afterwards.
     */
    public void refreshAvatar() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadCircleImage(avatarUrl, ivAvatar, false, 180, 180);
        }
        SvgaUtils.INSTANCE.releaseView(svgaHeadwear);
    }

    /**
     * Redraws both layers from the stored URLs and skips a layer whose URL is empty, for example
     * after setHeadWear has cleared headwearSvgaUrl.
     */
    public void reloadAvatarAndSvga() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadCircleImage(avatarUrl, ivAvatar, vip, 180, 180);
        }
        if (!TextUtils.isEmpty(headwearSvgaUrl)) {
            SvgaUtils.INSTANCE.playFromUrl(svgaHeadwear, headwearSvgaUrl, false, null, null, true, 200, 200);
        }
    }

    public void setMicPosition(int position) {
        this.micPosition = position;
    }

    /**
     * Stores the URL and the VIP flag so that later reloads reuse them. An empty or null URL
     * clears the avatar image instead of loading one.
     */
    public void setAvatar(String url, int rimWidth, VipInfo vipInfo) {
        this.avatarUrl = url;
        vip = VipResourceUtils.isVipQualified(vipInfo);
        if (TextUtils.isEmpty(url)) {
            ivAvatar.setImageDrawable(null);
        } else {
            ImageLoader.loadCircleImage(url, ivAvatar, vip, 180, 180);
        }
    }

    public void setAvatarWithVip(String url,VipInfo vipInfo) {
        // The rim width passed on is 1.5 dp converted to pixels.
        setAvatar(url, DensityUtil.dp2px(1.5f), vipInfo);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation is released before the super call whenever the view leaves the window.
        SvgaUtils.INSTANCE.releaseView(svgaHeadwear);
        super.onDetachedFromWindow();
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        if (svgaHeadwear != null) {
            svgaHeadwear.setClearsAfterDetached(clearsAfterDetached);
        }
    }

    /**
     * A static headwear replaces any animation. headwearSvgaUrl is cleared so reloadAvatarAndSvga
     * will not restart it, and the SVGA view is released and emptied. An empty URL hides the image
     * with INVISIBLE, which keeps its layout space.
     */
    public void setHeadWear(String url) {
        if (TextUtils.isEmpty(url)) {
            ivHeadwear.setVisibility(View.INVISIBLE);
        } else {
            ivHeadwear.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSized(url, ivHeadwear, 200, 200);
        }
        headwearSvgaUrl = "";
        SvgaUtils.INSTANCE.releaseView(svgaHeadwear);
        svgaHeadwear.setImageDrawable(null);
    }

    public void setSvgaHeadwear(String url) {
        // The URL is stored even when empty, which makes reloadAvatarAndSvga skip playback. The
        // static image is only hidden from the callback, so an empty URL leaves it as it was.
        headwearSvgaUrl = url;
        if (TextUtils.isEmpty(url)) {
            SvgaUtils.INSTANCE.releaseView(svgaHeadwear);
            svgaHeadwear.setImageDrawable(null);
        } else {
            SvgaUtils.INSTANCE.playFromUrl(svgaHeadwear, url, false, null, videoItem -> {
                hideHeadwear(videoItem);
                return null;
            }, true, 200, 200);
        }
    }

    /**
     * The result is ignored: the lambda above returns null itself.
     */
    private Unit hideHeadwear(SVGAVideoEntity videoItem) {
        ivHeadwear.setVisibility(View.INVISIBLE);
        return null;
    }
}
