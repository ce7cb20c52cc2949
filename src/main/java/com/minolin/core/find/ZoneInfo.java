/*
 * Carries one feed post so that it can be written to and rebuilt from an Android Parcel: the
 * poster's ids, nickname, avatar, medal and level icons, the post's topic, text or voice content,
 * location, like and comment counts and times, plus optional room data and a list of pictures.
 * writeToParcel flattens the fields in one fixed order, and the protected constructor, reached
 * through CREATOR, reads them back in that same order. The two sequences must stay in step because
 * a Parcel carries no field names. The remaining methods are plain getters and setters that hold
 * values and references exactly as given.
 */
package com.minolin.core.find;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description 发现动态model
 */
public class ZoneInfo implements Parcelable {
    private String id;

    /**
     * 用户id
     */
    private String uid;
    /**
     * 昵称
     */
    private String nick;
    /**
     * 头像
     */
    private String avatar;

    /**
     * 性别
     */
    private int gender;

    private long erbanNo;
    /**
     * 是否是靓号
     */
    private boolean isPrettyErbanNo;

    /**
     * 财富等级图标
     */
    private String experLevelPic;

    /**
     * 魅力等级图标
     */
    private String charmLevelPic;

    /**
     * 勋章图标
     */
    private String customMedalPicUrl;

    /**
     * 勋章名称
     */
    private String customMedalName;

    /**
     * topicId and topicTitle are kept alongside the topic object, and nothing here keeps the three
     * consistent with one another.
     */
    private String topicId;

    /**
     * 分组名称
     */
    private String topicTitle;

    /**
     * 分组对象
     */
    private HotTopicInfo topic;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 消息内容
     */
    private String content;
    /**
     * 语音
     */
    private String tape;
    /**
     * 语音时长
     */
    private String tapeDuration;
    /**
     * 地里位置
     */
    private String location;
    /**
     * 私密类型
     */
    private int privacyType;

    /**
     * 点赞数
     */
    private int likes;
    /**
     * 评论数
     */
    private int comments;
    /**
     * 审核状态
     */
    private int state;
    /**
     * 动态发布时间
     */
    private long createTime;
    /**
     * 发布时间 显示文本
     */
    private String showTimeText;
    /**
     * 是否点过赞
     */
    private boolean likeFlag;
    /**
     * Like likeFlag and isPrettyErbanNo, this flag travels in a Parcel as one byte, 1 for true and
     * 0 for false.
     */
    private boolean fansFlag;

    /**
     * 房间信息dto
     */
    private RoomUserinDTO roomUserinDTO;

