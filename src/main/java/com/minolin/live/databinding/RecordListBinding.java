/*
 * Gives typed access to a ConstraintLayout layout with a background view, a close icon, a record
 * list RecyclerView and a tips text. bind checks the four children in order and returns a fully
 * set binding, or throws a NullPointerException naming the first id not found.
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

public final class RecordListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so any widget class carrying the bg id is accepted.
     */
    public final View background;
    public final ImageView closeIcon;
    public final RecyclerView recordList;
    public final TextView tipsText;

    private RecordListBinding(ConstraintLayout rootView, View background, ImageView closeIcon, RecyclerView recordList, TextView tipsText) {
        this.rootView = rootView;
        this.background = background;
        this.closeIcon = closeIcon;
        this.recordList = recordList;
        this.tipsText = tipsText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecordListBinding bind(View view) {
        int id;
        missingId:
        {
            // bg is checked first. If both bg and tv_tips are missing, the message names bg.
            id = R.id.bg;
            View background = ViewBindings.findChildViewById(view, id);
            if (background != null) {
                id = R.id.iv_close;
                ImageView closeIcon = ViewBindings.findChildViewById(view, id);
                if (closeIcon != null) {
                    id = R.id.record_list_view;
                    RecyclerView recordList = ViewBindings.findChildViewById(view, id);
                    if (recordList != null) {
                        id = R.id.tv_tips;
                        TextView tipsText = ViewBindings.findChildViewById(view, id);
                        if (tipsText != null) {
                            // Reached only when all four lookups succeed. A root that is not a
                            // ConstraintLayout throws ClassCastException here.
                            return new RecordListBinding((ConstraintLayout) view, background, closeIcon, recordList, tipsText);
                        }
                    }
                }
            }
            break missingId;
        }
        // The resource name has the form package:id/entry and ends the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
