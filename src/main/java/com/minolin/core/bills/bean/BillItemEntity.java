package com.minolin.core.bills.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a bills list under its date (time): the record it shows, by list.
 */
public class BillItemEntity implements MultiItemEntity {
    public String time;
    public IncomeInfo mGiftInComeInfo;
    public IncomeInfo mWithdrawInfo;
    public RedBagInfo mRedBagInfo;
    private final int itemType;

    public BillItemEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
