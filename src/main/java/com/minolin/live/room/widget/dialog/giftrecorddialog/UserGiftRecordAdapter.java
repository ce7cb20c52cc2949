/*
 * Binds gift records from a user's own history, choosing what a row shows by a mode fixed at
 * construction. Received rows show the sender and the reward gained. Sent rows show the recipient
 * and the gold spent with a minus sign. The third mode shows only the name, the count and the
 * recipient. The gift image is loaded after any mode's branch.
 */
package com.minolin.live.room.widget.dialog.giftrecorddialog;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class UserGiftRecordAdapter extends BaseQuickAdapter<GiftRecordInfo, BaseViewHolder> {

    // 0: received gifts, 1: sent gifts, 2: sent gifts without cost and time
    private int recordType;

    /**
     * recordType is stored once and read on every convert call, so one adapter instance renders a
     * single kind of record. A value other than 0, 1 or 2 fills only the image.
     */
    public UserGiftRecordAdapter(int layoutResId, List<GiftRecordInfo> data, int recordType) {
        super(layoutResId, data);
        this.recordType = recordType;
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftRecordInfo item) {
        // Uses the same name and reward rules as the room list, but the person line names the
        // sender through getSrcNick instead of the recipient.
        if (recordType == 0) {
            if (item.getMoonBoxType() == 1) {
                holder.setText(R.id.tv_gift_name, item.getGiftName() + " (初级月光宝盒) x " + item.getGiftNum());
            } else if (item.getMoonBoxType() == 2) {
                holder.setText(R.id.tv_gift_name, item.getGiftName() + " (中级月光宝盒) x " + item.getGiftNum());
            } else if (item.getMoonBoxType() == 3) {
                holder.setText(R.id.tv_gift_name, item.getGiftName() + " (高级月光宝盒) x " + item.getGiftNum());
            } else if (item.getMoonBoxType() == 0) {
                holder.setText(R.id.tv_gift_name, item.getGiftName() + " x " + item.getGiftNum());
            }
            holder.setText(R.id.tv_give_name, "赠礼人: " + item.getSrcNick());
            if (item.getReciveType() == 1) {
                holder.setText(R.id.tv_gift_gold, "金币 + " + item.getReciveGoldNum());
            } else if (item.getReciveType() == 2) {
                holder.setText(R.id.tv_gift_gold, "魅力值 + " + item.getReciveCharmNum());
            } else if (item.getReciveType() == 3) {
                holder.setText(R.id.tv_gift_gold, "钻石 + " + item.getReciveDiamondNum());
            }
            holder.setText(R.id.tv_give_time, DateUtils.formatMonthDayTime(item.getRecordTime()));
        } else if (recordType == 1) {
            if (item.getMoonBoxType() == 1) {
                holder.setText(R.id.tv_gift_name, item.getGiftName() + " (初级月光宝盒) x " + item.getGiftNum());
            } else if (item.getMoonBoxType() == 2) {
                holder.setText(R.id.tv_gift_name, item.getGiftName() + " (中级月光宝盒) x " + item.getGiftNum());
            } else if (item.getMoonBoxType() == 3) {
                holder.setText(R.id.tv_gift_name, item.getGiftName() + " (高级月光宝盒) x " + item.getGiftNum());
            } else if (item.getMoonBoxType() == 0) {
                holder.setText(R.id.tv_gift_name, item.getGiftName() + " x " + item.getGiftNum());
            }
            holder.setText(R.id.tv_give_name, "收礼人: " + item.getTargetNick());
            holder.setText(R.id.tv_gift_gold, "金币 - " + item.getConsumeGoldNum());
            holder.setText(R.id.tv_give_time, DateUtils.formatMonthDayTime(item.getRecordTime()));
        } else if (recordType == 2) {
            holder.setText(R.id.tv_gift_name, item.getGiftName() + " x " + item.getGiftNum());
            holder.setText(R.id.tv_give_name, "收礼人: " + item.getTargetNick());
            holder.setText(R.id.tv_gift_gold, "金币 - " + item.getConsumeGoldNum());
            holder.setText(R.id.tv_give_time, DateUtils.formatMonthDayTime(item.getSendTimestamps()));
            holder.getView(R.id.tv_gift_gold).setVisibility(View.GONE);
            holder.getView(R.id.tv_give_time).setVisibility(View.GONE);
        }
        // Runs after whichever mode branch ran, so the image view is filled in every mode.
        ImageLoader.loadBitmapNoAnimate(mContext, item.getGiftPict(), (ImageView) holder.getView(R.id.iv_gift_img));

    }

}
