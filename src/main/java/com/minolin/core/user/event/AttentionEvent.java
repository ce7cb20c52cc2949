/*
 * Carries one numeric event code plus optional list, paging, type and message data from the code
 * that produces a result to the code that reacts to it. The sender builds it with the code, which
 * is fixed, then chains setters to attach whatever that code needs; the receiver switches on
 * getEvent() before reading anything. The class itself requires no payload, so which getters hold
 * data depends only on what the sender set.
 */
package com.minolin.core.user.event;

import com.minolin.core.user.bean.FansInfo;
import com.minolin.core.user.bean.FansListInfo;

import java.util.List;

public class AttentionEvent {

    /**
     * Codes 1 to 12 are unique within this class, but the same small numbers are reused by the
     * other event classes here, so a receiver must check the event's class as well as its number.
     */
    public static final int EVENT_GET_ATTENTION_LIST = 1;
    public static final int EVENT_GET_ATTENTION_LIST_FAIL = 2;
    public static final int EVENT_GET_FANSLIST = 3;
    public static final int EVENT_GET_FANSLIST_FAIL = 4;
    public static final int EVENT_REFRESH_FANSLIST = 5;
    public static final int EVENT_REFRESH_FRIENDLIST = 6;
    public static final int EVENT_REFRESH_SEARCH_FANSLIST = 7;
    public static final int EVENT_LOADMORE_SEARCH_FANSLIST = 8;
    public static final int EVENT_REFRESH_SEARCH_FOLLOWLIST = 9;
    public static final int EVENT_LOADMORE_SEARCH_FOLLOWLIST = 10;
    public static final int EVENT_REFRESH_SEARCH_FRIENDLIST = 11;
    public static final int EVENT_LOADMORE_SEARCH_FRIENDLIST = 12;


    /**
     * Final and set only by the constructor; every other field stays null or 0 until its setter
     * runs, and a receiver reading an unset field gets that default.
     */
    private final int event;
    private List<FansInfo> attentionInfoList;
    private int pageType;
    private int likeType;
    private FansListInfo fansListInfo;

    private int page;
    private String message;


    public AttentionEvent(int event) {
        this.event = event;
    }

    public List<FansInfo> getAttentionInfoList() {
        return attentionInfoList;
    }

    /**
     * Setters return this so one expression can build the event, e.g. new
     * AttentionEvent(EVENT_GET_FANSLIST_FAIL).setMessage(text); the list reference is stored as
     * given.
     */
    public AttentionEvent setAttentionInfoList(List<FansInfo> attentionInfoList) {
        this.attentionInfoList = attentionInfoList;
        return this;
    }

    public int getEvent() {
        return event;
    }

    public FansListInfo getFansListInfo() {
        return fansListInfo;
    }

    public int getLikeType() {
        return likeType;
    }

    public String getMessage() {
        return message;
    }

    public int getPage() {
        return page;
    }

    public int getPageType() {
        return pageType;
    }

    public AttentionEvent setFansListInfo(FansListInfo fansListInfo) {
        this.fansListInfo = fansListInfo;
        return this;
    }

    public AttentionEvent setLikeType(int likeType) {
        this.likeType = likeType;
        return this;
    }

    public AttentionEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public AttentionEvent setPage(int page) {
        this.page = page;
        return this;
    }

    public AttentionEvent setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }
}
