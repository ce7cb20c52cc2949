/*
 * Fills one recharge row per GiftRecordInfo: the gold count formatted into the charge_gold string,
 * the money as plain text, and the record time with date and seconds.
 */
package com.minolin.live.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.live.R;
import com.minolin.framework.util.util.DateUtils;

import java.util.List;

/**
 * Recharge records: the gold bought, the money paid and when.
 */
public class ChargeBillsAdapter extends BillBaseAdapter2 {

    public ChargeBillsAdapter(List<GiftRecordInfo> data) {
        super(data);
        // Only item type 2 gets a layout here, and BaseMultiItemQuickAdapter picks a row's layout
        // by the record's item type, so recharge records need type 2.
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertItem(BaseViewHolder helper, GiftRecordInfo item) {
        helper.setText(R.id.tv_gold, mContext.getString(R.string.charge_gold, item.getGoldNum()))
                .setText(R.id.tv_money, String.valueOf(item.getMoney()))
                .setText(R.id.tv_charge_time, DateUtils.formatDate(item.getRecordTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
