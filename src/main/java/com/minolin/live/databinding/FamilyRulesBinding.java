/*
 * Wraps a LinearLayout whose close button, rules text and title are located by bind. Lookups run
 * in the order close button, rules text, title. The first one that returns null ends the search,
 * and the resource name of that id goes into a NullPointerException message. When all three are
 * found, the root is cast and a holder is returned.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class FamilyRulesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView btnClose;

  public final TextView tvFamilyRules;

  public final TextView tvTitle;

  private FamilyRulesBinding(LinearLayout rootView, ImageView btnClose, TextView tvFamilyRules,
      TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvFamilyRules = tvFamilyRules;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FamilyRulesBinding bind(View rootView) {
    int id;
    // On a missing view, id is left at the id that failed, which feeds the message below.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_family_rules;
      TextView tvFamilyRules = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyRules == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FamilyRulesBinding((LinearLayout) rootView, btnClose, tvFamilyRules, tvTitle);
    }
    // getResourceName gives the full name, e.g. "package:id/tv_title", if only the title is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
