package com.minolin.live.presenter.home;

import com.minolin.core.home.HomeRoom;
import com.minolin.core.home.TabInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

/** The "more" screens: their menu of room tags and a tag's video rooms. */
public interface HomeVideoMoreView extends BaseView {

    void onMenuListSucceed(List<TabInfo> menuList);

    void onMenuListFailed(String error);

    void onTagVideoRoomSucceed(List<HomeRoom> rooms);

    void onTagVideoRoomFailed(String error);
}
