/*
 * Holds one chat-room member's profile and decorations, built from a NetEase IM ChatRoomMember
 * (account, room, nick, avatar, then typed values pulled from its extension map) or filled through
 * setters. Data leaves in three ways: toJson builds a SafeJsonObject, writeToParcel and the Parcel
 * constructor move a fixed subset through an Android Parcel, and Serializable covers every field.
 * The parcel write and read must list the same fields in the same order. Fields after textKey are
 * not parcelled, so they come back as 0, false or null after a Parcel round trip. MemberLevelInfo
 * is a nested Serializable value that the extension constructor fills through a Gson round trip.
 */
package com.minolin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hjq.gson.factory.GsonFactory;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.RegionInfo;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.SafeJsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * roleType is set only from the SDK member type or by setRoleType; every other field stays at its
 * Java default until a setter, Gson or one of the constructors fills it.
 */
public class IMChatRoomMember implements Parcelable,Serializable{

    public IMChatRoomMember() {

    }

    /**
     * Numeric account id; getAccount and setAccount expose the same value as a string, so the two
     * views can never disagree.
     */
    private long uid;
    /**
     * Fallback text for getAppNoStr when appNoStr is empty.
     */
    private long displayUid;

    private String appNoStr;
    private long roomId;
    private String nick;
    private String avatar;
    private int gender;
    /**
     * Not written by toJson, writeToParcel or toString, so it is lost on every conversion except
     * Java serialization.
     */
    private boolean isInRoom;
    /**
     *   房间角色 1.房主；2.管理员 普通成员为0
     */
    private int roleType;
    /**
     *   头饰地址
     */
    private String headWearUrl;
    /**
     * 实际前端显示图片
     */
    private String headWearPic;
    /**
     * 头饰名称
     */
    private String headWearName;
    /**
     *   座驾地址
     */
    private String carUrl;

    /**
     *   座驾MP4地址
     */
    private String carMp4Url;
    private int charmLevel;
    private String charmLevelUrl;
    private int experLevel;
    private String experLevelUrl;
    private String imageKey;

    /**
     * Last field in the parcel order; anything declared after it is not parcelled.
     */
    private String textKey;

    /**
     *    消息屏蔽等级
     */
    private int silentBlock;

    /**
     * 国家(地区)
     */
    private RegionInfo regionInfoVO;

    /**
     * Stored by toJson as an object but never parcelled or read from the extension map.
     */
    private List<Medal> medalList;

    /**
     * 靓号等级
     */
    private int prettyNoLevel;

    /* vip信息 */
    private VipInfo vipInfo;

    /**
     * extension 中的数据
     */
    private Map<String,Object> extension;

    /**
     * 是否房间超管
     */
    private boolean roomSuperAdmin;

    /**
     * 自定义消息框
     */
    private String chatBubbleUrl;

    /**
     * 麦上的声波图
     */
    private String soundWaveUrl;

    /**
     * Filled from the extension key "memberLevelInfo" when that value is a HashMap.
     */
    private MemberLevelInfo  memberLevelInfo;

    /**
     * 是否关注房间
     */
    private boolean attentionRoomFlag;

    /**
     * 是否进房推送过标志
     */
    private boolean joinRoomMemberFlag;

    /**
     * 开启隐藏用户等级
     */
    private int hideLevelSwitch;

    /**
     * Filled from the extension map as the string form of whatever value is stored there.
     */
    private String charmLevelHidePic;

    private String experLevelHidePic;

    /**
     * 变声器
     */
    private boolean changeVoice;

    /**
     * 上麦动画
     */
   private int  upMicAnimation;

    /**
     * 是否上麦了
     */
    private boolean  upMicSelf;

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    /**
     * Only reachable through its setter or Gson; toJson, the parcel and toString all skip it.
     */
    private String countryIcon;

    public int getSvipLevel() {
        return svipLevel;
    }

    public void setSvipLevel(int svipLevel) {
        this.svipLevel = svipLevel;
    }

    /**
     * Like countryIcon, this and svipIcon are kept only through setters, Gson or Java
     * serialization.
     */
    private int svipLevel;

    public String getSvipIcon() {
        return svipIcon;
    }

    public void setSvipIcon(String svipIcon) {
        this.svipIcon = svipIcon;
    }

    private String svipIcon;
    /**
     * 是否已经开启自动禁麦
     */
    private int hasAutoMuteMic;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Derived each time from uid, e.g. uid 1024 gives "1024" and an unset uid gives "0".
     */
    public String getAccount() {
        return String.valueOf(uid);
    }

