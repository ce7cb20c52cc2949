/*
 * Wraps a ConstraintLayout-rooted layout of forty-nine child views in final fields. Forty of them
 * form five families (ivHasSign, mask, prizeDay, tvDay and tvPrizeName), each numbered 1 to 7 plus
 * an All variant; the other nine are standalone views, including a PAGView. bind looks up all
 * forty-nine by resource id in declaration order. It either constructs the binding or throws with
 * the name of the first id it could not find. The class only hands out references and never
 * changes the views; getRoot returns the view passed to bind.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

import org.libpag.PAGView;

/**
 * Only bind can create an instance because the constructor is private. Field names mirror the
 * layout ids with underscores dropped and words camel-cased, for example iv_has_sign_all becomes
 * ivHasSignAll.
 */
public final class PetSignInBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the passed view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView bgPet;

  /**
   * First of eight ImageView fields numbered 1 to 7 plus All. The mask, prizeDay, tvDay and
   * tvPrizeName families use the same suffixes, so per-number code can address all five families
   * with one index.
   */
  @NonNull
  public final ImageView ivHasSign1;

  @NonNull
  public final ImageView ivHasSign2;

  @NonNull
  public final ImageView ivHasSign3;

  @NonNull
  public final ImageView ivHasSign4;

  @NonNull
  public final ImageView ivHasSign5;

  @NonNull
  public final ImageView ivHasSign6;

  @NonNull
  public final ImageView ivHasSign7;

  @NonNull
  public final ImageView ivHasSignAll;

  @NonNull
  public final ImageView ivHouse;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Typed as LinearLayout, so bind fails with ClassCastException if the view under ll_row_1 or
   * ll_row_2 is some other class. The binding does not record which numbered views sit in which
   * row.
   */
  @NonNull
  public final LinearLayout llRow1;

  @NonNull
  public final LinearLayout llRow2;

  /**
   * Declared as plain View, so any widget type under the mask ids satisfies bind; only their
   * presence is checked.
   */
  @NonNull
  public final View mask1;

  @NonNull
  public final View mask2;

  @NonNull
  public final View mask3;

  @NonNull
  public final View mask4;

  @NonNull
  public final View mask5;

  @NonNull
  public final View mask6;

  @NonNull
  public final View mask7;

  @NonNull
  public final View maskAll;

  /**
   * The only field typed from org.libpag, so bind requires the view under pet_pag to be a PAGView
   * or a subclass of it.
   */
  @NonNull
  public final PAGView petPag;

  @NonNull
  public final ImageView prizeDay1;

  @NonNull
  public final ImageView prizeDay2;

  @NonNull
  public final ImageView prizeDay3;

  @NonNull
  public final ImageView prizeDay4;

  @NonNull
  public final ImageView prizeDay5;

  @NonNull
  public final ImageView prizeDay6;

  @NonNull
  public final ImageView prizeDay7;

  @NonNull
  public final ImageView prizeDayAll;

  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvDay4;

  @NonNull
  public final TextView tvDay5;

  @NonNull
  public final TextView tvDay6;

  @NonNull
  public final TextView tvDay7;

  @NonNull
  public final TextView tvDayAll;

  @NonNull
  public final TextView tvPrizeName1;

  @NonNull
  public final TextView tvPrizeName2;

  @NonNull
  public final TextView tvPrizeName3;

  @NonNull
  public final TextView tvPrizeName4;

  @NonNull
  public final TextView tvPrizeName5;

  @NonNull
  public final TextView tvPrizeName6;

  @NonNull
  public final TextView tvPrizeName7;

  @NonNull
  public final TextView tvPrizeNameAll;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvToHouse;

  /**
   * Receives every view bind resolved, in the exact order of the field declarations. Adding a view
   * means extending the field list, this parameter list, the assignments and the call in bind
   * together, because the arguments are matched by position.
   */
  private PetSignInBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView bgPet, @NonNull ImageView ivHasSign1, @NonNull ImageView ivHasSign2,
      @NonNull ImageView ivHasSign3, @NonNull ImageView ivHasSign4, @NonNull ImageView ivHasSign5,
      @NonNull ImageView ivHasSign6, @NonNull ImageView ivHasSign7,
      @NonNull ImageView ivHasSignAll, @NonNull ImageView ivHouse, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llRow1, @NonNull LinearLayout llRow2, @NonNull View mask1,
      @NonNull View mask2, @NonNull View mask3, @NonNull View mask4, @NonNull View mask5,
      @NonNull View mask6, @NonNull View mask7, @NonNull View maskAll, @NonNull PAGView petPag,
      @NonNull ImageView prizeDay1, @NonNull ImageView prizeDay2, @NonNull ImageView prizeDay3,
      @NonNull ImageView prizeDay4, @NonNull ImageView prizeDay5, @NonNull ImageView prizeDay6,
      @NonNull ImageView prizeDay7, @NonNull ImageView prizeDayAll, @NonNull TextView tvDay1,
      @NonNull TextView tvDay2, @NonNull TextView tvDay3, @NonNull TextView tvDay4,
      @NonNull TextView tvDay5, @NonNull TextView tvDay6, @NonNull TextView tvDay7,
      @NonNull TextView tvDayAll, @NonNull TextView tvPrizeName1, @NonNull TextView tvPrizeName2,
      @NonNull TextView tvPrizeName3, @NonNull TextView tvPrizeName4, @NonNull TextView tvPrizeName5,
      @NonNull TextView tvPrizeName6, @NonNull TextView tvPrizeName7,
      @NonNull TextView tvPrizeNameAll, @NonNull TextView tvTips, @NonNull TextView tvToHouse) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgPet = bgPet;
    this.ivHasSign1 = ivHasSign1;
    this.ivHasSign2 = ivHasSign2;
    this.ivHasSign3 = ivHasSign3;
    this.ivHasSign4 = ivHasSign4;
    this.ivHasSign5 = ivHasSign5;
    this.ivHasSign6 = ivHasSign6;
    this.ivHasSign7 = ivHasSign7;
    this.ivHasSignAll = ivHasSignAll;
    this.ivHouse = ivHouse;
    this.ivTitle = ivTitle;
    this.llRow1 = llRow1;
    this.llRow2 = llRow2;
    this.mask1 = mask1;
    this.mask2 = mask2;
    this.mask3 = mask3;
    this.mask4 = mask4;
    this.mask5 = mask5;
    this.mask6 = mask6;
    this.mask7 = mask7;
    this.maskAll = maskAll;
    this.petPag = petPag;
    this.prizeDay1 = prizeDay1;
    this.prizeDay2 = prizeDay2;
    this.prizeDay3 = prizeDay3;
    this.prizeDay4 = prizeDay4;
    this.prizeDay5 = prizeDay5;
    this.prizeDay6 = prizeDay6;
    this.prizeDay7 = prizeDay7;
    this.prizeDayAll = prizeDayAll;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDay3 = tvDay3;
    this.tvDay4 = tvDay4;
    this.tvDay5 = tvDay5;
    this.tvDay6 = tvDay6;
    this.tvDay7 = tvDay7;
    this.tvDayAll = tvDayAll;
    this.tvPrizeName1 = tvPrizeName1;
    this.tvPrizeName2 = tvPrizeName2;
    this.tvPrizeName3 = tvPrizeName3;
    this.tvPrizeName4 = tvPrizeName4;
    this.tvPrizeName5 = tvPrizeName5;
    this.tvPrizeName6 = tvPrizeName6;
    this.tvPrizeName7 = tvPrizeName7;
    this.tvPrizeNameAll = tvPrizeNameAll;
    this.tvTips = tvTips;
    this.tvToHouse = tvToHouse;
  }

  /**
   * Returns the same instance bind received, so the root is never looked up again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetSignInBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so a break leaves it naming the view that was absent.
    int id;
    // Any null result breaks out of this block to the throw below, so construction happens only
    // when every lookup succeeded.
    missingId: {
      // Lookups run in field order, so when several ids are missing the error names the earliest;
      // with bg and bg_pet both absent, bg is reported.
      id = R.id.bg;
      // findChildViewById returns a generic type, so each assignment also casts. A view of the
      // wrong class under an id throws ClassCastException instead of reaching the missing-view
      // path.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_pet;
      ImageView bgPet = ViewBindings.findChildViewById(rootView, id);
      if (bgPet == null) {
        break missingId;
      }

      // Each of the eight ivHasSign lookups stops the whole bind on its own absence, so a layout
      // lacking any one of them cannot be bound at all.
      id = R.id.iv_has_sign_1;
      ImageView ivHasSign1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHasSign1 == null) {
        break missingId;
      }

      id = R.id.iv_has_sign_2;
      ImageView ivHasSign2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHasSign2 == null) {
        break missingId;
      }

      id = R.id.iv_has_sign_3;
      ImageView ivHasSign3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHasSign3 == null) {
        break missingId;
      }

      id = R.id.iv_has_sign_4;
      ImageView ivHasSign4 = ViewBindings.findChildViewById(rootView, id);
      if (ivHasSign4 == null) {
        break missingId;
      }

      id = R.id.iv_has_sign_5;
      ImageView ivHasSign5 = ViewBindings.findChildViewById(rootView, id);
      if (ivHasSign5 == null) {
        break missingId;
      }

      id = R.id.iv_has_sign_6;
      ImageView ivHasSign6 = ViewBindings.findChildViewById(rootView, id);
      if (ivHasSign6 == null) {
        break missingId;
      }

      id = R.id.iv_has_sign_7;
      ImageView ivHasSign7 = ViewBindings.findChildViewById(rootView, id);
      if (ivHasSign7 == null) {
        break missingId;
      }

      id = R.id.iv_has_sign_all;
      ImageView ivHasSignAll = ViewBindings.findChildViewById(rootView, id);
      if (ivHasSignAll == null) {
        break missingId;
      }

      id = R.id.iv_house;
      ImageView ivHouse = ViewBindings.findChildViewById(rootView, id);
      if (ivHouse == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_row_1;
      LinearLayout llRow1 = ViewBindings.findChildViewById(rootView, id);
      if (llRow1 == null) {
        break missingId;
      }

      id = R.id.ll_row_2;
      LinearLayout llRow2 = ViewBindings.findChildViewById(rootView, id);
      if (llRow2 == null) {
        break missingId;
      }

      // The masks follow the same stop-on-first-absence rule. Being plain View, they accept
      // whatever widget sits under their ids.
      id = R.id.mask_1;
      View mask1 = ViewBindings.findChildViewById(rootView, id);
      if (mask1 == null) {
        break missingId;
      }

      id = R.id.mask_2;
      View mask2 = ViewBindings.findChildViewById(rootView, id);
      if (mask2 == null) {
        break missingId;
      }

      id = R.id.mask_3;
      View mask3 = ViewBindings.findChildViewById(rootView, id);
      if (mask3 == null) {
        break missingId;
      }

      id = R.id.mask_4;
      View mask4 = ViewBindings.findChildViewById(rootView, id);
      if (mask4 == null) {
        break missingId;
      }

      id = R.id.mask_5;
      View mask5 = ViewBindings.findChildViewById(rootView, id);
      if (mask5 == null) {
        break missingId;
      }

      id = R.id.mask_6;
      View mask6 = ViewBindings.findChildViewById(rootView, id);
      if (mask6 == null) {
        break missingId;
      }

      id = R.id.mask_7;
      View mask7 = ViewBindings.findChildViewById(rootView, id);
      if (mask7 == null) {
        break missingId;
      }

      id = R.id.mask_all;
      View maskAll = ViewBindings.findChildViewById(rootView, id);
      if (maskAll == null) {
        break missingId;
      }

      // Passing the null check is not enough here: the implicit cast also demands a PAGView, so a
      // different widget under pet_pag fails with ClassCastException.
      id = R.id.pet_pag;
      PAGView petPag = ViewBindings.findChildViewById(rootView, id);
      if (petPag == null) {
        break missingId;
      }

      // The prize_day lookups come after the masks and the PAGView. A layout missing both mask_3
      // and prize_day_3 therefore reports mask_3.
      id = R.id.prize_day_1;
      ImageView prizeDay1 = ViewBindings.findChildViewById(rootView, id);
      if (prizeDay1 == null) {
        break missingId;
      }

      id = R.id.prize_day_2;
      ImageView prizeDay2 = ViewBindings.findChildViewById(rootView, id);
      if (prizeDay2 == null) {
        break missingId;
      }

      id = R.id.prize_day_3;
      ImageView prizeDay3 = ViewBindings.findChildViewById(rootView, id);
      if (prizeDay3 == null) {
        break missingId;
      }

      id = R.id.prize_day_4;
      ImageView prizeDay4 = ViewBindings.findChildViewById(rootView, id);
      if (prizeDay4 == null) {
        break missingId;
      }

      id = R.id.prize_day_5;
      ImageView prizeDay5 = ViewBindings.findChildViewById(rootView, id);
      if (prizeDay5 == null) {
        break missingId;
      }

      id = R.id.prize_day_6;
      ImageView prizeDay6 = ViewBindings.findChildViewById(rootView, id);
      if (prizeDay6 == null) {
        break missingId;
      }

      id = R.id.prize_day_7;
      ImageView prizeDay7 = ViewBindings.findChildViewById(rootView, id);
      if (prizeDay7 == null) {
        break missingId;
      }

      id = R.id.prize_day_all;
      ImageView prizeDayAll = ViewBindings.findChildViewById(rootView, id);
      if (prizeDayAll == null) {
        break missingId;
      }

      // The tvDay family starts here; each lookup must return a TextView or subclass, or the
      // assignment cast fails.
      id = R.id.tv_day_1;
      TextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_day_2;
      TextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }

      id = R.id.tv_day_3;
      TextView tvDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay3 == null) {
        break missingId;
      }

      id = R.id.tv_day_4;
      TextView tvDay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay4 == null) {
        break missingId;
      }

      id = R.id.tv_day_5;
      TextView tvDay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay5 == null) {
        break missingId;
      }

      id = R.id.tv_day_6;
      TextView tvDay6 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay6 == null) {
        break missingId;
      }

      id = R.id.tv_day_7;
      TextView tvDay7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay7 == null) {
        break missingId;
      }

      id = R.id.tv_day_all;
      TextView tvDayAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDayAll == null) {
        break missingId;
      }

      // The tvPrizeName family is checked last among the numbered groups, after all tvDay lookups
      // have succeeded.
      id = R.id.tv_prize_name_1;
      TextView tvPrizeName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName1 == null) {
        break missingId;
      }

      id = R.id.tv_prize_name_2;
      TextView tvPrizeName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName2 == null) {
        break missingId;
      }

      id = R.id.tv_prize_name_3;
      TextView tvPrizeName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName3 == null) {
        break missingId;
      }

      id = R.id.tv_prize_name_4;
      TextView tvPrizeName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName4 == null) {
        break missingId;
      }

      id = R.id.tv_prize_name_5;
      TextView tvPrizeName5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName5 == null) {
        break missingId;
      }

      id = R.id.tv_prize_name_6;
      TextView tvPrizeName6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName6 == null) {
        break missingId;
      }

      id = R.id.tv_prize_name_7;
      TextView tvPrizeName7 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName7 == null) {
        break missingId;
      }

      id = R.id.tv_prize_name_all;
      TextView tvPrizeNameAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeNameAll == null) {
        break missingId;
      }

      // The two standalone TextViews close the lookup chain. Reaching the return below means all
      // forty-nine children were found with the expected types.
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_to_house;
      TextView tvToHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvToHouse == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child lookup succeeds, so a root of
      // another type throws ClassCastException rather than the missing-view NullPointerException.
      return new PetSignInBinding((ConstraintLayout) rootView, bg, bgPet, ivHasSign1, ivHasSign2,
          ivHasSign3, ivHasSign4, ivHasSign5, ivHasSign6, ivHasSign7, ivHasSignAll, ivHouse,
          ivTitle, llRow1, llRow2, mask1, mask2, mask3, mask4, mask5, mask6, mask7, maskAll, petPag,
          prizeDay1, prizeDay2, prizeDay3, prizeDay4, prizeDay5, prizeDay6, prizeDay7, prizeDayAll,
          tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7, tvDayAll, tvPrizeName1,
          tvPrizeName2, tvPrizeName3, tvPrizeName4, tvPrizeName5, tvPrizeName6, tvPrizeName7,
          tvPrizeNameAll, tvTips, tvToHouse);
    }
    // id still holds the value set just before the failed lookup. getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
