/*
 * Binds VipActivity's toolbar, give and settings views by id, and nulls them again on unbind. The
 * stored target lets unbind succeed only once.
 */
package com.minolin.live.ui.me.user.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

import butterknife.internal.Utils;

public class VipActivity_ViewBinding implements Unbinder {
    private VipActivity target;

    public VipActivity_ViewBinding(VipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipActivity_ViewBinding(VipActivity target, View source) {
        this.target = target;

        // The optional lookup casts each view to its field type and leaves the field null when the
        // id is absent from source.
        target.mToolBar = Utils.findOptionalViewAsType(source,
                R.id.toolbar, "field 'mToolBar'", AppToolBar.class);
        target.ivGive = Utils.findOptionalViewAsType(source,
                R.id.iv_give, "field 'ivGive'", ImageView.class);
        target.ivSetting = Utils.findOptionalViewAsType(source,
                R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    }

    @Override
    public void unbind() {
        VipActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.ivGive = null;
        target.ivSetting = null;
    }
}
