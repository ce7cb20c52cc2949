/*
 * Lists HomeRoom entries as square tiles of one item type, two per row by width. Each tile shows
 * the room's avatar and its title or, when the title is empty, its nickname. Tile size is computed
 * once in the context constructor. A tile click reports the room's item type and index to a
 * RoomClickListener.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.home.HomeRoom;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.ui.widget.EmptyWidget;
import com.minolin.live.ui.widget.LiveItemView;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class LiveMoreRecyclerAdapter extends BaseMultiItemQuickAdapter<HomeRoom, BaseViewHolder> {
    private Context context;
    private int itemWidth = 0;

    public LiveMoreRecyclerAdapter(Context context, List<HomeRoom> data) {
        this(data);
        this.context = context;
        // Same two-column sizing: screen width less 30dp and 10dp of spacing, halved. The
        // one-argument constructor leaves this at 0 and context null.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(this.context, 30)
                - ScreenUtils.dip2px(this.context, 5 * 2)) / 2;
    }

    public LiveMoreRecyclerAdapter(List<HomeRoom> data) {
        super(data);
        // Only type 1 is registered, so every room uses the same tile layout.
        addItemType(1, R.layout.item_home_live_room);
    }

    private void bindLiveRoom(BaseViewHolder helper, HomeRoom homeRoomBean) {
        // Both the frame and the inner LiveItemView are set square on every bind, so recycled
        // holders keep the computed size.
        ViewGroup.LayoutParams fl = helper.getView(R.id.item_bg_fl).getLayoutParams();
        fl.width = itemWidth;
        fl.height = itemWidth;
        helper.getView(R.id.item_bg_fl).setLayoutParams(fl);

        LiveItemView liveItemView = (LiveItemView) helper.getView(R.id.item_live_item_view);
        ViewGroup.LayoutParams liveParams = liveItemView.getLayoutParams();
        liveParams.height = itemWidth;
        liveParams.width = itemWidth;
        liveItemView.setLayoutParams(liveParams);
        ImageLoader.loadBitmapNoAnimate(context, homeRoomBean.getAvatar(), liveItemView.getBgView());
        liveItemView.setNameStr(!TextUtils.isEmpty(homeRoomBean.getTitle()) ? homeRoomBean.getTitle() : homeRoomBean.getNick());
        helper.getView(R.id.item_bg_fl).setOnClickListener((view) -> onRoomClick(homeRoomBean, view));
    }

    private void onRoomClick(HomeRoom bean, View view) {
        if (listener != null) {
            // Passes null for both view and emptyWidget, so only type and position carry data.
            // indexOf returns the first equal room, or -1.
            listener.onRoomClick(bean.getItemType(), null, getData().indexOf(bean), null);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRoom item) {
        // Every item is bound as a room whatever its type.
        bindLiveRoom(helper, item);
    }

    private RoomClickListener listener;

    public void setOnRoomClickListener(RoomClickListener listener) {
        this.listener = listener;
    }

    public void setData(List data) {
        setNewData(data);
    }

    public interface RoomClickListener {
        void onRoomClick(int type, View view, int position, EmptyWidget emptyWidget);
    }
}
