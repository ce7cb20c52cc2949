/*
 * Dialog action whose confirm asks the room activity to update the room blacklist for the stored
 * uid, passing true.
 */
package com.minolin.live.room;

import com.minolin.live.ui.common.widget.dialog.DialogManager;

 class VoiceRoomJoinAction extends DialogManager.CommonDialogAction {

  final long uid;
  final LiveRoomActivity roomActivity;

     VoiceRoomJoinAction(LiveRoomActivity activity, long uid) {
        this.uid = uid;
        this.roomActivity = activity;
    }

    @Override
    public void onConfirm() {
        this.roomActivity.updateRoomBlacklist(this.uid, true);
    }
}
