/*
 * Models the mic-queue state of a room: a total count, a timestamp, the applying user's uid and
 * UserInfo, and a list of queued entries. Each entry is a nested MicroApplyInfo that can be passed
 * between Android components as a Parcelable and picks its row layout in a multi-type list adapter
 * through getItemType. The outer object implements Serializable, and its fields are set and read
 * only through plain accessors, with no checks.
 */
package com.minolin.core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minolin.core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 排麦申请信息
 */
public class RoomMicroApplyInfo implements Serializable {

    /**
     * total : 0
     * applyList : []
     * timestamp : 1555904839699
     * applyUid : 0
     * userInfo : {"uid":10027,"account":"erban10003","appUid":"653901"}
     */
    private int total;// 排麦人数
    private long timestamp;// 当前时间戳
    private long applyUid;// 排麦用户
    private UserInfo userInfo;// 用户信息
    /**
     * Queued entries; the list is null until set, so callers iterating it must check for null.
     */
    private List<MicroApplyInfo> applyList;

    public List<MicroApplyInfo> getApplyList() {
        return applyList;
    }

    public long getApplyUid() {
        return applyUid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotal() {
        return total;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setApplyList(List<MicroApplyInfo> applyList) {
        this.applyList = applyList;
    }

    public void setApplyUid(long applyUid) {
        this.applyUid = applyUid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Builds a debug string; applyList and userInfo are rendered through their own toString, and a
     * null one prints as "null".
     */
    @Override
    public String toString() {
        return "RoomMicroApplyInfo{" +
                "total=" + total +
                ", applyList=" + applyList +
                ", timestamp=" + timestamp +
                ", applyUid=" + applyUid +
                ", userInfo=" + userInfo +
                '}';
    }

    /**
     * One queued user. The Parcel constructor and writeToParcel must keep the same field order,
     * and getItemType picks the list row layout from the score alone.
     */
    public static class MicroApplyInfo implements Parcelable, MultiItemEntity {

        public static final int MICRO_APPLY_NORMAL = 0;// 排麦状态
        public static final int MICRO_APPLY_CONNECTING = 1;// 连麦状态
        /**
         * Lets Android rebuild entries from a Parcel through the protected constructor and size
         * arrays for parcelled lists.
         */
        public static final Creator<MicroApplyInfo> CREATOR = new Creator<MicroApplyInfo>() {
            @Override
            public MicroApplyInfo createFromParcel(Parcel in) {
                return new MicroApplyInfo(in);
            }

            @Override
            public MicroApplyInfo[] newArray(int size) {
                return new MicroApplyInfo[size];
            }
        };
        /**
         * uid
         */
        private long uid;
        /**
         * 头像
         */
        private String avatar;
        /**
         * 用户体验等级
         */
        private int experLevel;
        /**
         * 性别
         */
        private int gender;
        /**
         * 昵称
         */
        private String nick;
        /**
         * 音视频分数
         */
        private int score;
        /**
         * 麦位模式
         */
        private int type;

        public MicroApplyInfo() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: avatar, experLevel, gender,
         * nick, score, type, uid. Adding or reordering a field on one side without the other
         * shifts every later read.
         */
        protected MicroApplyInfo(Parcel in) {
            avatar = in.readString();
            experLevel = in.readInt();
            gender = in.readInt();
            nick = in.readString();
            score = in.readInt();
            type = in.readInt();
            uid = in.readLong();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(avatar);
            dest.writeInt(experLevel);
            dest.writeInt(gender);
            dest.writeString(nick);
            dest.writeInt(score);
            dest.writeInt(type);
            dest.writeLong(uid);
        }

        public String getAvatar() {
            return avatar;
        }

        public int getExperLevel() {
            return experLevel;
        }

        public int getGender() {
            return gender;
        }

        /**
         * Maps a score of exactly 0 to MICRO_APPLY_CONNECTING and any other value, negatives
         * included, to MICRO_APPLY_NORMAL; for example, score 0 yields 1 and score 85 yields 0.
         * The adapter uses this value to choose the row layout.
         */
        @Override
        public int getItemType() {
            if (score == 0) {
                return MICRO_APPLY_CONNECTING;
            }
            return MICRO_APPLY_NORMAL;
        }

        public String getNick() {
            return nick;
        }

        public int getScore() {
            return score;
        }

        public int getType() {
            return type;
        }

        public long getUid() {
            return uid;
        }

        // 麦位模式为 0 时是语音模式
        public boolean isAudioType() {
            // An entry whose type was never set keeps the default 0 and is therefore reported as
            // audio; any nonzero type returns false.
            if (type == 0) {
                return true;
            }
            return false;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setExperLevel(int experLevel) {
            this.experLevel = experLevel;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "MicroApplyInfo{" +
                    "avatar='" + avatar + '\'' +
                    ", experLevel=" + experLevel +
                    ", gender=" + gender +
                    ", nick='" + nick + '\'' +
                    ", score=" + score +
                    ", type=" + type +
                    ", uid=" + uid +
                    '}';
        }
    }
}
