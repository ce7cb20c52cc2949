/*
 * Wires a GiftSelector to its layout. The constructor looks up each required view by id inside
 * source and assigns it to the matching field on the target. It also attaches debounced click
 * listeners that all forward to the target's single onClick method. unbind reverses this, clearing
 * the target's view fields and detaching every listener the constructor added. The constructor
 * must run on an inflated layout before the target touches its views, and unbind may be called
 * only once afterwards.
 */
package com.minolin.live.room.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class GiftSelector_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and then used as the marker that unbinding has already happened.
   */
  private GiftSelector target;

  /**
   * Each clickable view is also held here, so unbind can still reach it after the target's fields
   * are nulled; four of the six (recharge, send, record, to-man) are held only here.
   */
  private View giftNumLayoutView;

  private View tvGiftAllView;

  private View rechargeButtonView;

  private View sendButtonView;

  private View recordTextView;

  private View toManLayoutView;

  public GiftSelector_ViewBinding(final GiftSelector target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has another type, so the layout must contain every id bound here.
    target.avatarList = Utils.findRequiredViewAsType(source, R.id.avatar_list, "field 'avatarList'", RecyclerView.class);
    target.goldText = Utils.findRequiredViewAsType(source, R.id.text_gold, "field 'goldText'", TextView.class);
    target.giftNumberText = Utils.findRequiredViewAsType(source, R.id.gift_number_text, "field 'giftNumberText'", TextView.class);
    View view;
    // This view is both stored on the target and made clickable, so the same reference goes to the
    // field, to the local holder and to the listener.
    view = Utils.findRequiredView(source, R.id.gift_number_layout, "field 'giftNumLayout' and method 'onClick'");
    target.giftNumLayout = view;
    giftNumLayoutView = view;
    // Every listener forwards to the same target.onClick, which must tell the clicks apart by the
    // view's id; the debouncing wrapper suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.tv_gift_all, "field 'tvGiftAll' and method 'onClick'");
    // castView checks that the view already found is a TextView before assigning it.
    target.tvGiftAll = Utils.castView(view, R.id.tv_gift_all, "field 'tvGiftAll'", TextView.class);
    tvGiftAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.giftManText = Utils.findRequiredViewAsType(source, R.id.gift_man_text, "field 'giftManText'", TextView.class);
    target.gift_dialog_amount_layout = Utils.findRequiredViewAsType(source, R.id.gift_dialog_amount_layout, "field 'gift_dialog_amount_layout'", RelativeLayout.class);
    target.rl_dialog_bottom_gift = Utils.findRequiredViewAsType(source, R.id.rl_dialog_bottom_gift, "field 'rl_dialog_bottom_gift'", RelativeLayout.class);
    target.ll_dialog_gift_layout = Utils.findRequiredViewAsType(source, R.id.ll_dialog_gift_layout, "field 'll_dialog_gift_layout'", LinearLayout.class);
    target.rgIndex = Utils.findRequiredViewAsType(source, R.id.rg_gift_indicator, "field 'rgIndex'", RadioGroup.class);
    target.rbGiftTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_tab, "field 'rbGiftTab'", RadioButton.class);
    target.rbLuckyGiftTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_random_box, "field 'rbLuckyGiftTab'", RadioButton.class);
    target.rbCountryTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_country, "field 'rbCountryTab'", RadioButton.class);
    target.rbGiftPackTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_pack_tab, "field 'rbGiftPackTab'", RadioButton.class);
    target.rbGiftVip = Utils.findRequiredViewAsType(source, R.id.rb_gift_vip, "field 'rbGiftVip'", RadioButton.class);
    target.rlGiftTip = Utils.findRequiredViewAsType(source, R.id.rlGiftTip, "field 'rlGiftTip'", RelativeLayout.class);
    target.tvGiftTip = Utils.findRequiredViewAsType(source, R.id.tvGiftTip, "field 'tvGiftTip'", TextView.class);
    target.ivGiftBadge = Utils.findRequiredViewAsType(source, R.id.iv_gift_badge, "field 'ivGiftBadge'", ImageView.class);
    // Found only so a click listener can be attached; the target holds no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_btn_recharge, "method 'onClick'");
    rechargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_dialog_record_text, "method 'onClick'");
    recordTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_dialog_to_man_layout, "method 'onClick'");
    toManLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiftSelector target = this.target;
    // A second unbind call throws here instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarList = null;
    target.goldText = null;
    target.giftNumberText = null;
    target.giftNumLayout = null;
    target.mViewPager = null;
    target.tvGiftAll = null;
    target.giftManText = null;
    target.gift_dialog_amount_layout = null;
    target.rl_dialog_bottom_gift = null;
    target.ll_dialog_gift_layout = null;
    target.rgIndex = null;
    target.rbGiftTab = null;
    target.rbLuckyGiftTab = null;
    target.rbCountryTab = null;
    target.rbGiftPackTab = null;
    target.rbGiftVip = null;
    target.rlGiftTip = null;
    target.tvGiftTip = null;
    target.ivGiftBadge = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // target, which would otherwise keep the target reachable from the view tree.
    giftNumLayoutView.setOnClickListener(null);
    giftNumLayoutView = null;
    tvGiftAllView.setOnClickListener(null);
    tvGiftAllView = null;
    rechargeButtonView.setOnClickListener(null);
    rechargeButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    recordTextView.setOnClickListener(null);
    recordTextView = null;
    toManLayoutView.setOnClickListener(null);
    toManLayoutView = null;
  }
}
