/*
 * Extends RoomPresenter with the audio room's extra data and actions. Requests go through
 * AudioRoomModel or the inherited roomMicModel. Each reply reaches the view only while
 * getMvpView() is non-null, so replies after detaching are dropped, apart from the cached
 * settings. The presenter holds three pieces of state: a queue of waiting red packets, the last
 * loaded room settings, and every gift message seen. initData and addRedPackage fill the queue and
 * receiveRedPackage drains it, and each change is pushed to the view.
 */
package com.minolin.live.room.mvp;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RankingXCInfo;
import com.minolin.core.bean.RecommendWorldsInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.bean.RoomRedPackageInfo;
import com.minolin.core.bean.SendRedPackageInfo;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.bean.TimeCountResult;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.room.model.AudioRoomModel;
import com.minolin.live.room.presenter.RoomPresenter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import callback.ResultCallback;

/**
 * The audio room's presenter: beside RoomPresenter's work, following the room, the seats (mute,
 * lock, taking one), the red packets waiting in the room, the contribution rankings, message
 * suggestions for newcomers, the room's settings, the pig fight switch and CP challenges.
 * room.presenter.AudioRoomDetailPresenter builds the other audio room's presenter on it.
 */
public class AudioRoomDetailPresenter<V extends IAudioRoomDetailView> extends RoomPresenter<V> {

    /** Red packets waiting to be opened, oldest first. */
    private final LinkedList<RoomRedPackageInfo> redPackages = new LinkedList<>();
    /**
     * Its requests target the room current in AvRoomDataManager when each one is built.
     */
    private final AudioRoomModel audioRoomModel = new AudioRoomModel();
    /**
     * Null until loadTimeCount succeeds. It is cached even when no view is attached.
     */
    private TimeCountResult roomExtraInfo;
    /**
     * Gains each gift message for the presenter's lifetime and is never cleared here.
     */
    private final List<ChatRoomMessage> giftMessages = new ArrayList<>();

    public void onViewResume() {
        // Lets RoomPresenter know the view is in the foreground; onViewPause sets the opposite.
        setInBackground(false);
    }

    public void onViewPause() {
        setInBackground(true);
    }

