/*
 * Shows consumption records as a single-layout list. Each row gets the record's display text, its
 * gold cost after a fixed prefix with a minus sign, and the record time formatted as MM-dd
 * HH:mm:ss.
 */
package com.minolin.live.ui.me.bills.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bills.bean.ConsumerRecordInfo;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<ConsumerRecordInfo, BaseViewHolder> {
    public RecommendAdapter(List<ConsumerRecordInfo> data) {
        super(R.layout.item_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumerRecordInfo item) {
        ((TextView)helper.getView(R.id.tv_title)).setText(""+item.getShowStr());
        ((TextView)helper.getView(R.id.tv_goldNum)).setText("金币 -"+item.getGoldCost());
        ((TextView)helper.getView(R.id.tv_time)).setText(DateUtils.formatDate(Long.valueOf(item.getRecordTime()), "MM-dd HH:mm:ss"));
    }
}
