package com.minolin.core.room.bean;

import lombok.Data;

/**
 * 神豪以上的用户信息
 */
@Data
public class RoomTopMemberInfo {

    /**
     * seqNo : 1
     * uid : 10017
     * nick : uid-------10023
     * gender : 1
     * displayUid : 612143
     * vipLevel: 2
     */
    private int seqNo;//坑位序号
    private long uid;//uid
    private String nick;
    private int gender;
    private String avatar;
    private long displayUid;
    private int vipLevel;//神豪等级
}
