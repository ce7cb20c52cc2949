/*
 * Binds each GiftRecordInfo into one item_room_travel_gift cell through the base adapter's convert
 * callback. The list passed to the constructor is the grid's data.
 */
package com.minolin.live.room.avroom.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * The gifts a room travel brought, in a grid: picture, name and count.
 */
public class RoomTraveGirdViewAdapter extends BaseQuickAdapter<GiftRecordInfo, BaseViewHolder> {

    public RoomTraveGirdViewAdapter(List<GiftRecordInfo> data, Context context) {
        super(R.layout.item_room_travel_gift, data);
        // Stores the caller's context in the base adapter's mContext field.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRecordInfo item) {
        ImageLoader.loadImageNoCache(item.getGiftPict(), (ImageView) helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        // The count is prefixed with "x", so a gift number of 3 shows as "x3".
        helper.setText(R.id.tv_gift_num, "x" + item.getGiftNum());
    }
}
