/*
 * Binds HomeVideoMoreFragment's refresh layout, grid and empty view to the layout's views by id
 * when constructed, and nulls them again in unbind.
 */
package com.minolin.live.ui.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.live.R;

public class HomeVideoMoreFragment_ViewBinding implements Unbinder {
    private HomeVideoMoreFragment target;

    public HomeVideoMoreFragment_ViewBinding(HomeVideoMoreFragment target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mContentEmptyLl = Utils.findRequiredViewAsType(source, R.id.content_empty_ll, "field 'mContentEmptyLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeVideoMoreFragment target = this.target;
        // The target is nulled after the first unbind, so any second call throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mContentEmptyLl = null;
    }
}
