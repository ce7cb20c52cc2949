/*
 * Butter Knife binding that fills the fragment's refresh layout and recycler view from its
 * inflated root and nulls them again on unbind. Utils.findRequiredViewAsType throws if an id is
 * absent or the view has the wrong type.
 */
package com.minolin.live.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.live.R;

public class HomeLiveStreamFragment_ViewBinding implements Unbinder {
    private HomeLiveStreamFragment target;

    public HomeLiveStreamFragment_ViewBinding(HomeLiveStreamFragment target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeLiveStreamFragment target = this.target;
        // The binder nulls its target before clearing fields, so a second unbind throws instead of
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
