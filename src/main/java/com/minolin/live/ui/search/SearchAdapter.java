package com.minolin.live.ui.search;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.home.SearchResult;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * Rooms found by a search: cover (the owner's avatar), title and room number; tapping the row enters it.
 * isPaused is read on each bind: while paused the covers are not loaded.
 */
public class SearchAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {
    public boolean isPaused;

    public SearchAdapter(Context context) {
        super(R.layout.item_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResult item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_id, "ID: " + item.getAppNoStr());
        if (!isPaused) {
            ImageLoader.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_avatar));
        }
        helper.addOnClickListener(R.id.container);
    }
}
