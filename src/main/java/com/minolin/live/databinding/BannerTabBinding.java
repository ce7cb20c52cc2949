/*
 * Holds typed references to the views of a layout rooted at a ConstraintLayout: a banner, a tab
 * indicator with a ViewPager2, rank and point text, avatar and headwear images, and a list of worn
 * badges. The static bind method looks up each required child by resource id in a fixed order,
 * then passes them all with the root to the private constructor. Because of this, every public
 * field is set once and is never null afterwards. Callers inflate the layout elsewhere and hand
 * its root to bind. A missing child ends binding with a NullPointerException naming that id.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.youth.banner.Banner;

public final class BannerTabBinding implements ViewBinding {
  /**
   * Root passed to bind, kept typed as ConstraintLayout so callers of getRoot need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final View bannerBorder;

  /**
   * Bound to R.id.bg, not to an id named after the field, so searching the layout for "background"
   * will not find it.
   */
  @NonNull
  public final View background;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Bound to R.id.iv_badge_lv.
   */
  @NonNull
  public final ImageView ivBadgeLevel;

  @NonNull
  public final ImageView ivHeadwear;

  @NonNull
  public final LinearLayout llRankNum;

  @NonNull
  public final LinearLayout llWearing;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpContent;

  @NonNull
  public final RecyclerView wearBadgeList;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check there.
   */
  private BannerTabBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull View bannerBorder, @NonNull View background, @NonNull FrameLayout flBanner,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBadgeLevel, @NonNull ImageView ivHeadwear,
      @NonNull LinearLayout llRankNum, @NonNull LinearLayout llWearing,
      @NonNull MagicIndicator tabIndicator, @NonNull TextView tvPoint, @NonNull TextView tvRank,
      @NonNull TextView tvTitle, @NonNull ViewPager2 vpContent,
      @NonNull RecyclerView wearBadgeList) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerBorder = bannerBorder;
    this.background = background;
    this.flBanner = flBanner;
    this.ivAvatar = ivAvatar;
    this.ivBadgeLevel = ivBadgeLevel;
    this.ivHeadwear = ivHeadwear;
    this.llRankNum = llRankNum;
    this.llWearing = llWearing;
    this.tabIndicator = tabIndicator;
    this.tvPoint = tvPoint;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.vpContent = vpContent;
    this.wearBadgeList = wearBadgeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each findChildViewById call searches among rootView's descendants. The labelled block lets
   * every failed lookup jump to the single throw after it, with id still holding the id that
   * failed. For example, if banner and banner_border are found but bg is not, id equals R.id.bg
   * and the message ends with bg's resource name in the form package:id/bg.
   */
  @NonNull
  public static BannerTabBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its id.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_border;
      View bannerBorder = ViewBindings.findChildViewById(rootView, id);
      if (bannerBorder == null) {
        break missingId;
      }

      id = R.id.bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_badge_lv;
      ImageView ivBadgeLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeLevel == null) {
        break missingId;
      }

      id = R.id.iv_headwear;
      ImageView ivHeadwear = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadwear == null) {
        break missingId;
      }

      id = R.id.ll_rank_num;
      LinearLayout llRankNum = ViewBindings.findChildViewById(rootView, id);
      if (llRankNum == null) {
        break missingId;
      }

      id = R.id.ll_wearing;
      LinearLayout llWearing = ViewBindings.findChildViewById(rootView, id);
      if (llWearing == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      id = R.id.wear_badge_list;
      RecyclerView wearBadgeList = ViewBindings.findChildViewById(rootView, id);
      if (wearBadgeList == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // root is any type other than ConstraintLayout.
      return new BannerTabBinding((ConstraintLayout) rootView, banner, bannerBorder, background,
          flBanner, ivAvatar, ivBadgeLevel, ivHeadwear, llRankNum, llWearing, tabIndicator, tvPoint,
          tvRank, tvTitle, vpContent, wearBadgeList);
    }
    // This String local shares the label's name, but Java keeps labels and variables apart, so the
    // two are unrelated.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
