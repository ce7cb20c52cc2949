/*
 * Callbacks for a page view: it receives a tab value, banner and recommendation lists, and signals
 * for loading state, finished refresh or load, and no more items.
 */
package com.minolin.live.ui.newfind.view;

import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface FindPageView extends BaseView {

    /**
     * 展示tab
     */
    void showTab(int data);

    /**
     * 展示banner
     */
    void showBanners(List data);

    /**
     * 展示推荐列表
     */
    void showRecommendList(List data);

    void setLoadingState(boolean state);

    void stopLoading();

    void stopRefresh();

    void showNoMore();
}
