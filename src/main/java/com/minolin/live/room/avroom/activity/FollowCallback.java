/*
 * Handles the reply to a follow request sent from RoomFinishedActivity. On success it marks the
 * room followed and swaps the button label and icon; on failure it shows the server message.
 */
package com.minolin.live.room.avroom.activity;

import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.R;

//关注
class FollowCallback extends RequestCallback2<Object> {
    final RoomFinishedActivity activity;

    FollowCallback(RoomFinishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response, Object obj) {
        // Setting the flag to true routes the next click on the button to cancelAttention.
        RoomFinishedActivity.setAttentions(activity, true);
        activity.mAttentionsTv.setText("已关注");
        activity.mAttentionsIv.setImageResource(R.mipmap.icon_finish_attentions_already);
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.toast(msg);
    }
}
