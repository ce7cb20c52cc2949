/*
 * Binds gift-record rows in a bill list. Type 0 rows show the receiver, the gift name with its
 * count, and the gift picture. Type 1 rows show only a yyyy-MM-dd date. Tapping a type 0 row opens
 * RandomGiftDetailActivity, but only when the record's gift type is 9.
 */
package com.minolin.live.ui.me.bills.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.util.util.TimeUtils;
import com.minolin.live.R;
import com.minolin.live.ui.me.bills.activity.RandomGiftDetailActivity;
import com.minolin.live.utils.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GiftRandomDetailAdapter extends BillBaseAdapter2 {

    public GiftRandomDetailAdapter(List<GiftRecordInfo> datas) {
        super(datas);
        addItemType(0, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertItem(BaseViewHolder helper, final GiftRecordInfo item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case 0:
                // The name line for a gift named Rose with gift type 1 and count 3 reads
                // "Rose(随机礼物)x3"; other gift types drop the bracket. The date and coin views are
                // filled here but then set invisible, so they don't show.
                helper
                        .setText(R.id.tv_send_name, "收礼人: " + item.getTargetNick())
                        .setText(R.id.tv_user_name, item.getGiftName() + (item.getGiftType() == 1 ? "(随机礼物)" : "") + "x" + item
                            .getGiftNum())
                        .setText(R.id.gift_date, TimeUtils.format(item.getSendTimestamps(), "MM-dd HH:mm:ss"))
                        .setText(R.id.tv_gift_income, "金币-" + item.getConsumeGoldNum())
                        .setVisible(R.id.tv_gift_income, false)
                        .setVisible(R.id.gift_date, false);
                ImageView viewById = helper.getView(R.id.img_avatar);
                ImageLoader.loadImage(mContext, item
                    .getGiftPict(), viewById);
                // A new listener is set on every bind because row views are reused across records.
                // The lambda captures this bind's item, and a tap on a gift type other than 9 does
                // nothing.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getGiftType() == 9) {
                            Intent intent = new Intent(mContext, RandomGiftDetailActivity.class);
                            // The id travels as a string extra under the key recordID, so an id of
                            // 42 becomes "42".
                            intent.putExtra("recordID", item.getRecordId() + "");
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case 1:
                // A new formatter is built on each bind. Locale.ENGLISH keeps the digits and
                // separators the same whatever the device locale is.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                String time = format.format(item.getTime());
                helper.setText(R.id.tv_date, time);
                break;
        }
    }
}
