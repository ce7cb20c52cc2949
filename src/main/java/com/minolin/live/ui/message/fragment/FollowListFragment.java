/*
 * Shows one list of the current user's follows, either all of them or only starred ones depending
 * on the type argument, in a RecyclerView with pull-to-refresh and load-more. Requests go to the
 * attention core, and results come back as AttentionEvent posts on the main thread. Each handler
 * drops events whose like type differs from this fragment's type, so the two sibling pages of this
 * class do not take each other's results. Praise events either remove a row locally or reload from
 * the first page. In select mode, a row click toggles a selected flag instead of opening a
 * profile.
 */
package com.minolin.live.ui.message.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.core.user.AttentionCore;
import com.minolin.core.user.bean.FansInfo;
import com.minolin.core.user.event.AttentionEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.message.adapter.AttentionListAdapter;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;
import com.minolin.live.utils.FocusMsgSwitchUtil;
import com.minolin.live.utils.UserNavigator;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Holds the last page taken from an event. It changes when a result for a page arrives, not
     * when the request is sent or fails.
     */
    private int page = 1;
    /**
     * A first page shorter than this turns load-more off.
     */
    private final int pageSize = 15;
    /**
     * Sent as the list type with every request and compared with each event's like type.
     */
    private int type;  // 0 全部 2星标
    private AttentionListAdapter adapter;

    private boolean showCheck;//是否显示复选框

    /**
     * Sets page to 1 before requesting, so a load-more after a failed refresh asks for page 2.
     */
    private void refreshList() {
        page = 1;
        requestAttentionList(page);
    }

    /**
     * Leaves page unchanged; it advances only when onGetAttentionList takes the reply, so a failed
     * load-more asks for the same number again. For example, with page 3 loaded, load-more
     * requests 4; if that fails, the next load-more requests 4 again.
     */
    private void loadNextPage() {
        requestAttentionList(page + 1);
    }

    public static FollowListFragment newInstance(boolean showCheck, int type) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCheck", showCheck);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The parameter shadows the field. The result does not come back from this call; it arrives
     * later as an AttentionEvent.
     */
    private void requestAttentionList(int page) {
        long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        CoreManager.getCore(AttentionCore.class).getAttentionList(currentUid, page, pageSize, type);
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no rows; data comes in through setNewData and addData in
        // onGetAttentionList.
        adapter = new AttentionListAdapter(null, false);
        recyclerView.setAdapter(adapter);

        // In select mode red dots are hidden and the share bar is shown; otherwise the layout's
        // own visibility stays.
        if (showCheck) {
            adapter.setShowRedDot(false);
            adapter.setSelectMode(true);
            rootView.findViewById(R.id.cl_share).setVisibility(View.VISIBLE);
        }
    }

    public View.OnClickListener getRetryListener() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_relationship_list;
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            showCheck = args.getBoolean("showCheck");
            type = args.getInt("type");
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Restarts from page 1 whenever the base class triggers the lazy load.
        page = 1;
        requestAttentionList(1);
    }

    @Override
    public void onSetListener() {
        swipeRefresh.setOnRefreshListener(this::refreshList);
        adapter.setListener(new AttentionListAdapter.AttentionActionListener() {
            @Override
            public void onContainerClick(int pos, FansInfo fansInfo) {
                // In select mode a click flips the row's selected flag and redraws only that row,
                // without opening the profile.
                if (showCheck) {
                    fansInfo.setSelected(!fansInfo.isSelected());
                    adapter.notifyItemChanged(pos);
                    return;
                }
                UserNavigator.openUserInfo(mContext, fansInfo.getUid());
            }

            @Override
            public void onFindClick(FansInfo fansInfo) {
                if (fansInfo.getUserInRoom() != null) {
                    // The switch is queried for the listed user's uid, while the room is opened
                    // with the uid from the in-room info.
                    long uid = fansInfo.getUserInRoom().getUid();
                    FocusMsgSwitchUtil.queryFocusMsgSwitch(fansInfo.getUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
                        @Override
                        public void onError(Exception e) {
                            SingleToast.showLong("" + e.getMessage());
                        }

                        @Override
                        public void onResponse(SafeJsonObject response) {
                            if (null != response) {
                                if (response.readInt("code") == 200) {
                                    final SafeJsonObject data = response.getObjectOrNull("data");
                                    if (data != null) {
                                        int disableFollowRoom = data.readInt("disableFollowRoom");
                                        // A disableFollowRoom value of 0 lets the room open, and
                                        // any other value shows a toast instead; a non-200 code or
                                        // missing data does nothing.
                                        if (disableFollowRoom == 0) {
                                            LiveRoomActivity.openRoom(mContext, uid);
                                        } else {
                                            SingleToast.showLong(getString(R.string.unable_follow_room));
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onSendClick(FansInfo fansInfo) {
            }
        });
        // Load-more calls loadNextPage, which asks for page + 1.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        // Shows the loading state and asks for the current page, which is 1 unless a reply has
        // already arrived.
        showLoading();
        requestAttentionList(page);
    }

    public void loadData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceledPraise(PraiseEvent event) {
        switch (event.getEvent()) {
            case PraiseEvent.EVENT_CANCELED_PRAISE:
                // The star page (type 2) drops a user on any cancelled praise, but the full page
                // (type 0) does so only when the cancelled like type is 1.
                if (type == 2 ||
                        (type == 0 && event.getLikeType() == 1)) {
                    if (adapter != null) {
                        List<FansInfo> data = adapter.getData();
                        if (!ListUtils.isEmpty(data)) {
                            // Removes only the first row with a matching uid and returns, so the
                            // break below is reached only when no row matches.
                            for (int i = 0; i < data.size(); i++) {
                                FansInfo fansInfo = data.get(i);
                                if (fansInfo.getUid() == event.getUid()) {
                                    // 删除了
                                    data.remove(i);
                                    adapter.notifyItemRemoved(i);
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAttentionList(AttentionEvent event) {
        switch (event.getEvent()) {
            case AttentionEvent.EVENT_GET_ATTENTION_LIST:
                // Both sibling pages receive each event; this check keeps one page from showing
                // the other's list.
                if (type != event.getLikeType()) {
                    return;
                }
                // page takes the event's page number even when that page comes back empty.
                page = event.getPage();
                if (!ListUtils.isEmpty(event.getAttentionInfoList())) {
                    // A later page is appended and ends the load-more spinner; only page 1
                    // replaces the data and stops the refresh indicator.
                    if (page != 1) {
                        adapter.loadMoreComplete();
                        adapter.addData(event.getAttentionInfoList());
                        return;
                    }
                    registerWithParent();
                    swipeRefresh.setRefreshing(false);
                    adapter.setNewData(event.getAttentionInfoList());
                    // 不足一页,关闭上拉加载
                    if (event.getAttentionInfoList().size() < pageSize) {
                        adapter.setEnableLoadMore(false);
                    }
                } else {
                    // An empty first page shows the empty-follow state; an empty later page marks
                    // the end for load-more.
                    if (page == 1) {
                        swipeRefresh.setRefreshing(false);
                        DefaultEmptyEnum empty = DefaultEmptyEnum.EMPTY_FOLLOW;
                        showLoadingStatus(empty.getResId(), empty.getTitle());
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAttentionListFail(AttentionEvent event) {
        switch (event.getEvent()) {
            case AttentionEvent.EVENT_GET_ATTENTION_LIST_FAIL:
                if (type != event.getLikeType()) {
                    return;
                }
                // A failed first page shows the network error state, while a failed later page
                // lets load-more retry and shows a toast with the message. The page field is not
                // touched, so the retry asks for the same page.
                int failedPage = event.getPage();
                if (failedPage == 1) {
                    swipeRefresh.setRefreshing(false);
                    showNetworkError();
                } else {
                    adapter.loadMoreFail();
                    toast(event.getMessage());
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            // pauseAnimation is a public adapter field; the full redraw lets every row pick up the
            // new value.
            adapter.pauseAnimation = hidden;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Animations are paused here and turned back on in onResume.
            adapter.pauseAnimation = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent event) {
        switch (event.getEvent()) {
            case PraiseEvent.EVENT_PRAISE:
                // 强制刷新全部列表
                if (adapter != null) {
                    // Any new praise reloads from page 1 on both pages, whatever its like type;
                    // the adapter check skips this before initView has run.
                    page = 1;
                    requestAttentionList(page);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getStateHelper().reset();
        // Redraws only when animations were paused, so a resume without an earlier pause costs no
        // redraw.
        if (adapter != null && adapter.pauseAnimation) {
            adapter.pauseAnimation = false;
            adapter.notifyDataSetChanged();
        }
    }
}
