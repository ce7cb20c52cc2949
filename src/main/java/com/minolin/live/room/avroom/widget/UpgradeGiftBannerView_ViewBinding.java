/*
 * Binds the banner view's child views to its fields by resource id and releases them again. The
 * constructors look up each child under a source view and store it in the matching field of the
 * target. unbind then nulls each of those fields and the held target, so a binding is used as bind
 * once, unbind once.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

public class UpgradeGiftBannerView_ViewBinding implements Unbinder {
    private UpgradeGiftBannerView target;

    public UpgradeGiftBannerView_ViewBinding(UpgradeGiftBannerView target) {
        // Uses the target itself as the root to search, for a view that inflates its own layout.
        this(target, target);
    }

    public UpgradeGiftBannerView_ViewBinding(UpgradeGiftBannerView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source, and the typed variant also casts
        // to the given class. The quoted text names the field in that error message.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", SVGAImageView.class);
        target.clickView = Utils.findRequiredView(source, R.id.click_view, "field 'clickView'");
        target.benefactorAvatar = Utils.findRequiredViewAsType(source, R.id.benefactor_avatar, "field 'benefactorAvatar'", ImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLv'", TextView.class);
        target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
        target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    }

    @Override
    public void unbind() {
        UpgradeGiftBannerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the held target before the fields means a second unbind fails the check above
        // instead of silently nulling fields again.
        this.target = null;

        target.container = null;
        target.imgBg = null;
        target.clickView = null;
        target.benefactorAvatar = null;
        target.tvNick = null;
        target.ivLevel = null;
        target.tvLv = null;
        target.tvGiftName = null;
        target.ivGift = null;
    }
}
