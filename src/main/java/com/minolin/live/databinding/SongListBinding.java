/*
 * Holds typed references to a ConstraintLayout-rooted layout with six RecyclerViews, three
 * ConstraintLayout containers, two ImageViews, two TextViews and a background view. bind searches
 * under the root for 14 required ids, checking each for null in alphabetical order of the id
 * names, and throws a NullPointerException naming the first absent one. When all are found, the
 * private constructor stores them and getRoot returns the root.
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

/**
 * Instances come only from bind, so every field of an existing instance is non-null.
 */
public final class SongListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final RecyclerView birthdayList;

  @NonNull
  public final RecyclerView bossList;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final RecyclerView cpList;

  /**
   * ivBack and ivClose come from separate required ids; any layout bound here must contain both,
   * even if one is never shown.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  /**
   * The views under ll_grid_1 to ll_grid_3 must each be a ConstraintLayout; a LinearLayout under
   * one of these ids fails bind with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llGrid1;

  @NonNull
  public final ConstraintLayout llGrid2;

  @NonNull
  public final ConstraintLayout llGrid3;

  @NonNull
  public final RecyclerView musicList;

  @NonNull
  public final RecyclerView poetryList;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private SongListBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull RecyclerView birthdayList, @NonNull RecyclerView bossList,
      @NonNull RecyclerView chatList, @NonNull RecyclerView cpList, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout llGrid1,
      @NonNull ConstraintLayout llGrid2, @NonNull ConstraintLayout llGrid3,
      @NonNull RecyclerView musicList, @NonNull RecyclerView poetryList, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.birthdayList = birthdayList;
    this.bossList = bossList;
    this.chatList = chatList;
    this.cpList = cpList;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llGrid1 = llGrid1;
    this.llGrid2 = llGrid2;
    this.llGrid3 = llGrid3;
    this.musicList = musicList;
    this.poetryList = poetryList;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, which decides which id is reported when
      // several are missing: with both cp_list and tv_tips absent, cp_list is named.
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.birthday_list;
      RecyclerView birthdayList = ViewBindings.findChildViewById(rootView, id);
      if (birthdayList == null) {
        break missingId;
      }

      id = R.id.boss_list;
      RecyclerView bossList = ViewBindings.findChildViewById(rootView, id);
      if (bossList == null) {
        break missingId;
      }

      id = R.id.chat_list;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.cp_list;
      RecyclerView cpList = ViewBindings.findChildViewById(rootView, id);
      if (cpList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The numbered grid ids sort before music_list and poetry_list, so the grids are checked in
      // the middle of the chain rather than at the end.
      id = R.id.ll_grid_1;
      ConstraintLayout llGrid1 = ViewBindings.findChildViewById(rootView, id);
      if (llGrid1 == null) {
        break missingId;
      }

      id = R.id.ll_grid_2;
      ConstraintLayout llGrid2 = ViewBindings.findChildViewById(rootView, id);
      if (llGrid2 == null) {
        break missingId;
      }

      id = R.id.ll_grid_3;
      ConstraintLayout llGrid3 = ViewBindings.findChildViewById(rootView, id);
      if (llGrid3 == null) {
        break missingId;
      }

      id = R.id.music_list;
      RecyclerView musicList = ViewBindings.findChildViewById(rootView, id);
      if (musicList == null) {
        break missingId;
      }

      id = R.id.poetry_list;
      RecyclerView poetryList = ViewBindings.findChildViewById(rootView, id);
      if (poetryList == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local is non-null here; the root cast is the only remaining way to fail, with a
      // ClassCastException when the root is not a ConstraintLayout.
      return new SongListBinding((ConstraintLayout) rootView, bg, birthdayList, bossList, chatList,
          cpList, ivBack, ivClose, llGrid1, llGrid2, llGrid3, musicList, poetryList, tvTips,
          tvTitle);
    }
    // Reached only by a break; getResourceName maps the failing integer id to its full resource
    // name for the message, for example one ending in id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
