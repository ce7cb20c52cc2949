/*
 * Makes one GET for the menu data with the default parameters. It passes the tag list, or the
 * failure message, to the view, and drops a reply that arrives after the view has detached.
 * Nothing is kept between calls, so each call fetches the list again.
 */
package com.minolin.live.presenter.home;

import com.minolin.core.UriProvider;
import com.minolin.core.home.TabInfo;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import java.util.List;

import params.RequestParams;

/** Loads the room tags that become the live stream screen's tabs. */
public class HomeLiveStreamMainPresenter extends BasePresenter<HomeLiveStreamMainView> {

    public void getLiveStreamTagList() {
        RxNetClient.getInstance().get(UriProvider.getMainDataByMenu(), RequestParams.getDefaultParams(), new RequestCallback2<List<TabInfo>>() {
            @Override
            public void onSuccess(String message, List<TabInfo> data) {
                // The list goes to the view as received, and a null list is passed through
                // unchanged.
                if (getMvpView() != null) {
                    getMvpView().callbackRecommendTagList(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().callbackRecommendTagListFail(msg);
                }
            }
        });
    }
}
