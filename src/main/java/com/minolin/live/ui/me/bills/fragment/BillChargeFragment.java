/*
 * Shows charge history as a grouped list on top of BillBaseFragment2, requesting bill type 2 and
 * hiding the charm total. Result and error events from the bus are filtered by event code. A
 * result for page 1 replaces the list and later pages append to it. Each arriving record is tagged
 * with the date key it came under, so the inherited group decoration can place its header.
 */
package com.minolin.live.ui.me.bills.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bills.event.BillEvent;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.me.bills.adapter.ChargeBillsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillChargeFragment extends BillBaseFragment2{

    private ChargeBillsAdapter chargeAdapter;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected int getBillType() {
        return 2;
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // The adapter is built over the shared records list, and the handler below clears and
        // appends that same list before passing it to replaceData.
        chargeAdapter = new ChargeBillsAdapter(records);
        recyclerView.setAdapter(chargeAdapter);
        charmSumView.setVisibility(View.GONE);
    }

    /**
     * Receives every BillEvent on the main thread and acts only on charge-bill results. Both the
     * refresh and load-more indicators are closed first, whatever the outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChargeBills(BillEvent event) {
        if (event.getEvent() == BillEvent.EVENT_GET_CHARGE_BILLS) {
            chargeAdapter.setEmptyView(emptyView);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (event.getRecordDataEntity() != null) {
                // Page 1 is a fresh load: old records are dropped and the list scrolls to the top.
                // Later pages only mark load-more as complete.
                if (pageIndex == 1) {
                    hideStatus();
                    records.clear();
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    chargeAdapter.loadMoreComplete();
                }

                if (!event.getRecordDataEntity().getTargetRecords().isEmpty()) {
                    List newRecords = new ArrayList<GiftRecordInfo>();
                    for (int a = 0; a < event.getRecordDataEntity().getTargetRecords().size(); a++) {
                        // Each map links date keys to records. Every record gets item type 2 and
                        // the key as its time, so rows group under that key.
                        Map<String, List<GiftRecordInfo>> map = event.getRecordDataEntity().getTargetRecords().get(a);
                        Set<String> timeSet = map.keySet();
                        for (String time : timeSet) {
                            List<GiftRecordInfo> volumeList = map.get(time);
                            if (ListUtils.isEmpty(volumeList)) {
                                continue;
                            }
                            for (GiftRecordInfo record : volumeList) {
                                record.setItemType(2);
                                record.time = time; //set group item String
                                record.setTime(time);
                                newRecords.add(record);
                            }
                        }
                    }
                    // A first page with fewer than 20 records means there are no more pages. For
                    // example, 12 records turns load-more off, while a full first page of 20 keeps
                    // it on.
                    if (newRecords.size() < 20 && pageIndex == 1) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    records.addAll(newRecords);

                } else {
                    // An empty first page shows the no-record title, and an empty later page turns
                    // load-more back on.
                    if (pageIndex == 1) {
                        showEmptyTitle(getString(R.string.state_no_record));
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                // Data is replaced unless the list is both scrolling and computing layout. A list
                // that is still empty after that shows the no-record title.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recyclerView.isComputingLayout()) {
                    chargeAdapter.replaceData(records);
                    if (ListUtils.isEmpty(records)) {
                        showEmptyTitle(getString(R.string.state_no_record));
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChargeBillsError(BillEvent event) {
        if (event.getEvent() == BillEvent.EVENT_GET_CHARGE_BILLS_ERROR) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A failed first page shows the load error. A failed later page steps pageIndex back
            // so the next load-more retries it: if page 3 fails, the index returns to 2 and the
            // next load-more asks for 3 again.
            if (pageIndex == 1) {
                onLoadError();
            } else {
                pageIndex--;
                chargeAdapter.loadMoreFail();
            }
        }
    }
}
