/*
 * Binds withdrawal options to rows. Each option's product name is split into an amount and a ratio
 * label, using a delimiter chosen by currencyType. The row's selector image and texts are then
 * marked selected or not and recoloured to match. The price view is enabled only when the item's
 * isWd reports true.
 */
package com.minolin.live.ui.me.wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.withdraw.bean.WithdrwaListInfo;
import com.minolin.live.R;

public class WithdrawJewelAdapter extends BaseQuickAdapter<WithdrwaListInfo, BaseViewHolder> {



    /**
     * Starts at 1 and has no setter here, so the first split branch is the one taken; any other
     * value uses the second delimiter.
     */
    private int currencyType = 1;

    public WithdrawJewelAdapter(){
        super(R.layout.withdraw_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrwaListInfo data) {
        if (data == null) return;

        ImageView select = (ImageView) helper.itemView.findViewById(R.id.select_withdraw);
        TextView tv_bili = helper.getView(R.id.list_name);
        TextView tv_price = helper.getView(R.id.tv_wd_money);

        // 钻石转换。。。
        if (currencyType == 1) {
            try {
                // For "100钻=X", s is {"100", "X"}: the part after the delimiter goes to list_name,
                // and the part before it, with a suffix, goes to tv_wd_money. With no delimiter,
                // s[1] throws. A null name throws too. Either way the catch shows the whole name
                // and blanks the price.
                String[] s = data.cashProdName.split("钻=");
                helper.setText(R.id.list_name, s[1]);
                helper.setText(R.id.tv_wd_money, s[0] + "钻石");
            } catch (Exception e) {
                helper.setText(R.id.list_name, data.cashProdName);
                helper.setText(R.id.tv_wd_money, "");
            }
        } else {
            try {
                String[] s = data.cashProdName.split("YOOY=");
                helper.setText(R.id.list_name, s[1]);
                helper.setText(R.id.tv_wd_money, s[0] + "豆");
            } catch (Exception e) {
                helper.setText(R.id.list_name, data.cashProdName);
                helper.setText(R.id.tv_wd_money, "");
            }
        }

        select.setSelected(data.isSelected);
        tv_bili.setSelected(data.isSelected);
        tv_price.setSelected(data.isSelected);

        // Both branches set colours so a recycled row never keeps the previous item's colours.
        if (data.isSelected) {
            tv_bili.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_price.setTextColor(mContext.getResources().getColor(R.color.white));


        } else {
            tv_bili.setTextColor(mContext.getResources().getColor(R.color.color_ff6a99));
            tv_price.setTextColor(mContext.getResources().getColor(R.color.color_222222));

        }

        // Enabled state is separate from selected, so the layout can style options that cannot be
        // withdrawn.
        tv_price.setEnabled(data.isWd());
    }


}
