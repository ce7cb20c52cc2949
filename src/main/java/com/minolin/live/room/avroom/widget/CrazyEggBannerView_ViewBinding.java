/*
 * Binds the @BindView fields of CrazyEggBannerView by id. ButterKnife.bind finds this class by
 * name and calls the two-argument constructor, which looks up each id under source and casts the
 * result to the field's type. unbind reverses this by nulling every field and may run only once.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minolin.live.R;
import com.minolin.live.ui.common.widget.CircleImageView;

import butterknife.internal.Utils;

public class CrazyEggBannerView_ViewBinding implements Unbinder {
  private CrazyEggBannerView target;

  public CrazyEggBannerView_ViewBinding(CrazyEggBannerView target) {
    // Uses the target itself as the root for the id lookups.
    this(target, target);
  }

  public CrazyEggBannerView_ViewBinding(CrazyEggBannerView target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the id is absent. click_view is required, so its
    // lookup fails with an error naming 'clickView'.
    target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.imgBg = Utils.findOptionalViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.clickView = Utils.findRequiredView(source, R.id.click_view, "field 'clickView'");
    target.benefactorAvatar = Utils.findOptionalViewAsType(source, R.id.benefactor_avatar, "field 'benefactorAvatar'", CircleImageView.class);
    target.tvNick = Utils.findOptionalViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivPrize = Utils.findOptionalViewAsType(source, R.id.iv_prize, "field 'ivPrize'", ImageView.class);
    target.tvCoin = Utils.findOptionalViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.ivSilverEgg = Utils.findOptionalViewAsType(source, R.id.iv_silver_egg, "field 'ivSilverEgg'", ImageView.class);
    target.ivGoldenEgg = Utils.findOptionalViewAsType(source, R.id.iv_golden_egg, "field 'ivGoldenEgg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CrazyEggBannerView target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imgBg = null;
    target.clickView = null;
    target.benefactorAvatar = null;
    target.tvNick = null;
    target.ivPrize = null;
    target.tvCoin = null;
    target.ivSilverEgg = null;
    target.ivGoldenEgg = null;
  }
}
