/*
 * Generated Butter Knife binder for the password-setting screen. It injects the next button field
 * and routes debounced clicks on next and exit to the activity's handlers. unbind undoes all of
 * this and may be called only once.
 */
package com.minolin.live.ui.login.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewSetPasswordActivity_ViewBinding implements Unbinder {
    private NewSetPasswordActivity target;

    private View nextBtnView;
    /**
     * Uses the window's decor view as the root for finding views.
     */
    public NewSetPasswordActivity_ViewBinding(NewSetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    private View exitFlView;

    public NewSetPasswordActivity_ViewBinding(final NewSetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClickNext'");
        target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
        nextBtnView = view;
        // The debouncing listener turns rapid repeated taps into a single call to the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_fl, "method 'onClickExit'");
        exitFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickExit(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewSetPasswordActivity target = this.target;
        // A second call fails here, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNextBtn = null;

        // Detaches the listeners so the views no longer reach back into the activity after
        // unbinding.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;

        exitFlView.setOnClickListener(null);
        exitFlView = null;
    }
}
