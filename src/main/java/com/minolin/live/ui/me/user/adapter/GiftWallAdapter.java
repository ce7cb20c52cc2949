package com.minolin.live.ui.me.user.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.GiftWallInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The gift wall: each gift received with its count, and the user who holds its title (the
 * biggest giver), whose row opens that user as a child click on ll_title.
 */
public class GiftWallAdapter extends BaseQuickAdapter<GiftWallInfo, BaseViewHolder> {
    /** The wall owner's rank, set by GiftWallFragment: above 0 the wall is dark and the texts light. */
    public int rankIndex;

    public GiftWallAdapter() {
        super(R.layout.item_gift_wall_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftWallInfo item) {
        ImageLoader.loadBitmapNoAnimate(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_name, item.getGiftName())
                .setText(R.id.tv_num, "x" + item.getReciveCount())
                .setText(R.id.tv_nick, item.getTitleNick())
                .setTextColor(R.id.tv_name, rankIndex > 0 ? Color.WHITE : Color.parseColor("#FF222222"))
                .setTextColor(R.id.tv_nick, rankIndex > 0 ? Color.WHITE : Color.parseColor("#FF222222"))
                .addOnClickListener(R.id.ll_title);
        helper.getView(R.id.ll_title).setVisibility(item.getTitleUid() > 0 ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.loadAvatar(mContext, item.getTitleAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
