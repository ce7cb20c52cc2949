/*
 * Holds typed references to five child views of a layout rooted in a ConstraintLayout: a
 * background, a remove text, a RecyclerView, a no-data text and a title. bind looks up each child
 * by ID in a fixed order and throws at the first one it cannot find. Otherwise it passes every
 * found view to the private constructor, so a built instance never holds a null field.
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

public final class DialogFamilyMuteListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bg;

    @NonNull
    public final TextView btnRemove;

    @NonNull
    public final RecyclerView rvMute;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvTitle;

    private DialogFamilyMuteListBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
            @NonNull TextView btnRemove, @NonNull RecyclerView rvMute, @NonNull TextView tvNoData,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bg = bg;
        this.btnRemove = btnRemove;
        this.rvMute = rvMute;
        this.tvNoData = tvNoData;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Works on an already inflated root, which must be a ConstraintLayout, or the cast in the
     * final return throws ClassCastException after all lookups have succeeded.
     */
    @NonNull
    public static DialogFamilyMuteListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves this block with id still set to the view it was seeking, so
        // the code after the block reports the first missing ID in lookup order; for example
        // rv_mute when bg and btn_remove were found but the list was not.
        missingId: {
            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.btn_remove;
            TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.rv_mute;
            RecyclerView rvMute = ViewBindings.findChildViewById(rootView, id);
            if (rvMute == null) {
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

            return new DialogFamilyMuteListBinding((ConstraintLayout) rootView, bg, btnRemove, rvMute,
                    tvNoData, tvTitle);
        }
        // Turns the integer ID into its resource name so the exception message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
