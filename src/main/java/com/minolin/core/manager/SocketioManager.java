/*
 * Keeps one Socket.IO connection to the IM server and turns its push events into app state
 * changes. initSocket builds the socket with the current user's credentials, attaches one listener
 * per server event and connects. Each listener parses its JSON payload, filters it by current
 * room, current user, language or partition, and then does one or more of three things: updates
 * AvRoomDataManager or another model, posts an EventBus event, or inserts a chat-room message
 * through NIMNetEaseManager. joinRoom and leaveRoom emit room membership. releaseSocket tears the
 * connection down so a later initSocket can rebuild it. Disconnects start a retry loop with a
 * growing delay, and a connect after a disconnect rejoins the room and reloads wheel and PK state.
 * Gift broadcasts go into bounded queues that a main-thread Handler drains one item per 100 ms,
 * and most handlers push the server clock forward through setServerTime.
 */
package com.minolin.core.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.core.UriProvider;
import com.minolin.core.activity.bean.ActBannerVo;
import com.minolin.core.activity.event.ActBannerEvent;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.BaseBannerVo;
import com.minolin.core.bean.RoomMemberComeInfo;
import com.minolin.core.cp.bean.CpInfo;
import com.minolin.core.cp.event.CpEvent;
import com.minolin.core.crazyegg.bean.CrazyEggBannerVo;
import com.minolin.core.crazyegg.event.CrazyEggEvent;
import com.minolin.core.family.event.FamilyEvent;
import com.minolin.core.freegift.bean.FreeGiftMission;
import com.minolin.core.freegift.event.FreeGiftEvent;
import com.minolin.core.gift.BroadcastMultipleGiftVo;
import com.minolin.core.gift.CustomGiftProgInfo;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.gift.RoomMultipleGiftVo;
import com.minolin.core.gift.UpgradeGiftEvent;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.core.gift.UpgradeGiftLevelDownVo;
import com.minolin.core.gift.event.GiftEvent;
import com.minolin.core.im.custom.bean.ActBannerMessageAttachment;
import com.minolin.core.im.custom.bean.ApplyUpMicAttachment;
import com.minolin.core.im.custom.bean.FreeGiftUpdateAttachment;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.JoinRoomAttachment;
import com.minolin.core.im.custom.bean.LuckyBagMessageAttachment;
import com.minolin.core.im.custom.bean.LuckyWheelMessageAttachment;
import com.minolin.core.im.custom.bean.NewLuckyGiftAttachment;
import com.minolin.core.im.custom.bean.NoticeInfo;
import com.minolin.core.im.custom.bean.RoomOnlineNumChangeMsgAttachment;
import com.minolin.core.im.custom.bean.TreaSureOpenAttachment;
import com.minolin.core.im.custom.bean.TreasureUpdateAttachment;
import com.minolin.core.im.custom.bean.UpgradeGiftMessageAttachment;
import com.minolin.core.im.event.IMMessageEvent;
import com.minolin.core.im.event.NoticeEvent;
import com.minolin.core.im.message.IIMMessageCore;
import com.minolin.core.initial.InitModel;
import com.minolin.core.luckywheel.bean.LuckyWheelInfo;
import com.minolin.core.luckywheel.bean.LuckyWheelMember;
import com.minolin.core.luckywheel.event.LuckyWheelEvent;
import com.minolin.core.luckywheel.model.LuckyWheelModel;
import com.minolin.core.ludo.bean.InteractiveGameInfo;
import com.minolin.core.ludo.event.LudoGameEvent;
import com.minolin.core.pk.bean.PKInfo;
import com.minolin.core.pk.bean.PKInviteInfo;
import com.minolin.core.pk.bean.PKPropReceiveInfo;
import com.minolin.core.pk.bean.PKTeamValueInfo;
import com.minolin.core.pk.bean.PKValueInfo;
import com.minolin.core.pk.event.EventClosePushStream;
import com.minolin.core.pk.event.EventPKInvite;
import com.minolin.core.pk.event.EventPKMicChange;
import com.minolin.core.pk.event.EventPKProp;
import com.minolin.core.pk.model.PKModel;
import com.minolin.core.plantbean.bean.PlantbeanBannerVo;
import com.minolin.core.plantbean.evt.PlantBeanEvent;
import com.minolin.core.room.bean.ApplyInfo;
import com.minolin.core.room.bean.JoinRoomInfo;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.room.bean.RoomLevelUpdateVo;
import com.minolin.core.room.bean.RoomMemberLevelUpdateVo;
import com.minolin.core.room.event.ApplyEvent;
import com.minolin.core.room.event.LuckyBagEvent;
import com.minolin.core.special.bean.DetailSpecialInfo;
import com.minolin.core.special.bean.MicRelationInfo;
import com.minolin.core.special.event.SpecialEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.core.user.bean.LevelExpInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.VipUpgradeInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.core.user.event.UserLevelEvent;
import com.minolin.core.user.event.VipEvent;
import com.minolin.core.user.model.VipModel;
import com.minolin.core.utils.EffectController;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.asynctask.ScheduledTaskExecutor;
import com.minolin.framework.util.util.DeviceUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import res.AppResources;
import params.RequestParams;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through get(). Every listener is a final instance field, so all
 * of them exist before initSocket passes them to mSocket.on, and releaseSocket can detach them all
 * with one off() call.
 */
public class SocketioManager {

    public static String TAG = "SocketioManager";
    /**
     * Version name sent in the connect query. It is read from the app context once, the first time
     * initSocket finds it empty, and reused after that.
     */
    private String appVersion;
    /**
     * Null until initSocket succeeds and again after releaseSocket. joinRoom, leaveRoom and the
     * reconnect runnable all do nothing while it is null. initSocket only builds a new socket when
     * it is null, so calling it twice without a release keeps the first connection.
     */
    private Socket mSocket;
    /**
     * Rebuilt on every initSocket call, even when no new socket is made. It is read back only for
     * logging when a reconnect happens.
     */
    private String socketHost = "";
    /**
     * Delay in milliseconds before the next reconnect attempt. The disconnect listener and
     * releaseSocket reset it to 1000. Each run of reconnetRunnable adds 1000 until it reaches
     * 10000, where it stays.
     */
    private int retryTime = 1000;
    /**
     * Set by the disconnect and connect_error listeners and cleared by the connect listener. It
     * lets onSocketConnect tell the first connect, which does nothing extra, from a reconnect,
     * which rejoins the room.
     */
    private boolean hasDisconnect = false;

    /**
     * FIFO of ordinary gift broadcast messages. The socket listener adds to it and the main-thread
     * handler removes from it, so both sides synchronize on the list itself. Its size is capped at
     * EffectController.giftMsgNum by dropping the oldest entry.
     */
    private final List<ChatRoomMessage> giftMsgList = new ArrayList<>();
    /**
     * True while a MSG_GIFT drain chain is pending. It is read and written only inside the
     * giftMsgList lock. The handler clears it when it removes the last item, and the next enqueue
     * then starts a new chain.
     */
    private boolean dealingGift = false;

    /**
     * Handler message codes, one per queue, so each queue can be scheduled and cancelled on its
     * own with removeMessages.
     */
    private final static int MSG_GIFT = 1;
    /**
     * Same queue scheme as giftMsgList, for lucky-gift broadcasts. It is capped at
     * EffectController.luckyGiftMsgNum and locked on itself.
     */
    private final List<ChatRoomMessage> luckyGiftMsgList = new ArrayList<>();
    /**
     * Drain-in-progress flag for luckyGiftMsgList, guarded by that list's lock.
     */
    private boolean dealingLuckyGift = false;

    private final static int MSG_LUCKY_GIFT = 2;
    /**
     * Queue of all-server multiple-gift banners. It uses the same cap as the lucky-gift queue,
     * EffectController.luckyGiftMsgNum. Unlike the other two queues, neither side of it takes a
     * lock.
     */
    private final List<BroadcastMultipleGiftVo> multipleGiftMsgList = new ArrayList<>();
    /**
     * Drain-in-progress flag for multipleGiftMsgList.
     */
    private boolean dealingMultipleGift = false;

    private final static int MSG_MULTIPLE_GIFT = 3;

    /**
     * Public list that the VIP and SVIP listeners append to before posting a VipEvent with no
     * payload. Subscribers must read the entries from here. Nothing in this class ever removes
     * them.
     */
    public final List<VipUpgradeInfo> vipUpgradeList = new ArrayList<>();
    /**
     * Message time of the last accepted apply-up-mic event. Events whose time is not strictly
     * greater are dropped, so late or repeated pushes cannot overwrite newer state.
     */
    private long applyEventTime;
    /**
     * Time of the last accepted PK value push. Pushes with an earlier time are ignored, so an
     * older score snapshot never replaces a newer one.
     */
    private long lastUpdatePKValuesTime;

    /**
     * volatile so the unlocked first check in get() cannot see a half-built instance that another
     * thread published inside the lock.
     */
    private static volatile SocketioManager socketioManager;

    /**
     * Double-checked locking. The first null check skips the lock once the instance exists. The
     * second check, inside the lock, stops two threads that both passed the first check from each
     * creating an instance.
     */
    public static SocketioManager get() {
        if (socketioManager == null) {
            synchronized (SocketioManager.class) {
                if (socketioManager == null) {
                    socketioManager = new SocketioManager();
                }
            }
        }
        return socketioManager;
    }

    private SocketioManager() {
    }

