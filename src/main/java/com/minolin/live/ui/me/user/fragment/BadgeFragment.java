/*
 * Shows one user's medals as a four-column grid. The medals are fetched twelve per page through
 * IUserCore.getUserSpaceInfo, and pull-to-refresh is turned off, so load-more is the only way to
 * page. initView reads the uid argument, builds the grid and its listeners, then loads page 1.
 * Each load-more asks for the page after the last one that succeeded. Tapping a medal opens one
 * shared MedalDetailDialog for that uid and medal id. A level set before the views exist is kept,
 * applied at the end of initView, and chooses the background drawn behind every cell.
 */
package com.minolin.live.ui.me.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.MedalInfo;
import com.minolin.core.user.bean.UserSpaceInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.dialog.MedalDetailDialog;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvipResourceMapper;

public class BadgeFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BadgeAdapter adapter;
    private MedalDetailDialog medalDialog;

    /**
     * Number of the last page that loaded successfully. It only moves forward in onResponse, so a
     * failed request is asked for again with the same number.
     */
    private int page = 1;
    /**
     * Items asked for per request, and also the full-page threshold: a first page of, say, 7 items
     * is short of 12, so load-more is switched off.
     */
    private int pageSize = 12;
    /**
     * Read from the "uid" argument in initView; it stays 0 when the fragment was built without
     * arguments.
     */
    private long uid;

    /** 段位等级，由 setLevel() 注入 */
    private int level = 0;

    private void loadNextPage() {
        loadPage(page + 1);
    }

    /**
     * Puts the uid in the arguments bundle so it survives re-creation; initView reads it back.
     */
    public static BadgeFragment newInstance(long uid) {
        BadgeFragment f = new BadgeFragment();
        Bundle b = new Bundle();
        b.putLong("uid", uid);
        f.setArguments(b);
        return f;
    }

    /**
     * Page 1 replaces the list and later pages are appended. An empty page 1 shows the empty view.
     * An empty later page ends load-more. An error or a refused page fails load-more, so it is asked
     * for again.
     */
    private void loadPage(int newPage) {
        // Sends the requested page number, the page size and the uid; the medal list of the result
        // fills the grid.
        CoreDispatcher.getCore(IUserCore.class)
                .getUserSpaceInfo(newPage, pageSize, uid, 4, 1, new RxNetClient.ResponseCallback<ServiceResult<UserSpaceInfo>>() {
                    @Override
                    public void onResponse(ServiceResult result) {
                        if (result != null && result.isSuccess()) {
                            // Committed only after a successful result: with page at 2, a success
                            // for page 3 makes the next load-more request page 4.
                            page = newPage;
                            if (result.getData() != null && ((UserSpaceInfo) result.getData()).getMedalList() != null
                                    && ((UserSpaceInfo) result.getData()).getMedalList().size() > 0) {
                                if (page == 1) {
                                    hideStatus();
                                    adapter.setNewData(((UserSpaceInfo) result.getData()).getMedalList());
                                    if (((UserSpaceInfo) result.getData()).getMedalList().size() < pageSize) {
                                        adapter.setEnableLoadMore(false);
                                    }
                                } else {
                                    adapter.addData(((UserSpaceInfo) result.getData()).getMedalList());
                                }
                                adapter.loadMoreComplete();
                            } else if (page == 1) {
                                // A successful page 1 with no medals clears any earlier cells
                                // before the empty view is shown.
                                adapter.setNewData(null);
                                showEmpty();
                            } else {
                                // The true argument of loadMoreEnd hides the end footer instead of
                                // leaving a "no more" row.
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            uid = getArguments().getLong("uid");
        }
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off, so the list only grows through the adapter's load-more.
        refreshLayout.setEnableRefresh(false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new BadgeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips a tap whose position no longer maps to an item after the data changed.
                if (position < BadgeFragment.this.adapter.getItemCount()) {
                    MedalInfo medal = BadgeFragment.this.adapter.getItem(position);
                    if (medal != null) {
                        // The dialog is built on the first tap and reused; later taps only swap
                        // its medal parameters.
                        if (medalDialog == null) {
                            medalDialog = new MedalDetailDialog(context, getChildFragmentManager(), getLifecycle());
                        }
                        medalDialog.setMedalParams(uid, medal.getMedalId(), false);
                        medalDialog.show();
                    }
                }
            }
        });
        // The adapter calls this when the grid is scrolled near its end.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        loadPage(page);
        // Re-applies a level set before initView, when the adapter did not yet exist.
        if (level > 0) {
            setLevel(level);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_badge;
    }

    @Override
    public void setListener() {
        // no-op
    }

    @Override
    public void loadData() {
        // no-op
    }

    /**
     * 设置段位等级并刷新列表背景
     */
    public void setLevel(int level) {
        this.level = level;
        // Before initView the adapter is null, so only the field is stored and initView applies it
        // later.
        if (adapter != null) {
            adapter.level = level;
            // Rebinds every cell so convert draws the background for the new level.
            adapter.notifyDataSetChanged();
        }
    }

    public void showEmpty() {
        // Shows the shared no-data view with an empty-image drawable and a single-space label.
        super.showNoData(getView(), R.drawable.ic_empty_alpha_30, " ");
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that may still be showing so it does not outlive the fragment.
        if (medalDialog != null) {
            medalDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Binds MedalInfo rows into item_badge cells. Its public level field is written by the
     * fragment's setLevel and read on each bind.
     */
    public static class BadgeAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {

        public int level = 0;

        public BadgeAdapter() {
            super(R.layout.item_badge);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalInfo item) {
            ImageView ivMedal = helper.getView(R.id.iv_medal);
            // 背景框：根据 level 切换
            helper.getView(R.id.bg).setBackgroundResource(
                    SvipResourceMapper.getGridBackground(level));

            // A null item keeps the level background but loads no picture; otherwise the medal
            // picture is loaded at 200 by 200.
            if (item != null) {
                ImageLoader.loadImageSized(item.getPicUrl(), ivMedal, 200, 200);
            }
        }
    }
}
