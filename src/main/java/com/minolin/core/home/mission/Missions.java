/*
 * Groups a user's missions into four lists (check-in, daily, beginner and continuous) together
 * with an mcoinNum total. The four nested entry types carry the same ten fields, but only
 * CheckInMissions can go through an Android Parcel; the other three rely on Java serialization.
 * Missions itself implements neither interface, so it cannot be written to a Parcel or serialized
 * as a whole; only its entries can.
 */
package com.minolin.core.home.mission;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

// 任务
public class Missions {
    // 签到任务
    private List<CheckInMissions> checkInMissions;
    // 日常任务
    private List<DailyMissions> dailyMissions;
    // 新手任务
    private List<BeginnerMissions> beginnerMissions;
    // 连续任务
    private List<ContinuousMissions> continuousMissions;
    /**
     * This total is separate from the per-mission mcoinAmount values. Nothing in this class adds
     * them up, so it stays 0 until setMcoinNum is called.
     */
    private int mcoinNum;

    /**
     * Each getter returns the stored list itself, not a copy, and returns null if the matching
     * setter was never called. Callers should check for null before iterating and should expect
     * their edits to change this object.
     */
    public List<BeginnerMissions> getBeginnerMissions() {
        return beginnerMissions;
    }

    public List<CheckInMissions> getCheckInMissions() {
        return checkInMissions;
    }

    public List<ContinuousMissions> getContinuousMissions() {
        return continuousMissions;
    }

    public List<DailyMissions> getDailyMissions() {
        return dailyMissions;
    }

    public int getMcoinNum() {
        return mcoinNum;
    }

    /**
     * The setter stores the caller's list reference as it is: later changes the caller makes to
     * that list show up here, and passing null clears the group.
     */
    public void setBeginnerMissions(List<BeginnerMissions> beginnerMissions) {
        this.beginnerMissions = beginnerMissions;
    }

    public void setCheckInMissions(List<CheckInMissions> checkInMissions) {
        this.checkInMissions = checkInMissions;
    }

    public void setContinuousMissions(List<ContinuousMissions> continuousMissions) {
        this.continuousMissions = continuousMissions;
    }

    public void setDailyMissions(List<DailyMissions> dailyMissions) {
        this.dailyMissions = dailyMissions;
    }

    public void setMcoinNum(int mcoinNum) {
        this.mcoinNum = mcoinNum;
    }

    /**
     * Beginner mission entry, with the same ten fields as the other entry types. Because it is
     * Serializable it can go into a Bundle or Intent extra through putSerializable, and default
     * Java serialization writes all ten private fields.
     */
    public static class BeginnerMissions implements Serializable {
        /**
         * Kept as the raw string it arrives in. No method here parses it, so its format is
         * whatever the setter was given.
         */
        private String completeDate;
        private int freebiesId;  // 免费物品id
        private int freebiesType; // 免费物品类型
        private int mcoinAmount; // 金币数量
        private int missionId;
        private String missionName;
        /**
         * A plain integer that this class does not interpret; among the entry types only
         * CheckInMissions reads its status, in isSignIn.
         */
        private int missionStatus;
        private int needDays;  // 需要完成个天数
        private String picUrl;
        /**
         * Passed through unchanged; no method here reads or checks it.
         */
        private String scheme;

        public String getCompleteDate() {
            return completeDate;
        }

        public int getFreebiesId() {
            return freebiesId;
        }

        public int getFreebiesType() {
            return freebiesType;
        }

        public int getMcoinAmount() {
            return mcoinAmount;
        }

        public int getMissionId() {
            return missionId;
        }

        public String getMissionName() {
            return missionName;
        }

        public int getMissionStatus() {
            return missionStatus;
        }

