package com.minolin.live.ui.me.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.VisitorInfo;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The visitors of the user's page, grouped by day (StickyHeaderDecoration draws the day above the
 * first visitor of each group). While locked only the first ten visitors are shown.
 */
public class VisitorAdapter extends BaseQuickAdapter<VisitorInfo, BaseViewHolder> {
    /** Set by VisitorListActivity: the visitors past the first ten stay hidden. */
    public boolean locked;

    public VisitorAdapter() {
        super(R.layout.item_visitor);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorInfo item) {
        boolean hidden = locked && helper.getAdapterPosition() - getHeaderLayoutCount() > 9;
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        if (hidden) {
            ivAvatar.setImageDrawable(null);
        } else {
            ImageLoader.loadAvatar(mContext, item.getAvatar(), ivAvatar);
        }
        helper.setText(R.id.tv_nick, hidden ? "***" : item.getNick())
                .setText(R.id.tv_time, DateUtils.formatDate(item.getLastVisitorTime(), "HH:mm"))
                .addOnClickListener(R.id.iv_avatar);
    }

    /** The first visitor of a day: the list's first, or one whose day differs from the one before. */
    public boolean isHeaderPosition(int position) {
        if (position < 0 || position >= mData.size()) {
            return false;
        }
        return position == 0 || mData.get(position).getGroupDate() != mData.get(position - 1).getGroupDate();
    }

    public String getHeaderText(int position) {
        return DateUtils.formatDate(mData.get(position).getGroupDate(), "yyyy-MM-dd");
    }
}
