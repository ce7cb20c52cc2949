/*
 * Fetches a room's gift records for a date range through RoomRecordListModel and hands them to the
 * attached RoomRecordView. Each callback checks getMvpView for null before use, since the response
 * can arrive when no view is attached.
 */
package com.minolin.live.room.widget.dialog.giftrecorddialog.dialogpresenter;

import com.minolin.core.gift.RoomRecordInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import recordmodel.RoomRecordListModel;
import com.minolin.live.room.widget.dialog.giftrecorddialog.view.RoomRecordView;

/**
 * 礼物列表
 */
public class RoomRecordListPresenter extends BasePresenter<RoomRecordView> {

    private RoomRecordListModel roomRecordListModel;

    public RoomRecordListPresenter() {
        if (roomRecordListModel == null) {
            roomRecordListModel = new RoomRecordListModel();
        }
    }

    /**
     * roomId, startDate and endDate go to the model unchanged. Loading is stopped on error and
     * after every response, successful or not. Records are shown only when the result reports
     * success.
     */
    public void getRoomRecordList(String roomId,String startDate,String endDate) {
        roomRecordListModel.fetchRoomRecordList(roomId, startDate, endDate, new RxNetClient.ResponseCallback<ServiceResult<RoomRecordInfo>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().StopLoading();
                }
            }

            @Override
            public void onResponse(ServiceResult<RoomRecordInfo> response) {
                if(response.isSuccess() && getMvpView() != null) {
                    getMvpView().showRecords(response.getData().getRecords());
                }
                if (getMvpView() != null) {
                    getMvpView().StopLoading();
                }
            }
        });
    }

}
