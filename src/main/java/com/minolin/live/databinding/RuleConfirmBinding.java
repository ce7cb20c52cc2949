/*
 * Holds typed references to four children of a ConstraintLayout root: a background view, a confirm
 * text button, a rule image and a title. Instances come only from bind, which looks up each child
 * by ID under an already inflated root, stops at the first missing one with a NullPointerException
 * naming it, and otherwise builds the binding through the private constructor.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class RuleConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Typed as plain View, so any view class at bg satisfies bind.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final TextView tvTitle;

  private RuleConfirmBinding(@NonNull ConstraintLayout rootLayout, @NonNull View bg,
      @NonNull TextView btnConfirm, @NonNull ImageView ivRule, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.bg = bg;
    this.btnConfirm = btnConfirm;
    this.ivRule = ivRule;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RuleConfirmBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the message below can name the first missing
    // view.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ivRule = ViewBindings.findChildViewById(rootView, id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // all four lookups succeeded.
      return new RuleConfirmBinding((ConstraintLayout) rootView, bg, btnConfirm, ivRule, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
