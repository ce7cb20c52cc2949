/*
 * Binds a share-room dialog layout whose root is a LinearLayout holding a background ImageView, a
 * close ImageView, a confirm TextView, a RoundedImageView cover and two TextViews. bind looks up
 * six children and reuses the root itself as contentLayout. It then returns the binding, or throws
 * naming the first missing id.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minolin.live.R;

public final class ShareRoomDialogBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView bgDialog;
    public final ImageView btnClose;
    public final TextView btnConfirm;
    public final RoundedImageView ivRoomCover;
    /**
     * This is not a separate child, because bind fills it with the root view. So contentLayout and
     * getRoot return the same object.
     */
    public final LinearLayout contentLayout;
    public final TextView tvRoomId;
    public final TextView tvRoomTitle;
    private ShareRoomDialogBinding(LinearLayout root, ImageView bgDialog,
                             ImageView btnClose, TextView btnConfirm,
                             RoundedImageView ivRoomCover, LinearLayout contentLayout,
                             TextView tvRoomId, TextView tvRoomTitle) {
        this.root = root;
        this.bgDialog = bgDialog;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.ivRoomCover = ivRoomCover;
        this.contentLayout = contentLayout;
        this.tvRoomId = tvRoomId;
        this.tvRoomTitle = tvRoomTitle;
    }
    public static ShareRoomDialogBinding bind(View view) {
        int id;
        id = R.id.bg_dialog;
        ImageView bgDialog = ViewBindings.findChildViewById(view, id);
        if (bgDialog != null) {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(view, id);
            if (btnClose != null) {
                id = R.id.btn_confirm;
                TextView btnConfirm = ViewBindings.findChildViewById(view, id);
                if (btnConfirm != null) {
                    id = R.id.iv_room_cover;
                    // The layout must declare iv_room_cover as a RoundedImageView from the
                    // roundedimageview library, or this assignment throws ClassCastException.
                    RoundedImageView ivRoomCover = ViewBindings.findChildViewById(view, id);
                    if (ivRoomCover != null) {
                        // The root is taken as contentLayout here, between lookups. A root that is
                        // not a LinearLayout therefore throws ClassCastException at this step,
                        // after the first four children were found but before tv_room_id is
                        // checked.
                        LinearLayout contentLayout = (LinearLayout) view;
                        id = R.id.tv_room_id;
                        TextView tvRoomId = ViewBindings.findChildViewById(view, id);
                        if (tvRoomId != null) {
                            id = R.id.tv_room_title;
                            TextView tvRoomTitle = ViewBindings.findChildViewById(view, id);
                            if (tvRoomTitle != null) {
                                return new ShareRoomDialogBinding((LinearLayout) view, bgDialog,
                                        btnClose, btnConfirm, ivRoomCover,
                                        contentLayout, tvRoomId, tvRoomTitle);
                            }
                        }
                    }
                }
            }
        }
        // The contentLayout step changes no id. So if tv_room_id is missing, id still holds
        // R.id.tv_room_id and the message names it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, the same view that contentLayout holds.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
