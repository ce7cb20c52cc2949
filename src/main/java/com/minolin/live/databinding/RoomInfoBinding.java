/*
 * Wraps a room info panel with two parallel sets of views, a plain set and an "other" set, plus
 * one time text, under a ConstraintLayout root. Each set has an avatar, a room layout, an id text
 * and a room name text. bind searches the root's descendants for the nine views in a fixed order
 * and builds the binding only if all of them are present; otherwise it throws, naming the first
 * absent id.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class RoomInfoBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView avatar;

   @NonNull
   public final ImageView otherAvatar;

   @NonNull
   public final LinearLayout roomLayout;

   @NonNull
   public final LinearLayout otherRoomLayout;

   @NonNull
   public final TextView idText;

   @NonNull
   public final TextView otherIdText;

   @NonNull
   public final TextView roomNameText;

   @NonNull
   public final TextView otherRoomNameText;

   @NonNull
   public final TextView timeText;

   private RoomInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar, @NonNull ImageView otherAvatar, @NonNull LinearLayout roomLayout, @NonNull LinearLayout otherRoomLayout, @NonNull TextView idText, @NonNull TextView otherIdText, @NonNull TextView roomNameText, @NonNull TextView otherRoomNameText, @NonNull TextView timeText) {
      this.rootView = rootView;
      this.avatar = avatar;
      this.otherAvatar = otherAvatar;
      this.roomLayout = roomLayout;
      this.otherRoomLayout = otherRoomLayout;
      this.idText = idText;
      this.otherIdText = otherIdText;
      this.roomNameText = roomNameText;
      this.otherRoomNameText = otherRoomNameText;
      this.timeText = timeText;
   }

   @NonNull
   @Override
    public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static RoomInfoBinding bind(@NonNull View view) {
      // The search order is avatar, other avatar, the two room layouts, the two id texts, the two
      // room name texts, then time; only views before the first gap are ever looked up.
      int id = R.id.iv_avatar;
      missingId: {
         ImageView avatar = ViewBindings.findChildViewById(view, id);
         if (avatar == null) {
            break missingId;
         }

         id = R.id.iv_avatar_other;
         ImageView otherAvatar = ViewBindings.findChildViewById(view, id);
         if (otherAvatar == null) {
            break missingId;
         }

         id = R.id.ll_room;
         // findChildViewById is generic, so the LinearLayout type comes from this assignment; a
         // view with this id but another type fails with ClassCastException.
         LinearLayout roomLayout = ViewBindings.findChildViewById(view, id);
         if (roomLayout == null) {
            break missingId;
         }

         id = R.id.ll_room_other;
         LinearLayout otherRoomLayout = ViewBindings.findChildViewById(view, id);
         if (otherRoomLayout == null) {
            break missingId;
         }

         id = R.id.tv_id;
         TextView idText = ViewBindings.findChildViewById(view, id);
         if (idText == null) {
            break missingId;
         }

         id = R.id.tv_id_other;
         TextView otherIdText = ViewBindings.findChildViewById(view, id);
         if (otherIdText == null) {
            break missingId;
         }

         id = R.id.tv_room_name;
         TextView roomNameText = ViewBindings.findChildViewById(view, id);
         if (roomNameText == null) {
            break missingId;
         }

         id = R.id.tv_room_name_other;
         // Example: if every view before tv_room_name_other is found but that one is absent, id
         // holds its id, tv_time is never searched, and the message names tv_room_name_other.
         TextView otherRoomNameText = ViewBindings.findChildViewById(view, id);
         if (otherRoomNameText == null) {
            break missingId;
         }

         id = R.id.tv_time;
         TextView timeText = ViewBindings.findChildViewById(view, id);
         if (timeText == null) {
            break missingId;
         }

         // The root must itself be a ConstraintLayout for this cast; the constructor only stores
         // the ten references.
         return new RoomInfoBinding((ConstraintLayout) view, avatar, otherAvatar, roomLayout, otherRoomLayout, idText, otherIdText, roomNameText, otherRoomNameText, timeText);
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }
}
