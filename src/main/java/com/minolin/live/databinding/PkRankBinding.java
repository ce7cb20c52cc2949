/*
 * Holds typed references to the children of a layout rooted in a ConstraintLayout, among them a
 * SwipeRefreshLayout and a RecyclerView, and it is created only by bind. bind checks five child
 * IDs in a fixed order and stops at the first one not found under the root. Otherwise it passes
 * all found views to the private constructor. getRoot and the public final fields then expose
 * those views unchanged for the life of the object.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class PkRankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bg;

    /**
     * Typed as SwipeRefreshLayout, so the cast in bind throws ClassCastException if the view under
     * R.id.ll_rank is of any other class.
     */
    @NonNull
    public final SwipeRefreshLayout llRank;

    @NonNull
    public final RecyclerView pkRankList;

    @NonNull
    public final TextView tvContribution;

    @NonNull
    public final TextView tvNoData;

    private PkRankBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
                          @NonNull SwipeRefreshLayout llRank, @NonNull RecyclerView pkRankList,
                          @NonNull TextView tvContribution, @NonNull TextView tvNoData) {
        this.rootView = rootView;
        this.bg = bg;
        this.llRank = llRank;
        this.pkRankList = pkRankList;
        this.tvContribution = tvContribution;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The order of the lookups below decides which ID the exception names when several are absent.
     * For example, if both R.id.bg and R.id.tv_no_data are gone, only R.id.bg is reported.
     */
    @NonNull
    public static PkRankBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.bg;
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.ll_rank;
            SwipeRefreshLayout llRank = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRank == null) {
                break missingId;
            }

            id = R.id.pk_rank_list;
            RecyclerView pkRankList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (pkRankList == null) {
                break missingId;
            }

            id = R.id.tv_contribution;
            TextView tvContribution = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContribution == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            return new PkRankBinding((ConstraintLayout) rootView, bg, llRank, pkRankList,
                    tvContribution, tvNoData);
        }
        // Reached only by a break from the labeled block, so id holds the last ID tried, which is
        // the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
