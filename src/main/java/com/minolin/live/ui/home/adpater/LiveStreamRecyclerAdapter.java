/*
 * Drives the live-stream home list as a multi-type adapter: each item's type picks one of six
 * registered layouts, and convert sends it to a bind method for that type. Banner rows page
 * through banner data, the rank row wires three entry buttons, live rows are square cells a third
 * of the usable screen width, and room-info rows show a room summary. Every click goes into the
 * single LiveItemClickListener with the item type plus either the item's list index or a fixed
 * button code. The one-argument constructor leaves context null and itemSize at 0, and bindBanner,
 * bindLiveItem and bindRoomInfo read both.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.ui.home.fragment.HomeLiveStreamFragment;
import com.minolin.live.ui.widget.Banner;
import com.minolin.live.ui.widget.ClickExtra;
import com.minolin.live.ui.widget.LiveItemView;
import com.minolin.live.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveStreamRecyclerAdapter extends BaseMultiItemQuickAdapter<HomeLiveStreamFragment.HomeLiveStreamItem, BaseViewHolder> {

    /**
     * Receives every click from this adapter; while it is null, clicks are ignored.
     */
    private LiveItemClickListener listener;
    private Context context;
    /**
     * Edge length in pixels of a square live cell; it stays 0 unless the context constructor runs.
     */
    private int itemSize = 0;

    public LiveStreamRecyclerAdapter( List<HomeLiveStreamFragment.HomeLiveStreamItem> list) {
        super(list);
        // Each call maps an item type to its layout; an item's getItemType must return one of
        // these six values for a layout to be found.
        addItemType(1, R.layout.item_home_live_master_banner);
        addItemType(2, R.layout.item_home_live_rank);
        addItemType(6, R.layout.item_home_live_room_hot);
        addItemType(3, R.layout.item_home_live_room);
        addItemType(4, R.layout.item_home_live_room_tag);
        addItemType(5, R.layout.item_home_room_bottom);
    }

    public LiveStreamRecyclerAdapter(Context context, List<HomeLiveStreamFragment.HomeLiveStreamItem> list) {
        this(list);
        this.context = context;
        // Three cells share the screen width minus 30dp. For example, a 1080px screen where 30dp
        // is 90px gives (1080 - 90) / 3 = 330px. Integer division drops any remainder.
        itemSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30.0F)) / 3;
    }
    /**
     *设置Item点击事件
     */
    public void setItemClickListener(LiveItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<HomeLiveStreamFragment.HomeLiveStreamItem> list) {
        // Replaces the whole list through the base adapter's setNewData.
        this.setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeLiveStreamFragment.HomeLiveStreamItem item) {
        // Type 6 has a registered layout but no case here, so its rows keep the layout as
        // inflated.
        switch (item.getItemType()) {
            case 1:
                bindBanner(helper, item);
                break;

            case 2:
                bindRankButtons(helper, item);
                break;

            case 4:
                bindEmptySlot(helper, item);
                break;
            case 3:
                bindLiveItem(helper, item);
                break;
            case 5:
                bindRoomInfo(helper, item);
                break;
        }
    }

    /**
     * Each button reports a fixed code in the position argument instead of a list index: 1 for
     * ranking, 2 for lucky draw, 3 for shopping mall, all with the rank row's item type.
     */
    private void bindRankButtons(BaseViewHolder helper, final HomeLiveStreamFragment.HomeLiveStreamItem item) {
        //排行榜
        helper.getView(R.id.item_bg_fl).findViewById(R.id.iv_ranking).setOnClickListener(view -> onRankingClick(item, view));
         //抽奖
         helper.getView(R.id.item_bg_fl).findViewById(R.id.iv_luckdraw).setOnClickListener(view -> onLuckDrawClick(item, view));
        //积分商城
         helper.getView(R.id.item_bg_fl).findViewById(R.id.iv_shoppingmall).setOnClickListener(view -> onShoppingMallClick(item, view));
    }
    private void bindEmptySlot(BaseViewHolder helper, final HomeLiveStreamFragment.HomeLiveStreamItem item) {
    }
    private void bindBanner(BaseViewHolder helper, final HomeLiveStreamFragment.HomeLiveStreamItem item) {
        Banner rollPagerView = helper.getView(R.id.item_banner);

        // A new BannerAdapter is built on every bind from the item's banners and the context
        // field, not mContext.
        rollPagerView.setAdapter(new BannerAdapter(item.getBanners(), context));

        // The banner advances every 3000 ms.
        rollPagerView.setPlayDelay(3000);

        rollPagerView.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The label uses the 1-based position; for example, position 0 gives "1、位置1".
                Map<String, String> map = new HashMap<>();
                map.put("home_banner", (position + 1) + "、位置" + (position + 1));
            }
        });
    }
    private void bindLiveItem(BaseViewHolder helper, final HomeLiveStreamFragment.HomeLiveStreamItem item) {
        //容器布局
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_bg_fl).getLayoutParams();
        // The outer container and the inner LiveItemView are both set to an itemSize square, so
        // the cell size comes entirely from the constructor's calculation.
        layoutParams.width = layoutParams.height = itemSize;
        helper.getView(R.id.item_bg_fl).setLayoutParams(layoutParams);
        LiveItemView liveItemView = helper.getView(R.id.item_live_item_view);

        ViewGroup.LayoutParams layoutParams1 = liveItemView.getLayoutParams();
        layoutParams1.height = layoutParams1.width = itemSize;
        liveItemView.setLayoutParams(layoutParams1);

        ImageLoader.loadImage(context, item.getHotRoom().getAvatar(), liveItemView.getBgView());
        // Appending "" converts the title to a String; a null title becomes the text "null".
        liveItemView.setNameStr(item.getHotRoom().getTitle()+"");

        helper.getView(R.id.item_bg_fl).setOnClickListener(view -> onLiveItemClick(item, view));
    }

    private void bindRoomInfo(BaseViewHolder helper, final HomeLiveStreamFragment.HomeLiveStreamItem item) {

        ImageLoader.loadImage(context, item.getYuChatInfo().getAvatar(), (ImageView) helper.getView(R.id.avatar));
        ImageLoader.loadImage(context, item.getYuChatInfo().getBadge(), (ImageView) helper.getView(R.id.iv_label));
        ((TextView) helper.getView(R.id.tv_name)).setText(!TextUtils.isEmpty(item.getYuChatInfo().getTitle()) ? item.getYuChatInfo().getTitle() : item.getYuChatInfo().getNick());
        ((TextView) helper.getView(R.id.tv_roomuid)).setText(item.getYuChatInfo().getUid()+"");
        helper.getView(R.id.item_bg_fl).setOnClickListener(view -> onRoomInfoClick(item, view));
    }

    /**
     * Live rows and room-info rows report their index in getData() at click time, or -1 if the
     * item is no longer in the list.
     */
    private void onLiveItemClick(HomeLiveStreamFragment.HomeLiveStreamItem item, View view) {
        if(listener != null){
            listener.onItemClick(item.getItemType(), null, getData().indexOf(item), null);
        }
    }
    private void onRankingClick(HomeLiveStreamFragment.HomeLiveStreamItem item, View view) {
        if(listener != null){
            listener.onItemClick(item.getItemType(), null, 1, null);
        }
    }
    private void onLuckDrawClick(HomeLiveStreamFragment.HomeLiveStreamItem item, View view) {
        if(listener != null){
            listener.onItemClick(item.getItemType(), null, 2, null);
        }
    }
    private void onShoppingMallClick(HomeLiveStreamFragment.HomeLiveStreamItem item, View view) {
        if(listener != null){
            listener.onItemClick(item.getItemType(), null, 3, null);
        }
    }
    private void onRoomInfoClick(HomeLiveStreamFragment.HomeLiveStreamItem item, View view) {
        if(listener != null){
            listener.onItemClick(item.getItemType(), null, getData().indexOf(item), null);
        }
    }

    /**
     * position is either a list index or the rank row's button code 1 to 3, so a handler has to
     * branch on itemType first. view and extra are always null from this adapter.
     */
    public interface LiveItemClickListener {
        void onItemClick(int itemType, View view, int position, ClickExtra extra);
    }
}
