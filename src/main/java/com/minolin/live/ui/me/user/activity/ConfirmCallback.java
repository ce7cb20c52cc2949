/*
 * Dialog listener whose confirm action makes the owning InviteCodeFillActivity submit the entered
 * invite code; cancel does nothing.
 */
package com.minolin.live.ui.me.user.activity;

import com.minolin.live.ui.common.widget.dialog.CommonDialog;

class ConfirmCallback implements CommonDialog.DialogListener {
    final InviteCodeFillActivity activity;

    ConfirmCallback(InviteCodeFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.submitInviteCode();
    }
}
