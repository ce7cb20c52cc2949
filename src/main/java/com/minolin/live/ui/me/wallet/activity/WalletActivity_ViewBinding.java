/*
 * Connects WalletActivity's ten view fields to the views in its layout: a constructor looks up
 * each view by resource ID and assigns it to the matching activity field, and unbind later sets
 * every one of those fields back to null. A binding can be unbound only once.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity activity;

  /**
   * Searches the activity's window decor view, so the activity's content view must already be set
   * when this runs, or the lookups below fail.
   */
  public WalletActivity_ViewBinding(WalletActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the ID is absent under source or the view
   * is not of the expected class, so the layout must contain all ten IDs.
   */
  public WalletActivity_ViewBinding(WalletActivity activity, View source) {
    this.activity = activity;
    activity.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", AppToolBar.class);
    activity.payBill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'payBill'", TextView.class);
    activity.billContainer = Utils.findRequiredViewAsType(source, R.id.payBillContainer, "field 'billContainer'", RelativeLayout.class);
    activity.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    activity.charge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'charge'", TextView.class);
    activity.payWithdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'payWithdraw'", TextView.class);
    activity.withdrawContainer = Utils.findRequiredViewAsType(source, R.id.payWithdrawContainer, "field 'withdrawContainer'", RelativeLayout.class);
    activity.tvDimand = Utils.findRequiredViewAsType(source, R.id.tv_dimand, "field 'tvDimand'", TextView.class);
    activity.putForward = Utils.findRequiredViewAsType(source, R.id.putForward, "field 'putForward'", TextView.class);
    activity.exchange = Utils.findRequiredViewAsType(source, R.id.exchange, "field 'exchange'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference before clearing fields makes a second unbind call throw instead of
    // running again.
    this.activity = null;

    activity.mToolBar = null;
    activity.payBill = null;
    activity.billContainer = null;
    activity.tvGold = null;
    activity.charge = null;
    activity.payWithdraw = null;
    activity.withdrawContainer = null;
    activity.tvDimand = null;
    activity.putForward = null;
    activity.exchange = null;
  }
}
