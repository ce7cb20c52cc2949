/*
 * Carries a greatFriendTotal count, the inviteUserNick, gfUserNick and giftName strings, gfGrade,
 * status, recordId, gfUid, gfTitle and a list of GreatFriendVOSBean entries, and lets all of it
 * pass between Android components. The outer class and the nested bean both implement Parcelable.
 * In each, writeToParcel flattens the fields into a Parcel and the protected Parcel constructor,
 * reached through CREATOR, reads them back in the same order. The outer class writes its list with
 * writeTypedList and rebuilds it with GreatFriendVOSBean.CREATOR, so the nested class's field
 * order is part of the outer format. Both classes also implement Serializable for plain Java
 * serialization.
 */
package com.minolin.core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Implements both interfaces so one object can travel in an Intent or Bundle as a Parcelable or go
 * through Java serialization; for the latter the list elements must be serializable too, which the
 * nested bean is.
 */
public class BosomFriendInfo implements Serializable, Parcelable {

    private int greatFriendTotal;
    private String inviteUserNick;
    private String gfUserNick;
    private String giftName;
    private int gfGrade;
    private int status;
    private long recordId;
    private long gfUid;
    private String gfTitle;
    /**
     * May be null; writeToParcel and the Parcel constructor carry a null list through as null
     * rather than as an empty list.
     */
    private List<GreatFriendVOSBean> greatFriendVOS;

    public int getGreatFriendTotal() {
        return greatFriendTotal;
    }

    public void setGreatFriendTotal(int greatFriendTotal) {
        this.greatFriendTotal = greatFriendTotal;
    }

    public String getInviteUserNick() {
        return inviteUserNick;
    }

    public void setInviteUserNick(String inviteUserNick) {
        this.inviteUserNick = inviteUserNick;
    }

    public String getGfUserNick() {
        return gfUserNick;
    }

