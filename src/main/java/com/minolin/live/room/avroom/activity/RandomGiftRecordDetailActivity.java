/*
 * Shows the paged gift records of one record id in a pull-to-refresh list with load-more paging.
 * Refresh and load-more both go through requestPage, which stores the page number and asks the
 * presenter for 20 items. showGiftRecords and StopLoading are the view callbacks. showGiftRecords
 * replaces or appends rows depending on the stored page.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.room.avroom.presenter.GiftRecordPresenter;
import com.minolin.live.room.avroom.view.GiftRecordView;
import com.minolin.live.room.widget.dialog.giftrecorddialog.UserGiftRecordAdapter;

import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(GiftRecordPresenter.class)
public class RandomGiftRecordDetailActivity extends BaseMvpActivity<GiftRecordView, GiftRecordPresenter> implements GiftRecordView {
    private String recordId;
    /**
     * The page last requested, starting at 1; showGiftRecords reads it to choose between replacing
     * and appending.
     */
    private int page = 1;
    private SwipeRefreshLayout refreshLayout;
    private UserGiftRecordAdapter adapter;

    private void reloadFirstPage() {
        this.requestPage(1);
    }

    private void loadNextPage() {
        this.requestPage(this.page + 1);
    }

    private void requestPage(int requestPage) {
        // Stored before the request so the reply is handled as the page that was asked for.
        this.page = requestPage;
        if (recordId != null) {
            this.refreshLayout.setRefreshing(true);
            // Page size and page number are sent as strings. The 20 here must match the size
            // checks in showGiftRecords.
            getMvpPresenter().loadGiftRecords(recordId, String.valueOf(20), String.valueOf(requestPage));
        } else {
            this.toast("未获取到随机礼物id");
        }
    }

    @Override
    public void StopLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showGiftRecords(List giftRecords) {
        // Later pages are appended. A page shorter than 20 is the last one, so 13 items are
        // appended and load-more is switched off.
        if (this.page > 1) {
            if (ListUtils.isEmpty(giftRecords)) {
                this.adapter.loadMoreEnd(true);
            } else {
                if (giftRecords.size() < 20) {
                    this.adapter.loadMoreEnd(true);
                }

                this.adapter.addData(giftRecords);
                this.adapter.loadMoreComplete();
            }
        } else if (this.page == 1) {
            // Page 1 replaces the list, and load-more is enabled only when a full page of 20 came
            // back.
            this.adapter.setNewData(giftRecords);
            this.adapter.setEnableLoadMore(giftRecords.size() >= 20);
        }


    }

    /** Opens the draws of one lucky-gift record. */
    public static void start(Context context, String recordId) {
        // This extra key must match the one onCreate reads back.
        Intent intent = new Intent(context, RandomGiftRecordDetailActivity.class);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_random_gift_record_detail);
        this.refreshLayout = this.findViewById(R.id.refresh_layout);
        this.refreshLayout.setColorSchemeColors(new int[]{ContextCompat.getColor(this, R.color.color_ffec38bc), ContextCompat.getColor(this, R.color.color_ff7303C0)});
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new UserGiftRecordAdapter(R.layout.item_user_gift_record_list, new ArrayList(), 2);
        recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(() -> {
            this.reloadFirstPage();
        });

        this.adapter.setOnLoadMoreListener(() -> {
            this.loadNextPage();
        }, recyclerView);
        // Read before the first request, because requestPage shows a toast instead of loading when
        // the id is null.
        this.recordId=this.getIntent().getStringExtra("recordId");
        this.refreshLayout.setRefreshing(true);
        this.requestPage(1);
    }
}
