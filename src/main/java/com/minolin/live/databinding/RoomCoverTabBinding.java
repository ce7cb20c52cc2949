/*
 * Binds a room-cover layout with tabs: a ConstraintLayout root holding a background view, close,
 * country and cover images, a MagicIndicator, four text views and a ViewPager2. bind resolves the
 * ten children in constructor order through ViewBindings.findChildViewById, which searches only
 * beneath rootView. The first lookup that returns null aborts with a NullPointerException naming
 * that id. If all succeed, it casts the root and stores every reference through the private
 * constructor.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;

public final class RoomCoverTabBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under this id passes the lookup.
   */
  public final View bg;

  public final ImageView ivClose;

  public final ImageView ivCountry;

  public final ImageView ivRoomCover;

  /**
   * A view of another class under tab_indicator fails the implicit cast with ClassCastException,
   * not the missing-view error.
   */
  public final MagicIndicator tabIndicator;

  public final TextView tvIcon;

  public final TextView tvId;

  public final TextView tvMemberNum;

  public final TextView tvTitle;

  public final ViewPager2 vpContent;

  private RoomCoverTabBinding(ConstraintLayout rootView, View bg, ImageView ivClose,
      ImageView ivCountry, ImageView ivRoomCover, MagicIndicator tabIndicator, TextView tvIcon,
      TextView tvId, TextView tvMemberNum, TextView tvTitle, ViewPager2 vpContent) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivClose = ivClose;
    this.ivCountry = ivCountry;
    this.ivRoomCover = ivRoomCover;
    this.tabIndicator = tabIndicator;
    this.tvIcon = tvIcon;
    this.tvId = tvId;
    this.tvMemberNum = tvMemberNum;
    this.tvTitle = tvTitle;
    this.vpContent = vpContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every listed id is required. Making one optional would mean moving its lookup out of this
   * block, since any null here breaks to the exception.
   */
  public static RoomCoverTabBinding bind(View rootView) {
    int id;
    // Lookup order decides which id is reported. If tv_id and vp_content are both missing, tv_id
    // is found first, so only it is named.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_room_cover;
      ImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_member_num;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      // Checked last, so a missing ViewPager2 is reported only after the nine earlier views were
      // found.
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast runs after all lookups succeed, so a missing child is reported before a wrong
      // root type would be.
      return new RoomCoverTabBinding((ConstraintLayout) rootView, bg, ivClose, ivCountry,
          ivRoomCover, tabIndicator, tvIcon, tvId, tvMemberNum, tvTitle, vpContent);
    }
    // The resource name gives a readable message, e.g. ending in "id/vp_content", in place of the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
