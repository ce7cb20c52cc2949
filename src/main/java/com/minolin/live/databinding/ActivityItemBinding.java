/*
 * Binds an activity item layout that takes no variables. The public constructor maps the root's
 * views into a two-slot array, takes the container from slot 0 and the icon from slot 1, then
 * marks itself dirty. Because no variable or observable field is accepted, a rebind only clears
 * the dirty flag.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minolin.live.R;

public class ActivityItemBinding extends ActivityItemBaseBinding {
   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   @Nullable
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;

   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // The icon is found by its resource id and placed in slot 1; slot 0 is left for the root.
      sViewsWithIds.put(R.id.iv_activity, 1);
   }

   public ActivityItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      // The 2 is the slot count, one more than the highest index in sViewsWithIds.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
   }

   private ActivityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 0 is the root's slot, so the container field and the root are the same LinearLayout.
      super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[0]);
      this.mDirtyFlags = -1;
      this.container.setTag((Object) null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   public void invalidateAll() {
      synchronized (this) {
         // Setting 1 makes hasPendingBindings return true until executeBindings resets the flags
         // to 0.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int branch) {
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
