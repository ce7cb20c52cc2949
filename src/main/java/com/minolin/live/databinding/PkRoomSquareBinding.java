/*
 * Binds a layout with a RecyclerView list, an empty-data text and a top tip text, and unlike the
 * other bindings here it can also inflate that layout itself. Both inflate overloads end in bind,
 * which resolves the three children in order and throws on the first one missing.
 */
package com.minolin.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class PkRoomSquareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView pkRoomList;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvTopTips;

    private PkRoomSquareBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView pkRoomList, @NonNull TextView tvNoData,
            @NonNull TextView tvTopTips) {
        this.rootView = rootView;
        this.pkRoomList = pkRoomList;
        this.tvNoData = tvNoData;
        this.tvTopTips = tvTopTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent until it is added somewhere.
     */
    @NonNull
    public static PkRoomSquareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. When attachToParent is true the view is added
     * here by addView instead, so parent must then be non-null or addView throws
     * NullPointerException.
     */
    @NonNull
    public static PkRoomSquareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent still lets the inflater build layout params suited to it, even though
        // attaching is done separately.
        View view = inflater.inflate(R.layout.fragment_room_pk_square, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView, so a missing child throws only after the view has already
        // been added to parent.
        return bind(view);
    }

    @NonNull
    public static PkRoomSquareBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pk_room_list;
            RecyclerView pkRoomList = ViewBindings.findChildViewById(rootView, id);
            if (pkRoomList == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            id = R.id.tv_top_tips;
            TextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTips == null) {
                break missingId;
            }

            return new PkRoomSquareBinding((ConstraintLayout) rootView, pkRoomList, tvNoData,
                    tvTopTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
