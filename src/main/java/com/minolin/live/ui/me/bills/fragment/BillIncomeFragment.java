/*
 * Shows the income side of the gift bill list with bill type 0, driven by BillEvents that EventBus
 * delivers on the main thread. setupList wraps the inherited records in a GiftIncomeAdapter2.
 * onGetIncomeBills flattens each page's key-to-records maps into records, and
 * onGetIncomeBillsError recovers from a failed page. Unlike the expense list, setupList here
 * neither clears records nor hides the charm-sum view, and a failed first page also turns
 * pull-to-refresh off. Each subscriber ignores BillEvents that carry other codes.
 */
package com.minolin.live.ui.me.bills.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bills.event.BillEvent;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.me.bills.adapter.GiftIncomeAdapter2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账单收入
 */

public class BillIncomeFragment extends BillBaseFragment2 {

    private GiftIncomeAdapter2 incomeAdapter;


    @Override
    protected int getBillType() {
        return 0;
    }

    @Override
    public void setupList() {
        super.setupList();
        incomeAdapter = new GiftIncomeAdapter2(records);
        recyclerView.setAdapter(incomeAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void onGetIncomeBills(BillEvent event) {
        if (event.getEvent() != BillEvent.EVENT_GET_INCOME_BILLS) {
            return;
        }
        incomeAdapter.setEmptyView(emptyView);
        // Spinners stop even when the reply carries no data entity.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (event.getRecordDataEntity() == null) {
            return;
        }
        // A first-page reply clears old rows and scrolls up; a later page only completes the
        // adapter's load-more.
        if (pageIndex == 1) {
            hideStatus();
            records.clear();
            recyclerView.smoothScrollToPosition(0);
        } else {
            incomeAdapter.loadMoreComplete();
        }
        if (!event.getRecordDataEntity().getTargetRecords().isEmpty()) {
            List<GiftRecordInfo> recordInfos = new ArrayList<>();
            for (int i = 0; i < event.getRecordDataEntity().getTargetRecords().size(); i++) {
                // Each entry is an untyped map from a group key to its records.
                Map<String, List<GiftRecordInfo>> map = (Map) event.getRecordDataEntity().getTargetRecords().get(i);
                /* 对map进行 KeySet */
                Set keys = map.keySet();
                for (Iterator i1 = keys.iterator(); i1.hasNext(); ) {
                    String key = (String) i1.next();
                    List<GiftRecordInfo> list = map.get(key);
                    if (ListUtils.isEmpty(list)) {
                        continue;
                    }
                    for (GiftRecordInfo info : list) {
                        // For example {K: [a, b]} appends a and b, each tagged with item type 2
                        // and time K.
                        info.setItemType(2);
                        info.time = (key);
                        info.setTime(key);
                        recordInfos.add(info);
                    }
                }
            }
            // Only page 1 can disable load-more here, e.g. when it yields 15 records.
            if (recordInfos.size() < 20) {
                if (pageIndex == 1) {
                    incomeAdapter.setEnableLoadMore(false);
                }
            }
            records.addAll(recordInfos);
        } else {
            if (pageIndex == 1) {
                showEmptyTitle(getString(R.string.state_no_record));
            } else {
                incomeAdapter.loadMoreEnd(true);
            }
        }

        // The adapter gets the rebuilt records only when this scroll/layout check passes; an empty
        // result then shows the no-record title.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recyclerView.isComputingLayout()) {
            incomeAdapter.replaceData(records);
            if (ListUtils.isEmpty(records)) {
                showEmptyTitle(getString(R.string.state_no_record));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetIncomeBillsError(BillEvent event) {
        if (event.getEvent() != BillEvent.EVENT_GET_INCOME_BILLS_ERROR) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Disabling refresh leaves the load-error state as the only route back for a failed first
        // page.
        if (pageIndex == 1) {
            refreshLayout.setEnableRefresh(false);
            onLoadError();
        } else {
            // A failure on page 4 leaves pageIndex at 3.
            pageIndex--;
            incomeAdapter.loadMoreFail();
        }
    }
}
