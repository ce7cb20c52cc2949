package com.minolin.live.room.model;

import com.minolin.core.UriProvider;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import java.util.Map;

import params.RequestParams;

/**
 * CP challenges (CPK) in a room.
 */
public class CpkModel {

    /**
     * Invites the seated members (comma-joined uids) to a challenge lasting duration seconds.
     */
    public void launchCpk(int duration, long uid, long roomId, String inviteUids, RequestCallback2<String> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("duration", String.valueOf(duration));
        params.put("uid", String.valueOf(uid));
        params.put("roomId", String.valueOf(roomId));
        params.put("inviteUids", inviteUids);
        RxNetClient.getInstance().post(UriProvider.launchCpk(), params, callback);
    }
}
