/*
 * View binding for a family-edit form: a cover image area, name and description inputs with limit
 * labels, titles, and cancel and save buttons under a ConstraintLayout root. bind is the only way
 * to build an instance. It looks up each required child by id, casts it to its declared type and
 * passes all of them to the private constructor. If any child is missing, it throws instead of
 * returning a partial binding, so every public field is non-null once an instance exists.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minolin.live.R;

public final class FamilyEditBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Held privately and returned by getRoot; typed as ConstraintLayout because bind casts the
     * passed view to that type.
     */
    private final ConstraintLayout rootView;

    public final View bg;

    public final TextView btnCancel;

    public final TextView btnSave;

    public final EditText familyDescEdit;

    public final EditText familyNameEdit;

    public final RoundedImageView ivCover;

    public final FrameLayout llAddCover;

    public final TextView tvDescLimit;

    public final TextView tvFamilyDesc;

    public final TextView tvFamilyName;

    public final TextView tvNameLimit;

    public final TextView tvTitle;

    private FamilyEditBinding(ConstraintLayout rootView, View bg, TextView btnCancel,
            TextView btnSave, EditText familyDescEdit, EditText familyNameEdit,
            RoundedImageView ivCover, FrameLayout llAddCover, TextView tvDescLimit,
            TextView tvFamilyDesc, TextView tvFamilyName, TextView tvNameLimit, TextView tvTitle) {
        this.rootView = rootView;
        this.bg = bg;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.familyDescEdit = familyDescEdit;
        this.familyNameEdit = familyNameEdit;
        this.ivCover = ivCover;
        this.llAddCover = llAddCover;
        this.tvDescLimit = tvDescLimit;
        this.tvFamilyDesc = tvFamilyDesc;
        this.tvFamilyName = tvFamilyName;
        this.tvNameLimit = tvNameLimit;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView0 must be a ConstraintLayout, or the cast in the final constructor call throws
     * ClassCastException after all lookups succeed.
     */
    public static FamilyEditBinding bind(View rootView0) {
        int id;
        // Labeled block: each step stores its resource id in id before searching, so a break
        // leaves id naming the view that was not found, and control drops to the exception below.
        missingId: {
            id = R.id.bg;
            // ViewBindings.findChildViewById searches the children of rootView0, not rootView0
            // itself, and returns null when nothing matches.
            View bg = androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            // The cast assumes the layout uses a TextView for this id; another view type fails
            // with ClassCastException rather than the missing-view exception.
            TextView btnCancel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_save;
            TextView btnSave = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.family_desc_edit;
            EditText familyDescEdit = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (familyDescEdit == null) {
                break missingId;
            }

            id = R.id.family_name_edit;
            EditText familyNameEdit = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (familyNameEdit == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            RoundedImageView ivCover = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ll_add_cover;
            FrameLayout llAddCover = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (llAddCover == null) {
                break missingId;
            }

            id = R.id.tv_desc_limit;
            TextView tvDescLimit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvDescLimit == null) {
                break missingId;
            }

            id = R.id.tv_family_desc;
            TextView tvFamilyDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvFamilyDesc == null) {
                break missingId;
            }

            id = R.id.tv_family_name;
            TextView tvFamilyName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvFamilyName == null) {
                break missingId;
            }

            id = R.id.tv_name_limit;
            TextView tvNameLimit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvNameLimit == null) {
                break missingId;
            }

            // Lookups run in a fixed order and stop at the first miss, so if both tv_name_limit
            // and tv_title were absent, only tv_name_limit would be reported.
            id = R.id.tv_title;
            TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FamilyEditBinding((ConstraintLayout) rootView0, bg, btnCancel, btnSave,
                    familyDescEdit, familyNameEdit, ivCover, llAddCover, tvDescLimit, tvFamilyDesc,
                    tvFamilyName, tvNameLimit, tvTitle);
        }
        // getResourceName turns the numeric id into its full name in the form package:type/entry,
        // such as one ending in id/btn_save when btn_save was the missing view.
        String missingId = rootView0.getResources().getResourceName(id);
        // The failure surfaces when bind is called, not later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
