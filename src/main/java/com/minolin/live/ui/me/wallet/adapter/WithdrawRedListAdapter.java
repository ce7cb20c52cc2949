/*
 * Shows each red-packet withdrawal option as its packet amount prefixed with "¥". The item's
 * isSelected flag is copied onto the selector image, the amount text and the money view, so their
 * state drawables follow the current choice.
 */
package com.minolin.live.ui.me.wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.redpacket.bean.WithdrawRedListInfo;
import com.minolin.live.R;

public class WithdrawRedListAdapter extends BaseQuickAdapter<WithdrawRedListInfo, BaseViewHolder> {

    public WithdrawRedListAdapter() {
        super(R.layout.item_red_withdraw);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRedListInfo data) {
        if (data == null) return;

        helper.setText(R.id.list_name, "¥" + data.getPacketNum());

        ImageView select = (ImageView) helper.itemView.findViewById(R.id.select_withdraw);
        select.setSelected(data.isSelected);

        TextView tv_bili = helper.getView(R.id.list_name);
        tv_bili.setSelected(data.isSelected);

        // The money view only gets the selected state here; its text is whatever the layout
        // supplies.
        TextView tv_price = helper.getView(R.id.tv_wd_money);
        tv_price.setSelected(data.isSelected);
    }
}
