/*
 * Fills one row per sent gift: the receiver's nick, the gift name with its count (for example
 * "Rose x 3"), the gold cost with a minus sign, and the send time.
 */
package com.minolin.live.ui.me.bills.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.live.R;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * Gifts sent: the receiver, the gift and count, the gold spent and when.
 */
public class GiftExpendAdapter extends BillBaseAdapter2 {

    public GiftExpendAdapter(List<GiftRecordInfo> data) {
        super(data);
        // Registers a layout for item type 2 only, so the gift records shown here must report that
        // type.
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertItem(BaseViewHolder helper, GiftRecordInfo item) {
        // The time shows hours, minutes and seconds with no date, for example 14:05:09.
        helper.setText(R.id.tv_send_name, item.getTargetNick())
                .setText(R.id.tv_user_name, item.getGiftName() + " x " + item.getGiftNum())
                .setText(R.id.tv_gift_income, "-" + item.getGoldCost())
                .setText(R.id.gift_date, DateUtils.formatDate(item.getRecordTime(), "HH:mm:ss"));
        ImageView imgAvatar = helper.getView(R.id.img_avatar);
        // The gift's picture, not the receiver's, fills the view with the avatar id.
        ImageLoader.loadBitmapNoAnimate(mContext, item.getGiftPict(), imgAvatar);
    }
}
