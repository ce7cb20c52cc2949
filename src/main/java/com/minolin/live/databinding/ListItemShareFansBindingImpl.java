/*
 * Concrete data binding for a share-fans list row that fills BaseUserItemBinding's views from
 * mapBindings and has no variables or expressions. The dirty-flag methods only track whether a
 * rebind is pending: invalidateAll sets a flag, and executeBindings clears it without touching any
 * view.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.view.LevelView;

public class ListItemShareFansBindingImpl extends BaseUserItemBinding {
 private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 /**
  * Maps each child view id to its slot in the nine-element bindings array; slot 0 is the root,
  * which the constructor passes as rootLayout.
  */
 private static final SparseIntArray sViewsWithIds = new SparseIntArray();
 static {
  sViewsWithIds.put(R.id.imageView, 1);
  sViewsWithIds.put(R.id.iv_new_user_item_sex, 2);
  sViewsWithIds.put(R.id.level_view_new_user_list, 3);
  sViewsWithIds.put(R.id.item_id_tv, 4);
  sViewsWithIds.put(R.id.tv_new_user_item_age, 5);
  sViewsWithIds.put(R.id.tv_item_name, 6);
  sViewsWithIds.put(R.id.bu_invite, 7);
  sViewsWithIds.put(R.id.iv_share_fans_option, 8);
 }

 public ListItemShareFansBindingImpl( androidx.databinding.DataBindingComponent bindingComponent,  View root) {
  // 9 is the array size: the root plus the eight ids registered above.
  this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
 }
 private ListItemShareFansBindingImpl( androidx.databinding.DataBindingComponent bindingComponent,  View root, Object[] bindings) {
  super(bindingComponent, root, 0
   , (TextView) bindings[7]
   , (RelativeLayout) bindings[0]
   , (CircleImageView) bindings[1]
   , (TextView) bindings[4]
   , (ImageView) bindings[2]
   , (ImageView) bindings[8]
   , (LevelView) bindings[3]
   , (TextView) bindings[6]
   , (TextView) bindings[5]
   );
  this.rootLayout.setTag(null);
  setRootTag(root);
  invalidateAll();
 }
 /**
  * Starts at -1, but the constructor's invalidateAll call replaces it with 0x1, the only flag this
  * class uses.
  */
 private long mDirtyFlags = -1L;
 public void invalidateAll() {
  synchronized (this) {
   mDirtyFlags = 0x1L;
  }
  requestRebind();
 }

 @Override
 public boolean hasPendingBindings() {
  synchronized (this) {
   // Any nonzero value means invalidateAll ran after the last executeBindings.
   if (mDirtyFlags != 0) {
    return true;
   }
  }
  return false;
 }

 @Override
 protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  switch (localFieldId) {
  }
  return false;
 }

 @Override
 protected void executeBindings() {
  synchronized (this) {
   mDirtyFlags = 0;
  }
 }

 @Override
 public boolean setVariable(int variableId, Object variable) {
  return false;
 }
}
