/*
 * Concrete binding for the hot tab layout. The public constructor has ViewDataBinding.mapBindings
 * collect 11 views into an array: slot 0 is the root and slots 1 to 10 are filled through the
 * static viewsWithIds table. The private constructor then casts each slot to the type the base
 * class expects. The layout has no variables and observes no fields, so a rebind only clears
 * dirtyFlags. invalidateAll, hasPendingBindings and executeBindings share that flag under the
 * instance lock.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.R;
import com.minolin.live.ui.widget.Banner;
import com.minolin.live.ui.widget.TabFlagLayout;

public class HotTabBinding extends HotTabBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    public HotTabBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the array length: slot 0 plus the ten ids registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private HotTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must match viewsWithIds. For example, R.id.flow_hot maps to 5, so
        // bindings[5] is passed as the TabFlagLayout. The 0 tells the base class that no fields
        // are observed.
        super(bindingComponent, root, 0, (TabFlagLayout) bindings[5], (View) bindings[4], (LinearLayout) bindings[6], (LinearLayout) bindings[3], (RecyclerView) bindings[7], (RelativeLayout) bindings[8], (Banner) bindings[1], (RecyclerView) bindings[2], (RecyclerView) bindings[10], (View) bindings[9]);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings finds the root through its layout tag; clearing the tag afterwards leaves
        // the view's tag free before setRootTag runs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only marks the binding clean;
            // hasPendingBindings then reports false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding dirty. requestRebind then schedules
            // executeBindings, which resets the flag to 0.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.roll_view, 1);
        viewsWithIds.put(R.id.rv_hot_list, 2);
        viewsWithIds.put(R.id.ll_icon_list, 3);
        viewsWithIds.put(R.id.icon_list_line, 4);
        viewsWithIds.put(R.id.flow_hot, 5);
        viewsWithIds.put(R.id.ll_hot_empty, 6);
        viewsWithIds.put(R.id.recycler_view_hot_header, 7);
        viewsWithIds.put(R.id.rl_recommend, 8);
        viewsWithIds.put(R.id.v_recommend_line, 9);
        viewsWithIds.put(R.id.rv_recommend, 10);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
