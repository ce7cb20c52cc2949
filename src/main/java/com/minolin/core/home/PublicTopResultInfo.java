/*
 * Pairs an int goldCost with one nested record of user fields, all stored and returned as they are
 * through getters and setters with no other logic.
 */
package com.minolin.core.home;

import java.io.Serializable;

/**
 * goldCost and the nested reference are the only fields, and the nested reference stays null until
 * setUserPublicTopResultDTO is called.
 */
public class PublicTopResultInfo implements Serializable {

    private int goldCost;
    private UserPublicTopResultDTOBean userPublicTopResultDTO;

    public int getGoldCost() {
        return goldCost;
    }

    /**
     * Returns the stored nested object itself, so setters called on it change the data this holder
     * carries.
     */
    public UserPublicTopResultDTOBean getUserPublicTopResultDTO() {
        return userPublicTopResultDTO;
    }

    public void setGoldCost(int goldCost) {
        this.goldCost = goldCost;
    }

    public void setUserPublicTopResultDTO(UserPublicTopResultDTOBean userPublicTopResultDTO) {
        this.userPublicTopResultDTO = userPublicTopResultDTO;
    }

    /**
     * Plain holder for ten user-related fields; Strings start null and numbers 0 until their
     * setters are called.
     */
    public static class UserPublicTopResultDTOBean {

        private String avatar;
        private String charmLevelPic;
        /**
         * createTime is a long that this class stores without interpreting its units or time zone.
         */
        private long createTime;
        private String customMedalName;
        private String customMedalPicUrl;
        /**
         * erbanNo and uid are separate long fields, and no check here links one to the other.
         */
        private long erbanNo;
        private String experLevelPic;
        /**
         * msg is stored as given, so null or an empty string passes through unchanged.
         */
        private String msg;
        private String nick;
        private long uid;

        public String getAvatar() {
            return avatar;
        }

        public String getCharmLevelPic() {
            return charmLevelPic;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCustomMedalName() {
            return customMedalName;
        }

        public String getCustomMedalPicUrl() {
            return customMedalPicUrl;
        }

        public long getErbanNo() {
            return erbanNo;
        }

        public String getExperLevelPic() {
            return experLevelPic;
        }

        public String getMsg() {
            return msg;
        }

        public String getNick() {
            return nick;
        }

        public long getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCharmLevelPic(String charmLevelPic) {
            this.charmLevelPic = charmLevelPic;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCustomMedalName(String customMedalName) {
            this.customMedalName = customMedalName;
        }

        public void setCustomMedalPicUrl(String customMedalPicUrl) {
            this.customMedalPicUrl = customMedalPicUrl;
        }

        public void setErbanNo(long erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setExperLevelPic(String experLevelPic) {
            this.experLevelPic = experLevelPic;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
