/*
 * Binds a password dialog layout rooted at a ConstraintLayout: a background view, a save button, a
 * close icon, an EditText for the password and a title. bind looks up the five children in order
 * and builds the binding only when all exist. Otherwise it throws a NullPointerException carrying
 * the missing id's resource name.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.minolin.live.R;

public final class PasswordDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final SuperTextView btnSave;

  @NonNull
  public final ImageView ivClose;

  /**
   * Reading the entered text is left to the dialog code; this class only keeps the reference.
   */
  @NonNull
  public final EditText pwdEdit;

  @NonNull
  public final TextView tvTitle;

  private PasswordDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull SuperTextView btnSave, @NonNull ImageView ivClose, @NonNull EditText pwdEdit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnSave = btnSave;
    this.ivClose = ivClose;
    this.pwdEdit = pwdEdit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is bg, btn_save, iv_close, pwd_edit, tv_title. A root whose type is not
   * ConstraintLayout can pass every lookup and still fail the cast in the return statement.
   */
  @NonNull
  public static PasswordDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its id.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_save;
      SuperTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pwd_edit;
      EditText pwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwdEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PasswordDialogBinding((ConstraintLayout) rootView, bg, btnSave, ivClose, pwdEdit,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
