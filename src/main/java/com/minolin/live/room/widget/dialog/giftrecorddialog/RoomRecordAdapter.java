/*
 * Binds each GiftRecordInfo to one row of a room's gift-record list: gift name with count, the
 * reward received, the recipient's nickname, a month-day time and the gift image. BaseQuickAdapter
 * calls convert once for each row it shows, passing a holder built from the layout given to the
 * constructor.
 */
package com.minolin.live.room.widget.dialog.giftrecorddialog;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class RoomRecordAdapter extends BaseQuickAdapter<GiftRecordInfo, BaseViewHolder> {

    public RoomRecordAdapter(int layoutResId, List<GiftRecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftRecordInfo item) {
        // Types 1, 2 and 3 add a bracketed tier label after the name, and type 0 gives the plain
        // form. For example, name "Rose" with count 3 gives "Rose x 3". Any other value leaves
        // tv_gift_name unset.
        if (item.getMoonBoxType() == 1) {
            holder.setText(R.id.tv_gift_name, item.getGiftName() + " (初级月光宝盒) x " + item.getGiftNum());
        } else if (item.getMoonBoxType() == 2) {
            holder.setText(R.id.tv_gift_name, item.getGiftName() + " (中级月光宝盒) x " + item.getGiftNum());
        } else if (item.getMoonBoxType() == 3) {
            holder.setText(R.id.tv_gift_name, item.getGiftName() + " (高级月光宝盒) x " + item.getGiftNum());
        } else if (item.getMoonBoxType() == 0) {
            holder.setText(R.id.tv_gift_name, item.getGiftName() + " x " + item.getGiftNum());
        }
        // The reward type picks the counter shown: 1 uses getReciveGoldNum, 2 uses
        // getReciveCharmNum and 3 uses getReciveDiamondNum. Other values leave tv_gift_gold unset.
        if (item.getReciveType() == 1) {
            holder.setText(R.id.tv_gift_gold, "金币 + " + item.getReciveGoldNum());
        } else if (item.getReciveType() == 2) {
            holder.setText(R.id.tv_gift_gold, "魅力值 + " + item.getReciveCharmNum());
        } else if (item.getReciveType() == 3) {
            holder.setText(R.id.tv_gift_gold, "钻石 + " + item.getReciveDiamondNum());
        }
        holder.setText(R.id.tv_give_name, "收礼人: " + item.getTargetNick());
        holder.setText(R.id.tv_give_time, DateUtils.formatMonthDayTime(item.getRecordTime()));
        ImageLoader.loadBitmapNoAnimate(mContext, item.getGiftPict(), (ImageView) holder.getView(R.id.iv_gift_img));
    }

}
