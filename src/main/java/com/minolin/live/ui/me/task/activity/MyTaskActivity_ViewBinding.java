/*
 * Binds the refresh layout and task list of the activity to views found by id under a root view,
 * then clears those fields on unbind; unbinding is allowed only once.
 */
package com.minolin.live.ui.me.task.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.live.R;

public class MyTaskActivity_ViewBinding implements Unbinder {
  private MyTaskActivity target;

  public MyTaskActivity_ViewBinding(MyTaskActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyTaskActivity_ViewBinding(MyTaskActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is absent instead of throwing.
    target.srlRefresh = Utils.findOptionalViewAsType(source, R.id.srl_task_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rvDayTask = Utils.findOptionalViewAsType(source, R.id.rv_task_list, "field 'rvDayTask'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTaskActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rvDayTask = null;
  }
}
