/*
 * Connects PigFightCommonListDialog's view fields to its inflated layout and sends clicks on the
 * close view to onViewClicked. unbind clears the fields and the listener again.
 */
package com.minolin.live.room.pigfight.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class PigFightCommonListDialog_ViewBinding implements Unbinder {
  private PigFightCommonListDialog target;

  private View closeView;

  public PigFightCommonListDialog_ViewBinding(final PigFightCommonListDialog target, View source) {
    this.target = target;

    View view;
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    // findRequiredView throws if the layout has no iv_close, so a broken layout fails at bind time
    // rather than on the first click.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a burst of
    // taps calls dismiss only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PigFightCommonListDialog target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.ivTitle = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
