/*
 * Wraps a rule dialog layout. bind locates the close icon, the two rule text views and the title
 * among the ConstraintLayout root's children and returns a binding that holds them, or throws if
 * one is missing. getRoot returns the root that was passed to bind.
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

public final class RuleDialogBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView ivClose;

   @NonNull
   public final TextView tvRule1;

   @NonNull
   public final TextView tvRule2;

   @NonNull
   public final TextView tvTitle;

   private RuleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvRule1, @NonNull TextView tvRule2, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.tvRule1 = tvRule1;
      this.tvRule2 = tvRule2;
      this.tvTitle = tvTitle;
   }

   @NonNull
   @Override
    public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static RuleDialogBinding bind(@NonNull View view) {
      // The order is close icon, rule 1, rule 2, title; e.g. a layout that lacks both rule texts
      // reports tv_rule_1, because the first failure ends the block.
      int id = R.id.iv_close;
      missingId: {
         ImageView ivClose = ViewBindings.findChildViewById(view, id);
         if (ivClose == null) {
            break missingId;
         }

         id = R.id.tv_rule_1;
         TextView tvRule1 = ViewBindings.findChildViewById(view, id);
         if (tvRule1 == null) {
            break missingId;
         }

         id = R.id.tv_rule_2;
         TextView tvRule2 = ViewBindings.findChildViewById(view, id);
         if (tvRule2 == null) {
            break missingId;
         }

         id = R.id.tv_title;
         TextView tvTitle = ViewBindings.findChildViewById(view, id);
         if (tvTitle == null) {
            break missingId;
         }

         return new RuleDialogBinding((ConstraintLayout) view, ivClose, tvRule1, tvRule2, tvTitle);
      }
      // This line is reached only through a break, so id is the id of the view that was not found;
      // getResourceName resolves it for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }
}
