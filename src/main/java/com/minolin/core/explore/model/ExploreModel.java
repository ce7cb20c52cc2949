/*
 * Singleton that turns explore-screen queries into request parameter maps and sends them through
 * the shared RxNetClient, reporting to the caller's callback. Most methods start from
 * RequestParams.create() and pass their arguments straight through. A few fix paging and period
 * values themselves, one relies on the current room held by AvRoomDataManager, and one uses a
 * record id as a cursor instead of page numbers.
 */
package com.minolin.core.explore.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.cp.bean.CpRank;
import com.minolin.core.cp.bean.CpRankDesc;
import com.minolin.core.explore.bean.GameRankResult;
import com.minolin.core.explore.bean.HeadLineInfo;
import com.minolin.core.explore.bean.RoomActivityVo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

public class ExploreModel extends BaseMvpModel {
    private static ExploreModel instance;

    private ExploreModel() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ExploreModel getInstance() {
        if (instance == null) {
            instance = new ExploreModel();
        }

        return instance;
    }

    public void getExploreBannerList(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.getExploreBannerList(), params, callback);
    }

    /**
     * Page-numbered headline query; the tag string goes out under the key type.
     */
    public void getHeadLines(String headLineTags, int pageNum, int pageSize, String queryUid, RxNetClient.ResponseCallback<ServiceResult<List<HeadLineInfo>>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("type", headLineTags);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("queryUid", queryUid);
        RxNetClient.getInstance().get(UriProvider.getHeadLines(), params, callback);
    }

    public void getHeadLinesV2(String headLineTags, String queryUid, long recordId, int size, RxNetClient.ResponseCallback<ServiceResult<List<HeadLineInfo>>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("type", headLineTags);
        params.put("queryUid", queryUid);
        // A positive recordId is sent as the cursor, while zero or negative becomes an empty
        // string, e.g. 0 gives "" and 57 gives "57", so a caller can pass 0 to send no cursor
        // value.
        params.put("recordId", recordId > 0 ? recordId + "" : "");
        params.put("size", size + "");
        RxNetClient.getInstance().get(UriProvider.getHeadLinesV2(), params, callback);
    }

    public void cpRankTop3(RxNetClient.ResponseCallback<ServiceResult<List<CpRank>>> callback) {
        Map<String, String> params = RequestParams.create();
        // Fixed query: last week's ranking, first page of three entries, act type 10.
        params.put("actRankDateEnum", "last_week");
        params.put("pageNum", "1");
        params.put("pageSize", "3");
        params.put("actType", "10");
        RxNetClient.getInstance().get(UriProvider.cpRankTop3(), params, callback);
    }

    public void gameRankTop3(RxNetClient.ResponseCallback<ServiceResult<List<GameRankResult>>> callback) {
        Map<String, String> params = RequestParams.create();
        // Despite the top-3 name, this asks for the current week with up to 100 entries, and the
        // page key is pageNo, not pageNum.
        params.put("dateEnum", "cur_week");
        params.put("pageNo", "1");
        params.put("pageSize", "100");
        RxNetClient.getInstance().get(UriProvider.gameRankTop3(), params, callback);
    }

    public void getCpDescList(RxNetClient.ResponseCallback<ServiceResult<List<CpRankDesc>>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("pageNum", "1");
        // Only the first 50 descriptions are requested.
        params.put("pageSize", "50");
        RxNetClient.getInstance().get(UriProvider.getCpDescList(), params, callback);
    }

    /**
     * eventId and type are sent as strings; the value of type is not checked here.
     */
    public void subscriptionRoomActivity(long eventId, int type, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("eventId", eventId + "");
        params.put("type", type + "");
        RxNetClient.getInstance().post(UriProvider.subscriptionRoomActivity(), params, callback);
    }

    public void findRoomEventId(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // Guards on the room owner uid but sends the current room uid; if the owner uid is zero or
        // negative nothing is sent and the callback never runs.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0)
            return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", String.valueOf(AvRoomDataManager.get().getRoomUid()));
        RxNetClient.getInstance().get(UriProvider.findRoomEventId(), params, callback);
    }

    public void findAllRoomActivitys(int pageNum, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<RoomActivityVo>>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // Uses POST even though this is a paged listing, unlike the other list queries here.
        RxNetClient.getInstance().post(UriProvider.findAllRoomActivitys(), params, callback);
    }
}
