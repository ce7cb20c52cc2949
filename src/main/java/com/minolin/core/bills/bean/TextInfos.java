/*
 * Has the same shape as IncomeListInfo: a list of maps from a string key to IncomeInfo lists, plus
 * an int page count that stays 0 unless set.
 */
package com.minolin.core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TextInfos implements Serializable {
    private List<Map<String, List<IncomeInfo>>> billList;
    private int pageCount;

    public TextInfos() {
    }

    public List<Map<String, List<IncomeInfo>>> getBillList() {
        return this.billList;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setBillList(List<Map<String, List<IncomeInfo>>> billList) {
        this.billList = billList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
