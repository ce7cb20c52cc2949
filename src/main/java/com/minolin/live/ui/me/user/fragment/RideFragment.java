/*
 * Shows a user's ride items in a four-column grid, paged twelve at a time from
 * IUserCore.getUserSpaceInfo. initView reads the uid argument, builds the grid and RideAdapter,
 * and requests page 1. Scrolling to the end asks for the next page through loadNextPage. The page
 * field changes only on a successful response, so it holds the last page a successful response
 * came for, starting at 1. Tapping a ride opens ShowEffectActivity with its animation, and
 * setBackgroundIndex passes a grid background choice to the adapter whether it is called before or
 * after the view is built.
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
import com.minolin.core.user.bean.RideInfo;
import com.minolin.core.user.bean.UserSpaceInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.activity.ShowEffectActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvipResourceMapper;

public class RideFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RideAdapter adapter;
    /**
     * The last page a successful response came for; loadNextPage asks for one more than this.
     */
    private int page = 1;
    private int pageSize = 12;
    private long uid;
    /**
     * Kept on the fragment so that a value set before initView creates the adapter is not lost.
     */
    private int backgroundIndex = 0;

    /**
     * The uid goes under the key "uid", which initView reads back; without arguments uid stays 0.
     */
    public static RideFragment newInstance(long userId) {
        RideFragment fragment = new RideFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadNextPage() {
        loadPage(page + 1);
    }

    /**
     * On a request error the list keeps whatever it showed before.
     */
    private void loadPage(int page) {
        // The page parameter shadows the field, and the field is overwritten only once a response
        // succeeds, so a failed request for page 3 leaves it at 2 and the next scroll asks for
        // page 3 again.
        CoreManager.getCore(IUserCore.class).getUserSpaceInfo(page, pageSize, uid, 3, 1, new RxNetClient.ResponseCallback<ServiceResult<UserSpaceInfo>>() {
            @Override
            public void onResponse(ServiceResult<UserSpaceInfo> result) {
                if (result != null && result.isSuccess()) {
                    // This is set before the list is checked, so a successful but empty page still
                    // counts as loaded.
                    RideFragment.this.page = page;
                    if (result.getData() != null && result.getData().getGiftCarList() != null && result.getData().getGiftCarList().size() > 0) {
                        if (RideFragment.this.page == 1) {
                            hideStatus();
                            adapter.setNewData(result.getData().getGiftCarList());
                            // A first page shorter than pageSize, such as 7 items against 12,
                            // means nothing more is coming, so load-more is switched off.
                            if (result.getData().getGiftCarList().size() < pageSize) {
                                adapter.setEnableLoadMore(false);
                            }
                        } else {
                            adapter.addData(result.getData().getGiftCarList());
                        }
                        adapter.loadMoreComplete();
                    } else if (RideFragment.this.page == 1) {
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
        // Pull-to-refresh is off, so the list grows only through load-more.
        refreshLayout.setEnableRefresh(false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new RideAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on positions past the adapter's count are ignored, and a null item from
                // getItem is skipped as well.
                if (position >= RideFragment.this.adapter.getItemCount()) {
                    return;
                }
                RideInfo rideInfo = RideFragment.this.adapter.getItem(position);
                if (rideInfo != null) {
                    try {
                        // The effect source is chosen in order: the encoded mp4 URL if there is
                        // one, else the encoded VGG URL, else the plain picture URL. For example,
                        // an item with no mp4 but with a VGG URL sends that VGG URL with showMp4
                        // false and the VGG flag true. Any exception is caught and only logged.
                        boolean showMp4 = !TextUtils.isEmpty(rideInfo.getMp4Url());
                        String vggUrl = UrlUtils.encodeUrl(rideInfo.getVggUrl(), UrlUtils.DEFAULT_ENCODING);
                        String pic = TextUtils.isEmpty(vggUrl) ? rideInfo.getPicUrl() : vggUrl;
                        String mp4Url = showMp4 ? UrlUtils.encodeUrl(rideInfo.getMp4Url(), UrlUtils.DEFAULT_ENCODING) : pic;
                        ShowEffectActivity.start(context, mp4Url, showMp4, !TextUtils.isEmpty(vggUrl), true, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        loadPage(page);

        // 应用已设置的背景索引
        if (backgroundIndex > 0) {
            setBackgroundIndex(backgroundIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ride;
    }

    @Override
    public void onFindViews() {

    }

    /**
     * 设置背景索引
     *
     * @param index 背景索引
     */
    public void setBackgroundIndex(int index) {
        this.backgroundIndex = index;
        if (adapter != null) {
            // The adapter keeps its own copy, and notifyDataSetChanged rebinds every cell with the
            // new background.
            adapter.backgroundIndex = index;
            adapter.notifyDataSetChanged();
        }
    }

    public void showEmptyView() {
        super.showNoData(getView(), R.drawable.ic_empty_alpha_30, " ");
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static class RideAdapter extends BaseQuickAdapter<RideInfo, BaseViewHolder> {
        private int backgroundIndex = 0;

        public RideAdapter() {
            super(R.layout.item_ride);
        }

        @Override
        protected void convert(BaseViewHolder helper, RideInfo item) {
            ImageView imageView = helper.getView(R.id.iv_ride);
            View bgView = helper.getView(R.id.bg);

            // 使用SvipResourceMapper按背景索引获取背景图
            bgView.setBackgroundResource(SvipResourceMapper.getGridBackground(backgroundIndex));

            if (item != null) {
                ImageLoader.loadImageSized(item.getPicUrl(), imageView, 200, 200);
            }
        }
    }
}
