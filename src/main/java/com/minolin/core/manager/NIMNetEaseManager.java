/*
 * Keeps the voice room's chat, mic seats and room state in step with the NIM chat room SDK and the
 * app server, as a lazily built singleton. The private constructor registers SDK observers for
 * room messages, kick-outs, online status, a message filter, broadcasts and custom notifications.
 * Incoming data runs through dispatchers that update AvRoomDataManager's seat map and room info,
 * call RtcEngineManager, and post RoomEvents both to the roomProcessor subject and to EventBus.
 * Displayable messages become PublicChatMultiItemEntry items in the bounded messages list and are
 * pushed through msgProcessor. Outgoing actions such as up mic, down mic, kick, invite, manager
 * and blacklist changes are RxNetClient requests, many followed by an analytics event. After a
 * network break or UNLOGIN, the local seat is cached, the whole mic queue is re-queried once the
 * room logs in again, and room info is then reloaded from the server.
 */
package com.minolin.core.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.netease.nim.uikit.common.util.AntiSpamUtil;
import com.netease.nim.uikit.session.module.PrivateChatGiftEvent;
import com.netease.nim.uikit.utils.AntiSpamHitException;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.bean.UserExperienceUpdateInfo;
import com.minolin.core.bean.attachmsg.RoomQueueMsgAttachment;
import com.minolin.core.family.event.FamilyEvent;
import com.minolin.core.freegift.event.FreeGiftEvent;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.im.custom.bean.ActBannerMessageAttachment;
import com.minolin.core.im.custom.bean.ApplyUpMicAttachment;
import com.minolin.core.im.custom.bean.ChangeMicNumMsgAttachment;
import com.minolin.core.im.custom.bean.CommonFaceAttachment;
import com.minolin.core.im.custom.bean.FirstChargeDoneAttachment;
import com.minolin.core.im.custom.bean.FirstChargeSuccessAttachment;
import com.minolin.core.im.custom.bean.FreeGiftUpdateAttachment;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.im.custom.bean.JoinRoomAttachment;
import com.minolin.core.im.custom.bean.LuckyBagMessageAttachment;
import com.minolin.core.im.custom.bean.LuckyWheelMessageAttachment;
import com.minolin.core.im.custom.bean.MicPetAttachment;
import com.minolin.core.im.custom.bean.NewAnchorRewardAttachment;
import com.minolin.core.im.custom.bean.NewLuckyGiftAttachment;
import com.minolin.core.im.custom.bean.PictureMsgAttachment;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.im.custom.bean.RoomCharmAttachment;
import com.minolin.core.im.custom.bean.RoomHtmlTextAttachment;
import com.minolin.core.im.custom.bean.RoomOnlineNumChangeMsgAttachment;
import com.minolin.core.im.custom.bean.SendGiftDayAttachment;
import com.minolin.core.im.custom.bean.TipMsgGoAttentionAttachment;
import com.minolin.core.im.custom.bean.UpgradeGiftMessageAttachment;
import com.minolin.core.im.custom.bean.UserLevelUpgradeAttachment;
import com.minolin.core.initial.InitModel;
import com.minolin.core.player.IPlayerCore;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.room.bean.PublicChatMultiItemEntry;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.event.SvipPetEvent;
import com.minolin.core.room.face.IFaceCore;
import com.minolin.core.room.model.RoomBaseModel;
import com.minolin.core.user.FirstChargeEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.NewAnchorRewardEvent;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.core.utils.log.LogModel;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.AnalyticsUtil;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.net.statistic.StatisticsManager;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.libcommon.utils.RunnableHandler;

import disposable.BaseActivityListener;
import callback.ResultCallback;

import params.RequestParams;

import io.reactivex.functions.Consumer;

import res.AppResources;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 云信管理类
 */
public final class NIMNetEaseManager {

    private static final String TAG = "NIMNetEaseManager";

    /**
     * Static, yet assigned in the private constructor, so it holds a subject only after the first
     * get(). RoomEvents emitted here reach Rx subscribers through getRoomEventFlowable; many of
     * the same events are also posted separately to EventBus.
     */
    private static PublishSubject<RoomEvent> roomProcessor;
    /**
     * Carries each entry that addMessages or addLocalTipMessage appends to messages. Entries
     * placed directly by dealChatMessage for the first join prompt are not emitted here.
     */
    private static PublishSubject<PublicChatMultiItemEntry> msgProcessor;

    /**
     * 当前聊天室状态
     */
    public StatusCode nimRoomStatus = StatusCode.INVALID;

    /**
     * Upper bound used by limitMessageMaxCount. Each add is followed by removing at most one head
     * entry, so a full list stays at 120: the 121st add raises the size to 121 and index 0 is then
     * dropped.
     */
    public static int MESSAGE_COUNT_LOCAL_LIMIT = 120;

    /**
     * Volatile so the double-checked locking in get() cannot hand out a reference to a partly
     * constructed instance.
     */
    private static volatile NIMNetEaseManager sNIMNetEaseManager;

    /**
     * Copy of the local user's seat (mic info plus member), taken when the room goes NET_BROKEN or
     * UNLOGIN while the user is on mic. It is later passed to noticeImNetReLogin, and clear()
     * resets it to null.
     */
    public RoomQueueInfo mCacheRoomQueueInfo;

    /**
     * Written from the single-thread pool in dealChatMessage and also by the public add and clean
     * methods, so each list call is synchronized. Callers iterating it must still lock on the list
     * themselves, as Collections.synchronizedList requires.
     */
    public final List<PublicChatMultiItemEntry> messages = Collections.synchronizedList(new ArrayList<>());

    /**
     * Used by the custom-notification handler to upload logs when asked, guarded by
     * LogModel.isUploading.
     */
    private final LogModel logModel = LogModel.getInstance();

    private long reconnectTime = 0;

    /**
     * Time in milliseconds of the last reconnect queue query. dealChatRoomOnlineStatus compares
     * against it so that re-logins less than 2000 ms apart trigger only one queryWholeMicQueue.
     */
    private volatile long queryAllMicTime = 0;


    /**
     * Creates both subjects before registering observers, because handlers reached from those
     * observers emit into them. The handler field below is an instance initializer, so it already
     * exists when this body runs.
     */
    private NIMNetEaseManager() {
        roomProcessor = PublishSubject.create();
        msgProcessor = PublishSubject.create();
        registerInComingRoomMessage();
        registerKickOutEvent();
        registerOnlineStatusChange();
        registerMessageFilter();
        //注册全服广播
        registerAllServerMessage();
        //注册自定义消息通知
        registerCustomNotification();
    }

