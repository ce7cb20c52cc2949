/*
 * Carries a room red packet's sender nick, id and type, with static codes for display mode and
 * type.
 */
package com.minolin.core.bean;

import lombok.Data;

@Data
public class RoomRedPackageInfo {
    //房间红包展示
    public static int REDPACKETDISPLAY_NO = 0;
    public static int REDPACKETDISPLAY_ALL = 1;

    //房间红包类型
    public static int REDPACKETTYPE_ALL = 1;
    public static int REDPACKETTYPE_OMMIC = 2;

    private String nick;
    private long redPackId;
    /**
     * Type codes above: REDPACKETTYPE_ALL is 1, REDPACKETTYPE_OMMIC is 2.
     */
    private int redpacketType;
}
