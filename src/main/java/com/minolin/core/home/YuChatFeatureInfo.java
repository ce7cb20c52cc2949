/*
 * Plain data holder for one 遇聊 cover entry, with user details (avatar, nick, gender, uid) and room
 * details (roomId, title, description, tag, online count, score and recommendation fields). Each
 * field has one getter and one setter that read or write it directly, with no checks, conversion
 * or derived values, so any mapping from raw data happens outside this class.
 */
package com.minolin.core.home;

/**
 * 遇聊封面信息
 */
public class YuChatFeatureInfo {

    /**
     * Fields that are never set keep Java defaults: null for the strings, 0 for the numbers and
     * false for the flag, so readers must handle null text.
     */
    private String avatar;
    private String backPic;
    private int calcSumDataIndex;
    private int count;
    /**
     * erbanNo, roomId and uid are held as long, so values beyond the int range keep full
     * precision.
     */
    private long erbanNo;
    private int gender;
    /**
     * isPermitRoom and isRecom hold int values rather than booleans, and no code here says which
     * values they take.
     */
    private int isPermitRoom;
    private int isRecom;
    private String nick;
    private int onlineNum;
    private int operatorStatus;
    private int recomSeq;
    private String roomDesc;
    private long roomId;
    private String roomTag;
    /**
     * score is the only floating-point field, and setScore stores any double, including negative
     * or NaN values.
     */
    private double score;
    /**
     * status, type, tagId, gender and operatorStatus are raw int codes that this class never maps
     * to meanings.
     */
    private int status;
    private int tagId;
    private String tagPict;
    private String title;
    private int type;
    private long uid;
    /**
     * The field keeps the is prefix while its accessors are isWaitingForRoom and
     * setWaitingForRoom. Accessor-based bean mapping therefore sees the property waitingForRoom,
     * while field-based mapping sees isWaitingForRoom.
     */
    private boolean isWaitingForRoom;
    private String waitingForRoomUrl;

    public String getAvatar() {
        return avatar;
    }

    public String getBackPic() {
        return backPic;
    }

    public int getCalcSumDataIndex() {
        return calcSumDataIndex;
    }

    public int getCount() {
        return count;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public int getGender() {
        return gender;
    }

    public int getIsPermitRoom() {
        return isPermitRoom;
    }

    public int getIsRecom() {
        return isRecom;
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

    public int getRecomSeq() {
        return recomSeq;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public double getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagPict() {
        return tagPict;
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

    public boolean isWaitingForRoom() {
        return isWaitingForRoom;
    }

    public String getWaitingForRoomUrl() {
        return waitingForRoomUrl;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public void setCalcSumDataIndex(int calcSumDataIndex) {
        this.calcSumDataIndex = calcSumDataIndex;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    public void setIsRecom(int isRecom) {
        this.isRecom = isRecom;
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

    public void setRecomSeq(int recomSeq) {
        this.recomSeq = recomSeq;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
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

    /**
     * Writes the isWaitingForRoom field; the parameter name drops the is prefix, so no this.
     * qualifier is needed.
     */
    public void setWaitingForRoom(boolean waitingForRoom) {
        isWaitingForRoom = waitingForRoom;
    }

    public void setWaitingForRoomUrl(String waitingForRoomUrl) {
        this.waitingForRoomUrl = waitingForRoomUrl;
    }
}
