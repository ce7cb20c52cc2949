package com.minolin.live.presenter.home;

import com.minolin.core.home.TabInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

/** The live stream tab strip: gets the room tags, or the failure's message. */
public interface HomeLiveStreamMainView extends BaseView {

    void callbackRecommendTagList(List<TabInfo> tabInfos);

    void callbackRecommendTagListFail(String desc);
}
