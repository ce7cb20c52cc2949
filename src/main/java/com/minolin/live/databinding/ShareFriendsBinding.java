/*
 * Holds the five required child views of a ConstraintLayout-rooted layout, found once by the
 * static bind. bind checks the ids bg, btn_share, rv_friends, tv_no_data and tv_title in that
 * order and throws on the first missing one. Otherwise the private constructor stores the views in
 * final fields that are returned as-is.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class ShareFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class under bg passes.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final RecyclerView rvFriends;

  /**
   * Required like the others: bind fails if the layout lacks tv_no_data, whatever visibility the
   * view is given at runtime.
   */
  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTitle;

  private ShareFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView btnShare, @NonNull RecyclerView rvFriends, @NonNull TextView tvNoData,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnShare = btnShare;
    this.rvFriends = rvFriends;
    this.tvNoData = tvNoData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFriendsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.rv_friends;
      RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, id);
      if (rvFriends == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all five lookups returned non-null; the cast fails if the root is not a
      // ConstraintLayout.
      return new ShareFriendsBinding((ConstraintLayout) rootView, bg, btnShare, rvFriends,
          tvNoData, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
