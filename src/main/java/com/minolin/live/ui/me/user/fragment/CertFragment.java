/*
 * Shows one user's certificates as a three-column grid of rounded images. They are fetched twelve
 * per page through IUserCore.getUserSpaceInfo and read from the result's certificate list.
 * initView reads the uid argument, builds the grid, then loads page 1. Load-more asks for the page
 * after the last successful one, and tapping a cell opens a shared MedalDetailDialog for that uid
 * and id. The fragment reuses the fragment_badge layout, and a level set before the views exist is
 * kept and passed to the adapter at the end of initView.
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

public class CertFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CertAdapter adapter;
    private MedalDetailDialog medalDialog;

    /**
     * Last successfully loaded page. It changes only on success, so a failed load-more repeats the
     * same page number.
     */
    private int page = 1;
    /**
     * Page size and also the full-page test: a first page of 12 or more leaves load-more on, while
     * one of 5 turns it off.
     */
    private int pageSize = 12;
    private long uid;

    /** 段位等级，由 setLevel() 注入 */
    private int level = 0;

    private void loadNextPage() {
        loadPage(page + 1);
    }

    /**
     * Stores the uid under "uid" in the arguments, where initView reads it back; without arguments
     * uid stays 0.
     */
    public static CertFragment newInstance(long uid) {
        CertFragment f = new CertFragment();
        Bundle b = new Bundle();
        b.putLong("uid", uid);
        f.setArguments(b);
        return f;
    }

    /**
     * Page 1 replaces the grid and later pages append. An empty page 1 shows the empty view, and
     * an empty later page ends load-more. A result that is null or not successful leaves the page,
     * the list and the footer as they were.
     */
    private void loadPage(int newPage) {
        CoreDispatcher.getCore(IUserCore.class)
                .getUserSpaceInfo(newPage, pageSize, uid, 6, 1, new RxNetClient.ResponseCallback<ServiceResult<UserSpaceInfo>>() {
                    @Override
                    public void onResponse(ServiceResult result) {
                        if (result != null && result.isSuccess()) {
                            // Advances only on success, so after page 2 a success for page 3 makes
                            // the next request page 4.
                            page = newPage;
                            if (result.getData() != null && ((UserSpaceInfo) result.getData()).getCertList() != null
                                    && ((UserSpaceInfo) result.getData()).getCertList().size() > 0) {
                                if (page == 1) {
                                    hideStatus();
                                    adapter.setNewData(((UserSpaceInfo) result.getData()).getCertList());
                                    if (((UserSpaceInfo) result.getData()).getCertList().size() < pageSize) {
                                        adapter.setEnableLoadMore(false);
                                    }
                                } else {
                                    adapter.addData(((UserSpaceInfo) result.getData()).getCertList());
                                }
                                adapter.loadMoreComplete();
                            } else if (page == 1) {
                                adapter.setNewData(null);
                                showEmpty();
                            } else {
                                // The true argument of loadMoreEnd hides the end footer instead of
                                // showing a "no more" row.
                                adapter.loadMoreEnd(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        // Shows the load-more failure footer so the user can tap to retry.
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
        // Refresh is off, so the grid changes only through the first load and load-more.
        refreshLayout.setEnableRefresh(false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CertAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips a tap whose position no longer matches an item.
                if (position < CertFragment.this.adapter.getItemCount()) {
                    MedalInfo medal = CertFragment.this.adapter.getItem(position);
                    if (medal != null) {
                        // Created on the first tap and reused; each tap only resets the uid and id
                        // it shows.
                        if (medalDialog == null) {
                            medalDialog = new MedalDetailDialog(context, getChildFragmentManager(), getLifecycle());
                        }
                        medalDialog.setMedalParams(uid, medal.getMedalId(), false);
                        medalDialog.show();
                    }
                }
            }
        });
        // Called by the adapter when the grid nears its end; it requests page + 1.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        loadPage(page);
        // Applies a level stored by setLevel before the adapter existed.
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
     * 设置段位等级并刷新列表
     */
    public void setLevel(int level) {
        this.level = level;
        // Before initView there is no adapter, so the value waits in the field.
        if (adapter != null) {
            adapter.level = level;
            adapter.notifyDataSetChanged();
        }
    }

    public void showEmpty() {
        super.showNoData(getView(), R.drawable.ic_empty_alpha_30, " ");
    }

    @Override
    public void onDestroy() {
        // Closes a dialog still showing when the fragment goes away.
        if (medalDialog != null) {
            medalDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Binds MedalInfo entries into item_cert cells. The fragment sets level, but the bind reads
     * only the picture URL.
     */
    public static class CertAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {

        public int level = 0;

        public CertAdapter() {
            super(R.layout.item_cert);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalInfo item) {
            ImageView ivCert = helper.getView(R.id.iv_cert);

            if (item != null) {
                // Loads the picture at 200 by 300 with corners rounded by the dp_8 dimension; a
                // null item leaves the cell empty.
                ImageLoader.loadCornerImageSized(ivCert, item.getPicUrl(), R.dimen.dp_8, false, 200, 300);
            }
        }
    }
}
