/*
 * Holds one user entry of a fans list as a mutable bean: identity numbers, display data, levels,
 * VIP data, room presence and medals. Almost every accessor reads or writes one field directly
 * with no checks, so each field keeps Java's default (0, false or null) until its setter runs. The
 * one derived value is getAppNoStr, which falls back to the numeric erbanNo when the string form
 * is missing. The class declares Serializable, so its non-transient fields, including the
 * RoomInfo, VipInfo and Medal list references, belong to its serialized form.
 */
package com.minolin.core.user.bean;

import android.text.TextUtils;

import com.minolin.core.room.bean.RoomInfo;

import java.io.Serializable;
import java.util.List;

public class FansInfo implements Serializable {
    private long uid;
    private long erbanNo;
    /**
     * May be null or empty, in which case getAppNoStr builds its result from erbanNo instead of
     * this field.
     */
    private String appNoStr;
    private int operatorStatus;
    private int type;
    private boolean hasShare;
    private String avatar;
    private String nick;
    private String title;
    /**
     * Starts false and changes only through setSelected; toString leaves it out.
     */
    private boolean selected;
    private int onlineNum;
    /**
     * Read through isFans() and written through setFans(boolean), so the setter name drops the is
     * prefix that the field keeps.
     */
    private boolean isFans;
    private boolean inRoom;
    private boolean valid;
    private boolean newFlag;
    private int fansNum;
    private int charmLevel;
    private int experLevel;
    private String charmLevelPic;
    private String experLevelPic;
    private int gender;
    private String roomBack;
    /**
     * Held by reference: getUserInRoom returns this same object, so changes made through it are
     * visible to every holder of this bean.
     */
    private RoomInfo userInRoom;
    private String countryIcon;
    private int svipLevel;
    private String svipIcon;
    private int likeType;
    private VipInfo vipInfo;
    private int prettyNoLevel;
    /**
     * Stored and returned as the same list object; it stays null until setMedalList is called.
     */
    private List<Medal> medalList;

    /**
     * Reports only uid, erbanNo, appNoStr, valid, avatar and nick.
     */
    @Override
    public String toString() {
        // Reads the appNoStr field rather than getAppNoStr, so a missing string prints as null or
        // '' even though the getter would return the erbanNo text.
        return "FansInfo{" +
                "uid=" + uid +
                ", erbanNo=" + erbanNo +
                ", appNoStr='" + appNoStr + '\'' +
                ", valid=" + valid +
                ", avatar='" + avatar + '\'' +
                ", nick='" + nick + '\'' +
                '}';
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so both fall back. For
     * example, appNoStr null and erbanNo 1024 give "1024". A string of spaces is not empty and is
     * returned unchanged.
     */
    public String getAppNoStr() {
        if (TextUtils.isEmpty(appNoStr)) {
            // The concatenation writes the long in decimal. If erbanNo was never set, the result
            // is "0".
            return erbanNo + "";
        }
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getGender() {
        return gender;
    }

    public int getLikeType() {
        return likeType;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }

    public String getNick() {
        return nick;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getOperatorStatus() {
        return operatorStatus;
    }

    public int getPrettyNoLevel() {
        return prettyNoLevel;
    }

    public String getRoomBack() {
        return roomBack;
    }

    public String getSvipIcon() {
        return svipIcon;
    }

    public int getSvipLevel() {
        return svipLevel;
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

    public RoomInfo getUserInRoom() {
        return userInRoom;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public boolean isFans() {
        return isFans;
    }

    public boolean isHasShare() {
        return hasShare;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Stores the value as given. Passing null or "" turns the erbanNo fallback in getAppNoStr back
     * on.
     */
    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    /**
     * Writes the isFans field, so the property keeps its name while the setter goes without the is
     * prefix.
     */
    public void setFans(boolean fans) {
        isFans = fans;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasShare(boolean hasShare) {
        this.hasShare = hasShare;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public void setMedalList(List<Medal> medalList) {
        this.medalList = medalList;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public void setPrettyNoLevel(int prettyNoLevel) {
        this.prettyNoLevel = prettyNoLevel;
    }

    public void setRoomBack(String roomBack) {
        this.roomBack = roomBack;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSvipIcon(String svipIcon) {
        this.svipIcon = svipIcon;
    }

    public void setSvipLevel(int svipLevel) {
        this.svipLevel = svipLevel;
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

    public void setUserInRoom(RoomInfo userInRoom) {
        this.userInRoom = userInRoom;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
