/*
 * Binds a user card layout with a ConstraintLayout root to typed references for 39 child views.
 * These are image and text views, linear and constraint layouts, three RecyclerViews, three
 * PAGViews and several app-specific widgets. The static bind method is the only way to build one:
 * it looks up each id in a fixed order and stops at the first absent view. On a miss it throws
 * with that view's resource name; otherwise it passes every view and the cast root to the private
 * constructor. Each public field is final, so it is set once and stays non-null for the binding's
 * life.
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

import com.minolin.live.R;
import com.minolin.live.ui.widget.CpCardView;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.ui.widget.VipFlagView;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;

import org.libpag.PAGView;

public final class UserCardBinding implements ViewBinding {

  /**
   * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so a layout missing it reports R.id.avatar no matter what else is
   * absent.
   */
  @NonNull
  public final HeadWearImageView avatar;

  @NonNull
  public final ConstraintLayout badgeLayout;

  @NonNull
  public final RecyclerView badgeListView;

  /**
   * Declared as a plain View, so bind accepts any view class under R.id.cl_badge. petClickArea and
   * topView are typed the same way.
   */
  @NonNull
  public final View clBadge;

  /**
   * CpCardView, VipFlagView, HeadWearImageView and AnimatedGradientTextView are app widget
   * classes. The layout must inflate those types, or subclasses of them, under their ids, or the
   * cast on assignment in bind fails.
   */
  @NonNull
  public final CpCardView cpCard;

  @NonNull
  public final FrameLayout flPet;

  @NonNull
  public final VipFlagView flagView;

  @NonNull
  public final ImageView ivBadgeLv;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivVipBg;

  @NonNull
  public final ImageView ivVipNoBg;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final LinearLayout llIcon;

  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final AnimatedGradientTextView nick;

  @NonNull
  public final View petClickArea;

  /**
   * The three PAGView fields come from the libpag library. bind only checks that they exist and
   * does not configure them.
   */
  @NonNull
  public final PAGView petPag;

  @NonNull
  public final PAGView petViewLeft;

  @NonNull
  public final PAGView petViewRight;

  /**
   * One of three RecyclerViews, along with badgeListView and titleListView. bind only finds them;
   * no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvTagView;

  @NonNull
  public final ImageView svipTag;

  @NonNull
  public final RecyclerView titleListView;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvBadgeNum;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvErbanId;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvMemberManage;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPrivateMsg;

  @NonNull
  public final TextView tvSelectHe;

  @NonNull
  public final TextView tvSendGift;

  /**
   * Looked up last, so its absence is reported only when all 38 earlier lookups have succeeded.
   */
  @NonNull
  public final TextView tvTitleNum;

  /**
   * Private and reached only from bind, after all 39 lookups have returned non-null views.
   * Arguments arrive in the same order as the fields. Swapping two parameters of the same type,
   * such as two TextViews, would still compile but would point fields at the wrong views.
   */
  private UserCardBinding(@NonNull ConstraintLayout rootView, @NonNull HeadWearImageView avatar,
      @NonNull ConstraintLayout badgeLayout, @NonNull RecyclerView badgeListView,
      @NonNull View clBadge, @NonNull CpCardView cpCard, @NonNull FrameLayout flPet,
      @NonNull VipFlagView flagView, @NonNull ImageView ivBadgeLv, @NonNull ImageView ivCopy,
      @NonNull ImageView ivCountry, @NonNull ImageView ivVipBg, @NonNull ImageView ivVipNoBg,
      @NonNull ImageView ivVipTag, @NonNull ConstraintLayout layout1, @NonNull LinearLayout llBtns,
      @NonNull LinearLayout llCount, @NonNull LinearLayout llIcon, @NonNull LinearLayout llId,
      @NonNull AnimatedGradientTextView nick, @NonNull View petClickArea, @NonNull PAGView petPag,
      @NonNull PAGView petViewLeft, @NonNull PAGView petViewRight, @NonNull RecyclerView rvTagView,
      @NonNull ImageView svipTag, @NonNull RecyclerView titleListView, @NonNull View topView,
      @NonNull TextView tvBadgeNum, @NonNull TextView tvCountry, @NonNull TextView tvErbanId,
      @NonNull TextView tvFollow, @NonNull TextView tvHome, @NonNull TextView tvIcon,
      @NonNull TextView tvMemberManage, @NonNull TextView tvMore, @NonNull TextView tvPrivateMsg,
      @NonNull TextView tvSelectHe, @NonNull TextView tvSendGift, @NonNull TextView tvTitleNum) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeLayout = badgeLayout;
    this.badgeListView = badgeListView;
    this.clBadge = clBadge;
    this.cpCard = cpCard;
    this.flPet = flPet;
    this.flagView = flagView;
    this.ivBadgeLv = ivBadgeLv;
    this.ivCopy = ivCopy;
    this.ivCountry = ivCountry;
    this.ivVipBg = ivVipBg;
    this.ivVipNoBg = ivVipNoBg;
    this.ivVipTag = ivVipTag;
    this.layout1 = layout1;
    this.llBtns = llBtns;
    this.llCount = llCount;
    this.llIcon = llIcon;
    this.llId = llId;
    this.nick = nick;
    this.petClickArea = petClickArea;
    this.petPag = petPag;
    this.petViewLeft = petViewLeft;
    this.petViewRight = petViewRight;
    this.rvTagView = rvTagView;
    this.svipTag = svipTag;
    this.titleListView = titleListView;
    this.topView = topView;
    this.tvBadgeNum = tvBadgeNum;
    this.tvCountry = tvCountry;
    this.tvErbanId = tvErbanId;
    this.tvFollow = tvFollow;
    this.tvHome = tvHome;
    this.tvIcon = tvIcon;
    this.tvMemberManage = tvMemberManage;
    this.tvMore = tvMore;
    this.tvPrivateMsg = tvPrivateMsg;
    this.tvSelectHe = tvSelectHe;
    this.tvSendGift = tvSendGift;
    this.tvTitleNum = tvTitleNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Meets the ViewBinding contract with the narrower ConstraintLayout type, so callers get the
    // root without a cast.
    return rootView;
  }

  /**
   * rootView must be an inflated instance of this layout with a ConstraintLayout root. Each of its
   * 39 required children is searched for by id among its descendants.
   */
  @NonNull
  public static UserCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so on a miss it still holds the id that failed when
      // control leaves the block.
      id = R.id.avatar;
      // findChildViewById is generic, so the result is cast to HeadWearImageView on assignment. A
      // view of another class under this id throws ClassCastException instead of breaking out.
      HeadWearImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge_layout;
      ConstraintLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      RecyclerView badgeListView = ViewBindings.findChildViewById(rootView, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.cl_badge;
      // Typed as View, so this lookup can only fail because the id is absent, never because of a
      // cast.
      View clBadge = ViewBindings.findChildViewById(rootView, id);
      if (clBadge == null) {
        break missingId;
      }

      id = R.id.cp_card;
      CpCardView cpCard = ViewBindings.findChildViewById(rootView, id);
      if (cpCard == null) {
        break missingId;
      }

      id = R.id.fl_pet;
      FrameLayout flPet = ViewBindings.findChildViewById(rootView, id);
      if (flPet == null) {
        break missingId;
      }

      id = R.id.flag_view;
      // The cast to VipFlagView happens here, before the null check. A mismatched class therefore
      // escapes as ClassCastException, not as the missing-view error below.
      VipFlagView flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      id = R.id.iv_badge_lv;
      ImageView ivBadgeLv = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeLv == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_vip_bg;
      ImageView ivVipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBg == null) {
        break missingId;
      }

      id = R.id.iv_vip_no_bg;
      ImageView ivVipNoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipNoBg == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      ImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.layout1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.ll_btns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.ll_count;
      LinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = ViewBindings.findChildViewById(rootView, id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.nick;
      // The view under R.id.nick must be an AnimatedGradientTextView or a subclass, or the
      // assignment throws.
      AnimatedGradientTextView nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.pet_click_area;
      View petClickArea = ViewBindings.findChildViewById(rootView, id);
      if (petClickArea == null) {
        break missingId;
      }

      id = R.id.pet_pag;
      // The three PAG lookups run in a row. If pet_pag is present but pet_view_left is not, the
      // error names pet_view_left.
      PAGView petPag = ViewBindings.findChildViewById(rootView, id);
      if (petPag == null) {
        break missingId;
      }

      id = R.id.pet_view_left;
      PAGView petViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (petViewLeft == null) {
        break missingId;
      }

      id = R.id.pet_view_right;
      PAGView petViewRight = ViewBindings.findChildViewById(rootView, id);
      if (petViewRight == null) {
        break missingId;
      }

      id = R.id.rv_tag_view;
      RecyclerView rvTagView = ViewBindings.findChildViewById(rootView, id);
      if (rvTagView == null) {
        break missingId;
      }

      id = R.id.svip_tag;
      ImageView svipTag = ViewBindings.findChildViewById(rootView, id);
      if (svipTag == null) {
        break missingId;
      }

      id = R.id.title_list_view;
      RecyclerView titleListView = ViewBindings.findChildViewById(rootView, id);
      if (titleListView == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_badge_num;
      TextView tvBadgeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeNum == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_erban_id;
      TextView tvErbanId = ViewBindings.findChildViewById(rootView, id);
      if (tvErbanId == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_member_manage;
      TextView tvMemberManage = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberManage == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_private_msg;
      TextView tvPrivateMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateMsg == null) {
        break missingId;
      }

      id = R.id.tv_select_he;
      TextView tvSelectHe = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectHe == null) {
        break missingId;
      }

      id = R.id.tv_send_gift;
      TextView tvSendGift = ViewBindings.findChildViewById(rootView, id);
      if (tvSendGift == null) {
        break missingId;
      }

      id = R.id.tv_title_num;
      // This is the last check; passing it means every required view exists and the binding can be
      // built.
      TextView tvTitleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNum == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The cast of rootView throws ClassCastException
      // if the inflated root is not a ConstraintLayout.
      return new UserCardBinding((ConstraintLayout) rootView, avatar, badgeLayout, badgeListView,
          clBadge, cpCard, flPet, flagView, ivBadgeLv, ivCopy, ivCountry, ivVipBg, ivVipNoBg,
          ivVipTag, layout1, llBtns, llCount, llIcon, llId, nick, petClickArea, petPag, petViewLeft,
          petViewRight, rvTagView, svipTag, titleListView, topView, tvBadgeNum, tvCountry,
          tvErbanId, tvFollow, tvHome, tvIcon, tvMemberManage, tvMore, tvPrivateMsg, tvSelectHe,
          tvSendGift, tvTitleNum);
    }
    // Reached only through a break. For example, if tv_home and tv_more are both absent, tv_home
    // is named because it is checked first. getResourceName gives a name in the package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports the missing view at bind time rather than leaving a null in
    // a @NonNull field for later code to trip on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
