/*
 * Shows one tab's rooms as a paged two-column grid with pull-to-refresh and load-more. Refresh and
 * the first lazy load ask for page 1, while load-more asks for the page after the last one
 * requested. loadVideoRooms records that page number and passes the request to the presenter. The
 * presenter answers through onTagVideoRoomSucceed or onTagVideoRoomFailed, which use the recorded
 * page to replace, append or roll back, and then stop both spinners. Tapping a cell opens the live
 * room of that cell's uid.
 */
package com.minolin.live.ui.home.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.home.HomeRoom;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.home.HomeMorePresenter;
import com.minolin.live.presenter.home.HomeVideoMoreView;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.home.adpater.LiveMoreRecyclerAdapter;
import com.minolin.live.ui.widget.EmptyWidget;

import mvp.RequiresPresenter;

import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@RequiresPresenter(HomeMorePresenter.class)
public class HomeVideoMoreFragment extends BaseMvpFragment<HomeVideoMoreView, HomeMorePresenter> implements HomeVideoMoreView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.content_empty_ll)
    LinearLayout mContentEmptyLl;

    private GridLayoutManager layoutManager;
    private LiveMoreRecyclerAdapter adapter;

    /**
     * Tab whose rooms are listed, read from the "tabId" argument in initiate; it stays -1 until
     * then or when the argument is absent.
     */
    private int tabId = -1;
    private int pageSize = 20;
    /**
     * This is the page most recently requested, stepped back when a later page fails. It is set before each request so the success
     * callback can tell a first page, which replaces the list, from a later page, which is
     * appended.
     */
    private int page = 1;



    /**
     * Item spacing in pixels, written by the SpacingItemDecoration constructor from 15dp and 10dp,
     * so both stay zero until the decoration is built in initiate.
     */
    private int edgeSpace = 0;
    private int gapSpace = 0;


    @Override
    public void onFindViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_video_more;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        page = 1;
        loadVideoRooms(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // If this page fails, onTagVideoRoomFailed steps page back, so the next load-more asks for
        // the same page again.
        loadVideoRooms(page + 1);
    }

    @Override
    public void onReloadData() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadVideoRooms(page);
    }

    @Override
    public void initiate() {
      tabId = getArguments().getInt("tabId", -1);

        layoutManager = new GridLayoutManager(context, 2);
        adapter = new LiveMoreRecyclerAdapter(context, null);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration());

        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        adapter.setOnRoomClickListener(this::onRoomClick);

    }

    private void loadVideoRooms(int page) {
        this.page = page;
        // The result returns through onTagVideoRoomSucceed or onTagVideoRoomFailed, which read the
        // page just stored.
        getPresenter().getTagVideoRoom(tabId, page);
    }

    private void onRoomClick(int type, View view, int position, EmptyWidget emptyWidget) {
        // Only position is read; it selects the room whose uid is opened.
        HomeRoom item = adapter.getItem(position);
        LiveRoomActivity.openRoom(getActivity(), item.getUid());
    }


    @Override
    public void onMenuListSucceed(List menuInfoList) {
    }

    @Override
    public void onMenuListFailed(String error) {
    }

    @Override
    public void onTagVideoRoomSucceed(List<com.minolin.core.home.HomeRoom> roomList) {
        // An empty or null first page clears the grid and shows the empty view. Any other result
        // hides it: page 1 replaces the data, and later pages are appended only when they hold
        // rooms.
        if (ListUtils.isEmpty(roomList) && page == 1) {
            adapter.setData(roomList);
            mContentEmptyLl.setVisibility(View.VISIBLE);
        } else {
            mContentEmptyLl.setVisibility(View.GONE);
            if (page == 1) {
                adapter.setData(roomList);
            } else {
                if (ListUtils.isNotEmpty(roomList)) {
                    adapter.addData(roomList);
                }
            }
        }
        // Both spinners are finished because this single callback answers both refresh and
        // load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

    }

    @Override
    public void onTagVideoRoomFailed(String error) {
        // Example: page 3 fails, page becomes 2, and the next load-more requests 3 again; a failed
        // page 1 leaves page at 1.
        if (page > 1) {
            page--;
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }




    /**
     * Gives the grid's two columns an outer margin of edgeSpace and a smaller inner gap derived
     * from gapSpace.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private SpacingItemDecoration() {

            edgeSpace = ScreenUtils.dip2px(context, 15);
            gapSpace = ScreenUtils.dip2px(context, 10);

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            if (adapter.getData().get(position) != null) { //只处理显示正常的item的边距值
                // Even positions form the left column of the two-span grid. Example: with
                // edgeSpace 45 and gapSpace 30, a right-column item gets left 10 and right 45, and
                // every handled item gets bottom (30/5)*3 = 18.
                if (position % 2 == 0) {
                    outRect.left = edgeSpace;
                    outRect.right = gapSpace;
                } else {
                    outRect.left = gapSpace / 3;
                    outRect.right = edgeSpace;
                }
                outRect.bottom = (gapSpace / 5) * 3;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    }
}
