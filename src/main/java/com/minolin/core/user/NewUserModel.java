/*
 * Sends the new-user ranking and prize-pool requests through the shared RxNetClient. Each method
 * builds its own RequestParams map and passes the caller's callback straight to a GET. The lazily
 * created getInstance singleton is the class's only state.
 */
package com.minolin.core.user;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.user.bean.NewUserHistoryVo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

public class NewUserModel {

    private NewUserModel() {

    }

    /**
     * Created on the first call and reused on every later call.
     */
    public static NewUserModel getInstance() {
        if (instance == null) {
            instance = new NewUserModel();
        }
        return instance;
    }

    private static NewUserModel instance;

    // 获取新用户排行榜
    public void getNewUserRank(String cycleType, int type, RxNetClient
            .ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        // cycleType is put in unchanged, while type is turned into a string, so a type of 2 is
        // sent as "2".
        params.put("cycleType", cycleType);
        params.put("type", "" + type);
        RxNetClient.getInstance().get(UriProvider.getNewUserRank(), params, callback);
    }

    // 获取新人王本周本月榜
    public void getNewUserHistoryRank(int type, RxNetClient
            .ResponseCallback<ServiceResult<List<NewUserHistoryVo>>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("type", "" + type);
        RxNetClient.getInstance().get(UriProvider.getNewUserHistoryRank(), params, callback);
    }

    /**
     * 拉取新人奖池
     */
    public void queryNewUserPrizeList(String type, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        // The actType value is fixed for every call, and only taskType comes from the caller. A
        // null type would be sent as the text "null" because of the + "" conversion.
        params.put("actType", "39");
        params.put("taskType", type + "");
        RxNetClient.getInstance().get(UriProvider.queryActPrizeList(), params, callback);
    }
}
