/*
 * Fills YiYaUserInfoDialog's view fields from a given root view, sends clicks on twelve of those
 * views to its onViewClicked, and reverses both on unbind. For each clickable view, the
 * constructor finds it once, casts it into the matching field where one exists, keeps it in a
 * private field and attaches a debouncing listener. Display-only views are simply looked up and
 * stored. unbind nulls every field the constructor set, removes the twelve listeners, and can
 * succeed only once per binding.
 */
package com.minolin.live.room.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;
import com.minolin.live.ui.widget.CpCardView;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.ui.widget.VipFlagView;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.libpag.PAGView;

public class YiYaUserInfoDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the binding has already been
   * released.
   */
  private YiYaUserInfoDialog target;

  /**
   * The view* fields hold the views that received click listeners, so unbind can still detach them
   * after the target's own fields are nulled. cl_badge is held this way even though it has no
   * target field.
   */
  private View viewAvatar;

  private View viewTvMore;

  private View viewNick;

  private View viewErbanId;

  private View viewTvHome;

  private View viewTvSendGift;

  private View viewTvSelectHe;

  private View viewTvPrivateMsg;

  private View viewTvFollow;

  private View viewPetViewLeft;

  private View viewPetViewRight;

  private View viewClBadge;

  /**
   * Only this two-argument form exists, so the caller chooses the root, which must contain every
   * required id. Any missing id or wrong view class throws IllegalStateException naming the quoted
   * field.
   */
  public YiYaUserInfoDialog_ViewBinding(final YiYaUserInfoDialog target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. It is copied into the matching view* field before
    // the next findRequiredView overwrites it.
    View view;
    // findRequiredView runs once, and castView then checks that same view against
    // HeadWearImageView. The field and the click target are therefore one object.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", HeadWearImageView.class);
    viewAvatar = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread runs
    // its next posted task. Its guard is shared, so a quick second tap on any bound view is
    // dropped too. Each listener passes the clicked view, which lets onViewClicked tell the
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick, "field 'nick' and method 'onViewClicked'");
    target.nick = Utils.castView(view, R.id.nick, "field 'nick'", AnimatedGradientTextView.class);
    viewNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_erban_id, "field 'erbanId' and method 'onViewClicked'");
    target.erbanId = Utils.castView(view, R.id.tv_erban_id, "field 'erbanId'", TextView.class);
    viewErbanId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These six views are looked up and typed but get no listener from this binding.
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", ImageView.class);
    target.svipTag = Utils.findRequiredViewAsType(source, R.id.svip_tag, "field 'svipTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tv_home' and method 'onViewClicked'");
    target.tv_home = Utils.castView(view, R.id.tv_home, "field 'tv_home'", TextView.class);
    viewTvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llBtns, and later badgeLayout, flPet and petClickArea, use the untyped lookup, so any View
    // class at those ids is accepted.
    target.llBtns = Utils.findRequiredView(source, R.id.ll_btns, "field 'llBtns'");
    view = Utils.findRequiredView(source, R.id.tv_send_gift, "field 'tv_send_gift' and method 'onViewClicked'");
    target.tv_send_gift = Utils.castView(view, R.id.tv_send_gift, "field 'tv_send_gift'", TextView.class);
    viewTvSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_he, "field 'tv_select_he' and method 'onViewClicked'");
    target.tv_select_he = Utils.castView(view, R.id.tv_select_he, "field 'tv_select_he'", TextView.class);
    viewTvSelectHe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_msg, "field 'tv_private_msg' and method 'onViewClicked'");
    target.tv_private_msg = Utils.castView(view, R.id.tv_private_msg, "field 'tv_private_msg'", TextView.class);
    viewTvPrivateMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onViewClicked'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tag, badge and title lists, the VIP views and the CP card are bound without listeners. A
    // wrong class at any of these ids fails here rather than at first use.
    target.rvTagView = Utils.findRequiredViewAsType(source, R.id.rv_tag_view, "field 'rvTagView'", RecyclerView.class);
    target.badgeLayout = Utils.findRequiredView(source, R.id.badge_layout, "field 'badgeLayout'");
    target.ivBadgeLv = Utils.findRequiredViewAsType(source, R.id.iv_badge_lv, "field 'ivBadgeLv'", ImageView.class);
    target.tvBadgeNum = Utils.findRequiredViewAsType(source, R.id.tv_badge_num, "field 'tvBadgeNum'", TextView.class);
    target.badgeListView = Utils.findRequiredViewAsType(source, R.id.badge_list_view, "field 'badgeListView'", RecyclerView.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_title_num, "field 'tvTitleNum'", TextView.class);
    target.titleListView = Utils.findRequiredViewAsType(source, R.id.title_list_view, "field 'titleListView'", RecyclerView.class);
    target.flagView = Utils.findRequiredViewAsType(source, R.id.flag_view, "field 'flagView'", VipFlagView.class);
    target.ivVipNoBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_no_bg, "field 'ivVipNoBg'", ImageView.class);
    target.ivVipBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_bg, "field 'ivVipBg'", ImageView.class);
    target.cpCard = Utils.findRequiredViewAsType(source, R.id.cp_card, "field 'cpCard'", CpCardView.class);
    // Both pet PAGViews get click listeners, while petPag and petClickArea below get none from
    // this binding.
    view = Utils.findRequiredView(source, R.id.pet_view_left, "field 'petViewLeft' and method 'onViewClicked'");
    target.petViewLeft = Utils.castView(view, R.id.pet_view_left, "field 'petViewLeft'", PAGView.class);
    viewPetViewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pet_view_right, "field 'petViewRight' and method 'onViewClicked'");
    target.petViewRight = Utils.castView(view, R.id.pet_view_right, "field 'petViewRight'", PAGView.class);
    viewPetViewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flPet = Utils.findRequiredView(source, R.id.fl_pet, "field 'flPet'");
    target.petPag = Utils.findRequiredViewAsType(source, R.id.pet_pag, "field 'petPag'", PAGView.class);
    target.petClickArea = Utils.findRequiredView(source, R.id.pet_click_area, "field 'petClickArea'");
    // cl_badge is bound only for its click. No target field receives it, so viewClBadge is the
    // only reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.cl_badge, "method 'onViewClicked'");
    viewClBadge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a repeated unbind throw before any field is touched.
    YiYaUserInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These 32 assignments match the constructor's field assignments one for one. Leaving one out
    // would keep that view reachable from the dialog after unbind.
    target.avatar = null;
    target.tvMore = null;
    target.nick = null;
    target.erbanId = null;
    target.ivCopy = null;
    target.ivCountry = null;
    target.tvCountry = null;
    target.tvIcon = null;
    target.ivVipTag = null;
    target.svipTag = null;
    target.tv_home = null;
    target.llBtns = null;
    target.tv_send_gift = null;
    target.tv_select_he = null;
    target.tv_private_msg = null;
    target.tv_follow = null;
    target.rvTagView = null;
    target.badgeLayout = null;
    target.ivBadgeLv = null;
    target.tvBadgeNum = null;
    target.badgeListView = null;
    target.tvTitleNum = null;
    target.titleListView = null;
    target.flagView = null;
    target.ivVipNoBg = null;
    target.ivVipBg = null;
    target.cpCard = null;
    target.petViewLeft = null;
    target.petViewRight = null;
    target.flPet = null;
    target.petPag = null;
    target.petClickArea = null;

    // Listeners are removed as well as the references dropped, because each anonymous listener
    // captures the final target. A view that outlives the binding would otherwise still reach the
    // dialog.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewNick.setOnClickListener(null);
    viewNick = null;
    viewErbanId.setOnClickListener(null);
    viewErbanId = null;
    viewTvHome.setOnClickListener(null);
    viewTvHome = null;
    viewTvSendGift.setOnClickListener(null);
    viewTvSendGift = null;
    viewTvSelectHe.setOnClickListener(null);
    viewTvSelectHe = null;
    viewTvPrivateMsg.setOnClickListener(null);
    viewTvPrivateMsg = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewPetViewLeft.setOnClickListener(null);
    viewPetViewLeft = null;
    viewPetViewRight.setOnClickListener(null);
    viewPetViewRight = null;
    viewClBadge.setOnClickListener(null);
    viewClBadge = null;
  }
}
