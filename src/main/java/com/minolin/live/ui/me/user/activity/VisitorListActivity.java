/*
 * Shows the current user's profile visitors as a paged list with a sticky header decoration,
 * pull-to-refresh and load-more. onCreate inflates the layout, initViews wires the widgets, and
 * then the first page is requested through loadVisitors, which fetches pages of 15 from the user
 * core and merges each result into the adapter. The adapter's locked flag is the shared state for
 * access level. A VIP level of 3 or more unlocks paging and every avatar. Otherwise the bottom
 * layout is shown, load-more is disabled, and only the first ten rows open a profile. A user-info
 * event for the current uid recomputes this flag and reloads from page 1.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.VisitorInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.adapter.StickyHeaderDecoration;
import com.minolin.live.ui.me.user.adapter.VisitorAdapter;
import com.minolin.live.utils.JumpUtils;
import com.minolin.live.utils.UserNavigator;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class VisitorListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private VisitorAdapter adapter;
    private View emptyLayout;
    /**
     * Last page number applied from a successful response; it starts at 1 and changes only inside
     * onResponse, so a failed next-page request keeps it and the retry asks for the same page
     * again.
     */
    private int pageIndex = 1;
    private SwipeRefreshLayout refreshLayout;
    private TextView noMoreText;
    private ImageView toTopButton;
    private View bottomLayout;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context such as
     * the application.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VisitorListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initViews() {
        findViewById(R.id.arrow_back).setOnClickListener(this);
        findViewById(R.id.btn_to_vip).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.visitor_list);
        bottomLayout = findViewById(R.id.ll_bottom);
        toTopButton = findViewById(R.id.btn_to_top);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new StickyHeaderDecoration(this));
        adapter = new VisitorAdapter();
        recyclerView.setAdapter(adapter);
        // canScrollVertically(-1) is false only when the list cannot move further up, which hides
        // the back-to-top button; the visibility check avoids re-setting it on every scroll event.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(-1)) {
                    // 已经在顶部
                    toTopButton.setVisibility(View.GONE);
                } else {
                    if (toTopButton.getVisibility() != View.VISIBLE) {
                        toTopButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        toTopButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(() -> loadFirstPage());
        // Load-more calls go to loadNextPage, which refuses to page while locked.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // Footer saying there are no more records, hidden at first; loadVisitors shows it when a
        // later page comes back empty, or when page 1 is short and the bottom upgrade layout is
        // hidden.
        noMoreText = new TextView(this);
        noMoreText.setHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(50.0F));
        noMoreText.setText(getString(R.string.no_more_record));
        noMoreText.setTextColor(getResources().getColor(R.color.color_999999));
        noMoreText.setTextSize(14);
        noMoreText.setGravity(Gravity.CENTER);
        noMoreText.setVisibility(View.GONE);
        adapter.addFooterView(noMoreText);
        UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // Null user or VIP info counts as locked; for example, level 2 shows the bottom layout and
        // disables paging. onRequestUserInfo applies the same rule, so change both together.
        if (cacheLoginUserInfo != null && cacheLoginUserInfo.getVipInfo() != null && cacheLoginUserInfo.getVipInfo().getVipLevel() >= 3) {
            bottomLayout.setVisibility(View.GONE);
            adapter.locked = false;
            adapter.setEnableLoadMore(true);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            adapter.locked = true;
            adapter.setEnableLoadMore(false);
        }
    }

    private void loadFirstPage() {
        loadVisitors(1);
    }

    /**
     * If load-more still fires while locked, this switches it off and ends it with the load-more
     * view hidden, so nothing is requested.
     */
    private void loadNextPage() {
        if (!adapter.locked) {
            loadVisitors(pageIndex + 1);
        } else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item count includes the footer, so a position may still have no data item; the null
        // check on visitorInfo below covers that case.
        if (position >= this.adapter.getItemCount()) {
            return;
        }
        VisitorInfo visitorInfo = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (visitorInfo != null) {
                    if (this.adapter.locked) {
                        // Locked users can open only positions 0 to 9; for example, tapping the
                        // avatar at position 10 does nothing.
                        if (position <= 9) {
                            UserNavigator.openUserInfo(this, visitorInfo.getVisitorUid());
                        }
                    } else {
                        UserNavigator.openUserInfo(this, visitorInfo.getVisitorUid());
                    }
                }
                break;
        }
    }

    private void loadVisitors(int page) {
        // Page size 15 is also the short-page threshold used below; both must match.
        CoreManager.getCore(IUserCore.class).getUserVisitorRecord(page, 15, new RxNetClient.ResponseCallback<ServiceResult<List<VisitorInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // The spinner always stops, but only later pages report failure to the adapter; a
                // failed page 1 leaves the current list in place.
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                if (page > 1) adapter.loadMoreFail();
            }

            @Override
            public void onResponse(ServiceResult response) {
                // All response handling, including list updates, runs only while refreshLayout is
                // set.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    if (response != null && response.isSuccess()) {
                        // pageIndex is updated before the data is checked, so an empty page 3
                        // still leaves pageIndex at 3.
                        pageIndex = page;
                        if (response.getData() != null && ((List) response.getData()).size() > 0) {
                            if (pageIndex == 1) {
                                emptyLayout.setVisibility(View.GONE);
                                adapter.setNewData((List<VisitorInfo>) response.getData());
                                // A first page shorter than 15 means nothing follows; for example,
                                // 8 items turn load-more off, and the footer appears only for
                                // unlocked users, whose bottom layout is hidden.
                                if (((List) response.getData()).size() < 15) {
                                    adapter.setEnableLoadMore(false);
                                    if (bottomLayout.getVisibility() == View.GONE) {
                                        noMoreText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    noMoreText.setVisibility(View.GONE);
                                }
                            } else {
                                adapter.addData((Collection<? extends VisitorInfo>) response.getData());
                            }
                            // Resets the load-more state after a non-empty page so the next scroll
                            // to the end can trigger another request.
                            adapter.loadMoreComplete();
                        } else {
                            if (pageIndex == 1) {
                                // An empty first page clears the adapter and shows the empty
                                // layout in place of the footer.
                                adapter.setNewData(null);
                                emptyLayout.setVisibility(View.VISIBLE);
                                noMoreText.setVisibility(View.GONE);
                            } else {
                                // An empty later page ends load-more with its view hidden and
                                // shows the footer text instead.
                                adapter.loadMoreEnd(true);
                                noMoreText.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (page > 1) {
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_to_top:
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.btn_to_vip:
                // Opens the VIP page through an in-app route path.
                JumpUtils.jumpByUrl(this, "user/vipHome?defaultIndex=3");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors);
        initViews();
        // pageIndex is still 1 here, so this is the first-page load.
        loadVisitors(pageIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread and reacts only to the request-user-info event for the signed-in
     * uid. It reapplies the VIP level 3 rule used in initViews and then reloads page 1, so the
     * list and its lock state match the new level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO) {
            if (event.getUserInfo() != null && event.getUserInfo().getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                if (event.getUserInfo().getVipInfo() != null && event.getUserInfo().getVipInfo().getVipLevel() >= 3) {
                    bottomLayout.setVisibility(View.GONE);
                    adapter.locked = false;
                    adapter.setEnableLoadMore(true);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    adapter.locked = true;
                    adapter.setEnableLoadMore(false);
                }
                loadVisitors(1);
            }
        }
    }
}
