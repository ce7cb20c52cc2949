/*
 * Groups the new users and banners shown on the newcomer square behind plain getters and setters,
 * and, unlike most beans here, it is not Serializable.
 */
package com.minolin.core.bean;

import com.minolin.core.home.BannerInfo;
import com.minolin.core.user.bean.NewUserBean;

import java.util.List;

/**
 * @Desc: 新手广场信息
 */
public class SproutingNewInfo {
   /**
    * Neither list has an initializer, so both getters return null until the matching setter runs.
    */
   List<NewUserBean>newUsers;
   List<BannerInfo>banners;

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public List<NewUserBean> getNewUsers() {
        return newUsers;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public void setNewUsers(List<NewUserBean> newUsers) {
        this.newUsers = newUsers;
    }
}
