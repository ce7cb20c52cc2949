/*
 * Binds each ExchangeBean in the list to one row of the exchange-result layout. Each row shows the
 * gift's name and count as text and loads the gift image into the row's ImageView through
 * ImageLoader.
 */
package com.minolin.live.ui.me.exchange.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bean.ExchangeBean;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class ExchangeCodeAdapter extends BaseQuickAdapter<ExchangeBean, BaseViewHolder> {

    private Context context;

    public ExchangeCodeAdapter(List<ExchangeBean> list, Context context) {
        super(R.layout.adapter_me_exchange_code_result, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean item) {
        ImageView iv_gift = helper.getView(R.id.iv_img);
        // Name and count sit on two lines: a name "A" with count 3 shows "A" above "x3".
        helper.setText(R.id.tv_num,item.getGiftName()+"\nx"+item.getGiftNum());
        ImageLoader.loadAvatar(context, item.getGiftUrl(),iv_gift);
    }
}
