/*
 * Confirm handler for the blacklist dialog opened from the post menu, built the same way as
 * BlacklistConfirmListener. On confirm it asks the fragment's presenter to set the opposite of the
 * stored state for the uid; cancel does nothing.
 */
package com.minolin.live.ui.newfind.fragment;

import com.minolin.live.ui.widget.dialog.OKCancelDialog;

class BlacklistDialogListener implements OKCancelDialog.ConfirmListener {
    final TaoTaoFindZoneListFragment fragment;
    final boolean inBlacklist;
    final long userId;

    BlacklistDialogListener(TaoTaoFindZoneListFragment fragment, boolean z, long j) {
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
