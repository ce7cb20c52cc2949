/*
 * View binding for a filter dialog. It holds a filter icon, a title, two RecyclerViews with their
 * label texts, cancel and confirm buttons, and a bottom view, all under a ConstraintLayout root.
 * bind finds each child by id in a fixed order and leaves the labeled block on the first miss,
 * then throws with that id's resource name. Otherwise it casts the root and builds the instance
 * through the private constructor, so all fields are non-null.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.R;

public final class FilterDialogBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot; set from the view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final ImageView ivFilter;

    public final RecyclerView rvAccountType;

    public final RecyclerView rvIeType;

    public final TextView tvCancel;

    public final TextView tvConfirm;

    public final TextView tvFilterTitle;

    public final TextView tvTextAccountType;

    public final TextView tvTextIeType;

    public final View viewBottom;

    private FilterDialogBinding(ConstraintLayout rootView, ImageView ivFilter,
            RecyclerView rvAccountType, RecyclerView rvIeType, TextView tvCancel, TextView tvConfirm,
            TextView tvFilterTitle, TextView tvTextAccountType, TextView tvTextIeType,
            View viewBottom) {
        this.rootView = rootView;
        this.ivFilter = ivFilter;
        this.rvAccountType = rvAccountType;
        this.rvIeType = rvIeType;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvFilterTitle = tvFilterTitle;
        this.tvTextAccountType = tvTextAccountType;
        this.tvTextIeType = tvTextIeType;
        this.viewBottom = viewBottom;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first missing id, and ClassCastException if the root
     * or a found view has a different type than declared.
     */
    public static FilterDialogBinding bind(View rootView0) {
        int id;
        missingId: {
            // id is reassigned before every lookup so that, after a break, it still identifies the
            // view that failed.
            id = R.id.ivFilter;
            ImageView ivFilter = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (ivFilter == null) {
                break missingId;
            }

            id = R.id.rvAccountType;
            RecyclerView rvAccountType = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (rvAccountType == null) {
                break missingId;
            }

            // The layout id rvIEType maps to the field rvIeType; renaming either side means
            // keeping this lookup and the constructor argument in step.
            id = R.id.rvIEType;
            RecyclerView rvIeType = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (rvIeType == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvFilterTitle;
            TextView tvFilterTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvFilterTitle == null) {
                break missingId;
            }

            id = R.id.tvTextAccountType;
            TextView tvTextAccountType = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvTextAccountType == null) {
                break missingId;
            }

            id = R.id.tvTextIEType;
            TextView tvTextIeType = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvTextIeType == null) {
                break missingId;
            }

            id = R.id.viewBottom;
            // viewBottom is kept as a plain View, so no cast is needed and any view type with this
            // id is accepted.
            View viewBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (viewBottom == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; the arguments follow the
            // constructor's parameter order exactly.
            return new FilterDialogBinding((ConstraintLayout) rootView0, ivFilter, rvAccountType,
                    rvIeType, tvCancel, tvConfirm, tvFilterTitle, tvTextAccountType, tvTextIeType,
                    viewBottom);
        }
        // getResourceName resolves the stored id to its package:type/entry name for the exception
        // message.
        String missingId = rootView0.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
