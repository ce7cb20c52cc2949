/*
 * Connects MedalDetailDialog's out_side view to its onClick through a ButterKnife debounced click
 * listener. unbind clears the listener and the references, and it throws if called a second time.
 */
package com.minolin.live.ui.me.user.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MedalDetailDialog_ViewBinding implements Unbinder {
    private MedalDetailDialog target;

    private View outSideView;

    public MedalDetailDialog_ViewBinding(MedalDetailDialog target) {
        // Views are looked up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MedalDetailDialog_ViewBinding(final MedalDetailDialog target, View source) {
        this.target = target;

        // Throws if the layout has no out_side view. The string names the bound method in that
        // error message.
        View view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
        outSideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        outSideView.setOnClickListener(null);
        outSideView = null;
    }
}
