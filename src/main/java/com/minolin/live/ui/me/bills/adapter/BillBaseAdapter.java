package com.minolin.live.ui.me.bills.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bills.bean.BillItemEntity;

import java.util.List;

/**
 * Base of the bill lists over BillItemEntity rows: each subclass registers its row layout for its
 * item type and fills the rows of the type set here (2 unless setType says otherwise).
 */
public abstract class BillBaseAdapter extends BaseMultiItemQuickAdapter<BillItemEntity, BaseViewHolder> {
    private int type = 2;

    public BillBaseAdapter(List<BillItemEntity> data) {
        super(data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillItemEntity item) {
        if (item.getItemType() == type) {
            convertItem(helper, item);
        }
    }

    public abstract void convertItem(BaseViewHolder helper, BillItemEntity item);
}
