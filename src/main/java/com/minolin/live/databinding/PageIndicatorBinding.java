/*
 * Wraps a page layout made of a MagicIndicator, tips and title text views and a ViewPager2 under a
 * ConstraintLayout root. bind resolves the four children in a fixed order and returns the binding
 * only when every one is found. The first absent view ends the search, and its id goes into the
 * thrown message.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;

public final class PageIndicatorBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final MagicIndicator indicator;

   @NonNull
   public final TextView tvTips;

   @NonNull
   public final TextView tvTitle;

   @NonNull
   public final ViewPager2 viewPager;

   private PageIndicatorBinding(@NonNull ConstraintLayout rootView, @NonNull MagicIndicator indicator, @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
      this.rootView = rootView;
      this.indicator = indicator;
      this.tvTips = tvTips;
      this.tvTitle = tvTitle;
      this.viewPager = viewPager;
   }

   @NonNull
   @Override
    public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PageIndicatorBinding bind(@NonNull View view) {
      // Each step stores the id first and then searches, so after a break id names the view that
      // was missing; e.g. if the indicator and tips exist but tv_title does not, vp_page is never
      // searched and the message names tv_title.
      int id = R.id.indicator;
      missingId: {
         MagicIndicator indicator = ViewBindings.findChildViewById(view, id);
         if (indicator == null) {
            break missingId;
         }

         id = R.id.tv_tips;
         TextView tvTips = ViewBindings.findChildViewById(view, id);
         if (tvTips == null) {
            break missingId;
         }

         id = R.id.tv_title;
         TextView tvTitle = ViewBindings.findChildViewById(view, id);
         if (tvTitle == null) {
            break missingId;
         }

         id = R.id.vp_page;
         ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
         if (viewPager == null) {
            break missingId;
         }

         // The cast requires the root itself to be a ConstraintLayout; any other root type throws
         // ClassCastException instead of the missing-view exception.
         return new PageIndicatorBinding((ConstraintLayout) view, indicator, tvTips, tvTitle, viewPager);
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }
}
