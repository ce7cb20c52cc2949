/*
 * Binds a LinearLayout root that holds a close icon and a title. bind nests the two lookups
 * instead of breaking after each one. The root is cast and the binding built only when both
 * children are found. Otherwise, the id of the failed lookup is resolved to its resource name and
 * thrown in a NullPointerException.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

/**
 * Same ids and fields as CloseTitleWithIconBinding: btn_close as an ImageView and tv_title, under
 * a LinearLayout root.
 */
public final class LayoutFamilyMemberRankRuleDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView closeIcon;
    public final TextView titleText;

    private LayoutFamilyMemberRankRuleDialogBinding(LinearLayout rootView, ImageView closeIcon, TextView titleText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * btn_close is checked first, so if both children are missing, only btn_close is named.
     */
    public static LayoutFamilyMemberRankRuleDialogBinding bind(View view) {
        // Holds btn_close until that lookup succeeds, and then tv_title.
        int id;
        missingId:
        {
            id = R.id.btn_close;
            ImageView closeIcon = ViewBindings.findChildViewById(view, id);
            if (closeIcon != null) {
                id = R.id.tv_title;
                TextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    // The root is cast only after both children are found, so a non-LinearLayout
                    // root throws ClassCastException instead of the missing-view error.
                    return new LayoutFamilyMemberRankRuleDialogBinding((LinearLayout) view, closeIcon, titleText);
                }
            }
            // Reached only when one of the lookups returned null, since a full success returns
            // above.
            break missingId;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