    /**
     * Self-rescheduling timer. Message 0 calls sendStatistics and posts another message 0 sixty
     * seconds later, so one chain reports once a minute until it is removed. joinAvRoom starts the
     * chain.
     */
    private final RunnableHandler handler = new RunnableHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 0 is handled. Returning false leaves the message unconsumed by this
            // callback, as Handler.Callback defines.
            if (msg.what == 0) {
                NIMNetEaseManager.get().sendStatistics();
                NIMNetEaseManager.this.handler.sendEmptyMessageDelayed(0, 60 * 1000);
            }
            return false;
        }
    });

    /**
     * Lazy double-checked singleton. The first call builds the instance and thereby registers
     * every SDK observer, so later calls only return it.
     */
    public static NIMNetEaseManager get() {
        if (sNIMNetEaseManager == null) {
            synchronized (NIMNetEaseManager.class) {
                if (sNIMNetEaseManager == null) {
                    sNIMNetEaseManager = new NIMNetEaseManager();
                }
            }
        }
        return sNIMNetEaseManager;
    }

    /**
     * 注册房间消息
     */
    private void registerInComingRoomMessage() {
        // The true flag registers the observer with the SDK. Null or empty batches are dropped.
        // The rest go to ThreadUtils' single pool, so batches are handled one after another in
        // arrival order and away from the SDK callback thread.
        NIMChatRoomSDK.getChatRoomServiceObserve()
                .observeReceiveMessage(new Observer<List<ChatRoomMessage>>() {
                    @Override
                    public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
                        if (chatRoomMessages == null || chatRoomMessages.isEmpty()) {
                            return;
                        }
                        // Handing the work off keeps the parsing, list writes and EventBus posts
                        // in dealChatMessage out of the SDK observer callback.
                        ThreadUtils.getSinglePool().execute(() -> dealChatMessage(chatRoomMessages));
                    }
                }, true);
    }

    /**
     * Walks one batch in order. Notification messages drive membership, manager, blacklist,
     * room-info and queue changes. Tip and text messages go to the public list. Custom messages
     * first pass a gift display filter (first 114 or 104), then a second switch on first for side
     * effects. Three guard paths use return rather than continue, so the rest of the batch is
     * dropped at that point.
     */
    private void dealChatMessage(List<ChatRoomMessage> chatRoomMessages) {
        for (ChatRoomMessage message : chatRoomMessages) {
            // Messages for a room other than the one in AvRoomDataManager are skipped; the filter
            // also asks the SDK to leave that other room.
            if (filterAnotherChatRoom(message)) {
                continue;
            }
            switch (message.getMsgType()) {
                case notification:
                    NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
                    if (null == attachment) {
                        continue;
                    }
                    //聊天室相关消息通知处理
                    switch (attachment.getType()) {
                        case ChatRoomMemberIn:
                            // An empty list means the first join, or a state after clear or clean.
                            // The welcome tip and, if one exists, the room description go in
                            // first. These two adds bypass limitMessageMaxCount and
                            // noticeReceiverMessage, so Rx subscribers see them only by reading
                            // messages.
                            if (messages.isEmpty()){
                                messages.add(getFirstMessageContent(message.getSessionId()));
                                PublicChatMultiItemEntry roomPromptContent = getRoomPromptContent();
                                if (null != roomPromptContent){
                                    messages.add(roomPromptContent);
                                }
                            }
                            //成员进入房间通知
                            ChatRoomNotificationAttachment chatRoomNotificationAttachment = (ChatRoomNotificationAttachment) attachment;
                            List<String> targets = chatRoomNotificationAttachment.getTargets();
                            if (null == targets || targets.isEmpty()) {
                                //没有目标成员时，本批剩余消息不再处理
                                return;
                            }
                            // The notification's own extension is preferred. Only when it is null
                            // is the sender extension of the message used, and that too may be
                            // null, which chatRoomMemberIn tolerates.
                            Map<String, Object> extension = chatRoomNotificationAttachment.getExtension();
                            if (extension == null && message.getChatRoomMessageExtension() != null) {
                                extension = message.getChatRoomMessageExtension().getSenderExtension();
                            }
                            // The session ID string is converted to the long room ID stored on the
                            // member; the from-account becomes the member's account key.
                            chatRoomMemberIn(AccountUtils.toLong(message.getSessionId()),
                                    message.getFromAccount(), extension);
                            break;
                        case ChatRoomInfoUpdated:
                            //聊天室信息更新
                            chatRoomInfoUpdate(message);
                            break;
                        case ChatRoomMemberExit:
                            //成员退出房间通知
                            ChatRoomNotificationAttachment attachmentExit = (ChatRoomNotificationAttachment) attachment;
                            List<String> uids = attachmentExit.getTargets();
                            if (null == uids || uids.isEmpty()) {
                                //没有目标成员时，本批剩余消息不再处理
                                return;
                            }
                            // Only the first target is treated as the leaving member; any further
                            // targets in the same notification are not processed.
                            LogUtil2.i(TAG, "ChatRoomMemberExit roomId=" + message.getSessionId() + ", uid=" + uids.get(0));
                            chatRoomMemberExit(message.getSessionId(), uids.get(0));
                            break;
                        case ChatRoomManagerAdd:
                            //新增管理员
                            addManagerMember(((ChatRoomNotificationAttachment) attachment).getTargets().get(0), true);
                            break;
                        case ChatRoomManagerRemove:
                            //移除管理员
                            removeManagerMember(((ChatRoomNotificationAttachment) attachment).getTargets().get(0));
                            break;
                        case ChatRoomMemberBlackAdd:
                            noticeChatMemberBlackAdd(((ChatRoomNotificationAttachment) attachment).getTargets().get(0));
                            break;
                        case ChatRoomQueueChange:
                            // Queue changes carry their own attachment type, handled by
                            // chatRoomQueueChangeNotice.
                            chatRoomQueueChangeNotice(message);
                            break;
                        default:
                            break;
                    }
                    break;
                case tip:
                    //提醒通知消息，一般的UI形式是显示在消息列表中间的一个tip
                    addMessages(message);
                    break;
                case text:
                    // addMessages returns false for hidden text from a silent-blocked sender, so
                    // the barrage event is posted only for text that was actually stored.
                    boolean save = addMessages(message);
                    // The barrage flag is the string "1" in the remote extension, which
                    // sendChatRoomMessage copies from the local extension that sendTextMsg sets.
                    if (save && message.getRemoteExtension() != null
                            && Objects.equals(message.getRemoteExtension().get("barrageMsg"), "1")) {
                        EventBus.getDefault().post(new RoomEvent().setEvent(1012).setChatRoomMessage(message));
                    }
                    break;
                case custom:
                    MsgAttachment msgAttachment = message.getAttachment();
                    if (null == msgAttachment) {
                        //附件为空时，本批剩余消息不再处理
                        return;
                    }
                    IMCustomAttachment customAttachment;
                    // Protobuf gift payloads are rebuilt as a GiftAttachment carrying the same
                    // first, second, uid and receive info, so both switches below handle every
                    // gift through one type.
                    if (msgAttachment instanceof ProtobufGiftAttachment) {
                        ProtobufGiftAttachment pgg = (ProtobufGiftAttachment) msgAttachment;
                        customAttachment = new GiftAttachment(pgg.getFirst(), pgg.getSecond());
                        ((GiftAttachment) customAttachment).setUid(pgg.getUid() + "");
                        ((GiftAttachment) customAttachment).setGiftRecieveInfo(pgg.getGiftRecieveInfo());
                    } else {
                        customAttachment = (IMCustomAttachment) message.getAttachment();
                    }
                    // First switch decides only whether a gift message is shown; it has no other
                    // side effects. The second switch below runs for every custom message that
                    // gets this far.
                    switch (customAttachment.getFirst()) {
                        case 114: {
                            //礼物消息
                            GiftReceiveInfo giftReceiveInfo = ((GiftAttachment) customAttachment).getGiftRecieveInfo();
                            // Applies when the receive info flags self and the sender is not the
                            // local user. Targets equal to the sender are removed unless the gift
                            // type is on the send-to-self whitelist, and the message is shown only
                            // if a target remains. Example: sender 7 gives a non-whitelisted gift
                            // to 7 and 9, so the list becomes [9] and it is shown; given to 7
                            // alone, the list is empty and nothing is added. The trimmed list is
                            // written back onto the attachment's receive info.
                            if (giftReceiveInfo.isHasSelf() && giftReceiveInfo.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                                List<SimpleUserInfo> targetUsers = new ArrayList<>();
                                for (SimpleUserInfo simp :
                                        giftReceiveInfo.getTargetUsers()) {
                                    if (giftReceiveInfo.getUid() == simp.getUid() && giftReceiveInfo.getGift() != null && !InitModel.get().isInSendSelfWhiteList(giftReceiveInfo.getGift().getGiftType())) {
                                        continue;
                                    }
                                    targetUsers.add(simp);
                                }
                                giftReceiveInfo.setTargetUsers(targetUsers);
                                if (targetUsers.size() > 0) {
                                    addMessages(message);
                                }
                            } else {
                                addMessages(message);
                            }
                            break;
                        }
                        // Only gifts that are not double-hit, or whose versionCode is below 218,
                        // get a public-chat line here; others are left to the gift core in the
                        // second switch.
                        case 104: {
                            GiftAttachment giftAttachment = (GiftAttachment) customAttachment;
                            GiftReceiveInfo giftReceiveInfo0129 = giftAttachment.getGiftRecieveInfo();
                            // With versionCode 217 even a double-hit gift passes; with 218 or more
                            // a double-hit gift skips this block.
                            if (!giftReceiveInfo0129.getGift().isDoubleHit() || giftReceiveInfo0129.getVersionCode() < 218) {
                                // For second 1041 with targets, a separate GiftAttachment is built
                                // on a GiftReceiveInfo constructed from the original. The
                                // self-target filter then writes its list to that new object
                                // rather than to the attachment that IGiftCore later receives.
                                if (customAttachment.getSecond() == 1041
                                && giftReceiveInfo0129.getTargetUsers() != null && !giftReceiveInfo0129.getTargetUsers().isEmpty()) {
                                    //过滤掉送给自己的目标用户
                                    List<SimpleUserInfo> targetUsers1 = giftReceiveInfo0129.getTargetUsers();
                                    GiftAttachment giftAttachment1 = new GiftAttachment(104, 1041);
                                    giftAttachment1.setUid(giftAttachment.getUid());
                                    giftAttachment1.setExperLevel(giftAttachment.getExperLevel());
                                    giftAttachment1.setCharmLevel(giftAttachment.getCharmLevel());
                                    // The filtered target list is set on this constructed receive
                                    // info, and the display copy wraps it.
                                    GiftReceiveInfo cacheGiftReceiveInfo = new GiftReceiveInfo(giftAttachment.getGiftRecieveInfo());
                                    List<SimpleUserInfo> targetUsers = new ArrayList<>();
                                    for (SimpleUserInfo simp : targetUsers1) {
                                        if (cacheGiftReceiveInfo.isHasSelf() && cacheGiftReceiveInfo.getUid() == simp.getUid() && cacheGiftReceiveInfo.getGift() != null && !InitModel.get().isInSendSelfWhiteList(cacheGiftReceiveInfo.getGift().getGiftType())) {
                                            continue;
                                        }
                                        targetUsers.add(simp);
                                    }
                                    cacheGiftReceiveInfo.setTargetUsers(targetUsers);
                                    giftAttachment1.setGiftRecieveInfo(cacheGiftReceiveInfo);
                                    if (targetUsers.size() > 0) {
                                        // The rebuilt message is created locally only for the
                                        // public list; it is not sent through the SDK.
                                        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(message.getSessionId(), giftAttachment1);
                                        addMessages(chatRoomMessage);
                                    }
                                } else if (giftReceiveInfo0129.isHasSelf()
                                        && giftReceiveInfo0129.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                                    // A self-flagged gift from another user whose single target is
                                    // the sender is shown only when the gift type is whitelisted.
                                    // Any other target list is shown unchanged.
                                    if (giftReceiveInfo0129.getTargetUsers().size() == 1 && giftReceiveInfo0129.getUid() == (giftReceiveInfo0129.getTargetUsers().get(0).getUid())) {
                                        if (giftReceiveInfo0129.getGift() != null && InitModel.get().isInSendSelfWhiteList(giftReceiveInfo0129.getGift().getGiftType())) {
                                            addMessages(message);
                                        }

                                    } else {
                                        addMessages(message);
                                    }
                                } else {
                                    addMessages(message);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Logged for every custom message that reached here, before the side-effect
                    // switch.
                    int showShit = customAttachment.getSecond();
                    LogUtil2.i(TAG, "自定义消息:" + customAttachment + "; second " + showShit);
                    // Side-effect switch keyed on first. Some cases also add the message to the
                    // public list, and 104 appears here as well as above: above decides display,
                    // here the message goes to IGiftCore on the UI thread.
                    switch (customAttachment.getFirst()) {
                        case 2:
                            // Shown only for second 23 when the attachment's uid passes isOwner.
                            if (customAttachment.getSecond() == 23 && customAttachment instanceof TipMsgGoAttentionAttachment
                                    && AvRoomDataManager.get().isOwner(((TipMsgGoAttentionAttachment) customAttachment).getUid())) {
                                addMessages(message);
                            }
                            break;
                        case 33:
                            // Second 331 updates per-mic charm, then raises sendGiftNum, and posts
                            // event 65 with the attachment.
                            if (customAttachment.getSecond() == 331 && customAttachment instanceof RoomCharmAttachment) {
                                RoomCharmAttachment roomCharmAttachment = (RoomCharmAttachment) customAttachment;
                                AvRoomDataManager.get().addMicRoomCharmInfo(roomCharmAttachment.getLatestCharm());
                                long sendGiftDay = roomCharmAttachment.getSendGiftDay();
                                // sendGiftNum only grows: with a current 5, an incoming 3 leaves 5
                                // and an incoming 8 sets 8.
                                if (sendGiftDay > AvRoomDataManager.get().sendGiftNum) {
                                    AvRoomDataManager.get().sendGiftNum = sendGiftDay;
                                }
                                EventBus.getDefault().post(new RoomEvent().setEvent(65).setRoomCharmAttachment(roomCharmAttachment));
                            }
                            break;
                        case 45:
                            if (customAttachment.getSecond() == 451 && customAttachment instanceof NewLuckyGiftAttachment) {
                                noticeLuckyGiftWin(message);
                            }
                            break;
                        // Posts event 1001 after updating counters. The cast assumes first 54
                        // always carries a SendGiftDayAttachment.
                        case 54: {
                            SendGiftDayAttachment sendGiftDayAttachment = (SendGiftDayAttachment) customAttachment;
                            long sendGiftDay = sendGiftDayAttachment.sendGiftDay;
                            // Unlike sendGiftNum below, the room info takes the incoming value
                            // even when it is lower.
                            if (AvRoomDataManager.get().getRoomInfo() != null) {
                                AvRoomDataManager.get().getRoomInfo().setSendGiftDay(sendGiftDay);
                            }
                            if (sendGiftDay > AvRoomDataManager.get().sendGiftNum) {
                                AvRoomDataManager.get().sendGiftNum = sendGiftDay;
                            }
                            EventBus.getDefault().post(new RoomEvent().setEvent(1001).setSendGiftDayAttachment(sendGiftDayAttachment));
                            break;
                        }
                        case 9:
                        case 91:
                            // Face messages are forwarded on the UI thread, since IFaceCore
                            // consumers run there.
                            ThreadUtils.runOnUiThread(() -> CoreManager.getCore(IFaceCore.class).onReceiveChatRoomMessages(message));
                            break;
                        case 104:
                            // Every first-104 message reaches the gift core, whatever the display
                            // filter above decided.
                            ThreadUtils.runOnUiThread(() -> CoreManager.getCore(IGiftCore.class).onReceiveChatRoomMessages(message));
                            break;
                        case 107:
                            // Only seconds 1071 and 1072 are shown; changeToPublicChatItem renders
                            // first 107 as a lucky-bag item.
                            if (customAttachment.getSecond() == 1071 || customAttachment.getSecond() == 1072) {
                                addMessages(message);
                            }
                            break;
                        case 115:
                            if (customAttachment.getSecond() == 1151) {
                                EventBus.getDefault().post(new SvipPetEvent(SvipPetEvent.EVENT_SHOW_PET).setMicPetAttachment((MicPetAttachment) customAttachment));
                            }
                            break;
                        case 10000: {
                            int second = customAttachment.getSecond();
                            // Seconds 0 and 1 are shown and also forwarded as the public-chat
                            // switch value.
                            if (second == 0 || second == 1) {
                                addMessages(message);
                                dealWithPublicMessage(message);
                            } else if (second == 100001) {
                                // Clears the list and sends the clean event first, so the local
                                // tip becomes the only entry. Because the list is then non-empty,
                                // the next member-in notice does not re-add the join prompts.
                                allCleanMessage();
                                addLocalTipMessage(BasicConfig.INSTANCE.getAppContext().getString(AppResources.room_clean_all_pub_tips));
                            }
                            break;
                        }
                        case 8: {
                            // Cast from the raw attachment; first 8 is assumed never to arrive as
                            // a protobuf gift.
                            RoomQueueMsgAttachment roomQueueMsgAttachment = (RoomQueueMsgAttachment) msgAttachment;
                            long userId = CoreManager.getCore(IAuthCore.class).getCurrentUid();
                            switch (customAttachment.getSecond()) {
                                // Invite (81) and kick (82) matter only when inviteUid equals the
                                // local uid; other users' invites and kicks are ignored here.
                                case 81:
                                    if (roomQueueMsgAttachment.inviteUid == userId) {
                                        noticeInviteUpMic(roomQueueMsgAttachment);
                                    }
                                    break;
                                // The position comes from the local seat map at receipt time, not
                                // from the attachment.
                                case 82:
                                    if (roomQueueMsgAttachment.inviteUid == userId) {
                                        noticeKickDownMic(AvRoomDataManager.get().getMicPosition(userId));
                                    }
                                    break;
                                // These four seconds are displayed; changeToPublicChatItem appends
                                // a suffix chosen by the second to a common base text.
                                case 153:
                                case 154:
                                case 155:
                                case 156:
                                    addMessages(message);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                        // Picture messages are displayed without further work.
                        case 47:
                            addMessages(message);
                            break;
                        case 48:
                            // Added to the list before the mic-count change is applied.
                            addMessages(message);
                            if (customAttachment instanceof ChangeMicNumMsgAttachment) {
                                ChangeMicNumMsgAttachment changeMicNumMsgAttachment = (ChangeMicNumMsgAttachment) customAttachment;
                                RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                                if (roomInfo != null) {
                                    int micNum = changeMicNumMsgAttachment.micNum;
                                    // Seats are rebuilt only for a positive count that differs
                                    // from the current one. Example: the room has 9 and the
                                    // message says 10, so addRoomQueueInfo(10) runs and micNum
                                    // becomes 10. If the message repeats 10, only setMicNum runs.
                                    if (micNum > 0 && micNum != roomInfo.getMicNum()) {
                                        AvRoomDataManager.get().addRoomQueueInfo(changeMicNumMsgAttachment.micNum);
                                    }
                                    // The mic count is stored even when the seat rebuild above was
                                    // skipped.
                                    roomInfo.setMicNum(changeMicNumMsgAttachment.micNum);
                                }
                                EventBus.getDefault().post(new RoomEvent().setEvent(1004)
                                        .setMicNum(changeMicNumMsgAttachment.micNum)
                                        .setThemeId(changeMicNumMsgAttachment.themeId));
                            }
                            break;
                        case 101:
                            // Stores the new online count, then posts event 1006 with the
                            // attachment.
                            if (customAttachment instanceof RoomOnlineNumChangeMsgAttachment) {
                                RoomOnlineNumChangeMsgAttachment onlineNumChangeMsgAttachment = (RoomOnlineNumChangeMsgAttachment) customAttachment;
                                AvRoomDataManager.get().setOnlineNum(onlineNumChangeMsgAttachment.onlineNum);
                                EventBus.getDefault().post(new RoomEvent().setEvent(1006)
                                        .setRoomOnlineNumChangeMsgAttachment(onlineNumChangeMsgAttachment));
                            }
                            break;
                        case 102:
                            // Builds an update info from the attachment's level fields, copies the
                            // levels onto AvRoomDataManager's MOwnerMember, refreshes the current
                            // user's info, then posts event 64.
                            if (customAttachment instanceof UserLevelUpgradeAttachment) {
                                UserLevelUpgradeAttachment levelUpgradeAttachment = (UserLevelUpgradeAttachment) customAttachment;
                                UserExperienceUpdateInfo updateInfo = new UserExperienceUpdateInfo();
                                updateInfo.setUid(levelUpgradeAttachment.uid);
                                updateInfo.setExperienceLevelSeq(levelUpgradeAttachment.experienceLevelSeq);
                                updateInfo.setExperienceLevelPic(levelUpgradeAttachment.experienceLevelPic);
                                updateInfo.setCharmLevelSeq(levelUpgradeAttachment.charmLevelSeq);
                                updateInfo.setCharmLevelPic(levelUpgradeAttachment.charmLevelPic);
                                // setMOwnerMember is called again after mutating the returned
                                // member, so AvRoomDataManager sees the change through its setter.
                                IMChatRoomMember mOwnerMember = AvRoomDataManager.get().getMOwnerMember();
                                if (mOwnerMember != null) {
                                    mOwnerMember.setExperLevel(updateInfo.getExperienceLevelSeq());
                                    mOwnerMember.setExperLevelUrl(updateInfo.getExperienceLevelPic());
                                    mOwnerMember.setCharmLevel(updateInfo.getCharmLevelSeq());
                                    mOwnerMember.setCharmLevelUrl(updateInfo.getCharmLevelPic());
                                    AvRoomDataManager.get().setMOwnerMember(mOwnerMember);
                                }
                                // Requests a refresh for the current uid; the result is not
                                // awaited here.
                                CoreManager.getCore(IUserCore.class).updateCurrentUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                                EventBus.getDefault().post(new RoomEvent().setEvent(64).setUserExperienceUpdateInfo(updateInfo));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Null-safe overloads for message, status and kick types all share one room check; a null
     * input is never filtered.
     */
    private boolean filterAnotherChatRoom(ChatRoomMessage message) {
        return message != null && filterAnotherChatRoomInternal(message.getSessionId());
    }

    private boolean filterAnotherChatRoom(ChatRoomStatusChangeData data) {
        return data != null && filterAnotherChatRoomInternal(data.roomId);
    }

    private boolean filterAnotherChatRoom(ChatRoomKickOutEvent event) {
        return event != null && filterAnotherChatRoomInternal(event.getRoomId());
    }

    /**
     * 判断 当前是否在此房间
     *
     * @return true 打开了另一个房间，不在此房间
     */
    private boolean filterAnotherChatRoomInternal(String roomId) {
        // No open room means nothing can be filtered, so every message is processed.
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return false;
        }
        String currentRoomId = String.valueOf(roomInfo.getRoomId());
        System.out.println("roomId: " + currentRoomId + ", sessionId: " + roomId);
        // The current room ID is compared as the string form of the long, matching the SDK's
        // string session IDs.
        boolean equals = Objects.equals(currentRoomId, roomId);
        // Any mismatch, including an empty incoming ID, makes the SDK exit the incoming room
        // before the result is computed.
        if (!equals) {
            NIMChatRoomSDK.getChatRoomService().exitChatRoom(roomId);
        }
        // True only when both IDs are non-empty and differ. Example: open room 1001, message from
        // 1002, so 1002 is exited and the message skipped. An empty incoming ID triggers the exit
        // call yet returns false.
        return !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(currentRoomId) && !equals;
    }

    /**
     * Maps an SDK message to a list item. Text becomes type 2, tip 1, and custom messages by
     * first: 2/24 gives 11, 8 gives 4, 47 gives 3, 91 gives 7, 104 and 114 give 6, 107 gives 8,
     * 1080 gives 9, 1234 gives 12, 111 gives 5, 112 gives 10. Any other combination leaves the
     * item type as the entry's default, with only roomId and message set.
     */
    private PublicChatMultiItemEntry changeToPublicChatItem(ChatRoomMessage message) {
        PublicChatMultiItemEntry publicChatMultiItemEntry = new PublicChatMultiItemEntry();
        publicChatMultiItemEntry.roomId = AccountUtils.toLong(message.getSessionId());
        publicChatMultiItemEntry.message = message;
        switch (message.getMsgType()) {
            case text:
                publicChatMultiItemEntry.setItemType(2);
                publicChatMultiItemEntry.parseMemberInfo(message);
                publicChatMultiItemEntry.content = message.getContent();
                break;
            case custom:
                IMCustomAttachment customAttachment;
                // The protobuf conversion is repeated because addMessages receives the SDK
                // message, not the attachment converted in dealChatMessage.
                if (message.getAttachment() instanceof ProtobufGiftAttachment) {
                    ProtobufGiftAttachment pgg = (ProtobufGiftAttachment) message.getAttachment();
                    customAttachment = new GiftAttachment(pgg.getFirst(), pgg.getSecond());
                    ((GiftAttachment) customAttachment).setUid(pgg.getUid() + "");
                    ((GiftAttachment) customAttachment).setGiftRecieveInfo(pgg.getGiftRecieveInfo());
                } else {
                    customAttachment = (IMCustomAttachment) message.getAttachment();
                }
                // Each case casts to the attachment class it expects, so a first value paired with
                // another class would throw here.
                switch (customAttachment.getFirst()) {
                    case 2:
                        if (customAttachment.getSecond() == 24) {
                            publicChatMultiItemEntry.setItemType(11);
                            publicChatMultiItemEntry.applyUpMicAttachment = (ApplyUpMicAttachment) customAttachment;
                        }
                        break;
                    case 8:
                        // Queue-type custom messages render as type 4 text, whatever their second.
                        publicChatMultiItemEntry.setItemType(4);
                        String s = BasicConfig.INSTANCE.getAppContext().getString(AppResources.treasure_win_gift);
                        // The text is the shared win-gift string plus one suffix per second.
                        // Example: second 155 gives the base text followed by the small suffix; a
                        // second outside 153 to 156 leaves the base text alone.
                        if (customAttachment.getSecond() == 155) {
                            s += BasicConfig.INSTANCE.getAppContext().getString(AppResources.treasure_win_gift_small);
                        } else if (customAttachment.getSecond() == 156) {
                            s += BasicConfig.INSTANCE.getAppContext().getString(AppResources.treasure_win_gift_on_mic);
                        } else if (customAttachment.getSecond() == 154) {
                            s += BasicConfig.INSTANCE.getAppContext().getString(AppResources.treasure_win_gift_all_server);
                        } else if (customAttachment.getSecond() == 153) {
                            s += BasicConfig.INSTANCE.getAppContext().getString(AppResources.treasure_win_gift_show);
                        }
                        publicChatMultiItemEntry.content = s;
                        break;
                    case 47:
                        // Picture items carry URL and size for the list cell; parseMemberInfo
                        // fills the sender fields.
                        PictureMsgAttachment pa = (PictureMsgAttachment) customAttachment;
                        publicChatMultiItemEntry.setItemType(3);
                        publicChatMultiItemEntry.parseMemberInfo(message);
                        publicChatMultiItemEntry.picUrl = pa.url;
                        publicChatMultiItemEntry.picWidth = pa.width;
                        publicChatMultiItemEntry.picHeight = pa.height;
                        break;
                    case 91:
                        CommonFaceAttachment commonFaceAttachment = (CommonFaceAttachment) customAttachment;
                        publicChatMultiItemEntry.setItemType(7);
                        publicChatMultiItemEntry.parseMemberInfo(message);
                        publicChatMultiItemEntry.commonFaceAttachment = commonFaceAttachment;
                        break;
                    // Both gift firsts share item type 6 and keep the attachment for rendering.
                    case 104:
                    case 114:
                        publicChatMultiItemEntry.setItemType(6);
                        publicChatMultiItemEntry.giftAttachment = (GiftAttachment) customAttachment;
                        break;
                    case 107:
                        publicChatMultiItemEntry.setItemType(8);
                        publicChatMultiItemEntry.parseMemberInfo(message);
                        publicChatMultiItemEntry.luckyBagAttachment = ((LuckyBagMessageAttachment) customAttachment);
                        // A goldNumber in the remote extension replaces the attachment's value.
                        // The + "" turns any type into text, so an Integer 50 becomes "50".
                        if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("goldNumber")) {
                            publicChatMultiItemEntry.luckyBagAttachment.goldNumber = message.getRemoteExtension().get("goldNumber") + "";
                        }
                        break;
                    case 1080:
                        publicChatMultiItemEntry.setItemType(9);

                        LuckyWheelMessageAttachment luckyWheelMessageAttachment = (LuckyWheelMessageAttachment)customAttachment;

                        publicChatMultiItemEntry.luckyWheelAttachment = luckyWheelMessageAttachment;

                        break;
                    case 1234:
                        publicChatMultiItemEntry.setItemType(12);
                        publicChatMultiItemEntry.actBannerVo = ((ActBannerMessageAttachment) customAttachment).getActBannerVo();
                        break;
                    case 111:
                        publicChatMultiItemEntry.setItemType(5);
                        publicChatMultiItemEntry.joinRoomInfo = ((JoinRoomAttachment) customAttachment).getJoinRoomInfo();
                        break;
                    case 112:
                        publicChatMultiItemEntry.setItemType(10);
                        publicChatMultiItemEntry.upgradeGiftInfo = ((UpgradeGiftMessageAttachment) customAttachment).getUpgradeGiftInfo();
                        break;
                    default:
                        break;
                }
                break;
            // Tips are plain type-1 text.
            case tip:
                publicChatMultiItemEntry.setItemType(1);
                publicChatMultiItemEntry.content = message.getContent();
                break;
            default:
                break;
        }
        return publicChatMultiItemEntry;
    }

    /**
     * 添加本地提示消息
     */
    public void addLocalTipMessage(String content) {
        // Without a room the tip is dropped, so the entry always has a room ID.
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) return;
        PublicChatMultiItemEntry publicChatMultiItemEntry = new PublicChatMultiItemEntry();
        publicChatMultiItemEntry.setItemType(1);
        publicChatMultiItemEntry.roomId = roomInfo.getRoomId();
        publicChatMultiItemEntry.content = content;
        // Same path as addMessages: append, trim, publish.
        messages.add(publicChatMultiItemEntry);
        limitMessageMaxCount();
        noticeReceiverMessage(publicChatMultiItemEntry);
    }

    /**
     * 房间信息更新
     *
     * @param message
     */
    private void chatRoomInfoUpdate(ChatRoomMessage message) {
        // Reads the integer type from the notification extension. Types 4 and 5 apply mic data
        // first and then room info, type 2 touches mic data only, type 1 room info only, and other
        // types are ignored.
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        Map<String, Object> extension = attachment.getExtension();
        if (extension == null) {
            return;
        }
        LogUtil2.i("ChatRoomInfoUpdate", "extension:" + Arrays.toString(extension.entrySet().toArray()));
        // The cast expects an Integer under "type"; the extension is logged above so that
        // unexpected payloads can be seen.
        int type = (int) extension.get("type");
        // Type 2 carries one seat, type 4 a JSON object of seats, and type 5 a nested map of
        // seats.
        switch (type) {
            case 1:
                //房间信息更新
                roomInfoUpdate(extension);
                break;
            case 2:
                roomQueueMicUpdate(type, extension);
                break;
            case 4: //麦位全量更新
                roomQueueMicUpdate(type, extension);
                roomInfoUpdate(extension);
                break;
            case 5: //多个麦位更新
                roomQueueMicUpdate(type, extension);
                roomInfoUpdate(extension);
                break;
            default:
                break;
        }
    }

    /**
     * 聊天室队列变化：下麦、上麦、清空队列
     *
     * @param message
     */
    private void chatRoomQueueChangeNotice(ChatRoomMessage message) {
        // Queue changes keyed by seat position: POLL removes one seat's member, OFFER places one,
        // and DROP empties all seats.
        ChatRoomQueueChangeAttachment queueChangeAttachment = (ChatRoomQueueChangeAttachment) message.getAttachment();
        String content = queueChangeAttachment.getContent();
        String key = queueChangeAttachment.getKey();
        // The key is the seat position as a string; content is the member JSON for OFFER.
        switch (queueChangeAttachment.getChatRoomQueueChangeType()) {
            case POLL:
                LogUtil2.i(TAG, "云信下麦回调, key:" + key);
                // POLL needs only the key; the member to remove is read from the local seat map.
                downMicroQueue(key);
                break;
            case OFFER:
                // Sender extension goes onto the new seat's member when upMicroQueue runs.
                Map<String, Object> senderExtension = message.getChatRoomMessageExtension().getSenderExtension();
                LogUtil2.i(TAG, "用户上麦, content:" + content + ", key:" + key + ", senderExtension:" + senderExtension);
                // Parsed before any check, so a non-numeric key throws here.
                int position = Integer.parseInt(key);
                boolean micHide = false;
                // A seat with no mic info, or no seat entry at all, counts as not hidden.
                RoomQueueInfo positionQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
                if (positionQueueInfo != null && positionQueueInfo.mRoomMicInfo != null) {
                    micHide = positionQueueInfo.mRoomMicInfo.isMicHideFlag();
                }
                RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                // With no room info the seat count cannot be checked, so the offer is applied as
                // is.
                if (roomInfo == null) {
                    upMicroQueue(content, key, senderExtension);
                    break;
                }
                int micNum = roomInfo.getMicNum();
                // During PK the usable seat count replaces the room's micNum: pkStatus 1 with team
                // size 1, 2 or 4 gives 3, 5 or 9, other sizes keep micNum, and pkStatus 2 gives 5.
                // Example: team size 4 gives 9, so keys up to 7 are accepted.
                if (AvRoomDataManager.get().isInPK() && AvRoomDataManager.get().getPkInfo() != null) {
                    if (roomInfo.getPkStatus() == 1) {
                        int teamSize = AvRoomDataManager.get().getPkInfo().getTeamSize();
                        if (teamSize == 1) {
                            micNum = 3;
                        } else if (teamSize == 2) {
                            micNum = 5;
                        } else if (teamSize == 4) {
                            micNum = 9;
                        }
                    } else if (roomInfo.getPkStatus() == 2) {
                        micNum = 5;
                    }
                }
                //超出可用麦位或麦位被隐藏时，自己下麦
                if (position + 1 < micNum && !micHide) {
                    // position + 1 < micNum accepts keys from -1 up to micNum - 2. With 5 seats,
                    // key "3" is applied (4 < 5). Key "4", or any hidden seat, instead sends a
                    // down-mic request for that position when the offered member is the local user.
                    upMicroQueue(content, key, senderExtension);
                } else if (!TextUtils.isEmpty(content) && AvRoomDataManager.get().isOwner(
                        parseChatRoomMember(new JsonParser().parse(content).getAsJsonObject()).getAccount())) {
                    downMicroPhoneBySdk(position, null);
                }
                break;
            // DROP clears every occupied seat through downMicroQueueAll.
            case DROP:
                downMicroQueueAll();
                break;
            default:
                break;
        }
    }

    /**
     * 房间队列麦位更新
     *
     * @param type
     * @param extension
     */
    private void roomQueueMicUpdate(int type, Map<String, Object> extension) {
        // Parses seat payloads by notification type and hands each RoomMicInfo to
        // updateRoomQueueMicInfo, which also posts event 7 per seat.
        switch (type) {
            case 2:
                // Type 2 holds one seat as a JSON string; an empty string is skipped.
                String micInfoStr = (String) extension.get("micInfo"); // 通知麦位信息变动
                if (!TextUtils.isEmpty(micInfoStr)) {
                    updateRoomQueueMicInfo(GsonFactory.getSingletonGson().fromJson(micInfoStr, RoomMicInfo.class));
                }
                break;
            case 4:
                // Type 4 holds a JSON object whose values are seat JSON strings. The keys are only
                // iterated; the position comes from each parsed value.
                String micQueueStr = (String) extension.get("micQueue");
                if (!TextUtils.isEmpty(micQueueStr)) {
                    try {
                        JSONObject object = new JSONObject(micQueueStr);
                        Iterator<String> iterator = object.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // The catch sits outside the loop, so one value that throws stops the
                            // remaining seats of this update.
                            RoomMicInfo roomMicInfo = GsonFactory.getSingletonGson().fromJson(
                                    object.optString(key), RoomMicInfo.class);
                            updateRoomQueueMicInfo(roomMicInfo);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 5:
                // Type 5 arrives as nested HashMaps, so fields are read by name and cast; the
                // outer keys are not used.
                HashMap queueMap = (HashMap) extension.get("queueMap");
                if (queueMap == null) {
                    return;
                }
                // Any cast or unboxing failure skips the rest of the map, because the catch wraps
                // the whole loop.
                try {
                    for (Object aQueueMap : queueMap.entrySet()) {
                        Map.Entry man = (Map.Entry) aQueueMap;
                        RoomMicInfo roomMicInfo = new RoomMicInfo();
                        // Each field is cast from the inner map: Integer for position, posState
                        // and micState, Boolean for the hide flag.
                        roomMicInfo.setPosition((Integer) ((HashMap) man.getValue()).get("position"));
                        roomMicInfo.setPosState((Integer) ((HashMap) man.getValue()).get("posState"));
                        roomMicInfo.setMicState((Integer) ((HashMap) man.getValue()).get("micState"));
                        roomMicInfo.setMicHideFlag((Boolean) ((HashMap) man.getValue()).get("micHideFlag"));
                        updateRoomQueueMicInfo(roomMicInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 房间信息更新
     *
     * @param extension
     */
    private void roomInfoUpdate(Map<String, Object> extension) {
        // Applies a server RoomInfo JSON, keeping fields that the update lacks or that only this
        // client knows from the stored info, then either stores it directly or also re-syncs the
        // seats.
        String roomInfoStr = (String) extension.get("roomInfo");
        if (!TextUtils.isEmpty(roomInfoStr)) {
            RoomInfo roomInfo = GsonFactory.getSingletonGson().fromJson(roomInfoStr, RoomInfo.class);
            if (roomInfo == null) {
                return;
            }
            LogUtil2.d(TAG, "云信-update-roominfo:" + roomInfo);
            if (AvRoomDataManager.get().getRoomInfo() != null) {
                // Apply-mic state is kept only when takeMic is unchanged; a changed takeMic takes
                // the update's own values.
                if (AvRoomDataManager.get().getRoomInfo().getTakeMic() == roomInfo.getTakeMic()) {
                    roomInfo.setHasApplyMic(AvRoomDataManager.get().getRoomInfo().isHasApplyMic());
                    roomInfo.setTotalApplyNum(AvRoomDataManager.get().getRoomInfo().getTotalApplyNum());
                }
                // For the same room owner, review, level and member data are carried over. A
                // missing member is replaced whole; a present one keeps only the membership flags
                // and level info.
                if (AvRoomDataManager.get().getRoomInfo().getUid() == roomInfo.getUid()) {
                    roomInfo.setCheckUser(AvRoomDataManager.get().getRoomInfo().isCheckUser());
                    roomInfo.setRoomLevelInfo(AvRoomDataManager.get().getRoomInfo().getRoomLevelInfo());
                    // This covers the case where the stored member exists but the update has none.
                    if (roomInfo.getMember() == null && AvRoomDataManager.get().getRoomInfo().getMember() != null) {
                        roomInfo.setMember(AvRoomDataManager.get().getRoomInfo().getMember());
                    } else if (roomInfo.getMember() != null && AvRoomDataManager.get().getRoomInfo().getMember() != null) {
                        roomInfo.getMember().setMemberLevelInfo(AvRoomDataManager.get().getRoomInfo().getMember().getMemberLevelInfo());
                        roomInfo.getMember().setAttentionRoomFlag(AvRoomDataManager.get().getRoomInfo().getMember().isAttentionRoomFlag());
                        roomInfo.getMember().setJoinRoomMemberFlag(AvRoomDataManager.get().getRoomInfo().getMember().isJoinRoomMemberFlag());
                    }
                }
                // An update without an interactive game URL inherits every interactive game field,
                // so a partial update does not blank the game entry.
                if (TextUtils.isEmpty(roomInfo.getInteractiveGameUrl())) {
                    roomInfo.setHasInteractiveGame(AvRoomDataManager.get().getRoomInfo().isHasInteractiveGame());
                    roomInfo.setInteractiveGameUrl(AvRoomDataManager.get().getRoomInfo().getInteractiveGameUrl());
                    roomInfo.setInteractiveGameName(AvRoomDataManager.get().getRoomInfo().getInteractiveGameName());
                    roomInfo.setInteractiveGameIcon(AvRoomDataManager.get().getRoomInfo().getInteractiveGameIcon());
                    roomInfo.setInteractiveGameBgUrl(AvRoomDataManager.get().getRoomInfo().getInteractiveGameBgUrl());
                    roomInfo.setInteractiveGameCoverIcon1(AvRoomDataManager.get().getRoomInfo().getInteractiveGameCoverIcon1());
                    roomInfo.setInteractiveGameCoverIcon2(AvRoomDataManager.get().getRoomInfo().getInteractiveGameCoverIcon2());
                    roomInfo.setInteractiveGameCoverIconAR(AvRoomDataManager.get().getRoomInfo().getInteractiveGameCoverIconAR());
                }
            }

            // A positive new mic count that differs, or a changed PK status, rebuilds seats,
            // stores the info, and reloads seat states from the server before the update event.
            // Example: stored 9 seats, update 10 gives addRoomQueueInfo(10) then getLiveMicList.
            // getLiveMicList does not call back when getRoomOwnerUid() is not positive, and then
            // no event is posted on this path.
            if (roomInfo.getMicNum() > 0 && AvRoomDataManager.get().getRoomInfo() != null && (roomInfo.getMicNum() != AvRoomDataManager.get().getRoomInfo().getMicNum()
                    || roomInfo.getPkStatus() != AvRoomDataManager.get().getRoomInfo().getPkStatus())) {
                AvRoomDataManager.get().addRoomQueueInfo(roomInfo.getMicNum());
                AvRoomDataManager.get().setRoomInfo(roomInfo);
                // Each outcome of the request, including errors and empty data, ends in
                // noticeRoomInfoUpdate.
                getLiveMicList(new RxNetClient.ResponseCallback<ServiceResult>() {
                    @Override
                    public void onResponse(ServiceResult response) {
                        // Without usable data the stored room info is still announced, just
                        // without seat refresh.
                        if (response == null || !response.isSuccess() || response.getData() == null) {
                            noticeRoomInfoUpdate(AvRoomDataManager.get().getRoomInfo());
                            return;
                        }
                        // Server data maps a key to a seat JSON string; values are cast to String
                        // and parsed one by one.
                        Map data = (Map) response.getData();
                        Map<String, RoomMicInfo> roomMicInfoMap = new HashMap<>();
                        Set entry = data.entrySet();
                        Iterator itr = entry.iterator();
                        Map.Entry et;
                        while (itr.hasNext()) {
                            et = (Map.Entry) itr.next();
                            RoomMicInfo info = GsonFactory.getSingletonGson().fromJson((String) et.getValue(), RoomMicInfo.class);
                            roomMicInfoMap.put((String) et.getKey(), info);
                        }
                        // Applied through the singleton so that seat lookups use
                        // AvRoomDataManager's map.
                        NIMNetEaseManager.get().updateRoomQueueMicInfos(roomMicInfoMap);
                        noticeRoomInfoUpdate(AvRoomDataManager.get().getRoomInfo());
                    }

                    @Override
                    public void onError(Exception error) {
                        // Errors are printed and the update is still announced with the already
                        // stored room info.
                        error.printStackTrace();
                        noticeRoomInfoUpdate(AvRoomDataManager.get().getRoomInfo());
                    }
                });
                return;
            }
            // The plain path: store and announce without touching seats.
            AvRoomDataManager.get().setRoomInfo(roomInfo);
            noticeRoomInfoUpdate(AvRoomDataManager.get().getRoomInfo());
        }
    }

    /**
     * Applies seat states from a server map. Map keys are ignored; each info is matched by its own
     * position. Unlike updateRoomQueueMicInfo it never unmutes the local mic and posts no per-seat
     * event.
     */
    public void updateRoomQueueMicInfos(Map<String, RoomMicInfo> mMicInfoMap) {
        for (Map.Entry<String, RoomMicInfo> info : mMicInfoMap.entrySet()) {
            //更新麦位信息
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(info.getValue().getPosition());
            // Positions without a local seat entry are skipped rather than created.
            if (roomQueueInfo == null) continue;
            roomQueueInfo.mRoomMicInfo = info.getValue();
            //自己在该麦位上
            if (roomQueueInfo.mChatRoomMember != null && AvRoomDataManager.get().isOwner(roomQueueInfo.mChatRoomMember.getAccount())) {
                //如果锁麦，则更新音频的状态
                if (info.getValue().isMicMute()) {
                    // A muted seat forces the local mic closed; an unmuted one leaves the current
                    // mute state as is.
                    RtcEngineManager.get().setMute(0, true);
                }
                // Whenever the local user sits on the seat the RTC role is set to 1, muted or not.
                RtcEngineManager.get().setRole(0, 1);
            }
        }
    }

    /**
     * Applies one seat's mic state, adjusts the local audio if the local user sits there, and
     * posts event 7 with the seat. Null info or a position without a seat entry is ignored.
     */
    private void updateRoomQueueMicInfo(RoomMicInfo roomMicInfo) {
        if (roomMicInfo == null) return;
        //更新麦位信息
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(roomMicInfo.getPosition());
        if (roomQueueInfo == null) return;
        // The seat object is reused and only its mic info replaced, so the member on it stays.
        roomQueueInfo.mRoomMicInfo = roomMicInfo;
        //自己在该麦位上
        if (roomQueueInfo.mChatRoomMember != null && AvRoomDataManager.get().isOwner(roomQueueInfo.mChatRoomMember.getAccount())) {
            //如果锁麦，则更新音频的状态
            if (roomMicInfo.isMicMute()) {
                // Mute wins: a muted seat always closes the local mic.
                RtcEngineManager.get().setMute(0, true);
            } else {
                // Unmuting restores the mic only if mIsNeedOpenMic is set; upMicroQueue clears
                // that flag for users with auto-mute, so their mic stays closed.
                if (AvRoomDataManager.get().mIsNeedOpenMic) {
                    RtcEngineManager.get().setMute(0, false);
                }
            }
            RtcEngineManager.get().setRole(0, 1);
        }
        // Posted for every applied seat, whether or not the local user is on it.
        noticeMicPosStateChange(roomMicInfo.getPosition(), roomQueueInfo);
    }

    /**
     * 上麦消息
     *
     * @param content
     * @param key
     */
    private synchronized void upMicroQueue(String content, String key, Map<String, Object> senderExtension) {
        //更新麦位信息
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        // An empty offer carries no member, so only the RTC role is set to 2 and the seat map is
        // untouched.
        if (TextUtils.isEmpty(content)) {
            RtcEngineManager.get().setRole(0, 2);
            return;
        }
        // Content is the member JSON that the SDK queue stores for this seat.
        JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
        if (null == jsonObject) return;
        // Same key as the seat position in AvRoomDataManager's map.
        int position = Integer.parseInt(key);
        RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(position);
        // A seat missing locally is created with an empty mic info at this position, so the offer
        // is never lost.
        if (roomQueueInfo == null) {
            RoomMicInfo roomMicInfo = new RoomMicInfo();
            roomMicInfo.setPosition(position);
            roomQueueInfo = new RoomQueueInfo(roomMicInfo, null);
            AvRoomDataManager.get().mMicQueueMemberMap.put(position, roomQueueInfo);
        }
        // Only fields present in the JSON are filled; see parseChatRoomMember.
        IMChatRoomMember member = parseChatRoomMember(jsonObject);
        if (null != senderExtension) {
            member.setExtension(senderExtension);
        }
        //同一成员只能在一个麦位上
        int size = mMicQueueMemberMap.size();
        // The account is cleared from every seat, including the target, before being placed, so
        // one member holds one seat. Example: member 5 on seat 2 offered seat 4, so seat 2 is
        // emptied and seat 4 set.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                RoomQueueInfo queueInfo = mMicQueueMemberMap.valueAt(i);
                if (queueInfo.mChatRoomMember != null && Objects.equals(queueInfo.mChatRoomMember.getAccount(), member.getAccount())) {
                    queueInfo.mChatRoomMember = null;
                }
            }
        }
        // Set after the sweep so that the sweep cannot clear the new placement.
        roomQueueInfo.mChatRoomMember = member;
        // Called with the new member's account once the seat is set.
        AvRoomDataManager.get().updatePKValue(member.getAccount());

        // Runs after placement, so it sees the new seat when the member is the local user.
        if (!AvRoomDataManager.get().isOwnerOnMic()) {
            RtcEngineManager.get().setRole(0, 2);
        }
        //如果自己上麦，则进行设置
        if (AvRoomDataManager.get().isOwner(member.getAccount())) {
            //如果锁麦，则设置固定闭麦
            if (roomQueueInfo.mRoomMicInfo.isMicMute()) {
                // Local mic state on taking a seat: a muted seat forces mute; otherwise auto-mute
                // (hasAutoMuteMic 1) mutes and clears mIsNeedOpenMic; otherwise the mic follows
                // mIsNeedOpenMic.
                RtcEngineManager.get().setMute(0, true);
            } else {
                //如果上麦自动闭麦，则设置闭麦
                if (member.getHasAutoMuteMic() == 1) {
                    // Clearing the flag keeps the mic closed if updateRoomQueueMicInfo later sees
                    // the seat unmuted.
                    RtcEngineManager.get().setMute(0, true);
                    AvRoomDataManager.get().mIsNeedOpenMic = false;
                } else {
                    // Mute is the inverse of mIsNeedOpenMic: true opens the mic, false keeps it
                    // closed.
                    RtcEngineManager.get().setMute(0, !AvRoomDataManager.get().mIsNeedOpenMic);
                }
            }
            // The local user on a seat gets RTC role 1 after the mute state is settled.
            RtcEngineManager.get().setRole(0, 1);
        }
        // Every member placed by a queue offer is marked as having gone up by itself.
        member.setUpMicSelf(true);
        // The key is parsed again for the event; it already parsed above, so this cannot throw
        // here.
        noticeUpMic(Integer.parseInt(key), member.getAccount());
    }

    /**
     * 聊天室成员离开
     *
     * @param roomId
     * @param account
     */
    private void chatRoomMemberExit(String roomId, String account) {
        // Without a room the exit is ignored; otherwise the account is removed from the member map
        // and event 35 posted.
        if (AvRoomDataManager.get().getRoomInfo() == null) {
            return;
        }
        AvRoomDataManager.get().mRoomAllMemberList.remove(account);
        noticeRoomMemberChange(false, account);
    }

    /**
     * EventBus only; in and out use event codes 34 and 35.
     */
    private void noticeRoomMemberChange(boolean isIn, String account) {
        EventBus.getDefault().post(new RoomEvent().setAccount(account).setEvent(isIn ? 34 : 35));
    }

    /**
     * The same event code 8 goes to Rx subscribers and to EventBus.
     */
    private void noticeChatMemberBlackAdd(String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(8).setAccount(account));
        EventBus.getDefault().post(new RoomEvent().setEvent(8).setAccount(account));
    }

    /**
     * Removes the member from one seat by its key string. Nothing happens for an empty key, a
     * missing seat or an empty seat.
     */
    private void downMicroQueue(String key) {
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (!TextUtils.isEmpty(key) && mMicQueueMemberMap != null) {
            // The key must be numeric; a non-numeric key throws here.
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(Integer.parseInt(key));
            if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                String account = roomQueueInfo.mChatRoomMember.getAccount();
                // The local user leaving a seat gets RTC role 2.
                if (AvRoomDataManager.get().isOwner(account)) {
                    RtcEngineManager.get().setRole(0, 2);
                }
                roomQueueInfo.mChatRoomMember = null;
                // postValue is used because this runs on the pool thread; it resets the seat's
                // charm to 0 and clears its PK value.
                roomQueueInfo.charmLiveData.postValue(0L);
                roomQueueInfo.pkValueData.postValue(null);
                noticeDownMic(key, account, false, false);
            }
        }
    }

    /**
     * Empties every occupied seat in turn, with the same role change and event per seat as
     * downMicroQueue, but without resetting charm or PK values.
     */
    private void downMicroQueueAll() {
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (mMicQueueMemberMap != null) {
            // SparseArray keys are seat positions; keyAt(i) gives the position sent with the
            // event.
            for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
                RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
                if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                    String account = roomQueueInfo.mChatRoomMember.getAccount();
                    if (AvRoomDataManager.get().isOwner(account)) {
                        RtcEngineManager.get().setRole(0, 2);
                    }
                    roomQueueInfo.mChatRoomMember = null;
                    noticeDownMic(String.valueOf(mMicQueueMemberMap.keyAt(i)), account, false, false);
                }
            }
        }
    }

    /**
     * Announces a seat left: a non-numeric position drops the event entirely. The account's remote
     * audio is muted, and for the local user the apply-mic flag is reset.
     */
    private void noticeDownMic(String micPosition, String account, boolean lockedToManager, boolean loopLock) {
        int position;
        // Integer.valueOf accepts "-1" and other signed numbers; anything else returns before any
        // event.
        try {
            position = Integer.valueOf(micPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Event 6 goes to both Rx subscribers and EventBus with account and position.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(6).setAccount(account).setMicPosition(position));
        EventBus.getDefault().post(new RoomEvent().setEvent(6).setAccount(account).setMicPosition(position));
        // The account must parse as a long, since the RTC stream is addressed by numeric uid.
        RtcEngineManager.get().muteRemoteAudioStream(Long.parseLong(account), true);
        // Clearing hasApplyMic lets the local user apply again after leaving a seat.
        if (AvRoomDataManager.get().isOwner(account)) {
            if (AvRoomDataManager.get().getRoomInfo() != null) {
                AvRoomDataManager.get().getRoomInfo().setHasApplyMic(false);
            }
        }
    }

    /**
     * Event 9 for a member on a seat, then the member's audio is pulled unless remote audio is
     * muted globally.
     */
    private void noticeUpMic(int micPosition, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(9).setMicPosition(micPosition).setAccount(account));
        EventBus.getDefault().post(new RoomEvent().setEvent(9).setMicPosition(micPosition).setAccount(account));
        //如果拉流被关闭，则不拉取其音频
        if (!RtcEngineManager.get().isRemoteMute()) {
            // While remote mute is on, new speakers stay muted until queryWholeMicQueue or another
            // unmute call runs after re-login.
            RtcEngineManager.get().muteRemoteAudioStream(Long.parseLong(account), false);
        }
        if (AvRoomDataManager.get().isOwner(account)) {
            if (AvRoomDataManager.get().getRoomInfo() != null) {
                AvRoomDataManager.get().getRoomInfo().setHasApplyMic(false);
            }
        }
    }

    /**
     * EventBus only, with the new-anchor-reward attachment.
     */
    private void noticeNewAnchorReward(NewAnchorRewardAttachment newAnchorRewardAttachment) {
        EventBus.getDefault().post(new NewAnchorRewardEvent().setNewAnchorRewardAttachment(newAnchorRewardAttachment));
    }

    /**
     * Rx only, carrying the room info passed by joinAvRoom, which may be null.
     */
    private void noticeEnterMessages(RoomInfo roomInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(1).setRoomInfo(roomInfo));
    }

    /**
     * Leaves the room before announcing, so listeners see the room already released.
     */
    public void noticeKickOutChatMember(ChatRoomKickOutEvent event, String kickAccount) {
        //退出聊天室
        exitRoom();
        //被踢出聊天室通知
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(2).setReason(event).setAccount(kickAccount));
        // Event 2 goes to both channels with the kick event as reason and the account read from
        // the kick extension.
        EventBus.getDefault().post(new RoomEvent().setEvent(2).setReason(event).setAccount(kickAccount));
    }

    /**
     * Broadcast gift messages go to Rx subscribers only, as event 1005.
     */
    public void noticeCommonGiftAllServer(ChatRoomMessage chatRoomMessage) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(1005).setChatRoomMessage(chatRoomMessage));
    }

    /**
     * Broadcast lucky-gift wins go to Rx subscribers only, as event 1003.
     */
    public void noticeLuckyGiftAllServer(ChatRoomMessage chatRoomMessage) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(1003).setChatRoomMessage(chatRoomMessage));
    }

    /**
     * Rx subscribers get event 1007 while EventBus gets a different code, 1009, for the same
     * message.
     */
    public void noticeNewTreaSureopen(ChatRoomMessage chatRoomMessage) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(1007).setChatRoomMessage(chatRoomMessage));
        EventBus.getDefault().post(new RoomEvent().setEvent(1009).setChatRoomMessage(chatRoomMessage));
    }

    /**
     * In-room lucky-gift wins (45/451) go to EventBus only, as event 1002.
     */
    private void noticeLuckyGiftWin(ChatRoomMessage chatRoomMessage) {
        EventBus.getDefault().post(new RoomEvent().setEvent(1002).setChatRoomMessage(chatRoomMessage));
    }

    /**
     * EventBus event 69 carries the public-chat switch value 0 or 1.
     */
    private void noticePublicUpdate(int publicChatSwitch) {
        EventBus.getDefault().post(new RoomEvent().setEvent(69).setPublicChatSwitch(publicChatSwitch));
    }

    /**
     * Public so that other room code can announce a stored RoomInfo the same way.
     */
    public void noticeRoomInfoUpdate(RoomInfo roomInfo) {
        EventBus.getDefault().post(new RoomEvent().setEvent(10).setRoomInfo(roomInfo));
    }

    /**
     * The invite event carries the attachment's uid, position and operator for the invited user's
     * UI.
     */
    private void noticeInviteUpMic(RoomQueueMsgAttachment roomQueueMsgAttachment) {
        EventBus.getDefault().post(new RoomEvent().setEvent(5)
                .setAccount(roomQueueMsgAttachment.uid)
                .setMicPosition(roomQueueMsgAttachment.micPosition)
                .setOperatorUid(roomQueueMsgAttachment.operatorUid));
    }

    /**
     * Event 4 with the local user's position, on both channels.
     */
    private void noticeKickDownMic(int micPosition) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(4).setMicPosition(micPosition));
        EventBus.getDefault().post(new RoomEvent().setEvent(4).setMicPosition(micPosition));
    }

    /**
     * EventBus only, carrying the updated seat object.
     */
    private void noticeMicPosStateChange(int micPosition, RoomQueueInfo roomQueueInfo) {
        EventBus.getDefault().post(new RoomEvent().setEvent(7).setMicPosition(micPosition).setRoomQueueInfo(roomQueueInfo));
    }

    /**
     * 公屏开关变化
     */
    private void dealWithPublicMessage(ChatRoomMessage message) {
        // Casts the message's attachment to RoomHtmlTextAttachment; a null attachment does
        // nothing.
        RoomHtmlTextAttachment htmlTextAttachment = (RoomHtmlTextAttachment) message.getAttachment();
        if (htmlTextAttachment == null) {
            return;
        }
        // Only seconds 0 and 1 reach here from dealChatMessage, and each is forwarded as the same
        // switch value.
        int second = htmlTextAttachment.getSecond();
        if (second == 0) {
            noticePublicUpdate(0);
        } else if (second == 1) {
            noticePublicUpdate(1);
        }
    }

    /**
     * Public so that room UI can clean the list too; subscribers learn of it through event 83.
     */
    public void allCleanMessage() {
        messages.clear();
        noticeCLeanPub();
    }

    /**
     * Event 83 on both channels.
     */
    private void noticeCLeanPub() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(83));
        EventBus.getDefault().post(new RoomEvent().setEvent(83));
    }

    /**
     * 聊天室成员进入
     *
     * @param roomId
     * @param account
     * @param extension
     */
    private void chatRoomMemberIn(long roomId, String account, Map<String, Object> extension) {
        // Starts from an empty member so that a parse failure still has a target object.
        IMChatRoomMember member = new IMChatRoomMember();
        try {
            // The "member" map is turned back into JSON and parsed, so field names must match
            // IMChatRoomMember. A null extension throws and is caught, leaving the empty member.
            HashMap o = (HashMap) extension.get("member");
            member = GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(o),
                    IMChatRoomMember.class);
        } catch (Exception e) {
            LogUtil2.e("chatRoomMemberIn", e.getMessage());
        }
        // A missing "member" key serializes as JSON null, which Gson parses to null, so nothing is
        // stored.
        if (member == null) {
            return;
        }
        member.setRoomId(roomId);
        member.setAccount(account);
        // Keyed by account, so a repeated join replaces the earlier entry.
        AvRoomDataManager.get().mRoomAllMemberList.put(account, member);
        noticeRoomMemberChange(true, account);
    }

    /**
     * Asks the server for a member's role. A non-positive roomId sends nothing and never calls the
     * callback.
     */
    public void queryRoomRole(long roomId, long targetUid,
                              RxNetClient.ResponseCallback<ServiceResult> callback) {
        if (roomId <= 0) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("roomId", roomId + "");
        params.put("targetUid", targetUid + "");
        RxNetClient.getInstance().post(UriProvider.queryRoomRole(), params, callback);
    }

    /**
     * Updates the admin list locally, sets the stored own member's role to 2 or 4 when isOwner
     * accepts the account, and announces event 11.
     */
    @SuppressLint("CheckResult")
    public void addManagerMember(String account, boolean isAdd) {
        AvRoomDataManager.get().addAdminMember(account, isAdd);
        if (AvRoomDataManager.get().isOwner(account)) {
            if (AvRoomDataManager.get().getMOwnerMember() != null) {
                // Role values 2 and 4 follow isAdd; the same value travels in the event.
                AvRoomDataManager.get().getMOwnerMember().setRoleType(isAdd ? 2 : 4);
            }
        }
        noticeManagerChange(true, account, isAdd ? 2 : 4);
    }

    /**
     * Removes the account from the managers and announces event 12 with role 3; the stored own
     * member's role is not changed here.
     */
    @SuppressLint("CheckResult")
    public void removeManagerMember(String account) {
        AvRoomDataManager.get().removeManagerMember(account);
        noticeManagerChange(false, account, 3);
    }

    /**
     * Same event on both channels: 11 when isAdd, otherwise 12.
     */
    public void noticeManagerChange(boolean isAdd, String account, int roleType) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(isAdd ? 11 : 12)
                .setAccount(account).setRoleType(roleType));
        EventBus.getDefault().post(new RoomEvent().setEvent(isAdd ? 11 : 12)
                .setAccount(account).setRoleType(roleType));
    }

    /**
     * 获取聊天室麦位队列
     *
     * @param roomId 聊天室id
     */
    public Single<List<Entry<String, String>>> queryRoomMicInfoV2(String roomId) {
        // Wraps the SDK queue fetch in a Single. A failure code becomes a Throwable whose message
        // is the code; results arrive on the main thread.
        return Single.<List<Entry<String, String>>>create(emitter ->
                NIMChatRoomSDK.getChatRoomService().fetchQueue(roomId)
                        .setCallback(new RequestCallback<List<Entry<String, String>>>() {
                            @Override
                            public void onSuccess(List<Entry<String, String>> param) {
                                emitter.onSuccess(param);
                            }

                            @Override
                            public void onFailed(int code) {
                                // The code is kept as text so callers can read it from
                                // getMessage().
                                emitter.onError(new Throwable(String.valueOf(code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        })).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Builds a member from the seat JSON, copying only the keys present. A uid sets both uid and
     * the string account. Example: {"uid":42,"nick":"a"} gives uid 42, account "42", nick "a", and
     * defaults elsewhere.
     */
    private IMChatRoomMember parseChatRoomMember(JsonObject object) {
        IMChatRoomMember member = new IMChatRoomMember();
        // Without "uid" the account stays unset, and later account comparisons and parseLong calls
        // see that unset value.
        if (object.has("uid")) {
            long uid = object.get("uid").getAsLong();
            member.setUid(uid);
            member.setAccount(String.valueOf(uid));
        }
        if (object.has("appNoStr")) {
            member.setAppNoStr(object.get("appNoStr").getAsString());
        }
        if (object.has("nick")) {
            member.setNick(object.get("nick").getAsString());
        }
        if (object.has("avatar")) {
            member.setAvatar(object.get("avatar").getAsString());
        }
        if (object.has("gender")) {
            member.setGender(object.get("gender").getAsInt());
        }
        if (object.has("countryIcon")) {
            member.setCountryIcon(object.get("countryIcon").getAsString());
        }
        if (object.has("roleType")) {
            member.setRoleType(object.get("roleType").getAsInt());
        }
        if (object.has("headWearUrl")) {
            member.setHeadWearUrl(object.get("headWearUrl").getAsString());
        }
        if (object.has("headWearPic")) {
            member.setHeadWearPic(object.get("headWearPic").getAsString());
        }
        // vipInfo is round-tripped through Gson to map the nested object into VipInfo.
        if (object.has("vipInfo")) {
            member.setVipInfo(GsonFactory.getSingletonGson().fromJson(
                    GsonFactory.getSingletonGson().toJson(object.get("vipInfo").getAsJsonObject()),
                    VipInfo.class));
        }
        if (object.has("roomSuperAdmin")) {
            member.setRoomSuperAdmin(object.get("roomSuperAdmin").getAsBoolean());
        }

        if (object.has("chatBubbleUrl")) {
            member.setChatBubbleUrl(object.get("chatBubbleUrl").getAsString());
        }
        if (object.has("soundWaveUrl")) {
            member.setSoundWaveUrl(object.get("soundWaveUrl").getAsString());
        }
        if (object.has("hideLevelSwitch")) {
            member.setHideLevelSwitch(object.get("hideLevelSwitch").getAsInt());
        }
        if (object.has("charmLevelHidePic")) {
            member.setCharmLevelHidePic(object.get("charmLevelHidePic").getAsString());
        }
        if (object.has("experLevelHidePic")) {
            member.setExperLevelHidePic(object.get("experLevelHidePic").getAsString());
        }
        if (object.has("hasAutoMuteMic")) {
            member.setHasAutoMuteMic(object.get("hasAutoMuteMic").getAsInt());
        }
        if (object.has("svipLevel")) {
            member.setSvipLevel(object.get("svipLevel").getAsInt());
        }
        if (object.has("changeVoice")) {
            member.setChangeVoice(object.get("changeVoice").getAsBoolean());
        }
        if (object.has("upMicAnimation")) {
            member.setUpMicAnimation(object.get("upMicAnimation").getAsInt());
        }
        return member;
    }

    /**
     * 注册踢出通知
     */
    private void registerKickOutEvent() {
        // Kick-outs for another room are ignored. Otherwise the kicking account is read from the
        // event extension when present.
        Observer<ChatRoomKickOutEvent> observer = (ChatRoomKickOutEvent event) -> {
            //踢人退出聊天室通知
            if (filterAnotherChatRoom(event)) {
                return;
            }
            final Map<String, Object> extension = event.getExtension();
            // noticeKickOutChatMember exits the room before the events go out.
            noticeKickOutChatMember(event, extension != null ? (String) extension.get("account") : null);
            // Released after the events, so release runs after the listeners have been called.
            AvRoomDataManager.get().release();
        };
        // Registered once from the constructor; the true flag registers rather than unregisters.
        NIMChatRoomSDK.getChatRoomServiceObserve().observeKickOutEvent(observer, true);
    }

    /**
     * 注册聊天室在线状态变化
     */
    private void registerOnlineStatusChange() {
        // Each status change is handled on the SDK callback thread; no thread hop is made here.
        Observer<ChatRoomStatusChangeData> observer = (ChatRoomStatusChangeData chatRoomStatusChangeData) ->
                dealChatRoomOnlineStatus(chatRoomStatusChangeData);
        // Registration happens once, with the singleton.
        NIMChatRoomSDK.getChatRoomServiceObserve().observeOnlineStatus(observer, true);
    }

    /**
     * Status machine: UNLOGIN and NET_BROKEN mute remote audio and cache the local seat; LOGINED
     * after either re-queries the mic queue and then room info. UNLOGIN with certain enter error
     * codes exits the room.
     */
    private void dealChatRoomOnlineStatus(ChatRoomStatusChangeData chatRoomStatusChangeData) {
        // Status from another room is ignored.
        if (filterAnotherChatRoom(chatRoomStatusChangeData)) {
            return;
        }
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        final StatusCode status = chatRoomStatusChangeData.status;
        // CONNECTING and LOGINING only log.
        if (status == StatusCode.CONNECTING) {
            //"正在连接..."
            LogUtil2.i(TAG, "连接中...");
        } else if (status == StatusCode.UNLOGIN) {
            //"未登录..."
            LogUtil2.e(TAG, "聊天室在线状态变为UNLOGIN！");
            // Recorded so that the next LOGINED knows a re-query is needed.
            nimRoomStatus = StatusCode.UNLOGIN;
            // Remote audio stays muted until LOGINED turns it back on.
            RtcEngineManager.get().setRemoteMute(true);
            // On mic, the seat is copied so that it survives seat resets during reconnect.
            if (AvRoomDataManager.get().isOnMic(uid)) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
                if (roomQueueInfo != null) {
                    // A new RoomQueueInfo holds the same mic info and member objects as the seat.
                    mCacheRoomQueueInfo = new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
                } else {
                    // On mic but with no seat found, the error code check below is skipped.
                    return;
                }
            }
            // The SDK reports why entering this room failed; the listed codes end the session.
            int errorCode = NIMChatRoomSDK.getChatRoomService().getEnterErrorCode(chatRoomStatusChangeData.roomId);
            LogUtil2.e(TAG, "聊天室状态异常！errorCode=" + errorCode);
            // These six codes lead to a toast, exitRoom and event 20 on both channels; any other
            // code leaves the room open for the SDK to retry.
            if (errorCode == 403 || errorCode == 404 || errorCode == 414
                    || errorCode == 13001 || errorCode == 13002 || errorCode == 13003) {
                // 需要给与提示
                if (errorCode == 13003) {
                    // 13003 gets the room-forbidden text; the other listed codes show the raw
                    // code.
                    SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(AppResources.room_forbid_tips));
                } else {
                    SingleToast.showLong("chatroom connect fail code:" + errorCode);
                }
                // Exit runs before event 20 is sent, so listeners see a released room.
                exitRoom();
                getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
                EventBus.getDefault().post(new RoomEvent().setEvent(20));
            }
        } else if (status == StatusCode.LOGINING) {
            //"登录中..."
            LogUtil2.i(TAG, "登录中...");
        } else if (status == StatusCode.LOGINED) {
            //"已经登录"
            LogUtil2.i(TAG, "云信聊天室已登录成功");
            // Only a LOGINED that follows NET_BROKEN or UNLOGIN re-queries the queue; a first
            // login does not.
            boolean needReqQueueInfo = false;
            if (nimRoomStatus == StatusCode.NET_BROKEN || nimRoomStatus == StatusCode.UNLOGIN) {
                needReqQueueInfo = true;
            }
            // The status is set before the throttle check, so a re-login skipped by the throttle
            // is not retried on a later LOGINED.
            nimRoomStatus = StatusCode.LOGINED;
            // Remote audio resumes on login, before the queue re-query finishes.
            RtcEngineManager.get().setRemoteMute(false);
            long reConnectTime = System.currentTimeMillis();
            // At most one re-query per 2000 ms. Example: last query at 9000 ms; a LOGINED at 10500
            // is skipped (1500 < 2000), one at 11000 runs.
            if (reConnectTime - queryAllMicTime >= 2 * 1000 && needReqQueueInfo) {
                RequestParams.refresh();
                // Stored before subscribing, so a second LOGINED during the query is throttled.
                queryAllMicTime = reConnectTime;
                // isReLogin is always true inside this branch. So noticeImNetReLogin runs once, on
                // success or on error.
                final boolean isReLogin = needReqQueueInfo;
                // isSleep true adds a one-second delay before the queue fetch result is used.
                queryWholeMicQueue(chatRoomStatusChangeData.roomId, true)
                        .subscribe(new SingleObserver<SparseArray<RoomQueueInfo>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SparseArray<RoomQueueInfo> roomQueueInfoList) {
                                LogUtil2.i(TAG, "断网重连获取队列信息成功....");
                                // Success and error both lead to noticeImNetReLogin, which reloads
                                // room info from the server.
                                noticeImNetReLogin(mCacheRoomQueueInfo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isReLogin) {
                                    noticeImNetReLogin(mCacheRoomQueueInfo);
                                }
                            }
                        });
            }
        } else if (status.wontAutoLogin()) {
            // Statuses that the SDK will not log back in from only log here; no exit happens.
            LogUtil2.i(TAG, "需要重新登录（被踢或验证信息错误）...");
        } else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
            //"网络断开"
            LogUtil2.i(TAG, "网络断开...");
            // Same handling as UNLOGIN except that no error code check or exit happens.
            nimRoomStatus = StatusCode.NET_BROKEN;
            RtcEngineManager.get().setRemoteMute(true);
            // The cached seat is replaced only when one is found; otherwise the previous cache
            // stays.
            if (AvRoomDataManager.get().isOnMic(uid)) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
                if (roomQueueInfo != null) {
                    mCacheRoomQueueInfo = new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
                }
            }
        }
    }

    /**
     * 注册自定义消息通知
     */
    private void registerCustomNotification() {
        // Custom notifications are handed to the single pool, sharing the thread used for room
        // messages.
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification((notification) -> {
                    try {
                        // The catch guards only the hand-off; errors inside dealCustomNotification
                        // run on the pool and are not caught here.
                        ThreadUtils.getSinglePool().execute(() -> dealCustomNotification(notification));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, true);
    }

    /**
     * 自定义消息通知处理
     *
     * @param notification
     */
    public void dealCustomNotification(CustomNotification notification) {
        // Parses the notification's JSON and dispatches on first and second: 106 anchor reward,
        // 108 log upload, 116 silent block, 109 first charge, 110 free gift, 118 family changes.
        if (notification == null) {
            return;
        }
        String content = notification.getContent();
        LogUtil2.i(TAG, "dealCustomNotification:" + content);
        // Content must be a JSON object; fastjson throws on other text, and null content gives a
        // null object.
        com.alibaba.fastjson.JSONObject baseCustom = JSON.parseObject(content);
        // getIntValue returns 0 for a missing key, which falls to default.
        int first = baseCustom.getIntValue("first");
        switch (first) {
            case 106:
                // The reward attachment is filled from "data" and announced only for second 1061.
                NewAnchorRewardAttachment customAttachment = new NewAnchorRewardAttachment(
                        baseCustom.getIntValue("first"),
                        baseCustom.getIntValue("second"));
                customAttachment.fromJson(baseCustom.getJSONObject("data"));
                // Other seconds under 106 are parsed but not announced.
                if (customAttachment.getSecond() == 1061) {
                    noticeNewAnchorReward(customAttachment);
                }
                break;
            case 108:
                // Second 1081 uploads logs once; a request arriving during an upload is ignored.
                if (baseCustom.getIntValue("second") == 1081) {
                    // finishUpload runs only on success; the -1 argument is passed through to
                    // uploadLog.
                    if (!LogModel.isUploading) {
                        logModel.uploadLog(new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                logModel.finishUpload();
                            }
                        }, -1);
                    }
                }
                break;
            case 116:
                // Second 1161 applies a silent block to the cached login user only when the uid in
                // data matches.
                if (baseCustom.getIntValue("second") == 1161) {
                    // Without a cached login user the whole method returns, ignoring the
                    // notification.
                    UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
                    if (userInfo == null) {
                        return;
                    }
                    com.alibaba.fastjson.JSONObject jsonObject = baseCustom.getJSONObject("data");
                    // Status greater than 0 silences the RTC engine. Example: status 1 gives
                    // setSilence(true), status 0 gives setSilence(false).
                    if (jsonObject.getLongValue("uid") == userInfo.getUid()) {
                        userInfo.setSilentBlock(jsonObject.getIntValue("status"));
                        RtcEngineManager.get().setSilence(
                                (jsonObject.getIntValue("status") > 0));
                    }
                }
                break;
            case 109:
                // First-charge events: 1091 success and 1092 done, each parsed from data and
                // posted to EventBus.
                int second = baseCustom.getIntValue("second");
                switch (second) {
                    case 1091:
                        FirstChargeSuccessAttachment firstChargeSuccessAttachment = new FirstChargeSuccessAttachment();
                        firstChargeSuccessAttachment.fromJson(baseCustom.getJSONObject("data"));
                        EventBus.getDefault().post(new FirstChargeEvent().setFirstChargeSuccessAttachment(firstChargeSuccessAttachment));
                        break;
                    case 1092:
                        FirstChargeDoneAttachment firstChargeDoneAttachment = new FirstChargeDoneAttachment();
                        firstChargeDoneAttachment.fromJson(baseCustom.getJSONObject("data"));
                        EventBus.getDefault().post(new FirstChargeEvent().setFirstChargeDoneAttachment(firstChargeDoneAttachment));
                        break;
                    default:
                        break;
                }
                break;
            case 110:
                //免费礼物更新
                if (baseCustom.getIntValue("second") == 1101) {
                    // The update and red-dot flag are stored on AvRoomDataManager before the
                    // event, so screens opened later still see them.
                    FreeGiftUpdateAttachment freeGiftUpdateAttachment = new FreeGiftUpdateAttachment();
                    freeGiftUpdateAttachment.fromJson(baseCustom.getJSONObject("data"));
                    AvRoomDataManager.get().freeGiftUpdateAttachment = freeGiftUpdateAttachment;
                    AvRoomDataManager.get().showFreeGiftRedDot = true;
                    EventBus.getDefault().post(new FreeGiftEvent().setFreeGiftUpdateAttachment(freeGiftUpdateAttachment).setShowRedDot(true));
                }
                break;
            case 118:
                // 家族踢出或退出 - 更新家族信息
                long familyId = baseCustom.getJSONObject("data").getLongValue("familyId");
                // familyId is read before checking second, so "data" must be present for every 118
                // notification.
                int familySecond = baseCustom.getIntValue("second");
                if (familySecond == 1181) {
                    // Both family cases clear team unread counts before posting the family event.
                    NIMClient.getService(MsgService.class).clearUnreadCount(SessionTypeEnum.Team);
                    EventBus.getDefault().post(new FamilyEvent(FamilyEvent.EVENT_FAMILY_DISBAND).setFamilyId(familyId));
                } else if (familySecond == 1182) {
                    NIMClient.getService(MsgService.class).clearUnreadCount(SessionTypeEnum.Team);
                    EventBus.getDefault().post(new FamilyEvent(FamilyEvent.EVENT_FAMILY_KICKOUT).setFamilyId(familyId));
                }
                break;
            default:
                break;
        }
    }

    private void registerAllServerMessage() {

        // Broadcast messages go to the same single pool as room messages.
        NIMSDK.getMsgServiceObserve().observeBroadcastMessage(message -> {
            try {
                ThreadUtils.getSinglePool().execute(() -> dealAllServerMessage(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, true);
    }

    /**
     * 全服广播消息处理
     *
     * @param broadcastMessage
     */
    public void dealAllServerMessage(BroadcastMessage broadcastMessage) {
        // Turns server-wide broadcasts into locally built chat-room messages for gift (14) and
        // lucky-gift (45/452) banners, suppressed when InitModel's giftPushStrategy is set.
        if (broadcastMessage == null) {
            return;
        }
        String content = broadcastMessage.getContent();
        LogUtil2.d(TAG, "dealAllServerMessage:" + content);
        // Outer JSON holds roomId and a "custom" payload.
        com.alibaba.fastjson.JSONObject baseCustom = JSON.parseObject(content);
        // String.valueOf lets "custom" be either a nested object or a JSON string; both parse to
        // the same object.
        com.alibaba.fastjson.JSONObject custom = JSON.parseObject(String.valueOf(baseCustom.get("custom")));
        IMCustomAttachment customAttachment;
        // The cast expects an Integer "first"; a missing key unboxes null and throws.
        switch ((Integer) custom.get("first")) {
            case 14:
                // Gift banners are built only when giftPushStrategy is false.
                if (!InitModel.get().giftPushStrategy) {
                    //如果是礼物消息
                    customAttachment = new GiftAttachment((Integer) custom.get("first"), (Integer) custom.get("second"));
                    customAttachment.fromJson(custom.getJSONObject("data"));
                    // The message is built locally with the broadcast's roomId and is not sent; it
                    // only feeds the Rx event.
                    ChatRoomMessage chatRoomCustomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                            String.valueOf(baseCustom.get("roomId")), customAttachment);
                    noticeCommonGiftAllServer(chatRoomCustomMessage);
                }
                break;
            case 45:
                //幸运礼物中奖处理
                customAttachment = new NewLuckyGiftAttachment((Integer) custom.get("first"), (Integer) custom.get("second"));
                // The lucky-gift attachment is parsed before the strategy check, which then also
                // requires second 452.
                customAttachment.fromJson(custom.getJSONObject("data"));
                // Both conditions must hold; other seconds are parsed and dropped.
                if (!InitModel.get().giftPushStrategy && customAttachment.getSecond() == 452) {
                    ChatRoomMessage chatRoomCustomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                            String.valueOf(baseCustom.get("roomId")), customAttachment);
                    noticeLuckyGiftAllServer(chatRoomCustomMessage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 动态注册消息拦截器
     */
    private void registerMessageFilter() {
        // IM (non chat room) filter: returning true asks the SDK to ignore the message.
        // Notification messages without an attachment are ignored; everything else is kept.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(message -> {
            switch (message.getMsgType()) {
                case notification:
                    NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
                    // Only a null attachment is ignored; notification content is not checked
                    // further.
                    if (null == attachment) {
                        return true;
                    }
                    break;
                case custom:
                    IMCustomAttachment customAttachment = null;
                    long clearSwitch = 0;
                    // For protobuf gifts, the target uid is read for the private gift event; for
                    // other attachments it stays 0.
                    if (message.getAttachment() instanceof ProtobufGiftAttachment) {
                        ProtobufGiftAttachment pgg = (ProtobufGiftAttachment) message.getAttachment();
                        customAttachment = new GiftAttachment(pgg.getFirst(), pgg.getSecond());
                        ((GiftAttachment) customAttachment).setUid(pgg.getUid() + "");
                        ((GiftAttachment) customAttachment).setGiftRecieveInfo(pgg.getGiftRecieveInfo());
                        // clearSwitch holds a target uid here, passed to PrivateChatGiftEvent.
                        clearSwitch = ((GiftAttachment) customAttachment).getGiftRecieveInfo().getTargetUid();
                    } else {
                        customAttachment = (IMCustomAttachment) message.getAttachment();
                    }
                    // Custom messages with no attachment are kept; the filter ignores only
                    // notifications.
                    if (customAttachment == null) {
                        break;
                    }
                    int showShit = customAttachment.getSecond();
                    // 104/1043 posts a private gift event and still keeps the message by returning
                    // false.
                    if (customAttachment.getFirst() == 104 && showShit == 1043) {
                        EventBus.getDefault().post(new PrivateChatGiftEvent().onReceiveGift(clearSwitch, message));
                        return false;
                    }
                    break;
                default:
                    break;
            }
            // Default: keep every message type not handled above.
            return false;
        });
    }

    /**
     * Type-1 tip with the first-join string, used only when the list is empty.
     */
    private PublicChatMultiItemEntry getFirstMessageContent(String sessionId) {
        String tips = BasicConfig.INSTANCE.getAppContext().getString(AppResources.chat_msg_room_first_enter_tips);
        PublicChatMultiItemEntry itemEntry = new PublicChatMultiItemEntry();
        itemEntry.setItemType(1);
        itemEntry.roomId = AccountUtils.toLong(sessionId);
        itemEntry.content = tips;
        return itemEntry;
    }

    /**
     * 房间公告作为提示消息
     */
    private PublicChatMultiItemEntry getRoomPromptContent() {
        // Returns null without a room or with an empty description, and the caller then adds only
        // the welcome tip.
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        // TextUtils.isEmpty treats null and "" alike, so both skip the prompt.
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.getRoomDesc())) {
            return null;
        }
        PublicChatMultiItemEntry itemEntry = new PublicChatMultiItemEntry();
        itemEntry.setItemType(1);
        itemEntry.roomId = roomInfo.getRoomId();
        itemEntry.content = roomInfo.getRoomDesc();
        return itemEntry;
    }

    /**
     * Converts, filters, stores, trims and publishes one message. Returns false for null or for a
     * hidden message, true otherwise.
     */
    public boolean addMessages(ChatRoomMessage message) {
        if (null != message) {

            // Conversion runs before filtering, since silentBlock and senderUid are filled during
            // conversion.
            PublicChatMultiItemEntry publicChatMultiItemEntry = changeToPublicChatItem(message);
            //被禁言的发送者的文本和图片消息，除自己外不显示

            if (publicChatMultiItemEntry.silentBlock > 0 && publicChatMultiItemEntry.senderUid != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                // Only text (2) and picture (3) items are hidden. Example: silentBlock 1, sender
                // 8, local uid 5, text, so it returns false; the same message sent by uid 5 is
                // kept.
                if (publicChatMultiItemEntry.getItemType() == 2 || publicChatMultiItemEntry.getItemType() == 3) {
                    return false;
                }
            }
            // Add, trim and publish in this order, so subscribers never receive an item that was
            // trimmed in the same call.
            messages.add(publicChatMultiItemEntry);
            limitMessageMaxCount();
            noticeReceiverMessage(publicChatMultiItemEntry);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes at most one head entry per call, which keeps the list at the limit when it grows by
     * one per add.
     */
    private void limitMessageMaxCount() {
        // Strictly greater, so exactly 120 entries stay untouched.
        if (messages.size() > MESSAGE_COUNT_LOCAL_LIMIT){
            messages.remove(0);
        }
    }

    /**
     * Clears the list and the cached seat, and calls removeCallbacks(null) on the handler.
     */
    public void clear() {
        messages.clear();
        // Called with null; what that removes is decided by RunnableHandler.
        handler.removeCallbacks(null);
        // Dropping the cached seat means a later reconnect passes null to noticeImNetReLogin.
        mCacheRoomQueueInfo = null;
    }

    /**
     * Internal accessor to the shared subject used for publishing.
     */
    private PublishSubject<PublicChatMultiItemEntry> getChatRoomMsgPublisher() {
        return msgProcessor;
    }

    /**
     * Subscribers receive only entries added after they subscribe, since a PublishSubject does not
     * replay; history must be read from messages.
     */
    public Flowable<PublicChatMultiItemEntry> getChatRoomMsgFlowable() {
        // BUFFER keeps every entry when a subscriber falls behind; hide stops callers from casting
        // back to the subject; delivery is on the main thread.
        return getChatRoomMsgPublisher().toFlowable(BackpressureStrategy.BUFFER)
                .hide()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房间内消息通知
     */
    private void noticeReceiverMessage(PublicChatMultiItemEntry publicChatMultiItemEntry) {
        // Emitted on the calling thread, often the single pool; Flowable subscribers are switched
        // to the main thread.
        getChatRoomMsgPublisher().onNext(publicChatMultiItemEntry);
    }

    /**
     * Subscribes a consumer to room events; the Disposable is handed to iLifeCycle when one is
     * given.
     */
    public void subscribeChatRoomEventObservable(Consumer<RoomEvent> consumer, BaseActivityListener iLifeCycle) {
        Disposable disposable = getRoomEventFlowable()
                .subscribe(consumer);
        // With a null iLifeCycle the Disposable is not kept anywhere by this method.
        if (iLifeCycle != null) {
            iLifeCycle.addDisposable(disposable);
        }
    }

    /**
     * Exposes the raw subject, so callers can both emit and subscribe.
     */
    public PublishSubject<RoomEvent> getChatRoomEventObservable() {
        return roomProcessor;
    }

    /**
     * Same wrapping as the message Flowable: buffered, hidden, delivered on the main thread.
     */
    public Flowable<RoomEvent> getRoomEventFlowable() {
        return getChatRoomEventObservable()
                .toFlowable(BackpressureStrategy.BUFFER)
                .hide()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Without an own member a new empty member is returned; it is not stored, so changes to it are
     * lost.
     */
    public IMChatRoomMember getCurrentChatMember() {
        if (AvRoomDataManager.get().getMOwnerMember() == null) {
            // Callers get a non-null member either way.
            return new IMChatRoomMember();
        }
        return AvRoomDataManager.get().getMOwnerMember();
    }

    /**
     * Base request params with roomId, uid and ticket, or null when there is no room.
     */
    public Map<String, String> getImDefaultParamsMap() {
        Map<String, String> params = RequestParams.create();
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        // The freshly created params map is discarded in this case.
        if (roomInfo == null) {
            return null;
        }
        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
        long currentUid = authCore.getCurrentUid();
        String ticket = authCore.getTicket();
        params.put("roomId", roomInfo.getRoomId() + "");
        params.put("uid", currentUid + "");
        params.put("ticket", ticket);
        return params;
    }

    /**
     * No room info is treated as not being in a room.
     */
    public boolean isExitRoom() {
        return AvRoomDataManager.get().getRoomInfo() == null;
    }

    /**
     * 发送聊天室消息
     *
     * @param chatRoomMessage 自定义消息
     */
    public Single<ChatRoomMessage> sendChatRoomMessage(ChatRoomMessage chatRoomMessage, boolean resend) {
        // Null is rejected at call time with an exception, not through the returned Single.
        if (chatRoomMessage == null) {
            throw new IllegalArgumentException("ChatRoomMessage can't be null!");
        }
        // Both lists are created once per call and filled when the Single is subscribed, so each
        // returned Single is meant to be subscribed once; a second subscription adds to the same
        // lists.
        List<String> unCachedMemberIdList = new ArrayList<>();
        List<IMChatRoomMember> chatRoomMembersList = new ArrayList<>();
        // Step 1 on io: collects the sender's member and, for custom messages, the members on
        // seats. Accounts without usable data are remembered for a fetch.
        return Single.<List<IMChatRoomMember>>create(emitter -> {
            // The sender is looked up in AvRoomDataManager's member cache by from-account.
            IMChatRoomMember member = AvRoomDataManager.get().getChatRoomMember(chatRoomMessage.getFromAccount());
            if (member != null) {
                // Cached user info, when present, overwrites profile, level, VIP, bubble and
                // silent-block fields on the sender member.
                UserInfo cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(AccountUtils.toLong(chatRoomMessage.getFromAccount()));
                if (cacheUserInfoByUid != null) {
                    member.setAvatar(cacheUserInfoByUid.getAvatar());
                    member.setNick(cacheUserInfoByUid.getNick());
                    member.setExperLevel(cacheUserInfoByUid.getExperLevel());
                    member.setExperLevelUrl(cacheUserInfoByUid.getExperLevelPic());
                    member.setCharmLevel(cacheUserInfoByUid.getCharmLevel());
                    member.setCharmLevelUrl(cacheUserInfoByUid.getCharmLevelPic());
                    member.setVipInfo(cacheUserInfoByUid.getVipInfo());
                    member.setChatBubbleUrl(cacheUserInfoByUid.getChatBubbleUrl());
                    member.setHideLevelSwitch(cacheUserInfoByUid.getHideLevelSwitch());
                    member.setCharmLevelHidePic(cacheUserInfoByUid.getCharmLevelHidePic());
                    member.setExperLevelHidePic(cacheUserInfoByUid.getExperLevelHidePic());
                    // Room membership flags come from the stored room member, not from the user
                    // cache.
                    if (AvRoomDataManager.get().getRoomInfo() != null && AvRoomDataManager.get().getRoomInfo().getMember() != null) {
                        member.setAttentionRoomFlag(AvRoomDataManager.get().getRoomInfo().getMember().isAttentionRoomFlag());
                        member.setJoinRoomMemberFlag(AvRoomDataManager.get().getRoomInfo().getMember().isJoinRoomMemberFlag());
                        member.setMemberLevelInfo(AvRoomDataManager.get().getRoomInfo().getMember().getMemberLevelInfo());
                    }
                    member.setSvipLevel(cacheUserInfoByUid.getSvipLevel());
                    member.setSilentBlock(cacheUserInfoByUid.getSilentBlock());
                }
                chatRoomMembersList.add(member);
            } else {
                // An uncached sender is only listed for fetching; it contributes no member in step
                // 1.
                unCachedMemberIdList.add(chatRoomMessage.getFromAccount());
            }
            // Custom messages also carry seat members. Members with an extension are used
            // directly, others are listed for fetching.
            if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
                SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
                for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
                    RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(mMicQueueMemberMap.keyAt(i));
                    if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                        // A seat member without an extension is treated as incomplete and fetched
                        // instead.
                        if (roomQueueInfo.mChatRoomMember.getExtension() != null) {
                            chatRoomMembersList.add(roomQueueInfo.mChatRoomMember);
                        } else {
                            unCachedMemberIdList.add(roomQueueInfo.mChatRoomMember.getAccount());
                        }
                    }
                }
            }
            // Emits the shared list itself, so later steps work on the same object.
            emitter.onSuccess(chatRoomMembersList);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(data -> {
                    // Members are fetched only when nothing was collected at all. Example: sender
                    // cached and two seat members lacking extensions, so data is non-empty and no
                    // fetch is made.
                    if (!unCachedMemberIdList.isEmpty() && data.isEmpty()) {
                        return fetchRoomMembersByIds(unCachedMemberIdList);
                    }
                    return Single.just(data);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(data -> {
                    // Without a fetch, data is this same list, so its entries are appended again;
                    // after a fetch the fetched members are added.
                    chatRoomMembersList.addAll(data);
                    Map<String, Object> map = new HashMap<>();
                    // Each member matching the sender is stored under "member", as a HashMap from
                    // a Gson round trip, with the last match winning.
                    for (int i = 0; i < chatRoomMembersList.size(); i++) {
                        if (Objects.equals(chatRoomMessage.getFromAccount(), chatRoomMembersList.get(i).getAccount())) {
                            map.put("member", GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(chatRoomMembersList.get(i)),
                                    new TypeToken<HashMap<String, Object>>() {
                                    }.getType()));
                        }
                    }
                    // Copies the at-user list, barrage flag and gold number from the local
                    // extension into the map, so receivers can read them remotely.
                    if (chatRoomMessage.getLocalExtension() != null) {
                        if (chatRoomMessage.getLocalExtension().get("atUserLists") != null) {
                            map.put("atUserLists", chatRoomMessage.getLocalExtension().get("atUserLists"));
                        }
                        if (chatRoomMessage.getLocalExtension().get("barrageMsg") != null) {
                            map.put("barrageMsg", chatRoomMessage.getLocalExtension().get("barrageMsg"));
                        }
                        if (chatRoomMessage.getLocalExtension().get("goldNumber") != null) {
                            map.put("goldNumber", chatRoomMessage.getLocalExtension().get("goldNumber"));
                        }
                    }
                    // Replaces any remote extension previously set on the message.
                    chatRoomMessage.setRemoteExtension(map);

                    // Sends through the SDK; success emits the same message, failure codes become
                    // an Exception with text "errCode: <code>".
                    return Single.<ChatRoomMessage>create(emitter -> NIMChatRoomSDK.getChatRoomService().sendMessage(chatRoomMessage,
                                    resend)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                    emitter.onSuccess(chatRoomMessage);
                                }

                                @Override
                                public void onFailed(int code) {
                                    // The code is kept in the message text, since the Exception
                                    // carries no separate field for it.
                                    emitter.onError(new Exception("errCode: " + code));
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    emitter.onError(exception);
                                }
                            }));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable ->
                        LogUtil2.e(TAG, "发送云信自定义消息失败:" + throwable.getMessage()));
    }

    /**
     * 发送自定义通知
     */
    public Single<CustomNotification> sendCustomNotification(CustomNotification notification) {
        // Wraps the SDK send in a Single that emits the same notification on success. It is
        // subscribed and observed on the main thread.
        return Single.<CustomNotification>create(emitter ->
                NIMClient.getService(MsgService.class).sendCustomNotification(notification)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                emitter.onSuccess(notification);
                            }

                            @Override
                            public void onFailed(int code) {
                                emitter.onError(new Throwable("sendCustomNotification-failed, code=" + code));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        })).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 根据accounts获取指定聊天室内的聊天室成员
     *
     * @param accounts 成员账号，不能为空
     */
    public Single<List<IMChatRoomMember>> fetchRoomMembersByIds(List<String> accounts) {
        // Fetches SDK members for the accounts in the current room and wraps each as an
        // IMChatRoomMember.
        return Single.<List<IMChatRoomMember>>create(emitter -> {
            RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
            // No room, null or empty accounts fail the Single, so callers must send at least one
            // account.
            if (roomInfo == null || accounts == null || accounts.isEmpty()) {
                emitter.onError(new IllegalArgumentException("RoomInfo is null or accounts is null"));
                return;
            }
            // The current room ID is taken from AvRoomDataManager, not passed by the caller.
            NIMChatRoomSDK.getChatRoomService().fetchRoomMembersByIds(String.valueOf(roomInfo.getRoomId()), accounts)
                    .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> chatRoomMembers) {
                            List<IMChatRoomMember> roomMemberList = new ArrayList<>();
                            for (int i = 0; i < chatRoomMembers.size(); i++) {
                                ChatRoomMember member = chatRoomMembers.get(i);
                                // Order follows the SDK result, which may differ from the
                                // requested order.
                                roomMemberList.add(new IMChatRoomMember(member));
                            }
                            emitter.onSuccess(roomMemberList);
                        }

                        @Override
                        public void onFailed(int i) {
                            emitter.onError(new Exception("errCode: " + i));
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            emitter.onError(throwable);
                        }
                    });
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取全量麦上成员
     *
     * @return
     */
    public Single<SparseArray<RoomQueueInfo>> queryWholeMicQueue(String roomId, boolean isSleep) {
        // Fetches the SDK queue, resets seats, and fills each seat from its queue entry; returns
        // AvRoomDataManager's seat map.
        LogUtil2.i("queryWholeMicQueue", "开始查询麦序信息...");
        Single<List<Entry<String, String>>> listObservable = queryRoomMicInfoV2(roomId);
        Single<List<Entry<String, String>>> aSwitch = listObservable;
        // Reconnect callers pass true to wait one second after the fetch before seats are touched.
        if (isSleep) {
            aSwitch = listObservable
                    .observeOn(Schedulers.computation())
                    .delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // The steps below run on the main thread, where the seat map is reset and rebuilt.
        return aSwitch.observeOn(AndroidSchedulers.mainThread())
                .flatMap(queueInfo -> {
                    // An empty queue resets every seat and returns the emptied map.
                    if (ListUtils.isEmpty(queueInfo)) {
                        AvRoomDataManager.get().resetMicMembers();
                        return Single.just(AvRoomDataManager.get().mMicQueueMemberMap);
                    }
                    // uids are collected only to fetch members; entries without a uid are skipped.
                    List<String> roomMicAccounts = new ArrayList<>();
                    for (Entry<String, String> entry : queueInfo) {
                        JsonObject object = new JsonParser().parse(entry.value).getAsJsonObject();
                        if (object != null && object.has("uid")) {
                            roomMicAccounts.add(String.valueOf(object.get("uid").getAsInt()));
                        }
                    }
                    // zip waits for the member fetch. If no entry had a uid, fetchRoomMembersByIds
                    // fails, and the whole Single fails.
                    return Single.zip(Single.just(queueInfo), fetchRoomMembersByIds(roomMicAccounts),
                            (entries, roomMembers) -> {
                                // Reset happens inside zip, after both sources succeed, so a
                                // failed fetch leaves the seats as they were.
                                AvRoomDataManager.get().resetMicMembers();
                                for (Entry<String, String> entry : entries) {
                                    // Entry keys are seat positions; keys without a local seat are
                                    // skipped.
                                    RoomQueueInfo mChatRoomMemberRoomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(entry.key));
                                    if (mChatRoomMemberRoomQueueInfo != null) {
                                        mChatRoomMemberRoomQueueInfo.mChatRoomMember = GsonFactory
                                                .getSingletonGson().fromJson(entry.value, IMChatRoomMember.class);
                                        LogUtil2.i("queryWholeMicQueue", "麦上成员账号: chatRoomMember:"
                                                + mChatRoomMemberRoomQueueInfo.mChatRoomMember.toString());
                                        // The parsed member is also registered through
                                        // addRoomQueueInfo under the same key.
                                        AvRoomDataManager.get().addRoomQueueInfo(entry.key,
                                                mChatRoomMemberRoomQueueInfo.mChatRoomMember);
                                        //如果拉流被关闭，则不拉取其音频
                                        if (!RtcEngineManager.get().isRemoteMute()) {
                                            // Each seated member's audio is pulled unless remote
                                            // mute is on.
                                            RtcEngineManager.get().muteRemoteAudioStream(mChatRoomMemberRoomQueueInfo.mChatRoomMember.getUid(), false);
                                        }
                                    }
                                }
                                // Returns the shared map, not a copy.
                                return AvRoomDataManager.get().mMicQueueMemberMap;
                            });
                });
    }

    /**
     * Asks the server to seat the current user. For theme 1 outside PK it sends the neighbours on
     * the same row as "uid_position", or "" at row edges or empty seats. No room means no request.
     */
    public void upMic(int position, long operatorUid, long inviteOperUid, RxNetClient.ResponseCallback<ServiceResult> callBack) {
        final RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) return;
        //左右相邻麦位上的成员及其位置
        String leftUidLockInfo = "";
        String rightUidLockInfo = "";
        // Neighbours are computed only for theme 1 and outside PK; otherwise both stay "".
        if (roomInfo.getThemeId() == 1 && !AvRoomDataManager.get().isInPK()) {
            // Position -1 has no left neighbour.
            if (position > -1) {
                // Left edges: 9 seats at 0 and 4; 10, 15 or 20 seats where position + 1 is a
                // multiple of 5. Example: 10 seats, position 4 gives 5 % 5 == 0, so no left
                // neighbour; position 3 looks at seat 2.
                if (roomInfo.getMicNum() == 9 && (position == 0 || position == 4)) {
                    leftUidLockInfo = "";
                } else if ((roomInfo.getMicNum() == 10 || roomInfo.getMicNum() == 15 || roomInfo.getMicNum() == 20) && (position + 1 < roomInfo.getMicNum() && (position + 1) % 5 == 0)) {
                    leftUidLockInfo = "";
                } else {
                    // A seat with a member gives "uid_position"; an empty seat gives "".
                    RoomQueueInfo roomQueueInfoLeft = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position - 1);
                    if (roomQueueInfoLeft != null && roomQueueInfoLeft.mChatRoomMember != null) {
                        leftUidLockInfo = roomQueueInfoLeft.mChatRoomMember.getUid() + "_" + (position - 1);
                    }
                }
            }
            // Right neighbours exist only below micNum - 2. Example: 10 seats, position 3 gives 5
            // % 5 == 0, so no right neighbour; position 4 looks at seat 5.
            if (position < roomInfo.getMicNum() - 2) {
                // With 9 seats, -1 and 3 have no right neighbour.
                if (roomInfo.getMicNum() == 9 && (position == -1 || position == 3)) {
                    rightUidLockInfo = "";
                } else if ((roomInfo.getMicNum() == 10 || roomInfo.getMicNum() == 15 || roomInfo.getMicNum() == 20) && (position + 2 < roomInfo.getMicNum() && (position + 2) % 5 == 0)) {
                    rightUidLockInfo = "";
                } else {
                    // Uses the same uid_position format as the left side.
                    RoomQueueInfo roomQueueInfoRight = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position + 1);
                    if (roomQueueInfoRight != null && roomQueueInfoRight.mChatRoomMember != null) {
                        rightUidLockInfo = roomQueueInfoRight.mChatRoomMember.getUid() + "_" + (position + 1);
                    }
                }
            }
        }
        // micUid is always the current user; operator may differ when someone else seats them.
        Map<String, String> params = RequestParams.create();
        params.put("micUid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("roomId", roomInfo.getRoomId() + "");
        params.put("operator", operatorUid + "");
        params.put("position", position + "");
        params.put("leftUidPos", leftUidLockInfo);
        params.put("rightUidPos", rightUidLockInfo);
        // inviteOperUid is sent only when positive.
        if (inviteOperUid > 0) {
            //被邀请上麦
            params.put("inviteOperUid", inviteOperUid + "");
        }
        //判断此时是否是变音上麦的阶段
        params.put("changeVoice", RoomBaseModel.isChangeVoice + "");
        // The request goes out first; the analytics event records the same params afterwards.
        RxNetClient.getInstance().post(UriProvider.upMic(), params, callBack);
        // inviteOperUid is null in the bundle when it was not sent.
        Bundle bundle = new Bundle();
        bundle.putString("micUid", params.get("micUid"));
        bundle.putString("roomId", params.get("roomId"));
        bundle.putString("operatorUid", params.get("operator"));
        bundle.putString("position", params.get("position"));
        bundle.putString("inviteOperUid", params.get("inviteOperUid"));
        AnalyticsUtil.logEvent("upMic", bundle);
    }

    /**
     * Builds a text message, rejects blank text or a local anti-spam hit, and sends it with
     * at-users and the barrage flag.
     */
    public Single<ChatRoomMessage> sendTextMsg(long roomId, String text, JSONArray user, boolean barrageMsg) {
        // Whitespace-only text is rejected as well as null or empty text.
        if (!(TextUtils.isEmpty(text)) && !(TextUtils.isEmpty(text.trim()))) {
            ChatRoomMessage chatRoomMessage =
                    ChatRoomMessageBuilder.createChatRoomTextMessage(
                            String.valueOf(roomId), text);
            // Checked before the extension is attached, against the message content.
            boolean ban = AntiSpamUtil.checkLocalAntiSpam(chatRoomMessage);
            if (ban) {
                return Single.error(new AntiSpamHitException(""));
            }
            // Set as the local extension; sendChatRoomMessage copies these keys into the remote
            // extension.
            Map<String, Object> map = new HashMap<>();
            map.put("atUserLists", user);
            map.put("barrageMsg", barrageMsg ? "1" : "0");
            chatRoomMessage.setLocalExtension(map);
            // Goes through the shared send path, so sender member data is attached too.
            return NIMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false);
        } else {
            return Single.error(new Throwable("message == null !!!"));
        }
    }

    /**
     * 邀请上麦
     */
    public void inviteMicroPhoneBySdk(long account, int position, long operatorUid) {
        // Sends an invite request when the target is not on mic or when the caller is room owner
        // or admin. No room means nothing is sent.
        final RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) return;
        //对方不在麦上，或自己是房主、管理员时才可邀请
        if (!AvRoomDataManager.get().isOnMic(account) || AvRoomDataManager.get().isRoomOwnerOrAdmin()) {
            // Integer.MIN_VALUE is treated as no position and stops the invite.
            if (position == Integer.MIN_VALUE) return;
            Map<String, String> params = RequestParams.create();
            params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
            params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
            params.put("micUid", account + "");
            params.put("roomId", roomInfo.getRoomId() + "");
            params.put("position", position + "");
            // Only code 606 is handled, with a toast; errors are ignored.
            RxNetClient.getInstance().get(UriProvider.invitemic(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
                @Override
                public void onResponse(ServiceResult response) {
                    // The no-chance toast is tied to response code 606.
                    if (response.getCode() == 606) {
                        SingleToast.showLong(BasicConfig.INSTANCE.getAppContext()
                                .getString(AppResources.no_chance_apply_mic_tips));
                    }
                }

                @Override
                public void onError(Exception error) {
                }
            });
            // Logged after the request is sent, whatever its result.
            Bundle bundle = new Bundle();
            bundle.putString("micUid", params.get("micUid"));
            bundle.putString("roomId", params.get("roomId"));
            bundle.putString("position", params.get("position"));
            AnalyticsUtil.logEvent("inviteMicroPhoneBySdk", bundle);
        }
    }

    /**
     * 踢人下麦
     *
     * @param position
     */
    public void kickMicroPhoneBySdk(int position, long account, long roomId) {
        // Kicks a member from a seat by server request; a non-positive roomId sends nothing.
        if (roomId <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("micUid", account + "");
        params.put("roomId", roomId + "");
        params.put("position", position + "");
        params.put("operator", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        // The result is shown only as a toast: the down-mic text on success, the server message
        // otherwise.
        RxNetClient.getInstance().post(UriProvider.kickmic(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
                // A null response shows nothing.
                if (response != null) {
                    if (response.isSuccess()) {
                        SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(AppResources.down_mic_tips));
                    } else {
                        SingleToast.showLong(response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Exception error) {

            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("micUid", params.get("micUid"));
        bundle.putString("roomId", params.get("roomId"));
        bundle.putString("position", params.get("position"));
        AnalyticsUtil.logEvent("kickMicroPhoneBySdk", bundle);
    }

    /**
     * 下麦
     *
     * @param position
     */
    public void downMicroPhoneBySdk(int position, ResultCallback<String> callBack) {
        // Asks the server to remove the current user from a seat; callBack may be null.
        final RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) return;
        Map<String, String> params = RequestParams.create();
        params.put("micUid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("roomId", roomInfo.getRoomId() + "");
        params.put("position", position + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        // The seat itself changes later through the SDK queue POLL, not here.
        RxNetClient.getInstance().post(UriProvider.downMic(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
                if (response.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess("success");
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getCode(), response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                // Network errors report code -1 with the error message.
                if (callBack != null) {
                    callBack.onFail(-1, error.getMessage());
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("micUid", params.get("micUid"));
        bundle.putString("roomId", params.get("roomId"));
        bundle.putString("position", params.get("position"));
        AnalyticsUtil.logEvent("downMicroPhoneBySdk", bundle);
    }

    /**
     * 系统通知消息
     * 上下麦信息通知消息
     */
    @SuppressLint("CheckResult")
    public void systemNotificationBySdk(long uid, int second, int position) {
        // Sends a type-8 queue message from the current user's room, then adds it to the public
        // list.
        final RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) return;
        // The second is passed through as the queue message subtype.
        final RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(8, second);
        attachment.uid = String.valueOf(uid);
        // -1 leaves micPosition at the attachment's default.
        if (position != -1) {
            attachment.micPosition = position;
        }
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), attachment);
        // On failure the callback gets a null message, so addMessages returns false and nothing is
        // added.
        NIMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false).subscribe((message, throwable) -> NIMNetEaseManager.get().addMessages(message));
    }


    /**
     * 关闭房间
     */
    public void closeRoomLive() {
        // Posts the close request and ignores success; errors are only printed.
        Map<String, String> params = RequestParams.create();
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().post(UriProvider.roomLiveClose(), params, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
            }

            @Override
            public void onError(Exception error) {
                error.printStackTrace();
            }
        });
        // Room ID is read from AvRoomDataManager for analytics.
        Bundle bundle = new Bundle();
        bundle.putString("roomId", AvRoomDataManager.get().getCurRoomId() + "");
        AnalyticsUtil.logEvent("closeRoomLive", bundle);

    }

    /**
     * 主动退出房间
     */
    public void exitRoom() {
        // Order matters because later steps read AvRoomDataManager, which release() clears: socket
        // leave and close-live, down mic at the current position, SDK exit by current room ID,
        // then player stop, release, RTC leave and flag resets.
        if (AvRoomDataManager.get().getRoomOwnerUid() > 0) {
            SocketioManager.get().leaveRoom(AvRoomDataManager.get().getRoomOwnerUid());
            closeRoomLive();
        }
        //检测上麦状态
        if (AvRoomDataManager.get().isOwnerOnMic()) {
            // The position is read now, before release clears the seat map.
            downMicroPhoneBySdk(AvRoomDataManager.get().getMicPosition(CoreManager.getCore(IAuthCore.class).getCurrentUid()), null);
        }
        if (AvRoomDataManager.get().getCurRoomId() > 0) {
            // Room ID must be positive; its string form is the SDK room ID.
            NIMChatRoomSDK.getChatRoomService().exitChatRoom(AvRoomDataManager.get().getCurRoomId() + "");
        }
        if (CoreManager.getCore(IPlayerCore.class) != null) {
            CoreManager.getCore(IPlayerCore.class).stop();
        }
        // Released after every step that needs room data.
        AvRoomDataManager.get().release();
        RtcEngineManager.get().stopAllEffects();
        RtcEngineManager.get().leaveChannel();
        // Reset so that the next LOGINED is not taken as a reconnect.
        nimRoomStatus = StatusCode.INVALID;
        // Also resets the voice-change flag that upMic sends.
        RoomBaseModel.isChangeVoice = false;
    }

    /**
     * 断网重连，获取是否在麦上
     */
    private void getReconnectRoomInfo() {
        // Reloads room info after a reconnect. Success restores room data and refreshes seat
        // states; failures exit the room and send event 20, except 401, which logs out.
        CoreManager.getCore(IRoomCore.class).getReconnectRoomInfo(AvRoomDataManager.get().getRoomOwnerUid(),
                new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {
                    @Override
                    public void onResponse(ServiceResult<RoomInfo> response) {
                        LogUtil2.i("getReconnectRoomInfo", "onResponse");
                        // A null response is treated as a failure to rejoin.
                        if (response == null) {
                            exitRoom();
                            getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
                            EventBus.getDefault().post(new RoomEvent().setEvent(20));
                            return;
                        }
                        // The room info is stored before seats are rebuilt for its mic count.
                        if (response.isSuccess() && response.getData() != null) {
                            AvRoomDataManager.get().setRoomInfo(response.getData());
                            if (response.getData().getOwner() != null) {
                                AvRoomDataManager.get().ownerVipInfo = response.getData().getOwner().getVipInfo();
                            }
                            // Math.round turns the server's gift-day value into sendGiftNum.
                            AvRoomDataManager.get().sendGiftNum = Math.round(response.getData().getSendGiftDay());
                            AvRoomDataManager.get().addRoomQueueInfo(response.getData().getMicNum());
                            // Seat mic states are reloaded after the seat map is rebuilt.
                            updateMicListState();
                        } else {
                            LogUtil2.i("getReconnectRoomInfo", "onResponse fail code=" + response.getCode());
                            // 13003 gets the room-forbidden toast.
                            if (response.getCode() == 13003) {
                                SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(AppResources.room_forbid_tips));
                                exitRoom();
                                getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
                                EventBus.getDefault().post(new RoomEvent().setEvent(20));
                                return;
                            }else if(response.getCode() == 401){
                                // 401 logs out without exiting the room or sending event 20.
                                CoreManager.getCore(IAuthCore.class).logout();
                                return;
                            }
                            // Other failures show the server message, then exit.
                            SingleToast.showLong(response.getMessage());
                            exitRoom();
                            getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
                            EventBus.getDefault().post(new RoomEvent().setEvent(20));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        // Network errors show a connect-failed toast and exit like other failures.
                        LogUtil2.e("getReconnectRoomInfo", "" + error.getMessage());
                        SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(AppResources.room_connect_fail_tips));
                        exitRoom();
                        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
                        EventBus.getDefault().post(new RoomEvent().setEvent(20));
                    }
                });
    }

    /**
     * 获取麦位信息
     */
    public void getLiveMicList(final RxNetClient.ResponseCallback<ServiceResult> callback) {
        // Needs a room owner uid; otherwise nothing is sent and the callback is never called. The
        // request itself sends getRoomUid() as roomUid.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0) return;
        Map<String, String> params = RequestParams.create();
        // roomUid comes from getRoomUid(), which the guard above does not check.
        params.put("roomUid", "" + AvRoomDataManager.get().getRoomUid());
        RxNetClient.getInstance().get(UriProvider.getLiveMicList(), params, callback);
    }

    /**
     * A non-positive roomUid sends nothing and never calls back.
     */
    public void getMemberRoleCount(long roomUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomId", roomUid + "");
        RxNetClient.getInstance().get(UriProvider.getMemberRoleCount(), params, callback);
    }

    /**
     * Sends only the default params built by RequestParams.create().
     */
    public void checkRoomSendMsg(RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.checkRoomSendMsg(), params, callback);
    }

    /**
     * 设置或取消管理员
     *
     * @param roomUid
     * @param targetUid
     * @param isSet
     */
    public void markManager(long roomUid, String targetUid, boolean isSet, RxNetClient.ResponseCallback callback) {
        // Sets or clears a manager through setMemberRole with opt "1"; a non-positive roomUid
        // sends nothing.
        if (roomUid <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("isSet", isSet + "");
        params.put("notifyExt", "");
        // opt "1" selects the manager operation at the same endpoint that addRoomBlackList calls
        // with "-1".
        params.put("opt", "1");
        params.put("optUid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("roomId", roomUid + "");
        params.put("targetUid", targetUid);
        RxNetClient.getInstance().post(UriProvider.setMemberRole(), params, callback);
        Bundle bundle = new Bundle();
        bundle.putString("isSet", isSet + "");
        bundle.putString("opt", "1");
        bundle.putString("optUid", params.get("optUid"));
        bundle.putString("roomId", roomUid + "");
        bundle.putString("targetUid", targetUid);
        AnalyticsUtil.logEvent("markManager", bundle);
    }

    /**
     * 将某个用户添加到指定房间黑名单
     *
     * @param roomId
     * @param targetUid
     * @param isSet
     * @param callBack
     */
    public void addRoomBlackList(String roomId, String targetUid, boolean isSet, boolean isBack, RxNetClient.ResponseCallback callBack) {
        // Same endpoint and params as markManager except opt "-1"; roomId is sent as given, with
        // no guard.
        Map<String, String> params = RequestParams.create();
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("isSet", isSet + "");
        params.put("notifyExt", "");
        // opt "-1" is the only field that distinguishes this call from markManager.
        params.put("opt", "-1");
        params.put("optUid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("roomId", roomId);
        params.put("targetUid", targetUid);
        RxNetClient.getInstance().post(UriProvider.setMemberRole(), params, callBack);
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("targetUid", targetUid);
        bundle.putString("isSet", isSet + "");
        bundle.putString("opt", "-1");
        bundle.putString("optUid", params.get("optUid"));
        AnalyticsUtil.logEvent("addRoomBlackList", bundle);
    }

    /**
     * 将成员踢出房间
     *
     * @param momName 被踢成员uid
     * @param roomId  房间id
     */
    public void kickMember(final String momName, final String roomId, RxNetClient.ResponseCallback callback) {
        // An empty roomId sends nothing; the caller's uid is both optUid and uid.
        if (TextUtils.isEmpty(roomId)) return;
        Map<String, String> params = RequestParams.create();
        params.put("optUid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("roomId", roomId);
        params.put("targetUid", momName);
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        RxNetClient.getInstance().post(UriProvider.liveKickMember(), params, callback);
        Bundle bundle = new Bundle();
        bundle.putString("targetUid", momName);
        bundle.putString("roomId", roomId);
        bundle.putString("optUid", params.get("optUid"));
        AnalyticsUtil.logEvent("kickMember", bundle);
    }

    public void removeMicInList(String key, String roomId, RequestCallback callback) {
        // Removes the queue entry under key through the SDK; the callback receives the SDK result.
        NIMClient.getService(ChatRoomService.class).pollQueue(roomId, key).setCallback(callback);
    }

    /**
     * 定时上报房间统计
     */
    private void sendStatistics() {
        // Reports only while room info is set; the timer keeps firing without a room and sends
        // nothing.
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            long roomUid = roomInfo.getUid();
            long roomId = roomInfo.getRoomId();
            String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
            Map<String, String> params = RequestParams.create();
            params.put("uid", String.valueOf(uid));
            params.put("roomId", String.valueOf(roomId));
            params.put("roomUid", String.valueOf(roomUid));
            params.put("ticket", ticket);
            // Client time in milliseconds is sent with each report.
            params.put("time", String.valueOf(System.currentTimeMillis()));
            // Sent through StatisticsManager rather than RxNetClient.
            StatisticsManager.getInstance().report(UriProvider.roomStatistics(), params);
        }
    }

    /**
     * 断网重连后重新获取房间信息
     *
     * @param roomQueueInfo
     */
    public void noticeImNetReLogin(RoomQueueInfo roomQueueInfo) {
        // A user who is not on mic has the player stopped; the roomQueueInfo argument is not used
        // by this method.
        if (!AvRoomDataManager.get().isOwnerOnMic()) {
            if (CoreManager.getCore(IPlayerCore.class) != null) {
                CoreManager.getCore(IPlayerCore.class).stop();
            }
        }
        // Room info and seats are then reloaded from the server.
        getReconnectRoomInfo();
    }

    /**
     * 发送网络请求，更新用户权限信息
     *
     * @param roomId
     * @param targetUid
     */
    public void updateRoomManager(long opuid, int managerType, long roomId, long targetUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // A non-positive roomId sends nothing; roomId is sent under the name roomUid.
        if (roomId <= 0) return;
        final Map<String, String> params = RequestParams.create();
        params.put("optUid", String.valueOf(opuid));
        params.put("roleType", String.valueOf(managerType));
        params.put("roomUid", String.valueOf(roomId));
        params.put("targetUid", String.valueOf(targetUid));
        RxNetClient.getInstance().post(UriProvider.updateRoomManager(), params, callback);
    }

    /**
     * 发送网络请求，更新房间黑名单
     *
     * @param roomId
     * @param targetUid
     */
    public void updateRoomBlack(boolean opration, long uid, long roomId, long targetUid, RxNetClient.ResponseCallback<SafeJsonObject> callback) {
        // Same guard; the boolean is sent as isSet text "true" or "false".
        if (roomId <= 0) return;
        final Map<String, String> params = RequestParams.create();
        params.put("isSet", String.valueOf(opration));
        params.put("optUid", String.valueOf(uid));
        params.put("roomUid", String.valueOf(roomId));
        params.put("targetUid", String.valueOf(targetUid));
        RxNetClient.getInstance().post(UriProvider.updateRoomBlack(), params, callback);
    }

    /**
     * 将某个用户添加到黑名单
     *
     * @param targetUid
     * @param callBack
     */
    public void addUserBlackList(String targetUid, RxNetClient.ResponseCallback<ServiceResult> callBack) {
        // synRoomBlackList "1" is sent with every user blacklist add.
        Map<String, String> params = RequestParams.create();
        params.put("tgUid", targetUid);
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("synRoomBlackList", "1");
        RxNetClient.getInstance().post(UriProvider.addUserBlackList(), params, callBack);
        Bundle bundle = new Bundle();
        bundle.putString("targetUid", targetUid);
        AnalyticsUtil.logEvent("addUserBlackList", bundle);
    }

    /**
     * 将某个用户从黑名单中删除
     *
     * @param targetUid
     * @param callBack
     */
    public void removeUserBlackList(long targetUid, RxNetClient.ResponseCallback<ServiceResult> callBack) {
        // The target uid is sent as a string under tgUid.
        Map<String, String> params = RequestParams.create();
        params.put("tgUid", targetUid + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        RxNetClient.getInstance().post(UriProvider.removeUserBlacklist(), params, callBack);
        Bundle bundle = new Bundle();
        bundle.putString("targetUid", targetUid + "");
        AnalyticsUtil.logEvent("removeUserBlackList", bundle);
    }

    /**
     * Uses getWithCallback, so the result arrives through RequestCallback2.
     */
    public void checkUserBlacklist(long uid, RequestCallback2<SafeJsonObject> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("tgUid", uid + "");
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().getWithCallback(UriProvider.getCheckBlacklist(), params, callback);
    }

    /**
     * 进入房间后的处理
     */
    public void joinAvRoom() {
        // Post-join setup: marks full start play, announces entry to Rx subscribers, applies the
        // login user's silent block, and starts the 60-second statistics timer.
        LogUtil2.i("joinAvRoom", "joinAvRoom");
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        // Set before the enter event so subscribers see it.
        AvRoomDataManager.get().setStartPlayFull(true);

        // Room info may be null here; the event carries it as is.
        noticeEnterMessages(roomInfo);
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null) {
            //静音自己
            RtcEngineManager.get().setSilence(userInfo.getSilentBlock() > 0);
        }
        // Removing pending message 0 first keeps a single timer chain; without it each join would
        // start another chain reporting every minute.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 60 * 1000);
    }

    /**
     * 重连后刷新麦位列表
     */
    private void updateMicListState() {
        // Reloads seat states from the server and posts event 41 on every outcome, so listeners
        // can always leave their waiting state.
        getLiveMicList(new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception error) {
                // Errors still post event 41, then log.
                EventBus.getDefault().post(new RoomEvent().setEvent(41));
                LogUtil2.e(TAG, "updateMicListState errMsg=" + error.getMessage());
            }

            @Override
            public void onResponse(ServiceResult response) {
                // Server data maps keys to seat JSON strings, parsed like in roomInfoUpdate.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    Map data = (Map) response.getData();
                    Map<String, RoomMicInfo> roomMicInfoMap = new HashMap<>();
                    Set entry = data.entrySet();
                    Iterator iterator = entry.iterator();
                    Map.Entry et;
                    while (iterator.hasNext()) {
                        et = (Map.Entry) iterator.next();
                        RoomMicInfo roomMicInfo0 = GsonFactory
                                .getSingletonGson().fromJson((String) et.getValue(), RoomMicInfo.class);
                        roomMicInfoMap.put((String) et.getKey(), roomMicInfo0);
                    }
                    // Applied through updateRoomQueueMicInfos, which posts no per-seat events;
                    // event 41 follows.
                    NIMNetEaseManager.get().updateRoomQueueMicInfos(roomMicInfoMap);
                    EventBus.getDefault().post(new RoomEvent().setEvent(41));
                } else {
                    // Failure or empty data also posts event 41, with seats unchanged.
                    EventBus.getDefault().post(new RoomEvent().setEvent(41));
                }
            }
        });
    }

    public void clearAllMicGiftValue(RxNetClient.ResponseCallback<SafeJsonObject> callBack) {
        long roomId = AvRoomDataManager.get().getCurRoomId();
        // Needs a current room ID; otherwise nothing is sent and the callback is never called.
        if (roomId <= 0) return;
        Map<String, String> params = RequestParams.create();
        params.put("roomId", roomId + "");
        RxNetClient.getInstance().post(UriProvider.clearAllMicGiftValue(), params, callBack);
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId + "");
        AnalyticsUtil.logEvent("clearAllMicGiftValue", bundle);
    }

}
