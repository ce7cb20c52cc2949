/*
 * Deprecated withdraw-bill list. It flattens each server page of date-keyed IncomeInfo lists into
 * BillItemEntity rows with mWithdrawInfo set, shown by a WithdrawBillsAdapter with no type set.
 * loadNextPage raises pageIndex and reloads when the list's end is reached. onGetWithdrawBills
 * resets billList on page 1 or appends on later pages, and onGetWithdrawBillsError handles
 * failures.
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
public class WithdrawBillsFragment extends BillBaseFragment {
    private WithdrawBillsAdapter adapter;

    @Override
    protected int getBillType() {
        return 0;
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // billList is both the adapter's data and the source the base date headers read.
        adapter = new WithdrawBillsAdapter(billList);
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void loadNextPage() {
        pageIndex++;
        loadPage();
    }

    @CoreClientBinding(coreClientClass = IBillsCoreClient.class)
    public void onGetWithdrawBills(IncomeListInfo incomeListInfo) {
        // The spinner stops on any result; a null result changes nothing else.
        refreshLayout.setRefreshing(false);
        if (incomeListInfo != null) {
            if (pageIndex == 1) {
                hideStatus();
                // Page 1 clears billList and reattaches it before the new rows land, then scrolls
                // to the top. Later pages first close the load-more footer.
                billList.clear();
                adapter.setNewData(billList);
                recyclerView.smoothScrollToPosition(0);
            } else {
                adapter.loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> data = incomeListInfo.getBillList();
            if (!data.isEmpty()) {
                List<BillItemEntity> billItemEntityList = new ArrayList<>();
                for (int index = 0; index < data.size(); ++index) {
                    Map<String, List<IncomeInfo>> incomeMap = data.get(index);
                    final Set<String> keySet = incomeMap.keySet();
                    // For example, {k1: [a], k2: null} gives one row with time k1, and k2 is
                    // skipped by the empty check.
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
                // The 20-row threshold applies only on page 1, where 19 rows stop further paging.
                // A short later page keeps load-more on until an empty page ends it.
                if (billItemEntityList.size() < 20 && pageIndex == 1) {
                    adapter.setEnableLoadMore(false);
                }
                adapter.addData(billItemEntityList);
            } else {
                // An empty first page shows the no-data text; an empty later page ends load-more.
                if (pageIndex == 1) {
                    showNoData(getResources().getString(R.string.bill_no_data_text));
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }
    }

    @CoreClientBinding(coreClientClass = IBillsCoreClient.class)
    public void onGetWithdrawBillsError(String error) {
        refreshLayout.setRefreshing(false);
        // A failed page 1 shows the error view; a failed later page steps the index back and marks
        // load-more failed, so loaded rows stay and a retry asks for the same page.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            showError();
        } else {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }
}
