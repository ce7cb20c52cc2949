/*
 * Binds the views of a dialog layout whose root is a ConstraintLayout holding a title, a
 * RecyclerView list, a no-data text and a row with two TextView buttons. Callers inflate the
 * layout themselves, pass its root to bind, and read the public final fields. getRoot returns that
 * same root view.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

/**
 * Instances come only from bind, because the constructor is private and only stores the views bind
 * has already checked.
 */
public final class ApplyDialogBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final View bg;
    public final TextView btnAgree;
    public final TextView btnReject;
    public final LinearLayout llBtn;
    public final RecyclerView rvApply;
    public final TextView tvNoData;
    public final TextView tvTitle;
    private ApplyDialogBinding(ConstraintLayout root, View bg, TextView btnAgree,
                        TextView btnReject, LinearLayout llBtn, RecyclerView rvApply, TextView tvNoData,
                        TextView tvTitle) {
        this.root = root;
        this.bg = bg;
        this.btnAgree = btnAgree;
        this.btnReject = btnReject;
        this.llBtn = llBtn;
        this.rvApply = rvApply;
        this.tvNoData = tvNoData;
        this.tvTitle = tvTitle;
    }
    /**
     * Looks up seven required children in a fixed order and stops at the first one that is
     * missing. findChildViewById searches below the given view and never matches the view itself.
     */
    public static ApplyDialogBinding bind(View view) {
        int id;
        id = R.id.bg;
        View bg = ViewBindings.findChildViewById(view,id);
        if (bg != null) {
            id = R.id.btn_agree;
            TextView btnAgree = ViewBindings.findChildViewById(view, id);
            if (btnAgree != null) {
                id = R.id.btn_reject;
                TextView btnReject = ViewBindings.findChildViewById(view, id);
                if (btnReject != null) {
                    id = R.id.ll_btn;
                    LinearLayout llBtn = ViewBindings.findChildViewById(view, id);
                    if (llBtn != null) {
                        id = R.id.rv_apply;
                        RecyclerView rvApply = ViewBindings.findChildViewById(view, id);
                        if (rvApply != null) {
                            id = R.id.tv_no_data;
                            TextView tvNoData = ViewBindings.findChildViewById(view, id);
                            if (tvNoData != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                if (tvTitle != null) {
                                    // The cast throws ClassCastException if the inflated root is
                                    // not a ConstraintLayout, even when every child was found.
                                    return new ApplyDialogBinding((ConstraintLayout) view, bg, btnAgree,
                                            btnReject, llBtn, rvApply, tvNoData, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that lookup's id. For
        // example, if btn_agree is found but btn_reject is not, the message names btn_reject by
        // its full resource name in package:type/entry form.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
