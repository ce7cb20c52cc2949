/*
 * Loads one page of hot topics through the model and passes the outcome to the attached view. The
 * page number decides which list control is touched: page 1 counts as a pull-to-refresh, any later
 * page as a load-more. Each callback checks that a view is still attached before calling it.
 */
package com.minolin.live.presenter.newfind;

import com.minolin.core.find.HotTopicInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.ui.newfind.view.NewFindView;

import java.util.List;

import feed.HotTopicsModel;

public class HotTopicPresenter extends BasePresenter<NewFindView> {

    private HotTopicsModel hotTopicModel;

    public HotTopicPresenter() {
        // The field is always null when the constructor runs, so a new model is always created.
        if (null == hotTopicModel) {
            hotTopicModel = new HotTopicsModel();
        }
    }

    public void getHotTopics(int page) {
        hotTopicModel.loadHotTopics(page, new RxNetClient.ResponseCallback<ServiceResult<List<HotTopicInfo>>>() {
            @Override
            public void onError(Exception e) {
                // On a network error the message is toasted; a later page switches the load-more
                // state off, while page 1 disables refresh instead.
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                    if (page > 1) {
                        getMvpView().setLoadingState(false);
                    } else {
                        getMvpView().setRefreshEnabled(false);
                    }
                }
            }

            @Override
            public void onResponse(ServiceResult<List<HotTopicInfo>> response) {
                // On success the data goes to showFriendList and the matching spinner is stopped
                // (page 2 stops loading, page 1 stops refresh); a failed reply takes the same path
                // as a network error.
                if (response.isSuccess()) {
                    if (getMvpView() != null) {
                        getMvpView().showFriendList(response.getData());
                        if (page > 1) {
                            getMvpView().stopLoading();
                        } else {
                            getMvpView().stopRefresh();
                        }
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().toast(response.getMessage());
                        if (page > 1) {
                            getMvpView().setLoadingState(false);
                        } else {
                            getMvpView().setRefreshEnabled(false);
                        }
                    }
                }
            }
        });
    }
}
