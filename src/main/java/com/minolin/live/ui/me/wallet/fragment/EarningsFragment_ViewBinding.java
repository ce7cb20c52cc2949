/*
 * Binds EarningsFragment's recycler view and wires its exchange-gold and withdrawal buttons to the
 * fragment's click methods. It keeps the button views so unbind can detach their listeners and
 * null the field.
 */
package com.minolin.live.ui.me.wallet.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class EarningsFragment_ViewBinding implements Unbinder {
  private EarningsFragment target;

  /**
   * Held only so unbind can remove the listeners set here.
   */
  private View exchangeGoldButton;
  private View withdrawalButton;

  public EarningsFragment_ViewBinding(EarningsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exchange_gold_btn, "method 'onClickExchangeGold'");
    exchangeGoldButton = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not open two screens or start two phone checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExchangeGold(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_btn, "method 'onClickWithdrawal'");
    withdrawalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWithdrawal(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EarningsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw; removing the listeners stops the buttons
    // from keeping references to the fragment.
    this.target = null;

    target.mRecyclerView = null;

    exchangeGoldButton.setOnClickListener(null);
    exchangeGoldButton = null;
    withdrawalButton.setOnClickListener(null);
    withdrawalButton = null;
  }
}
