/*
 * Plain data holder for one friend's state: the friend id, a status code, the gold count needed to
 * send a friend request and an optional nested room location. All fields are public and are
 * exposed through read-only getters, with toString output for logging.
 */
package com.netease.nim.uikit.bean;

public class FriendStateInfo {

    /**
     * 在房间信息
     */
    public InRoomInfo inRoom;
    /**
     * 好友id
     */
    public int friendId;
    /**
     * 申请好友所需金币数
     */
    public int applyFriendGoldNum;
    /**
     * 状态
     */
    public int status;

    public int getApplyFriendGoldNum() {
        return applyFriendGoldNum;
    }

    public int getFriendId() {
        return friendId;
    }

    public InRoomInfo getInRoom() {
        return inRoom;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Static nested type, so a room location can be built or parsed without an outer
     * FriendStateInfo instance.
     */
    public static class InRoomInfo {
        public long uid;
        public int type;
        public long roomId;

        public long getRoomId() {
            return roomId;
        }

        public int getType() {
            return type;
        }

        public long getUid() {
            return uid;
        }

        @Override
        public String toString() {
            return "InRoomInfo{" +
                    "uid=" + uid +
                    ", type=" + type +
                    ", roomId=" + roomId +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "FriendStateInfo{" +
                "inRoom=" + inRoom +
                ", friendId=" + friendId +
                ", applyFriendGoldNum=" + applyFriendGoldNum +
                ", status=" + status +
                '}';
    }
}