    /**
     * May be null, and the Parcel form keeps null apart from an empty list: writeTypedList writes
     * -1 for null, and createTypedArrayList reads that back as null.
     */
    private List<MomentsPicInfo> momentsPics;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reading one out of turn
     * shifts every later value, so reading type before topic, for example, would take the topic's
     * data as the int. As the only declared constructor, it leaves no no-argument way to build an
     * instance.
     */
    protected ZoneInfo(Parcel in) {
        id = in.readString();
        uid = in.readString();
        nick = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        erbanNo = in.readLong();
        // Any nonzero byte counts as true, although writeToParcel writes only 1 or 0.
        isPrettyErbanNo = in.readByte() != 0;
        experLevelPic = in.readString();
        charmLevelPic = in.readString();
        customMedalPicUrl = in.readString();
        customMedalName = in.readString();
        topicId = in.readString();
        topicTitle = in.readString();
        // Passes HotTopicInfo's class loader so that the nested object can be rebuilt; a null
        // written by writeParcelable comes back as null.
        topic = in.readParcelable(HotTopicInfo.class.getClassLoader());
        type = in.readInt();
        content = in.readString();
        tape = in.readString();
        tapeDuration = in.readString();
        location = in.readString();
        privacyType = in.readInt();
        likes = in.readInt();
        comments = in.readInt();
        state = in.readInt();
        createTime = in.readLong();
        showTimeText = in.readString();
        likeFlag = in.readByte() != 0;
        fansFlag = in.readByte() != 0;
        // Works like the topic read, so a null room object also comes back as null.
        roomUserinDTO = in.readParcelable(RoomUserinDTO.class.getClassLoader());
        // Rebuilds each element into a new ArrayList through MomentsPicInfo.CREATOR, matching the
        // writeTypedList call.
        momentsPics = in.createTypedArrayList(MomentsPicInfo.CREATOR);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public int getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    /**
     * Held as a long with no unit fixed here; showTimeText is a separate display string, and
     * nothing in this class derives one from the other.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getCustomMedalName() {
        return customMedalName;
    }

    public String getCustomMedalPicUrl() {
        return customMedalPicUrl;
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

    public String getId() {
        return id;
    }

    public int getLikes() {
        return likes;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it change this object.
     */
    public List<MomentsPicInfo> getMomentsPics() {
        return momentsPics;
    }

    public String getNick() {
        return nick;
    }

    public int getPrivacyType() {
        return privacyType;
    }

    public RoomUserinDTO getRoomUserinDTO() {
        return roomUserinDTO;
    }

    public String getShowTimeText() {
        return showTimeText;
    }

    public int getState() {
        return state;
    }

    public String getTape() {
        return tape;
    }

    public String getTapeDuration() {
        return tapeDuration;
    }

    public HotTopicInfo getTopic() {
        return topic;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isFansFlag() {
        return fansFlag;
    }

    public boolean isIsPrettyErbanNo() {
        return isPrettyErbanNo;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustomMedalName(String customMedalName) {
        this.customMedalName = customMedalName;
    }

    public void setCustomMedalPicUrl(String customMedalPicUrl) {
        this.customMedalPicUrl = customMedalPicUrl;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    public void setFansFlag(boolean fansFlag) {
        this.fansFlag = fansFlag;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPrettyErbanNo(boolean isPrettyErbanNo) {
        this.isPrettyErbanNo = isPrettyErbanNo;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Stores the reference without copying it, so later changes to the caller's list show up here.
     */
    public void setMomentsPics(List<MomentsPicInfo> momentsPics) {
        this.momentsPics = momentsPics;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPrivacyType(int privacyType) {
        this.privacyType = privacyType;
    }

    public void setRoomUserinDTO(RoomUserinDTO roomUserinDTO) {
        this.roomUserinDTO = roomUserinDTO;
    }

    public void setShowTimeText(String showTimeText) {
        this.showTimeText = showTimeText;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTape(String tape) {
        this.tape = tape;
    }

    public void setTapeDuration(String tapeDuration) {
        this.tapeDuration = tapeDuration;
    }

    public void setTopic(HotTopicInfo topic) {
        this.topic = topic;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Each write must match the constructor's read at the same position and with the same type;
     * booleans go as single bytes, and the flags are passed on to the nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeLong(erbanNo);
        dest.writeByte((byte) (isPrettyErbanNo ? 1 : 0));
        dest.writeString(experLevelPic);
        dest.writeString(charmLevelPic);
        dest.writeString(customMedalPicUrl);
        dest.writeString(customMedalName);
        dest.writeString(topicId);
        dest.writeString(topicTitle);
        dest.writeParcelable(topic, flags);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(tape);
        dest.writeString(tapeDuration);
        dest.writeString(location);
        dest.writeInt(privacyType);
        dest.writeInt(likes);
        dest.writeInt(comments);
        dest.writeInt(state);
        dest.writeLong(createTime);
        dest.writeString(showTimeText);
        dest.writeByte((byte) (likeFlag ? 1 : 0));
        dest.writeByte((byte) (fansFlag ? 1 : 0));
        dest.writeParcelable(roomUserinDTO, flags);
        dest.writeTypedList(momentsPics);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to make typed arrays of
     * them; newArray returns an array filled with nulls.
     */
    public static final Creator<ZoneInfo> CREATOR = new Creator<ZoneInfo>() {
        @Override
        public ZoneInfo createFromParcel(Parcel in) {
            return new ZoneInfo(in);
        }

        @Override
        public ZoneInfo[] newArray(int size) {
            return new ZoneInfo[size];
        }
    };
}
