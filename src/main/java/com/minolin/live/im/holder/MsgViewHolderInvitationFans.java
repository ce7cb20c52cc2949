/*
 * Shows a shared-room message as a card with the attachment's title and a rounded cover image. A
 * tap on the card opens the room for the attachment's uid. It uses the same layout and view ids as
 * MsgViewHolderOnline; only the attachment type and the text it shows differ.
 */
package com.minolin.live.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.minolin.core.im.custom.bean.ShareFansAttachment;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.room.LiveRoomActivity;

/** Chat card of a room shared to fans and friends (ShareRoomDialog's): its title and cover; a tap opens the room. */
public class MsgViewHolderInvitationFans extends MsgViewHolderBase {
    private ImageView avatar;
    private TextView title;
    private View container;

    public MsgViewHolderInvitationFans(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_starmark;
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        // The title is written into the view with id tv_nick.
        title = findViewById(R.id.tv_nick);
        container = findViewById(R.id.cl_container);
    }

    @Override
    protected void bindContentView() {
        ShareFansAttachment data = (ShareFansAttachment) message.getAttachment();
        // When the attachment is null, the method returns without touching the views, so they keep
        // whatever an earlier bind set, including the click listener.
        if (data == null) {
            return;
        }
        title.setText(data.getTitle());
        ImageLoader.loadCornerImage(avatar, data.getAvatar(), R.dimen.dp_7, false);
        // Each bind replaces the listener, and the lambda captures this bind's attachment, so a
        // tap opens the room of the message currently shown.
        container.setOnClickListener(v -> LiveRoomActivity.openRoom(context, data.getUid()));
    }
}
