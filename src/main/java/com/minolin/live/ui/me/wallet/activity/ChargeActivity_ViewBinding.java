/*
 * A ButterKnife-style view binder for ChargeActivity. The constructor looks up the toolbar, gold
 * label, list and charge button in the source view and writes them into the activity's fields.
 * unbind sets those fields back to null.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

public class ChargeActivity_ViewBinding implements Unbinder {
    private ChargeActivity target;

    @UiThread
    public ChargeActivity_ViewBinding(ChargeActivity target) {
        // The window's decor view is used as the search root, so every view in the activity layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", AppToolBar.class);
        target.mTv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'mTv_gold'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        // The field btnCharge is filled from the view with id tv_charge, not from a view with a
        // matching name.
        target.btnCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'btnCharge'", Button.class);
    }

    /**
     * The target is cleared first, so calling unbind a second time throws instead of failing
     * quietly.
     */
    @Override
    public void unbind() {
        ChargeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolBar = null;
        target.mTv_gold = null;
        target.mRecyclerView = null;
        target.btnCharge = null;
    }
}
