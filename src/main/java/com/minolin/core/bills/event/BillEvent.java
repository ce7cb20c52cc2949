/*
 * Carries one bill-related notification: an event code fixed at construction plus optional
 * payloads for bill lists, filter and switch configuration, a current type, a message and record
 * data. Callers build it with a code and then chain the fluent setters, each of which stores its
 * argument and returns the same instance. Readers branch on getEvent() and read the getters that
 * fit that code. Payloads left unset stay null, or 0 for currentType.
 */
package com.minolin.core.bills.event;

import com.minolin.core.bean.BillBean;
import com.minolin.core.bills.bean.BillFilterConfigBean;
import com.minolin.core.bills.bean.BillSwitchConfigBean;
import com.minolin.core.bills.bean.RecordDataEntity;

import java.util.List;

public class BillEvent {

    private List<BillBean> billList;
    private BillFilterConfigBean configBean;
    private BillSwitchConfigBean switchBean;
    private int currentType;
    private String message;
    private RecordDataEntity recordDataEntity;

    /**
     * Final and set only in the constructor, so an event's code cannot change after payloads are
     * attached; codes run from 0x01 to 0x0e, and a new one needs a value not already used here.
     */
    private final int event;
    // 收入
    public static final int EVENT_GET_INCOME_BILLS = 0x01;
    public static final int EVENT_GET_INCOME_BILLS_ERROR = 0x02;
    // 支出
    public static final int EVENT_GET_EXPEND_BILLS = 0x03;
    public static final int EVENT_GET_EXPEND_BILLS_ERROR = 0x04;
    // 充值
    public static final int EVENT_GET_CHARGE_BILLS = 0x05;
    public static final int EVENT_GET_CHARGE_BILLS_ERROR = 0x06;
    // 刷新账单列表
    public static final int EVENT_GET_BILL_LIST_REFRESH = 0x07;
    public static final int EVENT_GET_BILL_LIST_LOAD_MORE = 0x08;
    // 过筛配置
    public static final int EVENT_GET_BILL_FILTER_FAIL = 0x09;
    public static final int EVENT_GET_BILL_FILTER_SUCCESS = 0x0a;
    // 开关配置
    public static final int EVENT_GET_BILL_SWITCH_SUCCESS = 0x0b;
    public static final int EVENT_GET_BILL_SWITCH_FAIL = 0x0c;
    // 获取流水
    public static final int EVENT_GET_BILL_RECORD = 0x0d;
    public static final int EVENT_GET_BILL_RECORD_ERROR = 0x0e;

    public BillEvent(int event) {
        this.event = event;
    }

    public List<BillBean> getBillList() {
        return billList;
    }

    public BillFilterConfigBean getConfigBean() {
        return configBean;
    }

    public int getCurrentType() {
        return currentType;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns this so setters can be chained after the constructor, e.g. new
     * BillEvent(EVENT_GET_INCOME_BILLS).setBillList(list).setCurrentType(t).
     */
    public BillEvent setBillList(List<BillBean> billList) {
        this.billList = billList;
        return this;
    }

    public BillEvent setConfigBean(BillFilterConfigBean configBean) {
        this.configBean = configBean;
        return this;
    }

    public BillEvent setCurrentType(int currentType) {
        this.currentType = currentType;
        return this;
    }

    public BillEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public RecordDataEntity getRecordDataEntity() {
        return recordDataEntity;
    }

    public BillSwitchConfigBean getSwitchBean() {
        return switchBean;
    }

    public BillEvent setRecordDataEntity(RecordDataEntity recordDataEntity) {
        this.recordDataEntity = recordDataEntity;
        return this;
    }

    public BillEvent setSwitchBean(BillSwitchConfigBean switchBean) {
        this.switchBean = switchBean;
        return this;
    }
}
