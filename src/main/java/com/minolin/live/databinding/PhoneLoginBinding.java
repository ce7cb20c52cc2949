/*
 * A data-binding subclass of FormDialogBinding for a layout rooted at a LinearLayout. The public
 * constructor maps the view tree into an 11-slot array and hands the slots to the superclass as
 * typed views. It then clears tags on the root and the four clickable views and schedules a first
 * binding pass. executeBindings applies the current clickListener to headerText, submitButton,
 * hintText and footerText whenever any bit under mask 3 is set.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.minolin.live.R;
import com.minolin.live.base.view.TitleBar;

public class PhoneLoginBinding extends FormDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Ids listed here fill slots 5 to 10 of the bindings array. Slots 0 to 4 are filled by
        // mapBindings from the remaining views, and slot 0 is cast to the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.til_phone, 6);
        sViewsWithIds.put(R.id.et_phone, 7);
        sViewsWithIds.put(R.id.tl_password, 8);
        sViewsWithIds.put(R.id.et_password, 9);
        sViewsWithIds.put(R.id.layou_bottom, 10);
    }

    public PhoneLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private PhoneLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order must match the superclass parameter order. For example, slot 9 goes in as the
        // first EditText and slot 7 as the second, so changing the map above would swap what those
        // parameters receive.
        super(bindingComponent, view, 0
                , (TextView) bindings[3]
                , (Button) bindings[1]
                , (TextView) bindings[2]
                , (EditText) bindings[9]
                , (EditText) bindings[7]
                , (LinearLayout) bindings[10]
                , (TextInputLayout) bindings[6]
                , (TitleBar) bindings[5]
                , (TextInputLayout) bindings[8]
                , (TextView) bindings[4]
        );
        // Tags are cleared once mapping is done so these views carry no leftover tag values after
        // construction.
        this.headerText.setTag((String) null);
        this.submitButton.setTag((String) null);
        this.hintText.setTag((String) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((String) null);
        this.footerText.setTag((String) null);
        setRootTag(view);
        // Marks the binding dirty so the first executeBindings pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 2 falls inside mask 3 in executeBindings: 2 & 3 = 2 is non-zero, so the
            // listener block runs.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and resetting under the lock means a change that arrives during this pass
            // marks a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Copied once so all four views receive the same listener even if the field changes
        // mid-pass.
        View.OnClickListener clickListener = this.clickListener;

        if ((dirtyFlags & 3L) != 0L) {
            headerText.setOnClickListener(clickListener);
            submitButton.setOnClickListener(clickListener);
            hintText.setOnClickListener(clickListener);
            footerText.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
