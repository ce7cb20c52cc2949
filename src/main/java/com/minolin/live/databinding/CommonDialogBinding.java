/*
 * Holds typed references to the views of a dialog layout whose root is a LinearLayout: a title, a
 * message, a RadioGroup and two text buttons. Instances come only from bind, which resolves each
 * child by ID under an already inflated root and passes them to the private constructor, so every
 * field is set once and is non-null afterwards; no inflate method exists here, so the caller
 * inflates the layout first.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView message;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView title;

  private CommonDialogBinding(@NonNull LinearLayout rootLayout, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull TextView message, @NonNull RadioGroup rg,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.message = message;
    this.rg = rg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the first ID not found, which the lines after the block turn into the error
    // message; the first missing view stops all later lookups.
    int id;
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

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout, just as each assignment above throws it for a found view
      // of the wrong class.
      return new CommonDialogBinding((LinearLayout) rootView, btnCancel, btnOk, message, rg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
