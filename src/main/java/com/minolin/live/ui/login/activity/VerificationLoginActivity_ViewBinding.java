/*
 * Connects VerificationLoginActivity's annotated fields and click handlers to the views of a
 * layout. The constructor looks up the code field, the get-code label, the next button and the
 * exit view, stores three of them on the activity, and attaches click listeners that forward to
 * onClickCodeGet, onClickNext and onClickExit. unbind reverses all of this.
 */
package com.minolin.live.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerificationLoginActivity_ViewBinding implements Unbinder {
    private VerificationLoginActivity target;

    private View nextBtnView;
    private View exitView;
    private View codeGetView;

    public VerificationLoginActivity_ViewBinding(VerificationLoginActivity target) {
        // Uses the activity's window decor view as the root in which views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public VerificationLoginActivity_ViewBinding(final VerificationLoginActivity target, View source) {
        this.target = target;

        View view;
        target.mCodeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mCodeEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.code_get_tv, "field 'mCodeGetTv' and method 'onClickCodeGet'");
        target.mCodeGetTv = Utils.castView(view, R.id.code_get_tv, "field 'mCodeGetTv'", TextView.class);
        this.codeGetView = view;
        // Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks before they
        // reach the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickCodeGet(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClickNext'");
        target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
        this.nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickNext(clicked);
            }
        });
        // The exit view has no field on the activity; it is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.exit_fl, "method 'onClickExit'");
        this.exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickExit(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        VerificationLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCodeEdt = null;
        target.mCodeGetTv = null;
        target.mNextBtn = null;

        this.codeGetView.setOnClickListener(null);
        this.codeGetView = null;
        this.nextBtnView.setOnClickListener(null);
        this.nextBtnView = null;
        this.exitView.setOnClickListener(null);
        this.exitView = null;
    }
}
