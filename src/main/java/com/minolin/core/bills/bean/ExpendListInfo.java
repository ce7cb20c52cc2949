/*
 * Holds one page of expense data: a list of maps, each from a string key to a list of ExpendInfo,
 * plus an int page count that reads 0 until set.
 */
package com.minolin.core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ExpendListInfo implements Serializable {
    private List<Map<String, List<ExpendInfo>>> billList;
    private int pageCount;

    public ExpendListInfo() {
    }

    public List<Map<String, List<ExpendInfo>>> getBillList() {
        return this.billList;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setBillList(List<Map<String, List<ExpendInfo>>> billList) {
        this.billList = billList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
