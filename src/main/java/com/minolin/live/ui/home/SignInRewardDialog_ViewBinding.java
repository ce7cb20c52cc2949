/*
 * Binds SignInRewardDialog's reward image, coin text and confirm button from the inflated view.
 * Confirm clicks go through a debouncing listener to onViewClicked. unbind clears the view fields
 * and the click listener and nulls target, which makes any later unbind throw.
 */
package com.minolin.live.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignInRewardDialog_ViewBinding implements Unbinder {

    private SignInRewardDialog target;

    private View confirmView;

    public SignInRewardDialog_ViewBinding(final SignInRewardDialog target,
            View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type.
        target.ivReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'ivReward'", ImageView.class);
        target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dtv_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SignInRewardDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated unbind fails at the check above instead of touching the
        // fields again.
        this.target = null;

        target.ivReward = null;
        target.tvGold = null;

        // Detaching the listener stops the button from calling into a dialog whose views are gone.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
