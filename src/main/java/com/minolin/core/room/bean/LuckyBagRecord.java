/*
 * Models a red packet history row: the sender, the packet totals and gift details, the room, and a
 * nested detailList of the same type for claim rows, so one class serves both levels. Accessors
 * pass fields through, except getRoomAppNoStr, which falls back to the numeric room number when
 * the string id is empty.
 */
package com.minolin.core.room.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class LuckyBagRecord implements Serializable {

    private long uid;//发送者uid
    private String nick;//发送者昵称
    private String avatar;//发送者头像
    private String redPacketId;//红包id
    private int type;//关联红包类型
    private long amount;//发送者发出总金额（红包个数=0且总金额=0）
    private int num;//发送者发出红包个数
    private long roomUid;//房间uid
    private String roomAppNoStr;//房间id
    private String appNoStr;//发送者id
    private int experLevel;
    /**
     * erbanNo and roomErbanNo are numeric ids beside the string ids appNoStr and roomAppNoStr;
     * only the room pair is linked by a fallback.
     */
    private long erbanNo;
    private long roomErbanNo;
    private long giftId;
    private long giftGold;
    private int giftNum;
    private String giftUrl;
    private String experLevelPic;
    private long gold;//红包金币值
    /**
     * The accessors are isExpand and setExpand, so JavaBeans tools see a property called expand;
     * the explicit false matches the default.
     */
    private boolean isExpand = false;
    /**
     * Entries are LuckyBagRecord too and may hold their own detailList; nothing limits the depth,
     * and the list is null until set.
     */
    private List<LuckyBagRecord> detailList;//领取明细列表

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

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public long getRoomErbanNo() {
        return roomErbanNo;
    }

    public void setRoomErbanNo(long roomErbanNo) {
        this.roomErbanNo = roomErbanNo;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public String getRoomAppNoStr() {
        // TextUtils.isEmpty is true for null or a zero-length string, so both fall back. For
        // example, a null roomAppNoStr with roomErbanNo 12345 returns "12345", and an unset
        // roomErbanNo gives "0". A blank string such as " " is not empty and is returned as is.
        if(TextUtils.isEmpty(roomAppNoStr)){
            return roomErbanNo+"";
        }
       return roomAppNoStr;
    }

    /**
     * The raw value is stored, so the getter can return something else, for example "0" after
     * setting an empty string.
     */
    public void setRoomAppNoStr(String roomAppNoStr) {
        this.roomAppNoStr = roomAppNoStr;
    }

    public String getAppNoStr() {
        return appNoStr;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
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

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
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

    public List<LuckyBagRecord> getDetailList() {
        return detailList;
    }

    /**
     * Keeps the given list reference, and the getter returns that same list, so edits made through
     * either side are shared.
     */
    public void setDetailList(List<LuckyBagRecord> detailList) {
        this.detailList = detailList;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

}
