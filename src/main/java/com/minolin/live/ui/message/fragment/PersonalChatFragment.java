/*
 * Shows a vertical list of chat rows inside a refresh layout, filled by initiate with ten empty
 * ChatItem entries. The refresh layout and list come from ButterKnife bindings, and mContext from
 * the base fragment, so initiate must run after both are set or the RecyclerView calls fail. Long
 * presses on a row are only logged with their position.
 */
package com.minolin.live.ui.message.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.framework.util.util.log.LogUtil2;
import mvp.RequiresPresenter;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.message.MessagePersonalChatPresenter;
import com.minolin.live.presenter.message.MessagePersonalChatView;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(MessagePersonalChatPresenter.class)
public class PersonalChatFragment
        extends BaseMvpFragment<MessagePersonalChatView, MessagePersonalChatPresenter>
        implements MessagePersonalChatView, BaseQuickAdapter.OnItemLongClickListener {


    @BindView(R.id.srl_home_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ChatAdapter adapter;
    /**
     * Starts empty, so the list shows no rows until initiate fills it and passes it to the
     * adapter.
     */
    private List<ChatItem> chatItems = new ArrayList<>();


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {

        adapter = new ChatAdapter(mContext, R.layout.item_message_chat);

        // A LinearLayoutManager built from only a context stacks rows vertically, top to bottom.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);


        // 模拟数据
        for (int i = 0; i < 10; i++) {
            ChatItem chatItem = new ChatItem();

            chatItems.add(chatItem);
        }
        // setData goes through setNewData, so the adapter's rows are replaced by this list rather
        // than appended to.
        adapter.setData(chatItems);

        adapter.setOnItemLongClickListener(this);

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_home_live_stream;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtil2.log(TAG, "press long: " + position);
        // Returning false reports the long press as not consumed by this listener.
        return false;
    }

    /**
     * Inflates item_message_chat for each ChatItem; the Context constructor stores the context
     * before any row is bound.
     */
    private class ChatAdapter extends BaseQuickAdapter<ChatItem, BaseViewHolder> {
        private Context context;

        public void setData(List<ChatItem> data) {
            setNewData(data);
        }

        public ChatAdapter(Context context, @LayoutRes int layoutResId) {
            // Chains to the single-argument constructor so the layout id reaches BaseQuickAdapter
            // before the context is stored.
            this(layoutResId);
            this.context = context;
        }

        public ChatAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatItem item) {
        }
    }

    public static class ChatItem implements MultiItemEntity {

        @Override
        public int getItemType() {
            // Every ChatItem reports type 0, so all rows share one view type.
            return 0;
        }
    }
}
