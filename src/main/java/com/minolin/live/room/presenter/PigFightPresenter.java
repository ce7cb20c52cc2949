/*
 * Sends pig fight requests for the room the user is in. play starts a round, and enter loads the
 * record of the rounds already played. Both requests name the room by the uid that
 * AvRoomDataManager holds. An answer reaches the view only while a view is attached. A started
 * round reports either the server's list or a failure message, and a failed record load is shown
 * as a toast.
 */
package com.minolin.live.room.presenter;

import com.minolin.core.UriProvider;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.PigRecordInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.presenter.pigfight.IPigFightView;

import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * The room's pig fight: its owner or a manager starts a round; anyone can see the rounds played.
 */
public class PigFightPresenter extends BasePresenter<IPigFightView> {

    /**
     * The default request params plus roomUid. They are built anew for each request, so a request
     * names the room the user is in when it is sent.
     */
    private Map<String, String> roomParams() {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", String.valueOf(AvRoomDataManager.get().getRoomUid()));
        return params;
    }

    public void play() {
        RxNetClient.getInstance().post(UriProvider.playPigFight(), roomParams(), new RxNetClient.ResponseCallback<ServiceResult<List<Object>>>() {
            @Override
            public void onResponse(ServiceResult<List<Object>> response) {
                // The view may have detached before the answer arrives, and then the result is
                // dropped.
                if (getMvpView() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    getMvpView().showPlaySuccess(response.getData());
                } else {
                    // A reply the server marks as unsuccessful goes to showPlayFail, just as a
                    // network error does below, so the view has a single failure path.
                    getMvpView().showPlayFail(response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().showPlayFail(e.getMessage());
                }
            }
        });
    }

    /**
     * The rounds played in the room.
     */
    public void enter() {
        // Loads the record with a GET, while play starts a round with a POST.
        RxNetClient.getInstance().get(UriProvider.getPigFightRecord(), roomParams(), new RxNetClient.ResponseCallback<ServiceResult<List<PigRecordInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<PigRecordInfo>> response) {
                if (getMvpView() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    getMvpView().showPigFightRecord(response.getData());
                } else {
                    // A refused record load is only toasted, so the view keeps whatever record it
                    // showed before.
                    getMvpView().toast(response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }
        });
    }
}
