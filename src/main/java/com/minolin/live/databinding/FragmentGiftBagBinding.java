/*
 * View binding for a layout whose LinearLayout root holds a single gift list RecyclerView. inflate
 * creates the view from fragment_gift_bag and hands it to bind, which checks for the list and
 * wraps both views.
 */
package com.minolin.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.R;

public final class FragmentGiftBagBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView giftListView;

    private FragmentGiftBagBinding(LinearLayout rootView, RecyclerView giftListView) {
        this.rootView = rootView;
        this.giftListView = giftListView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With one required child there is no labeled block: a missing gift_list_view throws at once
     * with its resource name.
     */
    public static FragmentGiftBagBinding bind(View rootView0) {
        int id = R.id.gift_list_view;
        RecyclerView giftListView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView0, id);
        if (giftListView == null) {
            String missingId = rootView0.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentGiftBagBinding((LinearLayout) rootView0, giftListView);
    }

    public static FragmentGiftBagBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view itself; root must be non-null when
     * attachToRoot is true, since addView is called on it.
     */
    public static FragmentGiftBagBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_gift_bag, root, false);
        if (attachToRoot) {
            root.addView(view);
        }

        return bind(view);
    }
}
