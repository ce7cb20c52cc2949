/*
 * Loads one page of the current user's received or sent gift records through UserGiftRecordModel
 * and passes the list to UserGiftRecordView. Both requests add the logged-in uid, read from the
 * auth core at call time and sent as a string. pageNum, pageSize and type pass through unchanged.
 */
package com.minolin.live.room.widget.dialog.giftrecorddialog.dialogpresenter;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;

import recordmodel.UserGiftRecordModel;
import com.minolin.live.room.widget.dialog.giftrecorddialog.view.UserGiftRecordView;

/**
 * 礼物列表
 */
public class UserGiftRecordPresenter extends BasePresenter<UserGiftRecordView> {

    private UserGiftRecordModel userGiftRecordModel;

    public UserGiftRecordPresenter() {
        if (userGiftRecordModel == null) {
            userGiftRecordModel = new UserGiftRecordModel();
        }
    }

    /**
     * With no attached view the response is dropped. Otherwise a null or failed response skips
     * showRecords but still calls StopLoading, so loading ends on every outcome.
     */
    public void getRoomRecvGiftRecord(int pageNum, int pageSize, String type) {
        userGiftRecordModel.fetchRoomRecvGiftRecord(pageNum, pageSize, type, String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()), new RxNetClient.ResponseCallback<ServiceResult<List<GiftRecordInfo>>>() {
            // Errors only end loading; nothing is shown to the view.
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().StopLoading();
                }
            }

            @Override
            public void onResponse(ServiceResult<List<GiftRecordInfo>> response) {
                if (getMvpView() == null) {
                    return;
                }
                if(response!=null&&response.isSuccess()){
                    getMvpView().showRecords(response.getData());
                }
                getMvpView().StopLoading();
            }
        });
    }

    /**
     * Mirrors getRoomRecvGiftRecord and differs only in calling fetchRoomSendGiftRecord, so a
     * change to result handling belongs in both methods.
     */
    public void getRoomSendGiftRecord(int pageNum, int pageSize, String type) {
        userGiftRecordModel.fetchRoomSendGiftRecord(pageNum, pageSize, type, String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()), new RxNetClient.ResponseCallback<ServiceResult<List<GiftRecordInfo>>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().StopLoading();
                }
            }

            @Override
            public void onResponse(ServiceResult<List<GiftRecordInfo>> response) {
                if (getMvpView() == null) {
                    return;
                }
                if(response!=null&&response.isSuccess()){
                    getMvpView().showRecords(response.getData());
                }
                getMvpView().StopLoading();
            }
        });
    }

}
