/*
 * Caches gift panel lists fetched from the server, sends gifts as custom NetEase IM messages, and
 * turns incoming chat room gift attachments into calls on one registered listener. Room and
 * private-chat panels live in two SparseArrays keyed by gift type, while the backpack list sits in
 * its own field and is read through type 999. A read that misses the cache starts a fetch and
 * returns an empty list at once; when the fetch lands, a GiftEvent carrying that type goes out on
 * EventBus so the panel can read again. The purchase sends first post to the server, then build a
 * protobuf receive-info payload from the cached login user, the server result and the GiftInfo,
 * and Base64-encode it into a ProtobufGiftAttachment for the room or the peer. After
 * sendLiveGift's room send, the echoed message goes through the same dispatch used for received
 * messages, so the sender's own listener fires too.
 */
package com.minolin.core.gift;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.netease.nim.uikit.session.module.PrivateChatGiftEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.minolin.core.UriProvider;
import com.minolin.core.agency.bean.GiftLaborUnionInfoDetail;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.gift.event.GiftEvent;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.im.custom.bean.LotteryBoxAttachment;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserLevelEvent;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;

import params.RequestParams;
import res.AppResources;
import callback.ResultCallback;
import io.reactivex.functions.BiConsumer;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The caches have no expiry: they are replaced when a fetch succeeds and cleared by
 * requestGiftInfos() and clearPackGiftList().
 */
public class GiftCoreImpl extends AbstractCoreManager implements IGiftCore {

    /**
     * Room panel lists keyed by the gift type sent in the request; a key exists only after a
     * successful fetch for that type.
     */
    private final SparseArray<List<GiftInfo>> giftInfos = new SparseArray<>();
    /**
     * Private-chat panel lists with the same keying; within this class only
     * getGiftInfosByType(false, type) fills them, because the constructor and the full refresh
     * fetch room type 2 only.
     */
    private final SparseArray<List<GiftInfo>> chatGiftInfos = new SparseArray<>();
    /**
     * Single listener slot for room gifts; while it is null, dispatched gifts are dropped.
     */
    private GiftMsgListener giftMsgListener;

    /**
     * Backpack gifts, null until requestPackGiftList succeeds and again after clearPackGiftList;
     * read through type 999 and searched last by findGiftInfoById.
     */
    private List<GiftInfo> packGiftInfos;

    /**
     * Written as the version code into the protobuf receive-info payload built by each of the
     * three send paths here.
     */
    public static final long protoVersionCode = 218;

    /**
     * Starts the room panel fetch for type 2 as soon as the core is created, so that list begins
     * loading before any reader asks for it.
     */
    public GiftCoreImpl() {
        requestGiftInfos(true, 2);
    }

    /**
     * Callbacks reached from parseChatRoomAttachMent; the attachment's first and second codes
     * decide which one fires.
     */
    public interface GiftMsgListener {
        /**
         * parseChatRoomAttachMent calls this for first code 104 with second code 1041.
         */
        void onReceiveGift(GiftReceiveInfo giftReceiveInfo);

        /**
         * Called for first code 14, whatever the second code is.
         */
        void onReceiveSuperGift(GiftReceiveInfo giftReceiveInfo);

        /**
         * Called for first code 104 with second code 1042 or 1044; for 1044 the receive info is
         * flagged all-in-room before the call.
         */
        void onReceiveMultiGift(GiftReceiveInfo giftReceiveInfo);
    }

    /**
     * true 代表房间礼物，false代表私聊礼物
     */
    private SparseArray<List<GiftInfo>> getGiftInfos(boolean room) {
        // Returns the live map, so a put on the result changes the shared cache.
        return room ? giftInfos : chatGiftInfos;
    }

    /**
     * Linear search over every room list in ascending SparseArray key order, then the backpack
     * list; the first id match wins, so a gift listed under several room types comes from the
     * lowest key. Private-chat lists are not searched, and null means the id is in neither cache
     * or the caches are still loading.
     */
    @Override
    public GiftInfo findGiftInfoById(int giftId) {
        for (int i = 0; i < giftInfos.size(); i++) {
            for (GiftInfo giftInfo : giftInfos.valueAt(i)) {
                if (giftInfo.getGiftId() == giftId) {
                    return giftInfo;
                }
            }
        }
        if (packGiftInfos != null) {
            for (GiftInfo giftInfo : packGiftInfos) {
                if (giftInfo.getGiftId() == giftId) {
                    return giftInfo;
                }
            }
        }
        return null;
    }

    /**
     * Backs type 999. An empty or null backpack starts a fetch and returns a fresh empty list;
     * otherwise a new list of only the displayable entries is returned. The list is new but its
     * GiftInfo objects are the cached ones, so setting fields on them, as the send callbacks do,
     * changes the cache.
     */
    private List<GiftInfo> getGiftInfosNumAll() {
        if (ListUtils.isEmpty(packGiftInfos)) {
            requestPackGiftList();
            return new ArrayList<>();
        }

        return packGiftInfos.stream().filter(GiftInfo::isDisplayable).collect(Collectors.toList());
    }

    /**
     * Full refresh: both panel maps are cleared but only room type 2 is fetched again; other room
     * types and every chat type refill lazily when getGiftInfosByType misses, and the backpack is
     * left as it is.
     */
    @Override
    public void requestGiftInfos() {
        this.giftInfos.clear();
        this.chatGiftInfos.clear();
        requestGiftInfos(true, 2);
    }

    /**
     * Checks only the room map, so a filled chat map or backpack does not trigger the refresh,
     * while any cached room type prevents it.
     */
    @Override
    public void requestGiftInfosIfEmpty() {
        if (giftInfos.size() == 0) {
            requestGiftInfos();
        }
    }

