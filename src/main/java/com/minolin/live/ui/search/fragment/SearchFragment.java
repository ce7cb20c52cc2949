/*
 * Shows search results for either rooms or users, depending on the "searchType" argument given to
 * newInstance. search() debounces input by posting a delayed message to a static handler, which
 * starts a room or user search. Results come back as EventBus events on the main thread. Each
 * subscriber checks the event code and whether its adapter exists, then fills the list or shows a
 * no-data or network-error status. onSetListener picks the adapter from searchType, so the
 * argument must already have been read in initViews.
 */
package com.minolin.live.ui.search.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.home.SearchResult;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.NetworkUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.search.SearchAdapter;
import com.minolin.live.ui.search.SearchUserAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索界面
 */
public class SearchFragment extends BaseFragment {
    /**
     * The message code equals searchType, so removeMessages(searchType) cancels only a pending
     * search of this fragment's type.
     */
    private final Handler searchHandler = new SearchHandler();
    private RecyclerView recyclerView;
    private SearchAdapter roomAdapter;
    private SearchUserAdapter userAdapter;
    // 0:找房间, 1:找用户
    private int searchType = -1;

    /**
     * The result's uid is passed as the room to open; position must be a valid index into
     * roomAdapter's current data.
     */
    private void enterRoom(int position) {
        SearchResult searchRes = roomAdapter.getItem(position);
        LiveRoomActivity.openRoom(getActivity(), searchRes.getUid());
    }

    /**
     * Only taps on the child view with id container react, and the room opens only through the
     * permission callback.
     */
    private  void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.container) {//进入房间
            requestPermission(() -> enterRoom(position));
        }
    }

    /**
     * @param searchType 0:找房间，1:找用户
     */
    public static SearchFragment newInstance(int searchType) {
        // The key "searchType" must match the key read back in initViews and search().
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", searchType);
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    /**
     * Both branches request RECORD_AUDIO; only the media or storage pair changes with the SDK
     * level, and the callback is handed on to checkPermission unchanged.
     */
    private void requestPermission(PermissionActivity.PermissionCallback permissionCallback) {
        //android 13 及以上申请媒体与录音权限，android 13以下申请存储与录音权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermission(permissionCallback, R.string.ask_again,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.RECORD_AUDIO);
        } else {
            checkPermission(permissionCallback, R.string.ask_again,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        }
    }

    private void clearPending() {
    }

    @Override
    public void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without arguments searchType keeps -1 and no adapter is created in onSetListener.
        if (getArguments() != null) {
            searchType = getArguments().getInt("searchType");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    public void search(String key) {
        // This covers search() being called before initViews has read the arguments, so the
        // message still carries the right type.
        if (searchType == -1 && getArguments() != null) {
            searchType = getArguments().getInt("searchType");
        }
        // This is the debounce: typing "a" then "ab" within 800 ms removes the first message, so
        // only "ab" is searched.
        searchHandler.removeMessages(searchType);
        // The loading state shows at once, even though the request itself waits 800 ms.
        showLoading();
        Message msg = Message.obtain();
        msg.what = searchType;
        msg.obj = key;
        searchHandler.sendMessageDelayed(msg, 800);
    }

    public void showNoDataHint() {
        super.showNoData(getString(R.string.search_no_data));
    }

    @Override
    public void initData() {
        clearPending();
    }

    @Override
    public void onSetListener() {
        // The adapter is chosen once; with searchType -1 neither is created, and every event
        // handler then returns early because its adapter is null.
        if (searchType == 0) {
            roomAdapter = new SearchAdapter(getActivity());
            recyclerView.setAdapter(roomAdapter);
            roomAdapter.setOnItemChildClickListener(this::onItemChildClick);
        } else if (searchType == 1) {
            userAdapter = new SearchUserAdapter(getActivity());
            recyclerView.setAdapter(userAdapter);
        }
    }

    @Override
    public void onDestroy() {
        // Removing pending messages stops a delayed search from being started after the fragment
        // is destroyed.
        searchHandler.removeMessages(searchType);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This flags the adapter as paused and rebinds every row so the adapter can react to the
        // flag.
        if (roomAdapter != null) {
            roomAdapter.isPaused = true;
            roomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebound only if onPause actually set the flag.
        if (roomAdapter != null && roomAdapter.isPaused) {
            roomAdapter.isPaused = false;
            roomAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchRoom(RoomEvent event) {
        // Every RoomEvent reaches this method; only events with code 22 are handled here.
        if (event.getEvent() == 22) {
            // A user-search fragment has no room adapter, so it ignores room results.
            if (roomAdapter == null) {
                return;
            }
            // For a non-empty list, the status is hidden, the data is replaced and the list
            // scrolls back to the first row.
            if (event.getRoomSearchResList() != null && !event.getRoomSearchResList().isEmpty()) {
                hideStatus();
                roomAdapter.setNewData(event.getRoomSearchResList());
                recyclerView.scrollToPosition(0);
            } else {
                // Passing null clears any results left over from an earlier query.
                roomAdapter.setNewData(null);
                //只提示房间搜索无数据
                if (searchType == 0) {
                    showNoDataHint();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchRoomFail(RoomEvent event) {
        if (event.getEvent() == 23) {
            // A user-search fragment has no room adapter and ignores room failures.
            if (roomAdapter == null) {
                return;
            }
            hideStatus();
            // A failure with the network up is shown as "no data"; with no network it is shown as
            // a network error.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                showNoDataHint();
            } else {
                showNetworkErr();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchUserInfo(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_SEARCH_USERINFO) {
            // A room-search fragment has no user adapter, so it ignores user results.
            if (userAdapter == null) {
                return;
            }
            // This works the same way as the room case: a non-empty list replaces the data and
            // scrolls to the top, while an empty or null list clears it.
            if (event.getUserInfos() != null && !event.getUserInfos().isEmpty()) {
                hideStatus();
                userAdapter.setNewData(event.getUserInfos());
                recyclerView.scrollToPosition(0);
            } else {
                userAdapter.setNewData(null);
                if (searchType == 1) {
                    showNoDataHint();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchUserInfoFail(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_SEARCH_USERINFO_FAIL) {
            // A room-search fragment has no user adapter and ignores user failures.
            if (userAdapter == null) {
                return;
            }
            hideStatus();
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                showNoDataHint();
            } else {
                showNetworkErr();
            }
        }
    }

    /**
     * The handler is static, so it holds no fragment reference. Its no-argument constructor binds
     * it to the looper of the thread that constructs the fragment.
     */
    private static class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is always the key String set in search().
            String key = (String) msg.obj;
            switch (msg.what) {
                // 找房间
                case 0:
                    CoreDispatcher.getCore(IRoomCore.class).roomSearch(key);
                    break;
                // 找用户
                case 1:
                    // The user search is called with the fixed arguments 1 and 20 after the key.
                    CoreDispatcher.getCore(IUserCore.class).searchUserInfo(key,
                        1,
                        20);
                    break;
                // A message carrying the unset type -1 starts no search.
                default:
                    break;
            }
        }
    }
}
