/*
 * Wraps each lucky-bag request of a room in one HTTP call through the base model's getRequest or
 * postRequest. Each call starts from getDefaultParams and adds its own fields as text. One shared
 * instance serves the callers, and no state is kept between calls, so the methods may run in any
 * order. Every reply goes straight to the caller's callback, either as a raw SafeJsonObject or as
 * a typed ServiceResult.
 */
package com.minolin.core.room.model;

import com.minolin.core.UriProvider;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.core.room.bean.LuckyBagRecord;
import com.minolin.core.room.bean.LuckyBagResult;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

/**
 * The lucky bags (red packets) of a room: the configuration, sending one, the room's open bags,
 * opening one and the records.
 */
public class LuckyBagModel extends BaseMvpModel {

    /**
     * Built eagerly when the class loads; since the class stores no fields, every call through
     * this instance starts from fresh parameters.
     */
    private static final LuckyBagModel INSTANCE = new LuckyBagModel();

    public static LuckyBagModel getInstance() {
        return INSTANCE;
    }

    public void getRedpacketConfig(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        getRequest(UriProvider.getRedpacketConfig(), getDefaultParams(), callback);
    }

    /**
     * Sends a bag of coins (type 1) or of a gift (type 2, giftKeyId) split into number parts,
     * opening after the delay picked (delayIndex).
     */
    public void sendRedPack(int type, long money, int number, int delayIndex, long roomUid, long giftKeyId,
                            RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // Every value is turned into its decimal text, and giftKeyId is added whatever the type.
        // For example, type 1, money 500, number 5 and delayIndex 2 send type=1, money=500,
        // number=5 and delayIndex=2, plus the giftKeyId passed.
        Map<String, String> params = getDefaultParams();
        params.put("type", String.valueOf(type));
        params.put("money", String.valueOf(money));
        params.put("number", String.valueOf(number));
        params.put("delayIndex", String.valueOf(delayIndex));
        params.put("roomUid", String.valueOf(roomUid));
        params.put("giftKeyId", String.valueOf(giftKeyId));
        postRequest(UriProvider.sendRedPack(), params, callback);
    }

    public void getRedPackList(long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = getDefaultParams();
        params.put("roomUid", String.valueOf(roomUid));
        getRequest(UriProvider.getRedPackList(), params, callback);
    }

    public void receiveRedpacket(String redPacketId, long roomUid, RxNetClient.ResponseCallback<ServiceResult<LuckyBagResult>> callback) {
        Map<String, String> params = getDefaultParams();
        // The bag id goes as given, while the room uid is turned into text; both are posted rather
        // than sent as a query.
        params.put("redPacketId", redPacketId);
        params.put("roomUid", String.valueOf(roomUid));
        postRequest(UriProvider.receiveRedpacket(), params, callback);
    }

    /** The records of a tab: 1 the room's bags, 2 the bags opened, 3 the bags sent. */
    public void getRedpacketRecordList(int tabType, long roomUid, RxNetClient.ResponseCallback<ServiceResult<List<LuckyBagRecord>>> callback) {
        Map<String, String> params = getDefaultParams();
        // The tab number is sent under the key type, the same key sendRedPack uses for the kind of
        // bag, so the meaning of type depends on the endpoint.
        params.put("type", String.valueOf(tabType));
        params.put("roomUid", String.valueOf(roomUid));
        getRequest(UriProvider.getRedpacketRecordList(), params, callback);
    }

    public void getRedpacketDetail(String redPacketId, RxNetClient.ResponseCallback<ServiceResult<List<LuckyBagRecord>>> callback) {
        Map<String, String> params = getDefaultParams();
        // Only the bag id is sent with the default parameters; unlike the other calls here, no
        // room uid goes with it.
        params.put("redPacketId", redPacketId);
        getRequest(UriProvider.getRedpacketDetail(), params, callback);
    }
}
