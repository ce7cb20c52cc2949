package com.minolin.live.presenter.newfind;

import com.minolin.core.find.family.bean.ZoneSquareInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.ui.newfind.view.ZoneSquareView;

import feed.ZoneListModel;

/**
 * Loads one page of zone-square data of a given type and hands it to the attached view. Every
 * outcome, success, failed reply or network error, ends with showEmpty, and failures also toast
 * their message.
 */
public class TaoTaoFindPresenter extends BasePresenter<ZoneSquareView> {

    private ZoneListModel taoTaoFindModel;

    /**
     * The field is always null when the constructor runs, so a new model is always created.
     */
    public TaoTaoFindPresenter() {
        if (null == taoTaoFindModel) {
            taoTaoFindModel = new ZoneListModel();
        }
    }

    public void getZoneList(int page,int type) {
        // page and type are passed to the model unchanged.
        taoTaoFindModel.loadZoneList(page,type,new RxNetClient.ResponseCallback<ServiceResult<ZoneSquareInfo>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().showEmpty();
                    getMvpView().toast(e.getMessage());
                }
            }
            @Override
            public void onResponse(ServiceResult<ZoneSquareInfo> response) {
                if (response.isSuccess()) {
                    if (getMvpView() != null) {
                        // showEmpty runs after showZoneSquare even on success.
                        getMvpView().showZoneSquare(response.getData());
                        getMvpView().showEmpty();
                    }
                } else {
                    if (getMvpView() != null) {
                        // On a failed reply showEmpty comes before the toast of the server
                        // message, in the same order as the network-error path.
                        getMvpView().showEmpty();
                        getMvpView().toast(response.getMessage());
                    }
                }
            }
        });
    }

}
