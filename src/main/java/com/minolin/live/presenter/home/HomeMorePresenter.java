/*
 * getMenuList loads the tag menu with the default parameters, and getTagVideoRoom loads one page
 * of a tag's video rooms at a fixed page size. Each reports its list or its failure message to its
 * own pair of view methods, and a reply that arrives after the view has gone is dropped. The
 * presenter keeps no paging state, so the caller tracks which page comes next.
 */
package com.minolin.live.presenter.home;

import com.minolin.core.UriProvider;
import com.minolin.core.home.HomeRoom;
import com.minolin.core.home.TabInfo;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import java.util.List;
import java.util.Map;

import params.RequestParams;

/** Loads the room-tag menu and, a page at a time, the video rooms of one tag. */
public class HomeMorePresenter extends BasePresenter<HomeVideoMoreView> {
    /**
     * Every tag page asks for this many rooms, and the caller cannot change it.
     */
    private static final int PAGE_SIZE = 20;

    public void getMenuList() {
        RxNetClient.getInstance().get(UriProvider.getMainDataByMenu(), RequestParams.getDefaultParams(), new RequestCallback2<List<TabInfo>>() {
            @Override
            public void onSuccess(String message, List<TabInfo> data) {
                if (getMvpView() != null) {
                    getMvpView().onMenuListSucceed(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().onMenuListFailed(msg);
                }
            }
        });
    }

    public void getTagVideoRoom(int tagId, int page) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // The int tag id is sent as text, so tag 7 goes out as "7".
        params.put("tagId", String.valueOf(tagId));
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        RxNetClient.getInstance().get(UriProvider.getTagVideoRoom(), params, new RequestCallback2<List<HomeRoom>>() {
            @Override
            public void onSuccess(String message, List<HomeRoom> data) {
                // The rooms are passed on as received, with no page number attached, so the view
                // must know which page it asked for.
                if (getMvpView() != null) {
                    getMvpView().onTagVideoRoomSucceed(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().onTagVideoRoomFailed(msg);
                }
            }
        });
    }
}
