/*
 * Holds typed references to ten child views of a ConstraintLayout-rooted layout: a background,
 * cancel and remove texts, back and remove icons, a button row, a RecyclerView, and no-data, tips
 * and title texts. bind resolves them one by one in alphabetical ID order and leaves a labeled
 * block on the first missing one, throwing with its resource name. Otherwise it passes all ten to
 * the private constructor. The instance keeps only the root and these views, and getRoot returns
 * the root as a ConstraintLayout.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class RoomMemberListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bg;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnRemove;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRemove;

    /**
     * bind finds btnCancel and btnRemove anywhere under the root, whether or not they sit inside
     * this LinearLayout, so their nesting is not checked.
     */
    @NonNull
    public final LinearLayout llBtn;

    @NonNull
    public final RecyclerView rvMember;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    /**
     * Positional parameters, five of them TextViews. The call at the end of bind must keep this
     * exact order, since a swap between same-typed arguments compiles but mislabels fields.
     */
    private RoomMemberListBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
            @NonNull TextView btnCancel, @NonNull TextView btnRemove, @NonNull ImageView ivBack,
            @NonNull ImageView ivRemove, @NonNull LinearLayout llBtn,
            @NonNull RecyclerView rvMember, @NonNull TextView tvNoData, @NonNull TextView tvTips,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bg = bg;
        this.btnCancel = btnCancel;
        this.btnRemove = btnRemove;
        this.ivBack = ivBack;
        this.ivRemove = ivRemove;
        this.llBtn = llBtn;
        this.rvMember = rvMember;
        this.tvNoData = tvNoData;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A lookup that returns a view of a class other than the local variable's type throws
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static RoomMemberListBinding bind(@NonNull View rootView) {
        int id;
        // Suppose the layout has bg, btn_cancel and btn_remove but lacks iv_back. The fourth check
        // breaks out with id equal to R.id.iv_back, and the later six checks never run.
        missingId: {
            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_remove;
            TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_remove;
            ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
            if (ivRemove == null) {
                break missingId;
            }

            id = R.id.ll_btn;
            LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
            if (llBtn == null) {
                break missingId;
            }

            id = R.id.rv_member;
            RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
            if (rvMember == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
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

            // Reached only after ten non-null results; the root itself is never looked up, only
            // cast.
            return new RoomMemberListBinding((ConstraintLayout) rootView, bg, btnCancel, btnRemove,
                    ivBack, ivRemove, llBtn, rvMember, tvNoData, tvTips, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
