/*
 * Wires a result dialog's views to its fields and click handler through ButterKnife's Utils
 * lookups, and undoes that wiring on unbind. The constructor looks up the prize list and the
 * total-coins text, then the times text, the outside area and the OK button. Each of those three
 * views forwards its clicks to the dialog's onClick through a debounced listener, so a rapid
 * second tap is dropped. unbind may run only once.
 */
package com.minolin.live.room.plantbean.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlantbeanResultDialog_ViewBinding implements Unbinder {
  private PlantbeanResultDialog target;

  /**
   * Kept so unbind can detach the listener, since the dialog's own tvTimes field is cleared
   * separately.
   */
  private View tvTimesView;

  private View outSideView;

  private View btnOkView;

  public PlantbeanResultDialog_ViewBinding(PlantbeanResultDialog target) {
    // With no source given, views are looked up from the dialog window's decor view, so the window
    // must already exist.
    this(target, target.getWindow().getDecorView());
  }

  public PlantbeanResultDialog_ViewBinding(final PlantbeanResultDialog target, View source) {
    this.target = target;

    View view;
    target.prizeListView = Utils.findRequiredViewAsType(source, R.id.prize_list, "field 'prizeListView'", RecyclerView.class);
    target.tvTotalCoins = Utils.findRequiredViewAsType(source, R.id.tv_total_coins, "field 'tvTotalCoins'", TextView.class);
    // One required lookup serves both the field and the click handler; a missing id fails here at
    // bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_times, "field 'tvTimes' and method 'onClick'");
    target.tvTimes = Utils.castView(view, R.id.tv_times, "field 'tvTimes'", TextView.class);
    tvTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
    outSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlantbeanResultDialog target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prizeListView = null;
    target.tvTotalCoins = null;
    target.tvTimes = null;

    tvTimesView.setOnClickListener(null);
    tvTimesView = null;
    outSideView.setOnClickListener(null);
    outSideView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
