/*
 * Shows a paged list of room background records fetched through RoomSettingModel, with
 * pull-to-refresh and load-more. onCreate connects the swipe layout to refresh and the adapter's
 * load-more listener to loadMore, and both call loadRecords with a target page number. Only a
 * successful response writes that number into the page field, so a failed load-more leaves it
 * unchanged. Each page holds 20 records. A first page either replaces the adapter data or, when
 * empty, hides the list and shows a no-data status, while later pages append records or end
 * load-more.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.room.bean.RoomBgRecord;
import com.minolin.core.room.model.RoomSettingModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.ImageLoader;

import java.util.Collection;
import java.util.List;

public class RoomBgUploadRecordActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RoomBgRecordAdapter adapter;
    /**
     * Last page that loaded successfully; it starts at 1 so onCreate requests the first page, and
     * loadMore asks for the one after it.
     */
    private int page = 1;


    /**
     * Page 1 goes through the setNewData branch, so a refresh discards every appended page.
     */
    private void refresh() {
        loadRecords(1);
    }

    private void loadMore() {
        loadRecords(page + 1);
    }

    /**
     * The parameter hides the page field; the field changes only on success, e.g. page is 2,
     * loadMore asks for 3, the call fails, page stays 2 and the next load-more asks for 3 again.
     */
    private void loadRecords(final int page) {
        // Requests 20 records per page; the same 20 is the threshold below which a first page
        // turns load-more off.
        RoomSettingModel.getInstance().getPayBgRecord(page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<RoomBgRecord>>>() {
            @Override
            public void onError(Exception e) {
                // Stops the spinner for both pull and load-more requests, since either can be
                // running.
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                // Only load-more requests (page above 1) show the retry footer; a failed first
                // page leaves the list as it was.
                if (page > 1)
                    adapter.loadMoreFail();
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<List<RoomBgRecord>> result) {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                if (result != null && result.isSuccess()) {
                    RoomBgUploadRecordActivity.this.page = page;
                    if (result.getData() != null && result.getData().size() > 0) {
                        if (RoomBgUploadRecordActivity.this.page == 1) {
                            removeStatusFragment();
                            adapter.setNewData(result.getData());
                            // Fewer than 20 records means there is no next page, e.g. 7 records
                            // switch load-more off at once.
                            if (result.getData().size() < 20)
                                adapter.setEnableLoadMore(false);
                        } else {
                            adapter.addData((Collection<RoomBgRecord>) result.getData());
                        }
                        adapter.loadMoreComplete();
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page hides the list and shows the no-data text; an empty
                        // later page ends load-more with its end view hidden.
                        if (RoomBgUploadRecordActivity.this.page == 1) {
                            recyclerView.setVisibility(View.GONE);
                            showNoData();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    }
                } else if (page > 1) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomBgUploadRecordActivity.class);
        context.startActivity(intent);
    }

    public void showNoData() {
        super.showNoDataStatus(getString(R.string.search_no_data));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_bg_record);
        initTitleBar(getString(R.string.record));
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomBgRecordAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        //加载初始页数据
        loadRecords(page);
    }

    /**
     * Binds one record per row: background image, coloured status label, and creation, update and
     * expiry times.
     */
    public static class RoomBgRecordAdapter extends BaseQuickAdapter<RoomBgRecord, BaseViewHolder> {

        public RoomBgRecordAdapter() {
            super(R.layout.item_room_bg_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomBgRecord item) {
            ImageView ivRoomBg = helper.getView(R.id.iv_room_bg);
            TextView tvStatus = helper.getView(R.id.tv_status);
            TextView tvUploadTime = helper.getView(R.id.tv_uploadtime);
            TextView tvStartTime = helper.getView(R.id.tv_starttime);
            TextView tvEndTime = helper.getView(R.id.tv_endtime);

            ImageLoader.loadCenterCropBitmap(BasicConfig.INSTANCE.getAppContext(),item.getBgUrl(), ivRoomBg, R.drawable.shape_ffdcdcdc_r_10);
            tvUploadTime.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
            // The start column shows the update time and the end column the expiry time; statuses
            // 0 and 2 overwrite both with a dash below.
            tvStartTime.setText(DateUtils.formatDate(item.getUpdateTime(), "yyyy/MM/dd HH:mm:ss"));
            tvEndTime.setText(DateUtils.formatDate(item.getExpireTime(), "yyyy/MM/dd HH:mm:ss"));
            // Rows are recycled, so the times are reset above on every bind, but a status outside
            // 0 to 3 keeps the label text and colour of whichever record the row showed before.
            switch (item.getStatus()) {
                case 0:
                    tvStatus.setTextColor(Color.parseColor("#44C7FF"));
                    tvStatus.setText(mContext.getString(R.string.pending_review));
                    tvStartTime.setText("-");
                    tvEndTime.setText("-");
                    break;
                case 1:
                    tvStatus.setTextColor(Color.parseColor("#19C872"));
                    tvStatus.setText(mContext.getString(R.string.passed));
                    break;
                case 2:
                    tvStatus.setTextColor(Color.parseColor("#FF6A6A"));
                    tvStatus.setText(mContext.getString(R.string.passed_failed));
                    tvStartTime.setText("-");
                    tvEndTime.setText("-");
                    break;
                case 3:
                    tvStatus.setTextColor(Color.parseColor("#999AA7"));
                    tvStatus.setText(mContext.getString(R.string.expired));
                    break;
            }
        }
    }
}
