/*
 * Binds a LocalMusicListActivity to views found under a source view. It fills the activity's
 * recycler, empty-background, refresh and add-music fields, and sends clicks on refresh, add-music
 * and back to onClickView through debouncing listeners. The binder keeps the target and the three
 * clickable views so that unbind can clear those fields and detach each listener, once, after
 * construction.
 */
package com.minolin.live.room.audio.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class LocalMusicListActivity_ViewBinding implements Unbinder {
  private LocalMusicListActivity target;

  /**
   * Held only so unbind can detach the back button's listener, since the target has no field for
   * it.
   */
  private View backBtnView;

  private View refreshBtnView;

  private View emptyAddView;

  /**
   * findRequiredView throws when an id is absent under source, so binding stops at the first
   * missing view.
   */
  public LocalMusicListActivity_ViewBinding(LocalMusicListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyBg = Utils.findRequiredView(source, R.id.empty_bg, "field 'emptyBg'");
    View view;
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onClickView'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", ImageView.class);
    refreshBtnView = view;
    // Debouncing drops rapid repeat clicks before doClick reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_layout_music_add, "field 'emptyLayoutMusicAdd' and method 'onClickView'");
    target.emptyLayoutMusicAdd = Utils.castView(view, R.id.empty_layout_music_add, "field 'emptyLayoutMusicAdd'", ImageView.class);
    emptyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // Only a listener is bound for the back button; no target field stores it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickView'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LocalMusicListActivity target = this.target;
    // A second unbind finds target null and throws, so bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyBg = null;
    target.refreshBtn = null;
    target.emptyLayoutMusicAdd = null;

    // Detaching listeners stops these views from calling into the released activity.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
    emptyAddView.setOnClickListener(null);
    emptyAddView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
