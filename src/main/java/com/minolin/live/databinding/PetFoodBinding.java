/*
 * Wraps a pet food panel whose ConstraintLayout root holds a background view and a RecyclerView
 * list. bind finds both by id and throws if either is absent, naming the one that stopped it.
 */
package com.minolin.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class PetFoodBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final View background;

   @NonNull
   public final RecyclerView petFoodList;

   private PetFoodBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull RecyclerView petFoodList) {
      this.rootView = rootView;
      this.background = background;
      this.petFoodList = petFoodList;
   }

   @NonNull
   @Override
    public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PetFoodBinding bind(@NonNull View view) {
      int id = R.id.bg;
      missingId: {
         // findChildViewById searches the root's children, not the root itself, so the background
         // must be a descendant view that carries the bg id.
         View background = ViewBindings.findChildViewById(view, id);
         if (background == null) {
            break missingId;
         }

         id = R.id.rv_pet_food;
         RecyclerView petFoodList = ViewBindings.findChildViewById(view, id);
         if (petFoodList == null) {
            break missingId;
         }

         return new PetFoodBinding((ConstraintLayout) view, background, petFoodList);
      }
      // getResourceName turns the stored id into its full resource name for the message, in the
      // form package:id/rv_pet_food.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }
}
