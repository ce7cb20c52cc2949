/*
 * Describes one red packet as sent: the sender's ids and level pictures, the packet id, type,
 * amount, count and start time, the room, and gift details. Every accessor passes its field
 * through unchanged, so the type-dependent meaning of amount and num described in the field notes
 * has to be applied by the reader. Every field is a primitive or a String, so Java serialization
 * writes the whole object.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;

public class LuckyBagInfo implements Serializable {

    private String redPacketId;//红包id（幸运礼物，幸运社团红包，任务红包，活动红包，房间红包（粉丝团红包，普通红包））
    private long uid;//发送者uid
    private String nick;//发送者昵称
    private String avatar;//发送者头像
    /**
     * type is a bare int with no named constants here, and nothing ties it to the packet kinds
     * listed beside redPacketId.
     */
    private int type;
    private long amount;//红包金额（幸运礼物为金币，社团红包有相同字段值是总金额，不为零表示倍数）
    private int num;//红包个数（幸运礼物和社团红包为0表示倍数）
    private String blessingWord;//祝福语
    /**
     * startTime is a long with no unit conversion here; its scale is whatever the sender supplies.
     */
    private long startTime;//开始时间戳
    /**
     * appNoStr, yooyId and uid are three separate sender ids; no accessor derives one from
     * another, unlike the room id getter in LuckyBagRecord.
     */
    private String appNoStr;
    private int experLevel;
    private long yooyId;
    private long roomUid;
    /**
     * The gift id and the two partition ids sit beside the gift fields below; when not set, they
     * stay at 0.
     */
    private long giftId;
    private int secondPartitionId;
    private int topPartitionId;

    /**
     * giftGold, giftNum and giftUrl arrive as separate values, and giftGold is never multiplied by
     * giftNum here, so any total has to be computed by the reader.
     */
    private long giftGold;
    private int giftNum;
    private String giftUrl;
    /**
     * The two level pictures travel with hideLevelSwitch, as in JoinRoomInfo; this class does not
     * choose which picture applies.
     */
    private String experLevelPic;
    private String experLevelHidePic;
    private int hideLevelSwitch;

    public long getGiftGold() {
        return giftGold;
    }

    public void setGiftGold(long giftGold) {
        this.giftGold = giftGold;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public long getGiftId(){
        return giftId;
    }

    public void setGiftId(long giftId){
        this.giftId = giftId;
    }

    public int getSecondPartitionId() {
        return secondPartitionId;
    }

    public void setSecondPartitionId(int secondPartitionId) {
        this.secondPartitionId = secondPartitionId;
    }

    public int getTopPartitionId() {
        return topPartitionId;
    }

    public void setTopPartitionId(int topPartitionId) {
        this.topPartitionId = topPartitionId;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public long getYooyId() {
        return yooyId;
    }

    public void setYooyId(long yooyId) {
        this.yooyId = yooyId;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public String getAppNoStr() {
        return appNoStr;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getBlessingWord() {
        return blessingWord;
    }

    public void setBlessingWord(String blessingWord) {
        this.blessingWord = blessingWord;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    public String getExperLevelHidePic() {
        return experLevelHidePic;
    }

    public void setExperLevelHidePic(String experLevelHidePic) {
        this.experLevelHidePic = experLevelHidePic;
    }

    public int getHideLevelSwitch() {
        return hideLevelSwitch;
    }

    public void setHideLevelSwitch(int hideLevelSwitch) {
        this.hideLevelSwitch = hideLevelSwitch;
    }

}
