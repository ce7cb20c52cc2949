/*
 * Declares the local database side of user data: reading a saved UserInfo by uid and writing one
 * back.
 */
package com.minolin.core.user;

import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.ICoreModule;

public interface IUserDbCore extends ICoreModule {

    /**
     * 根据uid获取保存到数据库中的用户信息
     */
    UserInfo queryDetailUserInfo(long uid);

    /**
     * 保存用户详细信息到数据库中
     */
    void saveDetailUserInfo(UserInfo userInfo);
}
