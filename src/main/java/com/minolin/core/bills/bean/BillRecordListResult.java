/*
 * Wraps a list of bill entries; the field is named records, but its accessors expose it as the
 * bean property billList.
 */
package com.minolin.core.bills.bean;

import java.io.Serializable;
import java.util.List;

public class BillRecordListResult implements Serializable {
    private List<BillRecordInfo> records;

    public BillRecordListResult() {
    }

    public List<BillRecordInfo> getBillList() {
        return this.records;
    }

    public void setBillList(List<BillRecordInfo> records) {
        this.records = records;
    }
}
