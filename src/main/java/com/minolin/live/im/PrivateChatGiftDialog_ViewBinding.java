/*
 * Binds the gift dialog's layout views into its fields and sends the clicks of four views to the
 * dialog's single onClick method, and unbind undoes both. The constructor looks up each required
 * view under source and casts it to the field's type. The four clickable views are also kept in
 * this class's own fields, so unbind can still detach their listeners after the dialog's fields
 * are cleared. Binding must happen before unbind, and unbind can run only once, because a second
 * call finds dialog null and throws.
 */
package com.minolin.live.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;
import com.minolin.live.ui.widget.AgencyInfoView;
import com.minolin.live.ui.widget.CpExpView;
import com.minolin.live.ui.widget.CustomGiftProgView;
import com.minolin.live.ui.widget.LevelExpView;
import com.minolin.live.ui.widget.SpecialExpView;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivateChatGiftDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private PrivateChatGiftDialog dialog;

  /**
   * Each of these four fields holds a view only so that unbind can remove its click listener. Two
   * of these views (recharge and send) have no field on the dialog at all.
   */
  private View giftNumLayoutView;

  private View firstChargeView;

  private View rechargeView;

  private View sendView;

  /**
   * The dialog is itself a View here, so it also serves as the root searched for every id.
   */
  public PrivateChatGiftDialog_ViewBinding(PrivateChatGiftDialog dialog) {
    this(dialog, dialog);
  }

  public PrivateChatGiftDialog_ViewBinding(final PrivateChatGiftDialog dialog, View source) {
    this.dialog = dialog;

    // Each required lookup throws if the id is absent under source or the view has another type.
    // The quoted text names the field or method in that error message.
    dialog.goldText = Utils.findRequiredViewAsType(source, R.id.text_gold, "field 'goldText'", TextView.class);
    dialog.giftNumberText = Utils.findRequiredViewAsType(source, R.id.gift_number_text, "field 'giftNumberText'", TextView.class);
    // This view is stored both in the dialog and in giftNumLayoutView, so unbind can still reach
    // it after it nulls the dialog's field.
    View giftNumLayout = Utils.findRequiredView(source, R.id.gift_number_layout, "field 'giftNumLayout' and method 'onClick'");
    dialog.giftNumLayout = giftNumLayout;
    giftNumLayoutView = giftNumLayout;
    // All four listeners forward to the same dialog.onClick and pass it the clicked view, so that
    // one method must branch on which view it got. The debouncing base class suppresses rapid
    // repeat clicks.
    giftNumLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
    dialog.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    dialog.gift_dialog_amount_layout = Utils.findRequiredViewAsType(source, R.id.gift_dialog_amount_layout, "field 'gift_dialog_amount_layout'", RelativeLayout.class);
    dialog.rl_dialog_bottom_gift = Utils.findRequiredViewAsType(source, R.id.rl_dialog_bottom_gift, "field 'rl_dialog_bottom_gift'", RelativeLayout.class);
    dialog.ll_dialog_gift_layout = Utils.findRequiredViewAsType(source, R.id.ll_dialog_gift_layout, "field 'll_dialog_gift_layout'", LinearLayout.class);
    dialog.rgIndex = Utils.findRequiredViewAsType(source, R.id.rg_gift_indicator, "field 'rgIndex'", RadioGroup.class);
    dialog.rbGiftTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_tab, "field 'rbGiftTab'", RadioButton.class);
    dialog.rbCountryTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_country, "field 'rbCountryTab'", RadioButton.class);
    dialog.rbGiftPackTab = Utils.findRequiredViewAsType(source, R.id.rb_gift_pack_tab, "field 'rbGiftPackTab'", RadioButton.class);
    dialog.rbGiftCustomized = Utils.findRequiredViewAsType(source, R.id.rb_gift_customized, "field 'rbGiftCustomized'", RadioButton.class);
    dialog.rbGiftSuperCustom = Utils.findRequiredViewAsType(source, R.id.rb_gift_supercustom, "field 'rbGiftSuperCustom'", RadioButton.class);
    dialog.rbGiftCP = Utils.findRequiredViewAsType(source, R.id.rb_gift_cp, "field 'rbGiftCP'", RadioButton.class);
    dialog.rbGiftSpecial = Utils.findRequiredViewAsType(source, R.id.rb_gift_special, "field 'rbGiftSpecial'", RadioButton.class);
    dialog.rbGiftVip = Utils.findRequiredViewAsType(source, R.id.rb_gift_vip, "field 'rbGiftVip'", RadioButton.class);
    dialog.rbGiftAgency = Utils.findRequiredViewAsType(source, R.id.rb_gift_agency, "field 'rbGiftAgency'", RadioButton.class);
    dialog.ivGiftBadge = Utils.findRequiredViewAsType(source, R.id.iv_gift_badge, "field 'ivGiftBadge'", ImageView.class);
    // The view is found untyped first so that the same view can take the listener and also be cast
    // to SVGAImageView for the field. castView throws if the type differs.
    View ivFirstCharge = Utils.findRequiredView(source, R.id.iv_first_charge, "field 'ivFirstCharge' and method 'onClick'");
    dialog.ivFirstCharge = Utils.castView(ivFirstCharge, R.id.iv_first_charge, "field 'ivFirstCharge'", SVGAImageView.class);
    firstChargeView = ivFirstCharge;
    ivFirstCharge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
    dialog.levelExpView = Utils.findRequiredViewAsType(source, R.id.level_exp_view, "field 'levelExpView'", LevelExpView.class);
    dialog.cpExpView = Utils.findRequiredViewAsType(source, R.id.cp_exp_view, "field 'cpExpView'", CpExpView.class);
    dialog.specialExpView = Utils.findRequiredViewAsType(source, R.id.special_exp_view, "field 'specialExpView'", SpecialExpView.class);
    dialog.customGiftProgView = Utils.findRequiredViewAsType(source, R.id.custom_gift_progress_view, "field 'customGiftProgView'", CustomGiftProgView.class);
    dialog.agencyInfoView = Utils.findRequiredViewAsType(source, R.id.agency_info_view, "field 'agencyInfoView'", AgencyInfoView.class);

    dialog.agencyTopView = Utils.findRequiredViewAsType(source, R.id.agency_top_view, "field 'agencyTopView'", Banner.class);
    // This view is bound only for its click. The dialog holds no reference to it, so only
    // rechargeView keeps it for unbind.
    View ll_btn_recharge = Utils.findRequiredView(source, R.id.ll_btn_recharge, "method 'onClick'");
    rechargeView = ll_btn_recharge;
    ll_btn_recharge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
    View btn_send = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    sendView = btn_send;
    btn_send.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and then cleared before any other work, so a second unbind throws
    // instead of clearing views twice.
    PrivateChatGiftDialog target = dialog;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    dialog = null;

    target.goldText = null;
    target.giftNumberText = null;
    target.giftNumLayout = null;
    target.mViewPager = null;
    target.gift_dialog_amount_layout = null;
    target.rl_dialog_bottom_gift = null;
    target.ll_dialog_gift_layout = null;
    target.rgIndex = null;
    target.rbGiftTab = null;
    target.rbCountryTab = null;
    target.rbGiftPackTab = null;
    target.rbGiftCustomized = null;
    target.rbGiftSuperCustom = null;
    target.rbGiftCP = null;
    target.rbGiftSpecial = null;
    target.rbGiftVip = null;
    target.rbGiftAgency = null;
    target.ivGiftBadge = null;
    target.ivFirstCharge = null;
    target.levelExpView = null;
    target.cpExpView = null;
    target.specialExpView = null;
    target.customGiftProgView = null;
    target.agencyInfoView = null;
    target.agencyTopView=null;

    // The listeners capture the dialog, so removing them stops the views from keeping the dialog
    // reachable or calling it after unbind.
    giftNumLayoutView.setOnClickListener(null);
    giftNumLayoutView = null;
    firstChargeView.setOnClickListener(null);
    firstChargeView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
