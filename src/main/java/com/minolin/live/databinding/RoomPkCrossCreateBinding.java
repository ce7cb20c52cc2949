/*
 * Holds typed references to the child views of the fragment_room_pk_cross_create layout, which is
 * rooted in a FrameLayout. Two of its children are wrapped in their own binding classes instead of
 * being kept as views. Both inflate overloads inflate the layout and pass the root to bind, which
 * looks up each child ID in a fixed order. For the two wrapped IDs, bind finds the view and then
 * calls InviteFriendsBinding.bind or MatchingDialogBinding.bind on it. The finished references are
 * read through getRoot and public final fields, with the nested bindings reached through
 * pkInviteBinding and pkMatchBinding.
 */
package com.minolin.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minolin.live.R;

public final class RoomPkCrossCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View basicSelectView;

  @NonNull
  public final View battleSelectView;

  @NonNull
  public final ConstraintLayout clPk;

  @NonNull
  public final FrameLayout flBasicLock;

  @NonNull
  public final FrameLayout flBasicMode;

  @NonNull
  public final FrameLayout flBattleLock;

  @NonNull
  public final FrameLayout flBattleMode;

  @NonNull
  public final RoundedImageView ivMode;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final LinearLayout llPkMode;

  /**
   * A nested binding rather than a view. Its own fields give access to what lies under
   * R.id.pk_invite_binding, and pkMatchBinding works the same way.
   */
  @NonNull
  public final InviteFriendsBinding pkInviteBinding;

  @NonNull
  public final MatchingDialogBinding pkMatchBinding;

  /**
   * SwitchButton from an external library. bind casts to it, so the layout must declare that class
   * under R.id.switch_accept_invite.
   */
  @NonNull
  public final SwitchButton switchAcceptInvite;

  @NonNull
  public final TextView tvAcceptInvite;

  @NonNull
  public final TextView tvBasicTitle;

  @NonNull
  public final TextView tvBattleTitle;

  @NonNull
  public final SuperTextView tvInviteFriends;

  @NonNull
  public final TextView tvPkMode;

  @NonNull
  public final SuperTextView tvRandomMatching;

  private RoomPkCrossCreateBinding(@NonNull FrameLayout rootView, @NonNull View basicSelectView,
      @NonNull View battleSelectView, @NonNull ConstraintLayout clPk,
      @NonNull FrameLayout flBasicLock, @NonNull FrameLayout flBasicMode,
      @NonNull FrameLayout flBattleLock, @NonNull FrameLayout flBattleMode,
      @NonNull RoundedImageView ivMode, @NonNull LinearLayout llInvite,
      @NonNull LinearLayout llPkMode, @NonNull InviteFriendsBinding pkInviteBinding,
      @NonNull MatchingDialogBinding pkMatchBinding, @NonNull SwitchButton switchAcceptInvite,
      @NonNull TextView tvAcceptInvite, @NonNull TextView tvBasicTitle,
      @NonNull TextView tvBattleTitle, @NonNull SuperTextView tvInviteFriends,
      @NonNull TextView tvPkMode, @NonNull SuperTextView tvRandomMatching) {
    this.rootView = rootView;
    this.basicSelectView = basicSelectView;
    this.battleSelectView = battleSelectView;
    this.clPk = clPk;
    this.flBasicLock = flBasicLock;
    this.flBasicMode = flBasicMode;
    this.flBattleLock = flBattleLock;
    this.flBattleMode = flBattleMode;
    this.ivMode = ivMode;
    this.llInvite = llInvite;
    this.llPkMode = llPkMode;
    this.pkInviteBinding = pkInviteBinding;
    this.pkMatchBinding = pkMatchBinding;
    this.switchAcceptInvite = switchAcceptInvite;
    this.tvAcceptInvite = tvAcceptInvite;
    this.tvBasicTitle = tvBasicTitle;
    this.tvBattleTitle = tvBattleTitle;
    this.tvInviteFriends = tvInviteFriends;
    this.tvPkMode = tvPkMode;
    this.tvRandomMatching = tvRandomMatching;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPkCrossCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the caller must attach getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPkCrossCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, but parent is still passed so the root's layout
    // parameters match that container. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_room_pk_cross_create, parent, false);
    // A true flag with a null parent makes parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout for the final cast. Children are checked first, so a wrong root
   * class surfaces only after every lookup and both nested binds have succeeded.
   */
  @NonNull
  public static RoomPkCrossCreateBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Every null check breaks out of this labeled block to the throw below. id was set just before
    // the lookup that failed, so the message names that ID.
    missingId: {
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
      ConstraintLayout clPk = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPk == null) {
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

      id = R.id.iv_mode;
      RoundedImageView ivMode = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      LinearLayout llInvite = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.ll_pk_mode;
      LinearLayout llPkMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPkMode == null) {
        break missingId;
      }

      id = R.id.pk_invite_binding;
      // Kept as a plain View here; only the nested bind call below works with its contents.
      View pkInviteBinding = ViewBindings.findChildViewById(rootView, id);
      if (pkInviteBinding == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if this nested bind throws, its exception reaches
      // the caller even when later outer IDs are also absent.
      InviteFriendsBinding binding_pkInviteBinding = InviteFriendsBinding.bind(pkInviteBinding);

      id = R.id.pk_match_binding;
      View pkMatchBinding = ViewBindings.findChildViewById(rootView, id);
      if (pkMatchBinding == null) {
        break missingId;
      }
      // Same pattern as the invite binding. A missing R.id.pk_match_binding is reported by this
      // method, while anything thrown by MatchingDialogBinding.bind propagates unchanged.
      MatchingDialogBinding binding_pkMatchBinding = MatchingDialogBinding.bind(pkMatchBinding);

      id = R.id.switch_accept_invite;
      SwitchButton switchAcceptInvite = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchAcceptInvite == null) {
        break missingId;
      }

      id = R.id.tv_accept_invite;
      TextView tvAcceptInvite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptInvite == null) {
        break missingId;
      }

      id = R.id.tv_basic_title;
      TextView tvBasicTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBasicTitle == null) {
        break missingId;
      }

      id = R.id.tv_battle_title;
      TextView tvBattleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBattleTitle == null) {
        break missingId;
      }

      id = R.id.tv_invite_friends;
      SuperTextView tvInviteFriends = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriends == null) {
        break missingId;
      }

      id = R.id.tv_pk_mode;
      TextView tvPkMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPkMode == null) {
        break missingId;
      }

      id = R.id.tv_random_matching;
      SuperTextView tvRandomMatching = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRandomMatching == null) {
        break missingId;
      }

      // The nested bindings, not the raw views found for them, fill the two nested slots, and the
      // constructor keeps only those bindings.
      return new RoomPkCrossCreateBinding((FrameLayout) rootView, basicSelectView,
          battleSelectView, clPk, flBasicLock, flBasicMode, flBattleLock, flBattleMode, ivMode,
          llInvite, llPkMode, binding_pkInviteBinding, binding_pkMatchBinding, switchAcceptInvite,
          tvAcceptInvite, tvBasicTitle, tvBattleTitle, tvInviteFriends, tvPkMode, tvRandomMatching);
    }
    // Reached only by a break. getResourceName turns the integer ID into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
