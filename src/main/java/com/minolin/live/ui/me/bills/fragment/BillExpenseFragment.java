/*
 * Shows the expense side of the gift bill list. EventBus delivers each BillEvent to it on the main
 * thread. setupList points a GiftExpendAdapter at the inherited records list, onGetExpendBills
 * flattens each returned page into that list, and onGetExpendBillsError stops the spinners and
 * handles a failed page. Every subscriber method receives every BillEvent, so each one acts only
 * on its own event code.
 */
package com.minolin.live.ui.me.bills.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bills.event.BillEvent;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.me.bills.adapter.GiftExpendAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消费账单
 */

public class BillExpenseFragment extends BillBaseFragment2 {

    private GiftExpendAdapter expendAdapter;

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected int getBillType() {
        // Bill type code for this list; the income fragment returns 0.
        return 1;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void setupList() {
        super.setupList();
        // Emptying records before the adapter wraps it makes the list start blank.
        records.clear();
        expendAdapter = new GiftExpendAdapter(records);
        recyclerView.setAdapter(expendAdapter);
        charmSumView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void onGetExpendBills(BillEvent event) {
        if (event.getEvent() != BillEvent.EVENT_GET_EXPEND_BILLS) {
            return;
        }
        expendAdapter.setEmptyView(emptyView);
        // Both spinners stop before the null check, so a reply without data still ends a pull or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (event.getRecordDataEntity() == null) {
            return;
        }

        // Page 1 replaces the list and scrolls to the top; a later page is appended and only tells
        // the adapter that its load-more finished.
        if (pageIndex == 1) {
            hideStatus();
            records.clear();
            recyclerView.smoothScrollToPosition(0);
        } else {
            expendAdapter.loadMoreComplete();
        }

        if (!event.getRecordDataEntity().getTargetRecords().isEmpty()) {
            List<GiftRecordInfo> recordInfos = new ArrayList<>();
            for (int i = 0; i < event.getRecordDataEntity().getTargetRecords().size(); i++) {
                // Each target record is a raw map from a group key to records, which is why the
                // cast is unchecked.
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
                        // Each record gets item type 2 and its map key as its time; a map {K: [a,
                        // b]} adds a then b, both with time K.
                        info.setItemType(2);
                        info.time = (key);
                        info.setTime(key);
                        recordInfos.add(info);
                    }
                }
            }
            // Fewer than 20 flattened records on page 1, say 12, switch load-more off; a short
            // later page leaves load-more as it is.
            if (recordInfos.size() < 20) {
                if (pageIndex == 1) {
                    expendAdapter.setEnableLoadMore(false);
                }
            }
            records.addAll(recordInfos);
        } else {
            // An empty page 1 shows the no-record title, while an empty later page marks the end
            // of loading.
            if (pageIndex == 1) {
                showEmptyTitle(getString(R.string.state_no_record));
            } else {
                expendAdapter.loadMoreEnd(true);
            }
        }

        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recyclerView.isComputingLayout()) {
            expendAdapter.replaceData(records);
            if (ListUtils.isEmpty(records)) {
                showEmptyTitle(getString(R.string.state_no_record));
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetExpendBillsError(BillEvent event) {
        if (event.getEvent() != BillEvent.EVENT_GET_EXPEND_BILLS_ERROR) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed first page shows the load error. A failed later page steps pageIndex back by
        // one, so a failed page 3 leaves it at 2, and the adapter shows its load-more failure.
        if (pageIndex == 1) {
            onLoadError();
        } else {
            pageIndex--;
            expendAdapter.loadMoreFail();
        }
    }


}
