/*
 * Binds red-packet withdrawal rows as type 2 with the withdraw item layout. Each row shows the
 * packet amount between fixed labels and the creation time formatted by DateUtils.formatClockTime.
 * Entries with no red-packet info are skipped without touching the row.
 */
package com.minolin.live.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bills.bean.BillItemEntity;
import com.minolin.core.bills.bean.RedBagInfo;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;

import java.util.List;

public class WithdrawRedBillsAdapter extends BillBaseAdapter {

    public WithdrawRedBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_withdraw_bills_item);
    }

    @Override
    public void convertItem(BaseViewHolder helper, BillItemEntity item) {
        RedBagInfo info = item.mRedBagInfo;
        if (info == null) {
            return;
        }
        helper.setText(R.id.tv_diamondNum, "提现" + info.getPacketNum()+"金币")
                .setText(R.id.tv_date, DateUtils.formatClockTime(info.getCreateTime()));

    }
}
