/*
 * Mutable holder for fourteen fields describing one user, each with a plain getter and setter and
 * no logic linking one field to another.
 */
package com.minolin.core.bean;

/**
 * Fields left unset keep Java defaults: null for the strings and userInRoom, 0 for the numbers and
 * false for the booleans, so callers reading avatar or nick must allow for null.
 */
public class OnlinesFriendsBean {
    private String avatar;
    private long erbanNo;
    private int experLevel;
    private int fansNum;
    private int gender;
    private boolean inRoom;
    private String nick;
    private int operatorStatus;
    private int type;
    /**
     * uid and erbanNo are separate long fields, and nothing here ties one to the other.
     */
    private long uid;
    /**
     * inRoom and userInRoom are stored independently, so inRoom can be false while userInRoom is
     * non-null, or the reverse.
     */
    private UserInRoom userInRoom;
    private boolean valid;
    private int videoRoomExperLevel;
    private String videoRoomExperLevelPic;

    public String getAvatar() {
        return this.avatar;
    }

    public long getErbanNo() {
        return this.erbanNo;
    }

    public int getExperLevel() {
        return this.experLevel;
    }

    public int getFansNum() {
        return this.fansNum;
    }

    public int getGender() {
        return this.gender;
    }

    /**
     * Boolean getters use the get prefix rather than is; JavaBeans introspection still maps
     * getInRoom and getValid to properties named inRoom and valid.
     */
    public boolean getInRoom() {
        return this.inRoom;
    }

    public String getNick() {
        return this.nick;
    }

    public int getOperatorStatus() {
        return this.operatorStatus;
    }

    public int getType() {
        return this.type;
    }

    public long getUid() {
        return this.uid;
    }

    public UserInRoom getUserInRoom() {
        return this.userInRoom;
    }

    public boolean getValid() {
        return this.valid;
    }

    public int getVideoRoomExperLevel() {
        return this.videoRoomExperLevel;
    }

    public String getVideoRoomExperLevelPic() {
        return this.videoRoomExperLevelPic;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Stores the passed reference, not a copy, so later changes to that UserInRoom object show
     * through getUserInRoom.
     */
    public void setUserInRoom(UserInRoom userInRoom) {
        this.userInRoom = userInRoom;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setVideoRoomExperLevel(int videoRoomExperLevel) {
        this.videoRoomExperLevel = videoRoomExperLevel;
    }

    /**
     * No setter checks its argument, so null strings and negative or zero numbers are stored as
     * given.
     */
    public void setVideoRoomExperLevelPic(String videoRoomExperLevelPic) {
        this.videoRoomExperLevelPic = videoRoomExperLevelPic;
    }
}
