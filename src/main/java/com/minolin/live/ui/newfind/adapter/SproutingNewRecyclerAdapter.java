/*
 * Lists gift banners on the find screen. Only view type 6 is registered and bound: each such row
 * shows the sender and receiver avatars and nicknames, the gift picture and an " X count" label.
 * Taps on the sender avatar, the receiver avatar or the iv_weiguan view go through throttled
 * listeners to an optional OnGiftActionListener. Each call carries the item's type, the tapped
 * view, the item's current index in the data and a uid as a string: the sender's, the receiver's
 * or the room's. The item width is worked out once in the constructor from the screen width.
 */
package com.minolin.live.ui.newfind.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.ui.newfind.fragment.NewFindFragment;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class SproutingNewRecyclerAdapter extends BaseMultiItemQuickAdapter<NewFindFragment.FindItem, BaseViewHolder> {


    /**
     * Example: on a 1080 px screen where 30 dp is 90 px and 10 dp is 30 px, (1080 - 90 - 30) / 2
     * gives 480 px; integer division drops an odd pixel.
     */
    private int itemWidth = 0;

    private OnGiftActionListener listener;

    public interface OnGiftActionListener {
        /**
         * type is the item's view type, position is the item's index at tap time (-1 if it has
         * left the list), and uid is the number turned into a string.
         */
        void onGiftClick(int type, View view, int position, String uid);
    }

    public SproutingNewRecyclerAdapter(List<NewFindFragment.FindItem> data) {
        super(data);
        // Half of the screen width minus the horizontal spacing, from the app context: the
        // adapter's own is still null here.
        Context context = BasicConfig.INSTANCE.getAppContext();
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30)
                - ScreenUtils.dip2px(context, 10)) / 2;
        // Layout for view type 6, the only type this adapter registers and binds.
        addItemType(6, R.layout.item_newfind_gift1);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFindFragment.FindItem item) {
        // Items of any other type go through the switch without being bound.
        switch (item.getItemType()) {
            case 6:
                bindGiftItem(helper, item);
                break;
        }
    }

    private void bindGiftItem(BaseViewHolder helper, NewFindFragment.FindItem item) {
        // Here mContext is the base adapter's context, which is in place by bind time.
        ImageLoader.loadAvatarStyled(mContext, item.getGiftBanner().getSendAvatar(), helper.getView(R.id.iv_own1), true);
        ImageLoader.loadAvatarStyled(mContext, item.getGiftBanner().getReceiveAvatar(), helper.getView(R.id.iv_received1), true);
        ImageLoader.loadBitmapNoAnimate(mContext, item.getGiftBanner().getPicUrl(), (ImageView) helper.getView(R.id.iv_gift));
        ((TextView) helper.getView(R.id.tv_ownName)).setText(item.getGiftBanner().getSendNick());
        ((TextView) helper.getView(R.id.tv_receivedName)).setText(item.getGiftBanner().getReceiveNick());
        ((TextView) helper.getView(R.id.tv_giftNum1)).setText(" X " + item.getGiftBanner().getGiftNum());
        // The index is looked up with indexOf when the tap happens, not captured at bind, so it
        // follows later insertions and removals.
        helper.getView(R.id.iv_own1).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (listener != null) {
                    listener.onGiftClick(item.getItemType(), helper.getView(R.id.iv_own1), getData().indexOf(item),
                            item.getGiftBanner().getSendUid() + "");
                }
            }
        });

        helper.getView(R.id.iv_received1).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (listener != null) {
                    listener.onGiftClick(item.getItemType(), helper.getView(R.id.iv_received1), getData().indexOf(item),
                            item.getGiftBanner().getReceiveUid() + "");
                }
            }
        });
        // This tap reports the room uid instead of a user's uid.
        helper.getView(R.id.iv_weiguan).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (listener != null) {
                    listener.onGiftClick(item.getItemType(), helper.getView(R.id.iv_weiguan), getData().indexOf(item),
                            item.getGiftBanner().getRoomUid() + "");
                }
            }
        });
    }

    /**
     * Can be set or replaced at any time, because each tap reads the field when it fires.
     */
    public void setListener(OnGiftActionListener listener) {
        this.listener = listener;
    }
}
