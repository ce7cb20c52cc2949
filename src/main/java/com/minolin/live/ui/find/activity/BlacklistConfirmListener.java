/*
 * Confirm handler for the blacklist dialog that asks the activity's presenter to flip one user's
 * blacklist state; cancel does nothing.
 */
package com.minolin.live.ui.find.activity;

import com.minolin.live.ui.widget.dialog.OKCancelDialog;

class BlacklistConfirmListener implements OKCancelDialog.ConfirmListener {

  final ConfessionActivity activity;
  final boolean inBlacklist;
  final long uid;

  BlacklistConfirmListener(ConfessionActivity activity, boolean inBlacklist, long uid) {
    this.activity = activity;
    this.inBlacklist = inBlacklist;
    this.uid = uid;
  }

  @Override
  public void onConfirm() {
    // Sends the negation of the state captured when the dialog was built: a user shown as
    // blacklisted (true) is sent false.
    activity.getPresenter().operateUserBlackList(!inBlacklist, uid);
  }

  @Override
  public void onCancel() {
  }
}
