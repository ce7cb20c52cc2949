package com.minolin.live.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * The recent conversations: each row shows the contact's avatar and name, the last message (a card
 * as the host's callback words it), its time and the unread count.
 */
public class PrivateChatListAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    private RecentContactsCallback callback;

    public PrivateChatListAdapter(List<RecentContact> data) {
        super(R.layout.item_private_chat_list, data);
    }

    /** The host's callback: it gives the text shown for a last message that carries an attachment (a card). */
    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        helper.setText(R.id.tv_nick, UserInfoHelper.getUserTitleName(item.getContactId(), item.getSessionType()));
        String digest = item.getAttachment() == null || callback == null ? null : callback.getDigestOfAttachment(item, item.getAttachment());
        helper.setText(R.id.tv_content, digest != null ? digest : item.getContent());
        helper.setText(R.id.tv_time, TimeUtil.getTimeShowString(item.getTime(), true, mContext));
        int unread = item.getUnreadCount();
        helper.setText(R.id.tv_unread, String.valueOf(unread));
        helper.getView(R.id.tv_unread).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(item.getContactId());
        ImageLoader.loadImage(user == null ? null : user.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), false);
    }
}
