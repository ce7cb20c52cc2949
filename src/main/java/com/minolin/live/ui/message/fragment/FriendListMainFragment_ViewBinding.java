/*
 * Binds FriendListMainFragment's list and empty-background views to its fields when constructed,
 * and clears them on unbind. Unbinding a second time throws.
 */
package com.minolin.live.ui.message.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class FriendListMainFragment_ViewBinding implements Unbinder {
  private FriendListMainFragment target;

  public FriendListMainFragment_ViewBinding(FriendListMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyBgLl = Utils.findRequiredViewAsType(source, R.id.emptyBg, "field 'mEmptyBgLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendListMainFragment target = this.target;
    // A cleared target marks the binding as already undone, so a repeated unbind fails instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyBgLl = null;
  }
}
