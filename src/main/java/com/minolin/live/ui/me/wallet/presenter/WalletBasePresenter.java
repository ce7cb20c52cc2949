/*
 * Base presenter for the wallet screens. It keeps the latest WalletInfo that subclasses validate
 * against and can refetch it. A successful refresh updates the field and broadcasts a refresh
 * event to other subscribers, as well as showing it on this view.
 */
package com.minolin.live.ui.me.wallet.presenter;

import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.ui.me.wallet.model.WalletModel;
import com.minolin.live.ui.me.wallet.view.WalletView;

import org.greenrobot.eventbus.EventBus;

public class WalletBasePresenter<T extends WalletView> extends BasePresenter<T> {

    /**
     * Shared with subclasses; ExchangePresenter also overwrites it after each successful exchange.
     */
    protected WalletInfo walletInfo;

    protected WalletModel walletModel = new WalletModel();

    /**
     * isAutoShowMsg is passed as noCache, so true sends Cache-Control "no-cache" and false
     * "max-stale". The event is posted even when the view is gone. Failures show the server or
     * exception message only while a view is attached.
     */
    public void refreshWalletInfo(boolean isAutoShowMsg) {
        walletModel.requestWalletInfo(isAutoShowMsg, new RxNetClient.ResponseCallback<ServiceResult<WalletInfo>>() {
            @Override
            public void onResponse(ServiceResult<WalletInfo> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    walletInfo = response.getData();
                    PayEvent payEvent = new PayEvent(PayEvent.EVENT_REFRESH_WALLENT_INFO);
                    payEvent.setWalletInfo(walletInfo);
                    EventBus.getDefault().post(payEvent);
                    if (getMvpView() != null) {
                        getMvpView().showWalletInfo(response.getData());
                    }
                } else {
                    if (getMvpView() != null && response != null) {
                        getMvpView().showMessage(response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null && e != null) {
                    getMvpView().showMessage(e.getMessage());
                }
            }
        });
    }
}
