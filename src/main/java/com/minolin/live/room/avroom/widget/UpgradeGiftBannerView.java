/*
 * In the constructor, ButterKnife binds the views of the inflated banner layout into the fields
 * once. setupView then fills them from one upgrade record and calls slideIn, whose timing, exit
 * and tap handling come from the banner base. Taps on the inner click view are handed on to the
 * banner itself.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The all-server banner of a gift raised to a new level: who raised it, their level badge, the
 * gift and its new level.
 */
public class UpgradeGiftBannerView extends SlideBannerView {
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.img_bg)
    SVGAImageView imgBg;
    @BindView(R.id.click_view)
    View clickView;
    @BindView(R.id.benefactor_avatar)
    ImageView benefactorAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_lv)
    TextView tvLv;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.iv_gift)
    ImageView ivGift;

    public UpgradeGiftBannerView(Context context) {
        super(context);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_upgrade_gift_banner_view, this, true));
    }

    public void setupView(UpgradeGiftInfo info) {
        // A null record leaves the banner unfilled and never slides it in.
        if (info == null) return;
        ImageLoader.loadImageNoCache(info.getAvatar(), benefactorAvatar);
        tvNick.setText(info.getNick());
        ImageLoader.loadImageNoCache(info.getMemberLevelPic(), ivLevel);
        tvGiftName.setText(info.getGiftName());
        UpgradeGiftInfo.LevelInfo level = info.getGiftLevelInfo();
        // Without level info, the gift picture and level text keep their layout defaults, while
        // the rest is still filled and the banner still slides in.
        if (level != null) {
            ImageLoader.loadImageNoCache(level.getPicUrl(), ivGift);
            tvLv.setText(getContext().getString(R.string.upgrade_gift_banner_lv, level.getLevel()));
        }
        // performClick runs this banner's own click listener, which slideIn sets only when the
        // room id is above 0; for room id 0, a tap enters no room.
        clickView.setOnClickListener(v -> performClick());
        slideIn(info.getRoomUid());
    }
}