        public int getNeedDays() {
            return needDays;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getScheme() {
            return scheme;
        }

        public void setCompleteDate(String completeDate) {
            this.completeDate = completeDate;
        }

        public void setFreebiesId(int freebiesId) {
            this.freebiesId = freebiesId;
        }

        public void setFreebiesType(int freebiesType) {
            this.freebiesType = freebiesType;
        }

        public void setMcoinAmount(int mcoinAmount) {
            this.mcoinAmount = mcoinAmount;
        }

        public void setMissionId(int missionId) {
            this.missionId = missionId;
        }

        public void setMissionName(String missionName) {
            this.missionName = missionName;
        }

        public void setMissionStatus(int missionStatus) {
            this.missionStatus = missionStatus;
        }

        public void setNeedDays(int needDays) {
            this.needDays = needDays;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }

    /**
     * Continuous mission entry, identical field for field to BeginnerMissions. The entry types
     * share no base class, so a field added to one has to be repeated in the others if they are to
     * stay alike.
     */
    public static class ContinuousMissions implements Serializable {
        private String completeDate;
        private int freebiesId;  // 免费物品id
        private int freebiesType; // 免费物品类型
        private int mcoinAmount; // 金币数量
        private int missionId;
        private String missionName;
        private int missionStatus;
        private int needDays;  // 需要完成个天数
        private String picUrl;
        private String scheme;

        public String getCompleteDate() {
            return completeDate;
        }

        public int getFreebiesId() {
            return freebiesId;
        }

        public int getFreebiesType() {
            return freebiesType;
        }

        public int getMcoinAmount() {
            return mcoinAmount;
        }

        public int getMissionId() {
            return missionId;
        }

        public String getMissionName() {
            return missionName;
        }

        public int getMissionStatus() {
            return missionStatus;
        }

        public int getNeedDays() {
            return needDays;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getScheme() {
            return scheme;
        }

        public void setCompleteDate(String completeDate) {
            this.completeDate = completeDate;
        }

        public void setFreebiesId(int freebiesId) {
            this.freebiesId = freebiesId;
        }

        public void setFreebiesType(int freebiesType) {
            this.freebiesType = freebiesType;
        }

        public void setMcoinAmount(int mcoinAmount) {
            this.mcoinAmount = mcoinAmount;
        }

        public void setMissionId(int missionId) {
            this.missionId = missionId;
        }

        public void setMissionName(String missionName) {
            this.missionName = missionName;
        }

        public void setMissionStatus(int missionStatus) {
            this.missionStatus = missionStatus;
        }

        public void setNeedDays(int needDays) {
            this.needDays = needDays;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }

    /**
     * Daily mission entry, again with the same ten fields. Unlike CheckInMissions it has no
     * isSignIn helper and no Parcel support.
     */
    public static class DailyMissions implements Serializable {
        private String completeDate;
        private int freebiesId;  // 免费物品id
        private int freebiesType; // 免费物品类型
        private int mcoinAmount; // 金币数量
        private int missionId;
        private String missionName;
        private int missionStatus;
        private int needDays;  // 需要完成个天数
        private String picUrl;
        private String scheme;

        public String getCompleteDate() {
            return completeDate;
        }

        public int getFreebiesId() {
            return freebiesId;
        }

        public int getFreebiesType() {
            return freebiesType;
        }

        public int getMcoinAmount() {
            return mcoinAmount;
        }

        public int getMissionId() {
            return missionId;
        }

        public String getMissionName() {
            return missionName;
        }

        public int getMissionStatus() {
            return missionStatus;
        }

        public int getNeedDays() {
            return needDays;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getScheme() {
            return scheme;
        }

        public void setCompleteDate(String completeDate) {
            this.completeDate = completeDate;
        }

        public void setFreebiesId(int freebiesId) {
            this.freebiesId = freebiesId;
        }

        public void setFreebiesType(int freebiesType) {
            this.freebiesType = freebiesType;
        }

        public void setMcoinAmount(int mcoinAmount) {
            this.mcoinAmount = mcoinAmount;
        }

        public void setMissionId(int missionId) {
            this.missionId = missionId;
        }

        public void setMissionName(String missionName) {
            this.missionName = missionName;
        }

        public void setMissionStatus(int missionStatus) {
            this.missionStatus = missionStatus;
        }

        public void setNeedDays(int needDays) {
            this.needDays = needDays;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }

    // 签到任务
    public static class CheckInMissions implements Parcelable {
        /**
         * These are the same ten fields as the other entries, but here each one is also part of
         * the Parcel layout below. Adding a field means adding a write and a read at matching
         * positions.
         */
        private String completeDate;
        private int freebiesId;  // 免费物品id
        private int freebiesType; // 免费物品类型
        private int mcoinAmount; // 金币数量
        private int missionId;
        private String missionName;
        private int missionStatus;
        private int needDays;  // 需要完成个天数
        private String picUrl;
        private String scheme;

        public String getCompleteDate() {
            return completeDate;
        }

        public int getFreebiesId() {
            return freebiesId;
        }

        public int getFreebiesType() {
            return freebiesType;
        }

        public int getMcoinAmount() {
            return mcoinAmount;
        }

        public int getMissionId() {
            return missionId;
        }

        public String getMissionName() {
            return missionName;
        }

        public int getMissionStatus() {
            return missionStatus;
        }

        public int getNeedDays() {
            return needDays;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getScheme() {
            return scheme;
        }

        /**
         * Returns true for every missionStatus except 1: status 0 gives true, 1 gives false and 2
         * gives true. A newly built entry has status 0, so it reports true until a status is set.
         */
        public boolean isSignIn() {
            return missionStatus != 1;
        }

        public void setCompleteDate(String completeDate) {
            this.completeDate = completeDate;
        }

        public void setFreebiesId(int freebiesId) {
            this.freebiesId = freebiesId;
        }

        public void setFreebiesType(int freebiesType) {
            this.freebiesType = freebiesType;
        }

        public void setMcoinAmount(int mcoinAmount) {
            this.mcoinAmount = mcoinAmount;
        }

        public void setMissionId(int missionId) {
            this.missionId = missionId;
        }

        public void setMissionName(String missionName) {
            this.missionName = missionName;
        }

        public void setMissionStatus(int missionStatus) {
            this.missionStatus = missionStatus;
        }

        public void setNeedDays(int needDays) {
            this.needDays = needDays;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the ten fields in declaration order. Strings go through writeString, so a null
         * string survives the trip, and ints go through writeInt; the Parcel constructor reads
         * them back in exactly this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.completeDate);
            dest.writeInt(this.freebiesId);
            dest.writeInt(this.freebiesType);
            dest.writeInt(this.mcoinAmount);
            dest.writeInt(this.missionId);
            dest.writeString(this.missionName);
            dest.writeInt(this.missionStatus);
            dest.writeInt(this.needDays);
            dest.writeString(this.picUrl);
            dest.writeString(this.scheme);
        }

        /**
         * This constructor is declared explicitly because Java no longer supplies a no-argument
         * one once the Parcel constructor exists. Without it, an entry could only be built from a
         * Parcel.
         */
        public CheckInMissions() {
        }

        /**
         * Each read must line up with the write at the same position in writeToParcel. For
         * example, swapping freebiesId and freebiesType on one side only would silently exchange
         * their values, because both are ints and no error is raised.
         */
        protected CheckInMissions(Parcel in) {
            this.completeDate = in.readString();
            this.freebiesId = in.readInt();
            this.freebiesType = in.readInt();
            this.mcoinAmount = in.readInt();
            this.missionId = in.readInt();
            this.missionName = in.readString();
            this.missionStatus = in.readInt();
            this.needDays = in.readInt();
            this.picUrl = in.readString();
            this.scheme = in.readString();
        }

        /**
         * The platform reads this static field by name when unmarshalling, including when a list
         * of these entries is read back from a Parcel.
         */
        public static final Creator<CheckInMissions> CREATOR = new Creator<CheckInMissions>() {
            @Override
            public CheckInMissions createFromParcel(Parcel source) {
                return new CheckInMissions(source);
            }

            @Override
            public CheckInMissions[] newArray(int size) {
                return new CheckInMissions[size];
            }
        };
    }
}
