/*
 * Concrete data binding for a LinearLayout screen that holds a title bar and a RecyclerView and
 * passes them to BaseTitleRecyclerBinding. It declares no variables, so its dirty flag only
 * records whether a rebind is pending.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.R;
import com.minolin.live.base.view.TitleBar;

public class TitleRecyclerBinding extends BaseTitleRecyclerBinding {
 private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 /**
  * Slot 1 is the title bar and slot 2 the RecyclerView; slot 0 of the three-element array is the
  * root.
  */
 private static final SparseIntArray sViewsWithIds = new SparseIntArray();
 static {
  sViewsWithIds.put(R.id.title_bar, 1);
  sViewsWithIds.put(R.id.recyclerView, 2);
 }
 private final LinearLayout rootLayout;

 public TitleRecyclerBinding( androidx.databinding.DataBindingComponent bindingComponent,  View root) {
  this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
 }
 private TitleRecyclerBinding( androidx.databinding.DataBindingComponent bindingComponent,  View root, Object[] bindings) {
  super(bindingComponent, root, 0
   , (RecyclerView) bindings[2]
   , (TitleBar) bindings[1]
   );
  // The root is kept in this class rather than in the base and is cast to LinearLayout, so the
  // layout root must be one.
  this.rootLayout = (LinearLayout) bindings[0];
  this.rootLayout.setTag(null);
  setRootTag(root);
  invalidateAll();
 }
 private long mDirtyFlags = -1L;
 public void invalidateAll() {
  synchronized (this) {
   // 0x2 is the only flag set here; executeBindings resets it to 0 without updating any view.
   mDirtyFlags = 0x2L;
  }
  requestRebind();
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
