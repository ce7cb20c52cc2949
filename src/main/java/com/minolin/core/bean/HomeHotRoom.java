/*
 * Carries one room entry for the user home page, grouping room settings, owner profile, tag, theme
 * and game-link fields in a single serializable object. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString for every field. Lombok skips any method that is already written
 * by hand, so the four explicit accessors below take the place of the generated ones and behave
 * the same way.
 */
package com.minolin.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户首页显示的房间类型
 */
@Data
public class HomeHotRoom implements Serializable {
    private long uid; //房主ID
    private int officeUser;
    private long roomId; //房间ID
    private String title;//房间标题
    private int type; //房间类型
    private String meetingName; //聊天室标识
    /**
     * For primitive boolean fields like this one, Lombok names the getter isValid() rather than
     * getValid(), and hasWheel becomes isHasWheel(); this matters to any serializer that reads
     * properties by getter name.
     */
    private boolean valid;
    private int operatorStatus; //房间状态
    private String avatar; //房主头像
    private String roomDesc;//房间描述
    private String roomNotice;//房间公告
    private String backPic; //房间背景
    private long openTime;
    private int onlineNum;//房间在线人数
    private long seqNo;
    private int abChannelType;
    private int gender; // 性别
    private String nick; // 昵称
    private long erbanNo; // Erban 号
    private String appNoStr;
    private String roomPwd; // 房间密码
    private String roomTag; // 房间标签
    private int calcSumDataIndex;
    private int tagId; // 标签id
    private String tagPict; // 标签图片
    /**
     * This flag is an int, not a boolean, so Lombok generates getIsPermitRoom() and
     * setIsPermitRoom(int).
     */
    private int isPermitRoom;
    private int isRecom; // 推荐
    private int count;
    private int factor;
    private int totalReceive;
    private int carOpen; // 进场礼物
    private int charmOpen; // 魅力值
    private int hatOpen; // 头饰
    private int timerOpen; // 计时器
    private long degree;
    private boolean online;
    private boolean bg;
    private String recommTagPicUrl; // 推荐标签图片
    private String boostTagPic; // 助力标签图片
    private String countryIcon;
    private String frontCover;   // 封面
    private int boxLevel;
    private boolean hasWheel;
    private int themeId;
    private String themeName;
    private String themeIconColor1;
    private String themeIconColor2;
    private String roomLevelPic;
    private boolean hasRoomCoverGif;
    private int pkStatus;
    private int officialRoom;
    private long vipRecommendScore;
    private boolean hasLudo;
    private String ludoUrl;
    private boolean hasInteractiveGame;
    private String interactiveGameUrl;
    private String interactiveGameBgUrl;
    private String interactiveGameCoverIcon1;
    private String interactiveGameCoverIcon2;
    private String interactiveGameCoverIconAR;
    private String interactiveGameName;
    private String interactiveGameIcon;

    /**
     * These accessors are written by hand, so Lombok will not generate replacements for them while
     * they exist, and any change made here changes what callers get.
     */
    public String getRecommTagPicUrl() {
        return recommTagPicUrl;
    }

    public void setRecommTagPicUrl(String recommTagPicUrl) {
        this.recommTagPicUrl = recommTagPicUrl;
    }

    public String getBoostTagPic() {
        return boostTagPic;
    }

    public void setBoostTagPic(String boostTagPic) {
        this.boostTagPic = boostTagPic;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

}
