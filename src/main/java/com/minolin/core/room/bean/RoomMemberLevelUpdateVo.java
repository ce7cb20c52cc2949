/*
 * Carries one member's in-room level update: the user's uid, the room's roomUid, the accumulated
 * experience as a double and the level info object, each read and written through plain accessors.
 */
package com.minolin.core.room.bean;

import com.minolin.core.bean.IMChatRoomMember;

public class RoomMemberLevelUpdateVo {

    /**
     * uid
     **/
    private long uid;

    /**
     * 房间内用户等级的经验值
     **/
    private double experience;
    /**
     * 他当前的房间内用户等级信息
     **/
    private IMChatRoomMember.MemberLevelInfo roomMemberLevelInfo;

    private long messageTime;

    /**
     * Identifies the room the update applies to, kept apart from uid so one message names both the
     * member and the room.
     */
    private long roomUid;

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public double getExperience() {
        return experience;
    }

    public IMChatRoomMember.MemberLevelInfo getRoomMemberLevelInfo() {
        return roomMemberLevelInfo;
    }

    public long getUid() {
        return uid;
    }

    public void setExperience(double experience) {
        this.experience = experience;
    }

    public void setRoomMemberLevelInfo(IMChatRoomMember.MemberLevelInfo roomMemberLevelInfo) {
        this.roomMemberLevelInfo = roomMemberLevelInfo;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
