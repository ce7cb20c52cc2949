/*
 * Receives the server's answer to the self-gift check made when the current user taps their own
 * seat, and holds the seat and member from that tap. On code 200 it stores the blockLuckyGift flag
 * and opens the member sheet. Any other code shows the server's message as a toast, and a null
 * response is ignored.
 */
package com.minolin.live.room.module.roomMicroModule.controller;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;

class SelfGiftCallback extends RxNetClient.ResponseCallback<SafeJsonObject> {
    final MicroItemListener listener;
    final RoomMicInfo info;
    final IMChatRoomMember member;

    SelfGiftCallback(MicroItemListener listener, RoomMicInfo info, IMChatRoomMember member)
    {
        this.listener = listener;
        this.info = info;
        this.member = member;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(SafeJsonObject response) {
        if (response != null) {
            if (response.readInt("code") == 200) {
                SafeJsonObject data = response.getObjectOrNull("data");
                // The flag is written to AvRoomDataManager before the sheet opens. sendSelf then
                // decides whether the sheet includes the gift item.
                AvRoomDataManager.get().blockLuckyGift = data.readBoolean("blockLuckyGift");
                listener.showMemberActions(info, member, true, data.readBoolean("sendSelf"));
            } else {
                SingleToast.showLong(response.readString("message"));
            }
        }
    }
}
