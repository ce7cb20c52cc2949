/*
 * Binds the six views of the LianMaiDataDialog layout from a given root into the dialog's fields,
 * and nulls them again in unbind. Each lookup is required and type-checked, so a missing id or a
 * view of another class throws while binding. No click listeners are attached here; the dialog
 * sets up its own in initListeners.
 */
package com.minolin.live.room.widget.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.juxiao.library_ui.widget.DrawableTextView;
import com.minolin.live.R;

import butterknife.internal.Utils;

public class LianMaiDataDialog_ViewBinding implements Unbinder {
  private LianMaiDataDialog target;

  public LianMaiDataDialog_ViewBinding(LianMaiDataDialog target, View source) {
    this.target = target;

    target.userRank = Utils.findRequiredViewAsType(source, R.id.user_rank, "field 'userRank'", RadioGroup.class);
    target.rbTabLianMai = Utils.findRequiredViewAsType(source, R.id.rb_tab_lian_mai, "field 'rbTabLianMai'", RadioButton.class);
    target.rbTabEnterRoom = Utils.findRequiredViewAsType(source, R.id.rb_tab_enter_room, "field 'rbTabEnterRoom'", RadioButton.class);
    target.rvPayIncomeList = Utils.findRequiredViewAsType(source, R.id.rv_pay_income_list, "field 'rvPayIncomeList'", RecyclerView.class);
    target.dtCancel = Utils.findRequiredViewAsType(source, R.id.dt_cancel, "field 'dtCancel'", DrawableTextView.class);
    target.dtConfirm = Utils.findRequiredViewAsType(source, R.id.dt_confirm, "field 'dtConfirm'", DrawableTextView.class);
  }

  @Override
  public void unbind() {
    LianMaiDataDialog target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userRank = null;
    target.rbTabLianMai = null;
    target.rbTabEnterRoom = null;
    target.rvPayIncomeList = null;
    target.dtCancel = null;
    target.dtConfirm = null;
  }
}
