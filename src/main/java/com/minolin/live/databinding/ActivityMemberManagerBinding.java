/*
 * Binds the member-manager activity layout in a data-binding setup that declares no variables. The
 * public constructor finds the root LinearLayout, toolbar, refresh layout and recycler view in one
 * mapBindings pass, and hands the last three to the superclass. A single dirty-flag field records
 * whether a rebind is due. invalidateAll sets it and requests a rebind, and executeBindings only
 * clears it because there is nothing to bind.
 */
package com.minolin.live.databinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.juxiao.library_ui.widget.AppToolBar;

public class ActivityMemberManagerBinding extends SwipeRecyclerToolbarBinding {

    private final android.widget.LinearLayout mboundView0;

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array, with slot 0 taken by the root, which is
        // why mapBindings is asked for 4 slots.
        sViewsWithIds.put(com.minolin.live.R.id.toolbar, 1);
        sViewsWithIds.put(com.minolin.live.R.id.refresh_layout, 2);
        sViewsWithIds.put(com.minolin.live.R.id.recycler_view, 3);
    }

    /**
     * Any nonzero value means a rebind is pending, so hasPendingBindings is true even before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMemberManagerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMemberManagerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[2], (AppToolBar) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first executeBindings pass runs
        // after construction.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields bound, no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells callers that no variable id is recognised.
        return false;
    }
}
