package com.minolin.live.presenter.home;

import com.minolin.core.home.HomeHeadInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

/** The home page: its banners (top and middle), its head of three rankings and its tab pages. */
public interface IHomeView extends BaseView {

    void getHomeBannerSuccess(List data, List midBannerList);

    void getHomeHeadInfoSuccess(HomeHeadInfo data);

    void setTitle(List data);
}
