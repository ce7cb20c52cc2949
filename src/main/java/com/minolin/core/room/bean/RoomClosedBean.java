/*
 * Carries the data about a room that has closed: the owner's avater, erbanNo and uid, the room
 * title and roomId, the attentions flag, and a list of recommended rooms. It is Serializable so it
 * can be passed as one object, and every field is read and written only through its accessors.
 */
package com.minolin.core.room.bean;

import com.minolin.core.home.LiveVideoRoomInfo;

import java.io.Serializable;
import java.util.List;

public class RoomClosedBean implements Serializable {
    private String avater;
    private long erbanNo;
    private long uid;
    private String title;
    /**
     * Serializing this bean also serializes this list, so every RoomListBean in it must itself be
     * serializable or writeObject throws NotSerializableException.
     */
    private List<LiveVideoRoomInfo.RoomListBean> recommends;
    private boolean attentions;
    private long roomId;

    public String getAvater() {
        return avater;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public List<LiveVideoRoomInfo.RoomListBean> getRecommends() {
        return recommends;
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

    public boolean isAttentions() {
        return attentions;
    }

    public void setAttentions(boolean attentions) {
        this.attentions = attentions;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setRecommends(List<LiveVideoRoomInfo.RoomListBean> recommends) {
        this.recommends = recommends;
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

    /**
     * Prints only avater, erbanNo, title and recommends; uid, attentions and roomId do not appear
     * in the text.
     */
    @Override
    public String toString() {
        return "RoomClosedBean{" +
                "avater='" + avater + '\'' +
                ", erbanNo=" + erbanNo +
                ", title='" + title + '\'' +
                ", recommends=" + recommends +
                '}';
    }
}
