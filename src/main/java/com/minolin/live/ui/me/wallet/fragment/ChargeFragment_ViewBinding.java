/*
 * Assigns ChargeFragment's four view fields from the inflated layout and its activityTitle from
 * resources, and nulls the view fields on unbind.
 */
package com.minolin.live.ui.me.wallet.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;
import com.minolin.live.base.view.TitleBar;

public class ChargeFragment_ViewBinding implements Unbinder {
  private ChargeFragment target;

  public ChargeFragment_ViewBinding(ChargeFragment target, View source) {
    this.target = target;

    target.mTv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'mTv_gold'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.btnCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'btnCharge'", TextView.class);
    // The title is read through the source view's context, so it resolves against that context's
    // configuration and language.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.activityTitle = res.getString(R.string.charge);
  }

  @Override
  public void unbind() {
    ChargeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw; activityTitle is left set because it
    // holds no view reference.
    this.target = null;

    target.mTv_gold = null;
    target.mRecyclerView = null;
    target.mTitleBar = null;
    target.btnCharge = null;
  }
}
