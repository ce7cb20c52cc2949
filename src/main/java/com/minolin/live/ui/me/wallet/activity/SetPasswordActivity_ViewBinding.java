/*
 * Binds the activity's toolbar field and clears it on unbind, which throws if the binding was
 * already released.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {

    private SetPasswordActivity target;

    /**
     * Binding from the activity uses the window's decor view as the search root, so setContentView
     * must already have run.
     */
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", AppToolBar.class);
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolBar = null;
    }
}
