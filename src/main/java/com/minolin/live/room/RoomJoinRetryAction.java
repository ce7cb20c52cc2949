/*
 * Dialog action that, when confirmed, asks the room activity to update the room blacklist for the
 * stored uid with the flag true.
 */
package com.minolin.live.room;

import com.minolin.live.ui.common.widget.dialog.DialogManager;

 class RoomJoinRetryAction extends DialogManager.CommonDialogAction {

    final long uid;
    final LiveRoomActivity roomActivity;

     RoomJoinRetryAction(LiveRoomActivity activity, long uid) {
        this.uid = uid;
        this.roomActivity = activity;
    }

    @Override
    public void onConfirm() {
        this.roomActivity.updateRoomBlacklist(this.uid, true);
    }
}