    /**
     * The string is turned into uid by AccountUtils.toLong; what a non-numeric account turns into
     * depends on that helper.
     */
    public void setAccount(String account) {
        this.uid = AccountUtils.toLong(account);
    }

    public long getDisplayUid() {
        return displayUid;
    }

    public void setDisplayUid(long displayUid) {
        this.displayUid = displayUid;
    }

    public String getAppNoStr() {
        // A null or "" appNoStr falls back to displayUid as text, e.g. displayUid 12345 gives
        // "12345"; if neither is set the result is "0".
        if(TextUtils.isEmpty(appNoStr)){
            return displayUid+"";
        }
        return appNoStr;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    public String getHeadWearPic() {
        return headWearPic;
    }

    public void setHeadWearPic(String headWearPic) {
        this.headWearPic = headWearPic;
    }

    public String getHeadWearName() {
        return headWearName;
    }

    public void setHeadWearName(String headWearName) {
        this.headWearName = headWearName;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public String getCarMp4Url() {
        return carMp4Url;
    }

    public void setCarMp4Url(String carMp4Url) {
        this.carMp4Url = carMp4Url;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public String getCharmLevelUrl() {
        return charmLevelUrl;
    }

    public void setCharmLevelUrl(String charmLevelUrl) {
        this.charmLevelUrl = charmLevelUrl;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public String getExperLevelUrl() {
        return experLevelUrl;
    }

    public void setExperLevelUrl(String experLevelUrl) {
        this.experLevelUrl = experLevelUrl;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getTextKey() {
        return textKey;
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<Medal> medalList) {
        this.medalList = medalList;
    }

    public int getPrettyNoLevel() {
        return prettyNoLevel;
    }

    public void setPrettyNoLevel(int prettyNoLevel) {
        this.prettyNoLevel = prettyNoLevel;
    }

    public RegionInfo getRegionInfoVO() {
        return regionInfoVO;
    }

    public void setRegionInfoVO(RegionInfo regionInfoVO) {
        this.regionInfoVO = regionInfoVO;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public boolean isRoomSuperAdmin() {
        return roomSuperAdmin;
    }

    public void setRoomSuperAdmin(boolean roomSuperAdmin) {
        this.roomSuperAdmin = roomSuperAdmin;
    }

    public String getChatBubbleUrl() {
        return chatBubbleUrl;
    }

    public void setChatBubbleUrl(String chatBubbleUrl) {
        this.chatBubbleUrl = chatBubbleUrl;
    }

    public String getSoundWaveUrl() {
        return soundWaveUrl;
    }

    public void setSoundWaveUrl(String soundWaveUrl) {
        this.soundWaveUrl = soundWaveUrl;
    }

    public MemberLevelInfo getMemberLevelInfo() {
        return memberLevelInfo;
    }

    public void setMemberLevelInfo(MemberLevelInfo memberLevelInfo) {
        this.memberLevelInfo = memberLevelInfo;
    }

    public boolean isAttentionRoomFlag() {
        return attentionRoomFlag;
    }

    public void setAttentionRoomFlag(boolean attentionRoomFlag) {
        this.attentionRoomFlag = attentionRoomFlag;
    }

    public boolean isJoinRoomMemberFlag() {
        return joinRoomMemberFlag;
    }

    public void setJoinRoomMemberFlag(boolean joinRoomMemberFlag) {
        this.joinRoomMemberFlag = joinRoomMemberFlag;
    }

    public int getHideLevelSwitch() {
        return hideLevelSwitch;
    }

    public void setHideLevelSwitch(int hideLevelSwitch) {
        this.hideLevelSwitch = hideLevelSwitch;
    }

    public String getCharmLevelHidePic() {
        return charmLevelHidePic;
    }

    public void setCharmLevelHidePic(String charmLevelHidePic) {
        this.charmLevelHidePic = charmLevelHidePic;
    }

    public String getExperLevelHidePic() {
        return experLevelHidePic;
    }

    public void setExperLevelHidePic(String experLevelHidePic) {
        this.experLevelHidePic = experLevelHidePic;
    }

    public int getSilentBlock() {
        return silentBlock;
    }

    public void setSilentBlock(int silentBlock) {
        this.silentBlock = silentBlock;
    }

    public boolean isChangeVoice() {
        return changeVoice;
    }

    public void setChangeVoice(boolean changeVoice) {
        this.changeVoice = changeVoice;
    }

    public int getUpMicAnimation() {
        return upMicAnimation;
    }

    public void setUpMicAnimation(int upMicAnimation) {
        this.upMicAnimation = upMicAnimation;
    }

    public boolean isUpMicSelf() {
        return upMicSelf;
    }

    public void setUpMicSelf(boolean upMicSelf) {
        this.upMicSelf = upMicSelf;
    }

    public int getHasAutoMuteMic() {
        return hasAutoMuteMic;
    }

    public void setHasAutoMuteMic(int hasAutoMuteMic) {
        this.hasAutoMuteMic = hasAutoMuteMic;
    }

    /**
     * Keys match the field names. isInRoom, silentBlock, prettyNoLevel, changeVoice,
     * upMicAnimation, upMicSelf, countryIcon, svipLevel, svipIcon and hasAutoMuteMic are left out.
     */
    public SafeJsonObject toJson() {
        SafeJsonObject object = new SafeJsonObject();
        object.storeLong("uid",this.uid);
        object.storeLong("displayUid",this.displayUid);
        // Stores the raw field, not getAppNoStr, so an empty appNoStr is written as empty rather
        // than as displayUid.
        object.storeString("appNoStr",this.appNoStr);
        object.storeLong("roomId",this.roomId);
        object.storeString("nick",this.nick);
        object.storeString("avatar",this.avatar);
        object.storeInt("gender",this.gender);

        object.storeInt("roleType",this.roleType);
        object.storeString("headWearUrl",this.headWearUrl);
        object.storeString("headWearPic",this.headWearPic);
        object.storeString("headWearName",this.headWearName);
        object.storeString("carUrl",this.carUrl);
        object.storeString("carMp4Url",this.carMp4Url);
        object.storeInt("charmLevel",this.charmLevel);
        object.storeString("charmLevelUrl",this.charmLevelUrl);
        object.storeInt("experLevel",this.experLevel);
        object.storeString("experLevelUrl",this.experLevelUrl);
        object.storeString("imageKey",this.imageKey);
        object.storeString("textKey",this.textKey);
        // Collections, nested beans and the extension map go through storeObject; how they are
        // encoded is up to SafeJsonObject.
        object.storeObject("medalList",this.medalList);
        object.storeObject("regionInfoVO",this.regionInfoVO);
        object.storeObject("vipInfo",this.vipInfo);
        object.storeObject("extension",this.extension);

        object.storeBoolean("roomSuperAdmin",this.roomSuperAdmin);
        object.storeString("chatBubbleUrl",this.chatBubbleUrl);
        object.storeString("soundWaveUrl",this.soundWaveUrl);
        object.storeObject("memberLevelInfo",this.memberLevelInfo);
        object.storeBoolean("attentionRoomFlag",this.attentionRoomFlag);
        object.storeBoolean("joinRoomMemberFlag",this.joinRoomMemberFlag);
        object.storeInt("hideLevelSwitch",this.hideLevelSwitch);
        object.storeString("charmLevelHidePic",this.charmLevelHidePic);
        object.storeString("experLevelHidePic",this.experLevelHidePic);
        return object;
    }

    @Override
    public String toString() {
        // Debug text only. It includes the mic and voice flags that toJson skips, but leaves out
        // isInRoom, prettyNoLevel, countryIcon, the svip fields and hasAutoMuteMic.
        return "IMChatRoomMember{" +
                "uid=" + uid +
                ", displayUid=" + displayUid +
                ", appNoStr='" + appNoStr + '\'' +
                ", roomId=" + roomId +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", roleType=" + roleType +
                ", headWearUrl='" + headWearUrl + '\'' +
                ", headWearPic='" + headWearPic + '\'' +
                ", headWearName='" + headWearName + '\'' +
                ", carUrl='" + carUrl + '\'' +
                ", carMp4Url='" + carMp4Url + '\'' +
                ", charmLevel=" + charmLevel +
                ", charmLevelUrl='" + charmLevelUrl + '\'' +
                ", experLevel=" + experLevel +
                ", experLevelUrl='" + experLevelUrl + '\'' +
                ", imageKey='" + imageKey + '\'' +
                ", textKey='" + textKey + '\'' +
                ", medalList=" + medalList +
                ", regionInfoVO=" + regionInfoVO +
                ", vipInfo=" + vipInfo +
                ", extension=" + extension +
                ", roomSuperAdmin=" + roomSuperAdmin +
                ", chatBubbleUrl=" + chatBubbleUrl +
                ", soundWaveUrl=" + soundWaveUrl +
                ", memberLevelInfo=" + memberLevelInfo +
                ", attentionRoomFlag=" + attentionRoomFlag +
                ", joinRoomMemberFlag=" + joinRoomMemberFlag +
                ", hideLevelSwitch='" + hideLevelSwitch +
                ", charmLevelHidePic='" + charmLevelHidePic +
                ", experLevelHidePic='" + experLevelHidePic +
                ", changeVoice='" + changeVoice +
                ", upMicAnimation='" + upMicAnimation +
                ", upMicSelf='" + upMicSelf +
                ", silentBlock='" + silentBlock +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means no special contents; only longs, ints and strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 19 values. The Parcel constructor reads them back in this exact order, so adding,
        // removing or reordering a line here needs the same change there, or every later value is
        // read into the wrong field.
        dest.writeLong(this.uid);
        dest.writeLong(this.displayUid);
        dest.writeString(this.appNoStr);
        dest.writeLong(this.roomId);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeInt(this.gender);

        dest.writeInt(this.roleType);
        dest.writeString(this.headWearUrl);
        dest.writeString(this.headWearPic);
        dest.writeString(this.headWearName);
        dest.writeString(this.carUrl);
        dest.writeString(this.carMp4Url);
        dest.writeInt(this.charmLevel);
        dest.writeString(this.charmLevelUrl);
        dest.writeInt(this.experLevel);
        dest.writeString(this.experLevelUrl);
        dest.writeString(this.imageKey);
        dest.writeString(this.textKey);
    }

    /**
     * A null roomMember leaves an all-default member with roleType 0 and uid 0.
     */
    public IMChatRoomMember(ChatRoomMember roomMember){
        this();
        if(roomMember!=null){
            this.setAccount(roomMember.getAccount());
            // The SDK gives the room id as a string; it is turned into a long the same way as the
            // account.
            this.setRoomId(AccountUtils.toLong(roomMember.getRoomId()));
            this.setNick(roomMember.getNick());
            this.setAvatar(roomMember.getAvatar());
            if(roomMember.getExtension()!=null){
                // The whole map is kept as extension before any key is parsed, so it is set even
                // if parsing below fails part way.
                this.setExtension(roomMember.getExtension());

                //解析 extension 中的数据
                try {
                    if(roomMember.getExtension().get("headWearUrl")!=null){
                        // Concatenating with "" stores the string form of any non-null value, e.g.
                        // a number 5 becomes "5".
                        this.headWearUrl = roomMember.getExtension().get("headWearUrl")+"";
                    }
                    if(roomMember.getExtension().get("headWearPic")!=null){
                        this.headWearPic = roomMember.getExtension().get("headWearPic")+"";
                    }
                    // The value must be a HashMap, or the cast throws. It is turned into JSON and
                    // parsed again as VipInfo, so the map keys must match VipInfo's field names.
                    HashMap hashMap = (HashMap) roomMember.getExtension().get("vipInfo");
                    if(hashMap!=null){
                        this.vipInfo = GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(hashMap), VipInfo.class);
                    }

                    if(roomMember.getExtension().get("roomSuperAdmin")!=null){
                        // The value must be a Boolean; a string such as "true" fails the cast.
                        this.roomSuperAdmin = (Boolean)roomMember.getExtension().get("roomSuperAdmin");
                    }

                    if(roomMember.getExtension().get("chatBubbleUrl")!=null){
                        this.chatBubbleUrl = roomMember.getExtension().get("chatBubbleUrl")+"";
                    }

                    if(roomMember.getExtension().get("soundWaveUrl")!=null){
                        this.soundWaveUrl = roomMember.getExtension().get("soundWaveUrl")+"";
                    }
                    if(roomMember.getExtension().get("hideLevelSwitch")!=null){
                        // Casting Object to int unboxes through Integer, so a Long or Double value
                        // throws and parsing stops here.
                        this.hideLevelSwitch = (int)roomMember.getExtension().get("hideLevelSwitch");
                    }
                    if(roomMember.getExtension().get("charmLevelHidePic")!=null){
                        this.charmLevelHidePic = roomMember.getExtension().get("charmLevelHidePic")+"";
                    }

                    if(roomMember.getExtension().get("experLevelHidePic")!=null){
                        this.experLevelHidePic = roomMember.getExtension().get("experLevelHidePic")+"";
                    }

                    // Same Gson round trip as vipInfo: the map keys must match MemberLevelInfo
                    // field names, e.g. {"levelSeq":3} sets levelSeq to 3.
                    HashMap hashMapMember = (HashMap) roomMember.getExtension().get("memberLevelInfo");
                    if(hashMapMember!=null){
                        this.memberLevelInfo = GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(hashMapMember), MemberLevelInfo.class);
                    }
                    if(roomMember.getExtension().get("attentionRoomFlag")!=null){
                        this.attentionRoomFlag = (Boolean) roomMember.getExtension().get("attentionRoomFlag");
                    }
                    if(roomMember.getExtension().get("joinRoomMemberFlag")!=null){
                        this.joinRoomMemberFlag = (Boolean) roomMember.getExtension().get("joinRoomMemberFlag");
                    }
                    if(roomMember.getExtension().get("hasAutoMuteMic")!=null){
                        // Stays 0 when the key is absent.
                        this.hasAutoMuteMic = (Integer) roomMember.getExtension().get("hasAutoMuteMic");
                    }
                    if(roomMember.getExtension().get("changeVoice")!=null){
                        this.changeVoice = (Boolean)roomMember.getExtension().get("changeVoice");
                    }
                    if(roomMember.getExtension().get("upMicAnimation")!=null){
                        this.upMicAnimation = (Integer)roomMember.getExtension().get("upMicAnimation");
                    }
                    if(roomMember.getExtension().get("silentBlock")!=null){
                        this.silentBlock = (Integer)roomMember.getExtension().get("silentBlock");
                    }
                }catch (Exception e){
                    // The error is only printed; construction goes on, so role type is still set
                    // below.
                    e.printStackTrace();
                }
            }



            // CREATOR maps to 1 and ADMIN to 2. Any other member type leaves roleType at 0, the
            // value for an ordinary member.
            if(roomMember.getMemberType()== MemberType.CREATOR){
                this.setRoleType(1);
            }else if(roomMember.getMemberType()==MemberType.ADMIN){
                this.setRoleType(2);
            }
        }
    }

    /**
     * Fields that writeToParcel does not write, such as vipInfo, extension and memberLevelInfo,
     * come back as null, 0 or false.
     */
    protected IMChatRoomMember(Parcel in) {
        this.uid = in.readLong();
        this.displayUid = in.readLong();
        this.appNoStr = in.readString();
        this.roomId = in.readLong();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.gender = in.readInt();

        this.roleType = in.readInt();
        this.headWearUrl = in.readString();
        this.headWearPic = in.readString();
        this.headWearName = in.readString();
        this.carUrl = in.readString();
        this.carMp4Url = in.readString();
        this.charmLevel = in.readInt();
        this.charmLevelUrl = in.readString();
        this.experLevel = in.readInt();
        this.experLevelUrl = in.readString();
        this.imageKey = in.readString();
        this.textKey = in.readString();
    }

    /**
     * Android uses this to rebuild members and arrays of members from a Parcel, for example from
     * Intent extras.
     */
    public static final Creator<IMChatRoomMember> CREATOR = new Creator<IMChatRoomMember>() {
        @Override
        public IMChatRoomMember createFromParcel(Parcel source) {
            return new IMChatRoomMember(source);
        }

        @Override
        public IMChatRoomMember[] newArray(int size) {
            return new IMChatRoomMember[size];
        }
    };

    public boolean isInRoom() {
        return isInRoom;
    }

    public void setInRoom(boolean inRoom) {
        isInRoom = inRoom;
    }

    /**
     * Filled by Gson from a JSON object whose keys match these field names. It is Serializable so
     * that serializing the outer member also works when this is set.
     */
    public static class MemberLevelInfo implements Serializable {

        private long needMin;
        private long needMax;
        private String levelName;
        private String levelPic;
        private int levelSeq;
        private Privilege privilege;

        public long getNeedMin() {
            return needMin;
        }

        public void setNeedMin(long needMin) {
            this.needMin = needMin;
        }

        public long getNeedMax() {
            return needMax;
        }

        public void setNeedMax(long needMax) {
            this.needMax = needMax;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getLevelPic() {
            return levelPic;
        }

        public void setLevelPic(String levelPic) {
            this.levelPic = levelPic;
        }

        public int getLevelSeq() {
            return levelSeq;
        }

        public void setLevelSeq(int levelSeq) {
            this.levelSeq = levelSeq;
        }

        public Privilege getPrivilege() {
            return privilege;
        }

        public void setPrivilege(Privilege privilege) {
            this.privilege = privilege;
        }

        /**
         * Filled by the same Gson mapping from a nested "privilege" object; hasFlyContent stays
         * false when the key is missing.
         */
        public static class Privilege implements Serializable {
            private boolean hasFlyContent;

            public boolean isHasFlyContent() {
                return hasFlyContent;
            }

            public void setHasFlyContent(boolean hasFlyContent) {
                this.hasFlyContent = hasFlyContent;
            }
        }

    }
}
