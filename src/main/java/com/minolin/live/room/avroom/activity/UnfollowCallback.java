/*
 * Handles the reply to an unfollow request sent from RoomFinishedActivity. On success it clears
 * the followed flag and restores the follow label and icon; on failure it shows the server
 * message.
 */
package com.minolin.live.room.avroom.activity;

import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.R;

//取消关注
class UnfollowCallback extends RequestCallback2<Object> {
    final RoomFinishedActivity activity;

    UnfollowCallback(RoomFinishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response, Object obj) {
        // With the flag set to false, the next click sends addRoomAttention again.
        RoomFinishedActivity.setAttentions(activity, false);
        activity.mAttentionsTv.setText("+ 关注");
        activity.mAttentionsIv.setImageResource(R.drawable.bg_room_video_finish_btn);


    }

    @Override
    public void onFailure(int code, String msg) {
        activity.toast(msg);
    }
}
