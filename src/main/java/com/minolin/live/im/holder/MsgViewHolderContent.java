/*
 * Shows a system notice message in chat by writing its attachment's title into the notice layout's
 * title view.
 */
package com.minolin.live.im.holder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.minolin.core.im.custom.bean.NoticeAttachment;
import com.minolin.live.R;

/** Chat bubble of a system notice: its title. */
public class MsgViewHolderContent extends MsgViewHolderBase {
    private TextView title;

    public MsgViewHolderContent(BaseMultiItemFetchLoadAdapter adapter) {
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
        // The cast requires a NoticeAttachment and throws ClassCastException for any other
        // attachment type.
        NoticeAttachment data = (NoticeAttachment) message.getAttachment();
        // A null attachment sets null text, which clears a title left over from an earlier message
        // bound to this holder.
        title.setText(data == null ? null : data.getTitle());
    }
}
