/*
 * Stores one room log entry, with an id, room uid, target uid, creation time and a localized
 * message, each read and written unchanged through accessors.
 */
package com.minolin.core.room.bean;

/**
 * 房间记录
 */
public class RoomRecord {

    /**
     * id : 2
     * uid : 10003
     * targetUid : 0
     * createTime : 1552879207000
     */
    private long id;// id
    private long uid;// 房间uid
    private String i18Msg;// 国际化msg
    /**
     * The long default is also 0, so an entry whose target was never set reads the same as one
     * with no target user.
     */
    private long targetUid;// 目标uid，(注:如果没有目标用户,类型值为0)
    private long createTime;// 创建时间

    public long getCreateTime() {
        return createTime;
    }

    public String getI18Msg() {
        return i18Msg;
    }

    public long getId() {
        return id;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public long getUid() {
        return uid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setI18Msg(String i18Msg) {
        this.i18Msg = i18Msg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
