/*
 * Binds a gift-income bill row from its IncomeInfo: the sender label, the gift name, the time of
 * day and the gift picture, with the income text tinted in the theme color. Rows use item type 2
 * with the gift item layout.
 */
package com.minolin.live.ui.me.bills.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bills.bean.BillItemEntity;
import com.minolin.core.bills.bean.IncomeInfo;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * 礼物收入
 */
public class GiftIncomeAdapter extends BillBaseAdapter {

    private int layoutMode = 1;

    public GiftIncomeAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertItem(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo info = item.mGiftInComeInfo;
        // Entries without gift income info are skipped, and the holder's views are not reset here.
        if (info == null) {
            return;
        }
        // 接收礼物
        helper.setText(R.id.tv_send_name, "مقدم الهدية: " + info.getTargetNick())
                .setText(R.id.tv_user_name, info.getGiftName())
                .setText(R.id.gift_date, DateUtils.formatDate(info.getRecordTime(), "HH:mm:ss"))
                .setTextColor(R.id.tv_gift_income, mContext.getResources().getColor(R.color.color_theme));

        // The avatar slot shows the gift picture rather than a user photo, loaded without an
        // animation.
        ImageView imgAvatar = helper.getView(R.id.img_avatar);
        ImageLoader.loadBitmapNoAnimate(mContext, info.getGiftPic(), imgAvatar);
    }
}
