/*
 * ButterKnife binding that finds the three level ImageViews in the dialog window and assigns them
 * to its package-visible fields. unbind nulls them and clears the target, so a second unbind
 * throws IllegalStateException.
 */
package com.minolin.live.room.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class UserInfoDialog_ViewBinding implements Unbinder {
    private UserInfoDialog target;

    public UserInfoDialog_ViewBinding(UserInfoDialog target) {
        // Searches the window's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoDialog_ViewBinding(UserInfoDialog target, View source) {
        this.target = target;

        target.ivUserLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'ivUserLevel'", ImageView.class);
        target.ivExperLevel = Utils.findRequiredViewAsType(source, R.id.iv_exper_level, "field 'ivExperLevel'", ImageView.class);
        target.ivCharmLevel = Utils.findRequiredViewAsType(source, R.id.iv_charm_level, "field 'ivCharmLevel'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserLevel = null;
        target.ivExperLevel = null;
        target.ivCharmLevel = null;

    }
}
