/*
 * A base for paged list screens: initViews finds the refresh layout and the RecyclerView, runs the
 * subclass hooks, then installs the subclass's layout manager and adapter. A refresh resets
 * pageIndex to startPage and a load-more increments it, and both then call loadData, which
 * subclasses fill in. The outcome comes back through onLoadResult or onLoadFailed. Both compare
 * pageIndex with startPage to tell a first-page load from a later page: a first page replaces the
 * rows or shows an error or no-data state, while a later page appends its rows.
 */
package com.minolin.live.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.base.BaseView;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;

import java.util.Collection;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseMvpListFragment<T extends BaseQuickAdapter, V extends BaseView, P extends BasePresenter<V>>
        extends BaseMvpFragment<V, P> implements OnRefreshListener, OnLoadMoreListener {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    protected int startPage = 1;
    public int pageIndex = 1;
    public int pageSize = 20;
    public boolean showLoadingOnRefresh = true;
    /** False for a list that comes whole (set in setupRefresh): no load-more then. */
    protected boolean loadMoreEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public void initViews() {
        onPreInit();
        // onPreInit runs first, so a startPage it changes is the page the first load requests.
        pageIndex = startPage;
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.srl_base_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_base_list);
        setupViews();
        // onInitData runs before createAdapter, so it must not use adapter.
        onInitData();
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        // The adapter's own load-more is off, so paging is driven only by the refresh layout's
        // load-more callback.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        onViewsReady();
    }

    protected void onViewsReady() {
    }

    protected void onPreInit() {
    }

    protected abstract void setupViews();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    public void onInitData() {

    }

    protected abstract BaseQuickAdapter createAdapter();

    @Override
    public void initListeners() {
        // setupRefresh runs before the listeners are attached so that it can clear loadMoreEnabled
        // in time.
        setupRefresh();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            if (loadMoreEnabled) {
                refreshLayout.setOnLoadMoreListener(this);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = startPage;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // With startPage 1, two load-mores make pageIndex 3; a failed or empty page 3 brings it
        // back to 2, so the next load-more asks for page 3 again.
        pageIndex++;
        loadData();
    }

    /**
     * pageIndex is left as it is, so this requests the last page that was asked for again.
     */
    public void reloadCurrentPage() {
        if (showLoadingOnRefresh) {
            showLoading();
        }
        loadData();
    }


    @Override
    public void onReloadData() {
        super.onReloadData();
        pageIndex = startPage;
        if (showLoadingOnRefresh) {
            showLoading();
        }
        loadData();
    }

    public void loadData() {

    }

    public void onLoadFailed(Exception e) {
        removeStatusFragment();
        // A failure on the first page gets the whole-screen network error; a failure on a later
        // page undoes the increment and only shows a toast.
        if (pageIndex == startPage) {
            refreshLayout.finishRefresh(false);
            showNetworkError();
        } else {
            pageIndex--;
            refreshLayout.finishLoadMore(false);
            toast(e.getMessage());
        }
    }


    public void handleListResult(ServiceResult serviceResult, String errorMessage) {
        onLoadResult(serviceResult, errorMessage);
    }

    public void onLoadResult(ServiceResult serviceResult, String errorMessage) {
        removeStatusFragment();
        // Only a successful result with a non-empty list counts as data; a null, failed or empty
        // result takes the else branch.
        if ((serviceResult != null) && serviceResult.isSuccess() && !ListUtils.isEmpty((List) serviceResult.getData())) {
            if (pageIndex == startPage) {

                refreshLayout.finishRefresh();
                // setNewData replaces all rows, which is what a refresh back to startPage needs.
                adapter.setNewData((List) serviceResult.getData());
            } else {

                if (ListUtils.isEmpty((List) serviceResult.getData())) {
                    refreshLayout.finishLoadMore();
                } else {
                    adapter.addData((Collection) serviceResult.getData());
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            if (pageIndex == startPage) {
                refreshLayout.finishRefresh();
                showNoDataMessage(errorMessage);
            } else {
                // An empty or failed later page undoes onLoadMore's increment, so the next
                // load-more asks for the same page again.
                pageIndex--;
                refreshLayout.finishLoadMore();
            }
        }
    }

    protected abstract void setupRefresh();
}
