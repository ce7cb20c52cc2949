/*
 * Holds client-side state for a room's lucky wheel and wraps its server calls. Each request method
 * builds a map from RequestParams.create(), adds its arguments as text, and hands the map with a
 * UriProvider address to RxNetClient, which answers through the caller's callback. hasJoin and
 * isCreator compare the cached curLuckyWheelInfo with the signed-in uid from IAuthCore. They give
 * meaningful answers only after a caller stores a fetched LuckyWheelInfo in that field.
 */
package com.minolin.core.luckywheel.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.luckywheel.bean.LuckyWheelInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

public class LuckyWheelModel {
    /**
     * Created lazily on the first getInstance call; the private constructor keeps other code from
     * making a second instance.
     */
    private static LuckyWheelModel instance;
    /**
     * Last wheel detail a caller stored here; hasJoin and isCreator read it, and clear sets it
     * back to null.
     */
    public LuckyWheelInfo curLuckyWheelInfo;
    public boolean closeMusic = false;
    public boolean notShowJoinTips = false;
    public boolean isMinimize = false;
    public String experLevel = "";
    public String expireTime = "";

    public String platformRateFee = "";
    public String roomRateFee = "";
    public String winnerRateFee = "";

    public static LuckyWheelModel getInstance() {
        if (instance == null) {
            instance = new LuckyWheelModel();
        }
        return instance;
    }

    private LuckyWheelModel() {

    }

    /**
     * Resets the wheel reference and the three UI flags only; experLevel, expireTime and the three
     * rate-fee strings keep their values.
     */
    public void clear() {
        curLuckyWheelInfo = null;
        closeMusic = false;
        notShowJoinTips = false;
        isMinimize = false;
    }


    public void getLuckyWheelConfig(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.getLuckyWheelConfig(), params, callback);
    }

    //get the detail of the room's current lucky wheel
    public void getLuckyWheelDetail(long roomUid, RxNetClient.ResponseCallback<ServiceResult<LuckyWheelInfo>> callback) {
        // A zero or negative room uid ends the call here, so no request is sent and the callback
        // never fires; each room-scoped method below has the same guard.
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        // Concatenation turns the long into its decimal text, e.g. 1024 becomes "1024".
        params.put("roomUid", "" + roomUid);
        RxNetClient.getInstance().post(UriProvider.getLuckyWheelDetail(), params, callback);
    }

    public void getLuckyWheelFeeList(long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", "" + roomUid);
        RxNetClient.getInstance().get(UriProvider.getLuckyWheelFeeList(), params, callback);
    }

    public void closeLuckyWheel(long gameId, long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("gameId", "" + gameId);
        params.put("roomUid", "" + roomUid);
        RxNetClient.getInstance().post(UriProvider.closeLuckyWheel(), params, callback);
    }

    public void openLuckyWheel(String commissionFee, int join, long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        // commissionFee is sent exactly as given, while join goes out as decimal text, e.g. 1
        // becomes "1".
        params.put("commissionFee", commissionFee);
        params.put("join", "" + join);
        params.put("roomUid", "" + roomUid);
        RxNetClient.getInstance().post(UriProvider.openLuckyWheel(), params, callback);
    }

    public void joinLuckyWheel(long gameId, long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("gameId", "" + gameId);
        params.put("roomUid", "" + roomUid);
        RxNetClient.getInstance().post(UriProvider.joinLuckyWheel(), params, callback);
    }

    public void startLuckyWheel(long gameId, long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("gameId", "" + gameId);
        params.put("roomUid", "" + roomUid);
        RxNetClient.getInstance().post(UriProvider.startLuckyWheel(), params, callback);
    }

    /**
     * Walks the cached member list and returns true at the first member whose uid equals the
     * signed-in uid; a null wheel, a null list or an empty list all give false.
     */
    public boolean hasJoin() {
        if (getInstance().curLuckyWheelInfo!=null && getInstance().curLuckyWheelInfo.getMemberList()!=null){
            for (int i = 0; i < getInstance().curLuckyWheelInfo.getMemberList().size(); i++) {
                if (getInstance().curLuckyWheelInfo.getMemberList().get(i).getUid()==CoreManager.getCore(IAuthCore.class).getCurrentUid()){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCreator(){
        // Copying the field into a local means the null check and the uid read use the same object
        // even if the field is reassigned in between.
        LuckyWheelInfo curLuckyWheelInfo = this.curLuckyWheelInfo;
        return curLuckyWheelInfo!=null &&
                curLuckyWheelInfo.getCreateUid()==CoreManager.getCore(IAuthCore.class).getCurrentUid();
    }

}
