/*
 * Connects RoomRecordDialog's view fields and close actions to its inflated layout, and undoes
 * both on unbind. The constructor looks up four views by id and routes clicks on out_side and
 * btn_close to target.onClick. It keeps both clickable views so that unbind can detach their
 * listeners.
 */
package com.minolin.live.room.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoomRecordDialog_ViewBinding implements Unbinder {
  private RoomRecordDialog target;

  private View viewOutSide;

  private View viewBtnClose;

  public RoomRecordDialog_ViewBinding(RoomRecordDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must be set before this
    // runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RoomRecordDialog_ViewBinding(final RoomRecordDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field when the id is
    // absent. The AsType form also throws when the view has another class.
    target.clContent = Utils.findRequiredView(source, R.id.cl_content, "field 'clContent'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.record_list_view, "field 'recordListView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
    viewOutSide = view;
    // Both close views share target.onClick, so onClick receives the clicked view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomRecordDialog target = this.target;
    // Reading and clearing target first makes a second unbind throw before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContent = null;
    target.refreshLayout = null;
    target.recordListView = null;
    target.noDataView = null;

    viewOutSide.setOnClickListener(null);
    viewOutSide = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
