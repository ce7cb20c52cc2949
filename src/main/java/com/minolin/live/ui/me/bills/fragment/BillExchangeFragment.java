/*
 * Shows exchange history on top of BillBaseFragment2 with bill type 4, hiding the date bar.
 * Results and errors come in as bus events filtered by code. Page 1 replaces the shared records
 * list and later pages add to it. Each record is marked with the date key it was grouped under,
 * which the inherited group headers read.
 */
package com.minolin.live.ui.me.bills.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bills.event.BillEvent;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.me.bills.adapter.ExchangeBillsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillExchangeFragment extends BillBaseFragment2{


    private ExchangeBillsAdapter exchangeAdapter;

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    protected int getBillType() {
        return 4;
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // The adapter wraps the shared records list, which the handler below clears, appends to
        // and hands to replaceData.
        exchangeAdapter = new ExchangeBillsAdapter(records);
        recyclerView.setAdapter(exchangeAdapter);

        dateLayout.setVisibility(View.GONE);
    }

    /**
     * Gets every BillEvent on the main thread but acts only on EVENT_GET_BILL_RECORD. Refresh and
     * load-more indicators are always closed first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBillRecord(BillEvent event) {
        if (event.getEvent() == BillEvent.EVENT_GET_BILL_RECORD) {
            exchangeAdapter.setEmptyView(emptyView);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (event.getRecordDataEntity() != null) {
                // A page 1 result drops old records and scrolls to the top. Any later page just
                // completes the load-more.
                if (pageIndex == 1) {
                    hideStatus();
                    records.clear();
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    exchangeAdapter.loadMoreComplete();
                }

                if (!event.getRecordDataEntity().getTargetRecords().isEmpty()) {
                    List newRecords = new ArrayList<GiftRecordInfo>();
                    for (int a = 0; a < event.getRecordDataEntity().getTargetRecords().size(); a++) {
                        // Records sit in maps keyed by date string. Each one is set to item type 2
                        // and given that key as its time for grouping.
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
                    // A short first page ends paging: 15 records turns load-more off, while
                    // exactly 20 leaves it on for page 2.
                    if (newRecords.size() < 20 && pageIndex == 1) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    records.addAll(newRecords);

                } else {
                    // An empty page also hides the status view. On page 1 the no-record title is
                    // set, and on later pages load-more is switched on.
                    hideStatus();
                    if (pageIndex == 1) {
                        showEmptyTitle(getString(R.string.state_no_record));
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                // The list is replaced unless it is both scrolling and mid-layout. If no records
                // remain, the no-record title is shown.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recyclerView.isComputingLayout()) {
                    exchangeAdapter.replaceData(records);
                    if (ListUtils.isEmpty(records))
                        showEmptyTitle(getString(R.string.state_no_record));
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBillRecordError(BillEvent event) {
        if (event.getEvent() == BillEvent.EVENT_GET_BILL_RECORD_ERROR) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A first-page failure shows the load error. A later failure rolls pageIndex back by
            // one, so page 4 failing leaves 3 and the next load-more requests 4 again.
            if (pageIndex == 1) {
                onLoadError();
            } else {
                pageIndex--;
                exchangeAdapter.loadMoreFail();
            }
        }
    }
}
