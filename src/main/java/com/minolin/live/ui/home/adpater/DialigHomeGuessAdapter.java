/*
 * Binds recommended-room rows in a multi-type RecyclerView list; convert handles only item type 4
 * and hands it to bindItem. bindItem loads the avatar and tag images, sets the title, ID and heat
 * text, and shows or hides the lock icon. It also attaches a throttled click on the row that
 * reports back through the GuessItemClickListener held in the listener field. The adapter is built
 * with a null list, so rows appear only once data is set through the base adapter.
 */
package com.minolin.live.ui.home.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.ui.home.fragment.YYHomeFragment;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.utils.ImageLoader;

/**
 * 首页房间推荐adapter
 */
public class DialigHomeGuessAdapter extends BaseMultiItemQuickAdapter<YYHomeFragment.HomeRoomItem, BaseViewHolder> {


    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private GuessItemClickListener listener;

    public void setListener(GuessItemClickListener listener) {
        this.listener = listener;
    }

    protected DialigHomeGuessAdapter() {
        // A null list is passed to the base adapter, so it starts with no rows.
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final YYHomeFragment.HomeRoomItem item) {
        // Only type 4 is bound; a row of any other type falls through and keeps whatever its view
        // already shows.
        switch (item.getItemType()) {
            case 4:

                bindItem(helper, item);

                break;
        }
    }

    /**
     * Fills one recommended room row from getRoomInfo(), which must be non-null. The title falls
     * back to the owner nick when it is null or empty, and the heat is shown through
     * StringUtils.formatCount.
     */
    private void bindItem(BaseViewHolder helper, final YYHomeFragment.HomeRoomItem item) {
        // 头像
        ImageLoader.loadImage(mContext, item.getRoom().getAvatar(), (ImageView) helper.getView(R.id.avatar));
        //标签
        ImageLoader.loadImage(mContext, item.getRoom().getTagPict(), (ImageView) helper.getView(R.id.iv_label));

        //房间标题
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getRoom().getTitle() != null && item.getRoom().getTitle().length() > 0 ?  item.getRoom().getTitle() : item.getRoom().getNick());
        //房间ID

        ((TextView) helper.getView(R.id.tv_roomuid)).setText("ID: " + item.getRoom().getErbanNo());
        //房间热度
        ((TextView) helper.getView(R.id.tv_popularity)).setText(StringUtils.formatCount(item.getRoom().getDegree()));

        // A new listener is attached on every bind and captures this item. The position comes from
        // indexOf at click time, so it follows the list's current order; it is -1 if the item has
        // since been removed. The view argument is always null.
        helper.getView(R.id.layout).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.getItemType(), null, getData().indexOf(item));
                }
            }
        });
        // The lock icon shows only for a non-empty password. Both branches set visibility, so a
        // recycled row never keeps a lock from an earlier room.
        if(item.getRoom().getRoomPwd() != null && item.getRoom().getRoomPwd().length() >0 ){
            helper.getView(R.id.iv_roomlock).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_roomlock).setVisibility(View.GONE);
        }
    }


    /**
     * Row click callback; itemType is the row's type and position is its index in getData().
     */
    public interface GuessItemClickListener {

        void onItemClick(int itemType, View view, int position);

    }

}
