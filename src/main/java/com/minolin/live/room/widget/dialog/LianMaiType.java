package com.minolin.live.room.widget.dialog;

/**
 * Reordering these constants changes the ordinal() value of every constant after the moved one.
 */
public enum LianMaiType {
    INVITE_FREE, //免费邀请上麦
    INVITE_CHARGE, //收费邀请上麦
    UPPER_MICRO, //自己主动上麦
    LOWER_MICRO, // 用户主动下麦
    SENT_GOLD_NOTE,
    UPPER_MICRO_CHARGE, //用户点击收费上麦
    INVITE_ENTER_ROOM,
    OTHER
}
