/*
 * Carries one chat-room message: room id and content, request metadata (appid, sn, route, app
 * version, timestamp), a custom attachment, time info, a room member and the sending user. Fields
 * are filled through the two-argument constructor or the individual setters, and the getters hand
 * back the stored references as they are.
 */
package com.minolin.core.bean;

import com.minolin.core.im.custom.bean.IMCustomAttachment;
import com.minolin.core.room.RoomTimeInfo;
import com.minolin.core.user.bean.UserInfo;

/**
 * <p> 房间消息响应对象
 */
public class ChatRoomMessage {
    private String room_id;//房间ID
    private String content;//消息内容
    private RoomTimeInfo timeInfo;

    public IMCustomAttachment getAttachment() {
        return attachment;
    }

    public RoomTimeInfo getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(RoomTimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    /**
     * Fills only the room id and content. Attachment, member, sender, time info and the metadata
     * strings stay null, and timestamp stays 0.
     */
    public ChatRoomMessage(String room_id, String content) {
        this.room_id = room_id;
        this.content = content;
    }

    private IMCustomAttachment attachment;

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Leaves every field at its default, so the setters must run before any getter returns
     * something other than null or 0.
     */
    public ChatRoomMessage() {
    }


    public String getRoom_id() {
        return room_id;
    }

    public String getContent() {
        return content;
    }

    public String getAppid() {
        return appid;
    }

    public String getSn() {
        return sn;
    }

    public String getRoute() {
        return route;
    }

    public String getApp_version() {
        return app_version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * These are declared after the getters that read them, but Java field order has no effect on
     * behaviour, so they are ordinary instance fields like the rest.
     */
    private String appid;
    private String sn;
    private String route;
    private String app_version;
    private long timestamp;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAttachment(IMCustomAttachment attachment) {
        this.attachment = attachment;
    }

    public IMChatRoomMember getImChatRoomMember() {
        return imChatRoomMember;
    }

    public void setImChatRoomMember(IMChatRoomMember imChatRoomMember) {
        this.imChatRoomMember = imChatRoomMember;
    }

    private IMChatRoomMember imChatRoomMember;

    private UserInfo sendUserInfo;

    public UserInfo getSendUserInfo() {
        return sendUserInfo;
    }

    public void setSendUserInfo(UserInfo sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }
}
