/*
 * Feeds a multi-type list of HomeAttentionInfo items to a RecyclerView. Followed live rooms (type
 * 1), a horizontal strip of recommended entries (type 2) and rooms built from a room bean (type 3)
 * get their data in convert; types 4 and 5 show only their inflated layouts. Room tiles are
 * square, sized from the screen width once in the context constructor. Every click, from a tile or
 * a nested recommendation, goes to one AttentionItemClickListener with the item's position in
 * getData() and, for recommendations, the entry's position in its own list.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.home.RoomAttentionInfo;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.ui.home.fragment.HomeAttentionMainFragment;
import com.minolin.live.ui.widget.LiveItemView;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class HomeAttentionMainAdapter
        extends BaseMultiItemQuickAdapter<HomeAttentionMainFragment.HomeAttentionInfo, BaseViewHolder> {
    private Context context;
    /**
     * Stays 0 when only the single-argument constructor is used, since only the context
     * constructor computes it.
     */
    private int itemWidth = 0;

    public HomeAttentionMainAdapter(Context context, List<HomeAttentionMainFragment.HomeAttentionInfo> data) {
        this(data);
        // Assigned after this(data) and before the width calculation, which reads it.
        this.context = context;
        // Two tiles per row: screen width minus 30dp and 2×5dp of spacing, halved. On a 1080px
        // screen where those dp come to 90px and 30px, each tile is (1080 - 90 - 30) / 2 = 480px.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(this.context, 30)
                - ScreenUtils.dip2px(this.context, 5 * 2)) / 2;
    }

    public HomeAttentionMainAdapter(List<HomeAttentionMainFragment.HomeAttentionInfo> data) {
        super(data);
        // Maps item types to layouts. Type 3 reuses the type 1 room layout, and type 4 has a
        // layout of its own.
        addItemType(5, R.layout.item_home_chat_attention_empty);
        addItemType(1, R.layout.item_home_live_room);
        addItemType(4, R.layout.item_home_live_room_hot);
        addItemType(2, R.layout.item_home_chat_rec_list);
        addItemType(3, R.layout.item_home_live_room);
    }

    private void bindLiveItem(BaseViewHolder helper, HomeAttentionMainFragment.HomeAttentionInfo item) {
        // Forces both the frame and the LiveItemView to an itemWidth square on every bind, so
        // recycled holders always get the current size.
        ViewGroup.LayoutParams fl = helper.getView(R.id.item_bg_fl).getLayoutParams();
        fl.width = itemWidth;
        fl.height = itemWidth;
        helper.getView(R.id.item_bg_fl).setLayoutParams(fl);
        LiveItemView liveItemView = (LiveItemView) helper.getView(R.id.item_live_item_view);
        ViewGroup.LayoutParams liveParams = liveItemView.getLayoutParams();
        liveParams.height = itemWidth;
        liveParams.width = itemWidth;
        liveItemView.setLayoutParams(liveParams);
        liveItemView.setNameStr(item.getAttention().getTitle());
        ImageLoader.loadBitmapNoAnimate(context, item.getAttention().getAvatar(), liveItemView.getBgView());
        // The lambda captures item, so a click reports the item bound last to this holder.
        helper.getView(R.id.item_bg_fl).setOnClickListener((view) -> onLiveItemClick(item, view));
    }

    private void bindRecList(BaseViewHolder helper, HomeAttentionMainFragment.HomeAttentionInfo item) {
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
        // A new layout manager and child adapter are created on every bind of a type 2 row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        RecChildAdapter recAdapter = new RecChildAdapter(R.layout.item_home_chat_rec_item);
        recAdapter.setItemClickListener((view, bean, index) -> {
            if (itemClickListener != null) {
                // recPos is the bean's index in the row's own list. indexOf gives the first equal
                // entry, or -1 if none matches.
                itemClickListener.onItemClick(view, item, getData().indexOf(item), item.getRecBeanList().indexOf(bean));
            }
        });
        recyclerView.setAdapter(recAdapter);
        recAdapter.setNewData(item.getRecBeanList());
    }

    private void bindLiveHotItem(BaseViewHolder helper, HomeAttentionMainFragment.HomeAttentionInfo item) {
        ViewGroup.LayoutParams fl = helper.getView(R.id.item_bg_fl).getLayoutParams();
        fl.width = itemWidth;
        fl.height = itemWidth;
        helper.getView(R.id.item_bg_fl).setLayoutParams(fl);
        LiveItemView liveItemView = (LiveItemView) helper.getView(R.id.item_live_item_view);
        ViewGroup.LayoutParams liveParams = liveItemView.getLayoutParams();
        liveParams.height = itemWidth;
        liveParams.width = itemWidth;
        liveItemView.setLayoutParams(liveParams);
        // Type 3 rows read avatar and nickname from getRoomBean() rather than getAttention().
        ImageLoader.loadBitmapNoAnimate(context, item.getRoomBean().getAvatar(), liveItemView.getBgView());
        liveItemView.setNameStr(item.getRoomBean().getNick());
        helper.getView(R.id.item_bg_fl).setOnClickListener((view) -> onLiveHotItemClick(item, view));
    }

    private void onLiveItemClick(HomeAttentionMainFragment.HomeAttentionInfo item, View view) {
        if (itemClickListener != null) {
            // recPos is -1 for tiles, marking that no nested entry was clicked.
            itemClickListener.onItemClick(view, item, getData().indexOf(item), -1);
        }
    }

    private void onLiveHotItemClick(HomeAttentionMainFragment.HomeAttentionInfo item, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, item, getData().indexOf(item), -1);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAttentionMainFragment.HomeAttentionInfo item) {
        // Types 4 and 5 match no case, so nothing is bound for them.
        switch (item.getItemType()) {
            case 1:
                bindLiveItem(helper, item);
                break;
            case 2:
                bindRecList(helper, item);
                break;
            case 3:
                bindLiveHotItem(helper, item);
                break;
        }
    }

    private AttentionItemClickListener itemClickListener;

    public void setOnItemClickListener(AttentionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface AttentionItemClickListener {
        void onItemClick(View view, HomeAttentionMainFragment.HomeAttentionInfo item, int pos, int recPos);
    }

    /**
     * Replaces the whole data set with the given list through setNewData.
     */
    public void setData(List data) {
        setNewData(data);
    }

    private class RecChildAdapter extends BaseQuickAdapter<RoomAttentionInfo.RoomAttentionRecBean,
            BaseViewHolder> {
        /**
         * Shadows the outer adapter's field of the same name. bindRecList sets it, and it forwards
         * to the outer listener.
         */
        private RecItemClickListener itemClickListener;

        public RecChildAdapter(int layoutResId) {
            super(layoutResId);
        }

        private void onItemClick(RoomAttentionInfo.RoomAttentionRecBean bean, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, bean, getData().indexOf(bean));
            }
        }

        private void onAttentionClick(RoomAttentionInfo.RoomAttentionRecBean bean, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, bean, getData().indexOf(bean));
                // The pressed background is applied only when a listener is set. It lasts until
                // the holder is rebound, when convert restores the saved original.
                view.setBackgroundResource(R.mipmap.icon_home_chat_rec_attention_pressed);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomAttentionInfo.RoomAttentionRecBean item) {
            TextView itemNameTv = (TextView) helper.getView(R.id.item_name_tv);
            itemNameTv.setText(item.getTitle());
            ImageLoader.loadBitmapNoAnimate(mContext, item.getAvatar(),
                    (ImageView) helper.getView(R.id.item_avatar_civ));
            // Avatar taps and attention taps both report the bean and its index through the same
            // listener.
            helper.getView(R.id.item_avatar_civ).setOnClickListener((view) -> onItemClick(item, view));
            View attentionBtn = helper.getView(R.id.item_attention_btn);
            // Keep the inflated background on first bind and restore it on every bind after.
            if (attentionBtn.getTag() == null) {
                attentionBtn.setTag(attentionBtn.getBackground());
            }
            attentionBtn.setBackground((Drawable) attentionBtn.getTag());
            attentionBtn.setOnClickListener((view) -> onAttentionClick(item, view));
        }

        public void setItemClickListener(RecItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    public interface RecItemClickListener {
        void onItemClick(View view, RoomAttentionInfo.RoomAttentionRecBean info, int position);
    }
}
