/*
 * Binds and unbinds the fragment's four view fields. The constructor looks up each view by id in
 * the given root view and casts it, failing if any is missing. unbind clears those fields and its
 * own target.
 */
package com.minolin.live.ui.newfind.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.live.R;

import butterknife.internal.Utils;

public class TaoTaoFindZoneListFragment_ViewBinding implements Unbinder {
    private TaoTaoFindZoneListFragment target;

    /**
     * source must be the inflated fragment layout that holds all four ids.
     */
    public TaoTaoFindZoneListFragment_ViewBinding(TaoTaoFindZoneListFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    }

    // butterknife.Unbinder
    @Override
    public void unbind() {
        TaoTaoFindZoneListFragment target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tvTips = null;
        target.layout = null;
    }
}
