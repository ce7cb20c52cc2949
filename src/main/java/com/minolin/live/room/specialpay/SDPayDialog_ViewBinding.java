/*
 * Connects SDPayDialog's four TextView fields to their views in the given source view. unbind
 * clears them.
 */
package com.minolin.live.room.specialpay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class SDPayDialog_ViewBinding implements Unbinder {
  private SDPayDialog target;

  /**
   * Each lookup throws if its id is missing or the view is not a TextView.
   */
  public SDPayDialog_ViewBinding(SDPayDialog target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvWXPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tvWXPay'", TextView.class);
    target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
  }

  @Override
  public void unbind() {
    SDPayDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvLimit = null;
    target.tvWXPay = null;
    target.tvAliPay = null;
  }
}
