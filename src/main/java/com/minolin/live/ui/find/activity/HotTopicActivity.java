/*
 * Shows a paged list of hot topics and, on a tap, either opens that topic's details or, when
 * started with type 3, hands the tapped topic back to FindCoreClient listeners and closes. Every
 * request goes through requestHotTopics, which stores the page number in `page` before asking the
 * presenter. The presenter's answer arrives in showFriendList, which reads that same `page` to
 * decide whether to replace the list or append to it. loadingMore is set by onLoadMore and cleared
 * in showFriendList, stopLoading and setLoadingState, so a pull-down refresh is turned away while
 * a later page is still outstanding.
 */
package com.minolin.live.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.find.FindCoreClient;
import com.minolin.core.find.HotTopicInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.newfind.HotTopicPresenter;
import com.minolin.live.ui.newfind.adapter.HotTopicAdapter;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.ui.newfind.view.NewFindView;

import java.util.ArrayList;
import java.util.List;

import mvp.RequiresPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 热门话题
 */
@RequiresPresenter(HotTopicPresenter.class)
public class HotTopicActivity extends BaseMvpActivity<NewFindView, HotTopicPresenter> implements NewFindView {

    private AppToolBar toolBar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private HotTopicAdapter adapter;
    /**
     * Page of the most recent request; showFriendList reads it to tell a first page from a later
     * one, so it must be set before the presenter is called.
     */
    private int page = 1;
    /**
     * Taken from the "type" extra, 0 when absent; only the value 3 changes what a tap does.
     */
    private int sourceType;
    /** The last page whose results were shown; the next load-more asks for the one after it. */
    private int loadedPage = 1;
    /** True while a later page is being requested and its response has not arrived yet. */
    private boolean loadingMore;

    /** Opens the hot topics; type 3 makes the page a topic picker for the post being written. */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HotTopicActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void refreshData() {
        requestHotTopics(1);
    }

    private void initViews() {
        toolBar = findViewById(R.id.apptoolbar);
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.smart_refresh_layout);

        toolBar.setTitle("热门话题");
        toolBar.setOnLeftImgBtnClickListener(this::closePage);

        adapter = new HotTopicAdapter(R.layout.item_hottopic_layout, new ArrayList<>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnTopicClickListener(new HotTopicAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(int position, HotTopicInfo info, int type) {
                // Picker mode: the topic is broadcast as onTopicInfo to FindCoreClient listeners
                // and this page closes instead of opening details.
                if (sourceType == 3) {
                    CoreManager.notifyClients(FindCoreClient.class, "onTopicInfo", info);
                    finish();
                } else {
                    HotTopicDetailsActivity.start(HotTopicActivity.this, info);
                }
            }
        });
    }

    private void closePage() {
        finish();
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        if (loadingMore) {
            // a later page is still loading; its response must not be read as the first page
            stopRefresh();
            return;
        }
        requestHotTopics(1);
    }

    private void onLoadMore(RefreshLayout refreshlayout) {
        loadingMore = true;
        // With loadedPage 2 this asks for page 3; loadedPage only moves in showFriendList, so
        // until a page's results arrive, the next pull asks for the same page again.
        requestHotTopics(loadedPage + 1);
    }

    private void requestHotTopics(int tempPage) {
        // The shared page is overwritten here, so the response is read as belonging to whichever
        // request was made last.
        this.page = tempPage;
        getPresenter().getHotTopics(page);
    }

    private void initRefreshLayout() {
        // pulling down reloads the first page, pulling up requests the next one
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void showFriendList(List hotTopicInfos) {
        // Any response counts as loaded, even an empty one, so an empty page 3 makes the next
        // load-more ask for page 4.
        loadedPage = page;
        if (page > 1) {
            loadingMore = false;
        }
        // Later pages are appended to the rows already shown; an empty later page leaves the list
        // untouched.
        if (page > 1) {
            if (!ListUtils.isEmpty(hotTopicInfos)) {
                hotTopicInfos.size();
                adapter.addData(hotTopicInfos);
                adapter.notifyItemRangeChanged(0, hotTopicInfos.size());
            }
        } else if (page == 1) {
            // An empty first page hides the list and shows the tv_tips message; setNewData still
            // runs so the old rows are cleared.
            if (ListUtils.isEmpty(hotTopicInfos)) {
                findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
                findViewById(R.id.recyclerview).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_tips).setVisibility(View.GONE);
                findViewById(R.id.recyclerview).setVisibility(View.VISIBLE);
            }

            adapter.setNewData(hotTopicInfos);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    @Override
    public void stopRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void stopLoading() {
        loadingMore = false;
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_hottopic);

        sourceType = getIntent().getIntExtra("type", 0);

        initViews();
        initRefreshLayout();

        refreshData();
    }

    @Override
    public void setLoadingState(boolean noMoreData) {
        // Clears loadingMore so that a later pull-down refresh is accepted again, then ends the
        // refresh animation with the given flag.
        loadingMore = false;
        refreshLayout.finishRefresh(noMoreData);
    }
}
