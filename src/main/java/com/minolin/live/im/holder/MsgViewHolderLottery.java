/*
 * Shows a lottery entry in the chat that opens the lottery activity page in the in-app web view
 * when tapped. The content doesn't depend on the message, so bindContentView does nothing and the
 * listener is attached once, during inflation.
 */
package com.minolin.live.im.holder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.minolin.core.UriProvider;
import com.minolin.live.R;
import com.minolin.live.ui.web.CommonWebViewActivity;

public class MsgViewHolderLottery extends MsgViewHolderBase
    implements View.OnClickListener {

    private TextView content;

    public MsgViewHolderLottery(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_lottery;
    }

    @Override
    protected void inflateContentView() {
        content = findViewById(R.id.content);
        // The holder is itself the listener, and every tap opens the same page whatever message is
        // bound.
        content.setOnClickListener(this);
    }

    @Override
    protected void bindContentView() {
    }

    @Override
    public void onClick(View view) {
        CommonWebViewActivity.start(context, UriProvider.getLotteryActivityPage());
    }
}
