/*
 * Reuses the mic strip's item_user_list_mic cell and binds only each member's avatar into it, with
 * no name or other field.
 */
package com.minolin.live.room.avroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The avatars of a video room's online members, in a strip.
 */
public class VideoRoomOnlineAdapter extends BaseQuickAdapter<IMChatRoomMember, BaseViewHolder> {

    public VideoRoomOnlineAdapter() {
        super(R.layout.item_user_list_mic);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMChatRoomMember item) {
        ImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
