/*
 * Loads the user's blacklist a page at a time and removes a uid from it, both through the
 * ImSessionModel singleton. Each call reports to its own success or failure method on the view,
 * and a reply that arrives after the view has gone is dropped. The presenter keeps no list itself,
 * so after a removal the view has to reload or edit what it shows.
 */
package com.minolin.live.presenter.message;

import com.minolin.core.msg.BlackListInfo;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.model.message.ImSessionModel;

/** Loads the user's blacklist page by page and removes entries from it. */
public class MainMessagePresenter extends BasePresenter<MainMessageView> {

    /**
     * page and pageSize are passed on unchanged, and the whole BlackListInfo reply goes to the
     * view.
     */
    public void getBlacklist(int page, int pageSize) {
        ImSessionModel.getInstance().getUserBlacklist(page, pageSize, new RequestCallback2<BlackListInfo>() {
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

    /**
     * Success carries no data, only the fact that the removal went through.
     */
    public void removeBlacklist(String uid) {
        ImSessionModel.getInstance().removeUserBlacklist(uid, new RequestCallback2<Object>() {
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
