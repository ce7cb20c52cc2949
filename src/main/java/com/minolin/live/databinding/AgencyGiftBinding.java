/*
 * Holds typed references to the child views of a layout whose root is a RelativeLayout, found once
 * so callers can skip repeated view lookups. The static bind method is the only way to get an
 * instance. It searches below the given root for 31 required ids, stops at the first one that is
 * absent and throws. Otherwise it hands every found view to the private constructor. After that
 * the object is read-only: getRoot returns the root passed to bind, and each public field keeps
 * the view found at bind time.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;
import com.minolin.live.ui.widget.AgencyInfoView;
import com.minolin.live.ui.widget.CpExpView;
import com.minolin.live.ui.widget.CustomGiftProgView;
import com.minolin.live.ui.widget.GamifyExpView;
import com.minolin.live.ui.widget.LevelExpView;
import com.minolin.live.ui.widget.SpecialExpView;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root through
 * getRoot; the typed children are reached through the public fields.
 */
public final class AgencyGiftBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed only by getRoot; because bind casts it
   * before construction, it is always a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and set once from the constructor, so a binding keeps
   * pointing at the views found at bind time; if the layout is inflated again, a new bind call is
   * needed to get fresh references.
   */
  @NonNull
  public final AgencyInfoView agencyInfoView;

  @NonNull
  public final Banner agencyTopView;

  @NonNull
  public final RecyclerView avatarList;

  @NonNull
  public final LinearLayout bgPrizePool;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final ConstraintLayout clLuckyGiftTips;

  @NonNull
  public final CpExpView cpExpView;

  @NonNull
  public final CustomGiftProgView customGiftProgressView;

  @NonNull
  public final ImageView descLayoutCoin;

  @NonNull
  public final GamifyExpView gamifyExpView;

  @NonNull
  public final RelativeLayout giftDialogAmountLayout;

  @NonNull
  public final RelativeLayout giftDialogFooter;

  @NonNull
  public final LinearLayout giftDialogHeader;

  @NonNull
  public final MagicIndicator giftIndicator;

  @NonNull
  public final RelativeLayout giftNumberLayout;

  @NonNull
  public final TextView giftNumberText;

  /**
   * Typed as the SVGAPlayer library's animated image view, so the child under iv_first_charge must
   * be that class or a subclass, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final SVGAImageView ivFirstCharge;

  @NonNull
  public final ImageView ivGiftBadge;

  @NonNull
  public final LevelExpView levelExpView;

  @NonNull
  public final LinearLayout llBtnRecharge;

  @NonNull
  public final LinearLayout llDialogGiftLayout;

  @NonNull
  public final TextView selectAllTips;

  /**
   * Declared as a plain View, so bind accepts any widget class under space_view; only its presence
   * is checked.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final SpecialExpView specialExpView;

  @NonNull
  public final TextView textGold;

  @NonNull
  public final TextView tvGiftAll;

  @NonNull
  public final TextView tvLuckyGiftTips;

  @NonNull
  public final TextView tvPoolGold;

  @NonNull
  public final TextView tvTimes;

  /**
   * Last field and last lookup in bind; the fields and the lookups both follow the alphabetical
   * order of the id names.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found and is non-null.
   */
  private AgencyGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull AgencyInfoView agencyInfoView, @NonNull Banner agencyTopView,
      @NonNull RecyclerView avatarList, @NonNull LinearLayout bgPrizePool,
      @NonNull TextView btnRecharge, @NonNull TextView btnSend,
      @NonNull ConstraintLayout clLuckyGiftTips, @NonNull CpExpView cpExpView,
      @NonNull CustomGiftProgView customGiftProgressView, @NonNull ImageView descLayoutCoin,
      @NonNull GamifyExpView gamifyExpView, @NonNull RelativeLayout giftDialogAmountLayout,
      @NonNull RelativeLayout giftDialogFooter, @NonNull LinearLayout giftDialogHeader,
      @NonNull MagicIndicator giftIndicator, @NonNull RelativeLayout giftNumberLayout,
      @NonNull TextView giftNumberText, @NonNull SVGAImageView ivFirstCharge,
      @NonNull ImageView ivGiftBadge, @NonNull LevelExpView levelExpView,
      @NonNull LinearLayout llBtnRecharge, @NonNull LinearLayout llDialogGiftLayout,
      @NonNull TextView selectAllTips, @NonNull View spaceView,
      @NonNull SpecialExpView specialExpView, @NonNull TextView textGold,
      @NonNull TextView tvGiftAll, @NonNull TextView tvLuckyGiftTips,
      @NonNull TextView tvPoolGold, @NonNull TextView tvTimes, @NonNull ViewPager2 viewPager) {
    // Plain field copies with no checks of their own; the non-null guarantee rests entirely on the
    // null tests in bind.
    this.rootView = rootView;
    this.agencyInfoView = agencyInfoView;
    this.agencyTopView = agencyTopView;
    this.avatarList = avatarList;
    this.bgPrizePool = bgPrizePool;
    this.btnRecharge = btnRecharge;
    this.btnSend = btnSend;
    this.clLuckyGiftTips = clLuckyGiftTips;
    this.cpExpView = cpExpView;
    this.customGiftProgressView = customGiftProgressView;
    this.descLayoutCoin = descLayoutCoin;
    this.gamifyExpView = gamifyExpView;
    this.giftDialogAmountLayout = giftDialogAmountLayout;
    this.giftDialogFooter = giftDialogFooter;
    this.giftDialogHeader = giftDialogHeader;
    this.giftIndicator = giftIndicator;
    this.giftNumberLayout = giftNumberLayout;
    this.giftNumberText = giftNumberText;
    this.ivFirstCharge = ivFirstCharge;
    this.ivGiftBadge = ivGiftBadge;
    this.levelExpView = levelExpView;
    this.llBtnRecharge = llBtnRecharge;
    this.llDialogGiftLayout = llDialogGiftLayout;
    this.selectAllTips = selectAllTips;
    this.spaceView = spaceView;
    this.specialExpView = specialExpView;
    this.textGold = textGold;
    this.tvGiftAll = tvGiftAll;
    this.tvLuckyGiftTips = tvLuckyGiftTips;
    this.tvPoolGold = tvPoolGold;
    this.tvTimes = tvTimes;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the narrowed RelativeLayout type, which Java allows as a covariant override of the
    // View return type declared by ViewBinding.
    return rootView;
  }

  /**
   * Requires rootView to be the inflated root of the matching layout; any other view ends in the
   * exception at the bottom, or in a ClassCastException if every id is found but the root is not a
   * RelativeLayout.
   */
  @NonNull
  public static AgencyGiftBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; id is overwritten
    // before each lookup, so at the jump it holds exactly the id that was not found.
    missingId: {
      // findChildViewById searches the views under rootView and returns null when none has this
      // id; its result type is inferred from the local variable, so a child with this id but a
      // different class throws ClassCastException here instead of taking the missing-view path.
      id = R.id.agency_info_view;
      AgencyInfoView agencyInfoView = ViewBindings.findChildViewById(rootView, id);
      // Example: if agency_info_view is present but agency_top_view is absent, this test passes,
      // the next one breaks out, and the error message names agency_top_view.
      if (agencyInfoView == null) {
        break missingId;
      }

      id = R.id.agency_top_view;
      Banner agencyTopView = ViewBindings.findChildViewById(rootView, id);
      if (agencyTopView == null) {
        break missingId;
      }

      id = R.id.avatar_list;
      RecyclerView avatarList = ViewBindings.findChildViewById(rootView, id);
      if (avatarList == null) {
        break missingId;
      }

      id = R.id.bg_prize_pool;
      LinearLayout bgPrizePool = ViewBindings.findChildViewById(rootView, id);
      if (bgPrizePool == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      // If both btn_send and view_pager are missing, the break at btn_send happens first, so only
      // btn_send is reported; adding it and binding again would then report view_pager.
      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cl_lucky_gift_tips;
      ConstraintLayout clLuckyGiftTips = ViewBindings.findChildViewById(rootView, id);
      if (clLuckyGiftTips == null) {
        break missingId;
      }

      id = R.id.cp_exp_view;
      CpExpView cpExpView = ViewBindings.findChildViewById(rootView, id);
      if (cpExpView == null) {
        break missingId;
      }

      id = R.id.custom_gift_progress_view;
      CustomGiftProgView customGiftProgressView = ViewBindings.findChildViewById(rootView, id);
      if (customGiftProgressView == null) {
        break missingId;
      }

      id = R.id.desc_layout_coin;
      ImageView descLayoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (descLayoutCoin == null) {
        break missingId;
      }

      id = R.id.gamify_exp_view;
      GamifyExpView gamifyExpView = ViewBindings.findChildViewById(rootView, id);
      if (gamifyExpView == null) {
        break missingId;
      }

      id = R.id.gift_dialog_amount_layout;
      RelativeLayout giftDialogAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftDialogAmountLayout == null) {
        break missingId;
      }

      id = R.id.gift_dialog_footer;
      RelativeLayout giftDialogFooter = ViewBindings.findChildViewById(rootView, id);
      if (giftDialogFooter == null) {
        break missingId;
      }

      id = R.id.gift_dialog_header;
      LinearLayout giftDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (giftDialogHeader == null) {
        break missingId;
      }

      id = R.id.gift_indicator;
      MagicIndicator giftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (giftIndicator == null) {
        break missingId;
      }

      id = R.id.gift_number_layout;
      RelativeLayout giftNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftNumberLayout == null) {
        break missingId;
      }

      id = R.id.gift_number_text;
      TextView giftNumberText = ViewBindings.findChildViewById(rootView, id);
      if (giftNumberText == null) {
        break missingId;
      }

      id = R.id.iv_first_charge;
      SVGAImageView ivFirstCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstCharge == null) {
        break missingId;
      }

      id = R.id.iv_gift_badge;
      ImageView ivGiftBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftBadge == null) {
        break missingId;
      }

      id = R.id.level_exp_view;
      LevelExpView levelExpView = ViewBindings.findChildViewById(rootView, id);
      if (levelExpView == null) {
        break missingId;
      }

      id = R.id.ll_btn_recharge;
      LinearLayout llBtnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llBtnRecharge == null) {
        break missingId;
      }

      id = R.id.ll_dialog_gift_layout;
      LinearLayout llDialogGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDialogGiftLayout == null) {
        break missingId;
      }

      id = R.id.select_all_tips;
      TextView selectAllTips = ViewBindings.findChildViewById(rootView, id);
      if (selectAllTips == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.special_exp_view;
      SpecialExpView specialExpView = ViewBindings.findChildViewById(rootView, id);
      if (specialExpView == null) {
        break missingId;
      }

      id = R.id.text_gold;
      TextView textGold = ViewBindings.findChildViewById(rootView, id);
      if (textGold == null) {
        break missingId;
      }

      id = R.id.tv_gift_all;
      TextView tvGiftAll = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftAll == null) {
        break missingId;
      }

      id = R.id.tv_lucky_gift_tips;
      TextView tvLuckyGiftTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyGiftTips == null) {
        break missingId;
      }

      id = R.id.tv_pool_gold;
      TextView tvPoolGold = ViewBindings.findChildViewById(rootView, id);
      if (tvPoolGold == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      // Getting past this test means all 31 ids were found, so none of the locals passed to the
      // constructor can be null.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; it runs only after all lookups
      // succeed, so a wrong root type shows up as a ClassCastException rather than as a missing
      // id.
      return new AgencyGiftBinding((RelativeLayout) rootView, agencyInfoView, agencyTopView,
          avatarList, bgPrizePool, btnRecharge, btnSend, clLuckyGiftTips, cpExpView,
          customGiftProgressView, descLayoutCoin, gamifyExpView, giftDialogAmountLayout,
          giftDialogFooter, giftDialogHeader, giftIndicator, giftNumberLayout, giftNumberText,
          ivFirstCharge, ivGiftBadge, levelExpView, llBtnRecharge, llDialogGiftLayout,
          selectAllTips, spaceView, specialExpView, textGold, tvGiftAll, tvLuckyGiftTips,
          tvPoolGold, tvTimes, viewPager);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form, such as a name ending in id/btn_send, which is easier to trace to
    // the layout than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully populated binding or
    // none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
