/*
 * Shows one home tab as a 3-column grid of mixed items and pages its contents through the
 * presenter. loadRooms reads the tab id from the fragment arguments: tab "1" asks for a menu list,
 * and any other tab asks for page pageIndex of video rooms. The presenter answers through
 * onLiveVideoRoomSucceed or onLiveVideoRoomFailed, which replace or append adapter data, or step
 * the page back, and stop both refresh animations. Item types drive the layout: the span lookup
 * and SpaceItemDecoration both branch on getItemType. Clicks come from the adapter's listener and
 * go to onItemChildClick.
 */
package com.minolin.live.ui.home.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minolin.core.bean.HomeHotRoom;
import com.minolin.core.bean.HomeYuChatListInfo;
import com.minolin.core.home.BannerInfo;
import com.minolin.framework.util.util.ScreenUtils;
import mvp.RequiresPresenter;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.home.HomeLiveStreamPresenter;
import com.minolin.live.presenter.home.HomeLiveStreamView;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.home.adpater.LiveStreamRecyclerAdapter;
import com.minolin.live.ui.widget.ClickExtra;
import com.minolin.live.utils.FindNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(HomeLiveStreamPresenter.class)
public class HomeLiveStreamFragment extends BaseMvpFragment<HomeLiveStreamView, HomeLiveStreamPresenter> implements HomeLiveStreamView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private LiveStreamRecyclerAdapter liveStreamAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Page size sent with every video-room request; pageIndex starts at 1 and is the page number
     * the presenter echoes back.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    private int horizontalOffset = 0;
    private int verticalOffset = 0;
    /**
     * Static, so one value is shared by every instance; getTabId returns whatever the most recent
     * loadRooms call in any instance stored.
     */
    private static String tabId;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_home_live_stream;
    }

    @Override
    public void onFindViews() {

    }


    /**
     * pageIndex is recorded before the request is sent; a failed load-more steps it back.
     * The third argument marks the first page.
     */
    private void loadRooms(int pageIndex) {

        this.pageIndex = pageIndex;

        // Requires a "tabId" string argument; a missing bundle or key makes the equals call below
        // throw NullPointerException.
        Bundle args = getArguments();
        tabId = args.getString("tabId");
        // The "1" tab ignores pageIndex and pageSize and asks for a single menu list instead.
        if (tabId.equals("1")) {
            getMvpPresenter().getYuChatMenuList();
        } else {
            getMvpPresenter().getHomeVideoRoomList(pageIndex, pageSize, (pageIndex == 1));
        }

    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void getHotData(List<HomeHotRoom> list) {

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    /**
     * One grid entry: itemType picks its span and spacing, and itemIndex is its position among
     * type-3 items, which the decoration uses modulo 3.
     */
    public static class HomeLiveStreamItem implements MultiItemEntity {

        private List<BannerInfo> banners;
        private HomeHotRoom hotRoom;
        private HomeYuChatListInfo yuChatListInfo;
        private int itemIndex = 0;

        public List<BannerInfo> getBanners() {
            return banners;
        }

        public HomeHotRoom getHotRoom() {
            return hotRoom;
        }

        public HomeYuChatListInfo getYuChatInfo() {
            return yuChatListInfo;
        }

        public int getIndex() {
            return itemIndex;
        }

        public void setBanners(List<BannerInfo> banners) {
            this.banners = banners;
        }

        public void setHotRoom(HomeHotRoom hotRoom) {

            this.hotRoom = hotRoom;
        }

        public void setYuChatInfo(HomeYuChatListInfo homeInfo) {

            this.yuChatListInfo = homeInfo;

        }

        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setIndex(int index) {
            this.itemIndex = index;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        pageIndex = 1;
        loadRooms(pageIndex);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // The next page number goes through loadRooms, which stores it before sending; for
        // example, page 2 becomes 3, and a failed response steps it back to 2.
        loadRooms(pageIndex + 1);
    }

    private void onItemChildClick(int action, View view, int position, ClickExtra clickExtra) {
        Map<String, String> stringStringMap = new HashMap<>();
        Map<String, Boolean> stringBooleanMap = new HashMap<>();
        // a non-null extra is not supported
        if (null != clickExtra) {
            throw null;
        }

        // Action 2 opens a menu only for positions 1 to 3, actions 3 and 5 open a live room, and
        // unlisted actions do nothing.
        switch (action) {
            case 2:
                if (position == 1) {
                    FindNavigator.openFirstMenu(mContext);
                } else if (position == 2) {
                    FindNavigator.openSecondMenu(mContext);
                } else if (position == 3) {
                    FindNavigator.openThirdMenu(mContext);
                }
                break;
            case 4:
                stringStringMap.put("home_hot_room", position + "\u3001\u4f4d\u7f6e" + position);
                if (null != clickExtra) {
                    throw null;
                }
                break;
            // Opens the room by the hot room's uid; when getItem returns null for the position,
            // nothing is opened.
            case 3:
                stringStringMap.put("home_tag", position + "\u3001\u4f4d\u7f6e" + position);
                //tags Item click
                HomeLiveStreamItem yuChatInfo = liveStreamAdapter.getItem(position);
                if (null != yuChatInfo) {
                    LiveRoomActivity.openRoom(getActivity(), yuChatInfo.getHotRoom().getUid());
                }
                break;
            // Same as action 3 but takes the uid from the item's chat-list info rather than its
            // hot room.
            case 5:
                HomeLiveStreamItem yuChatInfo2 = liveStreamAdapter.getItem(position);
                if (null != yuChatInfo2) {
                    LiveRoomActivity.openRoom(getActivity(), yuChatInfo2.getYuChatInfo().getUid());

                }
                break;
        }

    }


    @Override
    public String getTabId() {
        return tabId;
    }

    /**
     * Adds spacing only to type-3 items, the one-column cells of the grid; every other type gets
     * zero insets.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);


            int position = parent.getChildAdapterPosition(view);
            HomeLiveStreamItem item = liveStreamAdapter.getData().get(position);
            boolean isRight = false;
            List data = liveStreamAdapter.getData();
            if (data != null && item != null) {
                // itemIndex % 3 picks the column: index 0 gets left 30 px, 1 gets 15 px and 2 gets
                // none, and right stays 0 for all three. For example, index 7 gives 7 % 3 = 1, so
                // left is 15.
                if (item.getItemType() == 3) {
                    isRight = true;
                    if (item != null) {
                        if (item.getIndex() % 3 == 0) {
                            outRect.left = 30;
                            outRect.right = 0;
                        } else if (item.getIndex() % 3 == 1) {
                            outRect.left = 15;
                            outRect.right = 0;
                        } else if (item.getIndex() % 3 == 2) {
                            outRect.left = 0;
                            outRect.right = 0;
                        }
                    }

                    // Integer division runs first: at 3x density verticalOffset is 30 px, and 30 /
                    // 5 * 4 = 24 px of bottom space.
                    outRect.bottom = verticalOffset / 5 * 4;
                }
            }
            outRect.top = 0;
            // Full-width types and null items fall through here and get zero insets on every side.
            if (!isRight) {
                outRect.right = 0;
                outRect.left = 0;
                outRect.bottom = 0;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);

        }

        /**
         * Pixel sizes depend on mContext, so the decoration is built in initiate after the context
         * exists; it writes the fragment's offset fields.
         */
        private SpaceItemDecoration() {
            horizontalOffset = ScreenUtils.dip2px(mContext, 15);
            verticalOffset = ScreenUtils.dip2px(mContext, 10);
        }
    }

    @Override
    public void initiate() {
        // Three spans per row; the lookup below widens some types to the full row.
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        liveStreamAdapter = new LiveStreamRecyclerAdapter(mContext, null);
        liveStreamAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {

                // Types 1, 2, 4, 5 and 6 take all 3 spans, and any other type, such as 3, takes 1,
                // so three type-3 cells share a row. If the lookup throws, for example on an index
                // beyond the data, the span falls back to 1.
                int span = 1;

                try {
                    span = (liveStreamAdapter.getData().get(i).getItemType() == 1 || liveStreamAdapter.getData().get(i).getItemType() == 2 || liveStreamAdapter.getData().get(i).getItemType() == 6
                            || liveStreamAdapter.getData().get(i).getItemType() == 4 || liveStreamAdapter.getData().get(i).getItemType() == 5) ? 3 : 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return span;

            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(liveStreamAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
        // Every adapter click, whatever its action code, is routed through onItemChildClick.
        liveStreamAdapter.setItemClickListener((action, view, position, clickExtra) -> {
            onItemChildClick(action, view, position, clickExtra);
        });
    }

    @Override
    public void onLiveVideoRoomSucceed(int pageIndex, List<HomeLiveStreamItem> homeLiveStreamItems) {
        // Page 1 replaces the list, so a refresh drops older pages; any other page is appended.
        if (pageIndex == 1) {
            liveStreamAdapter.setData(homeLiveStreamItems);
        } else {
            liveStreamAdapter.addData(homeLiveStreamItems);
        }
        // Both calls run because the same callback ends either a pull-to-refresh or a load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

    }

    @Override
    public void onLiveVideoRoomFailed(String errorMsg) {
        // Only a load-more is rolled back, so a failed first page leaves pageIndex at 1 rather
        // than 0.
        if (pageIndex > 1) {
            pageIndex--;
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initiate runs; an empty list on resume, such as after a failed
        // first load, reloads page 1.
        if (liveStreamAdapter != null) {
            if (liveStreamAdapter.getData() == null || liveStreamAdapter.getData().size() == 0) {
                pageIndex = 1;
                loadRooms(pageIndex);
            }
        }

    }
}
