/*
 * Lists the records of one random-gift history entry, identified by the recordID intent extra, 20
 * per page, with pull-to-refresh and load-more. Requests go out through
 * IBillsCore.getRecordRandomGiftHistory, and results come back asynchronously to onGetRandomGift
 * through the IBillsCoreClient binding. pageIndex is the state both sides share: the listeners set
 * it before a request, and the callback reads it to decide between replacing and appending.
 * giftRecords is the single list that the adapter is built from and refreshed with.
 */
package com.minolin.live.ui.me.bills.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.bills.IBillsCore;
import com.minolin.core.bills.IBillsCoreClient;
import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.bills.adapter.GiftRandomDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RandomGiftDetailActivity extends BaseActivity{

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    private String recordId;
    /**
     * Pages are numbered from 1, and the value 1 is what onGetRandomGift treats as a fresh list.
     */
    protected int pageIndex = 1;
    private List<GiftRecordInfo> giftRecords = new ArrayList<>();
    private GiftRandomDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_bill_random_gift);
        recordId = getIntent().getStringExtra("recordID");
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_refresh);
        adapter = new GiftRandomDetailAdapter(giftRecords);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // The first load starts before the refresh listeners are set, using pageIndex 1 and the
        // recordId just read.
        loadData();

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                reloadFrom(RandomGiftDetailActivity.this);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex is raised before the request, so the callback sees the number of the
                // page being loaded.
                pageIndex++;
                reloadFrom(RandomGiftDetailActivity.this);
            }
        });
    }

    private void loadData() {
        // The arguments are the page, the page size 20, the record id and a fixed 7 that is passed
        // to the core as is.
        CoreManager.getCore(IBillsCore.class).getRecordRandomGiftHistory(pageIndex, 20,recordId, 7);
    }

    /**
     * A null result leaves giftRecords as they were and steps pageIndex back after a failed
     * load-more, so that page is requested again. For page 1 the stored records
     * are cleared and the list scrolls to the top. Later pages are appended, so with full pages of
     * 20, page 3 shows records 1 to 60.
     */
    @CoreClientBinding(coreClientClass = IBillsCoreClient.class)
    public void onGetRandomGift(List<GiftRecordInfo> giftRecords){
        // Both gestures are enabled again on every answer, whether or not it carries records.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        if (giftRecords != null){
            if (pageIndex == 1){
                resetPaging();
                this.giftRecords.clear();
                recyclerView.smoothScrollToPosition(0);
            }
            adapter.loadMoreComplete();
            this.giftRecords.addAll(giftRecords);
            adapter.setNewData(this.giftRecords);
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /** A first page starts the list over: more pages may follow again. */
    private void resetPaging() {
        refreshLayout.setNoMoreData(false);
    }

    /**
     * A static helper that the anonymous listeners call to run loadData on the given activity.
     */
    static void reloadFrom(RandomGiftDetailActivity randomGiftDetailActivity) {
        randomGiftDetailActivity.loadData();
    }
}