    /**
     * Fetches one panel. On a successful response with data, the list is stored under giftType,
     * replacing any earlier one, and a refresh GiftEvent with giftType is posted; errors are only
     * printed and unsuccessful responses are ignored, so no event arrives and the cache stays as
     * it was.
     */
    @Override
    public void requestGiftInfos(boolean room, int giftType) {
        Map<String, String> params = RequestParams.create();
        // A zero or negative type is sent as an empty parameter, yet the result is still stored
        // under that non-positive key.
        params.put("giftType", giftType > 0 ? "" + giftType : "");
        // The URL comes from UriProvider.getGiftListByType(room), so room and chat panels use
        // different endpoints with the same response shape.
        RxNetClient.getInstance().get(UriProvider.getGiftListByType(room), params, new RxNetClient.ResponseCallback<ServiceResult<GiftPanelInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<GiftPanelInfo> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // The panel list is stored as returned, possibly empty, and getGiftInfosByType
                    // treats an empty list as a miss.
                    getGiftInfos(room).put(giftType, response.getData().getGiftPanelList());
                    EventBus.getDefault().post(new GiftEvent(GiftEvent.EVENT_REFRESH_GIFT_PAGE).setGiftType(giftType));
                }
            }
        });
    }

    /**
     * Loads the backpack list. Unlike the panel fetch, the data is stored without a null check, so
     * a success with no data leaves the field null and the next type 999 read fetches again. The
     * posted event uses type 999 so the panel knows the backpack changed.
     */
    @Override
    public void requestPackGiftList() {
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.getPackGiftList(), params, new RxNetClient.ResponseCallback<ServiceResult<List<GiftInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<List<GiftInfo>> response) {
                if (response != null && response.isSuccess()) {
                    packGiftInfos = response.getData();
                    EventBus.getDefault().post(new GiftEvent(GiftEvent.EVENT_REFRESH_GIFT_PAGE).setGiftType(999));
                }
            }
        });
    }

    /**
     * Drops the backpack cache; the next type 999 read triggers a new fetch and returns an empty
     * list in the meantime.
     */
    @Override
    public void clearPackGiftList() {
        packGiftInfos = null;
    }

    /**
     * Type 999 always means the backpack and ignores the room flag. Other types return the cached
     * list itself, not a copy, when it is non-empty; otherwise a fetch starts and an empty list
     * comes back at once, with the real data announced later by a GiftEvent. An empty cached list
     * counts as a miss, so each read of it fires a new request.
     */
    @Override
    public List<GiftInfo> getGiftInfosByType(boolean room, int type) {
        if (type == 999) {
            return getGiftInfosNumAll();
        }

        List<GiftInfo> giftInfos = getGiftInfos(room).get(type);
        if (ListUtils.isNotEmpty(giftInfos)) {
            return giftInfos;
        }

        requestGiftInfos(room, type);
        return new ArrayList<>();
    }

    /**
     * Does nothing for giftId 0, and the callback is then never invoked; otherwise the id goes out
     * as a query parameter and the caller's callback is handed straight to RxNetClient.
     */
    @Override
    public void getCustomGiftProgress(long giftId, RxNetClient.ResponseCallback<ServiceResult<CustomGiftProgInfo>> responseCallback) {
        if (giftId == 0) {
            return;
        }

        Map<String, String> params = RequestParams.create();
        params.put("giftId", "" + giftId);

        RxNetClient.getInstance().get(UriProvider.getCustomGiftProgress(), params, responseCallback);
    }


    /**
     * Same guard as getCustomGiftProgress: a zero id returns with no request and no callback.
     */
    @Override
    public void getGiftLaborUnionDetail(long giftId, RxNetClient.ResponseCallback<ServiceResult<GiftLaborUnionInfoDetail>> responseCallback) {
        if (giftId == 0) {
            return;
        }

        Map<String, String> params = RequestParams.create();
        params.put("giftId", "" + giftId);

        RxNetClient.getInstance().get(UriProvider.getGiftLaborUnionDetail(), params, responseCallback);
    }

    /**
     * Plain GET with only the base params from RequestParams.create(); the callback receives the
     * raw JSON wrapper.
     */
    @Override
    public void getLuckyBannerInfo(RxNetClient.ResponseCallback<SafeJsonObject> responseCallback) {
        Map<String, String> params = RequestParams.create();
        RxNetClient.getInstance().get(UriProvider.getLuckyBannerInfo(), params, responseCallback);
    }

    /**
     * Passes all three arguments through as query parameters; results are not cached or merged
     * into the panel maps.
     */
    @Override
    public void searchGift(int giftType, String speedKey, int pageSizes, RxNetClient.ResponseCallback<ServiceResult<GiftPanelInfo>> callback) {
        Map<String, String> params = RequestParams.create();
        params.put("giftType", "" + giftType);
        params.put("speedKey", speedKey);
        params.put("pageSizes", "" + pageSizes);
        RxNetClient.getInstance().get(UriProvider.searchGift(), params, callback);
    }

    /**
     * Broadcasts a combo gift to the current room with no server purchase call: the payload is
     * built locally from the cached login user, the GiftInfo and the given targets, wrapped in a
     * 114/1141 protobuf attachment and sent as a room custom message. It returns silently when the
     * user, room, targets or gift id are missing. comboCount is written both as the combo count
     * and as the gift number, and pool gold and cp value are fixed at zero.
     */
    @Override
    public void sendComboGiftMsg(boolean sendAll, GiftInfo giftInfo,
                                 List<SimpleUserInfo> targetUsers,
                                 boolean hasSelf, long comboCount, long comboIndex) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        UserInfo userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo == null || roomInfo == null || ListUtils.isEmpty(targetUsers) || giftInfo == null || giftInfo.getGiftId() == 0) {
            return;
        }


        ProtobufGiftAttachment giftAttachment = new ProtobufGiftAttachment(114, 1141);
        // attachment
        giftAttachment.setUid(userInfo.getUid());

        // medalInfo
        List<YOOYGiftReciveInfo.medalInfo> medalInfoList = new ArrayList<>();
        // Each medal becomes a protobuf medal holding only its picture URL; a null medal list
        // yields an empty list.
        if (userInfo.getMedalList() != null) {
            for (int i = 0; i < userInfo.getMedalList().size(); i++) {
                medalInfoList.add(YOOYGiftReciveInfo.medalInfo.newBuilder()
                        .setPicUrl(userInfo.getMedalList().get(i).getPicUrl()).build());
            }
        }

        // vip
        YOOYGiftReciveInfo.VipInfo.Builder vip = YOOYGiftReciveInfo.VipInfo.newBuilder()
                .setVipLevel(userInfo.getVipInfo() == null ? 0 : userInfo.getVipInfo().getVipLevel())
                .setUseDays(userInfo.getVipInfo() == null ? 0 : userInfo.getVipInfo().getUseDays());

        // The room is read again through the manager, and any null along member and level info
        // gives an empty picture. The empty-string fallbacks below exist because protobuf builders
        // throw on null strings.
        String memberLevelPic = AvRoomDataManager.get().getRoomInfo() != null &&
                AvRoomDataManager.get().getRoomInfo().getMember() != null &&
                AvRoomDataManager.get().getRoomInfo().getMember().getMemberLevelInfo() != null ?
                AvRoomDataManager.get().getRoomInfo().getMember().getMemberLevelInfo().getLevelPic() : "";
        // userInfo
        YOOYGiftReciveInfo.userInfo.Builder sendUser = YOOYGiftReciveInfo.userInfo.newBuilder()
                .setAvatar(userInfo.getAvatar())
                .setNick(userInfo.getNick())
                .setCharmLevelPic(TextUtils.isEmpty(userInfo.getCharmLevelPic()) ? "" : userInfo.getCharmLevelPic())
                .setExperLevelPic(TextUtils.isEmpty(userInfo.getExperLevelPic()) ? "" : userInfo.getExperLevelPic())
                .setCarMp4Url(TextUtils.isEmpty(userInfo.getCarMp4Url()) ? "" : userInfo.getCarMp4Url())
                .setCarUrl(TextUtils.isEmpty(userInfo.getCarUrl()) ? "" : userInfo.getCarUrl())
                .setChatBubbleUrl(TextUtils.isEmpty(userInfo.getChatBubbleUrl()) ? "" : userInfo.getChatBubbleUrl())
                .setMemberLevelPic(memberLevelPic)
                .addAllMedalList(medalInfoList)
                .setHideLevelSwitch(userInfo.getHideLevelSwitch())
                .setCharmLevelHidePic(TextUtils.isEmpty(userInfo.getCharmLevelHidePic()) ? "" : userInfo.getCharmLevelHidePic())
                .setExperLevelHidePic(TextUtils.isEmpty(userInfo.getExperLevelHidePic()) ? "" : userInfo.getExperLevelHidePic())
                .setSvipLevel(userInfo.getSvipLevel())
                .setUid(userInfo.getUid());
        // The VIP block is attached only when the user has VIP info; the builder above is always
        // created, with zeros when there is none.
        if (userInfo.getVipInfo() != null) {
            sendUser.setVipInfo(vip);
        }

        // The image and text key lists each carry one empty-string entry rather than being empty.
        List<String> imageKeys = new ArrayList<>();
        imageKeys.add("");
        List<String> textKeys = new ArrayList<>();
        textKeys.add("");
        String gifUrl = giftInfo.getGiftUrl();
        boolean hasMp4Pic = giftInfo.isHasMp4Pic();
        String mp4Url = TextUtils.isEmpty(giftInfo.getMp4Url()) ? "" : giftInfo.getMp4Url();
        boolean hasVggPic = giftInfo.isHasVggPic();
        String vggUrl = TextUtils.isEmpty(giftInfo.getVggUrl()) ? "" : giftInfo.getVggUrl();

        // gift info
        YOOYGiftReciveInfo.giftInfo.Builder gift = YOOYGiftReciveInfo.giftInfo.newBuilder()
                .setGiftUrl(gifUrl)
                .setGiftId(giftInfo.getGiftId())
                .setGiftType(giftInfo.getGiftType())
                .setHasMp4Pic(hasMp4Pic)
                .setMp4Url(mp4Url)
                .setHasVggPic(hasVggPic)
                .setIsDoubleHit(giftInfo.isDoubleHit())
                .addAllImageKey(imageKeys)
                .addAllTextKey(textKeys)
                .setPicUrl(gifUrl)
                .setGoldPrice(giftInfo.getGoldPrice())
                .setVggUrl(vggUrl);

        // target info
        List<YOOYGiftReciveInfo.userInfo> targetInfo = new ArrayList<>();
        // Targets come from the caller because no server result exists on this path; each keeps
        // avatar, nick, uid, cp flag and relation type.
        for (int i = 0; i < targetUsers.size(); i++) {
            SimpleUserInfo user = targetUsers.get(i);
            targetInfo.add(YOOYGiftReciveInfo.userInfo.newBuilder()
                    .setAvatar(user.getAvatar())
                    .setNick(user.getNick())
                    .setUid(user.getUid())
                    .setCpFlag(user.isCpFlag())
                    .setRelationType(user.getRelationType()) //角色类型
                    .build());
        }

        // 是否中cp
        ArrayList<String> cpIds = new ArrayList<>();

        // The localized multiple-targets label is used once there is more than one target; a
        // single target leaves it empty. The payload also takes serverCurTime as its timestamp and
        // the room id and uid from roomInfo.
        String comboTarget = "";
        if (!ListUtils.isEmpty(targetUsers) && targetUsers.size() > 1) {
            comboTarget = BasicConfig.INSTANCE.getAppContext().getString(AppResources.comboTargetMultiple);
        }

        // giftReceiveInfo
        giftAttachment.setData(Base64.encodeToString(YOOYGiftReciveInfo.GiftReciveInfoObj.newBuilder()
                .setGift(gift)
                .setSendUser(sendUser)
                .addAllTargetUsers(targetInfo)
                .setComboCount(comboCount)
                .setComboIndex(comboIndex)
                .setComboTargetName(comboTarget)
                .setGiftNum(comboCount)
                .setRoomId(roomInfo.getRoomId())
                .setRoomUid(roomInfo.getUid())
                .setSendAll(sendAll)
                .setPoolGold(0)
                .setTimestamp(BasicConfig.serverCurTime)
                .addAllCpIds(cpIds)
                .setCpVaule(0)
                .setHasSelf(hasSelf)
                .setVersionCode(GiftCoreImpl.protoVersionCode)  //版本号
                .build().toByteArray(), Base64.NO_WRAP));

        // The payload is Base64 with NO_WRAP, so it is one line with no newlines, and the message
        // is addressed by the room id as a string.
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder
                .createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()),
                        giftAttachment);
        // The send yields a single result: on success the returned message goes into the local
        // message list so the sender sees it, and a failure arrives as a null message with a
        // throwable and is ignored.
        NIMNetEaseManager.get()
                .sendChatRoomMessage(chatRoomMessage, false)
                .subscribe((msg, throwable) -> {
                    if (msg != null) {
                        if (msg.getAttachment() instanceof ProtobufGiftAttachment) {
                            ProtobufGiftAttachment attachment = (ProtobufGiftAttachment) msg.getAttachment();
                            // parseData runs on the attachment's own data string before its
                            // receive info is read.
                            attachment.parseData(attachment.getData());

                            GiftAttachment giftAttachment1 = new GiftAttachment(attachment.getFirst(),
                                    attachment.getSecond());
                            giftAttachment1.setUid(attachment.getUid() + "");
                            giftAttachment1.setGiftRecieveInfo(attachment.getGiftRecieveInfo());

                        }
                        NIMNetEaseManager.get().addMessages(msg);
                    }
                });

    }

    /**
     * Entry point for incoming room messages. Plain custom attachments pass only for the listed
     * first codes, and of those only 104 and 14 lead to a listener call in
     * parseChatRoomAttachMent; 37, 39 and 43 pass this filter but match no branch there.
     */
    @Override
    public void onReceiveChatRoomMessages(ChatRoomMessage chatRoomMessage) {
        IMCustomAttachment attachment;
        if (chatRoomMessage.getAttachment() instanceof IMCustomAttachment) {
            attachment = (IMCustomAttachment) chatRoomMessage.getAttachment();
            if (attachment.getFirst() == 104 || attachment.getFirst() == 14
                    || attachment.getFirst() == 37
                    || attachment.getFirst() == 39
                    || attachment.getFirst() == 43) {
                parseChatRoomAttachMent(attachment);
            }
        } else if (chatRoomMessage.getAttachment() instanceof ProtobufGiftAttachment) {
            // A protobuf gift is copied into a GiftAttachment with the same first and second
            // codes, the uid as a string and the receive info, because the dispatcher casts to
            // GiftAttachment. Its codes are not filtered here; anything other than 104 or 14 is
            // ignored downstream.
            ProtobufGiftAttachment cpGiftAttachment = (ProtobufGiftAttachment) chatRoomMessage.getAttachment();
            GiftAttachment giftAttachment = new GiftAttachment(cpGiftAttachment.getFirst(),
                    cpGiftAttachment.getSecond());
            giftAttachment.setUid(cpGiftAttachment.getUid() + "");
            giftAttachment.setGiftRecieveInfo(cpGiftAttachment.getGiftRecieveInfo());
            parseChatRoomAttachMent(giftAttachment);
        }
    }

    /**
     * For first codes 104 and 14 the attachment must be a GiftAttachment: it is cast without a
     * check, and any other type throws ClassCastException.
     */
    private void parseChatRoomAttachMent(IMCustomAttachment attachment) {
        if (attachment.getFirst() == 104 && attachment.getSecond() == 1041) {
            if (giftMsgListener != null) {
                giftMsgListener.onReceiveGift(((GiftAttachment) attachment).getGiftRecieveInfo());
            }
        } else if (attachment.getFirst() == 104 &&
                (attachment.getSecond() == 1042 ||
                        attachment.getSecond() == 1044)) {
            if (giftMsgListener != null) {
                GiftAttachment giftAttachment = (GiftAttachment) attachment;
                // 1044 is the code sendLiveGift picks for type 4; marking all-in-room mutates the
                // attachment's receive info in place before the multi-gift callback reads it.
                if (attachment.getSecond() == 1044) {
                    giftAttachment.getGiftRecieveInfo().setAllInRoom(true);
                }
                giftMsgListener.onReceiveMultiGift(giftAttachment.getGiftRecieveInfo());
            }
        } else if (attachment.getFirst() == 14) {
            // First code 14 goes to the super-gift callback whatever its second code is.
            GiftAttachment giftAttachment = (GiftAttachment) attachment;
            if (giftMsgListener != null) {
                giftMsgListener.onReceiveSuperGift(giftAttachment.getGiftRecieveInfo());
            }
        }
    }

    /**
     * sendLiveGift calls this with its own echoed room message. Only first code 104 is dispatched
     * here, so the sender's listener sees single and multi gifts but never code 14; protobuf
     * attachments are converted the same way as in onReceiveChatRoomMessages.
     */
    public void onSendRoomMessageSuccess(ChatRoomMessage message) {
        IMCustomAttachment attachment;
        if (message.getAttachment() instanceof IMCustomAttachment) {
            attachment = (IMCustomAttachment) message.getAttachment();
            if (attachment.getFirst() == 104) {
                parseChatRoomAttachMent(attachment);
            }
        } else if (message.getAttachment() instanceof ProtobufGiftAttachment) {
            ProtobufGiftAttachment cpGiftAttachment = (ProtobufGiftAttachment) message.getAttachment();
            GiftAttachment giftAttachment = new GiftAttachment(cpGiftAttachment.getFirst(),
                    cpGiftAttachment.getSecond());
            giftAttachment.setUid(cpGiftAttachment.getUid() + "");
            giftAttachment.setGiftRecieveInfo(cpGiftAttachment.getGiftRecieveInfo());
            parseChatRoomAttachMent(giftAttachment);
        }
    }

    /**
     * Posts a lottery-box result, a 16/161 attachment holding the current uid, the prize and its
     * count, to the current room. It returns quietly when there is no room, adds the sent message
     * to the local list on success and ignores send failures.
     */
    @Override
    public void sendLotteryMeg(EggGiftInfo gift, int giftNum) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        LotteryBoxAttachment attachment = new LotteryBoxAttachment(16, 161);
        attachment.setPrize(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid(), gift, giftNum);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), attachment);
        NIMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe((msg, throwable) -> {
            if (msg != null) {
                NIMNetEaseManager.get().addMessages(msg);
            }
        });
    }

    /**
     * Skips both the request and the callback unless the room manager reports a positive owner
     * uid; the room uid is sent as roomUid.
     */
    @Override
    public void checkSendGiftToSelf(RxNetClient.ResponseCallback<SafeJsonObject> responseCallback) {
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0) {
            return;
        }

        Map<String, String> params = RequestParams.create();
        params.put("roomUid", "" + AvRoomDataManager.get().getRoomUid());

        RxNetClient.getInstance().get(UriProvider.checkSendGiftToSelf(), params, responseCallback);
    }


    /**
     * Buys a gift for one peer through the sendLiveGift endpoint, then sends it as a P2P custom
     * message. A missing login user, a zero target or a zero gift id fails the callback at once
     * with -1. On success the payload uses codes 104/1043, with zeros for room id, room uid and
     * the combo fields. Gold is deducted locally, and the callback learns whether a backpack entry
     * was updated. A null result or an empty target list returns without calling the callback.
     */
    @Override
    public void sendPrivateChatGift(int consumeType, GiftInfo giftInfo, int giftNum,
                                    long targetUid, int type, final ResultCallback<Boolean> callBack) {
        final UserInfo userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo == null || targetUid == 0 || giftInfo.getGiftId() == 0) {
            if (callBack != null) {
                callBack.onFail(-1, "send fail");
            }
            return;
        }
        // Request body: gift id, count, consume type, type, and the single target under
        // targetUids.
        Map<String, String> params = RequestParams.create();
        params.put("giftId", "" + giftInfo.getGiftId());
        params.put("giftNum", "" + giftNum);
        params.put("consumeType", "" + consumeType);
        params.put("type", "" + type);
        params.put("targetUids", "" + targetUid);

        RxNetClient.getInstance().post(UriProvider.sendLiveGift(), params, new RequestCallback2<GiftSendResult>() {
            @Override
            public void onSuccess(String key, GiftSendResult result) {
                if (result == null || result.getGift() == null || result.getTargetUsers().size() <= 0) {
                    return;
                }

                ProtobufGiftAttachment attachment;

                attachment =
                        new ProtobufGiftAttachment(104, 1043);

                // attachment
                attachment.setUid(result.getUid());

                // medalInfo
                List<YOOYGiftReciveInfo.medalInfo> medalInfoList = new ArrayList<>();
                if (userInfo.getMedalList() != null) {
                    for (int i = 0; i < userInfo.getMedalList().size(); i++) {
                        medalInfoList.add(YOOYGiftReciveInfo.medalInfo.newBuilder()
                                .setPicUrl(userInfo.getMedalList().get(i).getPicUrl()).build());
                    }
                }

                // vip
                YOOYGiftReciveInfo.VipInfo.Builder vip = YOOYGiftReciveInfo.VipInfo.newBuilder()
                        .setVipLevel(userInfo.getVipInfo() == null ? 0 : userInfo.getVipInfo().getVipLevel())
                        .setUseDays(userInfo.getVipInfo() == null ? 0 : userInfo.getVipInfo().getUseDays());

                // userInfo
                YOOYGiftReciveInfo.userInfo.Builder sendUser = YOOYGiftReciveInfo.userInfo.newBuilder()
                        .setAvatar(userInfo.getAvatar())
                        .setNick(userInfo.getNick())
                        .setCharmLevelPic(TextUtils.isEmpty(userInfo.getCharmLevelPic()) ? "" : userInfo.getCharmLevelPic())
                        .setExperLevelPic(TextUtils.isEmpty(userInfo.getExperLevelPic()) ? "" : userInfo.getExperLevelPic())
                        .setCarMp4Url(TextUtils.isEmpty(userInfo.getCarMp4Url()) ? "" : userInfo.getCarMp4Url())
                        .setCarUrl(TextUtils.isEmpty(userInfo.getCarUrl()) ? "" : userInfo.getCarUrl())
                        .setChatBubbleUrl(TextUtils.isEmpty(userInfo.getChatBubbleUrl()) ? "" : userInfo.getChatBubbleUrl())
                        .addAllMedalList(medalInfoList)
                        .setHideLevelSwitch(userInfo.getHideLevelSwitch())
                        .setCharmLevelHidePic(TextUtils.isEmpty(userInfo.getCharmLevelHidePic()) ? "" : userInfo.getCharmLevelHidePic())
                        .setExperLevelHidePic(TextUtils.isEmpty(userInfo.getExperLevelHidePic()) ? "" : userInfo.getExperLevelHidePic())
                        .setSvipLevel(userInfo.getSvipLevel())
                        .setUid(userInfo.getUid());
                if (userInfo.getVipInfo() != null) {
                    sendUser.setVipInfo(vip);
                }

                // Unlike the room path, picUrl comes from giftInfo.getPicUrl(), and neither
                // upgrade info nor a member level picture is applied.
                List<String> imageKeys = new ArrayList<>();
                imageKeys.add("");
                List<String> textKeys = new ArrayList<>();
                textKeys.add("");

                // gift info
                YOOYGiftReciveInfo.giftInfo.Builder gift = YOOYGiftReciveInfo.giftInfo.newBuilder()
                        .setGiftUrl(giftInfo.getGiftUrl())
                        .setGiftId(giftInfo.getGiftId())
                        .setGiftType(giftInfo.getGiftType())
                        .setHasMp4Pic(giftInfo.isHasMp4Pic())
                        .setMp4Url(TextUtils.isEmpty(giftInfo.getMp4Url()) ? "" : giftInfo.getMp4Url())
                        .setHasVggPic(giftInfo.isHasVggPic())
                        .setIsDoubleHit(giftInfo.isDoubleHit())
                        .addAllImageKey(imageKeys)
                        .addAllTextKey(textKeys)
                        .setPicUrl(TextUtils.isEmpty(giftInfo.getPicUrl()) ? "" : giftInfo.getPicUrl())
                        .setGoldPrice(giftInfo.getGoldPrice())
                        .setVggUrl(TextUtils.isEmpty(giftInfo.getVggUrl()) ? "" : giftInfo.getVggUrl());

                // target info
                List<YOOYGiftReciveInfo.userInfo> targetInfo = new ArrayList<>();
                for (int i = 0; i < result.getTargetUsers().size(); i++) {
                    SimpleUserInfo user = result.getTargetUsers().get(i);
                    targetInfo.add(YOOYGiftReciveInfo.userInfo.newBuilder()
                            .setAvatar(user.getAvatar())
                            .setNick(user.getNick())
                            .setUid(user.getUid())
                            .setCpFlag(user.isCpFlag())
                            .setRelationType(user.getRelationType()) //角色类型
                            .build());
                }

                // 是否中cp
                List<String> cpIds = new ArrayList<>();
                // Cp ids from the result are turned into strings one by one; a null list yields
                // none.
                if (result.getCpIds() != null) {
                    for (int i = 0; i < result.getCpIds().size(); i++) {
                        cpIds.add(result.getCpIds().get(i) + "");
                    }
                }

                // giftReceiveInfo
                attachment.setData(Base64.encodeToString(YOOYGiftReciveInfo.GiftReciveInfoObj.newBuilder()
                        .setGift(gift)
                        .setSendUser(sendUser)
                        .addAllTargetUsers(targetInfo)
                        .setComboCount(0)
                        .setComboIndex(0)
                        .setComboTargetName("")
                        .setGiftNum(result.getGiftNum())
                        .setRoomId(0)
                        .setRoomUid(0)
                        .setSendAll(false)
                        .setPoolGold(result.getPoolGold())
                        .setTimestamp(BasicConfig.serverCurTime)
                        .addAllCpIds(cpIds)
                        .setCpVaule(result.getCpValue())
                        .setHasSelf(result.isHasSelf())
                        .setVersionCode(GiftCoreImpl.protoVersionCode)  //版本号
                        .setAgencyLevel(result.getAgencyLevel())
                        .setLaborUnionId(result.getLaborUnionId())
                        .setLaborName(result.getLaborName() + "")
                        .build().toByteArray(), Base64.NO_WRAP));
                // Addressed to the target uid as a P2P session, with the Base64 payload in the
                // attachment.
                final IMMessage customMessage = MessageBuilder.createCustomMessage(targetUid + "", SessionTypeEnum.P2P, attachment);
                NIMClient.getService(MsgService.class).sendMessage(customMessage, false)
                        .setCallback(new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int code, Void result, Throwable exception) {
                                // Code 200 posts a PrivateChatGiftEvent with the target and the
                                // message so the chat view can show the gift; for other codes a
                                // toast shows the exception text only when an exception exists,
                                // and otherwise nothing is shown.
                                if (code == 200) {
                                    EventBus.getDefault().post(new PrivateChatGiftEvent().onReceiveGift(targetUid, customMessage));
                                } else if (exception != null) {
                                    SingleToast.showShort(exception.getMessage() + "");
                                }
                            }
                        });
                // 消费成功，通知余额更新
                CoreDispatcher.getCore(IPayCore.class).minusGold(result.getGift().getGoldCost());
                // The gold deduction above runs right after the message is queued, without waiting
                // for IM delivery, since the purchase itself already succeeded. The callback gets
                // true only when a backpack entry with the returned gift id was found and given
                // the new purse count and displayable flag.
                if (callBack != null) {
                    boolean w = false;
                    // Goes through the dispatcher with type 999; if the backpack is empty, this
                    // read starts a fetch and returns an empty list, so the callback gets false.
                    List<GiftInfo> current = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(false, 999);
                    if (current != null) {
                        for (int i = 0; i < current.size(); i++) {
                            GiftInfo giftInfo = current.get(i);
                            if (giftInfo != null && giftInfo.getGiftId() == result.getGift().getGiftId()) {
                                giftInfo.setUserGiftPurseNum(result.getGift().getGiftPurseAmount());
                                giftInfo.setDisplayable(result.getGift().isDisplayable());
                                w = true;
                            }
                        }
                    }
                    callBack.onSuccess(w);
                }
                // Posted after the callback, with the result's total gold number as the exp value
                // of a level update event.
                EventBus.getDefault().post(new UserLevelEvent(UserLevelEvent.EVENT_ON_UPDATE_LEVEL_EXP).setExp(result.getTotalGoldNum()));

            }

            // A server or network failure goes straight to the callback with its code and message;
            // no IM message is sent and no gold is deducted.
            @Override
            public void onFailure(int code, String msg) {
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Result passed to sendLiveGift callers: targets, hasSelf and removeMyself from the server
     * result, and needRefresh true when a backpack entry was updated. As a non-static inner class,
     * each instance holds a reference to this core.
     */
    public class GiftSendCallbackData {
        public List<SimpleUserInfo> targetUsers;
        public boolean hasSelf;
        public boolean needRefresh;
        public boolean removeMyself;
    }

    /**
     * Buys a room gift on the server and then broadcasts it. It fails at once with -1 when the
     * login user, room, gift or gift id is missing, or when there are no targets and type is not
     * 4; type 4 may go without targets. After a successful purchase it builds the protobuf
     * payload, sends it as a room message, dispatches the echo to the listener, deducts gold
     * locally and reports a GiftSendCallbackData.
     */
    @Override
    public void sendLiveGift(boolean isWhole, final int consumeType, final GiftInfo giftInfo, final int giftNum,
                             final long targetUid, List<Long> targetUids, final int type, final long comboId,
                             final long comboCount, final long comboFrequencyCount, final ResultCallback<GiftSendCallbackData> callBack) {

        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        final UserInfo userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo == null || roomInfo == null || ((ListUtils.isEmpty(targetUids) && targetUid == 0) && type != 4) || giftInfo == null || giftInfo.getGiftId() == 0) {
            if (callBack != null) {
                callBack.onFail(-1, "send fail");
            }
            return;
        }
        // 发送礼物网络请求
        Map<String, String> params = RequestParams.create();
        // Uid and ticket from the auth core are sent alongside the gift fields.
        params.put("uid", CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("giftId", "" + giftInfo.getGiftId());
        params.put("giftNum", "" + giftNum);
        params.put("roomUid", "" + roomInfo.getUid());
        params.put("roomType", "" + roomInfo.getType());
        params.put("consumeType", "" + consumeType);
        params.put("type", "" + type);
        params.put("comboId", "" + comboId);
        params.put("comboCount", "" + comboCount);
        params.put("comboFrequencyCount", "" + comboFrequencyCount);
        // comboFrequencyCount is sent both under its own name and as comboIndex, and the payload
        // below also uses it as the combo index.
        params.put("comboIndex", "" + comboFrequencyCount);
        // The multiple-targets label applies only when the list holds more than one uid; the same
        // rule is applied again when the payload is built.
        params.put("comboTargetName", !ListUtils.isEmpty(targetUids) && targetUids.size() > 1
                ? BasicConfig.INSTANCE.getAppContext().getString(AppResources.comboTargetMultiple) : "");
        params.put("wholeMic", "" + isWhole);
        // An empty or null list falls back to the single targetUid, which may be 0 for type 4.
        if (ListUtils.isEmpty(targetUids)) {
            params.put("targetUids", targetUid + "");
        } else {
            // Joins the ids with commas, then removes the trailing one: [11, 22, 33] builds
            // "11,22,33," and becomes "11,22,33". The list is non-empty in this branch, so there
            // is always a comma to remove.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < targetUids.size(); i++) {
                sb.append(targetUids.get(i).longValue());
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            params.put("targetUids", sb.toString());
        }
        RxNetClient.getInstance().post(UriProvider.sendLiveGift(), params, new RequestCallback2<GiftSendResult>() {
            @Override
            public void onSuccess(String key, final GiftSendResult result) {
                // A null result or gift ends the flow silently, and the callback is never called.
                if (result == null || result.getGift() == null) {
                    return;
                }

                ProtobufGiftAttachment attachment;
                // Type 4 takes second code 1044, which the dispatcher flags as all-in-room;
                // otherwise a whole-mic send takes 1042 and a normal send 1041. Only 1041 reaches
                // onReceiveGift; the other two go to onReceiveMultiGift.
                if (type == 4) {
                    attachment = new ProtobufGiftAttachment(104, 1044);
                } else {
                    attachment = new ProtobufGiftAttachment(104, isWhole ? 1042 : 1041);
                }

                // attachment
                attachment.setUid(result.getUid());

                // medalInfo
                List<YOOYGiftReciveInfo.medalInfo> medalInfoList = new ArrayList<>();
                if (userInfo.getMedalList() != null) {
                    for (int i = 0; i < userInfo.getMedalList().size(); i++) {
                        medalInfoList.add(YOOYGiftReciveInfo.medalInfo.newBuilder()
                                .setPicUrl(userInfo.getMedalList().get(i).getPicUrl()).build());
                    }
                }

                // vip
                YOOYGiftReciveInfo.VipInfo.Builder vip = YOOYGiftReciveInfo.VipInfo.newBuilder()
                        .setVipLevel(userInfo.getVipInfo() == null ? 0 : userInfo.getVipInfo().getVipLevel())
                        .setUseDays(userInfo.getVipInfo() == null ? 0 : userInfo.getVipInfo().getUseDays());

                // Same null-tolerant member level lookup and sender block as the combo path, with
                // the room read again from the manager.
                String memberLevelPic = AvRoomDataManager.get().getRoomInfo() != null &&
                        AvRoomDataManager.get().getRoomInfo().getMember() != null &&
                        AvRoomDataManager.get().getRoomInfo().getMember().getMemberLevelInfo() != null ?
                        AvRoomDataManager.get().getRoomInfo().getMember().getMemberLevelInfo().getLevelPic() : "";
                // userInfo
                YOOYGiftReciveInfo.userInfo.Builder sendUser = YOOYGiftReciveInfo.userInfo.newBuilder()
                        .setAvatar(userInfo.getAvatar())
                        .setNick(userInfo.getNick())
                        .setCharmLevelPic(TextUtils.isEmpty(userInfo.getCharmLevelPic()) ? "" : userInfo.getCharmLevelPic())
                        .setExperLevelPic(TextUtils.isEmpty(userInfo.getExperLevelPic()) ? "" : userInfo.getExperLevelPic())
                        .setCarMp4Url(TextUtils.isEmpty(userInfo.getCarMp4Url()) ? "" : userInfo.getCarMp4Url())
                        .setCarUrl(TextUtils.isEmpty(userInfo.getCarUrl()) ? "" : userInfo.getCarUrl())
                        .setChatBubbleUrl(TextUtils.isEmpty(userInfo.getChatBubbleUrl()) ? "" : userInfo.getChatBubbleUrl())
                        .setMemberLevelPic(memberLevelPic)
                        .addAllMedalList(medalInfoList)
                        .setHideLevelSwitch(userInfo.getHideLevelSwitch())
                        .setCharmLevelHidePic(TextUtils.isEmpty(userInfo.getCharmLevelHidePic()) ? "" : userInfo.getCharmLevelHidePic())
                        .setExperLevelHidePic(TextUtils.isEmpty(userInfo.getExperLevelHidePic()) ? "" : userInfo.getExperLevelHidePic())
                        .setSvipLevel(userInfo.getSvipLevel())
                        .setUid(userInfo.getUid());
                if (userInfo.getVipInfo() != null) {
                    sendUser.setVipInfo(vip);
                }

                List<String> imageKeys = new ArrayList<>();
                imageKeys.add("");
                List<String> textKeys = new ArrayList<>();
                textKeys.add("");

                String gifUrl = giftInfo.getGiftUrl();
                boolean hasMp4Pic = giftInfo.isHasMp4Pic();
                String mp4Url = TextUtils.isEmpty(giftInfo.getMp4Url()) ? "" : giftInfo.getMp4Url();
                boolean hasVggPic = giftInfo.isHasVggPic();
                String vggUrl = TextUtils.isEmpty(giftInfo.getVggUrl()) ? "" : giftInfo.getVggUrl();
                // When the server reports an upgrade, its picture, MP4 and SVGA fields replace the
                // GiftInfo visuals in the payload; joining with an empty string turns a null into
                // the text "null" instead of passing null to the builder.
                if (result.getGiftUpgradeInfo() != null) {
                    gifUrl = "" + result.getGiftUpgradeInfo().getPicUrl();
                    hasMp4Pic = result.getGiftUpgradeInfo().isHasMp4();
                    mp4Url = "" + result.getGiftUpgradeInfo().getMp4Url();
                    hasVggPic = result.getGiftUpgradeInfo().isHasSvga();
                    vggUrl = "" + result.getGiftUpgradeInfo().getSvgaUrl();
                }

                // gift info
                YOOYGiftReciveInfo.giftInfo.Builder gift = YOOYGiftReciveInfo.giftInfo.newBuilder()
                        .setGiftUrl(gifUrl)
                        .setGiftId(giftInfo.getGiftId())
                        .setGiftType(giftInfo.getGiftType())
                        .setHasMp4Pic(hasMp4Pic)
                        .setMp4Url(mp4Url)
                        .setHasVggPic(hasVggPic)
                        .setIsDoubleHit(giftInfo.isDoubleHit())
                        .addAllImageKey(imageKeys)
                        .addAllTextKey(textKeys)
                        .setPicUrl(gifUrl)
                        .setGoldPrice(giftInfo.getGoldPrice())
                        .setVggUrl(vggUrl);

                // target info
                List<YOOYGiftReciveInfo.userInfo> targetInfo = new ArrayList<>();
                // Type 4 sends no target list, so the receive info's targets stay empty; other
                // types take their targets from the server result, not from the caller's ids.
                if (type != 4) {
                    for (int i = 0; i < result.getTargetUsers().size(); i++) {
                        SimpleUserInfo user = result.getTargetUsers().get(i);
                        targetInfo.add(YOOYGiftReciveInfo.userInfo.newBuilder()
                                .setAvatar(user.getAvatar())
                                .setNick(user.getNick())
                                .setUid(user.getUid())
                                .setCpFlag(user.isCpFlag())
                                .setRelationType(user.getRelationType()) //角色类型
                                .build());
                    }
                }

                // 是否中cp
                List<String> cpIds = new ArrayList<>();
                // Same cp id conversion as the private path: each id becomes a string, and a null
                // list yields none.
                if (result.getCpIds() != null) {
                    for (int i = 0; i < result.getCpIds().size(); i++) {
                        cpIds.add(result.getCpIds().get(i) + "");
                    }
                }

                // giftReceiveInfo
                attachment.setData(Base64.encodeToString(YOOYGiftReciveInfo.GiftReciveInfoObj.newBuilder()
                        .setGift(gift)
                        .setSendUser(sendUser)
                        .addAllTargetUsers(targetInfo)
                        .setComboCount(comboCount)
                        .setComboIndex(comboFrequencyCount)
                        .setComboTargetName(!ListUtils.isEmpty(targetUids) && targetUids.size() > 1
                                ? BasicConfig.INSTANCE.getAppContext().getString(AppResources.comboTargetMultiple) : "")
                        .setGiftNum(result.getGiftNum())
                        .setRoomId(roomInfo.getRoomId())
                        .setRoomUid(roomInfo.getUid())
                        .setSendAll(isWhole)
                        .setPoolGold(result.getPoolGold())
                        .setTimestamp(BasicConfig.serverCurTime)
                        .addAllCpIds(cpIds)
                        .setCpVaule(result.getCpValue())
                        .setHasSelf(result.isHasSelf())
                        .setVersionCode(GiftCoreImpl.protoVersionCode)  //版本号
                        .setAgencyLevel(result.getAgencyLevel())
                        .setLaborUnionId(result.getLaborUnionId())
                        .setLaborName(result.getLaborName() + "")
                        .build().toByteArray(), Base64.NO_WRAP));

                // The payload takes the caller's combo values and isWhole as sendAll, while gift
                // number, pool gold, cp value, has-self, agency and labor fields come from the
                // result.
                ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder
                        .createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()),
                                attachment);
                // On the echoed message, the protobuf attachment is turned back into a
                // GiftAttachment; any other attachment is cast to IMCustomAttachment.
                NIMNetEaseManager.get()
                        .sendChatRoomMessage(chatRoomMessage, false)
                        .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                            @Override
                            public void accept(ChatRoomMessage msg, Throwable throwable) throws Exception {
                                // A failed send gives a null message, so nothing is added or
                                // dispatched.
                                if (msg != null) {
                                    IMCustomAttachment tempAttachment;
                                    if (msg.getAttachment() instanceof ProtobufGiftAttachment) {
                                        ProtobufGiftAttachment attachment = (ProtobufGiftAttachment) msg.getAttachment();
                                        attachment.parseData(attachment.getData());

                                        GiftAttachment giftAttachment = new GiftAttachment(attachment.getFirst(),
                                                attachment.getSecond());
                                        tempAttachment = giftAttachment;
                                        giftAttachment.setUid(attachment.getUid() + "");
                                        giftAttachment.setGiftRecieveInfo(attachment.getGiftRecieveInfo());
                                    } else {
                                        tempAttachment = (IMCustomAttachment) msg.getAttachment();

                                    }

                                    // Only first code 104 is considered for the local list, and
                                    // the check below reads the gift from the receive info, so
                                    // this path needs a GiftAttachment.
                                    if (tempAttachment.getFirst() == 104) {
                                        // 连击礼物不在此处添加到消息列表
                                        if (!((GiftAttachment) tempAttachment).getGiftRecieveInfo().getGift().isDoubleHit()) {
                                            if (tempAttachment.getSecond() == 1041
                                                    && ((GiftAttachment) tempAttachment).getGiftRecieveInfo().getTargetUsers() != null
                                                    && ((GiftAttachment) tempAttachment).getGiftRecieveInfo().getTargetUsers().size() >= 1) {
                                                NIMNetEaseManager.get().addMessages(msg);
                                            } else NIMNetEaseManager.get().addMessages(msg);
                                        }
                                    }
                                    // The echo is then dispatched as if it had been received, so
                                    // the sender's registered listener is called for its own gift.
                                    onSendRoomMessageSuccess(msg);
                                }
                            }
                        });
                // 消费成功，通知余额更新
                CoreDispatcher.getCore(IPayCore.class).minusGold(result.getGift().getGoldCost());
                // Looks up the backpack through type 999, where the room flag makes no difference;
                // every matching entry, not just the first, gets the returned purse count and
                // displayable flag, and needRefresh records whether any matched.
                if (callBack != null) {
                    boolean w = false;
                    List<GiftInfo> current = CoreDispatcher.getCore(IGiftCore.class).getGiftInfosByType(true, 999);
                    if (current != null) {
                        for (int i = 0; i < current.size(); i++) {
                            GiftInfo giftInfo = current.get(i);
                            if (giftInfo != null && giftInfo.getGiftId() == result.getGift().getGiftId()) {
                                giftInfo.setUserGiftPurseNum(result.getGift().getGiftPurseAmount());
                                giftInfo.setDisplayable(result.getGift().isDisplayable());
                                w = true;
                            }
                        }
                    }
                    GiftSendCallbackData callbackData = new GiftSendCallbackData();
                    callbackData.needRefresh = w;
                    callbackData.removeMyself = result.isRemoveMyself();
                    callbackData.targetUsers = result.getTargetUsers();
                    callbackData.hasSelf = result.isHasSelf();
                    callBack.onSuccess(callbackData);

                }
                // Posted after the callback, with the result's total gold number as the exp value.
                EventBus.getDefault().post(new UserLevelEvent(UserLevelEvent.EVENT_ON_UPDATE_LEVEL_EXP).setExp(result.getTotalGoldNum()));

            }

            // Failures reach the callback unchanged; nothing is sent to the room and no gold is
            // deducted.
            @Override
            public void onFailure(int code, String msg) {
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    @Override
    public void registerGiftMsgListener(GiftMsgListener giftMsgListener) {
        this.giftMsgListener = giftMsgListener;
    }

    /**
     * Clears the slot regardless of which listener is stored in it.
     */
    @Override
    public void unRegisterGiftMsgListener() {
        this.giftMsgListener = null;
    }

    /**
     * Applies an upgrade in place to the room panel list cached under type 28: the first entry
     * with the same gift id gets the level's picture, SVGA and MP4 fields, and the loop then
     * stops. Nothing happens when that list is not cached or the id is absent, and no refresh
     * event is posted here.
     */
    @Override
    public void updateGamifyGiftInfo(UpgradeGiftInfo upGiftInfo) {
        if (upGiftInfo == null || upGiftInfo.getGiftLevelInfo() == null) {
            return;
        }
        List<GiftInfo> mGiftAllList = getGiftInfos(true).get(28);
        if (ListUtils.isNotEmpty(mGiftAllList)) {
            for (int index = 0; index < mGiftAllList.size(); index++) {
                if (upGiftInfo.getGiftId() == mGiftAllList.get(index).getGiftId()) {
                    mGiftAllList.get(index).setGiftUrl(upGiftInfo.getGiftLevelInfo().getPicUrl());
                    mGiftAllList.get(index).setHasVggPic(upGiftInfo.getGiftLevelInfo().isHasSvga());
                    mGiftAllList.get(index).setVggUrl(upGiftInfo.getGiftLevelInfo().getSvgaUrl());
                    mGiftAllList.get(index).setHasMp4Pic(upGiftInfo.getGiftLevelInfo().isHasMp4());
                    mGiftAllList.get(index).setMp4Url(upGiftInfo.getGiftLevelInfo().getMp4Url());
                    return;
                }
            }
        }
    }
}
