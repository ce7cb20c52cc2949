/*
 * Shows a user's headwear items in a paged four-column grid and opens a full view of an item when
 * it is tapped. initView reads the uid, builds the grid and adapter, wires item clicks and
 * load-more, and requests the first page at once. loadPage then keeps pageIndex in step with each
 * page that succeeds. setRank stores a rank and pushes it into HeadwearAdapter, whose cells all
 * take their background from it.
 */
package com.minolin.live.ui.me.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.HeadwearInfo;
import com.minolin.core.user.bean.UserSpaceInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.activity.ShowHeadwearActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvipResourceMapper;

public class HeadwearFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Created in initView; setRank checks for null because it may be called earlier.
     */
    private HeadwearFragment.HeadwearAdapter adapter;
    private long userId;

    public static HeadwearFragment newInstance(long uid) {
        HeadwearFragment fragment = new HeadwearFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Last page successfully loaded, 1-based; only a successful response advances it.
     */
    private int pageIndex = 1;
    /**
     * Items per request; a first page shorter than this turns load-more off.
     */
    private int pageSize = 16;
    /**
     * Kept so that a rank set before initView is applied once the adapter exists.
     */
    private int rank = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_headwear;
    }

    @Override
    public void initView() {
        // Without arguments, userId stays 0 and the first request below is still sent with it.
        if (getArguments() != null) {
            userId = getArguments().getLong("uid");
        }
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new HeadwearAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= HeadwearFragment.this.adapter.getItemCount()) {
                    return;
                }
                HeadwearInfo headwearInfo = HeadwearFragment.this.adapter.getItem(position);
                if (headwearInfo != null) {
                    try {
                        // The encoded vgg URL is preferred. If it comes out empty, the plain
                        // picture URL is shown instead. Any exception during encoding or while
                        // starting the activity is only printed.
                        String image = UrlUtils.encodeUrl(headwearInfo.getVggUrl(), UrlUtils.DEFAULT_ENCODING);
                        if (TextUtils.isEmpty(image)) {
                            image = headwearInfo.getPicUrl();
                        }
                        ShowHeadwearActivity.start(context, image);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        loadPage(pageIndex);

        if (rank > 0) {
            setRank(rank);
        }
    }

    /**
     * Pushes the rank into the adapter and redraws every row so each cell's background follows it.
     * While the adapter is null, only the field is set.
     */
    public void setRank(int rank) {
        this.rank = rank;
        if (adapter != null) {
            adapter.rankIndex = rank;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindListeners() {

    }

    private void loadNextPage() {
        loadPage(pageIndex + 1);
    }

    /**
     * Requests one page of the user's space info and applies its headwear list to the grid. On
     * error it uses page, because pageIndex stays unchanged until a success.
     */
    private void loadPage(final int page) {
        IUserCore userCore = CoreDispatcher.getCore(IUserCore.class);
        userCore.getUserSpaceInfo(page, pageSize, userId, 2, 1, new RxNetClient.ResponseCallback<ServiceResult<UserSpaceInfo>>() {

            @Override
            public void onResponse(ServiceResult<UserSpaceInfo> response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }

                // The page now counts as loaded, so the next load-more asks for page + 1.
                pageIndex = page;
                if (response.getData() == null || response.getData().getHeadwearList() == null
                        || response.getData().getHeadwearList().size() <= 0) {
                    // An empty first page clears the grid and shows the empty view; an empty later
                    // page ends load-more.
                    if (pageIndex == 1) {
                        adapter.setNewData(null);
                        showEmpty();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                    return;
                }

                if (pageIndex == 1) {
                    hideLoading();
                    adapter.setNewData(response.getData().getHeadwearList());
                    // For example, a first page of 10 items with a page size of 16 means no more
                    // pages, so load-more is turned off.
                    if (response.getData().getHeadwearList().size() < pageSize) {
                        adapter.setEnableLoadMore(false);
                    }
                } else {
                    adapter.addData(response.getData().getHeadwearList());
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onError(Exception error) {
                // A failed first page only hides the loading state. A failed later page marks
                // load-more as failed, so the same page can be requested again.
                if (page == 1) {
                    hideLoading();
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    public void showEmpty() {
        super.showNoData(getView(), R.drawable.ic_empty_alpha_30, " ");
    }

    @Override
    public void onFirstVisible() {

    }

    /**
     * Grid adapter for headwear items; rankIndex picks the background of every cell through
     * SvipResourceMapper.
     */
    public static class HeadwearAdapter extends BaseQuickAdapter<HeadwearInfo, BaseViewHolder> {

        public HeadwearAdapter() {
            super(R.layout.item_headwear);
        }

        public int rankIndex = 0;

        @Override
        protected void convert(BaseViewHolder holder, HeadwearInfo item) {
            ImageView imageView = holder.getView(R.id.iv_headwear);
            // The background is set on every bind, so a changed rankIndex shows after
            // notifyDataSetChanged.
            holder.getView(R.id.bg).setBackgroundResource(SvipResourceMapper.getGridBackground(rankIndex));
            if (item != null) {
                // The picture is loaded at 200 by 200 only for a non-null item.
                ImageLoader.loadImageSized(item.getPicUrl(), imageView, 200, 200);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
