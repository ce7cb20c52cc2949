/*
 * Binds a layout holding two LinearLayouts, an optional included view and the tv_friends_count
 * TextView passed to the superclass, and accepts no variables. The public constructor gathers
 * views with ViewDataBinding.mapBindings into a four-slot array. The private one unpacks it, marks
 * the binding dirty and requests a rebind, after which executeBindings only clears the flags.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minolin.live.R;

public class FriendsCountBinding extends SingleTextViewBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final LinearLayout layoutBottom;
    @NonNull
    private final LinearLayout layoutTop;
    @Nullable
    private final RootViewBinding includedBinding;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Only this id is mapped by lookup, into slot 3 of the array that the private constructor
        // unpacks.
        viewIdMap.put(R.id.tv_friends_count, 3);
    }

    public FriendsCountBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private FriendsCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
        );
        this.dirtyFlags = -1L;
        LinearLayout bindingLocal = (LinearLayout) bindings[0];
        this.layoutTop = bindingLocal;
        bindingLocal.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.layoutBottom = linearLayout;
        linearLayout.setTag(null);
        View view = (View) bindings[2];
        // Slot 2 can be null, and then includedBinding stays null rather than binding a missing
        // view.
        this.includedBinding = view != null ? RootViewBinding.bind(view) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value reads as pending, so this is true from construction until
            // executeBindings stores 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every id reaches default and no change causes a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
