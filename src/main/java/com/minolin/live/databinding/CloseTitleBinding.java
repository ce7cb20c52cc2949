/*
 * Wraps a close-title ConstraintLayout. bind looks up the close icon and the title text among the
 * root's descendants and builds the binding only when both exist. Otherwise it throws, naming the
 * first id it could not find.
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

public final class CloseTitleBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView ivClose;

   @NonNull
   public final TextView tvTitle;

   private CloseTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.tvTitle = tvTitle;
   }

   @NonNull
   @Override
    public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CloseTitleBinding bind(@NonNull View view) {
      // id always holds the id being searched, so the exception after the block names the missing
      // view; e.g. if iv_close is found but tv_title is not, the message names tv_title.
      int id = R.id.iv_close;
      missingId: {
         ImageView ivClose = ViewBindings.findChildViewById(view, id);
         if (ivClose == null) {
            break missingId;
         }

         id = R.id.tv_title;
         TextView tvTitle = ViewBindings.findChildViewById(view, id);
         if (tvTitle == null) {
            break missingId;
         }

         return new CloseTitleBinding((ConstraintLayout) view, ivClose, tvTitle);
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }
}
