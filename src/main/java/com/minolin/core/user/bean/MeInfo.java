/*
 * Holds one row of a multi-type list: an item type taken from the TYPE_ constants, an icon
 * drawable resource id and a title, with a UserInfo and a RankingXCInfo that may be attached after
 * construction. Implementing MultiItemEntity lets a multi-item adapter from the same library
 * choose a layout for each row through getItemType.
 */
package com.minolin.core.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minolin.core.bean.RankingXCInfo;

public class MeInfo implements MultiItemEntity {

    /**
     * These are fourteen distinct codes, 0 to 13, each passed as itemType to the constructor. A
     * new code must not reuse one of these values, or getItemType could not tell the two row kinds
     * apart.
     */
    public static final int TYPE_TOP = 0;
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_NAME_VERIFY = 2;
    public static final int TYPE_BROADCASTER_VERIFY = 3;
    public static final int TYPE_FEEDBACK = 4;
    public static final int TYPE_INVITE = 5;
    public static final int TYPE_HOST_RECORD = 6;
    public static final int TYPE_ABOUT = 7;
    public static final int TYPE_MY_INVITE = 8;
    public static final int TYPE_YONG_MODEL = 9;
    public static final int TYPE_EXCHANGE_CODE = 10;
    public static final int TYPE_CUSTOMER_SERVICE = 11;
    public static final int TYPE_VERSION_CODE = 12;
    public static final int TYPE_MY_MEDAL = 13;

    private String title;
    private int resDrawable;
    /**
     * Only the constructor sets this, and it never changes afterwards because there is no setter.
     */
    private int itemType;
    private UserInfo userInfo;
    private RankingXCInfo rankingXCInfo;

    public MeInfo(int itemType, int resDrawable, String title) {
        this.itemType = itemType;
        this.resDrawable = resDrawable;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public RankingXCInfo getRankingXCInfo() {
        return rankingXCInfo;
    }

    public int getResDrawable() {
        return resDrawable;
    }

    public String getTitle() {
        return title;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setRankingXCInfo(RankingXCInfo rankingXCInfo) {
        this.rankingXCInfo = rankingXCInfo;
    }

    public void setResDrawable(int resDrawable) {
        this.resDrawable = resDrawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
