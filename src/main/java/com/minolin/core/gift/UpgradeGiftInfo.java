/*
 * Carries one gift-upgrade message as a mutable bean: the user's identity and display fields, the
 * gift, a room user id, level values and picture URLs, medals, VIP data, partition ids and
 * localized gift names. Every field is private and is reached only through a public getter and
 * setter that read or store it unchanged, with no validation or synchronization; unset fields keep
 * Java's defaults of zero, false or null. The nested LevelInfo describes one level, and two
 * instances carry the current and the next level. UpgradeGiftLevelDownVo reuses the same LevelInfo
 * type.
 */
package com.minolin.core.gift;

import com.alibaba.fastjson.JSONObject;
import com.minolin.core.bean.BaseBannerVo;
import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.VipInfo;

import java.util.List;

/**
 * 礼物升级广播消息
 */
public class UpgradeGiftInfo extends BaseBannerVo {

    /**
     * 用户uid
     */
    private long uid;
    /**
     * avatar and nick are stored exactly as given and start null; nothing here trims them, checks
     * their length or supplies a fallback, so code that renders them must handle null.
     */
    private String avatar;
    private String nick;
    /**
     * 尔半id
     */
    private long erbanNo;
    /**
     * 礼物id
     */
    private long giftId;
    /**
     * The plain gift name is kept apart from giftNameI18n; the two are set independently, so
     * nothing keeps them in agreement.
     */
    private String giftName;
    /**
     * 房间号用户id
     */
    private long roomUid;
    /**
     * 消息时间
     */
    private long messageTime;
    /**
     * 经验
     */
    private long experience;
    /**
     * 魅力等级
     */
    private int charmLevel;
    /**
     * 豪华等级
     */
    private int svipLevel;
    /**
     * 魅力等级图片地址
     */
    private String charmLevelPic;
    /**
     * 隐藏魅力等级图片地址
     */
    private String charmLevelHidePic;
    /**
     * 豪华等级图片地址
     */
    private String memberLevelPic;
    /**
     * 豪华等级
     */
    private int memberLevel;
    /**
     * 经验等级
     */
    private int experLevel;
    /**
     * 经验等级图片地址
     */
    private String experLevelPic;
    /**
     * 经验隐藏等级图片地址
     */
    private String experLevelHidePic;
    /**
     * 隐藏等级开关
     */
    private int hideLevelSwitch;
    /**
     * 礼物升级信息
     */
    private LevelInfo giftLevelInfo;
    /**
     * 下一级礼物升级信息
     */
    private LevelInfo nextGiftLevelInfo;
    /**
     * The getter returns this same list instance and the setter stores the caller's list without
     * copying it, so adding to or clearing it from outside changes this object. The field is null
     * until it is set, not an empty list.
     */
    private List<Medal> medalList;
    /**
     * Held and returned by reference; null until setVipInfo is called.
     */
    private VipInfo vipInfo;
    /**
     * Both partition ids are plain ints, so an unset id reads as 0 and cannot be told apart from a
     * real id of 0.
     */
    private int topPartitionId;
    private int secondPartitionId;
    /**
     * A fastjson JSONObject, which is a key-value map; like medalList it is shared by reference
     * through its getter and setter.
     */
    private JSONObject giftNameI18n;

