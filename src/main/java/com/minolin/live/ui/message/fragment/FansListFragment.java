/*
 * Requests fan pages from AttentionCore and renders them when the matching AttentionEvent arrives
 * on the main thread through EventBus. Because request and result are decoupled, paging state is
 * updated from the event rather than the call. The first page loads lazily and on pull-to-refresh,
 * and further pages load when the list is scrolled to its end. Row buttons call IPraiseCore's
 * praise or cancelPraise depending on isFans.
 */
package com.minolin.live.ui.message.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.user.AttentionCore;
import com.minolin.core.user.bean.FansInfo;
import com.minolin.core.user.bean.FansListInfo;
import com.minolin.core.user.event.AttentionEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.message.adapter.FansViewAdapter;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyView;
import com.minolin.live.utils.UserNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The current user's fans, a page at a time through AttentionCore.getFansList (of the list type given
 * to newInstance); a row opens the fan's profile, its button follows the fan back or unfollows.
 */
public class FansListFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout swipeRefresh;
    private FansViewAdapter adapter;
    /**
     * The list type from the arguments; it is sent with every request and filters the incoming
     * page events.
     */
    private int type;
    /**
     * The last page number that arrived, taken from the event rather than the request.
     */
    private int page = 1;
    /** True until a first page has arrived. */
    public boolean firstLoad = true;

    public static FansListFragment newInstance(int type) {
        FansListFragment fragment = new FansListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_relationship_list;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FansViewAdapter(null);
        adapter.setEmptyView(new DefaultEmptyView.EmptyViewBuilder(DefaultEmptyEnum.EMPTY_DATA).build(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new FansViewAdapter.FansActionListener() {
            @Override
            public void onAttentionClick(FansInfo data) {
                if (data.isFans()) {
                    CoreManager.getCore(IPraiseCore.class).cancelPraise(data.getUid(), true);
                } else {
                    CoreManager.getCore(IPraiseCore.class).praise(data.getUid(), "");
                }
            }

            @Override
            public void onContainerClick(int position, FansInfo data) {
                UserNavigator.openUserInfo(mContext, data.getUid());
            }
        });
        // Load more asks for the page after the last one received, so after page 3 arrives it
        // requests page 4.
        adapter.setOnLoadMoreListener(() -> requestFans(page + 1), recyclerView);
        swipeRefresh.setOnRefreshListener(this::loadFirstPage);
    }

    @Override
    protected void onLazyLoad() {
        loadFirstPage();
    }

    public void loadFirstPage() {
        requestFans(1);
    }

    private void requestFans(int pageNum) {
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        CoreManager.getCore(AttentionCore.class).getFansList(uid, pageNum, PAGE_SIZE, type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionEvent(AttentionEvent event) {
        // Page events of another list type are ignored, so fragments of different types can share
        // the bus; nothing runs before initView has created the adapter.
        if (adapter == null || (event.getEvent() == AttentionEvent.EVENT_GET_FANSLIST && event.getPageType() != type)) {
            return;
        }
        if (event.getEvent() == AttentionEvent.EVENT_GET_FANSLIST) {
            firstLoad = false;
            page = event.getPage();
            swipeRefresh.setRefreshing(false);
            FansListInfo info = event.getFansListInfo();
            List<FansInfo> fans = info == null ? null : info.getFansList();
            // Page 1 replaces the data, and a null list clears it and shows the empty view; later
            // pages are appended only when they are non-empty.
            if (page == 1) {
                adapter.setNewData(fans);
            } else if (!ListUtils.isEmpty(fans)) {
                adapter.addData(fans);
            }
            // A short or empty page ends paging: with PAGE_SIZE 20, a page of 12 fans calls
            // loadMoreEnd, while a full page of 20 leaves load-more enabled.
            if (ListUtils.isEmpty(fans) || fans.size() < PAGE_SIZE) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
        } else if (event.getEvent() == AttentionEvent.EVENT_GET_FANSLIST_FAIL) {
            swipeRefresh.setRefreshing(false);
            // A failure stops both the refresh and load-more indicators and leaves page unchanged,
            // so the next load-more asks for the same page again.
            adapter.loadMoreFail();
            toast(event.getMessage());
        }
    }
}
