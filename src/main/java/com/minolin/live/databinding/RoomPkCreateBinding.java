/*
 * Holds typed references to the child views of the fragment_room_pk_create layout, whose root is a
 * FrameLayout. A caller gets one either by inflating the layout and binding it, or by binding a
 * view that already exists. Both inflate overloads end in bind, which looks up thirty-five child
 * IDs in a fixed order, casts each to its declared class and hands them all to the private
 * constructor. The root and children are then read through getRoot and the public final fields,
 * which never change after construction.
 */
package com.minolin.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minolin.live.R;

public final class RoomPkCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Plain View with no cast in bind, so any view class under R.id.basic_select_view is accepted.
   * The same holds for battleSelectView.
   */
  @NonNull
  public final View basicSelectView;

  @NonNull
  public final View battleSelectView;

  @NonNull
  public final ConstraintLayout clPk;

  @NonNull
  public final ConstraintLayout clPkConfirm;

  @NonNull
  public final FrameLayout flBasicLock;

  @NonNull
  public final FrameLayout flBasicMode;

  @NonNull
  public final FrameLayout flBattleLock;

  @NonNull
  public final FrameLayout flBattleMode;

  @NonNull
  public final FrameLayout flModel;

  /**
   * RoundedImageView from an external library. bind casts the found view to this type, so the
   * layout must declare that class, or a subclass of it, here and for ivMode.
   */
  @NonNull
  public final RoundedImageView ivBattleMode;

  @NonNull
  public final RoundedImageView ivMode;

  @NonNull
  public final ImageView ivModel;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llPkMode;

  @NonNull
  public final LinearLayout llTeamSize;

  @NonNull
  public final TextView tvBasicTitle;

  @NonNull
  public final TextView tvBattleTime;

  @NonNull
  public final TextView tvBattleTitle;

  /**
   * SuperTextView from an external library, as are tvNext, tvReturn and tvStart, while the other
   * tv fields are plain TextView. Changing the class in the layout without changing the field type
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final SuperTextView tvCancel;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final SuperTextView tvNext;

  @NonNull
  public final TextView tvPkDuration;

  @NonNull
  public final TextView tvPkMode;

  @NonNull
  public final TextView tvPkTime;

  @NonNull
  public final SuperTextView tvReturn;

  @NonNull
  public final TextView tvSize1;

  @NonNull
  public final TextView tvSize2;

  @NonNull
  public final TextView tvSize3;

  @NonNull
  public final SuperTextView tvStart;

  @NonNull
  public final TextView tvTeamSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTime3;

  @NonNull
  public final TextView tvTips;

  private RoomPkCreateBinding(@NonNull FrameLayout rootView, @NonNull View basicSelectView,
      @NonNull View battleSelectView, @NonNull ConstraintLayout clPk,
      @NonNull ConstraintLayout clPkConfirm, @NonNull FrameLayout flBasicLock,
      @NonNull FrameLayout flBasicMode, @NonNull FrameLayout flBattleLock,
      @NonNull FrameLayout flBattleMode, @NonNull FrameLayout flModel,
      @NonNull RoundedImageView ivBattleMode, @NonNull RoundedImageView ivMode,
      @NonNull ImageView ivModel, @NonNull LinearLayout llDuration, @NonNull LinearLayout llPkMode,
      @NonNull LinearLayout llTeamSize, @NonNull TextView tvBasicTitle,
      @NonNull TextView tvBattleTime, @NonNull TextView tvBattleTitle,
      @NonNull SuperTextView tvCancel, @NonNull TextView tvModel, @NonNull SuperTextView tvNext,
      @NonNull TextView tvPkDuration, @NonNull TextView tvPkMode, @NonNull TextView tvPkTime,
      @NonNull SuperTextView tvReturn, @NonNull TextView tvSize1, @NonNull TextView tvSize2,
      @NonNull TextView tvSize3, @NonNull SuperTextView tvStart, @NonNull TextView tvTeamSize,
      @NonNull TextView tvTime, @NonNull TextView tvTime1, @NonNull TextView tvTime2,
      @NonNull TextView tvTime3, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.basicSelectView = basicSelectView;
    this.battleSelectView = battleSelectView;
    this.clPk = clPk;
    this.clPkConfirm = clPkConfirm;
    this.flBasicLock = flBasicLock;
    this.flBasicMode = flBasicMode;
    this.flBattleLock = flBattleLock;
    this.flBattleMode = flBattleMode;
    this.flModel = flModel;
    this.ivBattleMode = ivBattleMode;
    this.ivMode = ivMode;
    this.ivModel = ivModel;
    this.llDuration = llDuration;
    this.llPkMode = llPkMode;
    this.llTeamSize = llTeamSize;
    this.tvBasicTitle = tvBasicTitle;
    this.tvBattleTime = tvBattleTime;
    this.tvBattleTitle = tvBattleTitle;
    this.tvCancel = tvCancel;
    this.tvModel = tvModel;
    this.tvNext = tvNext;
    this.tvPkDuration = tvPkDuration;
    this.tvPkMode = tvPkMode;
    this.tvPkTime = tvPkTime;
    this.tvReturn = tvReturn;
    this.tvSize1 = tvSize1;
    this.tvSize2 = tvSize2;
    this.tvSize3 = tvSize3;
    this.tvStart = tvStart;
    this.tvTeamSize = tvTeamSize;
    this.tvTime = tvTime;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
    this.tvTips = tvTips;
  }

  /**
   * Returns the FrameLayout that bind received, typed more narrowly than ViewBinding requires so
   * callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. The root is neither attached nor given layout parameters from a
   * container, so the caller has to add getRoot to a container itself.
   */
  @NonNull
  public static RoomPkCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static RoomPkCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still receives parent so the root's layout
    // parameters are built for that container. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_room_pk_create, parent, false);
    if (attachToParent) {
      // Attaches before bind runs, so bind sees the same tree whether or not the root was added to
      // parent.
      parent.addView(root);
    }
    // The cast inside bind fails with ClassCastException unless the inflated root is a
    // FrameLayout.
    return bind(root);
  }

  /**
   * Accepts any already inflated view of this layout. On success every field is non-null. If any
   * of the thirty-five IDs is absent, no binding is returned at all.
   */
  @NonNull
  public static RoomPkCreateBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Labeled block: every null check breaks out to the throw after it, and only a pass that finds
    // every view reaches the return inside.
    missingId: {
      // id is overwritten before each lookup, so it always names the ID being tried when a break
      // leaves the block.
      id = R.id.basic_select_view;
      View basicSelectView = ViewBindings.findChildViewById(rootView, id);
      if (basicSelectView == null) {
        break missingId;
      }

      id = R.id.battle_select_view;
      View battleSelectView = ViewBindings.findChildViewById(rootView, id);
      if (battleSelectView == null) {
        break missingId;
      }

      id = R.id.cl_pk;
      // First cast to a layout class. From here on, a child with the right ID but a different
      // class causes ClassCastException instead of the missing-view exception.
      ConstraintLayout clPk = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPk == null) {
        break missingId;
      }

      id = R.id.cl_pk_confirm;
      ConstraintLayout clPkConfirm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPkConfirm == null) {
        break missingId;
      }

      id = R.id.fl_basic_lock;
      FrameLayout flBasicLock = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBasicLock == null) {
        break missingId;
      }

      id = R.id.fl_basic_mode;
      FrameLayout flBasicMode = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBasicMode == null) {
        break missingId;
      }

      id = R.id.fl_battle_lock;
      FrameLayout flBattleLock = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBattleLock == null) {
        break missingId;
      }

      id = R.id.fl_battle_mode;
      FrameLayout flBattleMode = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBattleMode == null) {
        break missingId;
      }

      id = R.id.fl_model;
      FrameLayout flModel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flModel == null) {
        break missingId;
      }

      id = R.id.iv_battle_mode;
      RoundedImageView ivBattleMode = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBattleMode == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      RoundedImageView ivMode = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.iv_model;
      ImageView ivModel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivModel == null) {
        break missingId;
      }

      id = R.id.ll_duration;
      LinearLayout llDuration = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.ll_pk_mode;
      LinearLayout llPkMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPkMode == null) {
        break missingId;
      }

      id = R.id.ll_team_size;
      LinearLayout llTeamSize = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTeamSize == null) {
        break missingId;
      }

      id = R.id.tv_basic_title;
      TextView tvBasicTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBasicTitle == null) {
        break missingId;
      }

      id = R.id.tv_battle_time;
      TextView tvBattleTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBattleTime == null) {
        break missingId;
      }

      id = R.id.tv_battle_title;
      TextView tvBattleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBattleTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      SuperTextView tvCancel = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_next;
      SuperTextView tvNext = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pk_duration;
      TextView tvPkDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPkDuration == null) {
        break missingId;
      }

      id = R.id.tv_pk_mode;
      TextView tvPkMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPkMode == null) {
        break missingId;
      }

      id = R.id.tv_pk_time;
      TextView tvPkTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPkTime == null) {
        break missingId;
      }

      id = R.id.tv_return;
      SuperTextView tvReturn = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tv_size_1;
      TextView tvSize1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSize1 == null) {
        break missingId;
      }

      id = R.id.tv_size_2;
      TextView tvSize2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSize2 == null) {
        break missingId;
      }

      id = R.id.tv_size_3;
      TextView tvSize3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSize3 == null) {
        break missingId;
      }

      id = R.id.tv_start;
      SuperTextView tvStart = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_team_size;
      TextView tvTeamSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTeamSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_1;
      TextView tvTime1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time_2;
      TextView tvTime2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tv_time_3;
      TextView tvTime3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Arguments must follow the parameter order of the private constructor exactly. Many of them
      // share the type TextView, so swapping two still compiles but stores the wrong view in each
      // field. The FrameLayout cast of rootView runs here, after every child was found.
      return new RoomPkCreateBinding((FrameLayout) rootView, basicSelectView, battleSelectView,
          clPk, clPkConfirm, flBasicLock, flBasicMode, flBattleLock, flBattleMode, flModel,
          ivBattleMode, ivMode, ivModel, llDuration, llPkMode, llTeamSize, tvBasicTitle,
          tvBattleTime, tvBattleTitle, tvCancel, tvModel, tvNext, tvPkDuration, tvPkMode, tvPkTime,
          tvReturn, tvSize1, tvSize2, tvSize3, tvStart, tvTeamSize, tvTime, tvTime1, tvTime2,
          tvTime3, tvTips);
    }
    // getResourceName turns the integer ID into the resource's full name for the message. The
    // exception is unchecked, so callers of bind and inflate need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
