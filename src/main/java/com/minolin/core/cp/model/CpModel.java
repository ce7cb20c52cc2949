/*
 * Singleton gateway for pairing-related server calls. Each request method starts from
 * RequestParams.getDefaultParams(), adds its own arguments as decimal strings, and hands the map,
 * an endpoint from UriProvider and the caller's callback to the shared RxNetClient. Results reach
 * the caller only through that callback. The three panel reads use GET, while the unbind and
 * user-list calls use POST. getCpCardBg is a local lookup with no network call.
 */
package com.minolin.core.cp.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.cp.bean.CpInfo;
import com.minolin.core.cp.bean.SimpleCpInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

public class CpModel {
    private static CpModel instance;
    public static long curCpId;

    private CpModel() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CpModel getInstance() {
        if (instance == null) {
            instance = new CpModel();
        }
        return instance;
    }

    public void getPanelCpList(RxNetClient.ResponseCallback<ServiceResult<List<SimpleCpInfo>>> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        RxNetClient.getInstance().get(UriProvider.getPanelCpList(), params, callback);
    }

    public void getPanelCpById(long cpId, RxNetClient.ResponseCallback<ServiceResult<CpInfo>> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // cpId + "" turns the long into its decimal text, e.g. 42 becomes "42".
        params.put("cpId", cpId + "");
        RxNetClient.getInstance().get(UriProvider.getPanelCpById(), params, callback);
    }

    public void getPanelTopCp(RxNetClient.ResponseCallback<ServiceResult<CpInfo>> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        RxNetClient.getInstance().get(UriProvider.getPanelTopCp(), params, callback);
    }


    public void unBlindCp(long cpId, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("cpId", cpId + "");
        RxNetClient.getInstance().post(UriProvider.unBlindCp(), params, callback);
    }

    /**
     * pageNum and pageSize are sent as given with no range check, so zero or negative values reach
     * the server unchanged.
     */
    public void getUserCp(long queryUid, int pageNum, int pageSize, RxNetClient.ResponseCallback<ServiceResult<List<CpInfo>>> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("queryUid", queryUid + "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        RxNetClient.getInstance().post(UriProvider.getUserCp(), params, callback);
    }

    /**
     * Levels 1 to 3 each map to their own animation file name; any other value, e.g. 0, 5 or -1,
     * falls to the level-0 file.
     */
    public String getCpCardBg(int level) {
        String bg;
        switch (level) {
            case 1:
                bg = "cp_card_lv1.svga";
                break;
            case 2:
                bg = "cp_card_lv2.svga";
                break;
            case 3:
                bg = "cp_card_lv3.svga";
                break;
            default:
                bg = "cp_card_lv0.svga";
        }
        return bg;
    }
}
