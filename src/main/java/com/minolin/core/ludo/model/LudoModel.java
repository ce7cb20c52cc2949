/*
 * Singleton wrapper for the interactive game server calls, plus two public UI values: a Point and
 * an integer mode that starts at 0. Each method builds a map from RequestParams.create(), adds its
 * arguments, and passes it with a UriProvider address to RxNetClient, which answers through the
 * caller's callback. The list, record and room-list calls expect typed ServiceResult lists of the
 * bean classes, while the rule and start calls take a raw SafeJsonObject. The record, room-list
 * and start calls stop early on a non-positive room uid.
 */
package com.minolin.core.ludo.model;

import params.RequestParams;

import android.graphics.Point;

import com.minolin.core.UriProvider;
import com.minolin.core.ludo.bean.InteractiveGameInfo;
import com.minolin.core.ludo.bean.InteractiveGameRecord;
import com.minolin.core.ludo.bean.InteractiveGameRoomInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

public class LudoModel {
    /**
     * Created lazily on the first getInstance call; the private constructor blocks any other
     * instance.
     */
    private static LudoModel instance;
    public Point btnMicListPoint;
    public int ludoMode = 0;


    public static LudoModel getInstance() {
        if (instance == null) {
            instance = new LudoModel();
        }
        return instance;
    }

    private LudoModel() {

    }

    public void getInteractiveGameList(RxNetClient.ResponseCallback<ServiceResult<List<InteractiveGameInfo>>> callback) {
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.getInteractiveGameList(), params, callback);
    }

    public void getInteractiveGameRecords(long roomUid, String gameId, RxNetClient.ResponseCallback<ServiceResult<List<InteractiveGameRecord>>> callback) {
        // Returns without sending or calling the callback when roomUid is zero or negative; gameId
        // is added exactly as given.
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", "" + roomUid);
        params.put("gameId", gameId);
        RxNetClient.getInstance().get(UriProvider.getInteractiveGameRecords(), params, callback);
    }

    /**
     * pageNo and pageSize go out as decimal text, e.g. page 2 of size 20 becomes "2" and "20";
     * currentRoomUid must be positive or nothing is sent.
     */
    public void getInteractiveGameRoomList(long currentRoomUid, String gameId, int pageNo, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<InteractiveGameRoomInfo>>> callback) {
        if (currentRoomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("currentRoomUid", "" + currentRoomUid);
        params.put("gameId", gameId);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().get(UriProvider.getInteractiveGameRoomList(), params, callback);
    }

    /**
     * Adds only gameId, and unlike the room-scoped calls it has no guard, so the request is always
     * sent.
     */
    public void getInteractiveGameRule(String gameId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("gameId", gameId);
        RxNetClient.getInstance().get(UriProvider.getInteractiveGameRule(), params, callback);
    }

    /**
     * Sent as a POST, unlike the GET lookups above; a non-positive roomUid returns before anything
     * is sent.
     */
    public void startInteractiveGame(long roomUid, String gameId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", "" + roomUid);
        params.put("gameId", gameId);
        RxNetClient.getInstance().post(UriProvider.startInteractiveGame(), params, callback);
    }

}
