/*
 * Holds two lists of rank entries, charmRank and wealthRank, each a list of its own nested type,
 * through plain getters and setters. Both lists start null, and the getters return the stored list
 * itself, so a caller sorting or editing it changes the list held here. The two nested classes
 * have identical fields and methods but no shared type, so code that treats both rankings alike
 * must be written once per type or copy between them.
 */
package com.minolin.core.home;

import java.util.List;

public class RankInfo {

    /**
     * No ordering is kept here; the order of entries is whatever the list passed to setCharmRank
     * or setWealthRank has.
     */
    private List<CharmRankBean> charmRank;
    private List<WealthRankBean> wealthRank;

    public List<CharmRankBean> getCharmRank() {
        return charmRank;
    }

    public List<WealthRankBean> getWealthRank() {
        return wealthRank;
    }

    /**
     * Stores the reference without copying, so later changes the caller makes to that list also
     * show up through getCharmRank.
     */
    public void setCharmRank(List<CharmRankBean> charmRank) {
        this.charmRank = charmRank;
    }

    public void setWealthRank(List<WealthRankBean> wealthRank) {
        this.wealthRank = wealthRank;
    }

    public static class CharmRankBean {

        private String avatar;
        private int charmLevel;
        /**
         * distance is an int with no range check, and nothing here derives it from the other
         * fields.
         */
        private int distance;
        private long erbanNo;
        private int experLevel;
        private int gender;
        private String nick;
        /**
         * totalNum, charmLevel and experLevel are ints, so a total above Integer.MAX_VALUE cannot
         * be represented in this field.
         */
        private int totalNum;
        private long uid;

        public String getAvatar() {
            return avatar;
        }

        public int getCharmLevel() {
            return charmLevel;
        }

        public int getDistance() {
            return distance;
        }

        public long getErbanNo() {
            return erbanNo;
        }

        public int getExperLevel() {
            return experLevel;
        }

        public int getGender() {
            return gender;
        }

        public String getNick() {
            return nick;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public long getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCharmLevel(int charmLevel) {
            this.charmLevel = charmLevel;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setErbanNo(long erbanNo) {
            this.erbanNo = erbanNo;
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

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Same shape as CharmRankBean; a field added to one must be added to the other by hand if both
     * rankings should carry it.
     */
    public static class WealthRankBean {

        private String avatar;
        private int charmLevel;
        private int distance;
        private long erbanNo;
        private int experLevel;
        private int gender;
        private String nick;
        private int totalNum;
        private long uid;

        public String getAvatar() {
            return avatar;
        }

        public int getCharmLevel() {
            return charmLevel;
        }

        public int getDistance() {
            return distance;
        }

        public long getErbanNo() {
            return erbanNo;
        }

        public int getExperLevel() {
            return experLevel;
        }

        public int getGender() {
            return gender;
        }

        public String getNick() {
            return nick;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public long getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCharmLevel(int charmLevel) {
            this.charmLevel = charmLevel;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setErbanNo(long erbanNo) {
            this.erbanNo = erbanNo;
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

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