    /**
     * Runs on the main looper, so queued gift effects reach NIMNetEaseManager and EventBus on the
     * UI thread. Each message pops one item. If more remain, it reschedules itself 100 ms later;
     * otherwise it clears the matching dealing flag. Example: three gifts arrive together. The
     * first is shown about 100 ms after it was queued, the second 100 ms later, and the third 100
     * ms after that, at which point the flag goes false.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GIFT:
                    // The lock is needed because the socket thread may add to this list at the
                    // same moment. Checking emptiness, removing and clearing the flag all happen
                    // under that one lock, so no gift is added after the emptiness check and then
                    // left stranded with the flag still set.
                    synchronized (giftMsgList) {
                        if (!giftMsgList.isEmpty()) {
                            ChatRoomMessage chatMsg = giftMsgList.remove(0);
                            NIMNetEaseManager.get().noticeCommonGiftAllServer(chatMsg);
                            if (!giftMsgList.isEmpty()) {
                                // Reschedules only while items remain. Otherwise dealingGift goes
                                // false, and the next enqueue in onBroadcastGift starts a fresh
                                // chain.
                                handler.sendEmptyMessageDelayed(MSG_GIFT, 100L);
                            } else {
                                dealingGift = false;
                            }
                        }
                    }
                    break;
                case MSG_LUCKY_GIFT:
                    // Same drain step as MSG_GIFT for lucky gifts. Each item is passed to the
                    // all-server lucky-gift notice instead of the common gift notice.
                    synchronized (luckyGiftMsgList) {
                        if (!luckyGiftMsgList.isEmpty()) {
                            ChatRoomMessage chatMsg = luckyGiftMsgList.remove(0);
                            NIMNetEaseManager.get().noticeLuckyGiftAllServer(chatMsg);
                            if (!luckyGiftMsgList.isEmpty()) {
                                handler.sendEmptyMessageDelayed(MSG_LUCKY_GIFT, 100L);
                            } else {
                                dealingLuckyGift = false;
                            }
                        }
                    }
                    break;
                case MSG_MULTIPLE_GIFT:
                    // Same one-item-per-100-ms drain for multiple-gift banners. Here the item is
                    // posted as a GiftEvent banner instead of a chat message, and no lock is
                    // taken.
                    if (!multipleGiftMsgList.isEmpty()) {
                        BroadcastMultipleGiftVo giftVo = multipleGiftMsgList.remove(0);
                        EventBus.getDefault().post(new GiftEvent(GiftEvent.EVENT_ON_BROADCAST_MULTIPLE_GIFT).setMultipleGiftVo(giftVo));
                        if (!multipleGiftMsgList.isEmpty()) {
                            handler.sendEmptyMessageDelayed(MSG_MULTIPLE_GIFT, 100L);
                        } else {
                            dealingMultipleGift = false;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Moves the shared server clock forward only. A push carrying an older time, or time 0 because
     * optLong found no field, leaves it unchanged. Example: serverCurTime is 5000 and a push says
     * 4000, so the value stays 5000; a later push with 6000 raises it to 6000.
     */
    private void setServerTime(long time) {
        if (time > BasicConfig.serverCurTime) {
            BasicConfig.serverCurTime = time;
        }
    }

