/*
 * Fetches the gacha rank list for a room and tab through PoundEggModel and forwards the users to
 * IPlantRankListView. On a failure that carries a message, the view gets a toast and null instead.
 */
package com.minolin.live.presenter.egg;

import android.text.TextUtils;

import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import com.minolin.core.user.bean.UserInfo;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.live.model.egg.PoundEggModel;

import java.util.List;

/**
 * 扭到榜
 */
public class PlantRankListPresenter extends BasePresenter<IPlantRankListView> {

    private PoundEggModel poundEggModel;

    public PlantRankListPresenter() {
        poundEggModel = new PoundEggModel();
    }

    /**
     * roomUid and tab are passed to the model unchanged, and the presenter does not check them.
     */
    public void getRankList(long roomUid, int tab) {
        poundEggModel.getRankList(roomUid, tab, new RequestCallback2<List<UserInfo>>() {

            @Override
            public void onSuccess(String message, List<UserInfo> data) {
                if (getMvpView() != null) {
                    getMvpView().showRankList(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure with an empty message reaches the view with neither a toast nor a null
                // list, so the view keeps its previous content.
                if (!TextUtils.isEmpty(msg)) {
                    if (getMvpView() != null) {
                        getMvpView().toast(msg);
                        getMvpView().showRankList(null);
                    }
                }
            }
        });
    }
}
