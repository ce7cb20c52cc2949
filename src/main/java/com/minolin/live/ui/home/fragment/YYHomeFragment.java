/*
 * Shows one home tab's rooms, chosen by the tabId argument, as a two-column grid or a single list
 * according to a stored preference. requestRoomList sends the tab's request to the presenter,
 * which answers through getRoomListSuccess. That method wraps each room in a HomeRoomItem, and
 * getData either replaces the list for page 1 or merges a later page without duplicates, letting
 * insertBanner place the middle banner on tab "0". Pull-to-refresh, load-more and EventBus events
 * for login, region changes and list style drive reloads and layout switches.
 */
package com.minolin.live.ui.home.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.HomeHotRoom;
import com.minolin.core.home.event.HomeEvent;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.home.YYHomePresenter;
import com.minolin.live.presenter.home.YYHomeView;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.home.adpater.YYHomeAdapter;
import com.minolin.live.utils.PreferenceStore;

import mvp.RequiresPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(YYHomePresenter.class)
public class YYHomeFragment extends BaseMvpFragment<YYHomeView, YYHomePresenter> implements YYHomeView {

    public RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private YYHomeAdapter adapter;
    private String tabId;
    /**
     * Last page applied by getRoomListSuccess; getData uses it to choose between replace (1) and
     * merge (above 1), and onLoadMore asks for one page past it.
     */
    private int pageIndex = 1;
    /**
     * A later page with fewer rooms than this ends load-more; page 1 ends it at five rooms or
     * fewer.
     */
    private int pageSize = 20;
    /**
     * Only while shown does stopLoadingAndRefresh resume the adapter's banner.
     */
    private boolean viewShow;
    /**
     * The same list object is handed to the adapter in initiate; getData's merge path swaps in a
     * new list and passes it back through setNewData.
     */
    private List roomList = new ArrayList();
    /**
     * Makes only the first onResume trigger the initial page-1 load.
     */
    private boolean hasLoaded = false;
    /**
     * Time of the last request let through, used by requestRoomList to drop calls less than 300 ms
     * apart.
     */
    private long lastRequestTime = 0;

    /**
     * Resumes the banner when visible and ends both the load-more and pull-refresh indicators.
     */
    private void stopLoadingAndRefresh() {
        if (viewShow) {
            if (adapter != null) {
                adapter.resumeBanner();
            }
        }
        StopLoading();
        StopRefresh();
    }

