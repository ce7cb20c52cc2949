/*
 * Issues the two free-gift network requests for a room through one lazily created shared instance.
 * Both methods take a room uid, put it into a parameter map as text under "roomUid", and pass it
 * with a provider-supplied endpoint to the shared network client, which delivers the reply to the
 * caller's callback.
 */
package com.minolin.core.freegift.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.freegift.bean.FreeGiftMission;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

public class FreeGiftModel {
    private static FreeGiftModel instance;

    public static FreeGiftModel getInstance() {
        if (instance == null) {
            instance = new FreeGiftModel();
        }
        return instance;
    }

    private FreeGiftModel() {
    }

    public void findInProgressFreeGift(long roomUid, RxNetClient.ResponseCallback<ServiceResult<FreeGiftMission>> callback) {

        // A uid of zero or below returns at once without a request, so the callback is never
        // called in that case.
        if (roomUid <= 0) {
            return;
        }

        Map<String, String> params = RequestParams.create();
        // Concatenating with an empty string turns the long into its decimal text, so 1234 becomes
        // "1234".
        params.put("roomUid", roomUid + "");
        RxNetClient.getInstance().request(UriProvider.findInProgressFreeGift(), params, callback);
    }

    /**
     * Unlike the request above, the reply reaches the callback as a generic JSON object rather
     * than a typed mission result.
     */
    public void getFreeGiftMissionList(long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {

        if (roomUid <= 0) {
            return;
        }

        Map<String, String> params = RequestParams.create();
        params.put("roomUid", roomUid + "");
        RxNetClient.getInstance().request(UriProvider.getFreeGiftMissionList(), params, callback);
    }
}
