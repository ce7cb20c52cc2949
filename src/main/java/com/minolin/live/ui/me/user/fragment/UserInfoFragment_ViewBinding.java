/*
 * Fills the four ButterKnife fields of a UserInfoFragment from its root view and clears them in
 * unbind. unbind can run only once: it nulls its target first and throws IllegalStateException on
 * a second call.
 */
package com.minolin.live.ui.me.user.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
    private UserInfoFragment target;

    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type,
        // so the layout must contain all four views.
        target.rvMedal = Utils.findRequiredViewAsType(source, R.id.rv_medal, "field 'rvMedal'", RecyclerView.class);
        target.rvContributors = Utils.findRequiredViewAsType(source, R.id.rv_contributors, "field 'rvContributors'", RecyclerView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        target.tvContribution = Utils.findRequiredViewAsType(source, R.id.tv_contribution, "field 'tvContribution'", TextView.class);
    }

    @Override
    public void unbind() {
        UserInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the fragment no longer holds on to its views after unbind.
        target.rvMedal = null;
        target.rvContributors = null;
        target.tvSignature = null;
        target.tvContribution = null;
    }
}
