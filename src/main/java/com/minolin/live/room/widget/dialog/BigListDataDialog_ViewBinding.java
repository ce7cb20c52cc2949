/*
 * A binder that fills the dialog's five view fields from the inflated layout and clears them
 * again. The constructor looks up each view by id in `source` and casts it to its field's type,
 * failing if a required view is missing or has the wrong type.
 */
package com.minolin.live.room.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class BigListDataDialog_ViewBinding implements Unbinder {
  private BigListDataDialog target;

  public BigListDataDialog_ViewBinding(BigListDataDialog target, View source) {
    this.target = target;

    target.userRank = Utils.findRequiredViewAsType(source, R.id.user_rank, "field 'userRank'", RadioGroup.class);
    target.buPayTab = Utils.findRequiredViewAsType(source, R.id.bu_pay_tab, "field 'buPayTab'", TextView.class);
    target.buImcomeTab = Utils.findRequiredViewAsType(source, R.id.bu_imcome_tab, "field 'buImcomeTab'", TextView.class);
    target.ivCloseDialog = Utils.findRequiredViewAsType(source, R.id.iv_close_dialog, "field 'ivCloseDialog'", ImageView.class);
    target.rvPayIncomeList = Utils.findRequiredViewAsType(source, R.id.rv_pay_income_list, "field 'rvPayIncomeList'", RecyclerView.class);
  }

  /**
   * Nulls the target and its view fields; a second call finds `target` already null and throws
   * `IllegalStateException`.
   */
  @Override
  public void unbind() {
    BigListDataDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userRank = null;
    target.buPayTab = null;
    target.buImcomeTab = null;
    target.ivCloseDialog = null;
    target.rvPayIncomeList = null;
  }
}
