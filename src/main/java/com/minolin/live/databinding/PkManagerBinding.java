/*
 * Holds typed references to the children of a layout whose root is a ConstraintLayout, and it is
 * built only through bind. bind looks up five child IDs in a fixed order and, when all are found,
 * passes them to the private constructor. Callers then read the root through getRoot and the
 * children through the public final fields. These references never change after construction, so
 * binding another view tree means calling bind again.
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

public final class PkManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bg;

    @NonNull
    public final TextView btnRemove;

    @NonNull
    public final RecyclerView rvManager;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvTitle;

    private PkManagerBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
                             @NonNull TextView btnRemove, @NonNull RecyclerView rvManager, @NonNull TextView tvNoData,
                             @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bg = bg;
        this.btnRemove = btnRemove;
        this.rvManager = rvManager;
        this.tvNoData = tvNoData;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Works on a view that is already inflated. Child casts run as each view is found, so a child
     * with the right ID but the wrong class throws ClassCastException at once. The cast of
     * rootView to ConstraintLayout runs last, so a wrong root class surfaces only after all five
     * children were found.
     */
    @NonNull
    public static PkManagerBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        missingId: {
            // id is overwritten before every lookup, so when a break leaves the block it still
            // holds the ID that came back null.
            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.btn_remove;
            TextView btnRemove = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.rv_manager;
            RecyclerView rvManager = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvManager == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PkManagerBinding((ConstraintLayout) rootView, bg, btnRemove, rvManager,
                    tvNoData, tvTitle);
        }
        // Only a break reaches this point. getResourceName turns the integer ID into its full
        // resource name so the message names the view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
