/*
 * Holds one theme's configuration as plain values: an id, a language, a name, an update time, and
 * string fields for image links, animation links, icons and colors. Each field is set and read
 * through a plain setter and getter pair, with no validation or derived state. The one exception
 * is the party color getter, which substitutes a fixed color when the stored value is empty. The
 * class is Serializable, and its fields are all primitives or strings, so an instance can be
 * written through Java serialization as is.
 */
package com.minolin.core.initial;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Mutable bean with the default no-argument constructor; any field not set stays null for strings
 * and 0 for the long values, and the getters hand those back unchanged.
 */
public class ThemeInfo implements Serializable {

    /**
     * Numeric identifier of the theme; 0 until setId is called.
     */
    private long id;
    /**
     * Language value stored exactly as given; nothing here checks its format.
     */
    private String lang;
    private String themeName;
    /**
     * me 页 头部 背景
     */
    private String meTopNavBgUrl;
    /**
     * me页 头部背景 pag动图
     */
    private String meTopNavBgPagUrl;
    /**
     * 搜索 icon
     */
    private String searchIcon;
    /**
     * 消息 选中icon
     */
    private String msgCheckIcon;
    /**
     * 消息 未选中icon
     */
    private String msgUncheckIcon;
    /**
     * 轰趴主题頂部顏色配置，为空时使用默认颜色
     */
    private String topPartyColor;
    /**
     * 顶部背景图片请求链接
     */
    private String topNavBgUrl;
    /**
     * 顶部背景 pag动图
     */
    private String topNavBgPagUrl;
    /**
     * 主页 tab 选中颜色
     */
    private String bottomTabCheckColor;
    /**
     * 主页 tab 未选中颜色
     */
    private String bottomTabUncheckColor;
    /**
     * 底部导航 背景图片链接
     */
    private String bottomNavBgUrl;
    /**
     * 主页 选中icon
     */
    private String homeCheckIcon;
    /**
     * 主页 未选中icon
     */
    private String homeUncheckIcon;
    /**
     * 发现 选中icon
     */
    private String discoveryCheckIcon;
    /**
     * 发现 未选中icon
     */
    private String discoveryUnCheckIcon;
    /**
     * me 页 选中icon
     */
    private String meCheckIcon;
    /**
     * me 页 未选中icon
     */
    private String meUncheckIcon;

    /**
     * 开房 图标
     */
    private String openRoomIcon;

    /**
     * Long value carried with the theme and returned unchanged by getUpdateTime; no method here
     * compares or refreshes it.
     */
    private long updateTime;

    /**
     * This getter and every other getter except getTopPartyColor return the field directly, so an
     * unset link, icon or color comes back as null and callers must handle that.
     */
    public String getBottomNavBgUrl() {
        return bottomNavBgUrl;
    }

    public String getBottomTabCheckColor() {
        return bottomTabCheckColor;
    }

    public String getBottomTabUncheckColor() {
        return bottomTabUncheckColor;
    }

    public String getDiscoveryCheckIcon() {
        return discoveryCheckIcon;
    }

    public String getDiscoveryUnCheckIcon() {
        return discoveryUnCheckIcon;
    }

    public String getHomeCheckIcon() {
        return homeCheckIcon;
    }

    public String getHomeUncheckIcon() {
        return homeUncheckIcon;
    }

    public long getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getMeCheckIcon() {
        return meCheckIcon;
    }

    public String getMeTopNavBgPagUrl() {
        return meTopNavBgPagUrl;
    }

    public String getMeTopNavBgUrl() {
        return meTopNavBgUrl;
    }

    public String getMeUncheckIcon() {
        return meUncheckIcon;
    }

    public String getMsgCheckIcon() {
        return msgCheckIcon;
    }

    public String getMsgUncheckIcon() {
        return msgUncheckIcon;
    }

    public String getOpenRoomIcon() {
        return openRoomIcon;
    }

    public String getSearchIcon() {
        return searchIcon;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getTopNavBgPagUrl() {
        return topNavBgPagUrl;
    }

    public String getTopNavBgUrl() {
        return topNavBgUrl;
    }

    /**
     * Returns the fallback #FFE168 whenever the stored value is null or has length 0, since
     * TextUtils.isEmpty treats both as empty; a string of spaces is not empty and is returned
     * unchanged. For example, after setTopPartyColor("") this yields #FFE168, while after
     * setTopPartyColor("#000000") it yields #000000.
     */
    public String getTopPartyColor() {
        if (TextUtils.isEmpty(topPartyColor))
            return "#FFE168";
        return topPartyColor;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBottomNavBgUrl(String bottomNavBgUrl) {
        this.bottomNavBgUrl = bottomNavBgUrl;
    }

    public void setBottomTabCheckColor(String bottomTabCheckColor) {
        this.bottomTabCheckColor = bottomTabCheckColor;
    }

    public void setBottomTabUncheckColor(String bottomTabUncheckColor) {
        this.bottomTabUncheckColor = bottomTabUncheckColor;
    }

    public void setDiscoveryCheckIcon(String discoveryCheckIcon) {
        this.discoveryCheckIcon = discoveryCheckIcon;
    }

    public void setDiscoveryUnCheckIcon(String discoveryUnCheckIcon) {
        this.discoveryUnCheckIcon = discoveryUnCheckIcon;
    }

    public void setHomeCheckIcon(String homeCheckIcon) {
        this.homeCheckIcon = homeCheckIcon;
    }

    public void setHomeUncheckIcon(String homeUncheckIcon) {
        this.homeUncheckIcon = homeUncheckIcon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMeCheckIcon(String meCheckIcon) {
        this.meCheckIcon = meCheckIcon;
    }

    public void setMeTopNavBgPagUrl(String meTopNavBgPagUrl) {
        this.meTopNavBgPagUrl = meTopNavBgPagUrl;
    }

    public void setMeTopNavBgUrl(String meTopNavBgUrl) {
        this.meTopNavBgUrl = meTopNavBgUrl;
    }

    public void setMeUncheckIcon(String meUncheckIcon) {
        this.meUncheckIcon = meUncheckIcon;
    }

    public void setMsgCheckIcon(String msgCheckIcon) {
        this.msgCheckIcon = msgCheckIcon;
    }

    public void setMsgUncheckIcon(String msgUncheckIcon) {
        this.msgUncheckIcon = msgUncheckIcon;
    }

    public void setOpenRoomIcon(String openRoomIcon) {
        this.openRoomIcon = openRoomIcon;
    }

    public void setSearchIcon(String searchIcon) {
        this.searchIcon = searchIcon;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setTopNavBgPagUrl(String topNavBgPagUrl) {
        this.topNavBgPagUrl = topNavBgPagUrl;
    }

    public void setTopNavBgUrl(String topNavBgUrl) {
        this.topNavBgUrl = topNavBgUrl;
    }

    /**
     * Stores the raw value, including null or empty; the fallback is applied only on read, so the
     * field itself never holds the default.
     */
    public void setTopPartyColor(String topPartyColor) {
        this.topPartyColor = topPartyColor;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
