/*
 * Shows one category of the current user's medals as a two-column grid, with pull-to-refresh,
 * paged load-more and a detail dialog on tap. The category comes from the "tab" argument that
 * newInstance stores and initiate reads; tab 3 selects TitleAdapter and any other value selects
 * BadgeAdapter. initiate must run before any request, because the loadMedals callbacks use the
 * refresh layout and adapter that it creates. Pages of 20 are requested from MedalModel, and only
 * a successful response moves the page field, so load-more always continues after the last page
 * that arrived.
 */
package com.minolin.live.ui.me.user.fragment;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.MedalModel;
import com.minolin.core.user.bean.MedalInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.dialog.MedalDetailDialog;
import com.minolin.live.utils.ImageLoadUtils;

import java.util.List;

/**
 * 勋章
 */
public class BadgeListFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Medal category sent to the server and used to choose the adapter; it stays 1 when the
     * fragment has no arguments.
     */
    private int tab = 1;
    /**
     * Last page that loaded successfully; only onResponse writes it, so after a failed load-more
     * the next attempt asks for the same page number again.
     */
    private int page = 1;
    /**
     * Created on the first item tap and reused for later taps; dismissed in onDestroy.
     */
    private MedalDetailDialog medalDetailDialog;

    //加载首页数据
    private void loadFirstPage() {
        // Pull-to-refresh entry: page 1 makes onResponse replace the whole list instead of
        // appending.
        loadMedals(1);
    }

    //加载下页
    private void loadNextPage() {
        // Load-more entry: for example, after pages 1 and 2 have arrived, page is 2 and this
        // requests page 3.
        loadMedals(page + 1);
    }

    /**
     * 创建一个fragment实例
     *
     * @return 返回一个fragment
     */
    public static BadgeListFragment newInstance(int tab) {
        BadgeListFragment fragment = new BadgeListFragment();
        Bundle bundle = new Bundle();
        // The tab travels in the arguments Bundle, which Android restores when it recreates the
        // fragment, and initiate reads it back from there.
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    //获取需要获取的勋章数据
    private void loadMedals(int page) {
        // The lambda's page parameter shadows the field; the callbacks test the requested page,
        // not the stored one, to tell a first load from a load-more.
        MedalModel.getInstance().getMedalList(CoreManager.getCore(IAuthCore.class).getCurrentUid(), tab, page, 20, new RxNetClient.ResponseCallback<ServiceResult<List<MedalInfo>>>() {
            @Override
            public void onError(Exception error) {
                error.printStackTrace();
                // The spinner is stopped on failure too; a failed first page keeps the current
                // list, and a failed later page puts the adapter into its load-more-failed state.
                swipeRefreshLayout.setRefreshing(false);
                if (page > 1 && adapter != null) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(ServiceResult<List<MedalInfo>> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response != null && response.isSuccess() && adapter != null) {
                    // The requested page is stored only after a successful response with an
                    // adapter present.
                    BadgeListFragment.this.page = page;
                    if (response.getData() != null && response.getData().size() > 0) {
                        if (BadgeListFragment.this.page == 1) {
                            hideStatus();
                            adapter.setNewData(response.getData());
                            // A first page with fewer than 20 items means there is nothing more to
                            // fetch, so load-more is switched off; for example, 7 medals arrive in
                            // a single page.
                            if (response.getData().size() < 20) {
                                adapter.setEnableLoadMore(false);
                            }
                        } else {
                            adapter.addData(response.getData());
                        }
                        // Clears the adapter's loading state so the next scroll to the end can
                        // trigger loadNextPage again.
                        adapter.loadMoreComplete();
                    } else {
                        if (BadgeListFragment.this.page == 1) {
                            // An empty first page clears the grid and shows the no-data hint; an
                            // empty later page ends load-more for this list.
                            adapter.setNewData(null);
                            showNoData();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_badge_list;
    }

    @Override
    public void initiate() {
        if (getArguments() != null) {
            tab = getArguments().getInt("tab");
        }
        //加载数据,设置下拉刷新问题
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        //注册下拉刷新的接口
        swipeRefreshLayout.setOnRefreshListener(this::loadFirstPage);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Only the row layout differs between the two adapters; both bind MedalInfo in the same
        // way.
        if (tab == 3) {
            adapter = new TitleAdapter();
        } else {
            adapter = new BadgeAdapter();
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the position against the adapter's item count before any item is read.
                if (position < BadgeListFragment.this.adapter.getItemCount()) {
                    // medalId starts at 0 and is read from whichever adapter type is installed; if
                    // the lookup throws, the exception is only printed.
                    long medalId = 0;
                    try {
                        if (BadgeListFragment.this.adapter instanceof BadgeAdapter) {
                            medalId = ((BadgeAdapter) BadgeListFragment.this.adapter).getItem(position).getMedalId();
                        } else if (BadgeListFragment.this.adapter instanceof TitleAdapter) {
                            medalId = ((TitleAdapter) BadgeListFragment.this.adapter).getItem(position).getMedalId();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (medalDetailDialog == null) {
                        medalDetailDialog = new MedalDetailDialog(mContext, getChildFragmentManager(), getLifecycle());
                    }
                    // The shared dialog gets new parameters on every tap; the last argument is
                    // true only for the title category (tab 3).
                    medalDetailDialog.setMedalParams(CoreManager.getCore(IAuthCore.class).getCurrentUid(), medalId, tab == 3);
                    medalDetailDialog.show();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.getItemCount();
            }
        });
        // The library calls loadNextPage when the grid scrolls near its end.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        // The first load always requests page 1, so it fills the list from the start.
        loadMedals(1);
    }

    /**
     * 获取不到数据时显示空数据提示
     */
    public void showNoData() {
        super.showNoData(getString(R.string.search_no_data));
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy(){
        // Both dialogs are dismissed before super.onDestroy so that neither stays on screen after
        // the fragment is gone.
        getDialogManager().dismissDialog();
        if(medalDetailDialog != null){
            medalDetailDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Binds the picture and name of each medal; when getIsPurse is 0 the picture is grayed with a
     * zero-saturation color filter.
     */
    public static class BadgeAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {

        public BadgeAdapter() {
            super(R.layout.item_badge_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MedalInfo medalInfo) {
            ImageView iv_pic = baseViewHolder.getView(R.id.iv_pic);
            TextView tv_name = baseViewHolder.getView(R.id.tv_name);
            ImageLoadUtils.loadImage(BasicConfig.INSTANCE.getAppContext(), medalInfo.getPicUrl(), iv_pic);
            tv_name.setText(medalInfo.getMedalName() + "");
            if(medalInfo.getIsPurse() == 0){
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0.0f);
                ColorMatrixColorFilter colorMatrix = new ColorMatrixColorFilter(cm);
                iv_pic.setColorFilter(colorMatrix);
            }else{
                // Rows are recycled, so the filter must be cleared explicitly, or a gray filter
                // left by an earlier item would stay on this one.
                iv_pic.setColorFilter(null);
            }
        }
    }

    /**
     * Same binding as BadgeAdapter, but it inflates the item_title_list row layout.
     */
    public static class TitleAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {

        public TitleAdapter() {
            super(R.layout.item_title_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MedalInfo medalInfo) {
            ImageView iv_pic = baseViewHolder.getView(R.id.iv_pic);
            TextView tv_name = baseViewHolder.getView(R.id.tv_name);
            ImageLoadUtils.loadImage(BasicConfig.INSTANCE.getAppContext(), medalInfo.getPicUrl(), iv_pic);
            tv_name.setText(medalInfo.getMedalName() + "");
            if(medalInfo.getIsPurse() == 0){
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0.0f);
                ColorMatrixColorFilter colorMatrix = new ColorMatrixColorFilter(cm);
                iv_pic.setColorFilter(colorMatrix);
            }else{
                // Cleared for the same recycling reason as in BadgeAdapter.
                iv_pic.setColorFilter(null);
            }
        }
    }
}
