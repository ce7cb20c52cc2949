/*
 * Reuses the recharge row layout for exchange records. It puts a plus-prefixed gold count in the
 * gold field and the record's display string where recharge rows show money.
 */
package com.minolin.live.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.live.R;
import com.minolin.framework.util.util.DateUtils;

import java.util.List;

/**
 * Diamond-to-gold exchange records: the gold received, the record's own text and when.
 */
public class ExchangeBillsAdapter extends BillBaseAdapter2 {

    public ExchangeBillsAdapter(List<GiftRecordInfo> data) {
        super(data);
        // Same item type 2 and layout as ChargeBillsAdapter, so exchange records must also report
        // type 2.
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertItem(BaseViewHolder helper, GiftRecordInfo item) {
        // The plus sign is added as text, so a count of 100 shows as +100.
        helper.setText(R.id.tv_gold, "+" + item.getGoldNum())
                .setText(R.id.tv_money, item.getShowStr())
                .setText(R.id.tv_charge_time, DateUtils.formatDate(item.getRecordTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
