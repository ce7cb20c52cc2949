package com.minolin.live.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.gift.GiftRecordInfo;

import java.util.List;

/**
 * Base of the bill lists over GiftRecordInfo records: each subclass registers the layouts of its
 * item types and fills every row in convertItem.
 */
public abstract class BillBaseAdapter2 extends BaseMultiItemQuickAdapter<GiftRecordInfo, BaseViewHolder> {

    public BillBaseAdapter2(List<GiftRecordInfo> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRecordInfo item) {
        convertItem(helper, item);
    }

    public abstract void convertItem(BaseViewHolder helper, GiftRecordInfo item);
}
