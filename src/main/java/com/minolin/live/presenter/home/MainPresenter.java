/*
 * Asks RoomMicModel to leave the current room and calls onRoomExit on the view, if it is still
 * attached, only after success.
 */
package com.minolin.live.presenter.home;

import com.minolin.core.home.view.IMainView;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.live.room.model.RoomMicModel;

import callback.ResultCallback;

/** The main screen's presenter: leaves the minimized room and tells the view once it has. */
public class MainPresenter extends BasePresenter<IMainView> {

    private final RoomMicModel roomMicModel = new RoomMicModel();

    public void exitRoom() {
        roomMicModel.exitRoom(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (getMvpView() != null) {
                    getMvpView().onRoomExit();
                }
            }

            // A failed exit is ignored, so the view is not told and no retry happens.
            @Override
            public void onFail(int code, String error) {
            }
        });
    }
}
