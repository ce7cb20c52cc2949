/*
 * Confirm action for the single-track delete dialog of AddMusicListAdapter: on confirm it asks the
 * player core to remove that one track from the player list, passed as a one-item immutable list.
 */
package com.minolin.live.room.audio.adapter;

import java.util.List;

import com.minolin.core.player.IPlayerCore;
import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;

class DeleteMusicCallback extends CommonDialog.CommonDialogAction {

    final AddMusicListAdapter adapter;
    final LocalMusicInfo info;

    DeleteMusicCallback(AddMusicListAdapter adapter, LocalMusicInfo info) {

        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        CoreDispatcher.getCore(IPlayerCore.class).deleteMusicFromPlayerList(List.of(info));
    }
}
