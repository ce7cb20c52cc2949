/*
 * Binds a layout whose root is a LinearLayout holding a close ImageView and an option
 * RecyclerView. bind looks up both children, throws on the first one missing, and only then builds
 * the instance.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class OptionListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RecyclerView rvOption;

    private OptionListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull RecyclerView rvOption) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.rvOption = rvOption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionListBinding bind(@NonNull View rootView) {
        int id;
        // btn_close is checked before rv_option, so when both are absent the message names
        // btn_close.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.rv_option;
            RecyclerView rvOption = ViewBindings.findChildViewById(rootView, id);
            if (rvOption == null) {
                break missingId;
            }

            // The root's type is checked only by this cast; a root that is not a LinearLayout
            // throws ClassCastException.
            return new OptionListBinding((LinearLayout) rootView, btnClose, rvOption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
