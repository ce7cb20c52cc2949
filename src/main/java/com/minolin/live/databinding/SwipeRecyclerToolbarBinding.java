/*
 * Abstract data-binding base holding a RecyclerView, a SwipeRefreshLayout and a toolbar. It
 * declares no bound variables. Subclasses locate the views and hand all three to the constructor.
 */
package com.minolin.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.juxiao.library_ui.widget.AppToolBar;

public abstract class SwipeRecyclerToolbarBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final AppToolBar toolbar;

    /**
     * The views are stored as passed, with no null checks; callers supply views already found.
     */
    protected SwipeRecyclerToolbarBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout,
            AppToolBar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
}
