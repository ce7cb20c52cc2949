/*
 * Wraps a reward view. bind finds the reward icon and the reward text among the ConstraintLayout
 * root's children and builds a binding in which rootView and rewardLayout are the same object. If
 * the icon or the text is missing, it throws with the id that was being searched.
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

public final class RewardBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView rewardIcon;

   @NonNull
   public final ConstraintLayout rewardLayout;

   @NonNull
   public final TextView rewardText;

   private RewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView rewardIcon, @NonNull ConstraintLayout rewardLayout, @NonNull TextView rewardText) {
      this.rootView = rootView;
      this.rewardIcon = rewardIcon;
      this.rewardLayout = rewardLayout;
      this.rewardText = rewardText;
   }

   @NonNull
   @Override
    public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static RewardBinding bind(@NonNull View view) {
      // The icon is looked up first, so when both children are absent the message names iv_reward.
      int id = R.id.iv_reward;
      missingId: {
         ImageView rewardIcon = ViewBindings.findChildViewById(view, id);
         if (rewardIcon == null) {
            break missingId;
         }

         // The root view itself doubles as the reward layout.
         ConstraintLayout rewardLayout = (ConstraintLayout) view;
         id = R.id.tv_reward;
         TextView rewardText = ViewBindings.findChildViewById(view, id);
         if (rewardText == null) {
            break missingId;
         }

         // rewardLayout is passed twice: once as rootView for getRoot, and once as the public
         // rewardLayout field.
         return new RewardBinding(rewardLayout, rewardIcon, rewardLayout, rewardText);
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }
}
