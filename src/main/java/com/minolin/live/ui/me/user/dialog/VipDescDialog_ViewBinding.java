/*
 * Binds VipDescDialog's picture, title and description views into its fields and routes clicks on
 * the OK view to onClickSure. unbind clears those fields and the click listener, and throws if
 * called a second time.
 */
package com.minolin.live.ui.me.user.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VipDescDialog_ViewBinding implements Unbinder {

    private VipDescDialog target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View okView;

    public VipDescDialog_ViewBinding(VipDescDialog target, View source) {
        this.target = target;

        // A missing or mistyped view raises an exception naming the field at bind time.
        target.ivDialogPic = Utils.findRequiredViewAsType(source, R.id.iv_dialog_pic, "field 'ivDialogPic'", ImageView.class);
        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        target.tvDialogDesc = Utils.findRequiredViewAsType(source, R.id.tv_dialog_desc, "field 'tvDialogDesc'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_dialog_ok, "method 'onClickSure'");
        okView = view;
        // Debounced, so a quick double tap dismisses only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSure(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VipDescDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivDialogPic = null;
        target.tvDialogTitle = null;
        target.tvDialogDesc = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
