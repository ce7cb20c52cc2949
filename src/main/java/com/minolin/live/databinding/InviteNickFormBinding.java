/*
 * Binds an invite and nickname form to click handling. The constructor maps the root's 13 views
 * into slots, passes twelve of them to FormToolbarBinding, clears the binding tags of the five
 * clickable views and the root, and requests a rebind. executeBindings then gives the title text,
 * both radio buttons, the second frame layout and the footer text whatever clickListener holds at
 * that moment. Dirty flags, read and written under the instance lock, carry the work from
 * invalidateAll to executeBindings; no variable or observable field is accepted.
 */
package com.minolin.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

public class InviteNickFormBinding extends FormToolbarBinding {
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
      // Slots 6 to 12 are found by resource id. Slots 1 to 5 are not listed, so mapBindings fills
      // them from the views' binding tags, and slot 0 is the root.
      sViewsWithIds.put(R.id.toolbar, 6);
      sViewsWithIds.put(R.id.til_phone, 7);
      sViewsWithIds.put(R.id.et_nick, 8);
      sViewsWithIds.put(R.id.til_invite_code, 9);
      sViewsWithIds.put(R.id.et_invite_code, 10);
      sViewsWithIds.put(R.id.code_layout, 11);
      sViewsWithIds.put(R.id.civ_avatar, 12);
   }

   public InviteNickFormBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
   }

   private InviteNickFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The argument order must match the FormToolbarBinding constructor: slot 12 is passed first
      // and slot 1 last, so a layout change must update both the id map and these indexes.
      super(bindingComponent, root, 0, (ImageView) bindings[12], (FrameLayout) bindings[11], (EditText) bindings[10], (EditText) bindings[8], (TextView) bindings[5], (RadioButton) bindings[2], (RadioButton) bindings[3], (FrameLayout) bindings[4], (TextInputLayout) bindings[9], (TextInputLayout) bindings[7], (AppToolBar) bindings[6], (TextView) bindings[1]);
      this.mDirtyFlags = -1;
      this.mboundView0 = (LinearLayout) bindings[0];
      // Clearing the tags means the views no longer carry the markers that mapBindings read.
      this.mboundView0.setTag((Object) null);
      this.titleText.setTag((Object) null);
      this.radioOne.setTag((Object) null);
      this.radioTwo.setTag((Object) null);
      this.frameLayout2.setTag((Object) null);
      this.footerText.setTag((Object) null);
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
         // 2 is a bit inside the mask 3 that executeBindings tests; e.g. 2 & 3 = 2, which is
         // non-zero, so the listeners are set again.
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
         // The flags are read and cleared together under the lock, so an invalidation that arrives
         // after this point is kept for the next pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      View.OnClickListener clickHandlerJavaLangObjectAndroidViewViewOnClickListener = this.clickListener;
      if ((dirtyFlags & 3L) != 0L) {
         this.titleText.setOnClickListener(clickHandlerJavaLangObjectAndroidViewViewOnClickListener);
         this.radioOne.setOnClickListener(clickHandlerJavaLangObjectAndroidViewViewOnClickListener);
         this.radioTwo.setOnClickListener(clickHandlerJavaLangObjectAndroidViewViewOnClickListener);
         this.frameLayout2.setOnClickListener(clickHandlerJavaLangObjectAndroidViewViewOnClickListener);
         this.footerText.setOnClickListener(clickHandlerJavaLangObjectAndroidViewViewOnClickListener);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