    public static YYHomeFragment newInstance(String tabId, boolean isViewShow) {
        YYHomeFragment fragment = new YYHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabId", tabId);
        bundle.putBoolean("isViewShow", isViewShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Banner items (type 1) take both columns of the two-column grid, and rooms take one. Any
     * failure, such as a position past the data, falls back to one column.
     */
    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        try {
            int itemType = adapter.getData().get(position).getItemType();
            if (itemType == 1) {
                return 2;
            } else {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    private void openRoom(HomeRoomItem item) {
        // Opens the live room by the wrapped room's uid, so it needs a room item, not a banner.
        LiveRoomActivity.openRoom(getActivity(), item.getRoom().getUid());
    }

    private void onItemClick(int itemType, View view, int position) {
        // Only room items (types 2 and 4) open anything; banner taps and other types return here.
        if (itemType != 2 && itemType != 4) {
            return;
        }
        if (position >= 0 && position < adapter.getData().size()) {
            HomeRoomItem roomItem = adapter.getItem(position);
            if (roomItem == null) {
                return;
            }
            // The room opens only through the permission callback, after the storage or media and
            // audio permissions are handled.
            requestPermissionThen(() -> {
                openRoom(roomItem);
            });
        }
    }

    private void onLoadMore() {
        // While a pull-refresh is running, the load-more is closed instead of requesting page
        // pageIndex + 1, so the two loads never overlap.
        if (!refreshLayout.isRefreshing()) {
            requestRoomList(pageIndex + 1);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes getData take the replace branch when the answer arrives.
        pageIndex = 1;
        requestRoomList(pageIndex);
        if (Objects.equals(tabId, "0")) {
            //推荐，刷新banner
            EventBus.getDefault().post(new HomeEvent(HomeEvent.EVENT_REFRESH_BANNER));
        } else if (Objects.equals(tabId, "6")) {
            //新注册，刷新banner
            EventBus.getDefault().post(new HomeEvent(HomeEvent.EVENT_REFRESH_NEWCOMER_TOP));
        } else if (Objects.equals(tabId, "3") || Objects.equals(tabId, "4")) {
            //最近访问，已加入，刷新staggered
            EventBus.getDefault().post(new HomeEvent(HomeEvent.EVENT_REFRESH_MINE_ROOMINFO));
        }
    }

    /**
     * Does nothing when no user is logged in (uid 0 or less). Example of the throttle: a call at
     * 1000 ms is sent; one at 1200 ms is dropped and closes load-more; one at 1300 ms is sent,
     * because 300 is not below the limit.
     */
    private void requestRoomList(int pageIndex) {
        if (CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() <= 0) {
            return;
        }
        // 限制过快调用
        long now = System.currentTimeMillis();
        long delay = 300L;
        if (now - lastRequestTime < delay) {
            StopLoading();
            return;
        }
        lastRequestTime = now;
        // Tabs "2" and "7" send the regular or newcomer region selection stored in YYHomeModel.
        // Any other tab id sends nothing, but the throttle time is still updated.
        switch (tabId) {
            case "0":
                //推荐
                getPresenter().getHotRoomList(pageIndex, pageSize);
                break;
            case "1":
                //关注
                getPresenter().getAttentionRoomList(pageIndex, pageSize);
                break;
            case "2":
                //根据国家区服
                getPresenter().getRegionRoomList(pageIndex, pageSize, YYHomeModel.getInstance().curGroupId, YYHomeModel.getInstance().curSimpleCode);
                break;
            case "3":
                //最近访问
                getPresenter().getRecentlyRoomList(pageIndex, pageSize);
                break;
            case "4":
                //已加入
                getPresenter().getJoinedRoomList(pageIndex, pageSize);
                break;
            case "5":
                //玩家标记
                getPresenter().getStarMarkRoomList(pageIndex, pageSize);
                break;
            case "6":
                //最新注册
                getPresenter().getNewUserRoomList(pageIndex, pageSize);
                break;
            case "7":
                //最新注册--根据国家区服
                getPresenter().getPartitionNewUserRoomList(pageIndex, pageSize, YYHomeModel.getInstance().curNewUserGroupId, YYHomeModel.getInstance().curNewUserSimpleCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner and both indicators whenever the fragment leaves the foreground.
        pauseLoadingAndRefresh();
    }

    private void pauseLoadingAndRefresh() {
        if (adapter != null) {
            adapter.pauseBanner();
        }
        StopLoading();
        StopRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading dialog and restarts the banner if the tab is shown.
        getLoadingDialog().dismissDialog();
        stopLoadingAndRefresh();

        // 加载数据
        if (!hasLoaded) {
            // The flag is set before the request, so a request dropped for no uid or the throttle
            // is not retried here; later loads come from login, refresh or events.
            hasLoaded = true;
            requestRoomList(1);
        }
    }

    private void requestPermissionThen(PermissionActivity.PermissionCallback callback) {
        // From Android 13 the granular media permissions are asked instead of external storage;
        // RECORD_AUDIO is asked in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsWithCallback(callback,
                    R.string.ask_again,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.RECORD_AUDIO);
        } else {
            requestPermissionsWithCallback(callback,
                    R.string.ask_again,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * 推荐页：更新、移除或在第5位插入中部banner
     */
    private void insertBanner() {
        if (Objects.equals(tabId, "0")) {
            // 推荐
            for (int i = 0; i < roomList.size(); i++) {
                if (((HomeRoomItem) roomList.get(i)).getItemType() == 1) {
                    if (ListUtils.isNotEmpty(YYHomeModel.getInstance().midBannerList)) {
                        //更新banner数据
                        ((HomeRoomItem) roomList.get(i)).setChildren(YYHomeModel.getInstance().midBannerList);
                    } else {
                        //移除子项
                        roomList.remove(i);
                    }
                    // Stops after the first banner found, so an existing banner is never
                    // duplicated.
                    return;
                }
            }
            //添加子项，移动到子项到第5位
            if (ListUtils.isNotEmpty(YYHomeModel.getInstance().midBannerList)) {
                HomeRoomItem banner = new HomeRoomItem();
                banner.setChildren(YYHomeModel.getInstance().midBannerList);
                banner.setItemType(1);
                // Index 4 is the fifth slot; shorter lists get the banner at the end. For example,
                // 2 rooms give index 2, and 10 rooms give index 4.
                int position = Math.min(roomList.size(), 4);
                roomList.add(position, banner);
            }
        }
    }

    @Override
    public void onFindViews() {
        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_home);
        if (getArguments() != null) {
            // setViewShow can run here before initiate has created the adapter, which is why the
            // methods it reaches check the adapter for null.
            setViewShow(getArguments().getBoolean("isViewShow"));
        }
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void initiate() {
        // recyclerView
        refreshLayout.setEnableLoadMore(false);
        // Paging uses the adapter's own load-more; the refresh layout handles only
        // pull-to-refresh. tabId must already be set from onCreate, because the adapter receives
        // it here.
        adapter = new YYHomeAdapter(getContext(), roomList, tabId);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize(gridLayoutManager, position));
        // 读取设置，是九宫格还是长列表
        int style = PreferenceStore.getInt("home_list_style", 0);
        if (style == 0) {
            //九宫格List
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            //长列表List
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnRoomClickListener((itemType, view, position) -> {
            onItemClick(itemType, view, position);
        });
        // Lets the adapter fire load-more before the user reaches the very last item.
        adapter.setPreLoadNumber(8);
        adapter.setOnLoadMoreListener(() -> {
            onLoadMore();
        }, recyclerView);
        refreshLayout.setOnRefreshListener(layout -> {
            onRefresh(layout);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.yyhome_layout;
    }


    public void setViewShow(boolean show) {
        // Showing resumes the banner and closes the indicators; hiding pauses the banner.
        viewShow = show;
        if (show) {
            stopLoadingAndRefresh();
        } else {
            pauseLoadingAndRefresh();
        }
    }

    @Override
    public void StopLoading() {
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void StopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getData(List t) {
        // Only a non-empty later page changes the list; an empty one just ends load-more.
        if (pageIndex > 1) {
            if (ListUtils.isEmpty(t)) {
                //没数据啦
                adapter.loadMoreEnd(true);
            } else {
                // 去重
                List filterList = new ArrayList();
                for (int i = 0; i < roomList.size(); i++) {
                    HomeRoomItem homeRoomItem = (HomeRoomItem) roomList.get(i);
                    boolean add = true;
                    for (int j = 0; j < t.size(); j++) {
                        HomeHotRoom homeHotRoom01 = ((HomeRoomItem) t.get(j)).room;
                        HomeHotRoom homeHotRoom02 = homeRoomItem.room;
                        // Banner 肯定保留
                        if (homeHotRoom01 == null || homeHotRoom02 == null) {
                            continue;
                        } else if (homeHotRoom01!= null && homeHotRoom02!= null) {
                            if (homeHotRoom01.getUid() == homeHotRoom02.getUid()) {
                                add = false;
                                break;
                            }
                        }
                    }
                    if (add) {
                        filterList.add(homeRoomItem);
                    }
                }
                filterList.addAll(t);
                roomList = filterList;
                // Runs on the merged list so the banner found in it is refreshed or removed, or
                // added at the fifth slot if absent.
                insertBanner();
                adapter.setNewData(roomList);
                if (t.size() < pageSize) {
                    //没数据啦
                    adapter.loadMoreEnd(true);
                }
            }
        } else if (pageIndex == 1) {
            // Page 1 refills the same list object in place instead of swapping it.
            if (!roomList.isEmpty()) {
                roomList.clear();
            }
            roomList.addAll(t);
            insertBanner();
            adapter.setNewData(roomList);
            if (t.isEmpty()) {
                // An empty first page shows the no-data state; otherwise any status view is
                // removed.
                showNoData();
                adapter.loadMoreEnd(true);
            } else {
                removeStatusFragment();
                if (t.size() <= 5) {
                    //数据太少，都不足以把list滑动
                    adapter.loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public void getRoomListFail() {
        // The load-more and refresh indicators close on failure, and the list is left as it was.
        StopLoading();
        StopRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRegionRoom(HomeEvent homeEvent) {
        if (homeEvent.event == 3) {
            if (Objects.equals(tabId, "2")) {
                //更换了区服，重新请求房间
                getPresenter().getRegionRoomList(1, pageSize, homeEvent.groupId, homeEvent.simpleCode);
            }
        } else if (homeEvent.event == 9) {
            if (Objects.equals(tabId, "7")) {
                //更换了区服，重新请求房间
                getPresenter().getPartitionNewUserRoomList(1, pageSize, homeEvent.groupId, homeEvent.simpleCode);
            }
        }
    }

    @Override
    public void getRoomListSuccess(List list, int pageIndex) {
        // The page number is stored before getData, which relies on it to choose between replace
        // and merge.
        this.pageIndex = pageIndex;
        List<HomeRoomItem> resultList = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            HomeRoomItem item = new HomeRoomItem();
            item.room = (HomeHotRoom) list.get(i);
            // Rooms whose official flag is 1 become type 2; all others become type 4. On page 1,
            // only non-official rooms are numbered 1, 2, 3 in order. For example, official,
            // normal, normal gives positions 0, 1, 2.
            if (item.room.getOfficialRoom() == 1) {
                // 官方房间
                item.setItemType(2);
            } else {
                // 非官方房间
                item.setItemType(4);
                if (this.pageIndex == 1) {
                    item.setPosition(++position);
                }
            }
            resultList.add(item);
        }
        getData(resultList);
        StopLoading();
        StopRefresh();
    }

    /**
     * 更新推荐页的banner数据
     */
    public void refreshBanner() {
        // Lets banner data that changed elsewhere be applied on tab "0"; before initiate has
        // created the adapter, nothing happens.
        if (Objects.equals(tabId, "0")) {
            if (adapter != null) {
                insertBanner();//插入banner
                adapter.setNewData(roomList);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // tabId is read here, before initiate passes it to the adapter and requestRoomList
            // switches on it.
            tabId = getArguments().getString("tabId");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AuthEvent event) {
        // Copies the user's region code before requesting page 1, so tabs "2" and "7" send the
        // code of this login.
        if (event.getEvent() == AuthEvent.EVENT_LOGIN) {
            IUserCore iUserCore = CoreDispatcher.getCore(IUserCore.class);
            final UserInfo userInfo = iUserCore.getCacheLoginUserInfo();
            if (userInfo != null && userInfo.getRegionInfoVO() != null) {
                YYHomeModel.getInstance().curSimpleCode = userInfo.getRegionInfoVO().getSimpleCode();
                YYHomeModel.getInstance().curNewUserSimpleCode = userInfo.getRegionInfoVO().getSimpleCode();
            }
            // Goes through requestRoomList, so the login check and the 300 ms throttle still
            // apply.
            requestRoomList(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchList(HomeEvent homeEvent) {
        // Event 7 rebuilds the layout from the stored style while keeping the scroll place.
        if (homeEvent.event == 7) {
            int index = 0;
            RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
            if (m instanceof GridLayoutManager) {
                // Both branches save the first visible position; any other layout manager leaves
                // index at 0.
                int lastPosition = ((GridLayoutManager) m).findFirstVisibleItemPosition();
                index = lastPosition;
            } else if (m instanceof LinearLayoutManager) {
                int lastPosition = ((LinearLayoutManager) m).findFirstVisibleItemPosition();
                index = lastPosition;
            }
            int style = PreferenceStore.getInt("home_list_style", 0);
            if (style == 0) {
                //九宫格
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
            // Setting the adapter again binds it to the new layout manager before scrolling back
            // to the saved position.
            recyclerView.setAdapter(adapter);
            // 还原滑动位置
            recyclerView.scrollToPosition(index);
        }
    }


    /**
     * List entry for the adapter: a banner (type 1) holds children, while a room (type 2 or 4)
     * holds a HomeHotRoom.
     */
    public static class HomeRoomItem implements MultiItemEntity {
        private int itemType;
        //Banner列表
        private List children;
        //房间
        private HomeHotRoom room;
        /**
         * Ranking number set only for non-official rooms on page 1, starting at 1; 0 otherwise.
         */
        private int position = 0;

        public List getChildren() {
            return children;
        }

        public HomeHotRoom getRoom() {
            return room;
        }

        public int getPosition() {
            return position;
        }

        public void setChildren(List children) {
            this.children = children;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
