/*
 * Dialog action that, on confirm, passes true and the stored uid to the room activity's personal
 * blacklist update.
 */
package com.minolin.live.room;

import com.minolin.live.ui.common.widget.dialog.DialogManager;

 class RoomWaitRetryAction extends DialogManager.CommonDialogAction {

  final long uid;
  final LiveRoomActivity roomActivity;

     RoomWaitRetryAction(LiveRoomActivity activity, long uid) {
        this.uid = uid;
        this.roomActivity = activity;
    }

    @Override
    public void onConfirm() {
        this.roomActivity.updatePersonalBlacklist(true, this.uid);
    }
}
