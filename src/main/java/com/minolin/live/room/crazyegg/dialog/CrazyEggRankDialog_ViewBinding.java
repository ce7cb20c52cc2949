/*
 * Connects the views of a CrazyEggRankDialog to its annotated fields and routes taps on six views
 * to its onClick, which branches on the view id; ButterKnife.bind(this) in that dialog finds this
 * class by the target's class name with the _ViewBinding suffix. The (target, source) constructor
 * looks up every view at once, throwing for any missing or mistyped id, and unbind() reverses the
 * field assignments and listeners.
 */
package com.minolin.live.room.crazyegg.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.coorchice.library.SuperTextView;
import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CrazyEggRankDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a second unbind() then finds it null and throws.
   */
  private CrazyEggRankDialog target;

  private View viewTabSilver;

  private View viewTabGolden;

  private View viewDaily;

  private View viewWeekly;

  /**
   * Held only so unbind() can detach the listeners on views the dialog keeps no field for, the
   * outside area and the close button.
   */
  private View viewOutSide;

  private View viewClose;

  public CrazyEggRankDialog_ViewBinding(CrazyEggRankDialog target) {
    // The decor view is searched, so the dialog's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CrazyEggRankDialog_ViewBinding(final CrazyEggRankDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_silver, "field 'tabSilver' and method 'onClick'");
    target.tabSilver = Utils.castView(view, R.id.tab_silver, "field 'tabSilver'", TextView.class);
    viewTabSilver = view;
    // Debounced, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_golden, "field 'tabGolden' and method 'onClick'");
    target.tabGolden = Utils.castView(view, R.id.tab_golden, "field 'tabGolden'", TextView.class);
    viewTabGolden = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daily, "field 'tvDaily' and method 'onClick'");
    target.tvDaily = Utils.castView(view, R.id.tv_daily, "field 'tvDaily'", SuperTextView.class);
    viewDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weekly, "field 'tvWeekly' and method 'onClick'");
    target.tvWeekly = Utils.castView(view, R.id.tv_weekly, "field 'tvWeekly'", SuperTextView.class);
    viewWeekly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list has no click handler, so only its field is set, through the combined required
    // lookup and cast.
    target.rankListView = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'rankListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
    viewOutSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local and clearing the field first means a repeat call throws rather than
    // clearing twice.
    CrazyEggRankDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSilver = null;
    target.tabGolden = null;
    target.tvDaily = null;
    target.tvWeekly = null;
    target.rankListView = null;

    // Removing the listeners drops the anonymous classes that capture the dialog, so the views no
    // longer keep it reachable.
    viewTabSilver.setOnClickListener(null);
    viewTabSilver = null;
    viewTabGolden.setOnClickListener(null);
    viewTabGolden = null;
    viewDaily.setOnClickListener(null);
    viewDaily = null;
    viewWeekly.setOnClickListener(null);
    viewWeekly = null;
    viewOutSide.setOnClickListener(null);
    viewOutSide = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
