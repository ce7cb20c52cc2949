/*
 * Binds withdrawal bill rows as type 2 with the withdraw item layout. Each row is filled from the
 * entry's withdraw info with the time of day, the converted amount and the money received.
 */
package com.minolin.live.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bills.bean.BillItemEntity;
import com.minolin.core.bills.bean.IncomeInfo;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;

import java.util.List;

public class WithdrawBillsAdapter extends BillBaseAdapter {

    /**
     * Selects which balance the row reports: 1 shows the diamond count between fixed labels, and
     * any other value shows the red bean count with a fixed suffix.
     */
    private int withdrawType = 1;
    public WithdrawBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_withdraw_bills_item);
    }

    @Override
    public void convertItem(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo info = item.mWithdrawInfo;
        if (info == null) {
            return;
        }

        // Both branches show the same time and money and differ only in the middle text. For
        // example, money 5 reads "+5" followed by the currency suffix.
        if (withdrawType == 1) {
            helper.setText(R.id.tv_date, DateUtils.formatDate(info.getRecordTime(), "HH:mm:ss"))
                    .setText(R.id.tv_diamondNum, "提取" + info.getDiamondNum()+"钻石")
                    .setText(R.id.tv_money, "+" + info.getMoney() +"元");
        } else {
            helper.setText(R.id.tv_date, DateUtils.formatDate(info.getRecordTime(), "HH:mm:ss"))
                    .setText(R.id.tv_diamondNum, info.getRedbeanNum() + "ZAVO")
                    .setText(R.id.tv_money, "+" + info.getMoney() + "元");
        }
    }
}
