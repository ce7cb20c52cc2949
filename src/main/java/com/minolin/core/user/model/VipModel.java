/*
 * Holds process-wide static state: a numeric value and a JSON object of banner switches. Each
 * isHide method looks up one switch by turning its index into a decimal string key, so
 * ROOM_GIFT_SWITCH (7) reads key "7". It returns true only when the object exists and the value
 * there is exactly 1; while bannerSwitchJson is null, every method returns false.
 */
package com.minolin.core.user.model;

import com.minolin.framework.util.util.SafeJsonObject;

public class VipModel {

    //全服红包
    public static final int ALLSERVER_REDPACKET_SWITCH = 0;
    //全服宝箱
    public static final int ALLSERVER_BOX_SWITCH = 1;
    //全服疯狂蛋
    public static final int ALLSERVER_CRAZYEGG_SWITCH = 2;
    //全局种豆
    public static final int ALLSERVER_PLANTBEAN_SWITCH = 3;
    //全服幸运礼物
    public static final int ALLSERVER_LUCKYGIFT_SWITCH = 4;
    //全服礼物
    public static final int ALLSERVER_GIFT_SWITCH = 5;
    //房间内种豆
    public static final int ROOM_PLANTBEAN_SWITCH = 6;
    //房间内道具礼物
    public static final int ROOM_GIFT_SWITCH = 7;
    //全服轮盘
    public static final int ALLSERVER_LUCKYWHEEL_SWITCH = 8;

    /**
     * Public static and mutable, so every reader sees the last value assigned anywhere; starts at
     * 0.
     */
    public static int upMicAnimation = 0;

    /**
     * Shared by all isHide methods and assigned from outside this class; replacing it changes
     * every result at once.
     */
    public static SafeJsonObject bannerSwitchJson;

    public static boolean isHideAllServerLuckyBagBanner() {
        if (bannerSwitchJson != null) {
            // With {"0":1} this returns true; with {"0":2} it returns false, since only the value
            // 1 counts as hidden.
            return bannerSwitchJson.optInt(String.valueOf(ALLSERVER_REDPACKET_SWITCH)) == 1? true : false;
        }
        return false;
    }

    public static boolean isHideAllServerBoxBanner() {
        if (bannerSwitchJson != null) {
            return bannerSwitchJson.optInt(String.valueOf(ALLSERVER_BOX_SWITCH)) == 1? true : false;
        }
        return false;
    }

    public static boolean isHideAllServerCrazyEggBanner() {
        if (bannerSwitchJson != null) {
            return bannerSwitchJson.optInt(String.valueOf(ALLSERVER_CRAZYEGG_SWITCH)) == 1? true : false;
        }
        return false;
    }

    public static boolean isHideAllServerPlantBeanBanner() {
        if (bannerSwitchJson != null) {
            return bannerSwitchJson.optInt(String.valueOf(ALLSERVER_PLANTBEAN_SWITCH)) == 1? true : false;
        }
        return false;
    }

    public static boolean isHideAllServerLuckyGiftBanner() {
        if (bannerSwitchJson != null) {
            return bannerSwitchJson.optInt(String.valueOf(ALLSERVER_LUCKYGIFT_SWITCH)) == 1? true : false;
        }
        return false;
    }

    public static boolean isHideAllServerGiftBanner() {
        if (bannerSwitchJson != null) {
            return bannerSwitchJson.optInt(String.valueOf(ALLSERVER_GIFT_SWITCH)) == 1? true : false;
        }
        return false;
    }

    public static boolean isHideAllServerLuckyWheelBanner() {
        if (bannerSwitchJson != null) {
            return bannerSwitchJson.optInt(String.valueOf(ALLSERVER_LUCKYWHEEL_SWITCH)) == 1? true : false;
        }
        return false;
    }

    public static boolean isHideRoomPlantBeanBanner() {
        if (bannerSwitchJson != null) {
            return bannerSwitchJson.optInt(String.valueOf(ROOM_PLANTBEAN_SWITCH)) == 1? true : false;
        }
        return false;
    }

    public static boolean isHideRoomGiftBanner() {
        if (bannerSwitchJson != null) {
            return bannerSwitchJson.optInt(String.valueOf(ROOM_GIFT_SWITCH)) == 1? true : false;
        }
        return false;
    }

}
