/*
 * Connects the dialog's out_side view to UserSignDialog.onClick and can disconnect it again. The
 * one-argument constructor searches the dialog window's decor view, so the content view must
 * already be set, and findRequiredView fails if out_side is missing. Clicks pass through
 * DebouncingOnClickListener before they reach the dialog. unbind removes the listener and drops
 * the target, and a second unbind throws IllegalStateException.
 */
package com.minolin.live.ui.me.user.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class UserSignDialog_ViewBinding implements Unbinder {

    private UserSignDialog target;

    private View outSideView;

    public UserSignDialog_ViewBinding(UserSignDialog target) {
        this(target, target.getWindow().getDecorView());
    }



    public UserSignDialog_ViewBinding(final UserSignDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.out_side, "method 'onClick'");
        outSideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });

    }

    @Override
    public void unbind() {
        UserSignDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        outSideView.setOnClickListener(null);
        outSideView = null;

    }
}
