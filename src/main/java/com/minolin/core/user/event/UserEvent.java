/*
 * Carries a user-related event code and an optional payload (ids, a message, a countdown, one user
 * or a list of search results) from sender to receiver. The code is fixed at construction and the
 * payload is attached through setters that return this, so a sender typically writes new
 * UserEvent(code).setUserInfo(info) in one expression. Fields the sender never sets keep Java
 * defaults.
 */
package com.minolin.core.user.event;

import com.minolin.core.home.SearchResult;
import com.minolin.core.user.bean.UserInfo;

import java.util.List;

public class UserEvent {
    /**
     * 上传照片接口调用
     */
    public static final int EVENT_REQUEST_ADD_PHOTO = 1;
    /**
     * Most request codes are followed by a failure code one higher (1/2, 3/4, 7/8, 9/10, 11/12);
     * codes 5, 6, 13, 14 and 15 have no failure partner.
     */
    public static final int EVENT_REQUEST_ADD_PHOTO_FAIL = 2;

    /**
     * 删除照片接口调用
     */
    public static final int EVENT_REQUEST_DELETE_PHOTO = 3;
    public static final int EVENT_REQUEST_DELETE_PHOTO_FAIL = 4;

    /**
     * 是否完善信息
     */
    public static final int EVENT_NEED_COMPLETE_INFO = 5;

    public static final int EVENT_SHOW_SET_PWD = 6;

    /**
     * 查询用户信息
     */
    public static final int EVENT_SEARCH_USERINFO = 7;
    public static final int EVENT_SEARCH_USERINFO_FAIL = 8;

    /***
     * 刷新当前用户信息
     */
    public static final int EVENT_CURRENT_USERINFO_UPDATE = 9;
    public static final int EVENT_CURRENT_USERINFO_UPDATE_FAIL = 10;

    public static final int EVENT_REQUEST_USER_INFO_UPDATE = 11;
    public static final int EVENT_REQUEST_USER_INFO_UPDATE_FAIL = 12;

    public static final int EVENT_REQUEST_USER_INFO = 13;

    /**
     * 服务器发生全服通知
     */
    public static final int EVENT_SERVER_WIDE_EFFECT = 14;
    /**
     * loading 取消
     */
    public static final int EVENT_HIDE_LOADING = 15;

    /**
     * Defaults to 0 until setActId is called, so a receiver cannot tell an unset id from an id of
     * 0.
     */
    private long actId;

    private String message;
    private int countDownTime;

    /**
     * Despite its name this holds SearchResult items, while userInfo below holds a single
     * UserInfo; a sender fills whichever one its event code calls for.
     */
    private List<SearchResult> userInfos;
    private UserInfo userInfo;
    private final int event;

    public UserEvent(int event) {
        this.event = event;
    }

    public long getActId() {
        return actId;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<SearchResult> getUserInfos() {
        return userInfos;
    }

    public UserEvent setActId(long actId) {
        this.actId = actId;
        return this;
    }
    public UserEvent setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
        return this;
    }

    public UserEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public UserEvent setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public UserEvent setUserInfos(List<SearchResult> userInfos) {
        this.userInfos = userInfos;
        return this;
    }
}
