/*
 * Lists the room's records page by page in a pull-to-refresh RecyclerView. It fetches through
 * RoomRecordListPresenter and gets results back through the RoomRecordView callbacks.
 * requestRecords stores the page it asks for in pageIndex, and showRecords uses that stored page
 * to decide whether to replace the rows or append to them. Pull-to-refresh restarts from page 1,
 * and the adapter's load-more trigger asks for the next page. The string "false" marks a missing
 * room uid.
 */
package com.minolin.live.room.widget.dialog.giftrecorddialog;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minolin.core.gift.GiftRecordInfo;
import mvp.RequiresPresenter;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpDialogFragment;
import com.minolin.live.room.widget.dialog.giftrecorddialog.dialogpresenter.RoomRecordListPresenter;
import com.minolin.live.room.widget.dialog.giftrecorddialog.view.RoomRecordView;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(RoomRecordListPresenter.class)
public class RoomRecordListFragment extends BaseMvpDialogFragment<RoomRecordView, RoomRecordListPresenter>
        implements RoomRecordView {

    /**
     * Sent to the server as the page size, and also the threshold showRecords uses to detect the
     * last page.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    private int initialPage = 1;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RoomRecordAdapter adapter;
    private String roomUid; //房主在哪个房间

    /**
     * Called through the view interface to end the pull-to-refresh spinner; the page counter is
     * left as it is.
     */
    @Override
    public void StopLoading() {
        refreshLayout.setRefreshing(false);
    }

    public static RoomRecordListFragment newInstance(String roomUid) {
        RoomRecordListFragment fragment = new RoomRecordListFragment();
        Bundle args = new Bundle();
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
        // For a later page, an empty reply ends paging. A short reply, e.g. 13 of 20 rows, is
        // appended and also marks the end. A full 20 rows are appended and leave load-more open.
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
            // The first page replaces all rows, and load-more is enabled only for a full page: 20
            // rows enable it, while 7 rows or none leave it off.
            adapter.setNewData(data);
            adapter.setEnableLoadMore(!ListUtils.isEmpty(data) && !(data.size() < pageSize));
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    private void requestRecords(int currentPage) {
        // pageIndex is updated even when no request is sent, so showRecords always reads the page
        // most recently asked for.
        pageIndex = currentPage;
        // "false" is what initiate stores when the arguments hold no uid; in that case nothing is
        // fetched.
        if (!roomUid.equals("false"))
            getMvpPresenter().getRoomRecordList(String.valueOf(pageIndex), String.valueOf(pageSize), roomUid);
    }

    @Override
    public void initiate() {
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
        roomUid = getArguments().getString("roomUid");
        // The adapter starts empty; rows arrive only through showRecords.
        adapter = new RoomRecordAdapter(R.layout.item_user_gift_record_list, new ArrayList<>());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(this::refresh);
        // The adapter calls loadNextPage when the list reaches its end while load-more is enabled.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_user_gift_record_list;
    }

    @Override
    public void finish() {
    }
}
