/*
 * Connects ResetBindPhoneActivity's annotated fields and click handlers to views under a root
 * view, and undoes that on unbind. The constructor fills the fields and installs debounced
 * listeners that forward clicks to onClickGetCode and onClickBinder. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.minolin.live.ui.me.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetBindPhoneActivity_ViewBinding implements Unbinder {
    private ResetBindPhoneActivity target;

    private View getCodeView;
    private View binderView;

    public ResetBindPhoneActivity_ViewBinding(ResetBindPhoneActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ResetBindPhoneActivity_ViewBinding(final ResetBindPhoneActivity target, View source) {
        this.target = target;

        // The toolbar and both edit fields are optional lookups and may end up null if the layout
        // lacks them; the two buttons below are required lookups that fail when missing.
        target.mAppToolBar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mAppToolBar'", AppToolBar.class);
        target.mPhoneEdt = Utils.findOptionalViewAsType(source, R.id.et_phone, "field 'mPhoneEdt'", EditText.class);
        target.mSmsCodeEdt = Utils.findOptionalViewAsType(source, R.id.et_smscode, "field 'mSmsCodeEdt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mGetCodeBtn' and method 'onClickGetCode'");
        target.mGetCodeBtn = Utils.castView(view, R.id.btn_get_code, "field 'mGetCodeBtn'", TextView.class);
        getCodeView = view;
        // DebouncingOnClickListener swallows rapid repeat clicks, so a quick double tap reaches
        // onClickGetCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickGetCode(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_binder_request, "field 'mBinderBtn' and method 'onClickBinder'");
        target.mBinderBtn = Utils.castView(view, R.id.btn_binder_request, "field 'mBinderBtn'", Button.class);
        binderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBinder(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ResetBindPhoneActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppToolBar = null;
        target.mPhoneEdt = null;
        target.mSmsCodeEdt = null;
        target.mGetCodeBtn = null;
        target.mBinderBtn = null;

        // The saved button references let the listeners be removed even though the target's fields
        // were just cleared.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        binderView.setOnClickListener(null);
        binderView = null;
    }
}
