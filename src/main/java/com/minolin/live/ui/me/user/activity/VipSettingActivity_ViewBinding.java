/*
 * Connects the views of a VipSettingActivity to its fields and later releases them, through
 * butterknife's Unbinder contract. The constructor looks up each view by id under a root view and
 * assigns it straight onto the activity's fields. unbind() reverses this exactly once.
 * Construction must happen after the activity's content view is set, because every lookup is
 * required. The one-argument constructor searches the whole window, while the two-argument form
 * can bind against any given root view.
 */
package com.minolin.live.ui.me.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.minolin.live.R;

import butterknife.internal.Utils;

/**
 * Holds the bound activity until unbind(); a null reference marks the bindings as already
 * released.
 */
public class VipSettingActivity_ViewBinding implements Unbinder {

  private VipSettingActivity activity;

  /**
   * Uses the window's decor view as the search root, so every id anywhere in the activity's window
   * can be found; getWindow() must already be available, which means the activity has been
   * created.
   */
  public VipSettingActivity_ViewBinding(VipSettingActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails if the id is absent from source or, for typed lookups, the view has
   * another class; the quoted field name labels that failure. Lookups run in order, so a missing
   * view stops binding partway, with earlier fields already assigned.
   */
  public VipSettingActivity_ViewBinding(VipSettingActivity activity, View source) {
    this.activity = activity;
    // The eight SwitchButton fields bound here each pair with a "Limit" TextView bound further
    // down, one per setting.
    activity.sbGoAfter = Utils.findRequiredViewAsType(source, R.id.sb_go_after, "field 'sbGoAfter'", SwitchButton.class);
    activity.sbP2pChat = Utils.findRequiredViewAsType(source, R.id.sb_p2p_chat, "field 'sbP2pChat'", SwitchButton.class);
    activity.sbHideLevel = Utils.findRequiredViewAsType(source, R.id.sb_hide_level, "field 'sbHideLevel'", SwitchButton.class);
    activity.sbHideIdentity = Utils.findRequiredViewAsType(source, R.id.sb_hide_identity, "field 'sbHideIdentity'", SwitchButton.class);
    activity.sbHideAccess = Utils.findRequiredViewAsType(source, R.id.sb_hide_access, "field 'sbHideAccess'", SwitchButton.class);
    activity.sbHideOnline = Utils.findRequiredViewAsType(source, R.id.sb_hide_online, "field 'sbHideOnline'", SwitchButton.class);
    activity.sbHideEntry = Utils.findRequiredViewAsType(source, R.id.sb_hide_entry, "field 'sbHideEntry'", SwitchButton.class);
    activity.sbSpecialMic = Utils.findRequiredViewAsType(source, R.id.sb_special_mic, "field 'sbSpecialMic'", SwitchButton.class);
    // This row container is looked up without a type check, so any View class under that id is
    // accepted; the same applies to llPinTopSetting below.
    activity.llBannerSetting = Utils.findRequiredView(source, R.id.ll_banner_setting, "field 'llBannerSetting'");
    activity.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    activity.llPinTopSetting = Utils.findRequiredView(source, R.id.ll_pin_top_setting, "field 'llPinTopSetting'");
    activity.ivPinTopRight = Utils.findRequiredViewAsType(source, R.id.iv_pin_top_right, "field 'ivPinTopRight'", ImageView.class);
    // These TextViews are the per-setting limit labels that match the switches and rows above.
    activity.tvDoNotFollowLimit = Utils.findRequiredViewAsType(source, R.id.tv_do_not_follow_limit, "field 'tvDoNotFollowLimit'", TextView.class);
    activity.tvDoNotChatLimit = Utils.findRequiredViewAsType(source, R.id.tv_do_not_chat_limit, "field 'tvDoNotChatLimit'", TextView.class);
    activity.tvHideLevelLimit = Utils.findRequiredViewAsType(source, R.id.tv_hide_level_limit, "field 'tvHideLevelLimit'", TextView.class);
    activity.tvHideIdentityLimit = Utils.findRequiredViewAsType(source, R.id.tv_hide_identity_limit, "field 'tvHideIdentityLimit'", TextView.class);
    activity.tvHideAccessLimit = Utils.findRequiredViewAsType(source, R.id.tv_hide_access_limit, "field 'tvHideAccessLimit'", TextView.class);
    activity.tvHideOnlineLimit = Utils.findRequiredViewAsType(source, R.id.tv_hide_online_limit, "field 'tvHideOnlineLimit'", TextView.class);
    activity.tvHideEntryLimit = Utils.findRequiredViewAsType(source, R.id.tv_hide_entry_limit, "field 'tvHideEntryLimit'", TextView.class);
    activity.tvSpecialMicLimit = Utils.findRequiredViewAsType(source, R.id.tv_special_mic_limit, "field 'tvSpecialMicLimit'", TextView.class);
    activity.tvBannerSettingLimit = Utils.findRequiredViewAsType(source, R.id.tv_banner_setting_limit, "field 'tvBannerSettingLimit'", TextView.class);
    activity.tvPinTopSettingLimit = Utils.findRequiredViewAsType(source, R.id.tv_pin_top_setting_limit, "field 'tvPinTopSettingLimit'", TextView.class);
    activity.tvPinning = Utils.findRequiredViewAsType(source, R.id.tv_pinning, "field 'tvPinning'", TextView.class);
  }

  /**
   * Nulls the stored activity before clearing the fields, so a second call hits the null check and
   * throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    VipSettingActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    // Clearing every bound field drops the activity's references to its views; after this, any
    // code that reads these fields sees null.
    activity.sbGoAfter = null;
    activity.sbP2pChat = null;
    activity.sbHideLevel = null;
    activity.sbHideIdentity = null;
    activity.sbHideAccess = null;
    activity.sbHideOnline = null;
    activity.sbHideEntry = null;
    activity.sbSpecialMic = null;
    activity.llBannerSetting = null;
    activity.ivRight = null;
    activity.llPinTopSetting = null;
    activity.ivPinTopRight = null;
    activity.tvDoNotFollowLimit = null;
    activity.tvDoNotChatLimit = null;
    activity.tvHideLevelLimit = null;
    activity.tvHideIdentityLimit = null;
    activity.tvHideAccessLimit = null;
    activity.tvHideOnlineLimit = null;
    activity.tvHideEntryLimit = null;
    activity.tvSpecialMicLimit = null;
    activity.tvBannerSettingLimit = null;
    activity.tvPinTopSettingLimit = null;
    activity.tvPinning = null;
  }
}
