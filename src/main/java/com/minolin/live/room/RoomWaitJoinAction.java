/*
 * Dialog action whose confirm calls the room activity's personal blacklist update with true and
 * the stored uid.
 */
package com.minolin.live.room;

import com.minolin.live.ui.common.widget.dialog.DialogManager;

 class RoomWaitJoinAction extends DialogManager.CommonDialogAction {

  final long uid;
  final LiveRoomActivity roomActivity;

     RoomWaitJoinAction(LiveRoomActivity activity, long uid) {
        this.uid = uid;
        this.roomActivity = activity;
    }

    @Override
    public void onConfirm() {
        this.roomActivity.updatePersonalBlacklist(true, this.uid);
    }
}
