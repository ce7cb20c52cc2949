/*
 * Binds a rules dialog layout rooted at a ConstraintLayout and exposes its background, close and
 * icon images, and its title and rules text. bind resolves five children in order. It either
 * returns an instance with every field set or throws, naming the first absent id.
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

public final class GameRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from id bg and typed only as View, so any widget under that id passes.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvTitle;

  private GameRulesBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView ivClose, @NonNull ImageView ivGameIcon, @NonNull TextView tvRules,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivClose = ivClose;
    this.ivGameIcon = ivGameIcon;
    this.tvRules = tvRules;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order bg, iv_close, iv_game_icon, tv_rules, tv_title. A layout missing only
   * tv_title passes the first four checks and fails on the fifth, and the message names tv_title.
   */
  @NonNull
  public static GameRulesBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    missingId: {
      id = R.id.bg;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout; it
      // runs only after all five children were found.
      return new GameRulesBinding((ConstraintLayout) rootView, bgView, ivClose, ivGameIcon, tvRules,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
