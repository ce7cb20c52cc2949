package com.minolin.core.im.avroom;

import com.minolin.core.UriProvider;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import java.util.Map;

import params.RequestParams;

public class AVRoomCoreImpl extends AbstractCoreManager implements IAVRoomCore {

    /**
     * The room's cached switch follows once the server has accepted the change; a refusal is toasted.
     */
    @Override
    public void changeRoomMsgFilter(int roomType, boolean isRoomOwner, int publicChatSwitch, String ticket, long uid) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", ticket);
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        params.put("roomType", String.valueOf(roomType));
        params.put("publicChatSwitch", String.valueOf(publicChatSwitch));
        RxNetClient.getInstance().postWithRequestCallback(UriProvider.updateMuteMode(), params, new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                roomInfo.setPublicChatSwitch(publicChatSwitch);
            }

            @Override
            public void onFailure(int code, String msg) {
                SingleToast.showShort(msg);
            }
        });
    }
}