    /**
     * The red packets already waiting in the room.
     */
    public void initData() {
        audioRoomModel.loadRedPackets(new RxNetClient.ResponseCallback<ServiceResult<List<RoomRedPackageInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<RoomRedPackageInfo>> response) {
                // A successful load replaces the whole queue, so packets added before it by
                // addRedPackage are dropped. Failures and null data leave the queue untouched.
                if (response.isSuccess() && response.getData() != null) {
                    redPackages.clear();
                    redPackages.addAll(response.getData());
                    notifyRedPackages();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * The contribution rankings, the room's settings and the newcomer's message suggestions.
     */
    public void loadExtraData() {
        // Three independent requests whose replies can land in any order.
        loadRanking(AudioRoomModel.RANK_DAY);
        loadRanking(AudioRoomModel.RANK_WEEK);
        loadSettingsAndSuggestions();
    }

    /**
     * The room's settings and the newcomer's message suggestions.
     */
    protected void loadSettingsAndSuggestions() {
        audioRoomModel.loadTimeCount(new RxNetClient.ResponseCallback<ServiceResult<TimeCountResult>>() {
            @Override
            public void onResponse(ServiceResult<TimeCountResult> response) {
                if (response.isSuccess()) {
                    // Stored before the view check so getRoomExtraInfo works even if the view has
                    // gone.
                    roomExtraInfo = response.getData();
                    if (getMvpView() != null) {
                        getMvpView().onTimeCountResult(roomExtraInfo);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        audioRoomModel.loadRecommendWorlds(new RxNetClient.ResponseCallback<ServiceResult<RecommendWorldsInfo>>() {
            @Override
            public void onResponse(ServiceResult<RecommendWorldsInfo> response) {
                // Suggestion data is passed through as received, null included.
                if (response.isSuccess() && getMvpView() != null) {
                    getMvpView().onRecommendWorldsLoaded(response.getData());
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    protected void loadRanking(int type) {
        audioRoomModel.loadRanking(type, new RxNetClient.ResponseCallback<ServiceResult<RankingXCInfo>>() {
            @Override
            public void onResponse(ServiceResult<RankingXCInfo> response) {
                if (!response.isSuccess() || response.getData() == null || getMvpView() == null) {
                    return;
                }
                // Day goes left; week, or any other type, goes right.
                if (type == AudioRoomModel.RANK_DAY) {
                    getMvpView().showLeftRankAvatar(response.getData().getList());
                } else {
                    getMvpView().showRightRankAvatar(response.getData().getList());
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /** The room's settings, once loaded. */
    public TimeCountResult getRoomExtraInfo() {
        return roomExtraInfo;
    }

    public void refreshRoomState() {
        if (getMvpView() != null) {
            getMvpView().refreshView();
        }
    }

    /**
     * The gift messages seen in the room so far, oldest first.
     */
    public List<ChatRoomMessage> getGiftMessageList() {
        // A copy: callers cannot change the stored list, and later messages do not appear in it.
        return new ArrayList<>(giftMessages);
    }

    @Override
    protected void onRoomMessage(ChatRoomMessage message) {
        // RoomPresenter handles the message first; recording it here does not depend on that
        // outcome.
        super.onRoomMessage(message);
        // Both gift attachment kinds count as gift messages.
        if (message.getAttachment() instanceof GiftAttachment || message.getAttachment() instanceof ProtobufGiftAttachment) {
            giftMessages.add(message);
        }
    }

    public RoomInfo.GameBean getGameBean(int type) {
        RoomInfo roomInfo = getCurrentRoomInfo();
        if (roomInfo != null && roomInfo.getRoomGameConfig() != null) {
            // Returns the first config entry with a matching type, or null when there is no room,
            // no config or no match.
            for (RoomInfo.GameBean gameBean : roomInfo.getRoomGameConfig()) {
                if (gameBean.getType() == type) {
                    return gameBean;
                }
            }
        }
        return null;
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

    public RoomQueueInfo getRoomQueueInfo(int position) {
        return AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
    }

    /**
     * Mutes the seat, or lets it talk again; muted is its state now.
     */
    public void changeMicMute(int position, boolean muted) {
        // Passes muted straight to roomMicModel.toggleMicLock; no reply is handled here.
        roomMicModel.toggleMicLock(position, muted);
    }

    public void setMicLock(int position, boolean lock) {
        // Success is silent; a failure toasts the server message when a view is attached.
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
    public void upMic(int position, long uid, boolean isHideMic) {
        // Success is silent, since the seat change reaches the view by other means; a failure is
        // toasted.
        roomMicModel.upMic(position, isHideMic, uid, 0, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /**
     * The member's card opens once its info comes in (IUserClient.onRequestUserInfo).
     */
    public void openUserCard(long uid) {
        CoreManager.getCore(IUserCore.class).requestUserInfo(uid);
    }

    // ---------------- following ----------------

    public void refreshFollowState(long roomId) {
        audioRoomModel.checkFollow(roomId, new RequestCallback2<Boolean>() {
            @Override
            public void onSuccess(String message, Boolean followed) {
                if (getMvpView() != null) {
                    // A null reply counts as not followed. A failed check leaves the shown state
                    // as it was.
                    getMvpView().setFollowState(Boolean.TRUE.equals(followed));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * notify tells the user the room is followed now.
     */
    public void followRoom(long roomId, boolean notify) {
        // Uses the signed-in user's uid. The view shows followed once the request succeeds.
        roomMicModel.addRoomAttention(currentUid(), roomId, followCallback(true, notify));
    }

    public void unfollowRoom(long roomId) {
        // Success never toasts, even when a follow would.
        roomMicModel.cancelAttention(currentUid(), roomId, followCallback(false, false));
    }

    private long currentUid() {
        return CoreManager.getCore(IAuthCore.class).getCurrentUid();
    }

    /**
     * followed is the state shown after success, and notify adds the success toast. Failures
     * always toast while a view is attached.
     */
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

    // ---------------- red packets ----------------

    public void addRedPackage(RoomRedPackageInfo info) {
        // Appends at the tail, keeping the oldest packet at the head for receiveRedPackage.
        redPackages.add(info);
        notifyRedPackages();
    }

    /**
     * Opens the oldest waiting red packet; it leaves the list whatever it held.
     */
    public void receiveRedPackage() {
        // Removed before the request, so a failed receive does not return it to the queue.
        // Example: a queue of A and B polls A, the view gets a list of only B, then A is
        // requested.
        RoomRedPackageInfo info = redPackages.poll();
        if (info == null) {
            return;
        }
        // The view is updated at once, before the reply arrives.
        notifyRedPackages();
        audioRoomModel.receiveRedPacket(info.getRedPackId(), new RequestCallback2<SendRedPackageInfo>() {
            @Override
            public void onSuccess(String message, SendRedPackageInfo data) {
                if (getMvpView() != null && data != null) {
                    getMvpView().onReceiveRedPackageResult(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    private void notifyRedPackages() {
        if (getMvpView() != null) {
            // Hands over the live queue, not a copy, so the view sees later changes to it.
            getMvpView().onRedPackageListChanged(redPackages);
        }
    }

    // ---------------- games ----------------

    /**
     * Opens (1) or closes (0) the room's pig fight.
     */
    public void switchPigFight(int open) {
        audioRoomModel.switchPigFight(open, new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onResponse(ServiceResult<String> response) {
                RoomInfo roomInfo = getCurrentRoomInfo();
                // Only a successful switch updates the cached room's pig fight flag. The view
                // receives the response either way.
                if (response.isSuccess() && roomInfo != null) {
                    roomInfo.setOpenPigFight(open);
                }
                if (getMvpView() != null) {
                    getMvpView().onRequestResult(response);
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

    /**
     * Joins the CP challenge pkId the member uid of room roomId invited the user to; the view
     * counts down the seconds it lasts.
     */
    public void acceptCpkInvite(int pkId, long roomId, long uid) {
        audioRoomModel.acceptCpk(pkId, roomId, uid, new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                if (getMvpView() != null) {
                    // A missing expireSeconds starts a countdown of 0.
                    getMvpView().startCpkCountDown(data.readLongOr("expireSeconds", 0));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }
}
