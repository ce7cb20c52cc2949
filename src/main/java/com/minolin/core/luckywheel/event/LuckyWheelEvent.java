/*
 * Pairs a fixed event code, one of the eight constants numbered 1 to 8, with an optional round
 * snapshot and an optional member. The code is final and set only in the constructor, which does
 * not check it against the constants.
 */
package com.minolin.core.luckywheel.event;

import com.minolin.core.luckywheel.bean.LuckyWheelInfo;
import com.minolin.core.luckywheel.bean.LuckyWheelMember;

public class LuckyWheelEvent {

    public static final int EVENT_ON_LUCKY_WHEEL_PLAY = 1; //玩游戏(开局)

    public static final int EVENT_ON_LUCKY_WHEEL_JOIN = 2; //参与游戏

    public static final int EVENT_ON_LUCKY_WHEEL_RUN = 3; //游戏动画开始

    public static final int EVENT_ON_LUCKY_WHEEL_OVER = 4; //游戏结束

    public static final int EVENT_ON_LUCKY_WHEEL_EXPIRE = 5; //活动超时

    public static final int EVENT_ON_LUCKY_WHEEL_CLOSE = 6; //关闭游戏(流局)

    public static final int EVENT_ON_LUCKY_WHEEL_ALL_SERVER = 7; //全服广播

    public static final int EVENT_ON_LUCKY_WHEEL_RECONNECT = 8; //长链接重连成功

    private final int event;

    private LuckyWheelInfo luckyWheelInfo;

    private LuckyWheelMember luckyWheelMember;

    public LuckyWheelEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public LuckyWheelInfo getLuckyWheelInfo() {
        return luckyWheelInfo;
    }

    public LuckyWheelMember getLuckyWheelMember() {
        return luckyWheelMember;
    }

    /**
     * Returns this so calls chain, as in new
     * LuckyWheelEvent(EVENT_ON_LUCKY_WHEEL_JOIN).setLuckyWheelInfo(info).setLuckyWheelMember(member);
     * either payload stays null if its setter is skipped.
     */
    public LuckyWheelEvent setLuckyWheelInfo(LuckyWheelInfo luckyWheelInfo) {
        this.luckyWheelInfo = luckyWheelInfo;
        return this;
    }

    public LuckyWheelEvent setLuckyWheelMember(LuckyWheelMember luckyWheelMember) {
        this.luckyWheelMember = luckyWheelMember;
        return this;
    }

}
