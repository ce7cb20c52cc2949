/*
 * Holds one room member's display data as plain fields with getters and setters, so it can be
 * filled by a JSON mapper or by hand and read by the UI. No field is validated or defaulted on
 * set, and object fields and the medal list stay null until set. The only derived value is
 * getAppNoStr, which falls back to the numeric erbanNo when no text number is stored.
 */
package com.minolin.core.room.bean;

import android.text.TextUtils;

import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.VipInfo;

import java.util.List;

// 房间成员信息
public class RoomMemberInfo {
    private String nick;
    private String avatar;
    private String experLevelPic;
    private String charmLevelPic;
    private String memberLevelPic;
    private int roleType;
    private int gender;
    private long uid;//uid
    private long erbanNo;//默契号
    /**
     * Text form of the member number; it may be left null, in which case getAppNoStr builds one
     * from erbanNo.
     */
    private String appNoStr;
    private String countryIcon;
    private VipInfo vipInfo;
    private List<Medal> medalList;

    /**
     * Returns appNoStr unless TextUtils.isEmpty reports it null or of length 0; then erbanNo is
     * turned into its decimal text, so with appNoStr null and erbanNo 10002 the result is "10002",
     * and with erbanNo never set it is "0".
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

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public int getGender() {
        return gender;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }

    public String getMemberLevelPic() {
        return memberLevelPic;
    }

    public String getNick() {
        return nick;
    }

    public int getRoleType() {
        return roleType;
    }

    public long getUid() {
        return uid;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMedalList(List<Medal> medalList) {
        this.medalList = medalList;
    }

    public void setMemberLevelPic(String memberLevelPic) {
        this.memberLevelPic = memberLevelPic;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
