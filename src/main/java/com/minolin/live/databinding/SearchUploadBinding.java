/*
 * Concrete data binding for a dialog layout with a search field, a result list, an empty state and
 * an upload button. It builds on BaseDialogBinding, which owns the view fields and clickListener.
 * The public constructor has mapBindings fill an 18-slot array, and the private one casts those
 * slots into the base constructor. Each rebind pushes the current clickListener onto four views.
 * dirtyFlags, guarded by the instance lock, links invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.R;

public class SearchUploadBinding extends BaseDialogBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public SearchUploadBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 18 slots: 0 for the root, 5 to 17 from viewsWithIds, and 1 to 4 for views
        // the library locates by binding tags rather than by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }

    private SearchUploadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[16], (ImageView) bindings[4], (TextView) bindings[17], (LinearLayout) bindings[13], (ImageView) bindings[3], (ImageView) bindings[5], (ImageView) bindings[11], (RecyclerView) bindings[15], (ImageView) bindings[2], (EditText) bindings[10], (ImageView) bindings[9], (LinearLayout) bindings[8], (RelativeLayout) bindings[7], (View) bindings[6], (TextView) bindings[14], (TextView) bindings[12]);
        this.dirtyFlags = -1L;
        // These four views receive listeners in executeBindings. Their tags were needed only for
        // mapping, so they are cleared here.
        this.ivBack.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivCoin.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivClose.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means an invalidateAll that arrives
            // during this pass is kept for the next pass instead of being lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so all four views get the same listener even if the field changes mid-pass. A
        // null listener is applied as it is.
        View.OnClickListener clickListener = this.clickListener;
        // Mask 3 covers the bits 1 and 2, and invalidateAll sets 2. With flags 2, 2 & 3 = 2, so
        // the listeners are set; with flags 0 the block is skipped.
        if ((dirtyFlags2 & 3) != 0) {
            this.ivBack.setOnClickListener(clickListener);
            this.ivAvatar.setOnClickListener(clickListener);
            this.ivCoin.setOnClickListener(clickListener);
            this.ivClose.setOnClickListener(clickListener);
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
            // Setting 2 replaces the -1 set by the constructor. The value lies inside the mask 3
            // that executeBindings tests, so the next pass rebinds the listeners.
            this.dirtyFlags = 2;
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
        sparseIntArray.put(R.id.image_bg, 5);
        viewsWithIds.put(R.id.transparent_view, 6);
        viewsWithIds.put(R.id.title_layout, 7);
        viewsWithIds.put(R.id.search_layout, 8);
        viewsWithIds.put(R.id.search_icon, 9);
        viewsWithIds.put(R.id.search_edit, 10);
        viewsWithIds.put(R.id.iv_clear, 11);
        viewsWithIds.put(R.id.tv_search, 12);
        viewsWithIds.put(R.id.empty_bg, 13);
        viewsWithIds.put(R.id.tv_no_data, 14);
        viewsWithIds.put(R.id.recycler_view, 15);
        viewsWithIds.put(R.id.bottom_layout, 16);
        viewsWithIds.put(R.id.btn_upload, 17);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false and leaves dirtyFlags unchanged.
        return false;
    }
}
