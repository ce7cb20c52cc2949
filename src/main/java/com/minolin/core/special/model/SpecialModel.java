/*
 * Singleton front for three pairing requests, each built from the default request parameters and
 * sent through RxNetClient to a UriProvider address. Results come back through the caller's
 * callback rather than as return values, typed as a list of SimpleSpecialInfo or a single
 * DetailSpecialInfo.
 */
package com.minolin.core.special.model;

import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.special.bean.DetailSpecialInfo;
import com.minolin.core.special.bean.SimpleSpecialInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;
import java.util.Map;

public class SpecialModel {

    /**
     * Shared by every getInstance() caller.
     */
    private static SpecialModel instance;

    private SpecialModel() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SpecialModel getInstance() {
        if (instance == null) {
            instance = new SpecialModel();
        }
        return instance;
    }

    /**
     * 当前CP ID
     */
    public static long curCpId;

    /**
     * 获取CP榜
     */
    public void getPanelSpecialList(RxNetClient.ResponseCallback<ServiceResult<List<SimpleSpecialInfo>>> callBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        RxNetClient.getInstance().request(UriProvider.getPanelSpecialList(), params, callBack);
    }

    /**
     * 获取指定CP详细信息
     */
    public void getPanelSpecialById(long cpId, RxNetClient.ResponseCallback<ServiceResult<DetailSpecialInfo>> callBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // The parameter map holds only strings, so cpId goes in as its decimal text, e.g. 1024
        // becomes "1024".
        params.put("cpId", cpId + "");
        RxNetClient.getInstance().request(UriProvider.getPanelSpecialById(), params, callBack);
    }

    /**
     * 获取排行第一的CP信息
     */
    public void getPanelTopSpecial(RxNetClient.ResponseCallback<ServiceResult<DetailSpecialInfo>> callBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        RxNetClient.getInstance().request(UriProvider.getPanelTopSpecial(), params, callBack);
    }
}
