/*
 * Attaches the receiver RecyclerView of a UserDetailedFragment from the given root view, and
 * detaches it in unbind. unbind clears its target first, so a second call throws
 * IllegalStateException.
 */
package com.minolin.live.ui.me.user.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class UserDetailedFragment_ViewBinding implements Unbinder {
    private UserDetailedFragment target;

    public UserDetailedFragment_ViewBinding(UserDetailedFragment target, View source) {
        this.target = target;

        // Throws if the root holds no view with this id, or if that view is not a RecyclerView.
        target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserDetailedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiver = null;
    }
}
