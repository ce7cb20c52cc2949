/*
 * Binds the six views of the special-discount dialog layout onto the dialog's fields by id and
 * clears them again in unbind. Each lookup throws, quoting the field name, when the id is absent
 * or the view has another class.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class SpecialDiscountDialog_ViewBinding implements Unbinder {
  private SpecialDiscountDialog target;

  /**
   * source is the inflated root; all six ids are looked up inside it.
   */
  public SpecialDiscountDialog_ViewBinding(SpecialDiscountDialog target, View source) {
    this.target = target;

    target.clContain = Utils.findRequiredViewAsType(source, R.id.cl_contain, "field 'clContain'", ConstraintLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.ivBuy = Utils.findRequiredViewAsType(source, R.id.iv_buy, "field 'ivBuy'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpecialDiscountDialog target = this.target;
    // Unbind works only once: target is nulled before the fields, so a second call throws instead
    // of touching a released dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContain = null;
    target.tvDes = null;
    target.ivGift = null;
    target.tvGiftName = null;
    target.ivBuy = null;
    target.ivClose = null;
  }
}
