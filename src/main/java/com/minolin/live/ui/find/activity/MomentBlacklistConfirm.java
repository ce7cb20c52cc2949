/*
 * Confirm and cancel callback for a blacklist dialog reached from the user-info dialog's menu.
 * Confirming asks the presenter for the opposite of the captured inBlacklist state for uid.
 * Cancelling does nothing.
 */
package com.minolin.live.ui.find.activity;

import com.minolin.live.ui.widget.dialog.OKCancelDialog;

class MomentBlacklistConfirm implements OKCancelDialog.ConfirmListener {

    private final ZoneDetailsActivity activity;
    private final boolean inBlacklist;
    private final long uid;

    MomentBlacklistConfirm(ZoneDetailsActivity activity, boolean inBlacklist, long uid) {
        this.activity = activity;
        this.inBlacklist = inBlacklist;
        this.uid = uid;
    }

    @Override
    public void onConfirm() {
        activity.getPresenter()
                .operateUserBlackList(!inBlacklist, uid);
    }

    @Override
    public void onCancel() {

    }
}
