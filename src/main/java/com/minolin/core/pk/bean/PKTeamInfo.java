/*
 * Describes one team's standing in a team PK: its score, a freeze expiry value and the team's MVP
 * user. The nested PKMVPUser is a plain profile holder with uid, erbanNo, nick, avatar, gender,
 * headwear URLs, an app number string and VipInfo. Both classes only store and return what they
 * are given.
 */
package com.minolin.core.pk.bean;

import com.minolin.core.user.bean.VipInfo;

/**
 * 团队PK信息
 */
public class PKTeamInfo {

    private PKMVPUser mvpUser;
    private long freezeExpireTime;
    /**
     * Stored as a double, but setPkScore takes a long, which Java widens on assignment, so a score
     * of 1500 is held as 1500.0.
     */
    private double pkScore;


    public long getFreezeExpireTime() {
        return freezeExpireTime;
    }

    public PKMVPUser getMvpUser() {
        return mvpUser;
    }

    public double getPkScore() {
        return pkScore;
    }

    public void setFreezeExpireTime(long freezeExpireTime) {
        this.freezeExpireTime = freezeExpireTime;
    }

    public void setMvpUser(PKMVPUser mvpUser) {
        this.mvpUser = mvpUser;
    }

    public void setPkScore(long pkScore) {
        this.pkScore = pkScore;
    }

    /**
     * Static nested class, so it can be created without a PKTeamInfo instance; its fields start as
     * 0 or null and are filled only through its setters.
     */
    public static class PKMVPUser {
        /**
         * 性别
         */
        private int gender;
        private String headwearUrl;
        private String avatar;
        private String nick;
        private VipInfo vipInfo;
        /**
         * appNoStr and erbanNo are stored separately, and unlike SimpleRoomInfo.getRoomAppNoStr,
         * getAppNoStr does not fall back to erbanNo when the string is empty.
         */
        private String appNoStr;
        private String headwearVggUrl;
        private long uid;
        private long erbanNo;

        public String getAppNoStr() {
            return appNoStr;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getErbanNo() {
            return erbanNo;
        }

        public int getGender() {
            return gender;
        }

        public String getHeadwearUrl() {
            return headwearUrl;
        }

        public String getHeadwearVggUrl() {
            return headwearVggUrl;
        }

        public String getNick() {
            return nick;
        }

        public long getUid() {
            return uid;
        }

        public VipInfo getVipInfo() {
            return vipInfo;
        }

        public void setAppNoStr(String appNoStr) {
            this.appNoStr = appNoStr;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setErbanNo(long erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHeadwearUrl(String headwearUrl) {
            this.headwearUrl = headwearUrl;
        }

        public void setHeadwearVggUrl(String headwearVggUrl) {
            this.headwearVggUrl = headwearVggUrl;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setVipInfo(VipInfo vipInfo) {
            this.vipInfo = vipInfo;
        }
    }
}
