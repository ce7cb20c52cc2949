/*
 * Looks up FriendBlackFragment's refresh layout and recycler view in the given source view and
 * assigns them to the fragment's fields, then sets them back to null on unbind. Each lookup
 * requires the view to exist with the given type.
 */
package com.minolin.live.ui.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.live.R;

import butterknife.internal.Utils;

public class FriendBlackFragment_ViewBinding implements Unbinder {
  private FriendBlackFragment target;

  public FriendBlackFragment_ViewBinding(FriendBlackFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendBlackFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.recyclerView = null;
  }
}
