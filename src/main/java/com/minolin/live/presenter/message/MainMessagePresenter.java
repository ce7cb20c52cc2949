package com.minolin.live.presenter.message;

import com.minolin.core.msg.BlackListInfo;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.model.message.ImSessionModel;

/** Loads the user's black list a page at a time and takes users off it, through ImSessionModel. */
public class MainMessagePresenter extends BasePresenter<MainMessageView> {

    public void getBlacklist(int pageNum, int pageSize) {
        ImSessionModel.getInstance().getUserBlacklist(pageNum, pageSize, new RequestCallback2<BlackListInfo>() {
            @Override
            public void onSuccess(String message, BlackListInfo data) {
                if (getMvpView() != null) {
                    getMvpView().onGetBlacklist(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().onGetBlacklistFailed(msg);
                }
            }
        });
    }

    public void removeBlacklist(String tgUid) {
        ImSessionModel.getInstance().removeUserBlacklist(tgUid, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                if (getMvpView() != null) {
                    getMvpView().onRemoveBlacklist();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().onRemoveBlacklistFailed(msg);
                }
            }
        });
    }
}
