/*
 * Deprecated withdraw-bill list that flattens each server page into BillItemEntity rows for a
 * WithdrawBillsAdapter in type-2 mode. Reaching the list's end raises pageIndex and calls
 * loadPage. onGetWithdrawBills then restarts billList on page 1 or appends on later pages, and
 * onGetWithdrawBillsError rolls the page back when a later page fails.
 */
package com.minolin.live.ui.me.bills.fragment;

import com.minolin.core.bills.IBillsCoreClient;
import com.minolin.core.bills.bean.BillItemEntity;
import com.minolin.core.bills.bean.IncomeInfo;
import com.minolin.core.bills.bean.IncomeListInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.me.bills.adapter.WithdrawBillsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public class OrmosiaBillsExpendFragment extends BillBaseFragment {
    private WithdrawBillsAdapter adapter;

    @Override
    protected int getBillType() {
        return 0;
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // The adapter is built over billList, the same list the base fragment's date headers read,
        // so rows and headers come from one list.
        adapter = new WithdrawBillsAdapter(billList);
        adapter.setType(2);
        adapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            loadPage();
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }


    @CoreClientBinding(coreClientClass = IBillsCoreClient.class)
    public void onGetWithdrawBills(IncomeListInfo incomeListInfo) {
        refreshLayout.setRefreshing(false);
        if (incomeListInfo != null) {
            if (pageIndex == 1) {
                hideStatus();
                // Page 1 empties billList and hands the same list back to the adapter, then
                // scrolls to the top before the new rows are added.
                billList.clear();
                adapter.setNewData(billList);
                recyclerView.smoothScrollToPosition(0);
            } else {
                adapter.loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> data = incomeListInfo.getBillList();
            if (!data.isEmpty()) {
                List<BillItemEntity> billItemEntityList = new ArrayList<>();
                // As an example of the flattening, a map {k1: [a, b], k2: []} yields two rows,
                // both with time k1; k2 is skipped because its list is empty.
                for (int index = 0; index < data.size(); ++index) {
                    Map<String, List<IncomeInfo>> incomeMap = data.get(index);
                    final Set<String> keySet = incomeMap.keySet();
                    for (String key : keySet) {
                        List<IncomeInfo> list = incomeMap.get(key);
                        if (ListUtils.isEmpty(list)) continue;
                        for (IncomeInfo info : list) {
                            BillItemEntity billItemEntity = new BillItemEntity(2);
                            billItemEntity.mWithdrawInfo = info;
                            billItemEntity.time = key;
                            billItemEntityList.add(billItemEntity);
                        }
                    }
                }
                // A short first page is treated as the last one. Twelve rows on page 1 turn
                // load-more off, while 20 or more leave it on.
                if (billItemEntityList.size() < 20 && pageIndex == 1) {
                    adapter.setEnableLoadMore(false);
                }
                adapter.addData(billItemEntityList);
            } else {
                if (pageIndex == 1) {
                    showNoData(getResources().getString(R.string.bill_no_data_text));
                } else {
                    // A later page with no data ends load-more. A null result only stops the
                    // spinner.
                    adapter.loadMoreEnd(true);
                }
            }
        }
    }

    @CoreClientBinding(coreClientClass = IBillsCoreClient.class)
    public void onGetWithdrawBillsError(String error) {
        refreshLayout.setRefreshing(false);
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            showError();
        } else {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }


}
