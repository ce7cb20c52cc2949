/*
 * Holds the state and actions that the room screens share. Most of it reads AvRoomDataManager
 * instead of keeping copies: the room, its owner and managers, the seats and the members are
 * looked up on each call, and seat charm values are written back there. From onCreatePresenter to
 * onDestroyPresenter it listens to the chat room event stream and queues medal attachments for the
 * view to poll one at a time. Requests go through NIMNetEaseManager, RxNetClient, the gift and red
 * packet cores and two models. Nearly every callback checks that a view is still attached before
 * it reports, most often as a toast.
 */
package com.minolin.live.room.presenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomCharmInfo;
import com.minolin.core.bean.RoomMemberComeInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.gift.GiftCoreImpl;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.im.custom.bean.ArbitrarilyInfo;
import com.minolin.core.im.custom.bean.MeDalAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.redpacket.IRedPacketCore;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.model.RoomBaseModel;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.room.model.RoomMicModel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import io.reactivex.disposables.Disposable;
import params.RequestParams;

/**
 * The room screens' presenter: the current room and user, the user's mic, gifts, chat and
 * barrages, and what owners and managers do to members (kick, managers, room and personal
 * blacklists, chat mute, reports).
 */
public class RoomPresenter<V extends RoomView> extends BasePresenter<V> {

    /** Gift-send refusal: not enough gold. */
    private static final int CODE_NO_BALANCE = 2103;

    /**
     * Shared with subclasses for seat requests. exitRoom and commitReport use it here as well.
     */
    protected final RoomMicModel roomMicModel = new RoomMicModel();
    private final RoomBaseModel roomBaseModel = new RoomBaseModel();
    /** Medal showings of the room's members, shown one after another. */
    private final LinkedList<ArbitrarilyInfo> arbitrarilyInfos = new LinkedList<>();
    /**
     * Kept so that onDestroyPresenter can dispose of the subscription. Without that, events would
     * keep reaching onRoomMessage after the screen is gone.
     */
    private Disposable roomEventDisposable;
    /**
     * Only stored here, for the view to set and read; nothing in this class acts on it.
     */
    private boolean inBackground;

    @Override
    public void onCreatePresenter(Bundle savedState) {
        super.onCreatePresenter(savedState);
        // Events that carry no chat message are skipped. Each message goes to onRoomMessage, which
        // subclasses can override to handle more kinds.
        roomEventDisposable = NIMNetEaseManager.get().getChatRoomEventObservable().subscribe(roomEvent -> {
            if (roomEvent.getChatRoomMessage() != null) {
                onRoomMessage(roomEvent.getChatRoomMessage());
            }
        });
    }

