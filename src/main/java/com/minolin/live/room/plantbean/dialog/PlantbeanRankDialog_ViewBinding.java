/*
 * Binds a PlantbeanRankDialog to its layout with ButterKnife. The two tabs are stored into the
 * dialog's fields and also get click listeners, while the rank list is only stored. The close
 * button and the outside area only get click listeners. All four listeners call the dialog's one
 * onClick, and unbind, which may run only once, clears both the fields and the listeners.
 */
package com.minolin.live.room.plantbean.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlantbeanRankDialog_ViewBinding implements Unbinder {
  private PlantbeanRankDialog target;

  private View tabDailyView;

  private View tabWeeklyView;

  private View outSideView;

  private View btnCloseView;

  /**
   * Searches the window's decor view, so the dialog's content view must already be set.
   */
  public PlantbeanRankDialog_ViewBinding(PlantbeanRankDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantbeanRankDialog_ViewBinding(final PlantbeanRankDialog target, View source) {
    this.target = target;

    View view;
    // Each tab view is found once and used both as the dialog's field and as the click source;
    // castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tab_daily, "field 'tabDaily' and method 'onClick'");
    target.tabDaily = Utils.castView(view, R.id.tab_daily, "field 'tabDaily'", TextView.class);
    tabDailyView = view;
    // Debounced, so a quick double tap on a tab runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_weekly, "field 'tabWeekly' and method 'onClick'");
    target.tabWeekly = Utils.castView(view, R.id.tab_weekly, "field 'tabWeekly'", TextView.class);
    tabWeeklyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rankListView = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'rankListView'", RecyclerView.class);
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
    PlantbeanRankDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
     }
    this.target = null;

    target.tabDaily = null;
    target.tabWeekly = null;
    target.rankListView = null;

    // Removing the listeners means the views no longer reach the dialog through the anonymous
    // listeners that captured it.
    tabDailyView.setOnClickListener(null);
    tabDailyView = null;
    tabWeeklyView.setOnClickListener(null);
    tabWeeklyView = null;
    outSideView.setOnClickListener(null);
    outSideView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
