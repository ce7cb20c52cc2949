/*
 * Wires the dialog's six annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.Utils;

public class LaunchCPKDialog_ViewBinding implements Unbinder {

    private LaunchCPKDialog target;

    /**
     * Each lookup is optional, so a missing id leaves its field null instead of throwing.
     */
    public LaunchCPKDialog_ViewBinding(LaunchCPKDialog target, View source) {
        this.target = target;
        target.rlContain = Utils.findOptionalViewAsType(source, R.id.rl_contain, "field 'rlContain'", RelativeLayout.class);
        target.rlJoinIn = Utils.findOptionalViewAsType(source, R.id.rl_join_in, "field 'rlJoinIn'", RelativeLayout.class);
        target.rvJoinJn = Utils.findOptionalViewAsType(source, R.id.rv_join_in, "field 'rvJoinJn'", RecyclerView.class);
        target.rlTimeSel = Utils.findOptionalViewAsType(source, R.id.rl_time_sel, "field 'rlTimeSel'", RelativeLayout.class);
        target.tvJoinTime = Utils.findOptionalViewAsType(source, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
        target.tvConfirm = Utils.findOptionalViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        LaunchCPKDialog target = this.target;
        // A second unbind throws, because the first call drops the target reference before nulling
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views, so the dialog no longer holds references to them.
        target.rlContain = null;
        target.rlJoinIn = null;
        target.rvJoinJn = null;
        target.rlTimeSel = null;
        target.tvJoinTime = null;
        target.tvConfirm = null;
    }
}
