/*
 * Binds NIM user profiles to friend-list rows through data binding and opens a user's profile page
 * when a row is tapped. The account string is converted to a numeric uid for UIHelper.
 */
package com.minolin.live.ui.message.adapter;

import android.view.View;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.live.R;
import com.minolin.live.base.bindadapter.BaseAdapter;
import com.minolin.live.databinding.ListItemFriendBinding;
import com.minolin.live.utils.UIHelper;

public class FriendListAdapter extends BaseAdapter<NimUserInfo, ListItemFriendBinding> {

    public FriendListAdapter() {
        super(R.layout.list_item_friend);
    }

    @Override
    protected void convert(ListItemFriendBinding binding, NimUserInfo item) {
        binding.setUserInfo(item);
        // The listener is set again on every bind, so a recycled row always opens the user it
        // currently shows.
        binding.itemLayout.setOnClickListener(v -> openUserProfile(item, v));
    }

    private void openUserProfile(NimUserInfo userInfo, View view) {
        // 账号 90000000 不打开资料页
        if ("90000000".equals(userInfo.getAccount())) return;
        // AccountUtils.toLong turns the NIM account string into the numeric uid that openUserInfo
        // expects.
        long uid = AccountUtils.toLong(userInfo.getAccount());
        UIHelper.openUserInfo(mContext, uid);

    }
}
