/*
 * Shows a red-packet chat message as one line of text. The base holder inflates the layout from
 * getContentResId, inflateContentView caches its title view, and bindContentView fills that view
 * for each message. bindContentView relies on title, which only inflateContentView assigns, so
 * inflation has to happen first.
 */
package com.minolin.live.im.holder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.minolin.core.im.custom.bean.RedPacketAttachment;
import com.minolin.core.redpacket.bean.RedPacketInfoV2;
import com.minolin.live.R;

/** Chat bubble of a red packet received: its name and amount. */
public class MsgViewHolderRedPacket extends MsgViewHolderBase {
    /**
     * Assigned only in inflateContentView.
     */
    private TextView title;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_notice;
    }

    @Override
    protected void inflateContentView() {
        title = findViewById(R.id.tv_title);
    }

    @Override
    protected void bindContentView() {
        // The message must carry a RedPacketAttachment, because any other attachment type makes
        // this cast throw.
        RedPacketAttachment data = (RedPacketAttachment) message.getAttachment();
        // A missing attachment or missing packet info skips setText, and the title keeps whatever
        // text it held before.
        RedPacketInfoV2 info = data == null ? null : data.getRedPacketInfo();
        if (info != null) {
            // The packet count goes in as text, so a count of 100 fills the second placeholder
            // with "100".
            title.setText(context.getString(R.string.tabs_red_packet_msg, info.getPacketName(), String.valueOf(info.getPacketNum())));
        }
    }
}
