/*
 * Binds each charge product to a grid cell: its name, a dollar-prefixed price, a coin image loaded
 * from its picture URL, and one selected state shared by the background, name and price views. A
 * theme string picks between two sets of drawables and text colours. setTheme changes that string
 * and redraws every row. Only the non-light branch shows the border, and only for the selected
 * item.
 */
package com.minolin.live.ui.me.wallet.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.pay.bean.ChargeBean;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class ChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    /**
     * Any value other than "light_theme" takes the dark branch in convert, including null, because
     * equals is called on the literal.
     */
    private String theme = "light_theme";

    public ChargeAdapter() {
        super(R.layout.list_item_charge_xc);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean data) {
        if (data == null) return;

        // No number formatting is applied; the string form of the money field simply follows the
        // dollar sign.
        String price = "$" + data.money;

        helper.setText(R.id.item_charge_gold, data.prodName)
                .setText(R.id.item_charge_money, price);

        ImageView chargeBg = (ImageView) helper.itemView.findViewById(R.id.item_charge_bg);

        TextView tv_name = helper.getView(R.id.item_charge_gold);
        TextView tv_money = helper.getView(R.id.item_charge_money);
        ImageView picCoin = (ImageView) helper.itemView.findViewById(R.id.pic_coins);
        ImageLoader.loadBitmapNoAnimate(mContext, data.getPicUrl(), picCoin);

        View border = helper.getView(R.id.border);

        // The selected state is set on every bind because holders are recycled, and the
        // light-theme selector drawables switch on it.
        chargeBg.setSelected(data.isSelected);
        tv_name.setSelected(data.isSelected);
        tv_money.setSelected(data.isSelected);

        if ("light_theme".equals(theme)) {
            // 亮色主题样式
            chargeBg.setImageResource(R.drawable.selector_charge_item_bg);
            tv_name.setTextColor(Color.parseColor("#905407"));
            tv_money.setBackgroundResource(R.drawable.selector_charge_item_bottom_bg);
            tv_money.setTextColor(Color.parseColor("#523C0C"));

            border.setVisibility(View.GONE);

        } else {
            // 深色主题样式
            chargeBg.setImageResource(R.drawable.bg_charge_item_dark);
            tv_name.setTextColor(Color.parseColor("#FFF8DE"));
            tv_money.setBackgroundResource(R.drawable.bg_charge_item_bottom_dark);
            tv_money.setTextColor(Color.parseColor("#FFE4A9"));

            // This is set on every dark bind, so a recycled holder from a selected row doesn't
            // keep its border.
            border.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 切换主题
     * @param theme "light_theme" 为亮色主题，其他值为深色主题
     */
    public void setTheme(String theme) {
        // Rebinding every row makes the new theme show at once instead of only on rows bound
        // later.
        this.theme = theme;
        notifyDataSetChanged();
    }
}
