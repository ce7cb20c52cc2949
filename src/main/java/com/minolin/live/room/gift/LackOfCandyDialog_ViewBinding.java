/*
 * Wires LackOfCandyDialog's mission view to onViewClicked through a debouncing click listener, and
 * undoes that wiring in unbind. The constructor requires the view to exist in the source layout.
 * unbind may run only once, because a second call finds the target already cleared and throws
 * IllegalStateException.
 */
package com.minolin.live.room.gift;

import android.view.View;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LackOfCandyDialog_ViewBinding implements Unbinder {
    private LackOfCandyDialog target;

    private View missionView;

    public LackOfCandyDialog_ViewBinding(final LackOfCandyDialog target, View source) {
        this.target = target;

        View view;
        // The description string names the bound method in the error raised when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.tv_mission, "method 'onViewClicked'");
        missionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listener drops its reference to the target, so the dialog is no longer
        // reachable from the view.
        missionView.setOnClickListener(null);
        missionView = null;
    }
}
