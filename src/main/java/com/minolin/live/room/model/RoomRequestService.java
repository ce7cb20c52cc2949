package com.minolin.live.room.model;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.room.bean.LiveRoomFinishInfo;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import java.util.Map;

import params.RequestParams;

/**
 * Room requests of the owner's screens: the summary of a finished live room and the seat count of
 * a room.
 */
public class RoomRequestService {

    /**
     * The finished room's summary (viewers, new fans, income, live time).
     */
    public void getFinishInfo(long roomId, long uid, String ticket, RequestCallback2<LiveRoomFinishInfo> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("roomId", String.valueOf(roomId));
        params.put("uid", String.valueOf(uid));
        params.put("ticket", ticket);
        RxNetClient.getInstance().getWithCallback(UriProvider.getClosedInfo(), params, callback);
    }

    /**
     * Sets the room's number of seats; the reply is the updated room.
     */
    public void updateRoomMicNum(long roomId, int micNum, RxNetClient.ResponseCallback<ServiceResult<RoomInfo>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("roomId", String.valueOf(roomId));
        params.put("micNum", String.valueOf(micNum));
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().postWithCallback(UriProvider.liveUpdateRoomMicNum(), params, callback);
    }
}
