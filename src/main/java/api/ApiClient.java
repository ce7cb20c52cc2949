package api;

import com.minolin.core.UriProvider;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import params.RequestParams;

/**
 * Requests of the home and Me screens that belong to no model: the home head of rankings and the
 * client configuration that carries the customer-service IDs.
 */
public class ApiClient {

    public void requestHomeHeadInfo(RxNetClient.ResponseCallback responseCallback) {
        RxNetClient.getInstance().get(UriProvider.getHomeHeadInfo(), RequestParams.getDefaultParams(), responseCallback);
    }

    public void getServiceConfig(RxNetClient.ResponseCallback responseCallback) {
        RxNetClient.getInstance().get(UriProvider.getConfigUrl(), RequestParams.getDefaultParams(), responseCallback);
    }
}
