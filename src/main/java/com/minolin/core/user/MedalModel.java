/*
 * Issues the medal-related HTTP requests through the shared RxNetClient, one method per endpoint
 * taken from UriProvider. Each method builds a fresh parameter map from RequestParams.create and
 * converts its numeric arguments to strings. It then hands the caller's callback straight to a get
 * or post, so results and errors arrive only through that callback. Callers reach the class
 * through the lazily created getInstance singleton, and it keeps no other state.
 */
package com.minolin.core.user;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.user.bean.MedalDetail;
import com.minolin.core.user.bean.MedalInfo;
import com.minolin.core.user.bean.UserField;
import com.minolin.core.user.bean.UserMedalInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

public class MedalModel {

    private MedalModel() {

    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static MedalModel getInstance() {
        if (instance == null) {
            instance = new MedalModel();
        }
        return instance;
    }

    private static MedalModel instance;

    //获取勋章详情
    public void getMedalDetail(long uid, long medalId, RxNetClient
            .ResponseCallback<ServiceResult<MedalDetail>> callback) {
        // Numbers are turned into strings with "" + value, so a uid of 42 is sent as "42"; every
        // value in the map is a String.
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + uid);
        params.put("medalId", "" + medalId);
        RxNetClient.getInstance().get(UriProvider.getMedalDetail(), params, callback);
    }

    //获取勋章列表
    public void getMedalList(long queryUid, int type, int pageNum, int pageSize, RxNetClient
            .ResponseCallback<ServiceResult<List<MedalInfo>>> callback) {
        // Sends queryUid, type, pageNum and pageSize with a GET; the result comes back as a list
        // of MedalInfo.
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + queryUid);
        params.put("type", "" + type);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().get(UriProvider.getMedalList(), params, callback);
    }

    //获取徽章勋章排行
    public void getMedalRank(int pageNo, int pageSize, RxNetClient
            .ResponseCallback<SafeJsonObject> callback) {
        // Paging here uses the key pageNo, not the pageNum key that the list methods send.
        Map<String, String> params = RequestParams.create();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().get(UriProvider.getMedalRank(), params, callback);
    }

    //获取用户勋章列表
    public void getUserMedalList(long queryUid, int sourceType, int pageNum, int pageSize, RxNetClient
            .ResponseCallback<ServiceResult<List<MedalInfo>>> callback) {
        // Uses the same keys as getMedalList except that sourceType replaces type, and this one
        // goes out as a POST.
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + queryUid);
        params.put("sourceType", "" + sourceType);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().post(UriProvider.getUserMedalList(), params, callback);
    }

    // 可展示的主播名片平台
    public void getUserMedalFiledList(int sourceType, RxNetClient
            .ResponseCallback<ServiceResult<List<UserField>>> callback) {
        Map<String, String> params = RequestParams.create();
        // The sourceType argument is sent under the key filedType, so the wire name differs from
        // the parameter name.
        params.put("filedType", "" + sourceType);
        RxNetClient.getInstance().get(UriProvider.getUserMedalFiledList(), params, callback);
    }

    // 获取用户勋章信息
    public void getMedalInfoByUid(long queryUid, RxNetClient
            .ResponseCallback<ServiceResult<UserMedalInfo>> callback) {
        // Sends only queryUid; getMedalCard below sends the same single key to a different
        // endpoint and gets the same UserMedalInfo type.
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + queryUid);
        RxNetClient.getInstance().get(UriProvider.getMedalInfoByUid(), params, callback);
    }

    // 获取个人主播名片
    public void getMedalCard(long queryUid, RxNetClient
            .ResponseCallback<ServiceResult<UserMedalInfo>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + queryUid);
        RxNetClient.getInstance().get(UriProvider.getMedalCard(), params, callback);
    }

    // 获取个人勋章展示
    public void getMedalUseList(long queryUid, int sourceType, RxNetClient
            .ResponseCallback<ServiceResult<List<MedalInfo>>> callback) {
        // Sends queryUid and sourceType with no paging, unlike getUserMedalList.
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + queryUid);
        params.put("sourceType", "" + sourceType);
        RxNetClient.getInstance().get(UriProvider.getMedalUseList(), params, callback);
    }

    // 展示主播名片
    public void useMedal(int type, long medalId, int sourceType, RxNetClient
            .ResponseCallback<SafeJsonObject> callback) {
        // type + "" puts the number first but gives the same string as the "" + form above; these
        // values go out as a POST.
        Map<String, String> params = RequestParams.create();
        params.put("type", type + "");
        params.put("medalId", medalId + "");
        params.put("sourceType", sourceType + "");
        RxNetClient.getInstance().post(UriProvider.useMedal(), params, callback);
    }
}
