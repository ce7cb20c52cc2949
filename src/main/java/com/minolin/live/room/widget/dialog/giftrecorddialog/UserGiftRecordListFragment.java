/*
 * Lists gift records for a room in one of two modes chosen by the "type" argument. Type 0 calls
 * the presenter's received-gift request and type 1 its sent-gift request. Pages of 20 go out
 * through UserGiftRecordPresenter and come back through showRecords, which replaces the rows for
 * page 1 and appends them for later pages. StopLoading ends the spinner and rewinds the page
 * counter when a load-more did not deliver. onFindViews must run before any request, because
 * requestRecords turns on the refresh spinner.
 */
package com.minolin.live.room.widget.dialog.giftrecorddialog;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.minolin.core.gift.GiftRecordInfo;
import mvp.RequiresPresenter;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpDialogFragment;
import com.minolin.live.room.avroom.activity.RandomGiftRecordDetailActivity;
import com.minolin.live.room.widget.dialog.giftrecorddialog.dialogpresenter.UserGiftRecordPresenter;
import com.minolin.live.room.widget.dialog.giftrecorddialog.view.UserGiftRecordView;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(UserGiftRecordPresenter.class)
public class UserGiftRecordListFragment extends BaseMvpDialogFragment<UserGiftRecordView, UserGiftRecordPresenter>
        implements UserGiftRecordView {

    private int pageSize = 20;
    private int pageIndex = 1;
    private int initialPage = 1;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private UserGiftRecordAdapter adapter;
    /**
     * Read in onFindViews and again in initiate; the adapter is also given this value when it is
     * built.
     */
    private int recordType;
    private String roomUid; //房主在哪个房间

    public static UserGiftRecordListFragment newInstance(int type, String roomUid) {
        UserGiftRecordListFragment fragment = new UserGiftRecordListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("roomUid", roomUid);
        fragment.setArguments(args);
        return fragment;
    }

    private void refresh() {
        requestRecords(initialPage);
    }

    private void loadNextPage() {
        requestRecords(pageIndex + 1);
    }

    @Override
    public void showRecords(List<GiftRecordInfo> data) {
        // For a page after the first, an empty reply ends paging. Fewer than 20 rows are added and
        // close paging, while 20 rows are added and leave load-more ready for another page.
        if (pageIndex > initialPage) {
            if (ListUtils.isEmpty(data)) {
                adapter.loadMoreEnd(true);
            } else {
                if (data.size() < pageSize)
                    adapter.loadMoreEnd(true);
                adapter.addData(data);
                adapter.loadMoreComplete();
            }
        } else if (pageIndex == initialPage) {
            // Page 1 replaces the rows, and load-more stays off unless the page is full, so 19
            // rows appear without a load-more footer.
            adapter.setNewData(data);
            adapter.setEnableLoadMore(!ListUtils.isEmpty(data) && !(data.size() < pageSize));
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only type 1 lists open details, and only for rows with gift type 9; the record id is
        // passed on as a string.
        if (recordType == 1 && ((GiftRecordInfo) adapter.getData().get(position)).getGiftType() == 9) {
            // 这里说明对应的是幸运礼物，跳转到详情页面
            RandomGiftRecordDetailActivity.start(context, String.valueOf(((GiftRecordInfo) adapter.getData().get(position)).getRecordId()));
        }
    }

    private void requestRecords(int currentPage) {
        // Set before sending, so StopLoading and showRecords both see the page now in flight.
        pageIndex = currentPage;
        if (recordType == 0) {
            //收礼
            if (roomUid.equals("false"))
                LogUtil.d("\u623f\u95f4\u6536\u793c\u8bb0\u5f55", "\u623f\u4e3bid\u83b7\u53d6\u5f02\u5e38\uff01");
            else {
                // The spinner is shown for both refresh and load-more; StopLoading turns it off.
                refreshLayout.setRefreshing(true);
                getMvpPresenter().getRoomRecvGiftRecord(pageIndex, pageSize, roomUid);
            }
        } else if (recordType == 1) {
            //送礼
            if (roomUid.equals("false"))
                LogUtil.d("\u623f\u95f4\u8d60\u793c\u8bb0\u5f55", "\u623f\u4e3bid\u83b7\u53d6\u5f02\u5e38\uff01");
            else {
                refreshLayout.setRefreshing(true);
                getMvpPresenter().getRoomSendGiftRecord(pageIndex, pageSize, roomUid);
            }
        }
    }

    @Override
    public void initiate() {
        // Passing recordType as the default keeps the value read in onFindViews if the argument is
        // absent.
        recordType = getArguments().getInt("type", recordType);
        // The string "false" marks a missing uid and blocks every request in requestRecords.
        roomUid = getArguments().getString("roomUid", "false");
        requestRecords(initialPage);
    }

    @Override
    public void onFindViews() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_ffec38bc),
                ContextCompat.getColor(context, R.color.color_ff7303C0));
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recordType = getArguments().getInt("type", recordType);
        // The adapter receives the type here, so recordType must be read before the adapter is
        // built.
        adapter = new UserGiftRecordAdapter(R.layout.item_user_gift_record_list, new ArrayList<>(), recordType);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(this::refresh);
        // The adapter calls loadNextPage when the list is scrolled to its end while load-more is
        // enabled.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        // Row taps go to onItemClick, which acts only for type 1 lists.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_user_gift_record_list;
    }

    @Override
    public void finish() {
    }

    @Override
    public void StopLoading() {
        refreshLayout.setRefreshing(false);
        // If load-more is still pending when loading stops, that page was never shown. pageIndex
        // goes back, e.g. from 3 to 2, and loadMoreFail lets the next loadNextPage ask for page 3
        // again.
        if (pageIndex > initialPage && adapter.isLoading()) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }
}
