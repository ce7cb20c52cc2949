/*
 * Binds an invite-friends layout whose FrameLayout root holds two ConstraintLayout panels,
 * cl_invite_friends and cl_inviting. Along with them it exposes a search field, a friend list,
 * title and tip texts, two SuperTextView actions and an included room-info section. bind walks
 * fourteen ids in a fixed order, reuses the root itself for frameContainer, and wraps the included
 * section in its own RoomInfoBinding, so callers reach its children through pkInfoBinding. Any
 * missing id stops construction with an exception, so a returned instance has every field set.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.minolin.live.R;

public final class InviteFriendsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clInviteFriends;

  @NonNull
  public final ConstraintLayout clInviting;

  /**
   * This is the same object as rootView: bind takes it from the root cast, not from a child
   * lookup.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivBackMode;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Holds the nested binding for the included layout, not the included view itself.
   */
  @NonNull
  public final RoomInfoBinding pkInfoBinding;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final SuperTextView tvCancelInvite;

  @NonNull
  public final TextView tvInviting;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsInviting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleInviting;

  @NonNull
  public final SuperTextView tvToRandomMatching;

  private InviteFriendsBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clInviteFriends, @NonNull ConstraintLayout clInviting,
      @NonNull FrameLayout frameContainer, @NonNull EditText editSearch,
      @NonNull ImageView ivBackMode, @NonNull ImageView ivSearch,
      @NonNull RoomInfoBinding pkInfoBinding, @NonNull RecyclerView rvFriends,
      @NonNull SuperTextView tvCancelInvite, @NonNull TextView tvInviting, @NonNull TextView tvTips,
      @NonNull TextView tvTipsInviting, @NonNull TextView tvTitle, @NonNull TextView tvTitleInviting,
      @NonNull SuperTextView tvToRandomMatching) {
    this.rootView = rootView;
    this.clInviteFriends = clInviteFriends;
    this.clInviting = clInviting;
    this.frameContainer = frameContainer;
    this.editSearch = editSearch;
    this.ivBackMode = ivBackMode;
    this.ivSearch = ivSearch;
    this.pkInfoBinding = pkInfoBinding;
    this.rvFriends = rvFriends;
    this.tvCancelInvite = tvCancelInvite;
    this.tvInviting = tvInviting;
    this.tvTips = tvTips;
    this.tvTipsInviting = tvTipsInviting;
    this.tvTitle = tvTitle;
    this.tvTitleInviting = tvTitleInviting;
    this.tvToRandomMatching = tvToRandomMatching;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in the order written below. For example, with edit_search and rv_friends both
   * absent, only edit_search is reported, because the break leaves id at that value.
   */
  @NonNull
  public static InviteFriendsBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    missingId: {
      id = R.id.cl_invite_friends;
      ConstraintLayout clInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (clInviteFriends == null) {
        break missingId;
      }

      id = R.id.cl_inviting;
      ConstraintLayout clInviting = ViewBindings.findChildViewById(rootView, id);
      if (clInviting == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the root is reused, so this step cannot
      // report a missing view. The cast still throws ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iv_back_mode;
      ImageView ivBackMode = ViewBindings.findChildViewById(rootView, id);
      if (ivBackMode == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.pk_info_binding;
      // The included view is typed only as View. It reaches RoomInfoBinding.bind only after the
      // null check, and the field stores the resulting binding, not this view.
      View pkInfoBinding = ViewBindings.findChildViewById(rootView, id);
      if (pkInfoBinding == null) {
        break missingId;
      }
      RoomInfoBinding binding_pkInfoBinding = RoomInfoBinding.bind(pkInfoBinding);

      id = R.id.rv_friends;
      RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, id);
      if (rvFriends == null) {
        break missingId;
      }

      id = R.id.tv_cancel_invite;
      // This id and tv_to_random_matching are typed as SuperTextView rather than a plain TextView.
      // The layout must declare that class under those ids, or the typed assignment throws
      // ClassCastException.
      SuperTextView tvCancelInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelInvite == null) {
        break missingId;
      }

      id = R.id.tv_inviting;
      TextView tvInviting = ViewBindings.findChildViewById(rootView, id);
      if (tvInviting == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_inviting;
      TextView tvTipsInviting = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsInviting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_inviting;
      TextView tvTitleInviting = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInviting == null) {
        break missingId;
      }

      id = R.id.tv_to_random_matching;
      SuperTextView tvToRandomMatching = ViewBindings.findChildViewById(rootView, id);
      if (tvToRandomMatching == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as frameContainer, so getRoot() and
      // frameContainer return the same FrameLayout.
      return new InviteFriendsBinding((FrameLayout) rootView, clInviteFriends, clInviting,
          frameContainer, editSearch, ivBackMode, ivSearch, binding_pkInfoBinding, rvFriends,
          tvCancelInvite, tvInviting, tvTips, tvTipsInviting, tvTitle, tvTitleInviting,
          tvToRandomMatching);
    }
    // id holds the last value assigned before the break, which is the first missing view.
    // getResourceName renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
