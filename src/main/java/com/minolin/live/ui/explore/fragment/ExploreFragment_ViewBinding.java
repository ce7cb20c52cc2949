/*
 * Wires click handling for six views of ExploreFragment: the constructor looks each view up by id
 * in the given root, keeps it in a field and attaches a debouncing listener that forwards the
 * clicked view to target.onViewClicked, so the fragment tells the six apart by view id. unbind
 * must follow exactly once; it drops the target and detaches every listener so the views no longer
 * reach the fragment through this object.
 */
package com.minolin.live.ui.explore.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExploreFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind recognizes a second
   * call.
   */
  private ExploreFragment target;

  private View headlineMoreView;

  private View roomActMoreView;

  private View createRoomActView;

  private View headlineView;

  private View cpMoreView;

  private View cpRankView;

  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, naming the method in its message, so a
    // missing id fails at binding time rather than on a click.
    view = Utils.findRequiredView(source, R.id.headline_more, "method 'onViewClicked'");
    headlineMoreView = view;
    // DebouncingOnClickListener lets only the first of rapid successive clicks through, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_act_more, "method 'onViewClicked'");
    roomActMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_room_act, "method 'onViewClicked'");
    createRoomActView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headline_view, "method 'onViewClicked'");
    headlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cp_more, "method 'onViewClicked'");
    cpMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cp_rank_view, "method 'onViewClicked'");
    cpRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently, because the view fields are already null
    // by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous DebouncingOnClickListener, which holds a reference to target.
    headlineMoreView.setOnClickListener(null);
    headlineMoreView = null;
    roomActMoreView.setOnClickListener(null);
    roomActMoreView = null;
    createRoomActView.setOnClickListener(null);
    createRoomActView = null;
    headlineView.setOnClickListener(null);
    headlineView = null;
    cpMoreView.setOnClickListener(null);
    cpMoreView = null;
    cpRankView.setOnClickListener(null);
    cpRankView = null;
  }
}
