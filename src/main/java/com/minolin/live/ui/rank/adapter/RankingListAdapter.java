/*
 * Binds ranking entries to rows below a header that shows the top three avatars. setHeaderView
 * keeps a reference to the header so that each setNewData can refill it. The data index i goes to
 * the i-th header avatar, tagged with that entry's ctrbUid for the shared click listener. Each row
 * shows its rank, counted without header rows, plus the gold total and the level picture chosen by
 * type.
 */
package com.minolin.live.ui.rank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bean.RankingXCInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * A ranking's rows (place, avatar, nick, level, gold) and, in the header, the first three avatars,
 * each tagged with its user's uid. Type 1 ranks by gold given and shows the wealth level, type 2 by
 * gold received and shows the charm level.
 */
public class RankingListAdapter extends BaseQuickAdapter<RankingXCInfo.ListBean, BaseViewHolder> {
    /**
     * The order matters: element i is filled from data index i, so avatar 1 shows the first entry.
     */
    private static final int[] HEADER_AVATARS = {R.id.ranking_header_avatar_1, R.id.ranking_header_avatar_2, R.id.ranking_header_avatar_3};

    private final int type;
    private View headerView;
    private View.OnClickListener onHeaderAvatarClickListener;

    public RankingListAdapter(int layoutResId, Context context, int type) {
        super(layoutResId);
        // mContext is the base adapter's own field, set here from the caller's context.
        this.mContext = context;
        this.type = type;
    }

    /**
     * The listener is only applied to avatars during the next setNewData, so it must be set before
     * data arrives.
     */
    public void setOnHeaderAvatarClickListener(View.OnClickListener listener) {
        onHeaderAvatarClickListener = listener;
    }

    /**
     * The reference is kept only for setNewData; the base class still adds the header itself.
     */
    @Override
    public int setHeaderView(View header) {
        headerView = header;
        return super.setHeaderView(header);
    }

    @Override
    public void setNewData(List<RankingXCInfo.ListBean> data) {
        super.setNewData(data);
        // Without a header, only the rows are updated.
        if (headerView == null) return;
        for (int i = 0; i < HEADER_AVATARS.length; i++) {
            ImageView avatar = headerView.findViewById(HEADER_AVATARS[i]);
            // With two entries, avatars 1 and 2 are filled and avatar 3 turns INVISIBLE, keeping
            // its space, and loses its listener. Null data empties all three.
            if (data == null || i >= data.size()) {
                avatar.setVisibility(View.INVISIBLE);
                avatar.setOnClickListener(null);
                continue;
            }
            avatar.setVisibility(View.VISIBLE);
            // The click listener gets only the view, so the uid travels as this tag.
            avatar.setTag(data.get(i).getCtrbUid());
            ImageLoader.loadAvatar(data.get(i).getAvatar(), avatar);
            avatar.setOnClickListener(onHeaderAvatarClickListener);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingXCInfo.ListBean item) {
        // A sumGold of -1 falls back to goldSum, floored at 0. For example, sumGold 120 shows 120,
        // while -1 with goldSum -5 shows 0.
        int gold = item.getSumGold() != -1 ? item.getSumGold() : Math.max(item.getGoldSum(), 0);
        // The layout position counts header rows. With one header, the first data row is at
        // position 1, and 1 - 1 + 1 shows rank 1.
        helper.setText(R.id.ranking_item_position, String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 1));
        helper.setText(R.id.ranking_item_nick, item.getNick());
        helper.setText(R.id.ranking_item_gold, String.valueOf(gold));
        ImageLoader.loadAvatar(item.getAvatar(), helper.getView(R.id.ranking_item_avatar));
        // Type 2 shows the charm level picture; every other type shows the wealth one.
        ImageLoader.loadImage(type == 2 ? item.getCharmLevelPic() : item.getExperLevelPic(), helper.getView(R.id.ranking_item_level));
    }
}
