/*
 * Shows a room-opened notice as a card with the user's nickname and a rounded avatar. A tap on the
 * card opens that user's live room through LiveRoomActivity.openRoom. The layout and view ids are
 * the same ones MsgViewHolderInvitationFans uses; here the text shown is the nickname.
 */
package com.minolin.live.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.minolin.core.im.custom.bean.OpenRoomNotiAttachment;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.utils.ImageLoader;

/** Chat bubble telling that a followed user opened a live room; a tap opens that room. */
public class MsgViewHolderOnline extends MsgViewHolderBase {
    private ImageView avatar;
    private TextView nick;
    private View container;

    public MsgViewHolderOnline(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_starmark;
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        nick = findViewById(R.id.tv_nick);
        container = findViewById(R.id.cl_container);
    }

    @Override
    protected void bindContentView() {
        // The cast requires an OpenRoomNotiAttachment and throws ClassCastException for any other
        // attachment type.
        OpenRoomNotiAttachment data = (OpenRoomNotiAttachment) message.getAttachment();
        // A null attachment returns early and leaves the nickname, avatar and listener from any
        // earlier bind in place.
        if (data == null) {
            return;
        }
        nick.setText(data.getNick());
        // The corner radius comes from the dp_7 dimension resource.
        ImageLoader.loadCornerImage(avatar, data.getAvatar(), R.dimen.dp_7, false);
        // A new listener is set on each bind, and it captures this message's uid.
        container.setOnClickListener(v -> LiveRoomActivity.openRoom(context, data.getUid()));
    }
}
