/*
 * getBannerList chains two requests: the top banners first, then the middle banners. The view gets
 * both lists together only when both requests succeed, and any failure along the way is only
 * printed, so the view is never told. getHomeHeadInfo runs on its own through ApiClient and
 * reports only a successful reply that has data.
 */
package com.minolin.live.presenter.home;

import com.minolin.core.UriProvider;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.home.HomeHeadInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;

import api.ApiClient;

import params.RequestParams;

/**
 * The home page's presenter: loads the top banners (/home/getIndexTopBanner), then the banners shown
 * between the rooms (/home/bannerList), and the head of three rankings (/home/head).
 */
public class HomePresenter extends BasePresenter<IHomeView> {

    public void getBannerList() {
        RxNetClient.getInstance().get(UriProvider.getHomeHeadBanner(), RequestParams.getDefaultParams(),
                new RxNetClient.ResponseCallback<ServiceResult<List<BannerInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        // Errors are only printed, so the view sees no banners and gets no failure
                        // callback.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult<List<BannerInfo>> top) {
                        // The second request starts only after the first succeeds, and the top
                        // list is passed on even if it is null.
                        if (top != null && top.isSuccess()) {
                            getMidBanners(top.getData());
                        }
                    }
                });
    }

    /**
     * The top banners wait in this closure until the middle list arrives, so both reach the view
     * in a single call.
     */
    private void getMidBanners(List<BannerInfo> topBanners) {
        RxNetClient.getInstance().get(UriProvider.getBannerList(), RequestParams.getDefaultParams(),
                new RxNetClient.ResponseCallback<ServiceResult<List<BannerInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult<List<BannerInfo>> mid) {
                        // This is the only place the view is checked, so a view that detached
                        // earlier in the chain is still caught here.
                        if (mid != null && mid.isSuccess() && getMvpView() != null) {
                            getMvpView().getHomeBannerSuccess(topBanners, mid.getData());
                        }
                    }
                });
    }

    public void getHomeHeadInfo() {
        new ApiClient().requestHomeHeadInfo(new RxNetClient.ResponseCallback<ServiceResult<HomeHeadInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<HomeHeadInfo> response) {
                // A successful reply without data is dropped just like a failure.
                if (response != null && response.isSuccess() && response.getData() != null && getMvpView() != null) {
                    getMvpView().getHomeHeadInfoSuccess(response.getData());
                }
            }
        });
    }
}
