package com.minolin.live.ui.me.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.LikeInfo;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The users who liked this user, with their like count. While locked only the first ten are shown.
 */
public class LikeAdapter extends BaseQuickAdapter<LikeInfo, BaseViewHolder> {
    /** Set by LikeListActivity: the likers past the first ten stay hidden. */
    public boolean locked;

    public LikeAdapter() {
        super(R.layout.item_visitor);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeInfo item) {
        boolean hidden = locked && helper.getAdapterPosition() - getHeaderLayoutCount() > 9;
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        if (hidden) {
            ivAvatar.setImageDrawable(null);
        } else {
            ImageLoader.loadAvatar(mContext, item.getAvatar(), ivAvatar);
        }
        helper.setText(R.id.tv_nick, hidden ? "***" : item.getNick() + "  x" + item.getLikeNum())
                .setText(R.id.tv_time, DateUtils.formatDate(item.getLastLikeTime(), "yyyy-MM-dd HH:mm"))
                .addOnClickListener(R.id.iv_avatar);
    }
}
