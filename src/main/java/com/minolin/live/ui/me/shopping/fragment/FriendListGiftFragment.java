/*
 * Shows the current user's friend list for picking a gift recipient. initView finds the
 * RecyclerView that initData later fills, so initView must run first. initData builds the adapter,
 * passes on the listener, sets the empty view, and loads friends from the IM friend core.
 */
package com.minolin.live.ui.me.shopping.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.im.friend.IIMFriendCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.shopping.adapter.FriendListGiftAdapter;

import java.util.List;

public class FriendListGiftFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private FriendListGiftAdapter adapter;
    /**
     * The listener is copied into the adapter only in initData, so it must be set before then to
     * take effect.
     */
    public FriendListGiftAdapter.GiftRecipientListener listener;

    @Override
    public void initView() {
        recyclerView = mView.findViewById(R.id.rv_list);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initListener() {

    }

    private void loadFriends(List friends) {
        // A null or empty list leaves the adapter without data, so the empty view stays visible.
        if (null != friends && friends.size() > 0) {
            hideStatus();
            adapter.setNewData(friends);
        }
    }

    @Override
    public void initData() {
        adapter = new FriendListGiftAdapter();
        if(null != listener) {
            adapter.listener = listener;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setEmptyView(getEmptyView(recyclerView, getString(R.string.no_frenids_text)));
        recyclerView.setAdapter(adapter);
        loadFriends(CoreManager.getCore(IIMFriendCore.class).getMyFriends());
    }
}
