/*
 * Binds a ConstraintLayout-rooted layout holding a background view, a close ImageView, two
 * ScrollViews and a title text. bind resolves the five children in order and either throws for the
 * first missing ID or returns an instance whose fields are all set.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class PkRuleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bg;

    @NonNull
    public final ImageView btnClose;

    /**
     * Both ScrollViews are required by bind; a layout missing either one makes bind throw, naming
     * room_pk_rule first when both are absent.
     */
    @NonNull
    public final ScrollView roomPkRule;

    @NonNull
    public final ScrollView teamPkRule;

    @NonNull
    public final TextView tvTitle;

    private PkRuleBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
            @NonNull ImageView btnClose, @NonNull ScrollView roomPkRule,
            @NonNull ScrollView teamPkRule, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bg = bg;
        this.btnClose = btnClose;
        this.roomPkRule = roomPkRule;
        this.teamPkRule = teamPkRule;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This class has no inflate helper, so the caller inflates the layout and must pass a
     * ConstraintLayout root, or the final cast throws ClassCastException.
     */
    @NonNull
    public static PkRuleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.room_pk_rule;
            ScrollView roomPkRule = ViewBindings.findChildViewById(rootView, id);
            if (roomPkRule == null) {
                break missingId;
            }

            id = R.id.team_pk_rule;
            ScrollView teamPkRule = ViewBindings.findChildViewById(rootView, id);
            if (teamPkRule == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PkRuleBinding((ConstraintLayout) rootView, bg, btnClose, roomPkRule,
                    teamPkRule, tvTitle);
        }
        // id still holds the lookup that failed, so the message reports exactly one missing view
        // even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
