/*
 * Binds the fragment's refresh layout and RecyclerView from the root view through ButterKnife.
 * findRequiredViewAsType throws if either view is missing or has the wrong type. unbind clears
 * both fields and can be called only once.
 */
package com.minolin.live.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.live.R;

import butterknife.internal.Utils;

public class HomeAttentionMainFragment_ViewBinding implements Unbinder {
  private HomeAttentionMainFragment target;

  public HomeAttentionMainFragment_ViewBinding(HomeAttentionMainFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_base_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_base_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeAttentionMainFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
