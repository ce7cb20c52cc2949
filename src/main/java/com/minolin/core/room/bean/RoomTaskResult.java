/*
 * Bundles a member's room mission state: their in-room level info, whether they have joined as a
 * member, their accumulated level experience, and the list of RoomTaskInfo missions. It is a plain
 * holder: every accessor stores or returns its value unchanged, so a null level info or mission
 * list reaches callers as null.
 */
package com.minolin.core.room.bean;

import com.minolin.core.bean.IMChatRoomMember;

import java.util.List;

/**
 * 房间任务结果
 */
public class RoomTaskResult {

    /**
     * memberLevelInfo : {}
     * joinRoomMemberFlag : true
     * memberLevelExperience : 0
     * missionList : [{"i18MissionName":"房间内成员等级>=5","mediumType":"ROOM_MEMBER_LEVEL","missionType":"ROOM_MEMBER_LEVEL_LIMIT","missionId":2,"prizeLimitFlag":true,"prizeExperience":0,"prizeLimitMaxNum":1,"prizeProgressNum":0,"missionPrizeRule":{"i18RuleName":"中等难度","rule":30}},{"i18MissionName":"房间内成员累计经验>=10","mediumType":"ROOM_MEMBER_EXPERIENCE","missionType":"ROOM_MEMBER_EXPERIENCE_LIMIT","missionId":4,"prizeLimitFlag":false,"prizeExperience":0,"prizeLimitMaxNum":100,"prizeProgressNum":0,"missionPrizeRule":{"i18RuleName":"极难","rule":40}},{"i18MissionName":"房间金额总流水>=10","mediumType":"ROOM_TOTAL_AREA","missionType":"ROOM_TOTAL_AREA_LIMIT","missionId":3,"prizeLimitFlag":false,"prizeExperience":0,"prizeLimitMaxNum":100,"prizeProgressNum":0,"missionPrizeRule":{"i18RuleName":"困难","rule":35}},{"i18MissionName":"房间在线人数>=10","mediumType":"ROOM_TOTAL_MEMBER","missionType":"ROOM_TOTAL_MEMBER_LIMIT","missionId":1,"prizeLimitFlag":true,"prizeExperience":0,"prizeLimitMaxNum":1,"prizeProgressNum":0,"missionPrizeRule":{"i18RuleName":"简单","rule":25}}]
     */

    private IMChatRoomMember.MemberLevelInfo memberLevelInfo;// 房间内成员等级信息
    /**
     * Defaults to false until set.
     */
    private boolean joinRoomMemberFlag;// 是否成员
    /**
     * Kept as a double, matching RoomTaskInfo progress counts and RoomMemberLevelUpdateVo
     * experience, so values can pass between them without conversion.
     */
    private double memberLevelExperience;// 经验值
    /**
     * Order is whatever the setter was given; the sample lists missions out of missionId order (2,
     * 4, 3, 1), so callers must not rely on id order.
     */
    private List<RoomTaskInfo> missionList;// 任务列表

    public double getMemberLevelExperience() {
        return memberLevelExperience;
    }

    public IMChatRoomMember.MemberLevelInfo getMemberLevelInfo() {
        return memberLevelInfo;
    }

    public List<RoomTaskInfo> getMissionList() {
        return missionList;
    }

    public boolean isJoinRoomMemberFlag() {
        return joinRoomMemberFlag;
    }

    public void setJoinRoomMemberFlag(boolean joinRoomMemberFlag) {
        this.joinRoomMemberFlag = joinRoomMemberFlag;
    }

    public void setMemberLevelExperience(double memberLevelExperience) {
        this.memberLevelExperience = memberLevelExperience;
    }

    public void setMemberLevelInfo(IMChatRoomMember.MemberLevelInfo memberLevelInfo) {
        this.memberLevelInfo = memberLevelInfo;
    }

    public void setMissionList(List<RoomTaskInfo> missionList) {
        this.missionList = missionList;
    }
}
