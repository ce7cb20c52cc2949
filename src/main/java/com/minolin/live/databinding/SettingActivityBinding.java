/*
 * Data binding class for a settings screen whose root is a LinearLayout; it extends
 * TitleBarEditBinding and hands it the mapped views. The constructor lets
 * ViewDataBinding.mapBindings fill a 21-slot array, passes the slots to the superclass by
 * position, clears the tags of the bound views, and calls invalidateAll to schedule the first
 * pass. executeBindings copies and clears the shared dirty flags under the lock. It then sets one
 * click listener on the save text and eleven row layouts when either of the two low flag bits is
 * set. The class has no observable fields and accepts no variables.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minolin.live.R;
import com.minolin.live.base.view.TitleBar;

public class SettingActivityBinding extends TitleBarEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views without a binding tag to slots 13 to 20 of the bindings array. Slots below
     * 13 are filled by mapBindings from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 13);
        sViewsWithIds.put(R.id.binder_right, 14);
        sViewsWithIds.put(R.id.setting_right1, 15);
        sViewsWithIds.put(R.id.setting_right, 16);
        sViewsWithIds.put(R.id.setting_blacklist, 17);
        sViewsWithIds.put(R.id.versions, 18);
        sViewsWithIds.put(R.id.lab_right, 19);
        sViewsWithIds.put(R.id.et_device_info, 20);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the object counts as having pending bindings even before
     * invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = -1L;
    public SettingActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private SettingActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange never has
        // anything to report.
        super(bindingComponent, root, 0
                , (ImageView) bindings[14]
                , (TextView) bindings[12]
                , (EditText) bindings[20]
                , (ImageView) bindings[19]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[6]
                , (ImageView) bindings[17]
                , (ImageView) bindings[16]
                , (ImageView) bindings[15]
                , (TitleBar) bindings[13]
                , (TextView) bindings[18]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags mapBindings read to locate these views, now that they are held
        // in fields.
        this.mboundView0.setTag(null);
        this.tvSave.setTag(null);
        this.rlItem1.setTag(null);
        this.rlItem10.setTag(null);
        this.rlItem11.setTag(null);
        this.rlItem2.setTag(null);
        this.rlItem3.setTag(null);
        this.rlItem4.setTag(null);
        this.rlItem5.setTag(null);
        this.rlItem6.setTag(null);
        this.rlItem7.setTag(null);
        this.rlItem8.setTag(null);
        this.rlItem9.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 sets only bit 1, which lies inside the 0x3 mask checked in
            // executeBindings, so the next pass reapplies the click listeners.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing mDirtyFlags inside one synchronized block means an invalidation
        // arriving during the pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every view below gets the same listener, even if the field
        // changes during the pass. If the field is null, each view's click listener is cleared.
        android.view.View.OnClickListener clickListener = this.clickListener;
        // With the initial -1 or the value 2 from invalidateAll, the mask is nonzero (for example
        // 2 & 3 = 2), so the listeners are set. A pass with flags 0 skips them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvSave.setOnClickListener(clickListener);
            this.rlItem1.setOnClickListener(clickListener);
            this.rlItem10.setOnClickListener(clickListener);
            this.rlItem11.setOnClickListener(clickListener);
            this.rlItem2.setOnClickListener(clickListener);
            this.rlItem3.setOnClickListener(clickListener);
            this.rlItem4.setOnClickListener(clickListener);
            this.rlItem5.setOnClickListener(clickListener);
            this.rlItem6.setOnClickListener(clickListener);
            this.rlItem7.setOnClickListener(clickListener);
            this.rlItem8.setOnClickListener(clickListener);
            this.rlItem9.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so any attempt to set a variable on this binding is reported
        // as not handled.
        return false;
    }
}
