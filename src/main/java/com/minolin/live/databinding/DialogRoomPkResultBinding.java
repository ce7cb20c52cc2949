/*
 * Binds the PK result dialog's FrameLayout root and sixteen required child views, whose fields are
 * filled only through bind. bind looks up the children in a fixed order and reassigns id before
 * each lookup. The first null result leaves the labeled block, and the failed id's resource name
 * then goes into a NullPointerException. The root is cast and an instance built only after all
 * sixteen lookups succeed, so every field of a returned binding is non-null. For example, if both
 * iv_result and tv_won_gold are absent, only iv_result is reported, because it is looked up first.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

/**
 * The PK result dialog (dialog_room_pk_result): its background, title, result badge, the two MVPs,
      the score bar,
 * the gold won and the close button.
 */
public final class DialogRoomPkResultBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as a plain View, so any widget type under bg is accepted.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final FrameLayout flBlueMvp;

  @NonNull
  public final FrameLayout flPkBar;

  @NonNull
  public final FrameLayout flRedMvp;

  @NonNull
  public final ImageView ivBlueAvatar;

  @NonNull
  public final ImageView ivRedAvatar;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llMvp;

  /**
   * Also a plain View; the layout may use any view type for red_bar.
   */
  @NonNull
  public final View redBar;

  @NonNull
  public final TextView tvBlueNick;

  @NonNull
  public final TextView tvBlueValue;

  @NonNull
  public final TextView tvRedNick;

  @NonNull
  public final TextView tvRedValue;

  @NonNull
  public final TextView tvWonGold;

  /**
   * Private, so bind's null checks are the only route to an instance.
   */
  private DialogRoomPkResultBinding(@NonNull FrameLayout rootView, @NonNull View bg,
      @NonNull TextView btnClose, @NonNull FrameLayout flBlueMvp, @NonNull FrameLayout flPkBar,
      @NonNull FrameLayout flRedMvp, @NonNull ImageView ivBlueAvatar, @NonNull ImageView ivRedAvatar,
      @NonNull ImageView ivResult, @NonNull ImageView ivTitle, @NonNull LinearLayout llMvp,
      @NonNull View redBar, @NonNull TextView tvBlueNick, @NonNull TextView tvBlueValue,
      @NonNull TextView tvRedNick, @NonNull TextView tvRedValue, @NonNull TextView tvWonGold) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnClose = btnClose;
    this.flBlueMvp = flBlueMvp;
    this.flPkBar = flPkBar;
    this.flRedMvp = flRedMvp;
    this.ivBlueAvatar = ivBlueAvatar;
    this.ivRedAvatar = ivRedAvatar;
    this.ivResult = ivResult;
    this.ivTitle = ivTitle;
    this.llMvp = llMvp;
    this.redBar = redBar;
    this.tvBlueNick = tvBlueNick;
    this.tvBlueValue = tvBlueValue;
    this.tvRedNick = tvRedNick;
    this.tvRedValue = tvRedValue;
    this.tvWonGold = tvWonGold;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomPkResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // break jumps past the return to the error lines below, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.bg;
      // The generic return type is inferred from the variable, so a view of the wrong type under
      // an id throws ClassCastException here instead of being reported as missing.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_close;
      // Here btn_close must be a TextView, while the mic-list and rank-rule bindings read the same
      // id as an ImageView.
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.fl_blue_mvp;
      FrameLayout flBlueMvp = ViewBindings.findChildViewById(rootView, id);
      if (flBlueMvp == null) {
        break missingId;
      }

      id = R.id.fl_pk_bar;
      FrameLayout flPkBar = ViewBindings.findChildViewById(rootView, id);
      if (flPkBar == null) {
        break missingId;
      }

      id = R.id.fl_red_mvp;
      FrameLayout flRedMvp = ViewBindings.findChildViewById(rootView, id);
      if (flRedMvp == null) {
        break missingId;
      }

      id = R.id.iv_blue_avatar;
      ImageView ivBlueAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueAvatar == null) {
        break missingId;
      }

      id = R.id.iv_red_avatar;
      ImageView ivRedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRedAvatar == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_mvp;
      LinearLayout llMvp = ViewBindings.findChildViewById(rootView, id);
      if (llMvp == null) {
        break missingId;
      }

      id = R.id.red_bar;
      View redBar = ViewBindings.findChildViewById(rootView, id);
      if (redBar == null) {
        break missingId;
      }

      id = R.id.tv_blue_nick;
      TextView tvBlueNick = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueNick == null) {
        break missingId;
      }

      id = R.id.tv_blue_value;
      TextView tvBlueValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueValue == null) {
        break missingId;
      }

      id = R.id.tv_red_nick;
      TextView tvRedNick = ViewBindings.findChildViewById(rootView, id);
      if (tvRedNick == null) {
        break missingId;
      }

      id = R.id.tv_red_value;
      TextView tvRedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRedValue == null) {
        break missingId;
      }

      id = R.id.tv_won_gold;
      TextView tvWonGold = ViewBindings.findChildViewById(rootView, id);
      if (tvWonGold == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout throws ClassCastException
      // even when every child was found.
      return new DialogRoomPkResultBinding((FrameLayout) rootView, bg, btnClose, flBlueMvp, flPkBar,
          flRedMvp, ivBlueAvatar, ivRedAvatar, ivResult, ivTitle, llMvp, redBar, tvBlueNick, tvBlueValue,
          tvRedNick, tvRedValue, tvWonGold);
    }
    // getResourceName returns the full name in the form package:id/entry, for example ending in
    // id/iv_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
