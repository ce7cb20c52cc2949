/*
 * setupView fills the shared all-server banner layout from one prize record, then calls slideIn,
 * which starts the timed slide-in and makes a tap enter the prize's room.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.plantbean.bean.PlantbeanBannerVo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The all-server banner of a plant-bean prize: who won, the prize and its gold.
 */
public class PlantbeanBannerView extends SlideBannerView {
    public PlantbeanBannerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_all_server_banner, this, true);
    }

    public void setupView(PlantbeanBannerVo vo) {
        // A null record fills nothing and never slides in.
        if (vo == null) return;
        ImageLoader.loadImageNoCache(vo.getAvatar(), (ImageView) findViewById(R.id.benefactor_avatar));
        ((TextView) findViewById(R.id.tv_nick)).setText(vo.getNick());
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.plantbean_banner_won);
        // The prize picture, then the gold with its x on the reading-direction side: 500 shows
        // "500x" when rtl, "x500" otherwise.
        ImageLoader.loadImageNoCache(vo.getPrizeImgUrl(), (ImageView) findViewById(R.id.iv_prize));
        ((TextView) findViewById(R.id.tv_coin)).setText(rtl ? vo.getGiftGold() + "x" : "x" + vo.getGiftGold());
        // Called last, so the banner appears already filled.
        slideIn(vo.getRoomUid());
    }
}
