/*
 * Holds one page of red bag data: a list of maps, each from a string key to a list of RedBagInfo,
 * plus an int page count that reads 0 until set.
 */
package com.minolin.core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RedBagListInfo implements Serializable {
    private List<Map<String, List<RedBagInfo>>> billList;
    private int pageCount;

    public RedBagListInfo() {
    }

    public List<Map<String, List<RedBagInfo>>> getBillList() {
        return this.billList;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setBillList(List<Map<String, List<RedBagInfo>>> billList) {
        this.billList = billList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
