package com.minolin.live.room.presenter;

import com.minolin.core.UriProvider;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.room.model.AudioRoomModel;

import java.util.Map;

import callback.ResultCallback;
import params.RequestParams;

/**
 * The other audio room's presenter: room.mvp's AudioRoomDetailPresenter (following the room, the
 * seats, red packets, rankings, suggestions, settings), and the whole mic queue, its games, the
 * blacklist refusal of a seat, the room timer and charm values.
 */
public class AudioRoomDetailPresenter extends com.minolin.live.room.mvp.AudioRoomDetailPresenter<IAudioRoomDetailView> {

    /** Seat refusal: the member has the user on its blacklist. */
    private static final int CODE_IN_BLACKLIST = 1505;

    /**
     * The seats' charm, the room's settings, its waiting red packets and newcomers' suggestions.
     */
    @Override
    public void requestRoomData() {
        super.requestRoomData();
        loadSettingsAndSuggestions();
        initData();
    }

    public void requestRoomRankings() {
        loadRanking(AudioRoomModel.RANK_DAY);
    }

    /** The game entry shows while one of the room's games is open. */
    public void requestRoomGames() {
        RoomInfo roomInfo = getCurrentRoomInfo();
        boolean anyOpen = false;
        if (roomInfo != null && roomInfo.getRoomGameConfig() != null) {
            for (RoomInfo.GameBean gameBean : roomInfo.getRoomGameConfig()) {
                anyOpen |= gameBean.getIsOpen() == 1;
            }
        }
        if (getMvpView() != null) {
            getMvpView().setGameIconVisible(anyOpen);
        }
    }

    /**
     * Takes the seat for uid (the user, or whoever an owner moves there).
     */
    public void upMicro(int position, long uid, boolean isHideMic) {
        roomMicModel.upMic(position, isHideMic, uid, 0, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() == null) {
                    return;
                }
                if (code == CODE_IN_BLACKLIST) {
                    getMvpView().showBlackListDialog();
                } else {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /** Reloads the seats; the seat views follow the mic update event. */
    public void requestMicQueue() {
        RoomInfo roomInfo = getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        NIMNetEaseManager.get().queryWholeMicQueue(String.valueOf(roomInfo.getRoomId()), false).subscribe((queue, throwable) -> {
            if (throwable == null) {
                NIMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(7).setMicPosition(-2));
            }
        });
    }

    // ---------------- the owner's settings ----------------

    /**
     * Starts the room's countdown of time (type "0"), or ends it (type "1").
     */
    public void updateRoomTimer(String uid, String roomId, String time, String type) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", uid);
        params.put("roomId", roomId);
        params.put("time", time);
        params.put("type", type);
        RxNetClient.getInstance().post(UriProvider.updateRoomTimer(), params, serviceResultCallback());
    }

    /** Clears the room's own charm value. */
    public void removeCharm(String roomUid, String type, String uid) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", roomUid);
        params.put("type", type);
        params.put("uid", uid);
        RxNetClient.getInstance().post(UriProvider.clearRoomCharm(), params, serviceResultCallback());
    }

    /** Clears the charm values of every seat too. */
    public void removeAllCharm(String roomUid, String type, String uid) {
        NIMNetEaseManager.get().clearAllMicGiftValue(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject json) {
                if (getMvpView() != null && json.readInt("code") != 200) {
                    getMvpView().toast(json.readString("message"));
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

    private RxNetClient.ResponseCallback<ServiceResult<String>> serviceResultCallback() {
        return new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onResponse(ServiceResult<String> response) {
                if (getMvpView() != null) {
                    getMvpView().showServiceResult(response);
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }
        };
    }
}
