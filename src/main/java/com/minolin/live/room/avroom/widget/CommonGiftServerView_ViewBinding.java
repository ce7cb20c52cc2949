/*
 * Binds the child views of a CommonGiftServerView to its fields by resource id, and clears them
 * again later. The constructor looks up each id under a source view and assigns the result, and
 * unbind sets every field back to null. unbind may run only once: a second call finds target null
 * and throws. The fields are filled only between construction and unbind.
 */
package com.minolin.live.room.avroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

import butterknife.internal.Utils;

import org.libpag.PAGView;

public class CommonGiftServerView_ViewBinding implements Unbinder {
  private CommonGiftServerView target;

  /**
   * Uses the target view itself as the root to search, for a view that inflated its own layout.
   */
  public CommonGiftServerView_ViewBinding(CommonGiftServerView target) {
    this(target, target);
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is missing or
   * the view has another type. A layout that lacks any of these ids therefore fails here, at bind
   * time, rather than later with a null field.
   */
  public CommonGiftServerView_ViewBinding(CommonGiftServerView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.giftLightBg = Utils.findRequiredViewAsType(source, R.id.gift_light_bg, "field 'giftLightBg'", ImageView.class);
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", ImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", SVGAImageView.class);
    target.pagBg = Utils.findRequiredViewAsType(source, R.id.pag_bg, "field 'pagBg'", PAGView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // clickView, benefactorContainer and giftLightContainer are bound as plain View with no type
    // check, so any view under those ids satisfies them.
    target.clickView = Utils.findRequiredView(source, R.id.click_view, "field 'clickView'");
    target.benefactorContainer = Utils.findRequiredView(source, R.id.benefactor_container, "field 'benefactorContainer'");
    target.benefactorAvatarCp = Utils.findRequiredViewAsType(source, R.id.benefactor_avatar_cp, "field 'benefactorAvatarCp'", ImageView.class);
    target.ivHeart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'ivHeart'", ImageView.class);
    target.benefactorAvatar = Utils.findRequiredViewAsType(source, R.id.benefactor_avatar, "field 'benefactorAvatar'", ImageView.class);
    target.benefactorNick = Utils.findRequiredViewAsType(source, R.id.benefactor_nick, "field 'benefactorNick'", TextView.class);
    target.tagVip5 = Utils.findRequiredViewAsType(source, R.id.tag_vip5, "field 'tagVip5'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.receiverNick = Utils.findRequiredViewAsType(source, R.id.receiver_nick, "field 'receiverNick'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.giftNumber = Utils.findRequiredViewAsType(source, R.id.gift_number, "field 'giftNumber'", TextView.class);
    target.giftLightContainer = Utils.findRequiredView(source, R.id.gift_light_container, "field 'giftLightContainer'");
  }

  @Override
  public void unbind() {
    CommonGiftServerView target = this.target;
    // Makes unbind one-shot; calling it a second time throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.giftLightBg = null;
    target.giftImg = null;
    target.imgBg = null;
    target.pagBg = null;
    target.ivAvatar = null;
    target.clickView = null;
    target.benefactorContainer = null;
    target.benefactorAvatarCp = null;
    target.ivHeart = null;
    target.benefactorAvatar = null;
    target.benefactorNick = null;
    target.tagVip5 = null;
    target.ivLevel = null;
    target.tvSend = null;
    target.receiverNick = null;
    target.tvCoin = null;
    target.giftNumber = null;
    target.giftLightContainer = null;
  }
}
