/*
 * Shows the user's blacklist in a paged list with pull-to-refresh and load-more, and removes an
 * entry after the user confirms in a dialog. Requests go through MainMessagePresenter, which
 * reports back through the MainMessageView callbacks here. The page field is advanced before a
 * load-more request and stepped back on failure. A refresh resets it to 1 and turns load-more back
 * on, and a successful removal triggers such a refresh.
 */
package com.minolin.live.ui.message.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.msg.BlackListInfo;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.message.MainMessagePresenter;
import com.minolin.live.presenter.message.MainMessageView;
import com.minolin.live.ui.message.adapter.FriendBlackAdapter;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;

import mvp.RequiresPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@RequiresPresenter(MainMessagePresenter.class)
public class FriendBlackFragment extends BaseMvpFragment<MainMessageView, MainMessagePresenter> implements MainMessageView, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Both views are assigned by FriendBlackFragment_ViewBinding.
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private FriendBlackAdapter adapter;

    private int pageSize = 20;
    /**
     * Page of the request in flight or last loaded; it starts at 1 and never goes below 1.
     */
    private int page = 1;

    private void loadBlacklist() {
        getPresenter().getBlacklist(page, pageSize);
    }

    /**
     * A null info or list leaves the rows as they are, but both indicators are still finished.
     * Page 1 replaces the rows and later pages append them. The last page disables load-more until
     * the next refresh turns it on again.
     */
    private void handleBlacklist(BlackListInfo info) {
        if (info != null && info.getList() != null) {
            if (page == 1) {
                adapter.setNewData(info.getList());
            } else {
                adapter.addData(info.getList());
            }
            if (info.isIsLastPage()) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    public static Fragment newInstance() {
        return new FriendBlackFragment();
    }

    private void removeBlacklist(long uid) {
        // The uid is sent as a string.
        getPresenter().removeBlacklist("" + uid);
    }

    @Override
    public void onFindViews() {
        adapter = new FriendBlackAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view appears whenever the adapter has no rows.
        adapter.setEmptyView(createAltEmptyView(recyclerView, DefaultEmptyEnum.EMPTY_BLACK_LIST));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_black_list;
    }

    // 加载下一页
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances page before the request, and onGetBlacklistFailed steps it back. For example, a
        // failed load from page 2 asks for 3, then returns page to 2.
        page++;
        loadBlacklist();
    }

    @Override
    public void onSetListener() {
        adapter.setOnItemChildClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    // 从第一页重新加载
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mSmartRefreshLayout.setEnableLoadMore(true);
        loadBlacklist();
    }

    @Override
    public void onLazyLoad() {
        // The first load uses the page field, which is 1 at that point.
        loadBlacklist();
    }

    @Override
    public void onGetBlacklist(BlackListInfo info) {
        handleBlacklist(info);
    }

    @Override
    public void onGetBlacklistFailed(String error) {
        if (page > 1) {
            page--;
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        toast(error);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores clicks while there are no rows to read.
        if (this.adapter == null || ListUtils.isEmpty(this.adapter.getData())) {
            return;
        }
        final BlackListInfo.ListBean item = this.adapter.getData().get(position);
        // The dialog is one shared instance, so a click while it is already showing is ignored.
        if (!OKCancelDialog.getInstance().getShown()) {
            OKCancelDialog.getInstance()
                    .setTitle(getString(R.string.del_blacklist))
                    .setConfirmText(getString(R.string.confirm))
                    .setListener(new OKCancelDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            removeBlacklist(item.getBlacklistUid());
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show(getFragmentManager(), null);
        }
    }

    @Override
    public void onRemoveBlacklist() {
        // Reloads from page 1, so the removed user disappears and load-more is enabled again.
        onRefresh(mSmartRefreshLayout);
    }

    @Override
    public void onRemoveBlacklistFailed(String error) {
        toast(error);
    }
}
