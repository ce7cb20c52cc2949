/*
 * Binds HomeRoom items to fragment_meet_you_item rows: nickname, "ID:" plus the display uid, the
 * online count, a circular avatar with a default drawable, and an animated GIF on each row.
 */
package com.minolin.live.ui.find.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.home.HomeRoom;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class MeetYouAdapter extends BaseQuickAdapter<HomeRoom, BaseViewHolder> {

    public MeetYouAdapter() {
        super(R.layout.fragment_meet_you_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeRoom item) {
        // The count gets 人 ("people") appended, so an online number of 12 shows as "12人".
        holder.setText(R.id.nickName, item.getNick())
                .setText(R.id.erban_no, "ID:" + item.getDisplayUid()).setText(R.id.count, item.getOnlineNum() + "人");

        ImageView avatar = holder.getView(R.id.avatar);
        ImageLoader.loadCircleBitmap(avatar.getContext(), item.getAvatar(), avatar, R.drawable.nim_avatar_default);

        ImageView ivMeet = holder.getView(R.id.ic_meet);
        // The same GIF resource is loaded on every bind, whatever the item.
        ImageLoader.loadGifResource(ivMeet.getContext(), R.drawable.ic_meet_you, ivMeet);
    }

}
