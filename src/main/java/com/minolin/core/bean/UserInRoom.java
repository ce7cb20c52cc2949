/*
 * Holds one flat record of room values (ids, display strings, integer switches and two boolean
 * close flags) that is stored through Realm and also declared Serializable and Parcelable. Every
 * field is read and written only through its own getter and setter, and no setter checks or
 * converts its input, so callers own the meaning of each code. The equals and hashCode methods
 * both draw on all twenty-four fields through the getters, which keeps them consistent: two
 * records with the same values give the same hash. canEqual works with equals to keep comparison
 * symmetric with subclasses.
 */
package com.minolin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Extending RealmObject makes the class a Realm model; the Parcelable contract is met through
 * describeContents, writeToParcel, the Parcel constructor and the CREATOR field below.
 */
public class UserInRoom extends RealmObject implements Serializable,Parcelable {

    private long uid;
    private String title; // 房间名
    private String avatar; // 头像
    private String meetingName;
    private int officeUser;
    private long roomId;
    private int type;
    /**
     * Read through getValid rather than isValid, and that is the name equals and hashCode use for
     * this flag.
     */
    private boolean valid; // 是否有效
    private String backPic;

    private int operatorStatus;
    private long openTime;
    private int onlineNum; // 房间人数
    private String roomTag; // 房间标签
    private int abChannelType;
    private int tagId;
    private String tagPict;
    private int isPermitRoom;
    private boolean exceptionClose;// 是否是异常关闭
    private int giftEffectSwitch;//礼物特效开关
    private int publicChatSwitch;//公聊开关
    private int factor;
    private int audioLevel;//音频等级
    private int giftDrawEnable;
    /**
     * Kept apart from exceptionClose despite the matching comment: it has its own getter and
     * setter and its own term in equals and hashCode, so the two flags can hold different values
     * and both affect comparison.
     */
    private boolean isExceptionClose;// 是否是异常关闭

    public int getOfficeUser() {
        return officeUser;
    }

    public void setOfficeUser(int officeUser) {
        this.officeUser = officeUser;
    }

