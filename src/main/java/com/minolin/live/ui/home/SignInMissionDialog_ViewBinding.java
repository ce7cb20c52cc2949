/*
 * Wires SignInMissionDialog to its inflated layout. The constructor looks up the mission list and
 * the confirm button in source and routes confirm clicks to onViewClicked; unbind undoes both.
 * unbind may run once per instance, and a second call throws.
 */
package com.minolin.live.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignInMissionDialog_ViewBinding implements Unbinder {

    private SignInMissionDialog target;

    private View confirmView;

    public SignInMissionDialog_ViewBinding(final SignInMissionDialog target,
            View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id or the view is not a RecyclerView, so a
        // layout change fails at bind time.
        target.rvMission = Utils.findRequiredViewAsType(source, R.id.rv_mission, "field 'rvMission'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.dtv_confirm, "method 'onViewClicked'");
        confirmView = view;
        // The debouncing listener filters rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SignInMissionDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvMission = null;

        // Removing the listener drops the anonymous listener's hold on the dialog.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
