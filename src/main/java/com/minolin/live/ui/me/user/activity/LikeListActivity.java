/*
 * Shows the logged-in user's like records as a paged list with pull-to-refresh and load-more.
 * initViews wires the views and picks locked or unlocked mode from the cached user's VIP level,
 * and onCreate then loads page 1. loadData asks IUserCore for 15 records per page; its callback
 * updates the adapter, the page field, the empty layout and the "no more" footer. In locked mode
 * load-more is off, the bottom layout shows and only the first ten avatars open a profile. A
 * matching UserEvent for the current uid applies the lock rule again and reloads from page 1.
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
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.LikeInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.adapter.ItemDividerDecoration;
import com.minolin.live.ui.me.user.adapter.LikeAdapter;
import com.minolin.live.utils.UserNavigator;
import com.minolin.live.utils.JumpUtils;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeListActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private View emptyLayout;
    private RecyclerView recyclerView;
    private View bottomLayout;
    private ImageView toTopButton;
    private TextView noMoreText;
    /**
     * Last page that loaded successfully. It changes only in the success path of loadData, so a
     * failed load-more asks for the same next page again. Its start value of 1 is the page
     * onCreate requests.
     */
    private int page = 1;
    /**
     * The adapter's public locked flag is state shared by initViews, onLoadMore, onItemChildClick
     * and onRequestUserInfo.
     */
    private LikeAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, LikeListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initViews() {
        findViewById(R.id.arrow_back).setOnClickListener(this);
        findViewById(R.id.btn_like_rank).setOnClickListener(this);
        findViewById(R.id.btn_to_vip).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.like_list);
        bottomLayout = findViewById(R.id.ll_bottom);
        toTopButton = findViewById(R.id.btn_to_top);
        recyclerView.setLayoutManager(new LinearLayoutManager(LikeListActivity.this));
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));
        adapter = new LikeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list is already at its top, so
                // the to-top button is hidden there and shown after any scroll down.
                if (!recyclerView.canScrollVertically(-1)) {
                    toTopButton.setVisibility(View.GONE);
                } else {
                    if (toTopButton.getVisibility() != View.VISIBLE) {
                        toTopButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        toTopButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // Footer built in code, 50dp tall and centred, added after the last item. It starts
        // hidden, and loadData decides when to show it.
        noMoreText = new TextView(this);
        noMoreText.setHeight(DensityUtil.dp2px(50.0F));
        noMoreText.setText(getString(R.string.no_more_record));
        noMoreText.setTextColor(getResources().getColor(R.color.color_999999));
        noMoreText.setTextSize(14);
        noMoreText.setGravity(Gravity.CENTER);
        noMoreText.setVisibility(View.GONE);
        adapter.addFooterView(noMoreText);
        // When no cached user or VIP info exists yet, the else branch locks the list;
        // onRequestUserInfo can unlock it later.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // VIP level 3 and above sees the full list
        if (userInfo != null && userInfo.getVipInfo() != null && userInfo.getVipInfo().getVipLevel() >= 3) {
            bottomLayout.setVisibility(View.GONE);
            adapter.locked = false;
            adapter.setEnableLoadMore(true);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            adapter.locked = true;
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * Refresh always restarts at page 1, and loadData then replaces the adapter data instead of
     * appending.
     */
    private void onRefresh() {
        loadData(1);
    }

    private void onLoadMore() {
        // A locked list must not page, so a load-more that still fires turns paging off and ends
        // it with the end view hidden.
        if (adapter.locked) {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        } else {
            loadData(page + 1);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItemCount can include footer views such as noMoreText, so likeInfo is still
        // null-checked below.
        if (position < this.adapter.getItemCount()) {
            LikeInfo likeInfo = this.adapter.getItem(position);
            if (view.getId() == R.id.iv_avatar) {
                if (likeInfo != null) {
                    if (this.adapter.locked) {
                        // locked list only opens the first ten profiles
                        if (position <= 9) {
                            UserNavigator.openUserInfo(this, likeInfo.getLikeUid());
                        }
                    } else {
                        UserNavigator.openUserInfo(this, likeInfo.getLikeUid());
                    }
                }
            }
        }
    }

    /**
     * Fetches one page of 15. UI work is skipped when refreshLayout is null. A failed page 1
     * leaves the current list in place, while a failed later page calls loadMoreFail so the user
     * can retry.
     */
    private void loadData(int loadPage) {
        CoreManager.getCore(IUserCore.class).getUserLikeRecord(loadPage, 15, new RxNetClient.ResponseCallback<ServiceResult<List<LikeInfo>>>() {

            @Override
            public void onResponse(ServiceResult response) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    if (response != null) {
                        if (!response.isSuccess()) {
                            if (loadPage > 1) {
                                adapter.loadMoreFail();
                            }
                            return;
                        }
                        // page advances on every successful reply, including an empty one.
                        page = loadPage;
                        if (response.getData() != null && ((List) response.getData()).size() > 0) {
                            if (page == 1) {
                                emptyLayout.setVisibility(View.GONE);
                                adapter.setNewData((List) response.getData());
                                // A page 1 shorter than 15 is the last one. For example, 8 records
                                // turn load-more off, and the footer shows only when bottomLayout
                                // is gone, which means unlocked.
                                if (((List) response.getData()).size() < 15) {
                                    adapter.setEnableLoadMore(false);
                                    if (bottomLayout.getVisibility() == View.GONE) {
                                        noMoreText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    noMoreText.setVisibility(View.GONE);
                                }
                            } else {
                                // Later pages only append; a short later page does not end paging,
                                // so the next request that comes back empty ends it.
                                adapter.addData((Collection) response.getData());
                            }
                            adapter.loadMoreComplete();
                        } else {
                            // Empty page 1 clears the list and shows the empty layout. An empty
                            // later page ends load-more and shows the footer instead.
                            if (page == 1) {
                                adapter.setNewData(null);
                                emptyLayout.setVisibility(View.VISIBLE);
                                noMoreText.setVisibility(View.GONE);
                            } else {
                                adapter.loadMoreEnd(true);
                                noMoreText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                // Errors stop the refresh spinner and leave page unchanged, so the next load-more
                // requests the same page.
                error.printStackTrace();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    if (loadPage > 1) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_to_vip:
                JumpUtils.jumpByUrl(this, "user/vipHome?defaultIndex=3");
                break;
            case R.id.btn_like_rank:
                LikeRankActivity.start(this);
                break;
            case R.id.btn_to_top:
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        initViews();
        // page is still 1 here, so the first request is page 1.
        loadData(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread, since it changes views and adapter state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent event) {
        // Ignores events carrying another user's info by comparing the uid with IAuthCore's
        // current uid.
        if (event.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO && event.getUserInfo() != null && event.getUserInfo().getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            if (event.getUserInfo().getVipInfo() != null && event.getUserInfo().getVipInfo().getVipLevel() >= 3) {
                bottomLayout.setVisibility(View.GONE);
                adapter.locked = false;
                adapter.setEnableLoadMore(true);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                adapter.locked = true;
                adapter.setEnableLoadMore(false);
            }
            // Reloads from page 1 so the list and paging match the lock state just applied.
            loadData(1);
        }
    }
}
