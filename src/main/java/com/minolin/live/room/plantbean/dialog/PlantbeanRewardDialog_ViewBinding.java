/*
 * Connects the reward dialog's outside area and close button to its onClick through ButterKnife
 * lookups on the given view, and removes those listeners on unbind. Both listeners are debounced,
 * so a rapid second tap is dropped. A second call to unbind throws.
 */
package com.minolin.live.room.plantbean.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlantbeanRewardDialog_ViewBinding implements Unbinder {
  private PlantbeanRewardDialog target;

  private View outSideView;

  private View btnCloseView;

  public PlantbeanRewardDialog_ViewBinding(PlantbeanRewardDialog target) {
    // The one-argument form searches the dialog window's decor view, so the window must already
    // exist.
    this(target, target.getWindow().getDecorView());
  }

  public PlantbeanRewardDialog_ViewBinding(final PlantbeanRewardDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
    outSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlantbeanRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are cleared before the view references are dropped, so the views no longer hold
    // listeners that refer to the dialog.
    outSideView.setOnClickListener(null);
    outSideView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
