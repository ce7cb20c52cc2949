package com.minolin.live.room.presenter;

import com.minolin.core.UriProvider;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RankingXCInfo;
import com.minolin.core.bean.RecommendWorldsInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.bean.RoomRedPackageInfo;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.bean.TimeCountResult;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.room.model.AudioRoomModel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import params.RequestParams;

/**
 * The audio room's presenter: beside RoomPresenter's work, the seats (mute, lock, taking one, the
 * whole queue), following the room, its games, red packets, contribution rankings, message
 * suggestions, settings, timer and charm values.
 */
public class AudioRoomDetailPresenter extends RoomPresenter<IAudioRoomDetailView> {

    /** Seat refusal: the member has the user on its blacklist. */
    private static final int CODE_IN_BLACKLIST = 1505;

    private final AudioRoomModel audioRoomModel = new AudioRoomModel();
    private final List<ChatRoomMessage> giftMessages = new ArrayList<>();
    private TimeCountResult roomConfig;

    public RoomInfo getRoomInfo() {
        return getCurrentRoomInfo();
    }

    /**
     * The seats' charm, the room's settings, its waiting red packets and newcomers' suggestions.
     */
    @Override
    public void requestRoomData() {
        super.requestRoomData();
        audioRoomModel.loadTimeCount(new RxNetClient.ResponseCallback<ServiceResult<TimeCountResult>>() {
            @Override
            public void onResponse(ServiceResult<TimeCountResult> response) {
                if (response.isSuccess()) {
                    roomConfig = response.getData();
                    if (getMvpView() != null) {
                        getMvpView().setTimeCountResult(roomConfig);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        audioRoomModel.loadRedPackets(new RxNetClient.ResponseCallback<ServiceResult<List<RoomRedPackageInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<RoomRedPackageInfo>> response) {
                if (response.isSuccess() && response.getData() != null && getMvpView() != null) {
                    getMvpView().onRedPackets(new LinkedList<>(response.getData()));
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        audioRoomModel.loadRecommendWorlds(new RxNetClient.ResponseCallback<ServiceResult<RecommendWorldsInfo>>() {
            @Override
            public void onResponse(ServiceResult<RecommendWorldsInfo> response) {
                if (response.isSuccess() && getMvpView() != null) {
                    getMvpView().onRecommendWorlds(response.getData());
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /** The room's settings, once loaded. */
    public TimeCountResult getRoomConfig() {
        return roomConfig;
    }

    public void requestRoomRankings() {
        audioRoomModel.loadRanking(AudioRoomModel.RANK_DAY, new RxNetClient.ResponseCallback<ServiceResult<RankingXCInfo>>() {
            @Override
            public void onResponse(ServiceResult<RankingXCInfo> response) {
                if (response.isSuccess() && response.getData() != null && getMvpView() != null) {
                    getMvpView().onRankings(response.getData().getList());
                    getMvpView().showRankingAvatars(response.getData().getList());
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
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

    public RoomInfo.GameBean getGameByType(int type) {
        RoomInfo roomInfo = getCurrentRoomInfo();
        if (roomInfo != null && roomInfo.getRoomGameConfig() != null) {
            for (RoomInfo.GameBean gameBean : roomInfo.getRoomGameConfig()) {
                if (gameBean.getType() == type) {
                    return gameBean;
                }
            }
        }
        return null;
    }

    /**
     * The gift messages seen in the room so far, oldest first.
     */
    public List<ChatRoomMessage> getChatRoomMessages() {
        return new ArrayList<>(giftMessages);
    }

    @Override
    protected void onRoomMessage(ChatRoomMessage message) {
        super.onRoomMessage(message);
        if (message.getAttachment() instanceof GiftAttachment || message.getAttachment() instanceof ProtobufGiftAttachment) {
            giftMessages.add(message);
        }
    }

    // ---------------- members and seats ----------------

    public IMChatRoomMember getOwnerMember() {
        return AvRoomDataManager.get().getMOwnerMember();
    }

    public boolean isRoomOwner(long uid) {
        return AvRoomDataManager.get().isRoomOwner(uid);
    }

    public boolean isRoomAdmin(long uid) {
        return AvRoomDataManager.get().isRoomAdmin(uid);
    }

    public boolean isOnMic(long uid) {
        return AvRoomDataManager.get().isOnMic(uid);
    }

    public boolean isCurrentUserOwner() {
        return AvRoomDataManager.get().isRoomOwner();
    }

    public boolean isCurrentUserAdmin() {
        return AvRoomDataManager.get().isRoomAdmin();
    }

    /** The member's card opens once its info comes in (IUserClient.onRequestUserInfo). */
    public void handleOnlineMember(long uid) {
        CoreManager.getCore(IUserCore.class).requestUserInfo(uid);
    }

    public RoomQueueInfo getMicQueueInfo(int position) {
        return AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
    }

    /**
     * Mutes the seat, or lets it talk again; muted is its state now.
     */
    public void changeMicState(int position, boolean muted) {
        roomMicModel.toggleMicLock(position, muted);
    }

    public void setMicLock(int position, boolean lock) {
        roomMicModel.lockMicPosition(position, lock, new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * Takes the seat for uid (the user, or whoever an owner moves there).
     */
    public void upMicro(int position, long uid, boolean isHideMic) {
        roomMicModel.upMic2(position, isHideMic, uid, 0, new ResultCallback<Object>() {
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

    // ---------------- following ----------------

    public void checkRoomFollow(long roomId) {
        audioRoomModel.checkFollow(roomId, new RequestCallback2<Boolean>() {
            @Override
            public void onSuccess(String message, Boolean followed) {
                if (getMvpView() != null) {
                    getMvpView().setFollowState(Boolean.TRUE.equals(followed));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /** notify tells the user the room is followed now. */
    public void followRoom(long roomId, boolean notify) {
        roomMicModel.addRoomAttention(currentUserUid(), roomId, followCallback(true, notify));
    }

    public void cancelRoomFollow(long roomId) {
        roomMicModel.cancelAttention(currentUserUid(), roomId, followCallback(false, false));
    }

    private long currentUserUid() {
        return RequestParams.uid;
    }

    private RequestCallback2<SafeJsonObject> followCallback(boolean followed, boolean notify) {
        return new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                if (getMvpView() != null) {
                    getMvpView().setFollowState(followed);
                    if (notify) {
                        getMvpView().toast(message);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        };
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
