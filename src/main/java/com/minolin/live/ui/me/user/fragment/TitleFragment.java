/*
 * Shows a user's titles as a three-column grid of medal images, paged twelve at a time from
 * IUserCore.getUserSpaceInfo. It requests page 1 in initView and the next page on load-more, and
 * it updates the page field only on success. Tapping a title opens one MedalDetailDialog, which is
 * created on first use, reused for later taps and dismissed in onDestroy.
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
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.dialog.MedalDetailDialog;
import com.minolin.live.utils.ImageLoader;

public class TitleFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TitleAdapter adapter;
    private int page = 1;
    private int pageSize = 12;
    private long uid;
    /**
     * Created on the first tap and shared by every later tap.
     */
    private MedalDetailDialog medalDialog;

    public static TitleFragment newInstance(long userId) {
        TitleFragment fragment = new TitleFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadNextPage() {
        loadPage(page + 1);
    }

    private void loadPage(int page) {
        // Only a successful response moves the page field, so after a failed page 2 the next
        // load-more asks for page 2 again.
        CoreManager.getCore(IUserCore.class).getUserSpaceInfo(page, pageSize, uid, 5, 1, new RxNetClient.ResponseCallback<ServiceResult<UserSpaceInfo>>() {
            @Override
            public void onResponse(ServiceResult<UserSpaceInfo> result) {
                if (result != null && result.isSuccess()) {
                    TitleFragment.this.page = page;
                    // Titles come from getTitleList of the UserSpaceInfo result.
                    if (result.getData() != null && result.getData().getTitleList() != null && result.getData().getTitleList().size() > 0) {
                        if (TitleFragment.this.page == 1) {
                            hideStatus();
                            adapter.setNewData(result.getData().getTitleList());
                            // Fewer than 12 titles on page 1 means there are no more pages, so
                            // load-more is turned off.
                            if (result.getData().getTitleList().size() < pageSize) {
                                adapter.setEnableLoadMore(false);
                            }
                        } else {
                            adapter.addData(result.getData().getTitleList());
                        }
                        adapter.loadMoreComplete();
                    } else if (TitleFragment.this.page == 1) {
                        adapter.setNewData(null);
                        showEmptyView();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else if (page > 1) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Exception e) {
                if (page > 1) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            uid = getArguments().getLong("uid");
        }
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new TitleAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Taps past the adapter's count, or on a null item, do nothing.
                if (position >= TitleFragment.this.adapter.getItemCount()) {
                    return;
                }
                MedalInfo medalInfo = TitleFragment.this.adapter.getItem(position);
                if (medalInfo != null) {
                    if (medalDialog == null) {
                        medalDialog = new MedalDetailDialog(context, getChildFragmentManager(), getLifecycle());
                    }
                    // The dialog gets new parameters before each show, so the reused instance
                    // still shows the medal that was tapped.
                    medalDialog.setMedalParams(uid, medalInfo.getMedalId(), true);
                    medalDialog.show();
                }
            }
        });
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        loadPage(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_badge;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {
    }

    public void showEmptyView() {
        super.showNoData(getView(), R.drawable.ic_empty_alpha_30, " ");
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog does not stay open after the fragment is destroyed.
        if (medalDialog!=null) {
            medalDialog.dismiss();
        }
        super.onDestroy();
    }

    public static class TitleAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {
        public TitleAdapter() {
            super(R.layout.item_userinfo_title);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalInfo item) {
            ImageView imageView = helper.getView(R.id.iv_title);
            // Each title image is loaded at 200 by 46 and stretched with FIT_XY to fill its cell,
            // without keeping its aspect ratio.
            ImageLoader.loadImageSized(item.getPicUrl(), imageView, 200, 46);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
