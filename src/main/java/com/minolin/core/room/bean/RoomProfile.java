/*
 * Describes a room for display: identity numbers, title, cover art, owner uid, follow and
 * membership flags, medal wall, member count, level info and experience, and the top three users
 * of the charm and wealth rankings. Every value is stored and returned unchanged through
 * accessors, so nulls and defaults pass straight through to callers. getAppNoStr is the one
 * derived value: it prefers the stored text number and falls back to the numeric erbanNo.
 */
package com.minolin.core.room.bean;

import android.text.TextUtils;

import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.RankUserInfo;

import java.util.List;

/**
 * 房间信息
 */
public class RoomProfile {

    /**
     * erbanNo : 10002
     * title : 作为我
     * onlineNum : 5
     * owner : 10017
     * operatorStatus : 1
     * speak : false
     * type : 3
     * music : {}
     * uid : 10017
     * appUid : 605792
     * chatRoomId : 2719
     * roomId : 1800001025
     * roomTag : 娱乐
     * roomDesc : 成都尬歌房
     */
    private long erbanNo;// 房间erban号
    private String title;// 房间标题
    private String avatar;// 头像
    private String frontCover;// 房间封面
    private long uid;// 房主uid
    private int type;// 房间类型
    private long roomId;// 房间id
    private String roomDesc;// 描述
    /**
     * Defaults to false when never set, so an unfilled profile reads as not followed;
     * setAttentionRoomFlag is the only way this class changes it.
     */
    private boolean attentionRoomFlag;// 是否关注房间
    private boolean joinRoomMemberFlag;// 是否加入房间
    private List<Medal> medalList;// 勋章墙
    private String countryIcon;//国家图标
    /**
     * Nothing in this class keeps the count in step with joins or leaves; it holds whatever value
     * was last set.
     */
    private int curRoomMemberNum;//当前房间人数
    private RoomLevelInfo roomLevelInfo;//房间等级信息
    /**
     * A double rather than an integer, so fractional experience is kept; it is not tied to
     * roomLevelInfo here, so setting one does not update the other.
     */
    private double roomLevelExperience;//房间经验值

    private String appNoStr;
    /**
     * Top entries of the charm ranking; the list size is not checked, so callers should not assume
     * exactly three items or a non-null list.
     */
    private List<RankUserInfo> charmRankTop3;
    private List<RankUserInfo> wealthRankTop3;

    /**
     * Uses TextUtils.isEmpty, so a null or zero-length appNoStr falls back to erbanNo as decimal
     * text; for example, appNoStr "" with erbanNo 10002 returns "10002", while any non-empty
     * string, even whitespace, is returned as it is.
     */
    public String getAppNoStr() {
        if (TextUtils.isEmpty(appNoStr)) {
            return erbanNo + "";
        }
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<RankUserInfo> getCharmRankTop3() {
        return charmRankTop3;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public int getCurRoomMemberNum() {
        return curRoomMemberNum;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public long getRoomId() {
        return roomId;
    }

    public double getRoomLevelExperience() {
        return roomLevelExperience;
    }

    public RoomLevelInfo getRoomLevelInfo() {
        return roomLevelInfo;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public List<RankUserInfo> getWealthRankTop3() {
        return wealthRankTop3;
    }

    public boolean isAttentionRoomFlag() {
        return attentionRoomFlag;
    }

    public boolean isJoinRoomMemberFlag() {
        return joinRoomMemberFlag;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAttentionRoomFlag(boolean attentionRoomFlag) {
        this.attentionRoomFlag = attentionRoomFlag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmRankTop3(List<RankUserInfo> charmRankTop3) {
        this.charmRankTop3 = charmRankTop3;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setCurRoomMemberNum(int curRoomMemberNum) {
        this.curRoomMemberNum = curRoomMemberNum;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public void setJoinRoomMemberFlag(boolean joinRoomMemberFlag) {
        this.joinRoomMemberFlag = joinRoomMemberFlag;
    }

    public void setMedalList(List<Medal> medalList) {
        this.medalList = medalList;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomLevelExperience(double roomLevelExperience) {
        this.roomLevelExperience = roomLevelExperience;
    }

    public void setRoomLevelInfo(RoomLevelInfo roomLevelInfo) {
        this.roomLevelInfo = roomLevelInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWealthRankTop3(List<RankUserInfo> wealthRankTop3) {
        this.wealthRankTop3 = wealthRankTop3;
    }
}
