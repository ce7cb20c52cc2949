/*
 * Finds the ten views of a PK settings screen inside a root view and stores them on
 * PkSettingActivity's fields, and unbind clears those fields again. The constructor must run
 * before unbind. Unbind can run only once, because clearing the target reference is what marks the
 * binding as released.
 */
package com.minolin.live.room.avroom.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minolin.live.R;
import com.minolin.live.base.view.TitleBar;

public class PkSettingActivity_ViewBinding implements Unbinder {
  private PkSettingActivity target;

  /**
   * Every lookup uses Utils.findRequiredViewAsType, which throws if the id is absent from source
   * or the view has a different class. A layout missing any of these ids therefore fails here
   * rather than at first use.
   */
  public PkSettingActivity_ViewBinding(PkSettingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rivPkUserIcon1 = Utils.findRequiredViewAsType(source, R.id.riv_pk_user_icon_1, "field 'rivPkUserIcon1'", RoundedImageView.class);
    target.tvPkUserName1 = Utils.findRequiredViewAsType(source, R.id.tv_pk_user_name_1, "field 'tvPkUserName1'", TextView.class);
    target.rivPkUserIcon2 = Utils.findRequiredViewAsType(source, R.id.riv_pk_user_icon_2, "field 'rivPkUserIcon2'", RoundedImageView.class);
    target.tvPkUserName2 = Utils.findRequiredViewAsType(source, R.id.tv_pk_user_name_2, "field 'tvPkUserName2'", TextView.class);
    target.tvPkType = Utils.findRequiredViewAsType(source, R.id.tv_pk_type, "field 'tvPkType'", TextView.class);
    target.rlSelectPkType = Utils.findRequiredViewAsType(source, R.id.rl_select_pk_type, "field 'rlSelectPkType'", RelativeLayout.class);
    target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tvPkTime'", TextView.class);
    target.rlSelectPkTime = Utils.findRequiredViewAsType(source, R.id.rl_select_pk_time, "field 'rlSelectPkTime'", RelativeLayout.class);
    target.buPkSubmit = Utils.findRequiredViewAsType(source, R.id.bu_pk_submit, "field 'buPkSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    PkSettingActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree.
    target.titleBar = null;
    target.rivPkUserIcon1 = null;
    target.tvPkUserName1 = null;
    target.rivPkUserIcon2 = null;
    target.tvPkUserName2 = null;
    target.tvPkType = null;
    target.rlSelectPkType = null;
    target.tvPkTime = null;
    target.rlSelectPkTime = null;
    target.buPkSubmit = null;
  }
}
