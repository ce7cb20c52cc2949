/*
 * Serializable holder of a user's third-party profile: birth, gender, icon and name. AuthCoreImpl
 * keeps one instance in memory through setThirdUserInfo and getThirdUserInfo; it is not cached and
 * reset does not clear it.
 */
package com.minolin.core.auth;

import java.io.Serializable;

//存储用户第三方信息
public class ThirdUserInfo implements Serializable {
    private long birth;
    private String userGender;
    private String userIcon;
    private String userName;

    public long getBirth() {
        return birth;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
