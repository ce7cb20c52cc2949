/*
 * Both loaders read the tag id from the view when they are called, and they report through succeed
 * and failed, which drop the result once the view has gone. The chat-room list is fetched as page
 * 1 of MENU_SIZE and always reported as page 1. The video list reports the caller's pageIndex and
 * gives each room an index that counts across pages.
 */
package com.minolin.live.presenter.home;

import com.minolin.core.UriProvider;
import com.minolin.core.bean.HomeHotRoom;
import com.minolin.core.bean.HomeYuChatListInfo;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.ui.home.fragment.HomeLiveStreamFragment.HomeLiveStreamItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * Loads one live stream tab as the list's rows: the chat rooms of the tab's tag (type 5), or a page
 * of its video rooms (type 3, indexed for their column), the first page led by the ranking, lucky
 * draw and shop buttons (type 2).
 */
public class HomeLiveStreamPresenter extends BasePresenter<HomeLiveStreamView> {
    /**
     * The chat rooms of a tag come in a single request capped at this many.
     */
    private static final int MENU_SIZE = 20;

    public void getYuChatMenuList() {
        // Must be called while a view is attached, because the tab id is read from it without a
        // null check.
        YYHomeModel.getInstance().getHomeTalkRoomListByTag(getMvpView().getTabId(), 1, MENU_SIZE, new RequestCallback2<List<HomeYuChatListInfo>>() {
            @Override
            public void onSuccess(String message, List<HomeYuChatListInfo> data) {
                List<HomeLiveStreamItem> items = new ArrayList<>();
                // A null list still counts as success and is reported as an empty page 1.
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        HomeLiveStreamItem item = item(5, i);
                        item.setYuChatInfo(data.get(i));
                        items.add(item);
                    }
                }
                succeed(1, items);
            }

            @Override
            public void onFailure(int code, String msg) {
                failed(msg);
            }
        });
    }

    public void getHomeVideoRoomList(int pageIndex, int pageSize, boolean firstPage) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // Like the chat list, this reads the tab id without a null check, so a view must be
        // attached.
        params.put("tagId", getMvpView().getTabId());
        params.put("pageNum", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        RxNetClient.getInstance().get(UriProvider.getTagVideoRoom(), params, new RequestCallback2<List<HomeHotRoom>>() {
            @Override
            public void onSuccess(String message, List<HomeHotRoom> data) {
                List<HomeLiveStreamItem> items = new ArrayList<>();
                // firstPage is the caller's flag and is not derived from pageIndex, so the caller
                // has to keep the two consistent.
                if (firstPage) {
                    items.add(item(2, 0));
                }
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        // Gives the room's position across all pages: pageIndex 2 with pageSize 20
                        // makes the first room index 20. The index does not count the type-2
                        // button row.
                        HomeLiveStreamItem item = item(3, (pageIndex - 1) * pageSize + i);
                        item.setHotRoom(data.get(i));
                        items.add(item);
                    }
                }
                succeed(pageIndex, items);
            }

            @Override
            public void onFailure(int code, String msg) {
                failed(msg);
            }
        });
    }

    /**
     * The only path by which either loader reaches the view on success.
     */
    private void succeed(int pageIndex, List<HomeLiveStreamItem> items) {
        if (getMvpView() != null) {
            getMvpView().onLiveVideoRoomSucceed(pageIndex, items);
        }
    }

    private void failed(String msg) {
        if (getMvpView() != null) {
            getMvpView().onLiveVideoRoomFailed(msg);
        }
    }

    private static HomeLiveStreamItem item(int type, int index) {
        HomeLiveStreamItem item = new HomeLiveStreamItem();
        item.setItemType(type);
        item.setIndex(index);
        return item;
    }
}
