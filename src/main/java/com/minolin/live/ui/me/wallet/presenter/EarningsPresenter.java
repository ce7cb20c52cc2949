/*
 * Extends the wallet presenter with one server request that checks whether the current uid has a
 * phone bound and reports the answer to an EarningsView.
 */
package com.minolin.live.ui.me.wallet.presenter;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.ui.me.wallet.view.EarningsView;

import java.util.Map;

import params.RequestParams;

/**
 * The earnings screens' presenter: the wallet (WalletBasePresenter) and the bound-phone check a
 * withdrawal needs.
 */
public class EarningsPresenter extends WalletBasePresenter<EarningsView> {

    /** hasBindPhone when the server says a phone is bound, showBindPhoneHint with its message when not. */
    public void checkBindPhone() {
        // Starts from the default request parameters and adds only the current uid.
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        RxNetClient.getInstance().request(UriProvider.isPhones(), params, new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onResponse(ServiceResult<String> response) {
                // If no view is attached or no response arrives, the call ends silently with no
                // message.
                if (getMvpView() == null || response == null) {
                    return;
                }
                // Success alone means a phone is bound; the returned string data is not read.
                if (response.isSuccess()) {
                    getMvpView().hasBindPhone();
                } else {
                    getMvpView().showBindPhoneHint(response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    // A network failure appears as a toast of the exception message rather than as
                    // the bind-phone hint.
                    getMvpView().toast(e.getMessage());
                }
            }
        });
    }
}