    /**
     * Reads appNoStr, which is declared further down among the setters; Java lets methods use a
     * field declared later in the class body.
     */
    public String getAppNoStr() {
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getCharmLevelHidePic() {
        return charmLevelHidePic;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public String getExperLevelHidePic() {
        return experLevelHidePic;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public long getExperience() {
        return experience;
    }

    public long getGiftId() {
        return giftId;
    }

    public LevelInfo getGiftLevelInfo() {
        return giftLevelInfo;
    }

    public String getGiftName() {
        return giftName;
    }

    public JSONObject getGiftNameI18n() {
        return giftNameI18n;
    }

    public int getHideLevelSwitch() {
        return hideLevelSwitch;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getMemberLevelPic() {
        return memberLevelPic;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public LevelInfo getNextGiftLevelInfo() {
        return nextGiftLevelInfo;
    }

    public String getNick() {
        return nick;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public int getSecondPartitionId() {
        return secondPartitionId;
    }

    public int getSvipLevel() {
        return svipLevel;
    }

    public int getTopPartitionId() {
        return topPartitionId;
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

    /**
     * Starts null like the other String fields; setAppNoStr is its only writer.
     */
    private String appNoStr;
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setCharmLevelHidePic(String charmLevelHidePic) {
        this.charmLevelHidePic = charmLevelHidePic;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setExperLevelHidePic(String experLevelHidePic) {
        this.experLevelHidePic = experLevelHidePic;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    /**
     * Stores the LevelInfo reference itself; if the same instance is also held elsewhere, a later
     * setter call on it is visible through every holder.
     */
    public void setGiftLevelInfo(LevelInfo giftLevelInfo) {
        this.giftLevelInfo = giftLevelInfo;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNameI18n(JSONObject giftNameI18n) {
        this.giftNameI18n = giftNameI18n;
    }

    public void setHideLevelSwitch(int hideLevelSwitch) {
        this.hideLevelSwitch = hideLevelSwitch;
    }

    public void setMedalList(List<Medal> medalList) {
        this.medalList = medalList;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setMemberLevelPic(String memberLevelPic) {
        this.memberLevelPic = memberLevelPic;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public void setNextGiftLevelInfo(LevelInfo nextGiftLevelInfo) {
        this.nextGiftLevelInfo = nextGiftLevelInfo;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setSecondPartitionId(int secondPartitionId) {
        this.secondPartitionId = secondPartitionId;
    }

    public void setSvipLevel(int svipLevel) {
        this.svipLevel = svipLevel;
    }

    public void setTopPartitionId(int topPartitionId) {
        this.topPartitionId = topPartitionId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }


    /**
     * Holds the data for one gift level: the level number, a needMin and needMax pair, a decay
     * ratio, picture, SVGA and MP4 URLs, and four flags. Being static, it has no link to an
     * enclosing UpgradeGiftInfo, so one instance can be shared by several messages.
     */
    public static class LevelInfo {
        private int level;
        /**
         * needMin and needMax are independent longs; nothing here requires needMin to be no
         * greater than needMax.
         */
        private long needMax;
        private long needMin;
        /**
         * 礼物升级图片
         */
        private String picUrl;
        /**
         * 带有特效的礼物升级图片
         */
        private String svgaUrl;
        /**
         * Each has-flag is set separately from its URL, so hasMp4 may be true while mp4Url is
         * still null, and the same holds for hasSvga and svgaUrl.
         */
        private boolean hasMp4;
        private boolean hasSvga;
        private boolean hasLevelUpRoomBanner;
        private boolean hasLevelUpFullServerBanner;
        /**
         * Defaults to 0.0, and values are stored without any range check.
         */
        private double decayRatio;
        private String mp4Url;

        public double getDecayRatio() {
            return decayRatio;
        }

        public int getLevel() {
            return level;
        }

        public String getMp4Url() {
            return mp4Url;
        }

        public long getNeedMax() {
            return needMax;
        }

        public long getNeedMin() {
            return needMin;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSvgaUrl() {
            return svgaUrl;
        }

        public boolean isHasLevelUpFullServerBanner() {
            return hasLevelUpFullServerBanner;
        }

        public boolean isHasLevelUpRoomBanner() {
            return hasLevelUpRoomBanner;
        }

        public boolean isHasMp4() {
            return hasMp4;
        }

        public boolean isHasSvga() {
            return hasSvga;
        }

        public void setDecayRatio(double decayRatio) {
            this.decayRatio = decayRatio;
        }

        public void setHasLevelUpFullServerBanner(boolean hasLevelUpFullServerBanner) {
            this.hasLevelUpFullServerBanner = hasLevelUpFullServerBanner;
        }

        public void setHasLevelUpRoomBanner(boolean hasLevelUpRoomBanner) {
            this.hasLevelUpRoomBanner = hasLevelUpRoomBanner;
        }

        public void setHasMp4(boolean hasMp4) {
            this.hasMp4 = hasMp4;
        }

        public void setHasSvga(boolean hasSvga) {
            this.hasSvga = hasSvga;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMp4Url(String mp4Url) {
            this.mp4Url = mp4Url;
        }

        public void setNeedMax(long needMax) {
            this.needMax = needMax;
        }

        public void setNeedMin(long needMin) {
            this.needMin = needMin;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setSvgaUrl(String svgaUrl) {
            this.svgaUrl = svgaUrl;
        }
    }
}
