/*
 * Binds a record dialog layout rooted at a ConstraintLayout, resolving six child views by id in a
 * fixed order and exposing them as final fields. bind is the only way to build an instance: it
 * either returns one with every field set or throws, so no field of a returned object is null. The
 * ids bg, iv_close and iv_game_icon are also looked up by GameRulesBinding in this package.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class GameRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from id bg, and typed only as View, so any widget under that id satisfies the lookup.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final RecyclerView rvRecordList;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTips;

  private GameRecordBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView ivClose, @NonNull ImageView ivGameIcon,
      @NonNull RecyclerView rvRecordList, @NonNull TextView tvNoData, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivClose = ivClose;
    this.ivGameIcon = ivGameIcon;
    this.rvRecordList = rvRecordList;
    this.tvNoData = tvNoData;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order bg, iv_close, iv_game_icon, rv_record_list, tv_no_data, tv_tips. If
   * both iv_close and tv_tips are absent, the exception names only iv_close, because the walk
   * stops at the first miss.
   */
  @NonNull
  public static GameRecordBinding bind(@NonNull View rootView) {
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

      id = R.id.rv_record_list;
      RecyclerView rvRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordList == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new GameRecordBinding((ConstraintLayout) rootView, bgView, ivClose, ivGameIcon,
          rvRecordList, tvNoData, tvTips);
    }
    // Reached only through a break, so id still holds the id of the view that was not found.
    // getResourceName turns that id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