    /**
     * A message the room's events carry; medal showings are queued for the view.
     */
    protected void onRoomMessage(ChatRoomMessage message) {
        // instanceof is false for a null attachment as well, so plain text messages pass through
        // untouched.
        if (message.getAttachment() instanceof MeDalAttachment) {
            ArbitrarilyInfo info = ((MeDalAttachment) message.getAttachment()).getArbitrarilyInfo();
            if (info != null) {
                // offer adds at the tail and getArbitrarilyInfo polls from the head, so medal
                // showings come out in the order they arrived.
                arbitrarilyInfos.offer(info);
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Null if onCreatePresenter never ran.
        if (roomEventDisposable != null) {
            roomEventDisposable.dispose();
        }
        super.onDestroyPresenter();
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * May be null. The request methods below that need it return without sending anything when it
     * is.
     */
    public RoomInfo getCurrentRoomInfo() {
        return AvRoomDataManager.get().getRoomInfo();
    }

    public long getRoomUid() {
        return AvRoomDataManager.get().getRoomUid();
    }

    private long currentUid() {
        return CoreManager.getCore(IAuthCore.class).getCurrentUid();
    }

    /**
     * The seats' charm values, which the mic views show.
     */
    public void requestRoomData() {
        // On success the list is stored in AvRoomDataManager for the mic views. A null response, a
        // refusal or an error is dropped silently, and the earlier values stay in place.
        roomBaseModel.getGiftValueList(new RxNetClient.ResponseCallback<ServiceResult<List<RoomCharmInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<RoomCharmInfo>> response) {
                if (response != null && response.isSuccess()) {
                    AvRoomDataManager.get().addMicRoomCharmInfo(response.getData());
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * The room's activity dialogs; the view hears them as an IRedPacketCoreClient.
     */
    public void getActionDialog(int type) {
        CoreManager.getCore(IRedPacketCore.class).getActionDialog(type);
    }

    public ArbitrarilyInfo getArbitrarilyInfo() {
        // Returns null once the queue is empty, so callers check getArbitrarilyCount first.
        return arbitrarilyInfos.poll();
    }

    public int getArbitrarilyCount() {
        return arbitrarilyInfos.size();
    }

    public int getComeInfoCount() {
        return AvRoomDataManager.get().getMemberComeSize();
    }

    public RoomMemberComeInfo pollComeInfo() {
        // Removes the first entry as it returns it, so each arrival is handed out only once.
        return AvRoomDataManager.get().getAndRemoveFirstMemberComeInfo();
    }

    // ---------------- the user and the members ----------------

    public boolean isMyself(String account) {
        // Compares string forms, so uid 123 matches account "123", and a null account gives false.
        return String.valueOf(currentUid()).equals(account);
    }

    public IMChatRoomMember getCurrentMember() {
        return AvRoomDataManager.get().getChatRoomMember(String.valueOf(currentUid()));
    }

    public void updateCurrentMember(IMChatRoomMember member) {
        // Puts the member into the shared member map under its account, replacing any earlier
        // entry for that account.
        AvRoomDataManager.get().mRoomAllMemberList.put(member.getAccount(), member);
    }

    public boolean isRoomOwner() {
        return AvRoomDataManager.get().isRoomOwner();
    }

    public boolean isRoomManager() {
        return AvRoomDataManager.get().isRoomAdmin();
    }

    public boolean isOwner(long uid) {
        return AvRoomDataManager.get().isRoomOwner(uid);
    }

    public boolean isManager(long uid) {
        return AvRoomDataManager.get().isRoomAdmin(uid);
    }

    // ---------------- the user's mic ----------------

    public RoomQueueInfo getMyRoomQueueInfo() {
        return AvRoomDataManager.get().getRoomQueueMemberInfoMyself();
    }

    public boolean isOnMic() {
        return AvRoomDataManager.get().isOnMic(currentUid());
    }

    /** The seat is muted by the room: the user can't open the mic. */
    public boolean isMicForbidden() {
        RoomQueueInfo queueInfo = getMyRoomQueueInfo();
        // False when the user holds no seat or the seat has no mic info. This is the seat's state,
        // separate from the user's own mute in isMicClosed.
        return queueInfo != null && queueInfo.mRoomMicInfo != null && queueInfo.mRoomMicInfo.isMicMute();
    }

    /** The user has closed the mic. */
    public boolean isMicClosed() {
        // Reads the local RTC engine's mute flag, which toggleMic sets.
        return RtcEngineManager.get().isMute();
    }

    public boolean isRemoteMute() {
        return RtcEngineManager.get().isRemoteMute();
    }

    public void toggleMic() {
        // Flips the engine's current state: muted becomes unmuted and unmuted becomes muted. The
        // view then hears the new value.
        boolean mute = !RtcEngineManager.get().isMute();
        RtcEngineManager.get().setMute(RtcEngineManager.MUTE_STATUS_MUTE_AUDIO, mute);
        if (getMvpView() != null) {
            getMvpView().onMuteChanged(mute);
        }
    }

    public void exitRoom(ResultCallback callback) {
        roomMicModel.exitRoom(callback);
    }

    // ---------------- chat ----------------

    public void sendTextMessage(String message, JSONArray atUsers) {
        RoomInfo roomInfo = getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // The false flag sends a plain chat message, while sendBarrage passes true. Only a failure
        // is reported, as a toast.
        NIMNetEaseManager.get().sendTextMsg(roomInfo.getRoomId(), message, atUsers, false).subscribe((msg, throwable) -> {
            if (throwable != null && getMvpView() != null) {
                getMvpView().toast(throwable.getMessage());
            }
        });
    }

    /**
     * A barrage is paid for (or one of the free ones used) first; then it goes out as a room
     * message marked as barrage. The view hears the server's answer and the free barrages left.
     */
    public void sendBarrage(String message) {
        RoomInfo roomInfo = getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // The request names the room by getUid, while the message itself goes out under getRoomId.
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        params.put("content", message);
        RxNetClient.getInstance().post(UriProvider.sendBarrage(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject json) {
                int code = json.readInt("code");
                // Only code 200 sends the room message. A refused barrage is still reported to the
                // view below.
                if (code == 200) {
                    NIMNetEaseManager.get().sendTextMsg(roomInfo.getRoomId(), message, null, true).subscribe((msg, throwable) -> {
                        if (throwable != null && getMvpView() != null) {
                            getMvpView().toast(throwable.getMessage());
                        }
                    });
                }
                if (getMvpView() != null) {
                    // The view hears every answer, 200 or not. A missing data object reads as
                    // empty, so freeBarrage then falls back to 0.
                    getMvpView().onBarrageResult(code, json.readString("message"), json.getObjectOrEmpty("data").readIntOr("freeBarrage", 0));
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    // A code of -1 with 0 free barrages marks a request that got no answer at all.
                    getMvpView().onBarrageResult(-1, e.getMessage(), 0);
                }
            }
        });
    }

    // ---------------- gifts ----------------

    /**
     * The last three values are the combo's id, its running total and how many sends it has had
     * (0 when the gift is sent once).
     */
    public void sendGift(boolean isBackPack, int giftId, long targetUid, List<Long> uidList, int giftCount, int luckyStatus,
                         long comboId, long comboCount, long comboFrequencyCount) {
        GiftInfo giftInfo = CoreManager.getCore(IGiftCore.class).findGiftInfoById(giftId);
        // The gift source is 2 when it comes from the backpack and 1 otherwise. The combo values
        // are passed through unchanged.
        CoreManager.getCore(IGiftCore.class).sendLiveGift(false, isBackPack ? 2 : 1, giftInfo, giftCount, targetUid, uidList,
                luckyStatus, comboId, comboCount, comboFrequencyCount, new ResultCallback<GiftCoreImpl.GiftSendCallbackData>() {
                    @Override
                    public void onSuccess(GiftCoreImpl.GiftSendCallbackData result) {
                        if (getMvpView() != null) {
                            // Hands back the request's own arguments, not data from the result.
                            // The balance is then refreshed because the send spent gold or
                            // backpack items.
                            getMvpView().onGiftSendResult(isBackPack, giftId, targetUid, uidList, giftCount, luckyStatus, comboId);
                            getMvpView().refreshGiftBalance();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        onGiftFail(code, msg);
                    }
                });
    }

    public void sendMoonBox(String roomId, String moonBoxType, String targetUid) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomId", roomId);
        params.put("moonBoxType", moonBoxType);
        params.put("targetUid", targetUid);
        // On success only the balance is refreshed. A failure goes through onGiftFail, the same as
        // for sendGift.
        RxNetClient.getInstance().post(UriProvider.sendMoonBox(), params, giftRequestCallback());
    }

    public void sendCustomGift(String roomId, String comboId, String targetUid) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomId", roomId);
        params.put("comboId", comboId);
        params.put("targetUid", targetUid);
        RxNetClient.getInstance().post(UriProvider.sendCustomGift(), params, giftRequestCallback());
    }

    private RequestCallback2<SafeJsonObject> giftRequestCallback() {
        return new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                if (getMvpView() != null) {
                    getMvpView().refreshGiftBalance();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                onGiftFail(code, msg);
            }
        };
    }

    private void onGiftFail(int code, String msg) {
        if (getMvpView() == null) {
            return;
        }
        // Code 2103 opens the no-balance dialog, and any other code shows the server's message.
        if (code == CODE_NO_BALANCE) {
            getMvpView().showNoBalanceDialog();
        } else {
            getMvpView().toast(msg);
        }
    }

    // ---------------- what owners and managers do ----------------

    private RxNetClient.ResponseCallback<SafeJsonObject> toastResult() {
        return new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject json) {
                // Only failures are shown. A code of 200 passes silently.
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
        };
    }

    public void kickMember(long uid) {
        RoomInfo roomInfo = getCurrentRoomInfo();
        if (roomInfo != null) {
            // The uid and the room id go out as strings. Nothing is sent while there is no current
            // room.
            NIMNetEaseManager.get().kickMember(String.valueOf(uid), String.valueOf(roomInfo.getRoomId()), toastResult());
        }
    }

    public void markManager(boolean isSet, long uid) {
        NIMNetEaseManager.get().markManager(getRoomUid(), String.valueOf(uid), isSet, toastResult());
    }

    /**
     * Puts the member on the room's blacklist, or takes it off; isBack as NIMNetEaseManager
     * sends it.
     */
    public void markBlackList(long uid, boolean isSet, boolean isBack) {
        RoomInfo roomInfo = getCurrentRoomInfo();
        if (roomInfo != null) {
            // Nothing is sent while there is no current room.
            NIMNetEaseManager.get().addRoomBlackList(String.valueOf(roomInfo.getRoomId()), String.valueOf(uid), isSet, isBack, toastResult());
        }
    }

    /**
     * The user's own blacklist: add or remove the member.
     */
    public void operateUserBlackList(boolean add, long uid) {
        // Reads only the raw ServiceResult's success flag and message, so a success stays silent.
        RxNetClient.ResponseCallback<ServiceResult> callback = new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
                if (getMvpView() != null && !response.isSuccess()) {
                    getMvpView().toast(response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().toast(e.getMessage());
                }
            }
        };
        if (add) {
            NIMNetEaseManager.get().addUserBlackList(String.valueOf(uid), callback);
        } else {
            // Removal passes the uid as a long and adding passes it as a string, matching the two
            // manager methods.
            NIMNetEaseManager.get().removeUserBlackList(uid, callback);
        }
    }

    public void checkUserBlacklist(long uid, RequestCallback2<SafeJsonObject> callback) {
        // A pass-through: the caller's callback gets the answer unchanged.
        NIMNetEaseManager.get().checkUserBlacklist(uid, callback);
    }

    /**
     * The member's chat mutes in this room: a non-empty data array when muted.
     */
    public void checkMemberMuted(long uid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // Names the room by getRoomUid rather than by the room id.
        params.put("roomUid", String.valueOf(getRoomUid()));
        params.put("targetUid", String.valueOf(uid));
        RxNetClient.getInstance().get(UriProvider.getRoomMemberMute(), params, callback);
    }

    /**
     * mute 0 mutes the member's chat, 1 lets it talk again.
     */
    public void markChatMute(String account, int mute) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomUid", String.valueOf(getRoomUid()));
        params.put("targetUid", account);
        // Sent as its string form, so mute 0 goes out as "0".
        params.put("mute", String.valueOf(mute));
        RxNetClient.getInstance().post(UriProvider.updateRoomMemberMute(), params, toastResult());
    }

    public void commitReport(int type, long targetUid, int reportType) {
        // The view is shown the message on either outcome, the server's success text or its
        // failure text.
        roomMicModel.reportUser(type, targetUid, reportType, new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                if (getMvpView() != null) {
                    getMvpView().toast(message);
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
