/*
 * Data binding for a user row that shows a user's name. It fills ListItemFriendBinding's views
 * from a four-slot mapBindings array and binds userInfo's name into tvText. setUserInfo and
 * invalidateAll set dirty bits and request a rebind; executeBindings takes and clears the bits,
 * then writes the name.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.minolin.live.R;

public class UserNameItemBinding extends ListItemFriendBinding {
 private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 private static final SparseIntArray sViewsWithIds = new SparseIntArray();
 static {
  sViewsWithIds.put(R.id.imageView, 2);
  // imageView and top_line are found by id; slot 1, the text view, has no id entry here, and slot
  // 0 is the root.
  sViewsWithIds.put(R.id.top_line, 3);
 }

 public UserNameItemBinding( androidx.databinding.DataBindingComponent bindingComponent,  View root) {
  this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
 }
 private UserNameItemBinding( androidx.databinding.DataBindingComponent bindingComponent,  View root, Object[] bindings) {
  super(bindingComponent, root, 0
   , (RelativeLayout) bindings[0]
   , (ImageView) bindings[2]
   , (View) bindings[3]
   , (TextView) bindings[1]
   );
  this.itemLayout.setTag(null);
  this.tvText.setTag(null);
  setRootTag(root);
  invalidateAll();
 }
 // bit 0: user info changed, bit 1: full rebind
 private long mDirtyFlags = -1L;
 public void invalidateAll() {
  synchronized (this) {
   mDirtyFlags = 0x2L;
  }
  requestRebind();
 }

 @Override
 public void setUserInfo(UserInfo userInfo) {
  // The field is written before the dirty bit is set, so a rebind triggered by the flag reads the
  // new value.
  this.userInfo = userInfo;
  synchronized (this) {
   mDirtyFlags |= 0x1L;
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
  long dirtyFlags = 0;
  synchronized (this) {
   dirtyFlags = mDirtyFlags;
   mDirtyFlags = 0;
  }
  UserInfo userInfo = this.userInfo;
  String userInfoName = null;

  // Either bit triggers the update. After invalidateAll (0x2) and then setUserInfo, flags are 0x3,
  // and 0x3 & 0x3 is nonzero, so the name is read. A null userInfo leaves userInfoName null, and
  // that null is passed to setText.
  if ((dirtyFlags & 0x3L) != 0) {
   if (userInfo != null) {
    userInfoName = userInfo.getName();
   }
  }
  if ((dirtyFlags & 0x3L) != 0) {
   androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, userInfoName);
  }
 }

 @Override
 public boolean setVariable(int variableId, Object variable) {
  return false;
 }
}
