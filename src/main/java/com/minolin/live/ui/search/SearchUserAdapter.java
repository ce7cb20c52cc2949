/*
 * Binds each search result as a user row, with the nickname, "ID: " plus the user number, and the
 * avatar, and opens that user's info page when the row is tapped.
 */
package com.minolin.live.ui.search;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.home.SearchResult;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;

/**
 * Users found by a search: avatar, nickname and user number; tapping the row opens the user's page.
 */
public class SearchUserAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {

    public SearchUserAdapter(Context context) {
        super(R.layout.item_search_result);
        // The handler looks up the tapped row's item by position at click time and passes its uid,
        // together with the context given to the constructor, to the navigator.
        setOnItemClickListener((adapter, view, position) -> UserNavigator.openUserInfo(context, getItem(position).getUid()));
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResult item) {
        helper.setText(R.id.tv_name, item.getNick());
        helper.setText(R.id.tv_id, "ID: " + item.getAppNoStr());
        ImageLoader.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_avatar));
    }
}
