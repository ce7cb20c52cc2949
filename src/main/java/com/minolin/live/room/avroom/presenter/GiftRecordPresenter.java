/*
 * Fetches gift records for a time range and target type through GiftDetailModel and passes them to
 * the attached GiftRecordView. Each callback checks that a view is still attached before using it,
 * so a reply that arrives after detach is dropped. Loading is stopped on both error and response,
 * but records are shown only for a successful result.
 */
package com.minolin.live.room.avroom.presenter;

import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.room.avroom.view.GiftRecordView;
import gift.GiftDetailModel;

import java.util.List;

public class GiftRecordPresenter extends BasePresenter<GiftRecordView> {

    private GiftDetailModel giftModel;

    public GiftRecordPresenter() {
        if (giftModel == null) {
            giftModel = new GiftDetailModel();
        }
    }

    public void loadGiftRecords(String fromTime, String toTime, String targetType) {
        giftModel.requestGiftDetail(fromTime,
                toTime,
                targetType, new RxNetClient.ResponseCallback<ServiceResult<List<GiftRecordInfo>>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null)
                    getMvpView().StopLoading();
            }

            @Override
            public void onResponse(ServiceResult<List<GiftRecordInfo>> result) {
                if (getMvpView() != null) {
                    // A null or unsuccessful result skips showGiftRecords but still reaches
                    // StopLoading below, so loading ends either way.
                    if (result != null && result.isSuccess())
                        getMvpView().showGiftRecords(result.getData());
                    getMvpView().StopLoading();
                }
            }
        });
    }
}
