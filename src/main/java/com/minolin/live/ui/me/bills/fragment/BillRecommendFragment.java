/*
 * Shows the consumer-record bill list, bill type 3, with the filter icon hidden. Results and
 * errors arrive through the IBillsCoreClient callbacks, which use pageIndex to decide between
 * replacing and appending rows.
 */
package com.minolin.live.ui.me.bills.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bills.IBillsCoreClient;
import com.minolin.core.bills.bean.ConsumerRecordInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.me.bills.adapter.RecommendAdapter;

import java.util.List;

/**
 * 推荐
 */
public class BillRecommendFragment extends BillBaseFragment2 {
    private RecommendAdapter adapter;

    @Override
    protected int getBillType() {
        return 3;
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // The adapter starts with no data; a page-1 result replaces it through setNewData.
        adapter = new RecommendAdapter(null);
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.iv_selector).setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @CoreClientBinding(coreClientClass = IBillsCoreClient.class)
    public void onGetConsumerRecordBills(List<ConsumerRecordInfo> consumerRecordInfos) {
        adapter.setEmptyView(emptyView);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // On page 1 a non-empty result replaces the list, and on later pages it is appended. A
        // null or empty result shows the empty title on page 1 and marks no more data on later
        // pages.
        if (consumerRecordInfos != null && consumerRecordInfos.size() > 0) {
            if (pageIndex == 1) {
                hideStatus();
                adapter.setNewData(consumerRecordInfos);
            } else {
                adapter.addData(consumerRecordInfos);
                adapter.notifyDataSetChanged();
            }
        } else {
            hideStatus();
            if (pageIndex == 1) {
                showEmptyTitle("您还没有其它消费哦");
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
        // While the list is scrolling and computing layout, the final empty check is skipped.
        // Otherwise an adapter still holding no rows shows the empty title.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && recyclerView.isComputingLayout()) {
            return;
        }
        if (ListUtils.isEmpty(adapter.getData())) {
            showEmptyTitle("您还没有其它消费哦");
        }
    }

    @CoreClientBinding(coreClientClass = IBillsCoreClient.class)
    public void onGetConsumerRecordBillsError(String error) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (pageIndex == 1) {
            onLoadError();
        } else {
            // A failed later page steps pageIndex back, so the next load-more asks for the same
            // page again.
            pageIndex--;
            adapter.loadMoreFail();
        }
    }


    @Override
    public void initView() {
        super.initView();
    }
}
