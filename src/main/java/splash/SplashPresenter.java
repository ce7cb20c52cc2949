/*
 * init loads the banner saved by an earlier start into bannerInfo, then fetches a fresh splash
 * banner and saves a successful reply for the next start. The reply never updates bannerInfo.
 * getBannerInfo therefore returns the cached banner, or null when nothing usable was saved, and
 * only after init has run.
 */
package splash;

import com.minolin.core.DemoCache;
import com.minolin.core.UriProvider;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.initial.IInitView;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import params.RequestParams;

/**
 * The splash screen's presenter: the banner to show is the one the last start fetched (kept by
 * DemoCache); each start fetches the next one.
 */
public class SplashPresenter extends BasePresenter<IInitView> {

    private BannerInfo bannerInfo;

    public void init() {
        ServiceResult cached = DemoCache.readSplashInfo();
        // The instanceof check also rejects null data and cached data of another type, and
        // bannerInfo stays null in both cases.
        if (cached != null && cached.getData() instanceof BannerInfo) {
            bannerInfo = (BannerInfo) cached.getData();
        }
        RxNetClient.getInstance().get(UriProvider.getSplash(), RequestParams.create(),
                new RxNetClient.ResponseCallback<ServiceResult<BannerInfo>>() {
                    // A failed request is ignored, and the previously saved banner stays in the
                    // cache.
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(ServiceResult<BannerInfo> response) {
                        // Only successful replies overwrite the cache, so a failed reply leaves
                        // the next start with the previous banner.
                        if (response != null && response.isSuccess()) {
                            DemoCache.saveSplashInfo(response);
                        }
                    }
                });
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }
}
