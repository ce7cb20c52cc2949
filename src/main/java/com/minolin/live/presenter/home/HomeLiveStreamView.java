package com.minolin.live.presenter.home;

import com.minolin.core.bean.HomeHotRoom;
import com.minolin.libcommon.base.BaseView;
import com.minolin.live.ui.home.fragment.HomeLiveStreamFragment.HomeLiveStreamItem;

import java.util.List;

/** One live stream tab: names its tag and gets each loaded page of rows, or the failure's message. */
public interface HomeLiveStreamView extends BaseView {

    String getTabId();

    void getHotData(List<HomeHotRoom> list);

    void onLiveVideoRoomSucceed(int pageIndex, List<HomeLiveStreamItem> homeLiveStreamItems);

    void onLiveVideoRoomFailed(String errorMsg);
}
