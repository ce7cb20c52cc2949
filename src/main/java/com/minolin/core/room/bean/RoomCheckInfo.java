/*
 * Plain record of a room's id, owner, title, images, status, theme, password, mic setting and
 * gift-effect switch, each with a bare getter and setter and no validation.
 */
package com.minolin.core.room.bean;

public class RoomCheckInfo {
    private long roomId;
    private long uid;
    private String title;  // 房间名称
    private String avatar; //房间头像
    private String frontCover;
    /**
     * Starts at -1 instead of 0, so a status that was never set stays distinguishable from an
     * explicit 0 after construction or partial parsing.
     */
    private int status = -1;
    private int themeId;
    /**
     * Held as a plain String and returned as is by getRoomPwd; this class does no hashing or
     * masking.
     */
    private String roomPwd;
    private int takeMic;
    /**
     * Defaults to 0 like the other int fields, so an unset switch looks the same as one set to 0.
     */
    private int giftEffectSwitch;

    public String getAvatar() {
        return avatar;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public int getGiftEffectSwitch() {
        return giftEffectSwitch;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public int getStatus() {
        return status;
    }

    public int getTakeMic() {
        return takeMic;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public void setGiftEffectSwitch(int giftEffectSwitch) {
        this.giftEffectSwitch = giftEffectSwitch;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTakeMic(int takeMic) {
        this.takeMic = takeMic;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
