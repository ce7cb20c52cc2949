/*
 * Deprecated gift-income list. Each server page of date-keyed IncomeInfo lists is flattened into
 * BillItemEntity rows that carry mGiftInComeInfo and the date key, shown by a GiftIncomeAdapter in
 * type-2 mode. loadNextPage advances pageIndex for load-more. onGetIncomeBills replaces rows on
 * page 1 and appends them on later pages, and onGetIncomeBillsError undoes the page step when a
 * later page fails.
 */
package com.minolin.live.ui.me.bills.fragment;

import com.minolin.core.bills.IBillsCoreClient;
import com.minolin.core.bills.bean.BillItemEntity;
import com.minolin.core.bills.bean.IncomeInfo;
import com.minolin.core.bills.bean.IncomeListInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.me.bills.adapter.GiftIncomeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public class OrmosiaBillsIncomeFragment extends BillBaseFragment {
    private GiftIncomeAdapter adapter;

    @Override
    protected int getBillType() {
        return 0;
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // The adapter is built over billList, so its rows and the base date headers share one
        // list.
        adapter = new GiftIncomeAdapter(billList);
        adapter.setType(2);
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        recyclerView.setAdapter(adapter);
    }


    private void loadNextPage() {
        pageIndex++;
        loadPage();
    }

    @CoreClientBinding(coreClientClass = IBillsCoreClient.class)
    public void onGetIncomeBills(IncomeListInfo incomeListInfo) {
        refreshLayout.setRefreshing(false);
        if (incomeListInfo != null) {
            // On page 1 the old rows are cleared and the view scrolls to the top. On later pages
            // the load-more footer is closed before the rows are added.
            if (pageIndex == 1) {
                hideStatus();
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
                    for (String key : keySet) {
                        List<IncomeInfo> list = incomeMap.get(key);
                        if (ListUtils.isEmpty(list)) continue;
                        // Each IncomeInfo under a key becomes one row whose time is that key, so
                        // rows under one key share a group name. Keys with null or empty lists add
                        // nothing.
                        for (IncomeInfo info : list) {
                            BillItemEntity billItemEntity = new BillItemEntity(2);
                            billItemEntity.mGiftInComeInfo = info;
                            billItemEntity.time = key;
                            billItemEntityList.add(billItemEntity);
                        }
                    }
                }
                // Fewer than 20 rows on the first page turns load-more off. For example, 5 rows
                // disable it and 20 keep it.
                if (billItemEntityList.size() < 20 && pageIndex == 1) {
                    adapter.setEnableLoadMore(false);
                }
                adapter.addData(billItemEntityList);
            } else {
                if (pageIndex == 1) {
                    showNoData(getResources().getString(R.string.bill_no_data_text));
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }
    }

    @CoreClientBinding(coreClientClass = IBillsCoreClient.class)
    public void onGetIncomeBillsError(String error) {
        // Here the swipe spinner is stopped only for a page-1 failure. A later-page failure steps
        // pageIndex back so that a retry repeats the same page.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            showError();
        } else {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }


}
