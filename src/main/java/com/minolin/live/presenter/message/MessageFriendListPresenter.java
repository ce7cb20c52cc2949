/*
 * Asks ImSessionModel whether an account is blacklisted and reports the answer, or the failure
 * message, to the view while it is attached.
 */
package com.minolin.live.presenter.message;

import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.model.message.ImSessionModel;

/** Checks the blacklist before a chat with a friend opens. */
public class MessageFriendListPresenter extends BasePresenter<MessageFriendListView> {

    public void checkBlackList(String account) {
        ImSessionModel.getInstance().checkBlacklist(account, new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                if (getMvpView() != null) {
                    // A null reply is reported as not blacklisted. Otherwise the answer comes from
                    // the reply's inBlacklist field.
                    getMvpView().onCheckBlacklist(data != null && data.readBoolean("inBlacklist"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().onCheckBlacklistFailed(msg);
                }
            }
        });
    }
}
