/*
 * ButterKnife binding for the wallet screen's toolbar field. It looks the view up under the given
 * root (the window's decor view by default) and assigns it to the activity. unbind clears the
 * field, and a second unbind throws.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.view.View;

import butterknife.Unbinder;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

import butterknife.internal.Utils;

public class MyWalleOriginActivity_ViewBinding implements Unbinder {
    private MyWalleOriginActivity target;

    public MyWalleOriginActivity_ViewBinding(MyWalleOriginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyWalleOriginActivity_ViewBinding(MyWalleOriginActivity target, View source) {
        this.target = target;

        // The optional lookup leaves the field null instead of failing when the layout has no such
        // view.
        target.mToolBar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolBar'", AppToolBar.class);
    }

    @Override
    public void unbind() {
        MyWalleOriginActivity target = this.target;
        // Clearing target first makes any repeat call hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
    }
}
