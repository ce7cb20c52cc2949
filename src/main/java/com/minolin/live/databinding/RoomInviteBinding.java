/*
 * View binding for a room invite layout. It holds accept and reject buttons, a title, content
 * text, a background view, and two parallel room entries; each entry is an avatar, an id text, a
 * room name text and a LinearLayout container, and the second set is suffixed Other. bind looks up
 * all thirteen children in a fixed order inside a labeled block. The first null breaks out to a
 * NullPointerException naming that id; otherwise the ConstraintLayout root and the found views go
 * to the private constructor. Every public field is therefore non-null and fixed for the binding's
 * life.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.coorchice.library.SuperTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minolin.live.R;

public final class RoomInviteBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot; this is the view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final RoundedImageView ivAvatar;

    public final RoundedImageView ivAvatarOther;

    public final LinearLayout llRoom;

    public final LinearLayout llRoomOther;

    /**
     * tvAccept and tvReject are SuperTextView rather than plain TextView, so code styling them can
     * use that class's API.
     */
    public final SuperTextView tvAccept;

    public final TextView tvContent;

    public final TextView tvId;

    public final TextView tvIdOther;

    public final SuperTextView tvReject;

    public final TextView tvRoomName;

    public final TextView tvRoomNameOther;

    public final TextView tvTitle;

    public final View viewBg;

    private RoomInviteBinding(ConstraintLayout rootView, RoundedImageView ivAvatar,
            RoundedImageView ivAvatarOther, LinearLayout llRoom, LinearLayout llRoomOther,
            SuperTextView tvAccept, TextView tvContent, TextView tvId, TextView tvIdOther,
            SuperTextView tvReject, TextView tvRoomName, TextView tvRoomNameOther,
            TextView tvTitle, View viewBg) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivAvatarOther = ivAvatarOther;
        this.llRoom = llRoom;
        this.llRoomOther = llRoomOther;
        this.tvAccept = tvAccept;
        this.tvContent = tvContent;
        this.tvId = tvId;
        this.tvIdOther = tvIdOther;
        this.tvReject = tvReject;
        this.tvRoomName = tvRoomName;
        this.tvRoomNameOther = tvRoomNameOther;
        this.tvTitle = tvTitle;
        this.viewBg = viewBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException for the first missing child, and ClassCastException if the root
     * or a child has a different type than declared here.
     */
    public static RoomInviteBinding bind(View rootView0) {
        int id;
        // Every step first assigns id, then searches, then breaks on null; that order is what lets
        // the exception report the right id.
        missingId: {
            id = R.id.iv_avatar;
            RoundedImageView ivAvatar = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_avatar_other;
            // The Other views are found separately from their counterparts; both sets are
            // required, so a layout with only one room entry fails here.
            RoundedImageView ivAvatarOther = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (ivAvatarOther == null) {
                break missingId;
            }

            id = R.id.ll_room;
            LinearLayout llRoom = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (llRoom == null) {
                break missingId;
            }

            id = R.id.ll_room_other;
            LinearLayout llRoomOther = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (llRoomOther == null) {
                break missingId;
            }

            id = R.id.tv_accept;
            SuperTextView tvAccept = (SuperTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvAccept == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_id_other;
            TextView tvIdOther = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvIdOther == null) {
                break missingId;
            }

            id = R.id.tv_reject;
            SuperTextView tvReject = (SuperTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvReject == null) {
                break missingId;
            }

            id = R.id.tv_room_name;
            TextView tvRoomName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvRoomName == null) {
                break missingId;
            }

            id = R.id.tv_room_name_other;
            TextView tvRoomNameOther = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvRoomNameOther == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bg;
            // viewBg stays a plain View, so no cast applies to it.
            View viewBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (viewBg == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters: several share a type, so a
            // swap would still compile.
            return new RoomInviteBinding((ConstraintLayout) rootView0, ivAvatar, ivAvatarOther, llRoom, llRoomOther, tvAccept, tvContent, tvId, tvIdOther, tvReject, tvRoomName, tvRoomNameOther, tvTitle, viewBg);
        }
        // Example: if tv_reject is absent, id equals R.id.tv_reject at the break, and the message
        // ends with id/tv_reject.
        String missingId = rootView0.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
