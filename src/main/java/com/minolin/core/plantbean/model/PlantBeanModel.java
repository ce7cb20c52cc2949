/*
 * Sends plant-bean requests through the shared RxNetClient: ranking, record history, achievements,
 * prize list and the plant action itself. Each method builds a map from RequestParams.create, adds
 * its own keys and hands the callback straight to a get or post call, so results arrive only
 * through that callback. The four room-based methods return early, without calling the callback,
 * when roomUid is 0 or negative.
 */
package com.minolin.core.plantbean.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.plantbean.bean.PlantbeanPrizeInfo;
import com.minolin.core.plantbean.bean.PlantbeanRecord;
import com.minolin.core.plantbean.bean.PlantbeanResult;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

public class PlantBeanModel {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PlantBeanModel instance;
    /**
     * Public flag read and written directly by callers; clear resets it to false.
     */
    public boolean isCloseEffect = false;

    private PlantBeanModel() {
    }

    public static PlantBeanModel getInstance() {
        if (instance == null) {
            instance = new PlantBeanModel();
        }
        return instance;
    }

    public void clear() {
        isCloseEffect = false;
    }


    /**
     * No guard here, unlike the room methods: the request is always sent with cycleType as given.
     */
    public void getBeanRank(String cycleType, RxNetClient.ResponseCallback<SafeJsonObject> ResponseCallback) {

        Map<String, String> params = RequestParams.create();
        params.put("cycleType", cycleType);

        RxNetClient.getInstance().post(UriProvider.getBeanRank(), params, ResponseCallback);
    }


    /**
     * 历史记录
     */
    public void getBeanRecordList(long roomUid,  RxNetClient.ResponseCallback<ServiceResult<List<PlantbeanRecord>>> responseCallback) {
        // A roomUid of 0 or less ends the call silently, so the callback never fires and a caller
        // waiting on it gets no reply.
        if(roomUid<=0) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        // Numbers are sent as strings, e.g. roomUid 12345 becomes "12345".
        params.put("roomUid", roomUid + "");
        // Fixed to the first page of 100 rows; records beyond that are not requested.
        params.put("pageNum", "1");
        params.put("pageSize", "100");

        RxNetClient.getInstance().get(UriProvider.getBeanRecordList(), params, responseCallback);
    }


    public void getPlantbeanAchieve(long roomUid,  RxNetClient.ResponseCallback<SafeJsonObject> responseCallback) {
        if(roomUid<=0) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", roomUid + "");
        RxNetClient.getInstance().get(UriProvider.getPlantbeanAchieve(), params, responseCallback);

    }

    /**
     * 获取奖品列表
     */
    public void getPlantbeanRewardList(long roomUid,  RxNetClient.ResponseCallback<ServiceResult<List<PlantbeanPrizeInfo>>> responseCallback) {
        if(roomUid<=0) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", roomUid + "");
        RxNetClient.getInstance().get(UriProvider.getPlantbeanRewardList(), params, responseCallback);

    }


    /**
     * 种豆
     * @param roomUid  房间uid
     */
    public void plantBean(String lotteryRule, long roomUid,  RxNetClient.ResponseCallback<ServiceResult<PlantbeanResult>> responseCallback) {
        if(roomUid<=0) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        // lotteryRule is forwarded unchanged; this method does not check it.
        params.put("lotteryRule", lotteryRule);
        params.put("roomUid", roomUid + "");
        // Uses post like getBeanRank, while the three read-style methods use get.
        RxNetClient.getInstance().post(UriProvider.plantBean(), params, responseCallback);
    }


}
