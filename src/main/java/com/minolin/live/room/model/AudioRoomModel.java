/*
 * Builds the request parameters for the current audio room's calls and sends them through
 * RxNetClient. Most calls start from roomParams, which adds the room uid from AvRoomDataManager to
 * the default parameters. The exceptions are the follow check and the CP challenge accept, which
 * take an explicit roomId. Red packet receiving, the pig fight switch and the CP accept go out as
 * POST; the rest are GET. Replies go straight to the caller's callback.
 */
package com.minolin.live.room.model;

import com.minolin.core.UriProvider;
import com.minolin.core.bean.RankingXCInfo;
import com.minolin.core.bean.RecommendWorldsInfo;
import com.minolin.core.bean.RoomRedPackageInfo;
import com.minolin.core.bean.SendRedPackageInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.TimeCountResult;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * The current audio room's requests beside its seats: red packets, contribution rankings, its
 * settings, newcomers' message suggestions, following, the pig fight switch, CP challenges and
 * the room timer.
 */
public class AudioRoomModel {

    /** Contribution ranking periods. */
    public static final int RANK_DAY = 1;
    /**
     * loadRanking sends these as its type parameter, and the presenter shows day results on the
     * left and week results on the right.
     */
    public static final int RANK_WEEK = 2;

    /**
     * Reads the room uid at call time, so each request targets the room current when it is built.
     */
    private Map<String, String> roomParams() {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", String.valueOf(AvRoomDataManager.get().getRoomUid()));
        return params;
    }

    public void loadRedPackets(RxNetClient.ResponseCallback<ServiceResult<List<RoomRedPackageInfo>>> callback) {
        // No parameters beyond the room uid; the reply lists the room's waiting red packets.
        RxNetClient.getInstance().get(UriProvider.getRedPackList(), roomParams(), callback);
    }

    public void receiveRedPacket(long redPackId, RequestCallback2<SendRedPackageInfo> callback) {
        Map<String, String> params = roomParams();
        params.put("redPackId", String.valueOf(redPackId));
        // The packet id is sent alongside the room uid.
        RxNetClient.getInstance().post(UriProvider.receiveRedPackage(), params, callback);
    }

    public void loadRanking(int type, RxNetClient.ResponseCallback<ServiceResult<RankingXCInfo>> callback) {
        Map<String, String> params = roomParams();
        params.put("type", String.valueOf(type));
        // The type is RANK_DAY or RANK_WEEK.
        RxNetClient.getInstance().get(UriProvider.getRankingXCList(), params, callback);
    }

    public void loadTimeCount(RxNetClient.ResponseCallback<ServiceResult<TimeCountResult>> callback) {
        // The reply carries the room's timer and settings, which the presenter caches.
        RxNetClient.getInstance().get(UriProvider.getRoomTimeCount(), roomParams(), callback);
    }

    public void loadRecommendWorlds(RxNetClient.ResponseCallback<ServiceResult<RecommendWorldsInfo>> callback) {
        RxNetClient.getInstance().get(UriProvider.getRecommendWorlds(), roomParams(), callback);
    }

    public void checkFollow(long roomId, RequestCallback2<Boolean> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomId", String.valueOf(roomId));
        // Uses roomId rather than roomParams' roomUid.
        RxNetClient.getInstance().get(UriProvider.checkAttention(), params, callback);
    }

    /** open 1 opens the room's pig fight, 0 closes it. */
    public void switchPigFight(int open, RxNetClient.ResponseCallback<ServiceResult<String>> callback) {
        Map<String, String> params = roomParams();
        params.put("open", String.valueOf(open));
        // Sent as the open parameter of a POST beside the room uid.
        RxNetClient.getInstance().post(UriProvider.switchPigFight(), params, callback);
    }

    public void acceptCpk(int pkId, long roomId, long inviteUid, RequestCallback2<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("pkId", String.valueOf(pkId));
        params.put("roomId", String.valueOf(roomId));
        params.put("inviteUid", String.valueOf(inviteUid));
        // All three ids are explicit parameters; the current room is not read here.
        RxNetClient.getInstance().post(UriProvider.acceptCpk(), params, callback);
    }
}
