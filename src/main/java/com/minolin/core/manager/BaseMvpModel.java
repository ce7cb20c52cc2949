package com.minolin.core.manager;

import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import params.RequestParams;

/**
 * Base of the models that talk to the server: the logged-in user's parameters and the two ways
 * of sending a request.
 */
public class BaseMvpModel {

    protected Map<String, String> getDefaultParams() {
        return RequestParams.getDefaultParams();
    }

    protected <T> void getRequest(String url, Map<String, String> params, RxNetClient.ResponseCallback<T> callback) {
        RxNetClient.getInstance().get(url, params, callback);
    }

    protected <T> void postRequest(String url, Map<String, String> params, RxNetClient.ResponseCallback<T> callback) {
        RxNetClient.getInstance().post(url, params, callback);
    }
}
