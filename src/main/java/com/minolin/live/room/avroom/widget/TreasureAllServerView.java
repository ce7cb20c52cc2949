package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.im.custom.bean.TreaSureOpenAttachment;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

/**
 * The all-server banner of an opened treasure box: the avatar of the user who gave the last push
 * and the box level. A tap enters the room where it was opened.
 */
public class TreasureAllServerView extends SlideBannerView {
    public TreasureAllServerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_all_server_banner, this, true);
    }

    public void setupView(TreaSureOpenAttachment attachment) {
        if (attachment == null) return;
        ImageLoader.loadImageNoCache(attachment.getLastStrawUidAvatar(), (ImageView) findViewById(R.id.benefactor_avatar));
        ((TextView) findViewById(R.id.tv_content)).setText(getContext().getString(R.string.treasure_banner_opened, attachment.getBoxLevel()));
        slideIn(attachment.getRoomUid());
    }
}
