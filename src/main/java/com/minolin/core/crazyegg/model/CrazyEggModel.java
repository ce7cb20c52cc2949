/*
 * Builds request parameter maps and sends them through the shared RxNetClient to egg-related
 * endpoints, handing results to the caller's callback. Each method starts from
 * RequestParams.create(), adds its own keys with numbers converted to strings, and picks GET or
 * POST; rank and smash use POST, the list queries use GET. Every method taking a room uid returns
 * silently when it is zero or negative, so the callback is never invoked in that case.
 */
package com.minolin.core.crazyegg.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.crazyegg.bean.CrazyEggBarrage;
import com.minolin.core.crazyegg.bean.CrazyEggPrizeInfo;
import com.minolin.core.crazyegg.bean.CrazyEggRecord;
import com.minolin.core.crazyegg.bean.CrazyEggResult;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

public class CrazyEggModel {
    private static CrazyEggModel instance;

    private CrazyEggModel() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static CrazyEggModel getInstance() {
        if (instance == null) {
            instance = new CrazyEggModel();
        }

        return instance;
    }

    public void getEggRank(String datetimeType, int type, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("cycleType", datetimeType);
        // type + "" turns the int into its decimal string, e.g. 3 becomes "3".
        params.put("type", type + "");
        RxNetClient.getInstance().post(UriProvider.getEggRank(), params, callback);
    }

    public void getEggRecentPrizes(long roomUid, int type, RxNetClient.ResponseCallback<ServiceResult<List<CrazyEggBarrage>>> callback) {
        // No request is sent and no callback runs for a non-positive room uid, so callers waiting
        // on the callback get nothing.
        if (roomUid <= 0)
            return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", roomUid + "");
        params.put("type", type + "");
        RxNetClient.getInstance().get(UriProvider.getEggRecentPrizes(), params, callback);
    }

    public void getEggRecordList(long roomUid, int type, RxNetClient.ResponseCallback<ServiceResult<List<CrazyEggRecord>>> callback) {
        if (roomUid <= 0)
            return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", roomUid + "");
        params.put("type", type + "");
        // Only the first page of up to 100 records is requested; there is no paging beyond that.
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        RxNetClient.getInstance().get(UriProvider.getEggRecordList(), params, callback);
    }

    public void getEggRewardList(long roomUid, int type, RxNetClient.ResponseCallback<ServiceResult<List<CrazyEggPrizeInfo>>> callback) {
        if (roomUid <= 0)
            return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", roomUid + "");
        params.put("type", type + "");
        RxNetClient.getInstance().get(UriProvider.getEggRewardList(), params, callback);
    }

    /**
     * The lottery rule string is sent unchanged; only roomUid is checked, roomId is not.
     */
    public void smashEgg(String lotteryRule, long roomUid, int type, long roomId, RxNetClient.ResponseCallback<ServiceResult<CrazyEggResult>> callback) {
        if (roomUid <= 0)
            return;
        Map<String, String> params = RequestParams.create();
        params.put("lotteryRule", lotteryRule);
        params.put("roomUid", roomUid + "");
        params.put("type", type + "");
        params.put("roomId", roomId + "");
        RxNetClient.getInstance().post(UriProvider.smashEgg(), params, callback);
    }

    public void clear() {

    }
}