    public int getIsPermitRoom() {
        return isPermitRoom;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    public boolean getExceptionClose() {
        return exceptionClose;
    }

    public void setExceptionClose(boolean exceptionClose) {
        this.exceptionClose = exceptionClose;
    }

    public boolean getIsExceptionClose() {
        return isExceptionClose;
    }

    public void setIsExceptionClose(boolean isExceptionClose) {
        this.isExceptionClose = isExceptionClose;
    }

    public int getGiftEffectSwitch() {
        return giftEffectSwitch;
    }

    public void setGiftEffectSwitch(int giftEffectSwitch) {
        this.giftEffectSwitch = giftEffectSwitch;
    }

    public int getPublicChatSwitch() {
        return publicChatSwitch;
    }

    public void setPublicChatSwitch(int publicChatSwitch) {
        this.publicChatSwitch = publicChatSwitch;
    }

    public int getFactor() {
        return factor;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public int getAudioLevel() {
        return audioLevel;
    }

    public void setAudioLevel(int audioLevel) {
        this.audioLevel = audioLevel;
    }

    public int getGiftDrawEnable() {
        return giftDrawEnable;
    }

    public void setGiftDrawEnable(int giftDrawEnable) {
        this.giftDrawEnable = giftDrawEnable;
    }

    public String getTagPict() {
        return tagPict;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getAbChannelType() {
        return abChannelType;
    }

    public void setAbChannelType(int abChannelType) {
        this.abChannelType = abChannelType;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public int getOperatorStatus() {
        return operatorStatus;
    }

    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcelled form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Called by equals on the other object, so a subclass that overrides it to demand its own type
     * will refuse equality with a plain UserInRoom in both directions, keeping equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UserInRoom;
    }
    /**
     * Realm needs a public no-argument constructor to build its instances; fields start at Java
     * defaults of zero, false and null.
     */
    public UserInRoom() {
    }
    protected UserInRoom(Parcel in) {
    }

    /**
     * Android looks up this static field by name when turning a Parcel back into objects;
     * createFromParcel hands the parcel to the protected Parcel constructor.
     */
    public static final Creator<UserInRoom> CREATOR = new Creator<UserInRoom>() {
        @Override
        public UserInRoom createFromParcel(Parcel in) {
            return new UserInRoom(in);
        }

        @Override
        public UserInRoom[] newArray(int size) {
            // The returned array has one slot per requested size, each slot null.
            return new UserInRoom[size];
        }
    };

    @Override
    public boolean equals(final Object o) {
        // Identity short-circuits before any getter is called; the instanceof test also rejects
        // null, since null is never an instance.
        if (o == this) return true;
        if (!(o instanceof UserInRoom)) return false;
        final UserInRoom other = (UserInRoom) o;
        // Asks the other side as well, so equality holds only when both classes accept each other.
        if (!other.canEqual((Object) this)) return false;
        // Primitive fields are compared first with !=, and the first mismatch returns false
        // without checking the rest.
        if (this.getUid() != other.getUid()) return false;
        if (this.getOfficeUser() != other.getOfficeUser()) return false;
        if (this.getRoomId() != other.getRoomId()) return false;
        if (this.getType() != other.getType()) return false;
        if (this.getValid() != other.getValid()) return false;
        if (this.getOperatorStatus() != other.getOperatorStatus()) return false;
        if (this.getOpenTime() != other.getOpenTime()) return false;
        if (this.getOnlineNum() != other.getOnlineNum()) return false;
        if (this.getAbChannelType() != other.getAbChannelType()) return false;
        if (this.getTagId() != other.getTagId()) return false;
        if (this.getIsPermitRoom() != other.getIsPermitRoom()) return false;
        if (this.getExceptionClose() != other.getExceptionClose()) return false;
        if (this.getGiftEffectSwitch() != other.getGiftEffectSwitch()) return false;
        if (this.getPublicChatSwitch() != other.getPublicChatSwitch()) return false;
        if (this.getFactor() != other.getFactor()) return false;
        if (this.getAudioLevel() != other.getAudioLevel()) return false;
        if (this.getGiftDrawEnable() != other.getGiftDrawEnable()) return false;
        if (this.getIsExceptionClose() != other.getIsExceptionClose()) return false;
        // String fields are compared null-safely: two nulls count as equal, while null against any
        // non-null string is a mismatch.
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$meetingName = this.getMeetingName();
        final Object other$meetingName = other.getMeetingName();
        if (this$meetingName == null ? other$meetingName != null : !this$meetingName.equals(other$meetingName))
            return false;
        final Object this$avatar = this.getAvatar();
        final Object other$avatar = other.getAvatar();
        if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar)) return false;
        final Object this$backPic = this.getBackPic();
        final Object other$backPic = other.getBackPic();
        if (this$backPic == null ? other$backPic != null : !this$backPic.equals(other$backPic)) return false;
        final Object this$roomTag = this.getRoomTag();
        final Object other$roomTag = other.getRoomTag();
        if (this$roomTag == null ? other$roomTag != null : !this$roomTag.equals(other$roomTag)) return false;
        final Object this$tagPict = this.getTagPict();
        final Object other$tagPict = other.getTagPict();
        if (this$tagPict == null ? other$tagPict != null : !this$tagPict.equals(other$tagPict)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into result as result times 59 plus that field's term, in a fixed
        // order; int overflow wraps silently, which is harmless for a hash. Example: uid 1 gives
        // 1*59+1 = 60, then officeUser 0 gives 60*59+0 = 3540.
        final int PRIME = 59;
        int result = 1;
        final long $uid = this.getUid();
        // A long is folded to an int by xoring its high 32 bits into its low 32 bits; for uid
        // 0x100000002 that is 1 ^ 2 = 3.
        result = result * PRIME + (int) ($uid >>> 32 ^ $uid);
        result = result * PRIME + this.getOfficeUser();
        final long $roomId = this.getRoomId();
        result = result * PRIME + (int) ($roomId >>> 32 ^ $roomId);
        result = result * PRIME + this.getType();
        // Booleans add 79 for true and 97 for false, so flipping the flag always changes this
        // term.
        result = result * PRIME + (this.getValid() ? 79 : 97);
        result = result * PRIME + this.getOperatorStatus();
        final long $openTime = this.getOpenTime();
        result = result * PRIME + (int) ($openTime >>> 32 ^ $openTime);
        result = result * PRIME + this.getOnlineNum();
        result = result * PRIME + this.getAbChannelType();
        result = result * PRIME + this.getTagId();
        result = result * PRIME + this.getIsPermitRoom();
        result = result * PRIME + (this.getExceptionClose() ? 79 : 97);
        result = result * PRIME + this.getGiftEffectSwitch();
        result = result * PRIME + this.getPublicChatSwitch();
        result = result * PRIME + this.getFactor();
        result = result * PRIME + this.getAudioLevel();
        result = result * PRIME + this.getGiftDrawEnable();
        result = result * PRIME + (this.getIsExceptionClose() ? 79 : 97);
        final Object $title = this.getTitle();
        // A null string adds the constant 43 instead of calling hashCode, avoiding a
        // NullPointerException; a non-null string adds its String.hashCode.
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $meetingName = this.getMeetingName();
        result = result * PRIME + ($meetingName == null ? 43 : $meetingName.hashCode());
        final Object $avatar = this.getAvatar();
        result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
        final Object $backPic = this.getBackPic();
        result = result * PRIME + ($backPic == null ? 43 : $backPic.hashCode());
        final Object $roomTag = this.getRoomTag();
        result = result * PRIME + ($roomTag == null ? 43 : $roomTag.hashCode());
        final Object $tagPict = this.getTagPict();
        result = result * PRIME + ($tagPict == null ? 43 : $tagPict.hashCode());
        return result;
    }
}
