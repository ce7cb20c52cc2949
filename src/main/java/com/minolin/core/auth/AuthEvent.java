/*
 * Carries one auth outcome over EventBus: an event code fixed at construction, plus optional
 * fields filled through setters that return the same instance so they can be chained. AuthCoreImpl
 * sets message on the fail codes and sets accountInfo and shouldSetLanguage only on EVENT_LOGIN
 * after a ticket arrives, while listeners branch on getEvent.
 */
package com.minolin.core.auth;

public class AuthEvent {
    // 需要登录
    public static final int EVENT_NEED_LOGIN = 1;
    // 修改密码成功
    public static final int EVENT_MODIFY_PSW = 2;
    // 修改密码失败
    public static final int EVENT_MODIFY_PSW_FAIL = 3;
    // 获取短信验证码成功
    public static final int EVENT_SMS_SUCCESS = 4;
    // 获取短信验证码失败
    public static final int EVENT_SMS_FAIL = 5;
    // 登录成功
    public static final int EVENT_LOGIN = 6;
    // 登录失败
    public static final int EVENT_LOGIN_FAIL = 7;
    // 登出
    public static final int EVENT_LOGOUT = 8;

    /**
     * Final, so a posted event's code cannot change after construction.
     */
    private final int event;
    private AccountInfo accountInfo;
    //提示信息
    private String message;
    private long roomUid;
    //是否要设置语言
    private boolean shouldSetLanguage;

    public AuthEvent(int event) {
        this.event = event;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public boolean isShouldSetLanguage() {
        return shouldSetLanguage;
    }

    public AuthEvent setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        return this;
    }

    public AuthEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public AuthEvent setRoomUid(long roomUid) {
        this.roomUid = roomUid;
        return this;
    }

    public AuthEvent setShouldSetLanguage(boolean shouldSetLanguage) {
        this.shouldSetLanguage = shouldSetLanguage;
        return this;
    }
}
