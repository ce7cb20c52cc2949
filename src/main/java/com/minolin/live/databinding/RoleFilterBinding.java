/*
 * Binds a LinearLayout-rooted layout with six children: a title, two TextView buttons, and a
 * RadioGroup with two RadioButtons. bind looks up the six children by id and throws with the id's
 * resource name if any is absent. getRoot returns the root passed in.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class RoleFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RadioButton rbAdminAndChief;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only entry point. Arguments are matched to fields by position.
   */
  private RoleFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull RadioButton rbAdminAndChief, @NonNull RadioButton rbAll,
      @NonNull RadioGroup radioGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.rbAdminAndChief = rbAdminAndChief;
    this.rbAll = rbAll;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoleFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. If rb_all
    // is absent, the three earlier lookups succeed and rg is never searched.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.rb_admin_and_chief;
      RadioButton rbAdminAndChief = ViewBindings.findChildViewById(rootView, id);
      if (rbAdminAndChief == null) {
        break missingId;
      }

      id = R.id.rb_all;
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      // The field is named radioGroup while its layout id is rg; both names must be kept in step
      // if either changes.
      id = R.id.rg;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six children are found, so a root of another
      // type throws ClassCastException here.
      return new RoleFilterBinding((LinearLayout) rootView, btnCancel, btnOk, rbAdminAndChief,
          rbAll, radioGroup, title);
    }
    // Turns the failing numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
