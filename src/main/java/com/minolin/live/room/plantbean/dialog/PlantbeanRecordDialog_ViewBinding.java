/*
 * Binds a PlantbeanRecordDialog to its layout with ButterKnife. It stores the record list and the
 * no-data view into the dialog, and sends clicks on the close button and the outside area to the
 * dialog's onClick through debounced listeners. unbind may run only once and clears both the
 * fields and the listeners.
 */
package com.minolin.live.room.plantbean.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlantbeanRecordDialog_ViewBinding implements Unbinder {
  private PlantbeanRecordDialog target;

  private View outSideView;

  private View btnCloseView;

  /**
   * Searches the window's decor view, so the content view must be set before this runs.
   */
  public PlantbeanRecordDialog_ViewBinding(PlantbeanRecordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantbeanRecordDialog_ViewBinding(final PlantbeanRecordDialog target, View source) {
    this.target = target;

    View view;
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'recordListView'", RecyclerView.class);
    // Found as a plain View, with no type check.
    target.noDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'");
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
    PlantbeanRecordDialog target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
     }
    this.target = null;

    target.recordListView = null;
    target.noDataLayout = null;

    outSideView.setOnClickListener(null);
    outSideView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
