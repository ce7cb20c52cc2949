/*
 * Sends the four filters as string parameters and passes only the ranking's list of rows to the
 * view. On failure it passes the reply's or the exception's message instead.
 */
package com.minolin.live.presenter.rankinglist;

import com.minolin.core.UriProvider;
import com.minolin.core.bean.RankingXCInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import params.RequestParams;

/**
 * A contribution ranking: of a room (uid) or about a user (queryUid), of one kind (type) over a
 * day, week, month or all time (dateType).
 */
public class RankingListPresenter extends BasePresenter<IRankingListView> {

    public void getRankingList(String uid, String queryUid, int type, int dateType) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // uid is sent under the key roomUid.
        params.put("roomUid", uid);
        params.put("queryUid", queryUid);
        params.put("type", String.valueOf(type));
        params.put("dateType", String.valueOf(dateType));
        RxNetClient.getInstance().get(UriProvider.getRankingXCList(), params, new RxNetClient.ResponseCallback<ServiceResult<RankingXCInfo>>() {
            @Override
            public void onResponse(ServiceResult<RankingXCInfo> response) {
                if (getMvpView() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    // A success with no data still counts as success and hands setupSuccessView a
                    // null list, so the view must accept null as well as an empty list.
                    getMvpView().setupSuccessView(response.getData() == null ? null : response.getData().getList());
                } else {
                    getMvpView().setupFailView(response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().setupFailView(e.getMessage());
                }
            }
        });
    }
}
