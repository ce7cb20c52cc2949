/*
 * View binding for a rules screen: a background view, rule image, title, a LinearLayout tab row
 * with two tab texts, and a ViewPager2, inside a ConstraintLayout root. bind resolves the seven
 * children in order and throws NullPointerException naming the first missing id. Otherwise it
 * creates the binding, so every field is set and non-null.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.R;

public final class RulePagerBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final View bg;

    public final ImageView ivRule;

    public final LinearLayout llTab;

    public final TextView tabPk;

    public final TextView tabSquare;

    public final TextView tvTitle;

    /**
     * The androidx ViewPager2; the cast in bind requires the layout to use this class for
     * view_pager.
     */
    public final ViewPager2 viewPager;

    private RulePagerBinding(ConstraintLayout rootView, View bg, ImageView ivRule, LinearLayout llTab,
            TextView tabPk, TextView tabSquare, TextView tvTitle, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bg = bg;
        this.ivRule = ivRule;
        this.llTab = llTab;
        this.tabPk = tabPk;
        this.tabSquare = tabSquare;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The passed view must be the ConstraintLayout root. It is cast only after all lookups pass,
     * so a missing child is reported before any root type problem.
     */
    public static RulePagerBinding bind(View rootView0) {
        int id;
        missingId: {
            id = R.id.bg;
            // bg is kept as a plain View, so any view type with this id is accepted without a
            // cast.
            View bg = androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.iv_rule;
            ImageView ivRule = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (ivRule == null) {
                break missingId;
            }

            id = R.id.ll_tab;
            LinearLayout llTab = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (llTab == null) {
                break missingId;
            }

            id = R.id.tab_pk;
            // Each tab text is required separately; a layout lacking tab_pk fails here even if
            // tab_square exists.
            TextView tabPk = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tabPk == null) {
                break missingId;
            }

            id = R.id.tab_square;
            TextView tabSquare = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tabSquare == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded.
            return new RulePagerBinding((ConstraintLayout) rootView0, bg, ivRule, llTab, tabPk,
                    tabSquare, tvTitle, viewPager);
        }
        // id still holds the last id tried, which is the one that returned null; getResourceName
        // turns it into package:type/entry.
        String missingId = rootView0.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
