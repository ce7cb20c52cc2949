/*
 * Holds direct references to the ten child views of a layout whose root is a ConstraintLayout, so
 * callers reach each view through a final field instead of repeated lookups. The static bind
 * method looks up every child by resource id in a fixed order. It builds the binding only when all
 * ten are present; otherwise it throws with the name of the first id it could not find. getRoot
 * hands back the root the binding was built from.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;
import com.minolin.live.room.avroom.widget.StrokeTextView;

/**
 * The private constructor means instances come only from bind. Every field is final and set once,
 * so a binding stays tied to the one view tree it was built from.
 */
public final class LudoRoomListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final FrameLayout btnStartGame;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final StrokeTextView tvLudoRooms;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTips;

  private LudoRoomListBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull FrameLayout btnStartGame, @NonNull ImageView ivClose, @NonNull ImageView ivGameIcon,
      @NonNull ImageView ivRecord, @NonNull ImageView ivRule, @NonNull RecyclerView rvRoomList,
      @NonNull StrokeTextView tvLudoRooms, @NonNull TextView tvNoData, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnStartGame = btnStartGame;
    this.ivClose = ivClose;
    this.ivGameIcon = ivGameIcon;
    this.ivRecord = ivRecord;
    this.ivRule = ivRule;
    this.rvRoomList = rvRoomList;
    this.tvLudoRooms = tvLudoRooms;
    this.tvNoData = tvNoData;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LudoRoomListBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break out of the block below, it still holds
    // the id whose lookup failed.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with a single
    // break, skipping construction entirely.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_start_game;
      FrameLayout btnStartGame = ViewBindings.findChildViewById(rootView, id);
      if (btnStartGame == null) {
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

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ivRule = ViewBindings.findChildViewById(rootView, id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.tv_ludo_rooms;
      StrokeTextView tvLudoRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvLudoRooms == null) {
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

      // This cast runs only after all ten lookups succeed. A root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new LudoRoomListBinding((ConstraintLayout) rootView, bg, btnStartGame, ivClose,
          ivGameIcon, ivRecord, ivRule, rvRoomList, tvLudoRooms, tvNoData, tvTips);
    }
    // Turns the numeric id into its package:type/entry resource name, so a missing tv_tips is
    // reported by name instead of as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
