/*
 * Wires LikeRewardsDialog's out_side and btn_close views to its onClick through ButterKnife
 * debounced click listeners. unbind removes both listeners and drops every held reference.
 */
package com.minolin.live.ui.me.user.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LikeRewardsDialog_ViewBinding implements Unbinder {
    private LikeRewardsDialog target;

    private View outSideView;

    private View closeView;

    public LikeRewardsDialog_ViewBinding(LikeRewardsDialog target) {
        // Looks up the views in the dialog window's decor view, so the content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LikeRewardsDialog_ViewBinding(final LikeRewardsDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id. The string names the bound method
        // in that error message.
        view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
        outSideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        outSideView.setOnClickListener(null);
        outSideView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
