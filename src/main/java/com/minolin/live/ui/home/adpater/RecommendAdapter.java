/*
 * Lays out recommended rooms as fixed-size cards. Each bind recomputes the card edge from the
 * screen width and sizes the outer box and the square CardView. A real room shows its avatar, tag,
 * heat (only when positive) and a title that falls back to the nick. A null room, or one flagged
 * isBg, becomes a blank "虚位以待" placeholder. A throttled click on the image sends placeholders to
 * the vacant-slot page and real rooms into LiveRoomActivity.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bean.HomeHotRoom;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.utils.FindNavigator;
import com.minolin.live.utils.ImageLoader;

/**
 * 推荐adapter
 */
public class RecommendAdapter extends BaseQuickAdapter<HomeHotRoom, BaseViewHolder> {

    private Context context;
    /**
     * itemSize is set at the start of every bind: three square cards share the screen width minus
     * 30dp. itemSize is the edge of the square card.
     */
    private int itemSize;

    protected RecommendAdapter() {
        super(R.layout.item_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeHotRoom room) {
        // For example, a 1080px screen where 30dp is 90px gives (1080 - 90) / 3 = 330px.
        itemSize = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 30.0F)) / 3;
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_bg).getLayoutParams();
        // The outer box is 23dp taller than it is wide; with itemSize 330px and 23dp equal to
        // 69px, it becomes 399px high.
        layoutParams.height = itemSize + ScreenUtils.dip2px(mContext, 23.0F);
        layoutParams.width = itemSize;
        helper.getView(R.id.item_bg).setLayoutParams(layoutParams);
        ImageView imageView = helper.getView(R.id.image);
        CardView cardView = helper.getView(R.id.cardview);
        ViewGroup.LayoutParams layoutParams2 = cardView.getLayoutParams();
        layoutParams2.height = layoutParams2.width = itemSize;
        cardView.setLayoutParams(layoutParams2);

        // A null room is treated the same as an isBg room, both here and in the click handler.
        if (room != null && !room.isBg()) {
            ImageLoader.loadImage(mContext, room.getAvatar(), imageView);
            ImageLoader.loadImage(mContext, room.getTagPict(), (ImageView) helper.getView(R.id.iv_label));

            // Zero or negative heat hides the label instead of showing a count.
            if (room.getDegree() > 0) {
                ((TextView) helper.getView(R.id.tv_redu)).setText(StringUtils.formatCount(room.getDegree()));
                helper.getView(R.id.tv_redu).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_redu).setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.tv_title)).setText(room.getTitle() != null && room.getTitle().length() > 0 ? room.getTitle() : room.getNick());
        } else {
            // The images are cleared explicitly so a recycled holder does not keep the previous
            // room's avatar or tag.
            imageView.setImageDrawable(null);
            ((ImageView) helper.getView(R.id.iv_label)).setImageDrawable(null);
            ((TextView) helper.getView(R.id.tv_title)).setText("虚位以待");
            helper.getView(R.id.tv_redu).setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and captures this room, so the click acts on
        // the room last bound to the holder.
        imageView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // A null room or a background slot opens the
                // vacant-slot page; any other room is entered by uid and type.
                if (room == null || room.isBg()) {
                    FindNavigator.openVacantSlot(mContext);
                } else {
                    LiveRoomActivity.openRoom(mContext, room.getUid());
                }
            }
        });
    }
}
