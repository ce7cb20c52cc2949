/*
 * Holds event names as fixed string constants, grouped by feature: room membership and roles, mic
 * and PK, publish notices, levels and VIP, gift broadcasts and red packets, gift upgrades,
 * treasure boxes, lucky wheel and game start and end. The class keeps no state and has no methods.
 * Each value is a case-sensitive literal, and a constant's name does not always predict its value.
 */
package com.minolin.core.manager;

public class SocketIOEvent {
    // 房间（人数变动，在房间的用户）
    public static final String EVENT_ROOM = "roomEvent";
    // 语聊房间事件
    public static final String EVENT_KICK_OUT_ROOM = "kickOutRoom";
    public static final String EVENT_INVITE_PK = "inviteRoomPkEvent";
    public static final String EVENT_OPEN_PK = "openRoomPkEvent";
    public static final String EVENT_HANDLE_APPLY_UPMIC = "handleApplyUpMicEvent";
    public static final String EVENT_MIC_RELATION = "roomMicRelationEvent";
    // 开播、关播、封禁、解禁、警告、更新Cover
    public static final String EVENT_PUBLISH_NOTICE = "publishNoticeEvent";
    /**
     * Unlike most neighbours this value has no Event suffix, as with kickOutRoom, broadcastGift
     * and sendRedPacket, so copy values literally rather than rebuilding them from the constant
     * names.
     */
    public static final String EVENT_USER_JOIN_ROOM = "userJoinRoom";
    // 抓人
    public static final String EVENT_FORCE_CLOSE_STREAM = "forceCloseStreamEvent";
    public static final String EVENT_CLOSE_PUSH_STREAM = "closePushStreamEvent"; //房间被抓者(PUSH端)收到该消息后关闭推流

    // 角色变更
    public static final String EVENT_ROOM_ROLE_UPDATE = "updateRoleEvent";
    // 房间等级升级
    public static final String EVENT_ROOM_LEVEL_UPDATE = "updateRoomLevelEvent";
    public static final String EVENT_ROOM_MEMBER_LEVEL_UPDATE = "updateRoomMemberLevelEvent";

    // 移除人员
    public static final String EVENT_REMOVE_ROOM_MEMBER = "removeRoomMemberEvent";
    // VIP升级
    public static final String EVENT_VIP_UPGRADE = "vipUpgradeNotifyEvent";
    // SVIP升级
    public static final String EVENT_SVIP_UPGRADE = "svipUpgradeNotifyEvent";
    /**
     * The value is userExpr rather than a level-up wording; cpExpr, specialExpr and roomBoxExpr
     * below share the same Expr suffix.
     */
    public static final String EVENT_USER_LEVEL_UP = "userExpr";

    public static final String EVENT_FAMILY_MUTE = "familyMuteEvent";

    //打开全服礼物播报
    public static final String EVENT_BROADCAST_GIFT = "broadcastGift";
    //打开提示信息
    public static final String EVENT_BANNER_TEMPLATE = "activityBannerTemplateEvent";
    //跑马灯下发
    public static final String EVENT_BROADCAST_REWARD = "broadcastRewardEvent";
    // 红包
    public static final String EVENT_SEND_REDPACKET = "sendRedPacket";
    public static final String EVENT_SEND_GIFT_REDPACKET = "sendGiftRedPacket";
    public static final String EVENT_REDPACKET_EXPIRE = "redPacketExpire";

    // 多人礼物
    public static final String EVENT_BROADCAST_MULTIPLE_GIFT = "broadcastMultipleGift";
    public static final String EVENT_ROOM_MULTIPLE_GIFT = "roomMultipleGift";

    /**
     * Constant name and value differ here: the string carried is resetRoomDurationMission.
     */
    public static final String EVENT_RESET_FREE_GIFT = "resetRoomDurationMission";
    //礼物升级
    public static final String EVENT_UPGRADE_GIFT_LEVELDOWN = "upgradelLevelDownEvent";
    /**
     * The five values in this group all begin with upgradel while the constant names say
     * UPGRADE_GIFT, so trace these events by searching for the value, not the name.
     */
    public static final String EVENT_UPGRADE_GIFT_UPDATE = "upgradelGiftProgressUpdateRoomEvent";
    public static final String EVENT_UPGRADE_GIFT_LEVELUP = "upgradelGiftLevelUpdateRoomEvent";
    public static final String EVENT_UPGRADE_GIFT_LEVELUP_ROOM = "upgradelGiftLevelUpRoomBannerEvent";
    public static final String EVENT_UPGRADE_GIFT_LEVELUP_FULL = "broadcastUpgradelGiftLevelUpFullBannerEvent";

    /**
     * Its value ends in UserEvent, whereas the upgrade progress value above ends in RoomEvent.
     */
    public static final String EVENT_CUSTOM_GIFT_UPDATE = "customGiftProgressUserEvent";

    // Cp
    public static final String EVENT_CP_EXP = "cpExpr";
    // 特权
    public static final String EVENT_SPECIAL_EXP = "specialExpr";
    //房间内PK动作
    public static final String EVENT_PK_MIC_CHANGE = "roomPKMicChangeEvent";
    //房间内PK信息变化
    public static final String EVENT_PKINFO_UPDATE = "roomPkInfoEvent";
    //房间内PK时发送道具
    public static final String EVENT_PK_SEND_PROP = "roomPKSendPropEvent";
    //房间内PK麦位分值变化
    public static final String EVENT_PK_VALUE_UPDATE = "roomPKMicValueEvent";
    //天降宝箱事件
    public static final String EVENT_TREASURE_UPDATE = "roomBoxExpr";
    /**
     * Plant-bean events come as a broadcast variant and a room variant, the same split used by the
     * multiple-gift pair above.
     */
    public static final String EVENT_TREASURE_OPEN = "roomBoxOpen";
    public static final String EVENT_PLANTBEAN_BROADCAST = "broadcastPlantBean";
    public static final String EVENT_PLANTBEAN_ROOM = "roomPlantBean";
    //砸金蛋_活动
    public static final String EVENT_SMASHEGG_BROADCAST = "broadcastSmashEgg";

    //幸运转盘
    public static final String EVENT_LUCKYWHEEL_BROADCAST = "broadcastWheel";
    /**
     * The lucky wheel uses seven separate events, one for each step named in the values
     * (broadcast, close, run, expire, over, play, join), and none of them carries the Event
     * suffix.
     */
    public static final String EVENT_LUCKYWHEEL_CLOSE = "closeWheel";
    public static final String EVENT_LUCKYWHEEL_RUN = "runWheel";
    public static final String EVENT_LUCKYWHEEL_EXPIRE = "expireWheel";
    public static final String EVENT_LUCKYWHEEL_OVER = "overWheel";
    public static final String EVENT_LUCKYWHEEL_PLAY = "playWheel";
    public static final String EVENT_LUCKYWHEEL_JOIN = "joinWheel";

    // 飞行棋
    public static final String EVENT_LUDO_GAME_START = "ludoGameStartEvent";
    /**
     * Game start and end come as pairs, for ludo here and for interactive games below.
     */
    public static final String EVENT_LUDO_GAME_END = "ludoGameEndEvent";

    // 互动游戏
    public static final String EVENT_INTERACTIVE_GAME_START = "interactiveGameStartEvent";
    public static final String EVENT_INTERACTIVE_GAME_END = "interactiveGameEndEvent";
}
