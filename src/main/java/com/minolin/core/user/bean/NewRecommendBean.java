/*
 * Holds a room id, a cover image URL, a title and a host uid as plain fields with accessors and no
 * logic; both ids are long and read 0 until set.
 */
package com.minolin.core.user.bean;

public class NewRecommendBean {
    //房间id
    private long roomId;
    //房间封面
    private String avatar;
    //主播昵称
    private String title;
    //主播uid
    private long uid;

    public String getAvatar() {
        return avatar;
    }

    public long getRoomId() {
        return roomId;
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

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
