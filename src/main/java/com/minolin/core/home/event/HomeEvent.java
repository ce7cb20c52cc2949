/*
 * Carries a home-screen event code, chosen from the constants below, along with optional region
 * data; the code is fixed at construction, while the region fields stay public and mutable.
 */
package com.minolin.core.home.event;

public class HomeEvent {
    // 检查活动
    public static final int EVENT_CHECK_ACTIVITY = 1;
    // 刷新首页Banner
    public static final int EVENT_REFRESH_BANNER = 2;
    // 获取地区房间列表
    public static final int EVENT_GET_REGION_ROOM = 3;
    // 更新主题
    public static final int EVENT_UPDATE_THEME = 4;
    // 用户签到
    public static final int EVENT_USER_SIGN = 5;
    // 刷新我的房间信息
    public static final int EVENT_REFRESH_MINE_ROOMINFO = 6;
    // 切换列表
    public static final int EVENT_SWITCH_LIST = 7;
    // 刷新新人顶部
    public static final int EVENT_REFRESH_NEWCOMER_TOP = 8;
    // 获取新人地区房间列表
    public static final int EVENT_GET_NEWCOMER_REGION_ROOM = 9;


    public final int event;
    public long groupId;
    public String regionGroupName;
    public String simpleCode;
    public String countryPic;

    public HomeEvent(int event) {
        // Fills in default region data: groupId 0 and an empty name and country picture, but
        // simpleCode is left null, so readers must null-check it on its own.
        this(event, 0, "", null, "");
    }

    public HomeEvent(int event, long groupId, String regionGroupName, String simpleCode, String countryPic) {
        this.event = event;
        this.groupId = groupId;
        this.regionGroupName = regionGroupName;
        this.simpleCode = simpleCode;
        this.countryPic = countryPic;
    }
}
