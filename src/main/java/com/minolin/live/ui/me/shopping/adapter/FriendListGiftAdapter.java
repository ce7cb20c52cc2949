/*
 * Shows IM friends as rows with avatar and name and hides the id text. When a row's invite button
 * is tapped, it hands that friend's account and name to the listener.
 */
package com.minolin.live.ui.me.shopping.adapter;

import android.view.View;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.minolin.live.R;
import com.minolin.live.base.bindadapter.BaseAdapter;
import com.minolin.live.databinding.BaseUserItemBinding;
import com.minolin.live.utils.ImageLoader;

public class FriendListGiftAdapter  extends BaseAdapter<NimUserInfo, BaseUserItemBinding> {
    /**
     * The listener is read at tap time, so it can be set after rows are bound. Taps do nothing
     * while it is null.
     */
    public GiftRecipientListener listener;
    public FriendListGiftAdapter() {
        super(R.layout.list_item_share_fans);
    }

    public interface GiftRecipientListener {
        void onPick(String uid, String nick);
    }

    private void onItemClick(String uid, String nick, View v) {
        if (listener != null) {
            listener.onPick(uid, nick);
        }
    }

    @Override
    protected void convert(BaseUserItemBinding helper, NimUserInfo item) {
        ImageLoader.loadBitmapNoAnimate(mContext, item.getAvatar(), helper.imageView);
        String nick = item.getName();
        String uid = item.getAccount();
        helper.tvItemName.setText(nick);
        //隐藏id
        helper.itemIdText.setVisibility(View.GONE);
        // uid and nick are captured per row, so each button reports the friend it was bound with.
        helper.buInvite.setOnClickListener(v -> onItemClick(uid, nick, v));
    }
}
