/*
 * Confirm handler for the blacklist dialog: confirming asks the fragment's presenter to flip this
 * user's blacklist state by passing the negation of the current state, and cancelling sends
 * nothing.
 */
package com.minolin.live.ui.newfind.fragment;

import com.minolin.live.ui.widget.dialog.OKCancelDialog;

class BlacklistConfirm implements OKCancelDialog.ConfirmListener {
    final NewFindFragment newFindFragment;
    final boolean isBlacklisted;
    final long userId;

    BlacklistConfirm(NewFindFragment fragment, boolean isBlacklisted, long userId) {
        this.newFindFragment = fragment;
        this.isBlacklisted = isBlacklisted;
        this.userId = userId;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        newFindFragment.getPresenter().operateUserBlackList(!isBlacklisted, userId);
    }
}
