/*
 * Binds red-packet bill rows as type 2 using the charge-bill item layout. Each row shows a fixed
 * reward label, the packet amount prefixed with "+" and followed by a currency suffix, and the
 * creation time as yyyy-MM-dd HH:mm:ss.
 */
package com.minolin.live.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bills.bean.BillItemEntity;
import com.minolin.core.bills.bean.RedBagInfo;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;

import java.util.List;

public class RedBagBillsAdapter extends BillBaseAdapter{

    public RedBagBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertItem(BaseViewHolder helper, BillItemEntity item) {
        RedBagInfo info = item.mRedBagInfo;
        // Entries without red-packet info leave the row untouched.
        if (info == null) {
            return;
        }
        helper.setText(R.id.tv_gold, "邀请奖励")
                .setText(R.id.tv_money, "+"+info.getPacketNum()+"元")
                .setText(R.id.tv_charge_time, DateUtils.formatDate(info.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
