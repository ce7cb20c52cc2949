/*
 * Implements the room operations by building request parameter maps and sending them through
 * RxNetClient. Most requests add the current uid and ticket from the auth core. Lookup methods
 * take the caller's callback and pass the result through. openLiveRoom, openRoom, queryBoxReward
 * and roomSearch handle the response here and report through EventBus RoomEvent or TreasureEvent
 * posts and short toasts. The instance registers itself on the default EventBus when built and
 * keeps the chat message list and the time of the last accepted openLiveRoom call as shared state.
 */
package com.minolin.core.room;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.ChatRoomMessage;
import com.minolin.core.bean.CommonFaceInfo;
import com.minolin.core.bean.RoomBoxInfoBean;
import com.minolin.core.bean.RoomBoxItemBean;
import com.minolin.core.home.SearchResult;
import com.minolin.core.im.event.PhoneCallStateEvent;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.redpacket.bean.ActionDialogInfo;
import com.minolin.core.room.bean.BoxRewardInfo;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.event.TreasureEvent;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import params.RequestParams;
import res.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomCoreImpl extends AbstractCoreManager implements IRoomCore {

    private static final String TAG = "RoomCoreImpl";
    /**
     * Time in ms of the last openLiveRoom call that went through; it starts at 0, so the first
     * call is never dropped.
     */
    private long openRoomTime;

    private RoomInfo curRoomInfo;

    private boolean modifyMuteState;
    private List<ActionDialogInfo> dialogInfo;
    /**
     * Created once in the constructor and handed out by getMessages; clearRoomData empties it in
     * place rather than replacing it, so holders of the reference see the change.
     */
    private List<ChatRoomMessage> messages;

    public RoomCoreImpl() {
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        messages = new ArrayList<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneStateChanged(PhoneCallStateEvent event) {
    }

    /**
     * Resets per-room state: it empties the message list in place, drops the current room info,
     * and clears then nulls the dialog list, with the null check covering a list that was never
     * set.
     */
    private void clearRoomData() {
        LogUtil.i(TAG, "clearRoomData");
        messages.clear();
        curRoomInfo = null;
        if (null != dialogInfo) {
            dialogInfo.clear();
            dialogInfo = null;
        }
    }

    @Override
    public void getFacialAnimationList(int type, RxNetClient.ResponseCallback<ServiceResult<List<CommonFaceInfo>>> callback) {
        // The type code is sent as a string, and no uid or ticket is added to this request.
        Map<String, String> params = RequestParams.create();
        params.put("type", type + "");
        RxNetClient.getInstance().get(UriProvider.getFacialAnimationList(), params, callback);
    }

    @Override
    public void getLiveRoomInfo(long uid, String pwd, RxNetClient.ResponseCallback<ServiceResult<RoomInfo>> callback) {
        // A non-positive room uid returns at once and the callback is never called, so callers get
        // no reply for it.
        if (uid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", uid + "");
        // The uid and ticket are read from the auth core on each call, so they reflect the login
        // at the time of the call.
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("roomPwd", pwd);
        RxNetClient.getInstance().get(UriProvider.getLiveRoomInfo(), params, callback);
    }

    @Override
    public List<ChatRoomMessage> getMessages() {
        // Returns the field itself, so changes made by callers land in this core's list.
        return messages;
    }

    @Override
    public void getReconnectRoomInfo(long uid, RxNetClient.ResponseCallback<ServiceResult<RoomInfo>> callback) {
        // Same guard and parameters as getLiveRoomInfo, without the password.
        if (uid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", uid + "");
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().get(UriProvider.getReconnectRoomInfo(), params, callback);
    }

    @Override
    public void inRoom(long uid) {
        if (uid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", uid + "");
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // Nothing is done with the reply or with an error; the method only sends the request.
        RxNetClient.getInstance().get(UriProvider.inRoom(), params, new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {
            @Override
            public void onResponse(ServiceResult<RoomInfo> result) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void openLiveRoom() {
        // Calls less than 500 ms after the last accepted one return early. For example, if a call
        // is accepted at 1000, one at 1300 is dropped (300 < 500) and one at 1600 goes through
        // (600). The time is stored before the request is sent, so a failed request still blocks
        // repeats for that window.
        long nowTime = System.currentTimeMillis();
        // 500ms 内的重复请求忽略
        if (nowTime - openRoomTime < 500) {
            return;
        }
        openRoomTime = nowTime;
        Map<String, String> params = RequestParams.create();
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().post(UriProvider.openLiveRoom(), params, new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {

            @Override
            public void onError(Exception e) {
                // A request error becomes a RoomEvent with code 17 that carries the exception
                // message.
                LogUtil2.error(TAG, e.getMessage());
                RoomEvent event = new RoomEvent()
                        .setEvent(17)
                        .setMessage(e.getMessage());
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> result) {
                if (result != null) {
                    if (result.isSuccess() && result.getData() != null) {
                        // The reviewer flag is copied into the static UserCoreImpl.isReviewer
                        // before the event is posted, so subscribers already see it when the event
                        // arrives.
                        UserCoreImpl.isReviewer = result.getData().isCheckUser();
                        RoomInfo roomInfo = result.getData();
                        // Owner is set from member first, so getOwner().getVipInfo() two lines
                        // down reads the member's VIP info.
                        roomInfo.setOwner(roomInfo.getMember());
                        AvRoomDataManager.get().roomOwnerNick = roomInfo.getNick();
                        AvRoomDataManager.get().ownerVipInfo = roomInfo.getOwner().getVipInfo();
                        // Success posts code 16 with the room info and returns, skipping the
                        // failure post below.
                        RoomEvent event = new RoomEvent()
                                .setEvent(16)
                                .setRoomInfo(roomInfo);
                        EventBus.getDefault().post(event);
                        return;
                    } else {
                        // A failure with code 1500 only shows the server message in a toast and
                        // posts no event, so subscribers get neither 16 nor 17.
                        if (result.getCode() == 1500) {
                            SingleToast.showShort(result.getMessage());
                            return;
                        }
                    }
                    // Any other failure posts code 17 with the server message, including a success
                    // reply with null data.
                    RoomEvent event = new RoomEvent()
                            .setEvent(17)
                            .setMessage(result.getMessage());
                    EventBus.getDefault().post(event);
                } else {
                    // A null result posts code 17 with the app's generic error string.
                    RoomEvent event = new RoomEvent()
                            .setEvent(17)
                            .setMessage(getContext().getString(AppResources.ERROR_MESSAGE));
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    @Override
    public void openRoom(long uid, int type) {
        // Delegates with every optional text null, so roomDesc and backPic go out as empty strings
        // and title is left out.
        openRoom(uid, type, null, null, null, null);
    }

    @Override
    public void queryBoxReward(long roomId, int roomType, String url) {
        // A non-positive id returns without a request or a toast.
        if (roomId <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("roomUid", roomId + "");
        // roomType is sent as boxLevel and url as boxDate.
        params.put("boxLevel", roomType + "");
        params.put("boxDate", url);
        RxNetClient.getInstance().post(UriProvider.queryBoxReward(), params, new RxNetClient.ResponseCallback<ServiceResult<List<BoxRewardInfo>>>() {

            @Override
            public void onError(Exception e) {
                // A request error only shows a toast and posts no event.
                SingleToast.showShort(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<List<BoxRewardInfo>> result) {
                if (null == result) {
                    SingleToast.showShort(getContext().getString(AppResources.ERROR_MESSAGE));
                    return;
                }
                if (result.isSuccess()) {
                    // The reward event is posted only when the room owner uid held by
                    // AvRoomDataManager equals roomId, so a reply for a different room is dropped
                    // without a toast.
                    if (AvRoomDataManager.get().getRoomOwnerUid() == roomId) {
                        EventBus.getDefault().post(new TreasureEvent(TreasureEvent.EVENT_TREASURE_REWARD)
                                .setRewardInfoList(result.getData()));
                    }
                } else {
                    SingleToast.showShort(result.getMessage());
                }
            }
        });
    }

    @Override
    public void queryRoomBoxInfo(long roomId, RxNetClient.ResponseCallback<ServiceResult<RoomBoxInfoBean>> callback) {
        // A non-positive id sends nothing and never calls back.
        if (roomId <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("roomUid", roomId + "");
        RxNetClient.getInstance().post(UriProvider.queryRoomBoxInfo(), params, callback);
    }

    @Override
    public void queryRoomBoxItem(long id, int type, RxNetClient.ResponseCallback<ServiceResult<RoomBoxItemBean>> callback) {
        // type goes out as boxLevel, and a non-positive id sends nothing.
        if (id <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("roomUid", id + "");
        params.put("boxLevel", type + "");
        RxNetClient.getInstance().post(UriProvider.queryRoomBoxItem(), params, callback);
    }

    @Override
    public void roomSearch(String key) {
        // An empty key sends no request and posts no event.
        if (!StringUtil.isEmpty(key)) {
            Map<String, String> params = RequestParams.create();
            params.put("key", key);
            params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
            params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
            RxNetClient.getInstance().get(UriProvider.roomSearch(), params, new RxNetClient.ResponseCallback<ServiceResult<List<SearchResult>>>() {
                @Override
                public void onError(Exception e) {
                    // A request error posts code 23 with the exception message.
                    LogUtil2.error(TAG, e.getMessage());
                    RoomEvent event = new RoomEvent()
                            .setEvent(23)
                            .setMessage(e.getMessage());
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onResponse(ServiceResult<List<SearchResult>> result) {
                    // Success posts code 22 with the result list, and failure posts code 23 with
                    // the server message; a null result posts nothing.
                    if (result != null) {
                        if (result.isSuccess()) {
                            RoomEvent event = new RoomEvent()
                                    .setEvent(22)
                                    .setRoomSearchResList(result.getData());
                            EventBus.getDefault().post(event);
                        } else {
                            RoomEvent event = new RoomEvent()
                                    .setEvent(23)
                                    .setMessage(result.getMessage());
                            EventBus.getDefault().post(event);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void openRoom(long uid, int type, String title, String roomDesc, String backPic, String roomQueueMode) {
        // Unlike the other requests, the uid sent is the argument rather than the current user's;
        // the ticket still comes from the auth core.
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("type", String.valueOf(type));
        // roomPwd is always sent as an empty string.
        params.put("roomPwd", "");
        // title is left out when empty, while roomDesc and backPic are always present, as empty
        // strings when not given.
        if (!StringUtil.isEmpty(title)) {
            params.put("title", title);
        }
        if (!StringUtil.isEmpty(roomDesc)) {
            params.put("roomDesc", roomDesc);
        } else {
            params.put("roomDesc", "");
        }
        if (!StringUtil.isEmpty(backPic)) {
            params.put("backPic", backPic);
        } else {
            params.put("backPic", "");
        }
        RxNetClient.getInstance().post(UriProvider.openRoom(), params, new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {

            @Override
            public void onError(Exception e) {
                LogUtil2.error(TAG, e.getMessage());
                RoomEvent event = new RoomEvent()
                        .setEvent(17)
                        .setMessage(e.getMessage());
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> result) {
                if (result != null) {
                    // Unlike openLiveRoom, success posts code 16 even when getData is null, and no
                    // reviewer or owner state is updated.
                    if (result.isSuccess()) {
                        RoomEvent event = new RoomEvent()
                                .setEvent(16)
                                .setRoomInfo(result.getData());
                        EventBus.getDefault().post(event);
                        return;
                    } else {
                        // Same handling of 1500 as openLiveRoom: a toast and no event.
                        if (result.getCode() == 1500) {
                            SingleToast.showShort(result.getMessage());
                            return;
                        }
                    }
                    RoomEvent event = new RoomEvent()
                            .setEvent(17)
                            .setMessage(result.getMessage());
                    EventBus.getDefault().post(event);
                } else {
                    RoomEvent event = new RoomEvent()
                            .setEvent(17)
                            .setMessage(getContext().getString(AppResources.ERROR_MESSAGE));
                    EventBus.getDefault().post(event);
                }
            }
        });
    }
}
