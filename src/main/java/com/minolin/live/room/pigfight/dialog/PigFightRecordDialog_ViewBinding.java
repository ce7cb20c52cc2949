/*
 * Connects PigFightRecordDialog's two RecyclerView fields to its inflated layout and sends clicks
 * on the close view to close(). unbind undoes both.
 */
package com.minolin.live.room.pigfight.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class PigFightRecordDialog_ViewBinding implements Unbinder {
  private PigFightRecordDialog target;

  private View closeView;

  public PigFightRecordDialog_ViewBinding(final PigFightRecordDialog target, View source) {
    this.target = target;

    View view;
    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rvTop'", RecyclerView.class);
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rvBottom'", RecyclerView.class);
    // Throws at bind time if the layout has no iv_close view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PigFightRecordDialog target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTop = null;
    target.rvBottom = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
