/*
 * Gives typed access to a ConstraintLayout layout holding the apply list RecyclerView, a
 * background view, a rule icon, an empty-state text, a title and two mic-number texts. bind
 * resolves the seven children one after another, nesting one level deeper per success. On the
 * first failure it stops and throws a NullPointerException naming that id. The root is cast only
 * after every child is found.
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

public final class MicApplyListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView applyList;
    /**
     * Declared as a plain View, so the bg child can be any widget class without a cast failure.
     */
    public final View background;
    public final ImageView ruleIcon;
    public final TextView emptyText;
    public final TextView micNumText;
    public final TextView titleText;
    public final TextView unlockMicNumText;

    private MicApplyListBinding(ConstraintLayout rootView, RecyclerView applyList, View background, ImageView ruleIcon, TextView emptyText, TextView micNumText, TextView titleText, TextView unlockMicNumText) {
        this.rootView = rootView;
        this.applyList = applyList;
        this.background = background;
        this.ruleIcon = ruleIcon;
        this.emptyText = emptyText;
        this.micNumText = micNumText;
        this.titleText = titleText;
        this.unlockMicNumText = unlockMicNumText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MicApplyListBinding bind(View view) {
        // Holds the id of the lookup in progress; on failure it is the id that came back null.
        int id;
        missingId:
        {
            // Lookups run in this order, so when several ids are missing the earliest one is
            // named. For example, with both bg and tv_title absent, the message names bg.
            id = R.id.apply_list_view;
            RecyclerView applyList = ViewBindings.findChildViewById(view, id);
            if (applyList != null) {
                id = R.id.bg;
                View background = ViewBindings.findChildViewById(view, id);
                if (background != null) {
                    id = R.id.iv_rule;
                    ImageView ruleIcon = ViewBindings.findChildViewById(view, id);
                    if (ruleIcon != null) {
                        id = R.id.tv_empty;
                        TextView emptyText = ViewBindings.findChildViewById(view, id);
                        if (emptyText != null) {
                            id = R.id.tv_mic_num;
                            TextView micNumText = ViewBindings.findChildViewById(view, id);
                            if (micNumText != null) {
                                id = R.id.tv_title;
                                TextView titleText = ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    id = R.id.tv_unlock_mic_num;
                                    TextView unlockMicNumText = ViewBindings.findChildViewById(view, id);
                                    if (unlockMicNumText != null) {
                                        // Only reached when all seven lookups returned non-null,
                                        // so every public field of the result is set.
                                        return new MicApplyListBinding((ConstraintLayout) view, applyList, background, ruleIcon, emptyText, micNumText, titleText, unlockMicNumText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed check falls out of the nested ifs to this point, with id still set to the
            // failed lookup.
            break missingId;
        }
        // getResourceName gives a string of the form package:type/entry, and concat appends it to
        // the fixed message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
