/*
 * Sends the close-friend record requests through the RxNetClient singleton: a GET for a record's
 * status, and a POST to accept or reject it. Accepting and rejecting share the answer helper, so
 * both send the same recordId and uid on top of the default parameters. Each result goes straight
 * to the caller's callback, and the model keeps no state of its own.
 */
package com.minolin.live.model.message;

import com.minolin.core.UriProvider;
import com.minolin.core.user.bean.BosomFriendInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import params.RequestParams;

/** The close-friend requests a chat message carries: their state, and the answer to them. */
public class MessageModel {
    /**
     * Created eagerly when the class loads, and get always returns this one instance.
     */
    private static final MessageModel INSTANCE = new MessageModel();

    public static MessageModel get() {
        return INSTANCE;
    }

    public void getBosomFriendStatus(String recordId, RxNetClient.ResponseCallback<ServiceResult<BosomFriendInfo>> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("recordId", recordId);
        RxNetClient.getInstance().get(UriProvider.statusBosomFriend(), params, callback);
    }

    public void agreeBosomFriend(String recordId, String uid, RxNetClient.ResponseCallback<ServiceResult<Boolean>> callback) {
        RxNetClient.getInstance().post(UriProvider.assentRequest(), answer(recordId, uid), callback);
    }

    public void rejectBosomFriend(String recordId, String uid, RxNetClient.ResponseCallback<ServiceResult<Boolean>> callback) {
        RxNetClient.getInstance().post(UriProvider.rejectRequest(), answer(recordId, uid), callback);
    }

    /**
     * Adds recordId and uid to the default parameters, so the accept and reject requests carry the
     * same body.
     */
    private static Map<String, String> answer(String recordId, String uid) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("recordId", recordId);
        params.put("uid", uid);
        return params;
    }
}
