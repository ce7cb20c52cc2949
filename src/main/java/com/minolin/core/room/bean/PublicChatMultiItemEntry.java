/*
 * Models one row of a room's public chat list: the row type picks the layout, and the public
 * fields carry whatever that type shows, from text and pictures to gift, face, lucky-bag, wheel,
 * upgrade-gift, mic-request and activity attachments. A caller sets the type with setItemType,
 * which also stamps an id. For rows built from a chat room message, the caller then calls
 * parseMemberInfo to fill the sender's uid, nick, avatar and badge fields. That method tries the
 * member map in the remote extension first, then the message's own extension, then a default nick.
 */
package com.minolin.core.room.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.minolin.core.activity.bean.ActBannerVo;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.core.im.custom.bean.ApplyUpMicAttachment;
import com.minolin.core.im.custom.bean.CommonFaceAttachment;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.LuckyBagMessageAttachment;
import com.minolin.core.im.custom.bean.LuckyWheelMessageAttachment;
import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.AccountUtils;

import res.AppResources;

import java.util.List;
import java.util.Map;

public class PublicChatMultiItemEntry implements MultiItemEntity {
    /**
     * 空,默认
     */
    public static final int ITEM_TYPE_EMPTY = 0;
    /**
     * 房间提示消息
     */
    public static final int ITEM_TYPE_TIPS = 1;
    /**
     * 文本消息
     */
    public static final int ITEM_TYPE_TXT = 2;
    /**
     * 图片消息
     */
    public static final int ITEM_TYPE_PIC = 3;
    /**
     * 通知消息
     */
    public static final int ITEM_TYPE_NOTICE = 4;
    /**
     * 进场消息
     */
    public static final int ITEM_TYPE_ENTER_ROOM = 5;
    /**
     * 礼物消息
     */
    public static final int ITEM_TYPE_GIFT = 6;
    /**
     * 表情消息
     */
    public static final int ITEM_TYPE_FACE = 7;
    /**
     * 红包消息
     */
    public static final int ITEM_TYPE_LUCKY_BAG = 8;
    /**
     * 幸运礼物
     */
    public static final int ITEM_TYPE_LUCKY_WHEEL = 9;

    /**
     * 升级礼物
     */
    public static final int ITEM_TYPE_UPGRADE_GIFT = 10;

    /**
     * 申请上麦消息
     */
    public static final int ITEM_TYPE_APPLY_UPMIC = 11;

    /**
     * 活动消息
     */
    public static final int ITEM_TYPE_ACTIVITY = 12;

    /**
     * Built only by setItemType, as the type, an underscore and the current milliseconds; it is
     * null until that is called.
     */
    private String itemId;
    /**
     * Defaults to 0, which is ITEM_TYPE_EMPTY, until setItemType runs.
     */
    private int itemType;

    public long roomId;
    public long senderUid;
    public String senderNick;
    public String senderAvatar;
    public String content;
    public String picUrl;
    public int picWidth;
    public int picHeight;
    public GiftAttachment giftAttachment;
    public CommonFaceAttachment commonFaceAttachment;
    public LuckyBagMessageAttachment luckyBagAttachment;
    public LuckyWheelMessageAttachment luckyWheelAttachment;
    public UpgradeGiftInfo upgradeGiftInfo;
    public ApplyUpMicAttachment applyUpMicAttachment;
    public JoinRoomInfo joinRoomInfo;
    public VipInfo vipInfo; // vip信息
    public String memberLevelPic; // 房间内用户的新公屏icon

    public String chatBubbleUrl; // 聊天气泡

    public String experLevelUrl;
    public String charmLevelUrl;

    public String experLevelHidePic;
    public String charmLevelHidePic;

    public int hideLevelSwitch; // 等级隐藏开关

    public List<Medal> medalList;

    public int svipLevel;

    public int silentBlock;

    public ActBannerVo actBannerVo;

    /**
     * The chat room message this row was made from; null for the local rows (tips, room prompt).
     */
    public ChatRoomMessage message;

    public PublicChatMultiItemEntry() {
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Fills only the sender fields; it sets neither itemType nor the message field, so the caller
     * does both.
     */
    public void parseMemberInfo(ChatRoomMessage message) {

        String avatar = "";
        String nick = "";
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext != null) {
            // The member map is turned back into JSON and parsed as IMChatRoomMember, so its keys
            // must match that class's Gson field names; unknown keys are ignored and missing ones
            // leave Gson's defaults.
            Map<String, Object> child = (Map<String, Object>) ext.get("member");
            if (child != null) {
                Gson gson = GsonFactory.getSingletonGson();
                String json = gson.toJson(child);
                IMChatRoomMember member = gson.fromJson(json, IMChatRoomMember.class);
                avatar = member.getAvatar();
                nick = member.getNick();
                vipInfo = member.getVipInfo();
                // Level info can be absent, in which case memberLevelPic keeps its previous value
                // rather than being cleared.
                if (member.getMemberLevelInfo() != null) {
                    memberLevelPic = member.getMemberLevelInfo().getLevelPic();
                }
                chatBubbleUrl = member.getChatBubbleUrl();
                experLevelUrl = member.getExperLevelUrl();
                charmLevelUrl = member.getCharmLevelUrl();
                experLevelHidePic = member.getExperLevelHidePic();
                charmLevelHidePic = member.getCharmLevelHidePic();
                hideLevelSwitch = member.getHideLevelSwitch();
                medalList = member.getMedalList();
                svipLevel = member.getSvipLevel();
                silentBlock = member.getSilentBlock();
            }
        } else {
            // Reached only when the remote extension is null; a remote extension without a member
            // entry leaves nick and avatar empty and never reaches this fallback.
            ChatRoomMessageExtension ext1 = message.getChatRoomMessageExtension();
            if (ext1 != null) {
                // A present sender extension map takes precedence over the message's own sender
                // avatar and nick.
                avatar = ext1.getSenderExtension() == null ? ext1.getSenderAvatar() : "" + ext1.getSenderExtension().get("avatar");
                nick = ext1.getSenderExtension() == null ? ext1.getSenderNick() : "" + ext1.getSenderExtension().get("nick");
            } else {
                // With no extension at all, the avatar stays empty and only the nick gets the
                // app's default text.
                nick = BasicConfig.INSTANCE.getAppContext().getString(AppResources.defaultNick);
            }
        }
        // Runs on every path, so sender uid, avatar and nick are always overwritten, even with
        // empty strings.
        senderUid = AccountUtils.toLong(message.getFromAccount());
        senderAvatar = avatar;
        senderNick = nick;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
        // Example: type 6 set at millisecond 1000 gives the id 6_1000; two rows of the same type
        // set within one millisecond get equal ids.
        itemId = itemType + "_" + System.currentTimeMillis();
    }
}
