/*
 * Groups a list of UserPhoto entries with one UserCheckVo, so a single object carries both
 * together.
 */
package com.minolin.core.user.bean;

import java.util.List;

public class UserCheckInfo {
    /**
     * Held by reference with no copy, and null until set, so changes made to the passed list show
     * through the getter.
     */
    private List<UserPhoto> privatePhotoList;
    private UserCheckVo userCheckVO;

    public List<UserPhoto> getPrivatePhotoList() {
        return privatePhotoList;
    }

    public UserCheckVo getUserCheckVO() {
        return userCheckVO;
    }

    public void setPrivatePhotoList(List<UserPhoto> privatePhotoList) {
        this.privatePhotoList = privatePhotoList;
    }

    public void setUserCheckVO(UserCheckVo userCheckVO) {
        this.userCheckVO = userCheckVO;
    }
}
