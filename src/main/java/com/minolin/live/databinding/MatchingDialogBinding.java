/*
 * Binds a matching dialog layout rooted at a ConstraintLayout and gives typed access to thirteen
 * children: two rounded avatars, two PAG animation views, two stroke text views, four TextViews,
 * two SuperTextViews and a background view. bind resolves them one by one and returns an instance
 * only when every one was found. Many of the field types come from libraries or app widgets, so
 * the layout must declare that exact class under each id for the typed lookups to hold.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minolin.live.R;
import com.minolin.live.room.avroom.widget.StrokeTextView;

import org.libpag.PAGView;

public final class MatchingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatarMatch;

  @NonNull
  public final RoundedImageView ivAvatarMatchBlue;

  /**
   * PAGView comes from the libpag library. Both PAG fields need that class in the layout under
   * their ids.
   */
  @NonNull
  public final PAGView pagViewBg;

  @NonNull
  public final PAGView pagViewCircle;

  @NonNull
  public final SuperTextView tvCancelMatch;

  @NonNull
  public final TextView tvIdMatch;

  /**
   * StrokeTextView is a widget from the app's room package. The two matching-text fields need it
   * under their ids.
   */
  @NonNull
  public final StrokeTextView tvMatchingText;

  @NonNull
  public final StrokeTextView tvMatchingTime;

  @NonNull
  public final TextView tvRoomNameMatch;

  @NonNull
  public final TextView tvTipsMatching;

  @NonNull
  public final TextView tvTitleMatching;

  @NonNull
  public final SuperTextView tvToInvite;

  /**
   * Resolved from id view_bg and typed only as View, so any widget there satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  private MatchingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatarMatch, @NonNull RoundedImageView ivAvatarMatchBlue,
      @NonNull PAGView pagViewBg, @NonNull PAGView pagViewCircle,
      @NonNull SuperTextView tvCancelMatch, @NonNull TextView tvIdMatch,
      @NonNull StrokeTextView tvMatchingText, @NonNull StrokeTextView tvMatchingTime,
      @NonNull TextView tvRoomNameMatch, @NonNull TextView tvTipsMatching,
      @NonNull TextView tvTitleMatching, @NonNull SuperTextView tvToInvite, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivAvatarMatch = ivAvatarMatch;
    this.ivAvatarMatchBlue = ivAvatarMatchBlue;
    this.pagViewBg = pagViewBg;
    this.pagViewCircle = pagViewCircle;
    this.tvCancelMatch = tvCancelMatch;
    this.tvIdMatch = tvIdMatch;
    this.tvMatchingText = tvMatchingText;
    this.tvMatchingTime = tvMatchingTime;
    this.tvRoomNameMatch = tvRoomNameMatch;
    this.tvTipsMatching = tvTipsMatching;
    this.tvTitleMatching = tvTitleMatching;
    this.tvToInvite = tvToInvite;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups follow the order written, from iv_avatar_match to view_bg. With both pag_view_circle
   * and view_bg absent, the message names pag_view_circle, the fourth id, because the walk stops
   * at its first miss.
   */
  @NonNull
  public static MatchingDialogBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_avatar_match;
      // findChildViewById returns a generic type inferred from the variable. A view of another
      // class under this id therefore fails with ClassCastException at the assignment, rather than
      // returning null.
      RoundedImageView ivAvatarMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarMatch == null) {
        break missingId;
      }

      id = R.id.iv_avatar_match_blue;
      RoundedImageView ivAvatarMatchBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarMatchBlue == null) {
        break missingId;
      }

      id = R.id.pag_view_bg;
      PAGView pagViewBg = ViewBindings.findChildViewById(rootView, id);
      if (pagViewBg == null) {
        break missingId;
      }

      id = R.id.pag_view_circle;
      PAGView pagViewCircle = ViewBindings.findChildViewById(rootView, id);
      if (pagViewCircle == null) {
        break missingId;
      }

      id = R.id.tv_cancel_match;
      SuperTextView tvCancelMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelMatch == null) {
        break missingId;
      }

      id = R.id.tv_id_match;
      TextView tvIdMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvIdMatch == null) {
        break missingId;
      }

      id = R.id.tv_matching_text;
      StrokeTextView tvMatchingText = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchingText == null) {
        break missingId;
      }

      id = R.id.tv_matching_time;
      StrokeTextView tvMatchingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchingTime == null) {
        break missingId;
      }

      id = R.id.tv_room_name_match;
      TextView tvRoomNameMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomNameMatch == null) {
        break missingId;
      }

      id = R.id.tv_tips_matching;
      TextView tvTipsMatching = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsMatching == null) {
        break missingId;
      }

      id = R.id.tv_title_matching;
      TextView tvTitleMatching = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMatching == null) {
        break missingId;
      }

      id = R.id.tv_to_invite;
      SuperTextView tvToInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvToInvite == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen children were found. A wrong root type
      // therefore shows up as ClassCastException, not as the missing-view message.
      return new MatchingDialogBinding((ConstraintLayout) rootView, ivAvatarMatch, ivAvatarMatchBlue,
          pagViewBg, pagViewCircle, tvCancelMatch, tvIdMatch, tvMatchingText, tvMatchingTime,
          tvRoomNameMatch, tvTipsMatching, tvTitleMatching, tvToInvite, viewBg);
    }
    // Reached only through a break, with id still naming the missing view. getResourceName gives
    // its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
