package com.minolin.core.room.bean;

/**
 * No explicit values are given. ordinal() follows declaration order and valueOf needs the exact
 * name, so inserting, moving or renaming a constant changes any stored ordinal or name lookup.
 */
public enum RoomFunctionEnum {
    ROOM_REPORT,// 举报
    ROOM_MINIMIZE,// 最小化
    ROOM_QUIT,// 退出

    ROOM_SHARE,// 分享
    ROOM_PLAY_MUSIC,// 音乐
    ROOM_EVENT,// 游戏
    ROOM_LUCKY_BAG,// 宝箱
    ROOM_LUCKY_WHEEL,// 轮盘

    ROOM_SPEAK,// 是否禁言
    ROOM_REVERSAL,// 自己是否变声
    ROOM_SOUND,
    ROOM_MIRRORING, // 自己镜像
    ROOM_CPK,// CPK挑战
    ROOM_PLANT_BEAN,// 种豆得豆
    ROOM_PIG_FIGHT,
    ROOM_PRIVATE_CHAT,// 私聊

    ROOM_SETTING,// 设置
    ROOM_REWARD,// 打赏
    ROOM_PUBLIC_ENABLE,// 公屏聊天
    ROOM_MOUNTS,// 坐骑
    ROOM_CHARM_VALUE,// 魅力值
    ROOM_HAT_TRICK,// 戴帽子
    ROOM_COUNT_DOWN,// 倒计时
    ROOM_FEEDBACK, // 反馈
    ROOM_GIFT_DETAILED, // 送礼明细
    ROOM_REMOVE_CHARM, // 撤销魅力值
    /**
     * valueOf must use this mixed-case spelling exactly.
     */
    ROOM_REMOVE_All_CHARM, // 清空周星榜
    ROOM_TO_EXCHANGE,// 兑换
    ROOM_MICRO_MODE,// 音频玩法
    ROOM_EFFECT,// 特效显示
    ROOM_EFFECT_GIFT,// 礼物特效
    ROOM_EFFECT_CAR,// 座驾特效
    ROOM_EFFECT_FAST,// 跑车特效
    ROOM_CLEAN_PUBLIC,// 清空公屏
    ROOM_CLEAN_CHARM,// 清空贡献榜
    ROOM_RECORD,// 记录
    ROOM_MIC_CONTROL,// 麦上操作
    ROOM_PASSWORD,// 房间密码
    ROOM_TEAM_PK,// 组队PK
    ROOM_CROSS_PK,// 跨房PK
    WIN_SOUND,// PK音效
    FACE_SOUND,// 表情音效
    MIC_RELATION,// 麦位关系
    ROOM_MIC_MANAGE,// 麦位管理
    BANNER_SETTING,// banner设置
    SPECIAL_MIC,
    ROOM_PIN_TOP, //置顶
    ROOM_LUDO,//大话骰
    ROOM_RED_PACKET
}