    public void setGfUserNick(String gfUserNick) {
        this.gfUserNick = gfUserNick;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGfGrade() {
        return gfGrade;
    }

    public void setGfGrade(int gfGrade) {
        this.gfGrade = gfGrade;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getGfUid() {
        return gfUid;
    }

    public void setGfUid(long gfUid) {
        this.gfUid = gfUid;
    }

    public String getGfTitle() {
        return gfTitle;
    }

    public void setGfTitle(String gfTitle) {
        this.gfTitle = gfTitle;
    }

    public List<GreatFriendVOSBean> getGreatFriendVOS() {
        return greatFriendVOS;
    }

    public void setGreatFriendVOS(List<GreatFriendVOSBean> greatFriendVOS) {
        this.greatFriendVOS = greatFriendVOS;
    }

    /**
     * Returns 0 because neither class puts file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, but not in declaration order: the list comes second, right after
     * greatFriendTotal. The Parcel constructor must read in exactly this order, since a Parcel
     * holds no field names; a new field has to be added at the same position in both methods, or
     * every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.greatFriendTotal);
        // Writes the list's size, then each bean through GreatFriendVOSBean.writeToParcel, so any
        // change to that method changes this layout too.
        dest.writeTypedList(this.greatFriendVOS);
        dest.writeString(this.inviteUserNick);
        dest.writeString(this.gfUserNick);
        dest.writeString(this.giftName);
        dest.writeInt(this.gfGrade);
        dest.writeInt(this.status);
        dest.writeLong(this.recordId);
        dest.writeLong(this.gfUid);
        dest.writeString(this.gfTitle);
    }

    /**
     * Leaves every field at its Java default, 0 or null, for filling through the setters.
     */
    public BosomFriendInfo() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, mirroring its order field for
     * field; it is reached through CREATOR.
     */
    protected BosomFriendInfo(Parcel in) {
        this.greatFriendTotal = in.readInt();
        // Reads the list with the nested CREATOR; the size of -1 that writeTypedList writes for a
        // null list gives back null here.
        this.greatFriendVOS = in.createTypedArrayList(GreatFriendVOSBean.CREATOR);
        this.inviteUserNick = in.readString();
        this.gfUserNick = in.readString();
        this.giftName = in.readString();
        this.gfGrade = in.readInt();
        this.status = in.readInt();
        this.recordId = in.readLong();
        this.gfUid = in.readLong();
        this.gfTitle = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * whose slots are all null.
     */
    public static final Creator<BosomFriendInfo> CREATOR = new Creator<BosomFriendInfo>() {
        @Override
        public BosomFriendInfo createFromParcel(Parcel source) {
            return new BosomFriendInfo(source);
        }

        @Override
        public BosomFriendInfo[] newArray(int size) {
            return new BosomFriendInfo[size];
        }
    };

    /**
     * One element of greatFriendVOS, with recordId and uid, a nick and avatar, a gfTitle, four
     * picture URLs, level values, counts and a goldPrice. It is parceled on its own and also as a
     * list element inside the outer class's Parcel.
     */
    public static class GreatFriendVOSBean implements Serializable, Parcelable {

        private long recordId;
        private long uid;
        private String nick;
        private String avatar;
        private String gfTitle;
        private String backPicUrl;
        private String titlePicUrl;
        private String heartPicUrl;
        private String micPicUrl;
        private int levelSeq;
        private String levelName;
        private double levelPercent;
        private int leftNum;
        private String duration;
        private int days;
        private int gfNum;
        private int goldPrice;

        public long getRecordId() {
            return recordId;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGfTitle() {
            return gfTitle;
        }

        public void setGfTitle(String gfTitle) {
            this.gfTitle = gfTitle;
        }

        public String getBackPicUrl() {
            return backPicUrl;
        }

        public void setBackPicUrl(String backPicUrl) {
            this.backPicUrl = backPicUrl;
        }

        public String getTitlePicUrl() {
            return titlePicUrl;
        }

        public void setTitlePicUrl(String titlePicUrl) {
            this.titlePicUrl = titlePicUrl;
        }

        public String getHeartPicUrl() {
            return heartPicUrl;
        }

        public void setHeartPicUrl(String heartPicUrl) {
            this.heartPicUrl = heartPicUrl;
        }

        public String getMicPicUrl() {
            return micPicUrl;
        }

        public void setMicPicUrl(String micPicUrl) {
            this.micPicUrl = micPicUrl;
        }

        public int getLevelSeq() {
            return levelSeq;
        }

        public void setLevelSeq(int levelSeq) {
            this.levelSeq = levelSeq;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public double getLevelPercent() {
            return levelPercent;
        }

        public void setLevelPercent(double levelPercent) {
            this.levelPercent = levelPercent;
        }

        public int getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(int leftNum) {
            this.leftNum = leftNum;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getGfNum() {
            return gfNum;
        }

        public void setGfNum(int gfNum) {
            this.gfNum = gfNum;
        }

        public int getGoldPrice() {
            return goldPrice;
        }

        public void setGoldPrice(int goldPrice) {
            this.goldPrice = goldPrice;
        }

        public GreatFriendVOSBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all seventeen fields in declaration order. The outer class embeds this output
         * inside its own Parcel, so reordering here breaks both this class's Parcel constructor
         * and the outer class's list reading unless the constructor changes with it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.recordId);
            dest.writeLong(this.uid);
            dest.writeString(this.nick);
            dest.writeString(this.avatar);
            dest.writeString(this.gfTitle);
            dest.writeString(this.backPicUrl);
            dest.writeString(this.titlePicUrl);
            dest.writeString(this.heartPicUrl);
            dest.writeString(this.micPicUrl);
            dest.writeInt(this.levelSeq);
            dest.writeString(this.levelName);
            dest.writeDouble(this.levelPercent);
            dest.writeInt(this.leftNum);
            dest.writeString(this.duration);
            dest.writeInt(this.days);
            dest.writeInt(this.gfNum);
            dest.writeInt(this.goldPrice);
        }

        /**
         * Reads the fields back in the order writeToParcel wrote them; strings written as null
         * come back as null.
         */
        protected GreatFriendVOSBean(Parcel in) {
            this.recordId = in.readLong();
            this.uid = in.readLong();
            this.nick = in.readString();
            this.avatar = in.readString();
            this.gfTitle = in.readString();
            this.backPicUrl = in.readString();
            this.titlePicUrl = in.readString();
            this.heartPicUrl = in.readString();
            this.micPicUrl = in.readString();
            this.levelSeq = in.readInt();
            this.levelName = in.readString();
            this.levelPercent = in.readDouble();
            this.leftNum = in.readInt();
            this.duration = in.readString();
            this.days = in.readInt();
            this.gfNum = in.readInt();
            this.goldPrice = in.readInt();
        }

        /**
         * Used by Android directly and by the outer class's Parcel constructor, through
         * createTypedArrayList, to build each list element.
         */
        public static final Creator<GreatFriendVOSBean> CREATOR = new Creator<GreatFriendVOSBean>() {
            @Override
            public GreatFriendVOSBean createFromParcel(Parcel source) {
                return new GreatFriendVOSBean(source);
            }

            @Override
            public GreatFriendVOSBean[] newArray(int size) {
                return new GreatFriendVOSBean[size];
            }
        };
    }
}
