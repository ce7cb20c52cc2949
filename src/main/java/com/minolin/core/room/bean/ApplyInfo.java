/*
 * Holds one application record: who applied, when, its status, and the times it was cancelled,
 * agreed or refused, plus room and user fields such as roomId, roomUid, erbanNo and vipInfo. Every
 * field has a plain getter and setter except the display number. Its getter falls back to erbanNo
 * when appNoStr is blank. Nothing checks or converts values, so callers read back exactly what
 * they set.
 */
package com.minolin.core.room.bean;

import android.text.TextUtils;

import com.minolin.core.user.bean.VipInfo;

public class ApplyInfo {
    private long applyNo;//申请号
    private long applyUid;//申请者uid
    private String applyNick;//申请者昵称
    private String avatar;//申请者头像
    /**
     * All time fields are primitive longs, so any that were never set read as 0.
     */
    private long applyTime;//申请时间
    /**
     * No status values are defined in this class; the int is stored and returned unchanged.
     */
    private int status;//申请状态
    private long cancelTime;//取消时间
    private long agreeTime;//同意时间
    private long refuseTime;//拒绝时间

    private long uid;
    private long roomUid;
    private long roomId;
    private String nick;
    private int gender;
    private long erbanNo;
    private int totalApplyNum;
    private long messageTime;
    private long operUid;
    private String countryIcon; //国家图标
    private String operType;
    /**
     * Stays null until setVipInfo is called, so readers must handle a missing value.
     */
    private VipInfo vipInfo;
    /**
     * Optional display form of the number; read it through getAppNoStr, which substitutes erbanNo
     * when this is null or empty.
     */
    private String appNoStr;

    public long getAgreeTime() {
        return agreeTime;
    }

    public void setAgreeTime(long agreeTime) {
        this.agreeTime = agreeTime;
    }

    /**
     * Returns appNoStr when it has text, otherwise erbanNo as decimal text; for example appNoStr
     * null and erbanNo 1234 give "1234", and with both unset the result is "0".
     */
    public String getAppNoStr() {
        // TextUtils.isEmpty treats null and the empty string alike; a string of spaces counts as
        // text and is returned as is.
        if (TextUtils.isEmpty(appNoStr)) {
            return erbanNo + "";
        } else {
            return appNoStr;
        }
    }

    /**
     * Stores the raw value, so setting null or empty makes the getter report erbanNo instead of
     * what was set.
     */
    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public String getApplyNick() {
        return applyNick;
    }

    public void setApplyNick(String applyNick) {
        this.applyNick = applyNick;
    }

    public long getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(long applyNo) {
        this.applyNo = applyNo;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getApplyUid() {
        return applyUid;
    }

    public void setApplyUid(long applyUid) {
        this.applyUid = applyUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public long getOperUid() {
        return operUid;
    }

    public void setOperUid(long operUid) {
        this.operUid = operUid;
    }

    public long getRefuseTime() {
        return refuseTime;
    }

    public void setRefuseTime(long refuseTime) {
        this.refuseTime = refuseTime;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalApplyNum() {
        return totalApplyNum;
    }

    public void setTotalApplyNum(int totalApplyNum) {
        this.totalApplyNum = totalApplyNum;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
