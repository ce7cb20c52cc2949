/*
 * Holds typed references to the eighteen child views of a layout rooted in a ConstraintLayout,
 * grouped in matching blue and red pairs plus shared background, title, result, close and MVP
 * container views. Callers pass an inflated root to bind, which resolves the children one at a
 * time in alphabetical ID order. It either throws on the first gap or passes all of them to the
 * private constructor. After that the instance only exposes the root and the views it was given
 * and keeps nothing else.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class PkBattleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bg;

    /**
     * Typed as CardView, matching the local in bind; if the layout element changes class, this
     * field and that local must change with it, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final CardView blueBar;

    /**
     * The close control here is a TextView, while PkRuleBinding and OptionListBinding type their
     * btnClose as ImageView.
     */
    @NonNull
    public final TextView btnClose;

    @NonNull
    public final FrameLayout flBlueMvp;

    @NonNull
    public final FrameLayout flPkBar;

    @NonNull
    public final FrameLayout flRedMvp;

    @NonNull
    public final ImageView ivBlueAvatar;

    @NonNull
    public final ImageView ivRedAvatar;

    @NonNull
    public final ImageView ivResult;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final ImageView lightning;

    @NonNull
    public final LinearLayout llMvp;

    @NonNull
    public final CardView redBar;

    @NonNull
    public final TextView tvBlueNick;

    @NonNull
    public final TextView tvBlueValue;

    @NonNull
    public final TextView tvRedNick;

    @NonNull
    public final TextView tvRedValue;

    @NonNull
    public final TextView tvWonGold;

    /**
     * Parameters are positional and many share a type (six TextViews, five ImageViews). Swapping
     * two same-typed arguments in the call at the end of bind would still compile but wire fields
     * to the wrong views, so keep that call in step with this order.
     */
    private PkBattleBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
            @NonNull CardView blueBar, @NonNull TextView btnClose,
            @NonNull FrameLayout flBlueMvp, @NonNull FrameLayout flPkBar,
            @NonNull FrameLayout flRedMvp, @NonNull ImageView ivBlueAvatar,
            @NonNull ImageView ivRedAvatar, @NonNull ImageView ivResult, @NonNull ImageView ivTitle,
            @NonNull ImageView lightning, @NonNull LinearLayout llMvp, @NonNull CardView redBar,
            @NonNull TextView tvBlueNick, @NonNull TextView tvBlueValue,
            @NonNull TextView tvRedNick, @NonNull TextView tvRedValue, @NonNull TextView tvWonGold) {
        this.rootView = rootView;
        this.bg = bg;
        this.blueBar = blueBar;
        this.btnClose = btnClose;
        this.flBlueMvp = flBlueMvp;
        this.flPkBar = flPkBar;
        this.flRedMvp = flRedMvp;
        this.ivBlueAvatar = ivBlueAvatar;
        this.ivRedAvatar = ivRedAvatar;
        this.ivResult = ivResult;
        this.ivTitle = ivTitle;
        this.lightning = lightning;
        this.llMvp = llMvp;
        this.redBar = redBar;
        this.tvBlueNick = tvBlueNick;
        this.tvBlueValue = tvBlueValue;
        this.tvRedNick = tvRedNick;
        this.tvRedValue = tvRedValue;
        this.tvWonGold = tvWonGold;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup result is cast to the declared local type on assignment, so a layout element of
     * a different class fails with ClassCastException rather than with the missing-view exception
     * below.
     */
    @NonNull
    public static PkBattleBinding bind(@NonNull View rootView) {
        int id;
        // On the first null lookup, control leaves this block with id still naming that view. With
        // eighteen sequential checks, a layout lacking both iv_result and tv_won_gold reports
        // iv_result, the one checked earlier, and the rest are never looked up.
        missingId: {
            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.blue_bar;
            CardView blueBar = ViewBindings.findChildViewById(rootView, id);
            if (blueBar == null) {
                break missingId;
            }

            id = R.id.btn_close;
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.fl_blue_mvp;
            FrameLayout flBlueMvp = ViewBindings.findChildViewById(rootView, id);
            if (flBlueMvp == null) {
                break missingId;
            }

            id = R.id.fl_pk_bar;
            FrameLayout flPkBar = ViewBindings.findChildViewById(rootView, id);
            if (flPkBar == null) {
                break missingId;
            }

            id = R.id.fl_red_mvp;
            FrameLayout flRedMvp = ViewBindings.findChildViewById(rootView, id);
            if (flRedMvp == null) {
                break missingId;
            }

            id = R.id.iv_blue_avatar;
            ImageView ivBlueAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivBlueAvatar == null) {
                break missingId;
            }

            id = R.id.iv_red_avatar;
            ImageView ivRedAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivRedAvatar == null) {
                break missingId;
            }

            id = R.id.iv_result;
            ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
            if (ivResult == null) {
                break missingId;
            }

            id = R.id.iv_title;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.lightning;
            ImageView lightning = ViewBindings.findChildViewById(rootView, id);
            if (lightning == null) {
                break missingId;
            }

            id = R.id.ll_mvp;
            LinearLayout llMvp = ViewBindings.findChildViewById(rootView, id);
            if (llMvp == null) {
                break missingId;
            }

            id = R.id.red_bar;
            CardView redBar = ViewBindings.findChildViewById(rootView, id);
            if (redBar == null) {
                break missingId;
            }

            id = R.id.tv_blue_nick;
            TextView tvBlueNick = ViewBindings.findChildViewById(rootView, id);
            if (tvBlueNick == null) {
                break missingId;
            }

            id = R.id.tv_blue_value;
            TextView tvBlueValue = ViewBindings.findChildViewById(rootView, id);
            if (tvBlueValue == null) {
                break missingId;
            }

            id = R.id.tv_red_nick;
            TextView tvRedNick = ViewBindings.findChildViewById(rootView, id);
            if (tvRedNick == null) {
                break missingId;
            }

            id = R.id.tv_red_value;
            TextView tvRedValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRedValue == null) {
                break missingId;
            }

            id = R.id.tv_won_gold;
            TextView tvWonGold = ViewBindings.findChildViewById(rootView, id);
            if (tvWonGold == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null, which is what backs the
            // @NonNull on every field; the root itself is never looked up, only cast, and must be
            // a ConstraintLayout.
            return new PkBattleBinding((ConstraintLayout) rootView, bg, blueBar, btnClose,
                    flBlueMvp, flPkBar, flRedMvp, ivBlueAvatar, ivRedAvatar, ivResult, ivTitle,
                    lightning, llMvp, redBar, tvBlueNick, tvBlueValue, tvRedNick, tvRedValue,
                    tvWonGold);
        }
        // Converts the integer ID to its full resource name so the message names the missing view
        // instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
