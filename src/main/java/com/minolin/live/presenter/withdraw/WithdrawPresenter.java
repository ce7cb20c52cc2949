/*
 * Passes uid, ticket and code to AuthModel.checkSmsCode and reports the outcome. Success calls
 * onCheckCodeSucWeixinLogin. A non-success reply and a network error both end in
 * onCheckCodeFailToast, with the server's or the exception's message.
 */
package com.minolin.live.presenter.withdraw;

import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import app.auth.AuthModel;

/** Checks the SMS code before the withdraw account is changed. */
public class WithdrawPresenter extends BasePresenter<IWithdrawView> {

    private final AuthModel authModel = new AuthModel();

    public void checkCode(long uid, String ticket, String code) {
        authModel.checkSmsCode(uid, ticket, code, new RxNetClient.ResponseCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().onCheckCodeFailToast(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                // A reply that arrives after the view has detached is dropped.
                if (getMvpView() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    getMvpView().onCheckCodeSucWeixinLogin();
                } else {
                    getMvpView().onCheckCodeFailToast(response.getMessage());
                }
            }
        });
    }
}
