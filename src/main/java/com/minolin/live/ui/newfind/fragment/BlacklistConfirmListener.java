/*
 * Confirm handler for the blacklist dialog opened from the user menu. It keeps the fragment, the
 * blacklist state the user saw and the uid, and on confirm asks the presenter for the opposite
 * state; cancel does nothing.
 */
package com.minolin.live.ui.newfind.fragment;

import com.minolin.live.ui.widget.dialog.OKCancelDialog;

class BlacklistConfirmListener implements OKCancelDialog.ConfirmListener {
    final TaoTaoFindZoneListFragment fragment;
    final boolean inBlacklist;
    final long userId;

    BlacklistConfirmListener(TaoTaoFindZoneListFragment fragment, boolean z, long j) {
        this.fragment = fragment;
        this.inBlacklist = z;
        this.userId = j;
    }

    @Override // com.minolin.live.ui.widget.dialog.OKCancelDialog.ConfirmListener
    public void onConfirm() {
        (this.fragment.getPresenter()).operateUserBlackList(!this.inBlacklist, this.userId);
    }

    @Override // com.minolin.live.ui.widget.dialog.OKCancelDialog.ConfirmListener
    public void onCancel() {
    }
}
