/*
 * Binds a record layout whose root is itself a StatusLayout wrapping a RecyclerView, and can also
 * inflate that layout. inflate and inflateAttached both go through inflateAttached. It inflates
 * fragment_luckybag_record, optionally adds the result to a parent, and then hands the root to
 * bind.
 */
package com.minolin.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;
import com.minolin.live.ui.common.widget.StatusLayout;

public final class LuckyBagRecordBinding implements ViewBinding {
    private final StatusLayout root;
    public final RecyclerView recordListView;
    public final StatusLayout statusLayout;
    private LuckyBagRecordBinding(StatusLayout root, RecyclerView recordListView,
                           StatusLayout statusLayout) {
        this.root = root;
        this.recordListView = recordListView;
        this.statusLayout = statusLayout;
    }
    public static LuckyBagRecordBinding bind(View view) {
        int id;
        id = R.id.record_list_view;
        RecyclerView recordListView = ViewBindings.findChildViewById(view, id);
        // record_list_view is the only child that is looked up, so a single check replaces the
        // nesting used when there are several views.
        if (recordListView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // root and statusLayout refer to the same view. The cast throws ClassCastException if the
        // root is not a StatusLayout.
        StatusLayout statusLayout = (StatusLayout) view;
        return new LuckyBagRecordBinding((StatusLayout) view, recordListView, statusLayout);
    }
    public static LuckyBagRecordBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no layout params derived from a parent and is not
        // attached anywhere.
        return inflateAttached(inflater, null, false);
    }
    public static LuckyBagRecordBinding inflateAttached(LayoutInflater inflater, ViewGroup parent,
                                     boolean attachToParent) {
        // Passing false still lets a non-null parent supply the layout params. Attaching here
        // instead would make inflate return the parent rather than the inflated root, which is why
        // the view is added separately below. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_luckybag_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public StatusLayout getRoot() {
        return root;
    }
}
