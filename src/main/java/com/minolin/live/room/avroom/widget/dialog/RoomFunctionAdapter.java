/*
 * BaseQuickAdapter inflates the item layout for each row and calls convert with that row's bean;
 * convert picks where the icon comes from and sets the title.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.room.bean.RoomFunctionBean;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * A page of the room function grid: each function's icon (local, or by URL for a server entry)
 * and title.
 */
public class RoomFunctionAdapter extends BaseQuickAdapter<RoomFunctionBean, BaseViewHolder> {

    public RoomFunctionAdapter(Context context) {
        super(R.layout.item_room_party_function);
        // Stores the caller's context in the base adapter's context field.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomFunctionBean item) {
        ImageView icon = helper.getView(R.id.iv_img);
        // A null or empty URL marks a local entry, drawn from its drawable id; any other URL is
        // loaded through ImageLoader.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            icon.setImageResource(item.getImgRes());
        } else {
            ImageLoader.loadImageNoCache(item.getImgUrl(), icon);
        }
        // Adding "" turns the title into text even when it is null, which then reads "null".
        helper.setText(R.id.tv_name, "" + item.getTitle());
    }
}
