/*
 * Describes a received prop or gift event. It carries a user's profile (uid, avatar, nick, charm,
 * exper and member levels with their pictures, SVIP level, medals and VIP info) and the gift
 * itself (id, name, count, type, sub-type, price and media URLs). It also holds the room it was
 * sent from, the target users, a duration, a team type and two boolean values. All fields are
 * mutable state with plain accessors. Lists and nested objects are stored and returned by
 * reference, so edits through a getter's result reach this object.
 */
package com.minolin.core.pk.bean;

import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.core.user.bean.VipInfo;

import io.realm.RealmList;

import java.util.List;

public class PKPropReceiveInfo {
    private String avatar;
    private int charmLevel;
    private String charmLevelPic;
    private int experLevel;
    private String experLevelPic;
    private long giftId;
    private String giftName;
    /**
     * giftNum and goldPrice are kept apart; any total cost has to be computed by the caller, and
     * multiplying them in long avoids int overflow.
     */
    private int giftNum;
    //    charm
    private String giftSubType;
    //        0:普通礼物  1:pk专属礼物
    private int giftType;
    private String giftUrl;
    private long goldPrice;
    /**
     * The boolean getter is isHasSelf, so JavaBeans introspection reports the property as hasSelf,
     * matching the field and setter names.
     */
    private boolean hasSelf;
    /**
     * Uses Realm's RealmList rather than a plain List, so the setter accepts only a RealmList;
     * targetUsers, by contrast, is a java.util.List.
     */
    private RealmList<Medal> medalList;
    private int memberLevel;
    private String memberLevelPic;
    private String mp4Url;
    private String nick;
    //道具持续时间(秒)
    private int propDuration;
    // 此包裹礼物是PK道具（true）还是普通礼物(false)？
    private boolean isFeatureProp;
    //    房间ID
    private long sendRoomId;
    private int svipLevel;
    /**
     * Null until set; the list is stored as given and may hold any number of users.
     */
    private List<SimpleUserInfo> targetUsers;
    //        1:攻击   2：护盾
    private int teamType;
    private long uid;
    private String vggUrl;
    /**
     * Null until set, as with every object field here; callers reading nested VIP data need a null
     * check first.
     */
    private VipInfo vipInfo;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public long getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftSubType() {
        return giftSubType;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public RealmList<Medal> getMedalList() {
        return medalList;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getMemberLevelPic() {
        return memberLevelPic;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getNick() {
        return nick;
    }

    public int getPropDuration() {
        return propDuration;
    }

    public long getSendRoomId() {
        return sendRoomId;
    }

    public int getSvipLevel() {
        return svipLevel;
    }

    public List<SimpleUserInfo> getTargetUsers() {
        return targetUsers;
    }

    public int getTeamType() {
        return teamType;
    }

    public long getUid() {
        return uid;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public boolean isFeatureProp() {
        return isFeatureProp;
    }

    public boolean isHasSelf() {
        return hasSelf;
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

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    /**
     * Assigns the field without "this.", which works only because the parameter name featureProp
     * differs from the field name isFeatureProp; renaming the parameter to isFeatureProp would
     * make the assignment a no-op on the parameter.
     */
    public void setFeatureProp(boolean featureProp) {
        isFeatureProp = featureProp;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftSubType(String giftSubType) {
        this.giftSubType = giftSubType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setHasSelf(boolean hasSelf) {
        this.hasSelf = hasSelf;
    }

    public void setMedalList(RealmList<Medal> medalList) {
        this.medalList = medalList;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setMemberLevelPic(String memberLevelPic) {
        this.memberLevelPic = memberLevelPic;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPropDuration(int propDuration) {
        this.propDuration = propDuration;
    }

    public void setSendRoomId(long sendRoomId) {
        this.sendRoomId = sendRoomId;
    }

    public void setSvipLevel(int svipLevel) {
        this.svipLevel = svipLevel;
    }

    public void setTargetUsers(List<SimpleUserInfo> targetUsers) {
        this.targetUsers = targetUsers;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
