/*
 * Binds a history layout whose ConstraintLayout root holds a background view, a RecyclerView, a
 * no-data TextView and a title. bind requires all four children and returns a binding exposing
 * them, or throws naming the first missing id.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class HistoryBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final View bg;
    public final RecyclerView rvHistory;
    public final TextView tvNoData;
    public final TextView tvTitle;
    private HistoryBinding(ConstraintLayout root, View bg, RecyclerView rvHistory,
                            TextView tvNoData, TextView tvTitle) {
        this.root = root;
        this.bg = bg;
        this.rvHistory = rvHistory;
        this.tvNoData = tvNoData;
        this.tvTitle = tvTitle;
    }
    /**
     * Checks bg, rv_history, tv_no_data and tv_title in that order. Each check nests inside the
     * previous one, so later ids are looked up only once the earlier ones are found.
     */
    public static HistoryBinding bind(View view) {
        int id;
        id = R.id.bg;
        View bg = ViewBindings.findChildViewById(view,id);
        if (bg != null) {
            id = R.id.rv_history;
            RecyclerView rvHistory = ViewBindings.findChildViewById(view, id);
            if (rvHistory != null) {
                id = R.id.tv_no_data;
                TextView tvNoData = ViewBindings.findChildViewById(view, id);
                if (tvNoData != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // The cast requires the root itself to be a ConstraintLayout, which the
                        // child lookups never test.
                        return new HistoryBinding((ConstraintLayout) view, bg, rvHistory,
                                tvNoData, tvTitle);
                    }
                }
            }
        }
        // For example, with bg present but rv_history absent, id is still R.id.rv_history and the
        // message ends with that id's resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
