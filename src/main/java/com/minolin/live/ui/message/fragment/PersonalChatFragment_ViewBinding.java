/*
 * Fills and clears the two view fields of PersonalChatFragment: the constructor finds each id
 * under source and casts it, failing if the view is absent or of another type, and unbind sets
 * both fields back to null.
 */
package com.minolin.live.ui.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.live.R;

public class PersonalChatFragment_ViewBinding implements Unbinder {
  private PersonalChatFragment target;

  public PersonalChatFragment_ViewBinding(PersonalChatFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_home_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalChatFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
