/*
 * Wraps one page of fans results: a list of FansInfo entries plus a total page count, both mutable
 * and unchecked.
 */
package com.minolin.core.user.bean;

import java.io.Serializable;
import java.util.List;

public class FansListInfo implements Serializable {

    /**
     * Null until set, and the getter returns the same list object.
     */
    private List<FansInfo> fansList;
    // 总页数
    private int pageCount;

    public List<FansInfo> getFansList() {
        return fansList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setFansList(List<FansInfo> fansList) {
        this.fansList = fansList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
