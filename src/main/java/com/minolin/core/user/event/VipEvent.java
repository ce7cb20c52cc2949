/*
 * Carries a code-based event with an optional message, list of VipInfo and cost; the code is fixed
 * at construction and the other fields are attached by chained setters.
 */
package com.minolin.core.user.event;

import com.minolin.core.user.bean.VipInfo;

import java.util.List;

public class VipEvent {

    /**
     * Only the list request has a failure code; codes 3 to 6 have no failure partner.
     */
    public static final int EVENT_GET_VIP_LIST = 1;
    public static final int EVENT_GET_VIP_LIST_FAIL = 2;
    public static final int EVENT_BUY_VIP = 3;
    public static final int EVENT_VIP_RECHARGE = 4;
    public static final int EVENT_VIP_UPGRADE = 5;
    public static final int EVENT_PIN_ROOM = 6;

    private String message;
    private final int event;
    private List<VipInfo> vipInfoList;
    /**
     * Stays 0.0 until setCost is called.
     */
    private double cost;

    public VipEvent(int event) {
        this.event = event;
    }

    public double getCost() {
        return cost;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public List<VipInfo> getVipInfoList() {
        return vipInfoList;
    }

    public VipEvent setCost(double cost) {
        this.cost = cost;
        return this;
    }

    public VipEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public VipEvent setVipInfoList(List<VipInfo> vipInfoList) {
        this.vipInfoList = vipInfoList;
        return this;
    }
}
