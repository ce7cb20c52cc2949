/*
 * Describes one notice or banner entry shown in a multi-type list. getItemType hands noticeType to
 * the list adapter, so the notice type selects the item's layout. setData refreshes an existing
 * instance in place from another NoticeInfo.
 */
package com.minolin.core.im.custom.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NoticeInfo implements MultiItemEntity {

    /**
     * 公告信息i18n
     */
    private String noticeTitleJson;
    /**
     * 公告列表图标url
     */
    private String noticeIconUrl;
    /**
     * 公告标题
     */
    private String noticeTitle;
    /**
     * 公告内容
     */
    private String noticeContent;
    /**
     * 公告内容i18n
     */
    private String i18nJson;
    
    private long id;
    private String name;
    private String bannerUrl;
    private String landingPageUrl;
    //公告类型
    private int noticeType;
    //跳转类型
    private int skipType;
    //跳转uri链接
    private String skipUri;
    private long startTime;

    private String routingUrl;
    private List<String> langList;
    private String lang;

    @Override
    public int getItemType()
    {
        return noticeType;
    }

    /**
     * Copies fields one by one. noticeTitle and noticeTitleJson are not copied and keep their
     * current values. langList is assigned by reference, so both objects share the same list.
     */
    public void setData(NoticeInfo data) {

        this.id = data.getId();
        this.name = data.getName();
        this.bannerUrl = data.getBannerUrl();
        this.landingPageUrl = data.getLandingPageUrl();
        this.noticeContent = data.getNoticeContent();
        this.noticeType = data.getNoticeType();
        this.noticeIconUrl = data.getNoticeIconUrl();
        this.skipType = data.getSkipType();
        this.skipUri = data.getSkipUri();
        this.startTime = data.getStartTime();
        this.routingUrl = data.getRoutingUrl();
        this.langList = data.getLangList();
        this.lang = data.getLang();
        this.i18nJson = data.getI18nJson();
    }
}
