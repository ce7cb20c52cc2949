/*
 * Data-binding class for a layout with a toolbar, a list and one tip text that switches between a
 * charm rule string and a gold rule string. setIsCharm and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits and, if either bit is
 * set, writes the chosen string into the text view. The public constructor collects the views with
 * mapBindings and hands the toolbar and list to RecyclerToolbarBinding.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

public class GradeRuleBinding extends RecyclerToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the array that mapBindings fills. The private constructor reads
     * the toolbar from slot 2 and recycler_view from slot 3, so these numbers must match those
     * casts.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    private final LinearLayout rootLayout;

    private final TextView gradeRuleText;

    private long mDirtyFlags;

    public GradeRuleBinding(
            DataBindingComponent _bindingComponent, View _root) {
        // The array has four slots. Slot 0 is the root LinearLayout and slot 1 is the tip
        // TextView, as the private constructor casts them.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    private GradeRuleBinding(
            DataBindingComponent _bindingComponent,
            View _root,
            Object[] _bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange returning false.
        super(_bindingComponent,
                _root,
                0,
                (RecyclerView) _bindings[3],
                (AppToolBar) _bindings[2]);
        // Overwritten at once by invalidateAll below, which sets 2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.gradeRuleText = (TextView) _bindings[1];
        this.gradeRuleText.setTag(null);
        // Links this binding to the root view so the data binding library can find the binding
        // from that view.
        this.setRootTag(_root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long _dirtyFlags;
        // Flags are read and cleared under one lock. A invalidateAll that races with this run sets
        // them again and is not lost.
        synchronized (this) {
            _dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean isCharm = this.isCharm;
        String tip = null;

        // the tip text follows the isCharm flag: charm rules or gold rules
        if ((_dirtyFlags & 3) != 0) {
            // safeUnbox turns a null isCharm into false. For example, right after construction the
            // flags are 2, and 2 & 3 is nonzero. isCharm is still null, so gold_grade_rule_tip is
            // shown until setIsCharm(true) is called.
            boolean isCharmValue = safeUnbox(isCharm);
            if ((_dirtyFlags & 3) != 0) {
                _dirtyFlags |= isCharmValue ? 8L : 4L;
            }
            if (isCharmValue) {
                tip = this.gradeRuleText.getResources().getString(R.string.charm_grade_rule_tip);
            } else {
                tip = this.gradeRuleText.getResources().getString(R.string.gold_grade_rule_tip);
            }
        }

        if ((_dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.gradeRuleText, tip);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True right after construction, since invalidateAll leaves 2.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so a pending bit 1 is replaced. Bit 2 alone still
            // passes the & 3 test, so the text is bound again.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    public void setIsCharm(Boolean isCharm) {
        this.isCharm = isCharm;
        synchronized (this) {
            // Bit 1 marks the tip as stale. requestRebind then schedules executeBindings instead
            // of updating the text right away.
            this.mDirtyFlags |= 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, so here isCharm is changed through setIsCharm and
        // not through the generic variable setter.
        return false;
    }
}