    /**
     * Builds and connects the socket only when none exists. It must run before joinRoom or
     * leaveRoom, because both are no-ops without a socket. Afterwards, releaseSocket is the only
     * path that resets mSocket to null and allows a rebuild.
     */
    public void initSocket() {

        // The fixed path is appended to the configured IM server URL, so the connection goes to
        // that namespace rather than the server root.
        socketHost = UriProvider.IM_SERVER_URL + "/yooy";
        LogUtil2.info("hsj", "socketHost = " + socketHost);
        if (mSocket == null) {
            try {
                if (TextUtils.isEmpty(appVersion)) {
                    appVersion = DeviceUtils.getVersionName(BasicConfig.INSTANCE.getAppContext());
                }
                // The user's uid and auth ticket, plus platform and version, go into the connect
                // query string. The server therefore sees the user's identity at handshake time,
                // before any event is emitted.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("uid=").append(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
                stringBuilder.append("&ticket=").append(CoreDispatcher.getCore(IAuthCore.class).getTicket());
                stringBuilder.append("&platform=").append("android").append("&version=").append(appVersion);
                IO.Options options = new IO.Options();
                // Restricts the transport list to websocket alone, so the client does not begin
                // with another transport and upgrade later.
                options.transports = new String[]{"websocket"};
                // IO.socket only creates the client. The connection is not opened until connect()
                // at the end of this block, after every listener is attached, so no early event
                // can arrive before its handler exists.
                mSocket = IO.socket(socketHost + "?" + stringBuilder, options);


                // connect, disconnect and connect_error are Socket.IO client events rather than
                // server pushes. They drive the reconnect logic through hasDisconnect and
                // reconnetRunnable.
                mSocket.on("connect", onSocketConnect);

                mSocket.on("disconnect", onSocketDisconnect);

                mSocket.on("connect_error", onSocketError);

                // The remaining registrations map server event names to the listener fields
                // declared below. A listener only fires if its name here matches what the server
                // emits.
                mSocket.on("roomEvent", onRoomEvent);

                //进房间通知
                mSocket.on("userJoinRoom", onUserJoinRoom);

                //被踢出房间通知
                mSocket.on("kickOutRoom", onKickOutRoom);

                //普通礼物广播,定向礼物，全麦礼物
                mSocket.on("broadcastGift", onBroadcastGift);

                //房间连送礼物
                mSocket.on("roomMultipleGift", onRoomMultipleGift);

                //全服连送礼物广播
                mSocket.on("broadcastMultipleGift", onBroadcastMultipleGift);

                //宝箱
                mSocket.on("roomBoxExpr", onTreasureUpdate); //宝箱进度更新
                mSocket.on("roomBoxOpen", onTreasureOpen); //宝箱开启

                //红包
                mSocket.on("sendRedPacket", onSendRedPacket);//接收红包
                mSocket.on("redPacketExpire", onRedPacketExpire);//红包过期

                //礼物转红包
                mSocket.on("sendGiftRedPacket", onSendGiftRedPacket);

                //幸运转盘
                mSocket.on("playWheel", onPlayLuckyWheel); //发起转盘
                mSocket.on("joinWheel", onJoinLuckyWheel); //有人参与
                mSocket.on("runWheel", onRunLuckyWheel); //转盘中
                mSocket.on("overWheel", onOverLuckyWheel);//转盘结束
                mSocket.on("closeWheel", onCloseLuckyWheel);//转盘关闭
                mSocket.on("expireWheel", onExpireLuckyWheel); //转盘过期
                mSocket.on("broadcastWheel", onBroadcastLuckyWheel); //brocast参与人

                //种豆
                mSocket.on("roomPlantBean", onRoomPlantBean);//种豆
                mSocket.on("broadcastPlantBean", onBroadcastPlantBean);//种豆

                //疯狂砸蛋
                mSocket.on("broadcastSmashEgg", onBroadcastCrazyEgg);//疯狂砸蛋

                //免费礼物
                mSocket.on("resetRoomDurationMission", onFreeGiftReset);//freeGiftMission

                //用户经验等级提升
                mSocket.on("userExpr", onUserLevelUp);//userLevelEvent

                //cp情侣等级提升
                mSocket.on("cpExpr", onCpExp);//cpEvent

                //房间等级变化
                mSocket.on("updateRoomLevelEvent", onRoomLevelUpdate);

                //房间成员等级变化
                mSocket.on("updateRoomMemberLevelEvent", onRoomMemberLevelUpdate);

                //房间成员被移除
                mSocket.on("removeRoomMemberEvent", onRoomMemberRemove);

                //房间管理员列表变化
                mSocket.on("updateRoleEvent", onRoomRoleUpdate);

                //彩礼更新
                mSocket.on("upgradelGiftProgressUpdateRoomEvent", onUpgradeGiftUpdate);

                //彩礼升级
                mSocket.on("upgradelGiftLevelUpdateRoomEvent", onUpgradeGiftLevelUp);

                //房间内彩礼升级通知礼物 Banner
                mSocket.on("upgradelGiftLevelUpRoomBannerEvent", onUpgradeGiftLevelUpInRoom);
                //全服房间内彩礼升级通知礼物 Banner
                mSocket.on("broadcastUpgradelGiftLevelUpFullBannerEvent", onUpgradeGiftLevelUpAllServer);

                //彩礼降级
                mSocket.on("upgradelLevelDownEvent", onUpgradeGiftLevelDown);

                //开启PK
                mSocket.on("openRoomPkEvent", onOpenPK);

                //更新 pk 状态
                mSocket.on("roomPkInfoEvent", onPKInfoUpdate);
                //邀请 pk
                mSocket.on("inviteRoomPkEvent", onInvitePK);

                //更新PK值
                mSocket.on("roomPKMicValueEvent", onPKValueUpdate);

                //推流
                //更新PK流状态
                mSocket.on("closePushStreamEvent", closePushStreamEvent);
                //对方房间麦位变化
                mSocket.on("roomPKMicChangeEvent", roomPKMicChangeEvent);
                //强制关闭流
                mSocket.on("forceCloseStreamEvent", forceCloseStreamEvent);

                //pk房间礼物道具发送
                mSocket.on("roomPKSendPropEvent", onPKSendProp);

                //自定义礼物进度更新
                mSocket.on("customGiftProgressUserEvent", onCustomGiftUpdate);

                //告示
                mSocket.on("publishNoticeEvent", onPublishNotice);

                //专属要去进度更新
                mSocket.on("specialExpr", onSpecialExp);

                //专属买麦关系
                mSocket.on("roomMicRelationEvent", onMicRelation);

                //申请上麦
                mSocket.on("handleApplyUpMicEvent", onHandleApplyUpMic);

                //VIP 提升
                mSocket.on("vipUpgradeNotifyEvent", onVipUpgrade);
                //SVIP 提升
                mSocket.on("svipUpgradeNotifyEvent", onSvipUpgrade);

                mSocket.on("broadcastRewardEvent", onBroadcastReward);

                //部落禁言动作
                mSocket.on("familyMuteEvent", onFamilyMute);
                //互动游戏
                mSocket.on("interactiveGameStartEvent", onInteractiveGameStart);
                mSocket.on("interactiveGameEndEvent", onInteractiveGameEnd);

                mSocket.on("activityBannerTemplateEvent", onActivityBanner);

                // Opens the connection. The result comes back asynchronously through
                // onSocketConnect or onSocketError.
                mSocket.connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //连接成功
    private final Emitter.Listener onSocketConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // A successful connect stops any pending retry from reconnetRunnable, whether this
            // connect came from that runnable or from elsewhere.
            ScheduledTaskExecutor.getInstance().cancel(reconnetRunnable);
            // On the first connect, hasDisconnect is still false, so nothing needs restoring and
            // the method returns early. Only a connect after a disconnect or error runs the
            // restore steps below.
            if (!hasDisconnect) {
                return;
            }

            // Refreshes the request parameters before joinRoom, because joinRoom reads uid,
            // ticket, channel and language from RequestParams.getDefaultParams.
            RequestParams.refresh();
            // A positive owner uid means the user was in a room when the link dropped. Only then
            // is there room state to restore.
            if (AvRoomDataManager.get().getRoomOwnerUid() > 0) {
                LogUtil2.info("hsj", "socketHost = " + socketHost);
                LogUtil2.info("hsj", "socket reconnect joinRoom roomUid=" + AvRoomDataManager.get().getRoomUid());
                // Passes reconnection 1. onUserJoinRoom ignores join payloads whose reconnection
                // is not 0, so rejoining this way adds no new entry message or car effect.
                joinRoom(AvRoomDataManager.get().getRoomOwnerUid(), 1);
                // Reloads the lucky wheel state, because wheel events may have been missed while
                // disconnected. On success it replaces curLuckyWheelInfo and posts a reconnect
                // event. An error or an unsuccessful response is only logged, and the old wheel
                // state stays.
                LuckyWheelModel.getInstance().getLuckyWheelDetail(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<ServiceResult<LuckyWheelInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult<LuckyWheelInfo> response) {
                        if (response != null && response.isSuccess()) {
                            LuckyWheelInfo info = response.getData();
                            LuckyWheelModel.getInstance().curLuckyWheelInfo = info;
                            EventBus.getDefault().post(new LuckyWheelEvent(LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_RECONNECT).setLuckyWheelInfo(info));
                        }
                    }
                });
                // Reloads PK info for the room for the same reason, since PK events may have been
                // missed during the gap.
                PKModel.getInstance().getPkInfoByRoomUid(AvRoomDataManager.get().getRoomOwnerUid(), true);
            }
            // Cleared only after the restore steps, so an error arriving during them sets the flag
            // again and the next connect restores once more.
            hasDisconnect = false;
        }
    };

    //连接断开
    private final Emitter.Listener onSocketDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Marks the drop so the next connect restores room state. It then starts the retry
            // loop at 1000 ms. reconnetRunnable increases the delay on each failed attempt.
            hasDisconnect = true;
            retryTime = 1000;
            ScheduledTaskExecutor.getInstance().schedule(reconnetRunnable, retryTime);
        }
    };

    //连接失败
    private final Emitter.Listener onSocketError = args -> {
        LogUtil2.error("hsj", "socket error");
        hasDisconnect = true;
    };

    //房间事件：在线人数变化
    private final Emitter.Listener onRoomEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Every handler reads only args[0] and turns it into a string before parsing, so each
            // payload is expected as a JSON string or as an object whose string form is JSON.
            String roomInfo = String.valueOf(String.valueOf(args[0]));

            JSONObject json = GsonFactory.getSingletonGson().fromJson(roomInfo, JSONObject.class);
            int first = json.optInt("first");
            int second = json.optInt("second");
            // Only the pair first 101 and second 1011 is acted on. Any other pair received on
            // roomEvent is silently ignored.
            if (first == 101 && second == 1011) {
                com.alibaba.fastjson.JSONObject res = JSON.parseObject(json.optString("data"));
                long roomUid = res.getLongValue("roomUid");
                // Online counts for other rooms are dropped. For the current room, the count is
                // written into AvRoomDataManager before the event is posted, so subscribers
                // reading the manager see the new value.
                if (roomUid == AvRoomDataManager.get().getRoomOwnerUid()) {
                    RoomOnlineNumChangeMsgAttachment onlineNumChangeMsgAttachment = new RoomOnlineNumChangeMsgAttachment();
                    onlineNumChangeMsgAttachment.fromJson(res);
                    AvRoomDataManager.get().setOnlineNum(onlineNumChangeMsgAttachment.onlineNum);
                    EventBus.getDefault().post(new RoomEvent().setEvent(1006).setRoomOnlineNumChangeMsgAttachment(onlineNumChangeMsgAttachment));
                }
            }
        }
    };

    /**
     * Emits joinRoom with the credentials from the default request parameters plus the room owner
     * uid and a reconnection flag. onSocketConnect passes 1 when it rejoins. The call is a no-op
     * while mSocket is null.
     */
    public void joinRoom(long roomUid, int reconnection) {
        if (mSocket != null) {
            Map<?, ?> params = RequestParams.getDefaultParams();
            JSONObject roomInfo = new JSONObject();
            // All values are put into the JSON as strings; roomUid and reconnection are turned
            // into strings explicitly. If a put throws, the exception is only printed and the
            // object is still emitted with whatever fields were already set.
            try {
                roomInfo.put("version", params.get("appVersion"));
                roomInfo.put("channel", params.get("channel"));
                roomInfo.put("uid", params.get("uid"));
                roomInfo.put("ticket", params.get("ticket"));
                roomInfo.put("lang", params.get("lang"));
                roomInfo.put("platform", "android");
                roomInfo.put("roomUid", roomUid + "");
                roomInfo.put("reconnection", reconnection + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Object[] args = new Object[1];
            // The JSON is sent as a single string argument. The server is expected to parse it,
            // just as this class parses incoming args[0].
            args[0] = GsonFactory.getSingletonGson().toJson(roomInfo);
            mSocket.emit("joinRoom", args);
        }
    }

    /**
     * 用户在房间里接收到的 socketio 消息事件绑定
     */

    //用户进房间通知
    private final Emitter.Listener onUserJoinRoom = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String roomInfo = String.valueOf(String.valueOf(args[0]));
            JoinRoomInfo info = GsonFactory.getSingletonGson().fromJson(roomInfo, JoinRoomInfo.class);
            if (info == null) {
                return;
            }
            if (AvRoomDataManager.curRoomUid != info.getRoomUid()) {
                return;
            }
            if ((info.getUid() == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() || !info.isHideEnterRoom()) &&
                    info.getReconnection() == 0) {
                // Two separate RoomMemberComeInfo objects are built from the same payload, so the
                // car-effect queue and the arrival queue each hold their own instance and never
                // share one.
                RoomMemberComeInfo comeInfo = new RoomMemberComeInfo();
                comeInfo.setData(info);
                AvRoomDataManager.get().addMemberCarMsg(comeInfo);
                RoomMemberComeInfo comeInfo1 = new RoomMemberComeInfo();
                comeInfo1.setData(info);
                AvRoomDataManager.get().addMemberComeInfo(comeInfo1);
                JoinRoomAttachment attachment = new JoinRoomAttachment();
                attachment.setJoinRoomInfo(info);
                // The join is also inserted into the public chat as a local custom message
                // addressed to the current room id. RoomEvent 34 is then posted.
                ChatRoomMessage showJoinRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getCurRoomId()), attachment);
                NIMNetEaseManager.get().addMessages(showJoinRoomMessage);
                EventBus.getDefault().post(new RoomEvent().setEvent(34));
                //互动游戏
                if (info.getUid() == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
                    if (AvRoomDataManager.get().getRoomInfo() != null) {
                        // The game fields are copied only when the payload has a game URL. An
                        // empty URL leaves the room info alone and posts no Ludo event. A
                        // non-empty URL copies all the fields, posts RoomEvent 10, and then posts
                        // either a start event built from the copied values or an end event,
                        // depending on isHasInteractiveGame.
                        if (!TextUtils.isEmpty(info.getInteractiveGameUrl())) {
                            AvRoomDataManager.get().getRoomInfo().setHasInteractiveGame(info.isHasInteractiveGame());
                            AvRoomDataManager.get().getRoomInfo().setInteractiveGameUrl(info.getInteractiveGameUrl());
                            AvRoomDataManager.get().getRoomInfo().setInteractiveGameName(info.getInteractiveGameName());
                            AvRoomDataManager.get().getRoomInfo().setInteractiveGameIcon(info.getInteractiveGameIcon());
                            AvRoomDataManager.get().getRoomInfo().setInteractiveGameBgUrl(info.getInteractiveGameBgUrl());
                            AvRoomDataManager.get().getRoomInfo().setInteractiveGameCoverIcon1(info.getInteractiveGameCoverIcon1());
                            AvRoomDataManager.get().getRoomInfo().setInteractiveGameCoverIcon2(info.getInteractiveGameCoverIcon2());
                            AvRoomDataManager.get().getRoomInfo().setInteractiveGameCoverIconAR(info.getInteractiveGameCoverIconAR());
                            EventBus.getDefault().post(new RoomEvent().setEvent(10));
                            if (info.isHasInteractiveGame()) {
                                InteractiveGameInfo gameInfo = new InteractiveGameInfo();
                                gameInfo.setGameName(AvRoomDataManager.get().getRoomInfo().getInteractiveGameName());
                                gameInfo.setGameIcon(AvRoomDataManager.get().getRoomInfo().getInteractiveGameIcon());
                                gameInfo.setGameUrl(AvRoomDataManager.get().getRoomInfo().getInteractiveGameUrl());
                                gameInfo.setGameBackgroundUrl(AvRoomDataManager.get().getRoomInfo().getInteractiveGameBgUrl());
                                EventBus.getDefault().post(new LudoGameEvent(LudoGameEvent.EVENT_START).setGameInfo(gameInfo));
                            } else {
                                EventBus.getDefault().post(new LudoGameEvent(LudoGameEvent.EVENT_END));
                            }
                        }
                    }
                }
            }
        }
    };

    //用户被踢出房间通知
    private final Emitter.Listener onKickOutRoom = args -> {
        String roomInfo = String.valueOf(String.valueOf(args[0]));
        LogUtil2.debug("hsj", "onKickOutRoom: " + roomInfo);
        JSONObject json = GsonFactory.getSingletonGson().fromJson(roomInfo, JSONObject.class);
        if (json.optLong("targetUid") == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            NIMNetEaseManager.get().noticeKickOutChatMember(null, json.optLong("targetUid") + "");
        }
    };

    // socket离开房间
    public void leaveRoom(long roomUid) {
        if (mSocket != null) {
            Map<?, ?> params = RequestParams.getDefaultParams();
            JSONObject roomInfo = new JSONObject();
            try {
                roomInfo.put("version", params.get("appVersion"));
                roomInfo.put("channel", params.get("channel"));
                roomInfo.put("uid", params.get("uid"));
                roomInfo.put("ticket", params.get("ticket"));
                roomInfo.put("lang", params.get("lang"));
                roomInfo.put("platform", "android");
                roomInfo.put("roomUid", roomUid + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Object[] args = new Object[1];
            args[0] = GsonFactory.getSingletonGson().toJson(roomInfo);
            LogUtil2.debug("hsj", "socket leaveRoom");
            mSocket.emit("leaveRoom", args);
        }
    }

    //普通礼物广播
    private final Emitter.Listener onBroadcastGift = i -> {
        String giftMsg = String.valueOf(i[0]);
        if (!InitModel.get().giftPushStrategy) {
            return;
        }
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(giftMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        JSONObject bodyJson = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), JSONObject.class);
        //判断是否开启了颜值用户分区推送，开启了只接受与自己所在分区相同的房间的广播消息
        if (CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch()) {
            if (bodyJson.optInt("topPartitionId") != CoreDispatcher.getCore(IUserCore.class).getTopPartitionId()) {
                return;
            }
        }
        JSONObject customJson = GsonFactory.getSingletonGson().fromJson(bodyJson.optString("custom"), JSONObject.class);
        if (null != customJson) {
            switch (customJson.optInt("first")) {
                case 14:
                    //普通礼物广播、全麦礼物广播、定向礼物广播
                    GiftAttachment attachment = new GiftAttachment(customJson.optInt("first"), customJson.optInt("second"));
                    attachment.fromJson(JSON.parseObject(customJson.optString("data")));
                    ChatRoomMessage chatMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(bodyJson.optString("roomId")
                            , attachment);

                    //判断接收到的礼物是否是自己送出的以及是否已经开启了过滤自己送给自己礼物
                    if (bodyJson.optLong("uid") != CoreDispatcher.getCore(IAuthCore.class).
                            getCurrentUid()) {
                        if (attachment.getGiftRecieveInfo() != null && attachment.getGiftRecieveInfo().isHasSelf()) {
                            if (attachment.getGiftRecieveInfo().getTargetUserNum() != 1) {
                                //接收人数不等需要播放
                            } else {
                                // If the receive info has no gift, the whitelist cannot be checked
                                // and the message is kept.
                                if (attachment.getGiftRecieveInfo().getGift() != null) {
                                    if (!InitModel.get().isInSendSelfWhiteList(attachment.getGiftRecieveInfo().getGift().getGiftType())) {
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // Bounded enqueue. When the queue already holds giftMsgNum items, the oldest
                    // is dropped first. Example: with a limit of 5 and 5 queued, a new gift evicts
                    // the head, so the queue length stays 5.
                    synchronized (giftMsgList) {
                        if (giftMsgList.size() >= EffectController.giftMsgNum) {
                            giftMsgList.remove(0);
                        }
                        giftMsgList.add(chatMsg);
                        // Starts a drain only when none is running. An active chain will pick up
                        // the new item on its own.
                        if (!dealingGift) {
                            dealingGift = true;
                            // Removes any stale MSG_GIFT before scheduling, so only one drain
                            // message is ever pending for this queue.
                            handler.removeMessages(MSG_GIFT);
                            handler.sendEmptyMessageDelayed(MSG_GIFT, 100L);
                        }
                    }

                    break;
                case 45:
                    NewLuckyGiftAttachment luckyGiftAttachment = new NewLuckyGiftAttachment(customJson.optInt("first"), customJson.optInt("second"));
                    luckyGiftAttachment.fromJson(JSON.parseObject(customJson.optString("data")));

                    // Only lucky-gift second code 452 is handled. Other second codes under 45 are
                    // parsed and then ignored.
                    if (luckyGiftAttachment.getSecond() == 452) {//普通幸运礼物
                        ChatRoomMessage luckyRoomMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(bodyJson.optString("roomId")
                                , luckyGiftAttachment);
                        //是否过滤自己
                        if (bodyJson.optLong("uid") != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
                            // For lucky gifts, the self filter uses the fixed whitelist key 20 and
                            // drops only true self gifts, where the sender uid equals the target
                            // uid. Gifts from the current user are never filtered.
                            if (luckyGiftAttachment.isHasSelf() && !InitModel.get().isInSendSelfWhiteList(20)) {
                                if (luckyGiftAttachment.getUid() == luckyGiftAttachment.getTargetUid()) {
                                    return; //送给自己的礼物
                                }

                            }
                        }
                        // Lucky gifts whose proportion is below the shared UserCoreImpl threshold
                        // are dropped before queuing. Only high enough multipliers reach the
                        // all-server effect.
                        if (luckyGiftAttachment.getProportion() < UserCoreImpl.threshold) {
                            return;
                        }
                        synchronized (luckyGiftMsgList) {
                            if (luckyGiftMsgList.size() >= EffectController.luckyGiftMsgNum) {
                                luckyGiftMsgList.remove(0);
                            }
                            luckyGiftMsgList.add(luckyRoomMsg);
                            if (!dealingLuckyGift) {
                                dealingLuckyGift = true;
                                handler.removeMessages(MSG_LUCKY_GIFT);
                                handler.sendEmptyMessageDelayed(MSG_LUCKY_GIFT, 100L);
                            }
                        }
                    }
                    break;
            }
        }
    };

    //房间连送广播
    private final Emitter.Listener onRoomMultipleGift = i -> {
        String multipleGiftMsg = String.valueOf(i[0]);

        RoomMultipleGiftVo multipleGiftVo = GsonFactory.getSingletonGson().fromJson(multipleGiftMsg, RoomMultipleGiftVo.class);
        if (multipleGiftVo == null || AvRoomDataManager.get().getRoomOwnerUid() != multipleGiftVo.getRoomUid()) {
            return;
        }

        if (multipleGiftVo.getUid() == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            EventBus.getDefault().post(new RoomEvent().setEvent(1010).setRoomMultipleGiftVo(multipleGiftVo));
        }
    };

    //连送全服通知
    private final Emitter.Listener onBroadcastMultipleGift = i -> {
        String multipleGiftMsg = String.valueOf(i[0]);

        BroadcastMultipleGiftVo giftVo = GsonFactory.getSingletonGson().fromJson(multipleGiftMsg, BroadcastMultipleGiftVo.class);
        if (giftVo == null) {
            return;
        }
        giftVo.setBannerType(BaseBannerVo.TYPE_MULTIPLE_GIFT);
        //判断是否开启了颜值用户分区推送，开启了只接受与自己所在分区相同的房间的广播消息
        if (CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch()) {
            if (giftVo.getTopPartitionId() != CoreDispatcher.getCore(IUserCore.class).getTopPartitionId()) {
                return;
            }
        }
        //判断接收到的礼物是否是自己送出的以及是否已经开启了过滤自己送给自己礼物
        if (giftVo.getSendUid() != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            if (giftVo.isHasSelf() && !InitModel.get().isInSendSelfWhiteList(27)) {
                if (giftVo.getSendUid() == giftVo.getTargetUid()) {
                    return;
                }
            }
        }
        if (giftVo.getProportion() < UserCoreImpl.threshold) {
            return;
        }
        // The cap here is luckyGiftMsgNum, not giftMsgNum, so this queue and the lucky-gift queue
        // share one limit value.
        if (multipleGiftMsgList.size() >= EffectController.luckyGiftMsgNum) {
            multipleGiftMsgList.remove(0);
        }
        multipleGiftMsgList.add(giftVo);
        if (!dealingMultipleGift) {
            dealingMultipleGift = true;
            handler.removeMessages(MSG_MULTIPLE_GIFT);
            handler.sendEmptyMessageDelayed(MSG_MULTIPLE_GIFT, 100L);
        }
    };

    //宝箱更新
    private final Emitter.Listener onTreasureUpdate = i -> {
        String giftMsg = String.valueOf(i[0]);
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(giftMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        JSONObject bodyJson = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), JSONObject.class);
        long roomId = bodyJson.optLong("roomId");
        if (roomId == AvRoomDataManager.get().getCurRoomId()) {
            TreasureUpdateAttachment treaSureUpdateAttachment = new TreasureUpdateAttachment();
            treaSureUpdateAttachment.setRoomId(roomId);
            treaSureUpdateAttachment.setTimestamps(bodyJson.optLong("timestamps"));
            treaSureUpdateAttachment.setCurBoxLevel(bodyJson.optInt("curBoxLevel"));
            treaSureUpdateAttachment.setCurBoxValue(bodyJson.optLong("curBoxValue"));
            treaSureUpdateAttachment.setCurBoxMaxValue(bodyJson.optLong("curBoxMaxValue"));
            treaSureUpdateAttachment.setRoomUid(bodyJson.optLong("roomUid"));
            treaSureUpdateAttachment.setBoxStatus(bodyJson.optInt("boxStatus"));
            EventBus.getDefault().post(new RoomEvent().setEvent(1008).setTreasureUpdateAttachment(treaSureUpdateAttachment));
        }
    };

    //宝箱开启
    private final Emitter.Listener onTreasureOpen = i -> {
        String txt = String.valueOf(i[0]);
        LogUtil2.info("hsj", "onTreasureOpen: " + txt);
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(txt, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        TreaSureOpenAttachment treaSureBoxAttachment = new TreaSureOpenAttachment(103, 1032);
        treaSureBoxAttachment.fromJson(JSON.parseObject(giftMsgJson.optString("data")));
        //判断是否开启了颜值用户分区推送，开启了只接受与自己所在分区相同的房间的广播消息
        if (CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch()) {
            if (treaSureBoxAttachment.getTopPartitionId() != CoreDispatcher.getCore(IUserCore.class).getTopPartitionId()) {
                return;
            }
        }
        if (treaSureBoxAttachment.getBoxLevel() > 6) {
            return;
        }
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            if (treaSureBoxAttachment.getRoomId() == AvRoomDataManager.get().getCurRoomId()) {
                // Skips recording an opening already in treasureOpenList with the same box level
                // and message time, so a repeated push is not listed twice. Example: level 3 at
                // time 500 is listed once; level 3 at time 600 is added as a new entry.
                boolean same = false;
                for (int i1 = 0; i1 < AvRoomDataManager.get().treasureOpenList.size(); i1++) {
                    if (AvRoomDataManager.get().treasureOpenList.get(i1).getBoxLevel() == treaSureBoxAttachment.getBoxLevel()
                            && AvRoomDataManager.get().treasureOpenList.get(i1).getMessTime() == treaSureBoxAttachment.getMessTime()) {
                        same = true;
                    }
                }
                if (!same) {
                    AvRoomDataManager.get().treasureOpenList.add(treaSureBoxAttachment);
                }
            }
        }
        // The notice is sent for every opening that passes the partition and level checks,
        // including openings in other rooms. Recording in treasureOpenList is the only step
        // limited to the current room.
        ChatRoomMessage treaSureBoxMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(treaSureBoxAttachment.getRoomId()), treaSureBoxAttachment);
        NIMNetEaseManager.get().noticeNewTreaSureopen(treaSureBoxMsg);
    };

    //红包-接收者收到警告
    private final Emitter.Listener onSendRedPacket = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String txt = String.valueOf(args[0]);
            JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(txt, JSONObject.class);
            //消息体内的给定消息时间
            long time = giftMsgJson.optLong("time");
            setServerTime(time);
            LuckyBagInfo luckyBagInfo = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), LuckyBagInfo.class);
            if (luckyBagInfo == null) return;
            //判断是否开启了颜值用户分区推送，开启了只接受与自己所在分区相同的房间的广播消息
            if (CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch()) {
                if (luckyBagInfo.getTopPartitionId() != CoreDispatcher.getCore(IUserCore.class).getTopPartitionId()) {
                    return;
                }
            }
            EventBus.getDefault().post(new LuckyBagEvent(LuckyBagEvent.EVENT_LUCKY_BAG_MESSAGE).setLuckyBagInfo(luckyBagInfo));

            if (luckyBagInfo == null) return;
            if (luckyBagInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
                LuckyBagMessageAttachment luckyBagMessageAttachment = new LuckyBagMessageAttachment(107, 1070);
                luckyBagMessageAttachment.luckyBagInfo = luckyBagInfo;
                ChatRoomMessage chatMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getCurRoomId()), luckyBagMessageAttachment);
                NIMNetEaseManager.get().addMessages(chatMsg);
            }
        }
    };

    //红包-过期回调
    private final Emitter.Listener onRedPacketExpire = i -> {
        String txt = String.valueOf(i[0]);
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(txt, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        LuckyBagInfo luckyBagInfo = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), LuckyBagInfo.class);
        if (luckyBagInfo == null) return;
        if (luckyBagInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            EventBus.getDefault().post(new LuckyBagEvent(LuckyBagEvent.EVENT_LUCKY_BAG_EXPIRE).setLuckyBagInfo(luckyBagInfo));
        }
    };

    //送出红包
    private final Emitter.Listener onSendGiftRedPacket = i -> {
        String txt = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onSendGiftRedPacket: " + txt);
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(txt, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        LuckyBagInfo luckyBagInfo = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), LuckyBagInfo.class);
        if (luckyBagInfo == null) return;
        //判断是否开启了颜值用户分区推送，开启了只接受与自己所在分区相同的房间的广播消息
        if (CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch()) {
            if (luckyBagInfo.getTopPartitionId() != CoreDispatcher.getCore(IUserCore.class).getTopPartitionId()) {
                return;
            }
        }
        EventBus.getDefault().post(new LuckyBagEvent(LuckyBagEvent.EVENT_LUCKY_BAG_MESSAGE).setLuckyBagInfo(luckyBagInfo));

        if (luckyBagInfo == null || luckyBagInfo.getRoomUid() != AvRoomDataManager.get().getRoomOwnerUid())
            return;
        LuckyBagMessageAttachment messageAttachment = new LuckyBagMessageAttachment(107, 1070);
        messageAttachment.luckyBagInfo = luckyBagInfo;
        ChatRoomMessage chatMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getCurRoomId()), messageAttachment);
        NIMNetEaseManager.get().addMessages(chatMsg);
    };

    //幸运转盘发起
    private final Emitter.Listener onPlayLuckyWheel = i -> {
        String giftMsg = String.valueOf(i[0]);
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(giftMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        LuckyWheelInfo luckyWheelInfo = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), LuckyWheelInfo.class);

        if (luckyWheelInfo != null && luckyWheelInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            LuckyWheelModel.getInstance().curLuckyWheelInfo = luckyWheelInfo;
            EventBus.getDefault().post(new LuckyWheelEvent(LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_PLAY).setLuckyWheelInfo(luckyWheelInfo));
            LuckyWheelMessageAttachment attachment = new LuckyWheelMessageAttachment(1080, 10801);
            LuckyWheelMember member = new LuckyWheelMember();
            member.setAvatar(luckyWheelInfo.getCreateAvatar());
            member.setNick(luckyWheelInfo.getCreateNick());
            member.setUid(luckyWheelInfo.getCreateUid());
            attachment.luckyWheelMember = member;
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getCurRoomId()), attachment);
            NIMNetEaseManager.get().addMessages(chatRoomMessage);
        }
    };

    //幸运转盘-有人参与
    private final Emitter.Listener onJoinLuckyWheel = i -> {
        String giftMsg = String.valueOf(i[0]);
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(giftMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        LuckyWheelInfo luckyWheelInfo = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), LuckyWheelInfo.class);
        if (luckyWheelInfo != null && luckyWheelInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            LuckyWheelModel.getInstance().curLuckyWheelInfo = luckyWheelInfo;
            EventBus.getDefault().post(new LuckyWheelEvent(LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_JOIN).setLuckyWheelInfo(luckyWheelInfo));
        }
    };

    //幸运转盘-转盘中
    private final Emitter.Listener onRunLuckyWheel = i -> {
        String giftMsg = String.valueOf(i[0]);
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(giftMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        LuckyWheelInfo luckyWheelInfo = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), LuckyWheelInfo.class);
        if (luckyWheelInfo != null && luckyWheelInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            LuckyWheelModel.getInstance().curLuckyWheelInfo = luckyWheelInfo;
            EventBus.getDefault().post(new LuckyWheelEvent(LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_RUN).setLuckyWheelInfo(luckyWheelInfo));
        }
    };

    //幸运转盘-转盘结束
    private final Emitter.Listener onOverLuckyWheel = i -> {
        String giftMsg = String.valueOf(i[0]);
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(giftMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        LuckyWheelInfo luckyWheelInfo = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), LuckyWheelInfo.class);
        if (luckyWheelInfo != null && luckyWheelInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            EventBus.getDefault().post(new LuckyWheelEvent(LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_OVER).setLuckyWheelInfo(luckyWheelInfo));
            //发布消息
            if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null
                    && LuckyWheelModel.getInstance().curLuckyWheelInfo.getWinnerUser() != null) {
                LuckyWheelModel.getInstance().curLuckyWheelInfo.setGameStatus(luckyWheelInfo.getGameStatus());
                LuckyWheelMessageAttachment attachment = new LuckyWheelMessageAttachment(1080, 10802);
                attachment.luckyWheelMember = LuckyWheelModel.getInstance().curLuckyWheelInfo.getWinnerUser();
                ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getCurRoomId()), attachment);
                NIMNetEaseManager.get().addMessages(chatRoomMessage);
            }
        }
    };

    //幸运转盘-转盘关闭
    private final Emitter.Listener onCloseLuckyWheel = i -> {
        String giftMsg = String.valueOf(i[0]);
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(giftMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        LuckyWheelInfo luckyWheelInfo = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), LuckyWheelInfo.class);
        if (luckyWheelInfo != null && luckyWheelInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            EventBus.getDefault().post(new LuckyWheelEvent(LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_CLOSE).setLuckyWheelInfo(luckyWheelInfo));
            if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null) {
                LuckyWheelModel.getInstance().curLuckyWheelInfo.setGameStatus(-1);
            }
        }
    };

    //幸运转盘-转盘过期
    private final Emitter.Listener onExpireLuckyWheel = i -> {
        String giftMsg = String.valueOf(i[0]);
        JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(giftMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = giftMsgJson.optLong("time");
        setServerTime(time);
        LuckyWheelInfo luckyWheelInfo = GsonFactory.getSingletonGson().fromJson(giftMsgJson.optString("data"), LuckyWheelInfo.class);
        if (luckyWheelInfo != null && luckyWheelInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            EventBus.getDefault().post(new LuckyWheelEvent(LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_EXPIRE).setLuckyWheelInfo(luckyWheelInfo));
            if (LuckyWheelModel.getInstance().curLuckyWheelInfo != null) {
                LuckyWheelModel.getInstance().curLuckyWheelInfo.setGameStatus(-1);
            }
        }

    };

    //幸运转盘-全服brocast
    private final Emitter.Listener onBroadcastLuckyWheel = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String giftMsg = String.valueOf(args[0]);
            JSONObject giftMsgJson = GsonFactory.getSingletonGson().fromJson(giftMsg, JSONObject.class);
            LuckyWheelMember member = GsonFactory.getSingletonGson().fromJson(giftMsgJson.toString(), LuckyWheelMember.class);
            //判断是否开启了颜值用户分区推送，开启了只接受与自己所在分区相同的房间的广播消息
            if (CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch()) {
                if (member.getTopPartitionId() != CoreDispatcher.getCore(IUserCore.class).getTopPartitionId()) {
                    return;
                }
            }
            EventBus.getDefault().post(new LuckyWheelEvent(LuckyWheelEvent.EVENT_ON_LUCKY_WHEEL_ALL_SERVER).setLuckyWheelMember(member));
        }
    };

    //种豆-岛内
    private final Emitter.Listener onRoomPlantBean = i -> {
        String plantbeanMsg = String.valueOf(i[0]);
        JSONObject plantbeanMsgJson = GsonFactory.getSingletonGson().fromJson(plantbeanMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = plantbeanMsgJson.optLong("time");
        setServerTime(time);
        if (VipModel.isHideRoomPlantBeanBanner()) {
            return;
        }
        PlantbeanBannerVo vo = GsonFactory.getSingletonGson().fromJson(plantbeanMsgJson.optString("data"), PlantbeanBannerVo.class);
        if (vo != null) {
            vo.setBannerType(BaseBannerVo.TYPE_PLANTBEAN);
            if (vo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
                EventBus.getDefault().post(new PlantBeanEvent(PlantBeanEvent.EVENT_PLANTBEAN_ROOM_MESSAGE).setBannerVo(vo));
            }
        }
    };

    //种豆-全服
    private final Emitter.Listener onBroadcastPlantBean = i -> {
        String plantbeanMsg = String.valueOf(i[0]);
        JSONObject plantbeanMsgJson = GsonFactory.getSingletonGson().fromJson(plantbeanMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = plantbeanMsgJson.optLong("time");
        setServerTime(time);
        PlantbeanBannerVo vo = GsonFactory.getSingletonGson().fromJson(plantbeanMsgJson.optString("data"), PlantbeanBannerVo.class);
        vo.setBannerType(BaseBannerVo.TYPE_PLANTBEAN);//种豆
        //判断是否开启了颜值用户分区推送，开启了只接受与自己所在分区相同的房间的广播消息
        if (CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch()) {
            if (vo.getTopPartitionId() != CoreDispatcher.getCore(IUserCore.class).getTopPartitionId()) {
                return;
            }
        }
        EventBus.getDefault().post(new PlantBeanEvent(3).setBannerVo(vo));
    };

    //疯狂砸蛋
    private final Emitter.Listener onBroadcastCrazyEgg = i -> {
        String crazyEggMsg = String.valueOf(i[0]);
        JSONObject crazyEggMsgJson = GsonFactory.getSingletonGson().fromJson(crazyEggMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = crazyEggMsgJson.optLong("time");
        setServerTime(time);
        CrazyEggBannerVo vo = GsonFactory.getSingletonGson().fromJson(crazyEggMsgJson.optString("data"), CrazyEggBannerVo.class);
        vo.setBannerType(BaseBannerVo.TYPE_CRAZYEGG);//疯狂砸蛋
        //判断是否开启了颜值用户分区推送，开启了只接受与自己所在分区相同的房间的广播消息
        if (CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch()) {
            if (vo.getTopPartitionId() != CoreDispatcher.getCore(IUserCore.class).getTopPartitionId()) {
                return;
            }
        }
        EventBus.getDefault().post(new CrazyEggEvent(CrazyEggEvent.EVENT_CRAZY_EGG_MESSAGE).setCrazyEggBannerVo(vo));
    };

    //免费礼物
    private final Emitter.Listener onFreeGiftReset = i -> {
        String freeGiftMsg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onFreeGiftReset: " + freeGiftMsg);
        JSONObject freeGiftMsgJson = GsonFactory.getSingletonGson().fromJson(freeGiftMsg, JSONObject.class);
        FreeGiftMission freeGiftMission = GsonFactory.getSingletonGson().fromJson(freeGiftMsgJson.optString("missionInfo"), FreeGiftMission.class);
        //消息体内的给定消息时间
        long time = freeGiftMsgJson.optLong("messageTime");
        setServerTime(time);
        FreeGiftUpdateAttachment attachment = new FreeGiftUpdateAttachment();
        attachment.uid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        attachment.freeGiftMission = freeGiftMission;
        // Uses the clock after setServerTime, not the raw message time, so it is never lower than
        // any time seen before. Example: clock 9000 and messageTime 8000 give 9000.
        attachment.messageTime = BasicConfig.serverCurTime;
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            AvRoomDataManager.get().freeGiftUpdateAttachment = attachment;
        }
        EventBus.getDefault().post(new FreeGiftEvent().setFreeGiftUpdateAttachment(attachment).setReset(true));
    };

    //用户等级提升
    private final Emitter.Listener onUserLevelUp = i -> {
        String userLevelMsg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onUserLevelUp: " + userLevelMsg);
        JSONObject userLevelMsgJson = GsonFactory.getSingletonGson().fromJson(userLevelMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = userLevelMsgJson.optLong("time");
        setServerTime(time);
        //用户等级信息
        LevelExpInfo levelExpInfo = GsonFactory.getSingletonGson().fromJson(userLevelMsgJson.optString("data"), LevelExpInfo.class);
        if (levelExpInfo != null && levelExpInfo.getUid() == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            EventBus.getDefault().post(new UserLevelEvent(UserLevelEvent.EVENT_ON_USER_LEVEL_UP).setLevelExpInfo(levelExpInfo));
        }
    };

    //CP等级提升
    private final Emitter.Listener onCpExp = i -> {
        String cpMsg = String.valueOf(i[0]);
        JSONObject cpMsgJson = GsonFactory.getSingletonGson().fromJson(cpMsg, JSONObject.class);
        //消息体内的给定消息时间
        long time = cpMsgJson.optLong("time");
        setServerTime(time);
        //cp提升信息
        CpInfo info = GsonFactory.getSingletonGson().fromJson(cpMsgJson.optString("data"), CpInfo.class);
        EventBus.getDefault().post(new CpEvent(1).setCpInfo(info));
    };

    //房间等级更新
    private final Emitter.Listener onRoomLevelUpdate = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onRoomLevelUpdate: " + msg);
        RoomLevelUpdateVo msgVo = GsonFactory.getSingletonGson().fromJson(msg, RoomLevelUpdateVo.class);
        if (msgVo == null) {
            return;
        }
        AvRoomDataManager.get().updateRoomLevelInfo(msgVo.getRoomLevelInfo());
        EventBus.getDefault().post(new RoomEvent().setEvent(1015).setRoomLevelUpdateVo(msgVo));
    };

    //房间成员等级更新
    private final Emitter.Listener onRoomMemberLevelUpdate = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onRoomMemberLevelUpdate: " + msg);
        RoomMemberLevelUpdateVo msgVo = GsonFactory.getSingletonGson().fromJson(msg, RoomMemberLevelUpdateVo.class);
        if (msgVo == null) {
            return;
        }
        if (!Long.valueOf(msgVo.getUid()).equals(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid())) {
            return;
        }

        // Example: the stored levelSeq is 2 and the push says 3, so both RoomEvent 1016 and
        // RoomEvent 10 are posted. If the push repeats 3, only 1016 goes out. With no owner member
        // or no level in the push, the flag is false.
        boolean isLevelUpdate = msgVo.getRoomMemberLevelInfo() != null &&
                AvRoomDataManager.get().getMOwnerMember() != null &&
                (AvRoomDataManager.get().getMOwnerMember().getMemberLevelInfo() == null ||
                        AvRoomDataManager.get().getMOwnerMember().getMemberLevelInfo().getLevelSeq() != msgVo.getRoomMemberLevelInfo().getLevelSeq());
        AvRoomDataManager.get().updateOwnerMemberLevel(msgVo.getRoomMemberLevelInfo());

        EventBus.getDefault().post(new RoomEvent().setEvent(1016).setRoomMemberLevelUpdateVo(msgVo));
        if (isLevelUpdate) {
            EventBus.getDefault().post(new RoomEvent().setEvent(10));
        }
    };

    //房间成员等级被删除
    private final Emitter.Listener onRoomMemberRemove = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onRoomMemberRemove: " + msg);
        JSONObject jsonObject = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);

        if (AvRoomDataManager.get().getRoomInfo() == null ||
                AvRoomDataManager.get().getRoomOwnerUid() != jsonObject.optLong("roomUid") ||
                AvRoomDataManager.get().getRoomInfo().getMember() == null ||
                AvRoomDataManager.get().getRoomInfo().getMember().getUid() != jsonObject.optLong("uid")) {
            return;
        }
        AvRoomDataManager.get().getRoomInfo().getMember().setMemberLevelInfo(null);
        AvRoomDataManager.get().getRoomInfo().getMember().setJoinRoomMemberFlag(false);

        if (AvRoomDataManager.get().getMOwnerMember() != null) {
            AvRoomDataManager.get().getMOwnerMember().setMemberLevelInfo(null);
            AvRoomDataManager.get().getMOwnerMember().setJoinRoomMemberFlag(false);
        }
        EventBus.getDefault().post(new RoomEvent().setEvent(10));
    };

    //房间管理员列表更新
    private final Emitter.Listener onRoomRoleUpdate = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onRoomRoleUpdate: " + msg);
        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);
        if (AvRoomDataManager.get().getRoomOwnerUid() != json.optLong("roomUid")) {
            return;
        }
        if (AvRoomDataManager.get().isRoomSeniorAdmin(json.optInt("roleType"))) {
            NIMNetEaseManager.get().addManagerMember(json.optString("targetUid"), true);
        } else if (AvRoomDataManager.get().isRoomRegularAdmin(json.optInt("roleType"))) {
            NIMNetEaseManager.get().addManagerMember(json.optString("targetUid"), false);
        } else if (json.optInt("roleType") == 3) {
            NIMNetEaseManager.get().removeManagerMember(json.optString("targetUid"));
        }
    };

    //彩礼更新消息
    private final Emitter.Listener onUpgradeGiftUpdate = i -> {
        String msg = String.valueOf(i[0]);
        UpgradeGiftInfo upgradeGiftInfo = GsonFactory.getSingletonGson().fromJson(msg, UpgradeGiftInfo.class);
        if (upgradeGiftInfo != null && upgradeGiftInfo.getUid() == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            EventBus.getDefault().post(new GiftEvent(GiftEvent.EVENT_ON_UPGRADE_GIFT_UPDATE).setUpgradeGiftInfo(upgradeGiftInfo));
        }
    };

    //彩礼升级消息
    private final Emitter.Listener onUpgradeGiftLevelUp = i -> {
        String msg = String.valueOf(i[0]);
        UpgradeGiftInfo upgradeGiftInfo = GsonFactory.getSingletonGson().fromJson(msg, UpgradeGiftInfo.class);
        if (upgradeGiftInfo != null && upgradeGiftInfo.getUid() == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            CoreDispatcher.getCore(IGiftCore.class).updateGamifyGiftInfo(upgradeGiftInfo);
            EventBus.getDefault().post(new GiftEvent(GiftEvent.EVENT_ON_UPGRADE_GIFT_LEVELUP).setUpgradeGiftInfo(upgradeGiftInfo));
        }
        //在房间中升级了还要通知一波房间公告
        if (upgradeGiftInfo != null && upgradeGiftInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            UpgradeGiftMessageAttachment messageAttachment = new UpgradeGiftMessageAttachment();
            messageAttachment.setUpgradeGiftInfo(upgradeGiftInfo);
            ChatRoomMessage chatMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getCurRoomId()), messageAttachment);
            NIMNetEaseManager.get().addMessages(chatMsg);
        }
    };

    //房间内彩礼升级通知礼物banner
    private final Emitter.Listener onUpgradeGiftLevelUpInRoom = i -> {
        String msg = String.valueOf(i[0]);
        if (VipModel.isHideRoomGiftBanner()) {
            return;
        }
        UpgradeGiftInfo upgradeGiftInfo = GsonFactory.getSingletonGson().fromJson(msg, UpgradeGiftInfo.class);
        if (upgradeGiftInfo != null) {
            upgradeGiftInfo.setBannerType(BaseBannerVo.TYPE_UPGRADE_GIFT);//彩礼升级
            if (upgradeGiftInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
                EventBus.getDefault().post(new UpgradeGiftEvent(upgradeGiftInfo));
            }
        }
    };

    //全服彩礼升级通知礼物banner
    private final Emitter.Listener onUpgradeGiftLevelUpAllServer = i -> {
        String msg = String.valueOf(i[0]);
        UpgradeGiftInfo upgradeGiftInfo = GsonFactory.getSingletonGson().fromJson(msg, UpgradeGiftInfo.class);
        if (upgradeGiftInfo != null) {
            upgradeGiftInfo.setBannerType(BaseBannerVo.TYPE_UPGRADE_GIFT);//彩礼升级
            //判断是否开启了颜值用户分区推送，开启了只接受与自己所在分区相同的房间的广播消息
            if (CoreDispatcher.getCore(IUserCore.class).isPartitionSwitch()) {
                if (upgradeGiftInfo.getTopPartitionId() != CoreDispatcher.getCore(IUserCore.class).getTopPartitionId()) {
                    return;
                }
            }
            EventBus.getDefault().post(new GiftEvent(GiftEvent.EVENT_ON_UPGRADE_GIFT_BROADCAST).setUpgradeGiftInfo(upgradeGiftInfo));
        }
    };

    //彩礼降级
    private final Emitter.Listener onUpgradeGiftLevelDown = i -> {
        String msg = String.valueOf(i[0]);
        JSONObject jsonObject = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);
        if (jsonObject.optLong("uid") != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) return;
        Type type = new TypeToken<List<UpgradeGiftLevelDownVo>>() {
        }.getType();
        String giftLevelInfoList = jsonObject.optString("giftLevelInfoList");
        List<UpgradeGiftLevelDownVo> downVos = GsonFactory.getSingletonGson().fromJson(giftLevelInfoList, type);
        //过期的彩礼更新降级后的信息
        if (downVos != null) {
            for (int loop = 0; loop < downVos.size(); loop++) {
                UpgradeGiftInfo info = new UpgradeGiftInfo();
                info.setGiftId(downVos.get(loop).getGiftId());
                info.setExperience(downVos.get(loop).getExperience());
                info.setGiftLevelInfo(downVos.get(loop).getGiftLevelInfo());
                info.setNextGiftLevelInfo(downVos.get(loop).getNextGiftLevelInfo());
                CoreDispatcher.getCore(IGiftCore.class).updateGamifyGiftInfo(info);
            }
            EventBus.getDefault().post(new GiftEvent(GiftEvent.EVENT_ON_UPGRADE_GIFT_LEVELDOWN).setUpgradeGiftList(downVos));
        }
    };

    //开启 pk
    private final Emitter.Listener onOpenPK = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onOpenPK: " + msg);

        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);

        //消息体内的给定消息时间
        long time = json.optLong("time");
        setServerTime(time);

        PKInfo pkInfo = GsonFactory.getSingletonGson().fromJson(json.optString("data"), PKInfo.class);
        if (pkInfo != null && pkInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            AvRoomDataManager.get().setPkInfo(pkInfo);
            EventBus.getDefault().post(new RoomEvent().setEvent(1022).setPkInfo(pkInfo));
        }
    };

    //更新 pk 状态
    private final Emitter.Listener onPKInfoUpdate = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onPKInfoUpdate: " + msg);

        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);

        //消息体内的给定消息时间
        long time = json.optLong("time");
        setServerTime(time);

        PKInfo pkInfo = GsonFactory.getSingletonGson().fromJson(json.optString("data"), PKInfo.class);
        if (pkInfo != null && pkInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            if (pkInfo.getPkStatus() != 1){
                AvRoomDataManager.get().clearPkValueLiveData();
            }
            // With no stored PK info, the previous status counts as 0. Example: the first push has
            // status 0, so it matches and adds no end tip; a first push with status 1 and type 0
            // adds the start tip.
            int prevStatus = 0;
            PKInfo prePkInfo = AvRoomDataManager.get().getPkInfo();
            if (prePkInfo != null) {
                prevStatus = prePkInfo.getPkStatus();
            }

            if (pkInfo.getPkStatus() != prevStatus) {
                String publicChatTips = null;
                // Status 1 gives a tip only for type 0. Status 0 chooses between two end tips by
                // type. Other statuses give no tip, and an empty string resource is also skipped.
                if (pkInfo.getPkStatus() == 1) {
                    if (pkInfo.getPkType() == 0) {
                        publicChatTips = StringUtils.getString(AppResources.pkStartTip);
                    }
                } else if (pkInfo.getPkStatus() == 0) {
                    if (pkInfo.getPkType() == 0) {
                        publicChatTips = StringUtils.getString(AppResources.pkEndTip);
                    } else {
                        publicChatTips = StringUtils.getString(AppResources.pkEndOtherTypeTip);
                    }
                }
                if (!TextUtils.isEmpty(publicChatTips)) {
                    NIMNetEaseManager.get().addLocalTipMessage(publicChatTips);
                }
            }
            AvRoomDataManager.get().setPkInfo(pkInfo);
            EventBus.getDefault().post(new RoomEvent().setEvent(1018).setPkInfo(pkInfo));
        }
    };

    //邀请 pk
    private final Emitter.Listener onInvitePK = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "inviteRoomPkEvent: " + msg);

        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);

        //消息体内的给定消息时间
        long time = json.optLong("time");
        setServerTime(time);

        PKInviteInfo inviteInfo = GsonFactory.getSingletonGson().fromJson(json.optString("data"), PKInviteInfo.class);
        if (inviteInfo != null && inviteInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            EventBus.getDefault().post(new EventPKInvite(inviteInfo));
        }
    };

    //更新 PK 值
    private final Emitter.Listener onPKValueUpdate = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onPKValueUpdate: " + msg);

        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);

        long time = json.optLong("time");
        setServerTime(time);

        if(time < lastUpdatePKValuesTime){
            return;
        }
        lastUpdatePKValuesTime = time;
        PKValueInfo valueInfo = GsonFactory.getSingletonGson().fromJson(json.optString("data"), PKValueInfo.class);
        if (valueInfo != null && valueInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            // Flattens both team maps into one list, blue tagged 2 and red tagged 1. Only the
            // entry whose key equals the receiver uid gets the added value; all others get 0.
            // Example: receiver 42 with add 100 and blue map {"42":500,"7":300} gives
            // (42,500,2,100) and (7,300,2,0).
            List<PKTeamValueInfo> teamValueInfoList = new ArrayList<>();
            if (valueInfo.getBlueTeamMicValue() != null) {
                for (Map.Entry<String, Long> entry : valueInfo.getBlueTeamMicValue().entrySet()) {
                    PKTeamValueInfo addValueInfo = new PKTeamValueInfo(entry.getKey(), entry.getValue(), 2, (valueInfo.getReceUid() + "").equals(entry.getKey()) ? valueInfo.getAddValue() : 0);
                    teamValueInfoList.add(addValueInfo);
                }
            }

            if (valueInfo.getRedTeamMicValue() != null) {
                for (Map.Entry<String, Long> entry : valueInfo.getRedTeamMicValue().entrySet()) {
                    PKTeamValueInfo addValueInfo = new PKTeamValueInfo(entry.getKey(), entry.getValue(), 1, (valueInfo.getReceUid() + "").equals(entry.getKey()) ? valueInfo.getAddValue() : 0);
                    teamValueInfoList.add(addValueInfo);
                }
            }
            AvRoomDataManager.get().updatePKValues(teamValueInfoList);
        }
    };

    //更新 PK 推流状态
    private final Emitter.Listener closePushStreamEvent = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.info("hsj", "closePushStreamEvent: " + msg);

        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);

        //消息体内的给定消息时间
        long time = json.optLong("time");
        setServerTime(time);

        EventClosePushStream closePushStream = GsonFactory.getSingletonGson().fromJson(json.optString("data"), EventClosePushStream.class);
        PKInfo info = AvRoomDataManager.get().getPkInfo();
        if (closePushStream == null || info == null) {
            RtcEngineManager.get().stopChannelMediaRelay();
        } else {

            info.setPkClosePushStream(closePushStream.getPkClosePushStream());
            info.setPkTargetClosePushStream(closePushStream.getPkTargetClosePushStream());
            if (AvRoomDataManager.get().isOwnerOnMic()) {
                if (closePushStream.getPkTargetClosePushStream() == 0) {//target 流开启
                    RtcEngineManager.get().resumeAllChannelMediaRelay();
                } else {
                    RtcEngineManager.get().pauseAllChannelMediaRelay();
                }
            }
            EventBus.getDefault().post(closePushStream);
        }
    };

    //对方房间麦位变化
    private final Emitter.Listener roomPKMicChangeEvent = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "roomPKMicChangeEvent: " + msg);
        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);

        //消息体内的给定消息时间
        long time = json.optLong("time");
        setServerTime(time);


        EventPKMicChange change = GsonFactory.getSingletonGson().fromJson(json.optString("data"), EventPKMicChange.class);
        //更新对方房间麦位
        AvRoomDataManager.get().setupTargetRoomMicList(change.getTargetRoomMicList());
    };

    //强制关闭流
    private final Emitter.Listener forceCloseStreamEvent = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "forceCloseStreamEvent: " + msg);

        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);

        //消息体内的给定消息时间
        long time = json.optLong("time");
        setServerTime(time);


        EventClosePushStream closePushStream = GsonFactory.getSingletonGson().fromJson(json.optString("data"), EventClosePushStream.class);
        if (closePushStream.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            RtcEngineManager.get().stopChannelMediaRelay();
        }
    };

    //pk 道具发送礼物
    private final Emitter.Listener onPKSendProp = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onPKSendProp: " + msg);

        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);

        //消息体内的给定消息时间
        long time = json.optLong("time");
        setServerTime(time);

        JSONObject jsonData = GsonFactory.getSingletonGson().fromJson(json.optString("data"), JSONObject.class);
        if(jsonData != null){
            long roomUid = jsonData.optLong("roomUid");
            if(roomUid != AvRoomDataManager.get().getRoomOwnerUid()){
                return;
            }
            PKPropReceiveInfo propReceiveInfo = GsonFactory.getSingletonGson().fromJson(jsonData.optString("sendPropInfo"), PKPropReceiveInfo.class);
            EventBus.getDefault().post(new EventPKProp(1).setPropReceiveInfo(propReceiveInfo).setRoomUid(roomUid));
            if (propReceiveInfo != null && propReceiveInfo.getSendRoomId() == AvRoomDataManager.get().getCurRoomId() && propReceiveInfo.getTargetUsers() != null) {
                GiftAttachment attachment = new GiftAttachment(104, 1041);

                // The attachment stores the sender uid as a string. The receive info below stores
                // the same uid as a number.
                attachment.setUid(propReceiveInfo.getUid() + "");//定ID

                GiftReceiveInfo receiveInfo = new GiftReceiveInfo();
                receiveInfo.setTargetUsers(propReceiveInfo.getTargetUsers());
                receiveInfo.setUid(propReceiveInfo.getUid());
                receiveInfo.setNick(propReceiveInfo.getNick());
                receiveInfo.setAvatar(propReceiveInfo.getAvatar());
                receiveInfo.setGiftNum(propReceiveInfo.getGiftNum());//赠送礼物数量

                GiftInfo giftInfo = new GiftInfo();
                giftInfo.setGiftId((int) propReceiveInfo.getGiftId());
                giftInfo.setGiftUrl(propReceiveInfo.getGiftUrl());
                receiveInfo.setGift(giftInfo);

                // The UserInfo is filled entirely from the sender fields of the prop info and
                // attached as the send user, so the chat line shows the sender's levels, VIP info
                // and medals.
                UserInfo target = new UserInfo();
                target.setUid(propReceiveInfo.getUid());
                target.setNick(propReceiveInfo.getNick());
                target.setAvatar(propReceiveInfo.getAvatar());
                target.setExperLevel(propReceiveInfo.getExperLevel());
                target.setExperLevelPic(propReceiveInfo.getExperLevelPic());
                target.setCharmLevel(propReceiveInfo.getCharmLevel());
                target.setCharmLevelPic(propReceiveInfo.getCharmLevelPic());
                target.setMemberLevelPic(propReceiveInfo.getMemberLevelPic());
                target.setVipInfo(propReceiveInfo.getVipInfo());
                target.setMedalList(propReceiveInfo.getMedalList());
                target.setSvipLevel(propReceiveInfo.getSvipLevel());
                receiveInfo.setSendUser(target);
                attachment.setGiftRecieveInfo(receiveInfo);
                ChatRoomMessage chatMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(propReceiveInfo.getSendRoomId()), attachment);
                NIMNetEaseManager.get().addMessages(chatMsg);

            }
        }
    };
    //自定义礼物进度更新
    private final Emitter.Listener onCustomGiftUpdate = i -> {
        String msg = String.valueOf(i[0]);
        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);
        //消息体内的给定消息时间
        long time = json.optLong("time");
        setServerTime(time);
        CustomGiftProgInfo customGiftProgInfo = GsonFactory.getSingletonGson().fromJson(json.optString("data"), CustomGiftProgInfo.class);
        if (customGiftProgInfo != null) {
            EventBus.getDefault().post(new GiftEvent(GiftEvent.EVENT_ON_CUSTOM_GIFT_UPDATE).setCustomGiftProgInfo(customGiftProgInfo));
        }
    };

    //告示
    private final Emitter.Listener onPublishNotice = i -> {
        String msg = String.valueOf(i[0]);
        NoticeInfo noticeInfo = GsonFactory.getSingletonGson().fromJson(msg, NoticeInfo.class);
        if (noticeInfo != null && noticeInfo.getLangList() != null && noticeInfo.getLangList().contains(RequestParams.language)) {
            EventBus.getDefault().post(new NoticeEvent(1).setNoticeInfo(noticeInfo));
            CoreDispatcher.getCore(IIMMessageCore.class).setNoticeCount(noticeInfo.getNoticeType(), 1);
            EventBus.getDefault().post(new IMMessageEvent(2).setNoticeUnreadCount(1));
        }
    };

    //专属经验更新
    private final Emitter.Listener onSpecialExp = i -> {
        String msg = String.valueOf(i[0]);
        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);
        //消息体内的给定消息时间
        long time = json.optLong("time");
        setServerTime(time);
        //专属等级信息
        DetailSpecialInfo info = GsonFactory.getSingletonGson().fromJson(json.optString("data"), DetailSpecialInfo.class);
        EventBus.getDefault().post(new SpecialEvent(1).setInfo(info));
    };

    //专属送麦关系
    private final Emitter.Listener onMicRelation = i -> {
        String msg = String.valueOf(i[0]);
        MicRelationInfo relationInfo = GsonFactory.getSingletonGson().fromJson(msg, MicRelationInfo.class);
        if (relationInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            if (relationInfo.getCurValue() != null && relationInfo.getCurValue().size() > 0) {
                LogUtil2.info("hsj", "onMicRelation: " + msg);
            }
            EventBus.getDefault().post(new SpecialEvent(2).setMicRelationData(relationInfo.getCurValue()).setTime(relationInfo.getTime()));
        }
    };

    //申请上麦
    private final Emitter.Listener onHandleApplyUpMic = i -> {
        String msg = String.valueOf(i[0]);
        ApplyInfo applyInfo = GsonFactory.getSingletonGson().fromJson(msg, ApplyInfo.class);
        if (applyInfo == null) {
            return;
        }
        if (applyInfo.getRoomUid() != AvRoomDataManager.get().getRoomOwnerUid()) {
            return;
        }
        if (applyInfo.getMessageTime() <= applyEventTime) {
            return;
        }
        applyEventTime = applyInfo.getMessageTime();
        // The total apply count is updated for everyone. The current user's own hasApplyMic
        // becomes true only for operType apply, so any other operation on their application sets
        // it false.
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            AvRoomDataManager.get().getRoomInfo().setTotalApplyNum(applyInfo.getTotalApplyNum());
            if (applyInfo.getApplyUid() == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
                AvRoomDataManager.get().getRoomInfo().setHasApplyMic("apply".equals(applyInfo.getOperType()));
            }
        }
        EventBus.getDefault().post(new ApplyEvent(1).setApplyInfo(applyInfo));
        // A chat notice is added only for the applicant or for the room owner and admins, and only
        // for apply or agree. isApply mirrors the operation and isAgree is always false.
        if ((applyInfo.getApplyUid() == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() || AvRoomDataManager.get().isRoomOwnerOrAdmin())
                && ("apply".equals(applyInfo.getOperType()) || "agree".equals(applyInfo.getOperType()))) {
            ApplyUpMicAttachment applyUpMicAttachment = new ApplyUpMicAttachment();
            applyUpMicAttachment.applyNo = applyInfo.getApplyNo();
            applyUpMicAttachment.applyUid = applyInfo.getApplyUid();
            applyUpMicAttachment.applyNick = applyInfo.getApplyNick();
            applyUpMicAttachment.isApply = "apply".equals(applyInfo.getOperType());
            applyUpMicAttachment.isAgree = false;
            ChatRoomMessage chatMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(applyInfo.getRoomId()), applyUpMicAttachment);
            NIMNetEaseManager.get().addMessages(chatMsg);
        }
    };

    //VIP 提升
    private final Emitter.Listener onVipUpgrade = i -> {
        String msg = String.valueOf(i[0]);
        VipUpgradeInfo vipUpgradeInfo = GsonFactory.getSingletonGson().fromJson(msg, VipUpgradeInfo.class);

        if (vipUpgradeInfo != null && vipUpgradeInfo.getVipLevel() >= 8) {
            vipUpgradeList.add(vipUpgradeInfo);
            EventBus.getDefault().post(new VipEvent(VipEvent.EVENT_VIP_UPGRADE));

        }
    };

    //SVIP 提升
    private final Emitter.Listener onSvipUpgrade = i -> {
        String msg = String.valueOf(i[0]);
        VipUpgradeInfo vipUpgradeInfo = GsonFactory.getSingletonGson().fromJson(msg, VipUpgradeInfo.class);

        if (vipUpgradeInfo != null && vipUpgradeInfo.getSvipLevel() >= 6) {
            vipUpgradeList.add(vipUpgradeInfo);
            EventBus.getDefault().post(new VipEvent(VipEvent.EVENT_VIP_UPGRADE));
        }
    };


    /**
     * Reward broadcast. It is posted only when the activity id matches the active activity
     * template. A null template drops every push. The countdown defaults to 0 when absent.
     */
    private final Emitter.Listener onBroadcastReward = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.debug("hsj", "onBroadcastReward: " + msg);
        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);
        if (json != null) {
            long actId = json.optLong("actId");
            if (InitModel.get().activityTemplate != null && actId == InitModel.get().activityTemplate.getId()) {
                EventBus.getDefault().post(new UserEvent(UserEvent.EVENT_SERVER_WIDE_EFFECT).setActId(actId)
                        .setCountDownTime(json.optInt("countDown")));
            }
        }
    };

    //部落禁言
    private final Emitter.Listener onFamilyMute = i -> {
        String msg = String.valueOf(i[0]);
        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);
        if (json != null && json.optLong("uid") == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            LogUtil2.info("hsj", "onFamilyMute: " + msg);
            //是自己被禁言了
            JSONObject jsonData = GsonFactory.getSingletonGson().fromJson(json.optString("data"), JSONObject.class);
            if (jsonData != null) {
                long familyId = jsonData.optLong("familyId");
                String tid = jsonData.optString("imTid");
                int muteStatus = jsonData.optInt("msgType");
                EventBus.getDefault().post(new FamilyEvent(FamilyEvent.EVENT_MUTE_STATUS_CHANGE).setFamilyId(familyId).setTid(tid).setMuteStatus(muteStatus));
            }
        }
    };

    //互动游戏开始
    private final Emitter.Listener onInteractiveGameStart = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.info("hsj", "onInteractiveGameStart: " + msg);
        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);
        if (json != null) {
            //消息体内的给定消息时间
            setServerTime(json.optLong("messageTime"));
            if (json.optLong("roomUid") == AvRoomDataManager.get().getRoomOwnerUid()) {
                //Ludo游戏开始
                InteractiveGameInfo gameInfo = new InteractiveGameInfo();
                gameInfo.setGameId(json.optString("gameId"));
                gameInfo.setGameName(json.optString("gameName"));
                gameInfo.setGameIcon(json.optString("gameIcon"));
                gameInfo.setGameUrl(json.optString("gameUrl"));
                gameInfo.setGameBackgroundUrl(json.optString("gameBackgroundUrl"));
                EventBus.getDefault().post(new LudoGameEvent(LudoGameEvent.EVENT_START).setGameInfo(gameInfo));

                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    AvRoomDataManager.get().getRoomInfo().setHasInteractiveGame(true);
                }
            }
        }
    };

    //互动游戏结束
    private final Emitter.Listener onInteractiveGameEnd = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.info("hsj", "onInteractiveGameEnd: " + msg);
        JSONObject json = GsonFactory.getSingletonGson().fromJson(msg, JSONObject.class);
        if (json != null) {
            //消息体内的给定消息时间
            setServerTime(json.optLong("messageTime"));
            if (json.optLong("roomUid") == AvRoomDataManager.get().getRoomOwnerUid()) {
                //Ludo游戏结束
                EventBus.getDefault().post(new LudoGameEvent(LudoGameEvent.EVENT_END));
                if (AvRoomDataManager.get().getRoomInfo() != null) {
                    AvRoomDataManager.get().getRoomInfo().setHasInteractiveGame(false);
                }
            }
        }
    };

    //活动 banner
    private final Emitter.Listener onActivityBanner = i -> {
        String msg = String.valueOf(i[0]);
        LogUtil2.info("hsj", "onActivityBanner: " + msg);
        ActBannerVo actBannerVo = GsonFactory.getSingletonGson().fromJson(msg, ActBannerVo.class);
        if (actBannerVo != null) {
            actBannerVo.setBannerType(BaseBannerVo.TYPE_ACTIVITY_BANNER);
            if (!TextUtils.isEmpty(actBannerVo.getBannerImgUrl()) || !TextUtils.isEmpty(actBannerVo.getBannerSvgUrl())) {
                EventBus.getDefault().post(new ActBannerEvent(1).setActBannerVo(actBannerVo));
            }

            if (!TextUtils.isEmpty(actBannerVo.getPublicBgImgUrl())) {
                long cur = AvRoomDataManager.get().getCurRoomId();
                if (cur > 0) {
                    //当前在房间中发送公屏消息
                    ActBannerMessageAttachment actBannerMessageAttachment = new ActBannerMessageAttachment();
                    actBannerMessageAttachment.setActBannerVo(actBannerVo);
                    ChatRoomMessage chatMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getCurRoomId()),
                            actBannerMessageAttachment);
                    NIMNetEaseManager.get().addMessages(chatMsg);
                }
            }
        }
    };

    /**
     * Tears down the socket. The retry is cancelled first and the delay reset. After disconnect,
     * off() removes every listener and mSocket is set to null so initSocket can rebuild. If a
     * retry still gets scheduled, the runnable reads mSocket as null and stops.
     */
    public void releaseSocket() {
        if (mSocket != null) {
            ScheduledTaskExecutor.getInstance().cancel(reconnetRunnable);
            retryTime = 1000;
            mSocket.disconnect();
            mSocket.off();
            mSocket = null;
        }
    }

    /**
     * Retry loop. It reads mSocket once into a local and stops when the socket is null or already
     * connected. Otherwise it calls connect, grows the delay and reschedules itself. Starting from
     * the disconnect's 1000 ms, the waits run 1, 2, 3 and so on up to 10 seconds, then stay at 10
     * seconds until onSocketConnect cancels the loop.
     */
    private final Runnable reconnetRunnable = new Runnable() {
        @Override
        public void run() {
            Socket socket = mSocket;
            if (socket != null && !socket.connected()) {
                //重连
                socket.connect();
                if (retryTime < 10000) {
                    retryTime += 1000;
                }
                ScheduledTaskExecutor.getInstance().schedule(reconnetRunnable, retryTime);
            }
        }
    };
}
