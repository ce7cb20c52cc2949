/*
 * Carries one lucky tip for display: a message, a nick, a gold amount, the room user's nick and
 * room id, an avatar, an html string and a list of uids under notShowUids. It is Serializable,
 * holds only strings, longs and a List, and its toString prints every field.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;
import java.util.List;

public class RoomLuckyTips implements Serializable {
    private String msg;
    private String nick;
    private long golds;
    private String roomUserNick;
    private long roomId;
    private String avatar;
    /**
     * html is a separate field from msg; the bean keeps both and does not build one from the
     * other.
     */
    private String html;
    /**
     * Elements are boxed Long values, so a lookup must use a long: notShowUids.contains(5L) can
     * match, while contains(5) boxes to Integer and returns false even when 5 is in the list.
     */
    private List<Long> notShowUids;

    public String getAvatar() {
        return avatar;
    }

    public long getGolds() {
        return golds;
    }

    public String getHtml() {
        return html;
    }

    public String getMsg() {
        return msg;
    }

    public String getNick() {
        return nick;
    }

    public List<Long> getNotShowUids() {
        return notShowUids;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomUserNick() {
        return roomUserNick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGolds(long golds) {
        this.golds = golds;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNotShowUids(List<Long> notShowUids) {
        this.notShowUids = notShowUids;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomUserNick(String roomUserNick) {
        this.roomUserNick = roomUserNick;
    }

    @Override
    public String toString() {
        return "RoomLuckyTips{" +
                "msg='" + msg + '\'' +
                ", nick='" + nick + '\'' +
                ", golds=" + golds +
                ", roomUserNick='" + roomUserNick + '\'' +
                ", roomId=" + roomId +
                ", avatar='" + avatar + '\'' +
                ", html='" + html + '\'' +
                ", notShowUids=" + notShowUids +
                '}';
    }
}
