/*
 * Binds a rule panel laid out in a ConstraintLayout: a background view, a close ImageView, a
 * RecyclerView, a contribution-tips text, three rule TextViews and a title. Callers pass the
 * inflated root to bind. bind looks up all eight children and returns a binding holding them as
 * public final fields, or throws naming the first id not found.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class PropRuleBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final View bg;
    public final ImageView ivClose;
    public final RecyclerView rvPropList;
    public final TextView tvContributionTips;
    public final TextView tvRule1;
    public final TextView tvRule2;
    public final TextView tvRule3;
    public final TextView tvTitle;
    private PropRuleBinding(ConstraintLayout root, View bg, ImageView ivClose,
                             RecyclerView rvPropList, TextView tvContributionTips,
                             TextView tvRule1, TextView tvRule2, TextView tvRule3,
                             TextView tvTitle) {
        this.root = root;
        this.bg = bg;
        this.ivClose = ivClose;
        this.rvPropList = rvPropList;
        this.tvContributionTips = tvContributionTips;
        this.tvRule1 = tvRule1;
        this.tvRule2 = tvRule2;
        this.tvRule3 = tvRule3;
        this.tvTitle = tvTitle;
    }
    /**
     * The eight lookups run in field order, and the nesting means a missing view stops the walk at
     * that point.
     */
    public static PropRuleBinding bind(View view) {
        int id;
        id = R.id.bg;
        View bg = ViewBindings.findChildViewById(view,id);
        if (bg != null) {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(view, id);
            if (ivClose != null) {
                id = R.id.rv_prop_list;
                RecyclerView rvPropList = ViewBindings.findChildViewById(view, id);
                if (rvPropList != null) {
                    id = R.id.tv_contribution_tips;
                    TextView tvContributionTips = ViewBindings.findChildViewById(view, id);
                    if (tvContributionTips != null) {
                        // tv_rule_1, tv_rule_2 and tv_rule_3 are three distinct required ids. If
                        // any one of them is missing, the whole bind fails even when the other two
                        // exist.
                        id = R.id.tv_rule_1;
                        TextView tvRule1 = ViewBindings.findChildViewById(view, id);
                        if (tvRule1 != null) {
                            id = R.id.tv_rule_2;
                            TextView tvRule2 = ViewBindings.findChildViewById(view, id);
                            if (tvRule2 != null) {
                                id = R.id.tv_rule_3;
                                TextView tvRule3 = ViewBindings.findChildViewById(view, id);
                                if (tvRule3 != null) {
                                    id = R.id.tv_title;
                                    TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                    if (tvTitle != null) {
                                        // The root is cast to ConstraintLayout only here, after
                                        // every child has been found, so a root of another type
                                        // fails late with ClassCastException.
                                        return new PropRuleBinding((ConstraintLayout) view, bg,
                                                ivClose, rvPropList, tvContributionTips,
                                                tvRule1, tvRule2, tvRule3, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_rule_2 is absent, the walk stops after tv_rule_1 and the message
        // names tv_rule_2. tv_rule_3 and tv_title are never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the stored root, which is the very view that was passed to bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
