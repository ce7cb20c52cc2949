/*
 * Both requests go through one AuthModel and report back to IUserInviteView. A network error in
 * either is turned into a toast of the exception's message.
 */
package com.minolin.live.presenter.user;

import com.minolin.core.redpacket.bean.RedPacketInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import app.auth.AuthModel;

/**
 * Loads the invite red packet, and checks the phone binding before a withdrawal (a non-success
 * reply means no phone is bound).
 */
public class UserInvitePresenter extends BasePresenter<IUserInviteView> {

    private final AuthModel authModel = new AuthModel();

    public void isBindPhone(String uid) {
        authModel.checkPhones(new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                // A null reply or a detached view ends the call with nothing shown.
                if (getMvpView() == null || response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    getMvpView().isBindPhoneSuc();
                } else {
                    getMvpView().isBindPhomeFail();
                }
            }
        });
    }

    public void getInviteRedPacketInfo() {
        authModel.fetchRedPacket(new RxNetClient.ResponseCallback<ServiceResult<RedPacketInfo>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<RedPacketInfo> response) {
                // Only a successful reply reaches the view; a non-success or null reply shows
                // nothing, not even a toast.
                if (getMvpView() != null && response != null && response.isSuccess()) {
                    getMvpView().onUserInviteRedPacketSuc(response.getData());
                }
            }
        });
    }
}
