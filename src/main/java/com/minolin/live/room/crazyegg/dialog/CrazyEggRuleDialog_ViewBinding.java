/*
 * Binds a CrazyEggRuleDialog's outside area and close button, so that clicks on either reach the
 * dialog's onClick through debounced listeners. No views are written into dialog fields. unbind
 * detaches both listeners, drops both views and throws if called a second time.
 */
package com.minolin.live.room.crazyegg.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CrazyEggRuleDialog_ViewBinding implements Unbinder {
    private CrazyEggRuleDialog target;

    private View outSideView;
    private View closeView;

    public CrazyEggRuleDialog_ViewBinding(CrazyEggRuleDialog target) {
        // The decor view is used as the search root, so the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CrazyEggRuleDialog_ViewBinding(final CrazyEggRuleDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout.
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
        CrazyEggRuleDialog target = this.target;
        // The null target left by an earlier unbind makes a repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        outSideView.setOnClickListener(null);
        outSideView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
