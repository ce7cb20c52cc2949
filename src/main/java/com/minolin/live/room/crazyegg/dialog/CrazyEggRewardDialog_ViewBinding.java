/*
 * Binds a CrazyEggRewardDialog's views. It finds the silver and golden tab text views plus the
 * outside area and close button under a root view, and stores the two tabs into the dialog's
 * fields. Clicks on all four views reach the dialog's one onClick through debounced listeners, so
 * the dialog tells them apart by view id. unbind may run once; it clears the dialog fields and
 * listeners and drops every held view.
 */
package com.minolin.live.room.crazyegg.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.coorchice.library.SuperTextView;
import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CrazyEggRewardDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as spent.
     */
    private CrazyEggRewardDialog target;

    private View silverTabView;
    private View goldenTabView;
    private View outSideView;
    private View closeView;

    public CrazyEggRewardDialog_ViewBinding(CrazyEggRewardDialog target) {
        // Searches from the dialog window's decor view, so the dialog's content must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public CrazyEggRewardDialog_ViewBinding(final CrazyEggRewardDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.tv_silver_tab, "field 'tvSilverTab' and method 'onClick'");
        target.tvSilverTab = Utils.castView(view, R.id.tv_silver_tab, "field 'tvSilverTab'", SuperTextView.class);
        // Kept only so unbind can detach the click listener later.
        silverTabView = view;
        // The debouncing listener ignores clicks that follow too closely, so a fast double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_golden_tab, "field 'tvGoldenTab' and method 'onClick'");
        target.tvGoldenTab = Utils.castView(view, R.id.tv_golden_tab, "field 'tvGoldenTab'", SuperTextView.class);
        goldenTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // The outside area and close button get a click handler but no dialog field.
        view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
        outSideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        CrazyEggRewardDialog target = this.target;
        // A second unbind fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvSilverTab = null;
        target.tvGoldenTab = null;

        silverTabView.setOnClickListener(null);
        silverTabView = null;
        goldenTabView.setOnClickListener(null);
        goldenTabView = null;
        outSideView.setOnClickListener(null);
        outSideView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
