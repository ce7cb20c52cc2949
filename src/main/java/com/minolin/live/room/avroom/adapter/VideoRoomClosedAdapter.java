/*
 * Shows rooms in square cells sized from the screen width, filling each with the room avatar and a
 * title that falls back to the item's nick when the title is empty.
 */
package com.minolin.live.room.avroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.home.LiveVideoRoomInfo;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.ui.widget.LiveItemView;
import com.minolin.live.utils.ImageLoader;

/**
 * 房间关闭后的房间列表适配器
 */
public class VideoRoomClosedAdapter extends BaseQuickAdapter<LiveVideoRoomInfo.RoomListBean, BaseViewHolder> {


    private int itemSize=0;
    public VideoRoomClosedAdapter(Context context) {
        super(R.layout.item_home_attention_head_main);
        // Half of what remains after subtracting 30 dp and 10 dp from the screen width. On a 1080
        // px screen at density 3 this gives (1080 - 90 - 30) / 2 = 480 px per side.
        itemSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context,30) - ScreenUtils.dip2px(context,10))/2;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoRoomInfo.RoomListBean item) {
        //设置高度
        ViewGroup.LayoutParams itemBgParams=helper.getView(R.id.item_bg_fl).getLayoutParams();
        // The frame and the item view both get this size for width and height, so every cell is
        // square.
        itemBgParams.width=itemSize;
        itemBgParams.height=itemSize;
        helper.getView(R.id.item_bg_fl).setLayoutParams(itemBgParams);

        LiveItemView liveItemView=helper.getView(R.id.item_live_item_view);
        ViewGroup.LayoutParams liveItemParams=liveItemView.getLayoutParams();
        liveItemParams.width=itemSize ;
        liveItemParams.height=itemSize ;
        liveItemView.setLayoutParams(liveItemParams);

        //设置图片
        ImageLoader.loadImage(mContext, item.getAvatar(),
                liveItemView.getBgView()
                );
        //设置房间名称
        liveItemView.setNameStr(!TextUtils.isEmpty(item.getTitle())?item.getTitle():item.getNick());
    }
}
