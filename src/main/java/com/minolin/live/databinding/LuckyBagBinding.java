/*
 * Binds the lucky-bag layout: a ConstraintLayout root with seventeen child views, among them text
 * fields, images, a SendLuckyBagView, an SVGAImageView and a SuperTextView. bind resolves the
 * children one by one with ViewBindings.findChildViewById and stops at the first one that is
 * missing. That id is turned into a NullPointerException message through the view's resources. On
 * success it passes every reference to the private constructor, which only stores them. getRoot
 * and the public root field refer to the same view object.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;
import com.minolin.live.room.avroom.view.SendLuckyBagView;
import com.minolin.live.ui.common.widget.CircleImageView;

public final class LuckyBagBinding implements ViewBinding {
  /**
   * Returned by getRoot and holding the same object as root below.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout bannerContainer;

  public final ImageView btnClose;

  public final CircleImageView ivAvatar;

  public final ImageView ivGift;

  public final ImageView ivHistory;

  public final ImageView ivLevel;

  public final ImageView ivQuestion;

  public final RelativeLayout rlTop;

  /**
   * Set from rootView itself, not from a child lookup.
   */
  public final ConstraintLayout root;

  public final SendLuckyBagView sendLuckyBagView;

  public final SVGAImageView topSvgaView;

  public final TextView tvBlessing;

  public final TextView tvCoin;

  public final SuperTextView tvCoins;

  public final TextView tvGiftNum;

  public final TextView tvNick;

  public final TextView tvRecharge;

  private LuckyBagBinding(ConstraintLayout rootView, LinearLayout bannerContainer,
      ImageView btnClose, CircleImageView ivAvatar, ImageView ivGift, ImageView ivHistory,
      ImageView ivLevel, ImageView ivQuestion, RelativeLayout rlTop, ConstraintLayout root,
      SendLuckyBagView sendLuckyBagView, SVGAImageView topSvgaView, TextView tvBlessing,
      TextView tvCoin, SuperTextView tvCoins, TextView tvGiftNum, TextView tvNick,
      TextView tvRecharge) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnClose = btnClose;
    this.ivAvatar = ivAvatar;
    this.ivGift = ivGift;
    this.ivHistory = ivHistory;
    this.ivLevel = ivLevel;
    this.ivQuestion = ivQuestion;
    this.rlTop = rlTop;
    this.root = root;
    this.sendLuckyBagView = sendLuckyBagView;
    this.topSvgaView = topSvgaView;
    this.tvBlessing = tvBlessing;
    this.tvCoin = tvCoin;
    this.tvCoins = tvCoins;
    this.tvGiftNum = tvGiftNum;
    this.tvNick = tvNick;
    this.tvRecharge = tvRecharge;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches only beneath rootView, so each of the sixteen looked-up ids must
   * belong to a descendant view.
   */
  public static LuckyBagBinding bind(View rootView) {
    int id;
    // Lookups follow constructor order. If iv_gift is absent, the banner, close and avatar lookups
    // succeed, and the block exits with id still equal to R.id.iv_gift.
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // The root is the view passed in, so it is cast instead of searched for, since
      // findChildViewById would not return rootView itself. A non-ConstraintLayout root throws
      // ClassCastException here, before the remaining lookups.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.send_lucky_bag_view;
      SendLuckyBagView sendLuckyBagView = ViewBindings.findChildViewById(rootView, id);
      if (sendLuckyBagView == null) {
        break missingId;
      }

      id = R.id.top_svga_view;
      SVGAImageView topSvgaView = ViewBindings.findChildViewById(rootView, id);
      if (topSvgaView == null) {
        break missingId;
      }

      id = R.id.tv_blessing;
      TextView tvBlessing = ViewBindings.findChildViewById(rootView, id);
      if (tvBlessing == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      // The generic return type of findChildViewById makes this assignment an unchecked cast. A
      // view of another class under this id fails with ClassCastException, not with the
      // missing-view error.
      SuperTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_gift_num;
      TextView tvGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNum == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. Several share the ImageView or
      // TextView type, so a swap would compile but wire the wrong views.
      return new LuckyBagBinding((ConstraintLayout) rootView, bannerContainer, btnClose, ivAvatar,
          ivGift, ivHistory, ivLevel, ivQuestion, rlTop, root, sendLuckyBagView, topSvgaView,
          tvBlessing, tvCoin, tvCoins, tvGiftNum, tvNick, tvRecharge);
    }
    // For the iv_gift case above, the message reads "Missing required view with ID: " followed by
    // a name such as "package:id/iv_gift".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
