/*
 * Describes one chat background frame choice. id, picUrl and isSelect are public fields read and
 * written directly, while name, remaining time, room level limit and picture, and vipLimit go
 * through accessors.
 */
package com.minolin.core.room.bean;

public class ChatSelectBgBean {
    /**
     * 序号
     */
    public String id;
    /**
     * 底框图片地址
     */
    public String picUrl;
    /**
     * 是否选中
     */
    public int isSelect;

    /**
     * 底框名称
     */
    private String name;

    /**
     * 剩余时间
     */
    private long leftTime;
    /**
     * 房间等级限制
     */
    private int roomLevelLimit;
    /**
     * 房间等级图片
     */
    private String roomLevelPic;

    /**
     * Carries no doc comment or range here; the int is stored exactly as set.
     */
    private int vipLimit;

    /**
     * name is exposed only as getBackName and setBackName; there is no getName.
     */
    public String getBackName() {
        return name;
    }

    public void setBackName(String name) {
        this.name = name;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public int getRoomLevelLimit() {
        return roomLevelLimit;
    }

    public void setRoomLevelLimit(int roomLevelLimit) {
        this.roomLevelLimit = roomLevelLimit;
    }

    public String getRoomLevelPic() {
        return roomLevelPic;
    }

    public void setRoomLevelPic(String roomLevelPic) {
        this.roomLevelPic = roomLevelPic;
    }

    public int getVipLimit() {
        return vipLimit;
    }

    public void setVipLimit(int vipLimit) {
        this.vipLimit = vipLimit;
    }
}
