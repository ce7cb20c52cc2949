/*
 * Binds a phone login form. The constructor maps eleven views into slots; it hands the buttons,
 * code row, four text fields, two input layouts and toolbar to LoginFormBaseBinding, keeps the
 * root LinearLayout, and requests a rebind. executeBindings then sets the click listener of both
 * buttons to the inherited clickHandler. A long of dirty flags, guarded by the instance lock,
 * decides whether that step runs; no variable or observable field is accepted.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

public class PhoneLoginFormBinding extends LoginFormBaseBinding {
   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   @Nullable
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   @NonNull
   private final LinearLayout mboundView0;

   static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Slots 3 to 10 are found by id. The buttons in slots 1 and 2 are not listed, so mapBindings
      // fills them from their binding tags.
      sViewsWithIds.put(R.id.toolbar, 3);
      sViewsWithIds.put(R.id.til_phone, 4);
      sViewsWithIds.put(R.id.et_phone, 5);
      sViewsWithIds.put(R.id.code_layout, 6);
      sViewsWithIds.put(R.id.et_code, 7);
      sViewsWithIds.put(R.id.tl_password, 8);
      sViewsWithIds.put(R.id.et_password, 9);
      sViewsWithIds.put(R.id.confirmPw, 10);
   }

   public PhoneLoginFormBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
   }

   private PhoneLoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot order differs from argument order; e.g. slot 10 becomes confirmPasswordField and slot
      // 7 becomes codeField, so a layout change must update both the id map and these indexes.
      super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2], (LinearLayout) bindings[6], (EditText) bindings[10], (EditText) bindings[7], (EditText) bindings[9], (EditText) bindings[5], (TextInputLayout) bindings[4], (TextInputLayout) bindings[8], (AppToolBar) bindings[3]);
      this.mDirtyFlags = -1;
      this.firstButton.setTag((Object) null);
      this.secondButton.setTag((Object) null);
      this.mboundView0 = (LinearLayout) bindings[0];
      this.mboundView0.setTag((Object) null);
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
         // Bit 2 lies inside the mask 3 tested by executeBindings, so a full invalidation always
         // sets the button listeners again.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int branch) {
      return false;
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags = 0L;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         // Because the flags are cleared inside the lock, hasPendingBindings reports false once a
         // pass has begun.
         this.mDirtyFlags = 0L;
      }

      View.OnClickListener clickHandlerJavaLangObjectAndroidViewViewOnClickListener = this.clickHandler;
      if ((dirtyFlags & 3L) != 0L) {
         this.firstButton.setOnClickListener(clickHandlerJavaLangObjectAndroidViewViewOnClickListener);
         this.secondButton.setOnClickListener(clickHandlerJavaLangObjectAndroidViewViewOnClickListener);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
