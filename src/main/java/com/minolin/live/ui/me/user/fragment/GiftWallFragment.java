/*
 * Shows a user's gift wall: a top-three row of avatars from the support list and a paged
 * four-column grid of gift entries, both fetched once the fragment first becomes visible.
 * newInstance stores the uid in the arguments and onFirstVisible reads it, wires the adapter and
 * click handlers and starts both requests. loadPage then keeps pageIndex in step with each page
 * that succeeds. setRank may be called before or after setup; it keeps the value in rank so
 * onFirstVisible can reapply it to the adapter and the top-three background. Tags on the avatar
 * views carry the uid that each avatar click opens.
 */
package com.minolin.live.ui.me.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.GiftWallInfo;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.core.user.bean.UserSpaceInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.adapter.GiftWallAdapter;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;

import java.util.List;

public class GiftWallFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bg_giftwall_top3)
    View bgGiftwallTop3;
    @BindView(R.id.iv_giftwall_top_1)
    ImageView ivGiftwallTop1;
    @BindView(R.id.iv_giftwall_top_2)
    ImageView ivGiftwallTop2;
    @BindView(R.id.iv_giftwall_top_3)
    ImageView ivGiftwallTop3;
    @BindView(R.id.rv_gift_wall)
    RecyclerView rvGiftWall;

    /**
     * Created in onFirstVisible, so it stays null until then; setRank checks for this.
     */
    private GiftWallAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Last page successfully loaded, 1-based; only the success path of loadPage moves it forward.
     */
    private int pageIndex = 1;
    /**
     * Items per request; a first page shorter than this turns load-more off.
     */
    private int pageSize = 12;
    /**
     * Kept so that a rank set before onFirstVisible can be reapplied once the adapter exists.
     */
    private int rank = 0;
    private long userId;

    /**
     * The uid travels in the arguments bundle, so onFirstVisible can read it back, including after
     * the system re-creates the fragment.
     */
    public static GiftWallFragment newInstance(long uid) {
        Bundle args = new Bundle();
        args.putLong("KEY_USER_ID", uid);
        GiftWallFragment fragment = new GiftWallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_wall;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onFirstVisible() {
        // Without arguments, or with a uid of 0, nothing is wired, so the grid and avatars stay
        // empty and do not respond to clicks.
        if (getArguments() == null) {
            return;
        }
        userId = getArguments().getLong("KEY_USER_ID");
        if (userId == 0) {
            return;
        }
        refreshLayout.setEnableRefresh(false);

        adapter = new GiftWallAdapter();
        rvGiftWall.setAdapter(adapter);
        gridLayoutManager = new GridLayoutManager(context, 4);
        rvGiftWall.setLayoutManager(gridLayoutManager);
        // Load-more calls loadNextPage, which asks for pageIndex + 1.
        adapter.setOnLoadMoreListener(this::loadNextPage, rvGiftWall);
        adapter.setOnItemChildClickListener(this::onTitleClick);
        IUserCore userCore = CoreDispatcher.getCore(IUserCore.class);
        userCore.getSupportList(userId, new RxNetClient.ResponseCallback<ServiceResult<List<SimpleUserInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<List<SimpleUserInfo>> response) {
                // Each slot is filled only if the list is long enough. For example, a list of two
                // fills the first two avatars and leaves the third without a tag, so its click is
                // ignored.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    if (response.getData().size() > 0) {
                        // The uid is stored as the view tag for the onTop click handlers to read
                        // back.
                        ivGiftwallTop1.setTag(response.getData().get(0).getUid());
                        ImageLoader.loadCircleImage(response.getData().get(0).getAvatar(), ivGiftwallTop1, false, 70, 70);
                    }
                    if (response.getData().size() > 1) {
                        ivGiftwallTop2.setTag(response.getData().get(1).getUid());
                        ImageLoader.loadCircleImage(response.getData().get(1).getAvatar(), ivGiftwallTop2, false, 70, 70);
                    }
                    if (response.getData().size() > 2) {
                        ivGiftwallTop3.setTag(response.getData().get(2).getUid());
                        ImageLoader.loadCircleImage(response.getData().get(2).getAvatar(), ivGiftwallTop3, false, 70, 70);
                    }
                }


            }
        });
        ivGiftwallTop1.setOnClickListener(this::onTop1Click);
        ivGiftwallTop2.setOnClickListener(this::onTop2Click);
        ivGiftwallTop3.setOnClickListener(this::onTop3Click);

        // Rank is reapplied after the adapter exists; a rank of 0 leaves the layout's default
        // background.
        loadPage(pageIndex);
        if (rank > 0) {
            setRank(rank);
        }
    }

    /**
     * Stores rank, pushes it into the adapter's rankIndex and redraws all rows, and picks the dark
     * top-three background for any rank above 0. Each view step is skipped while its view is still
     * null.
     */
    public void setRank(int rank) {
        this.rank = rank;
        if (adapter != null) {
            adapter.rankIndex = rank;
            adapter.notifyDataSetChanged();
        }
        if (bgGiftwallTop3 != null) {
            bgGiftwallTop3.setBackgroundResource(this.rank > 0 ? R.drawable.bg_giftwall_top3_dark : R.drawable.bg_giftwall_top3);
        }
    }

    /**
     * Time of the last click that opened a profile from a grid title, used to drop repeat taps.
     */
    private long lastItemClickTime;

    /**
     * Only clicks on the ll_title child whose entry has a title uid above 0 open a profile, and at
     * most one per second. With a click accepted at 0 ms, one at 600 ms is dropped and one at 1200
     * ms opens.
     */
    private void onTitleClick(BaseQuickAdapter quickAdapter, View view, int i) {
        if (view.getId() != R.id.ll_title) {
            return;
        }
        // Guards against a position past the adapter's current item count.
        if (i >= quickAdapter.getItemCount()) {
            return;
        }
        GiftWallInfo giftWallInfo = adapter.getItem(i);
        if (giftWallInfo != null && giftWallInfo.getTitleUid() > 0) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastItemClickTime > 1000) {
                lastItemClickTime = curTime;
                UserNavigator.openUserInfo(context, giftWallInfo.getTitleUid());
            }
        }
    }

    /**
     * Reads the uid from the tag set by the support-list response. A missing or non-Long tag, a
     * uid of 0 or less, the wall's own user or the signed-in user each end without navigating.
     * onTop2Click and onTop3Click do the same for their slots.
     */
    private void onTop1Click(View v) {
        if (!(v.getTag() instanceof Long)) {
            return;
        }
        long uid = (long) v.getTag();
        if (uid <= 0)
            return;
        if (userId == uid || uid == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            return;
        }
        UserNavigator.openUserInfo(context, uid);
    }

    private void onTop2Click(View v) {
        if (!(v.getTag() instanceof Long)) {
            return;
        }
        long uid = (long) v.getTag();
        if (uid <= 0)
            return;
        if (userId == uid || uid == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            return;
        }
        UserNavigator.openUserInfo(context, uid);
    }

    private void onTop3Click(View v) {
        if (!(v.getTag() instanceof Long)) {
            return;
        }
        long uid = (long) v.getTag();
        if (uid <= 0)
            return;
        if (userId == uid || uid == CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()) {
            return;
        }
        UserNavigator.openUserInfo(context, uid);
    }

    @Override
    public void bindListeners() {

    }

    private void loadNextPage() {
        loadPage(pageIndex + 1);
    }

    /**
     * Requests one page of the user's space info and applies it to the grid. On error the callback
     * checks page rather than pageIndex, because pageIndex only changes on success, so load-more
     * can ask for the same page again.
     */
    private void loadPage(final int page) {
        IUserCore userCore = CoreDispatcher.getCore(IUserCore.class);
        userCore.getUserSpaceInfo(page, pageSize, userId, 1, 1, new RxNetClient.ResponseCallback<ServiceResult<UserSpaceInfo>>() {

            @Override
            public void onResponse(ServiceResult<UserSpaceInfo> response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }

                // From here the page counts as loaded, so the next load-more asks for page + 1.
                pageIndex = page;
                if (response.getData() == null || response.getData().getGiftWalllist() == null
                        || response.getData().getGiftWalllist().size() <= 0) {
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
                    adapter.setNewData(response.getData().getGiftWalllist());
                    // For example, a first page of 7 items with a page size of 12 means nothing
                    // more follows, so load-more is turned off.
                    if (response.getData().getGiftWalllist().size() < pageSize) {
                        adapter.setEnableLoadMore(false);
                    }
                } else {
                    adapter.addData(response.getData().getGiftWalllist());
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onError(Exception error) {
                if (page == 1) {
                    hideLoading();
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Shows the base fragment's no-data view with the faded empty icon and a single-space text.
     */
    public void showEmpty() {
        super.showNoData(getView(), R.drawable.ic_empty_alpha_30, " ");
    }

}
