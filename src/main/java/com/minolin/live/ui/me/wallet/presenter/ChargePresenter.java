/*
 * Talks to the server through RxNetClient for a ChargeView. loadChargeList fetches the products
 * and passes the list or the error message to the view. requestChargeOptions only asks the view to
 * offer pay channels. requestCharge posts the chosen product and channel together with the user's
 * uid and ticket. A successful charge refreshes the wallet through the inherited
 * refreshWalletInfo, and a failed one is reported through getChargeOrOrderInfoFail.
 */
package com.minolin.live.ui.me.wallet.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.pay.bean.ChargeBean;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.ui.me.wallet.view.ChargeView;

import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * The charge screen's presenter: the charge products, the pay channel choice, and the charge order
 * applied for on the chosen channel (the balance is fetched again once the server has it).
 */
public class ChargePresenter extends WalletBasePresenter<ChargeView> {

    public void loadChargeList() {
        RxNetClient.getInstance().get(UriProvider.getChargeList(), RequestParams.create(),
                new RxNetClient.ResponseCallback<ServiceResult<List<ChargeBean>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<ChargeBean>> result) {
                        // The screen may be gone when the response arrives; with no view attached,
                        // the result is dropped.
                        if (getMvpView() == null) return;
                        if (result != null && result.isSuccess()) {
                            getMvpView().showChargeList(result.getData());
                        } else {
                            // A missing result passes a null message to showError, whereas
                            // requestCharge passes an empty string in the same case.
                            getMvpView().showError(result == null ? null : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getMvpView() != null) getMvpView().showError(e.getMessage());
                    }
                });
    }

    /** The charge button: the view offers the pay channels. */
    public void requestChargeOptions() {
        if (getMvpView() != null) getMvpView().showPayChoices();
    }

    public void requestCharge(Context context, String chargeProdId, String payChannel) {
        // The uid and ticket are read from the auth core at call time, so they belong to whoever
        // is logged in when the charge is requested.
        IAuthCore authCore = CoreDispatcher.getCore(IAuthCore.class);
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(authCore.getCurrentUid()));
        params.put("ticket", authCore.getTicket());
        params.put("chargeProdId", chargeProdId);
        params.put("payChannel", payChannel);
        RxNetClient.getInstance().post(UriProvider.requestCharge(), params,
                new RxNetClient.ResponseCallback<ServiceResult<JsonObject>>() {
                    @Override
                    public void onResponse(ServiceResult<JsonObject> result) {
                        if (result != null && result.isSuccess()) {
                            // Success calls refreshWalletInfo even when no view is attached; the
                            // view learns of the new balance only through that refresh, not from
                            // this response.
                            refreshWalletInfo(true);
                        } else if (getMvpView() != null) {
                            getMvpView().getChargeOrOrderInfoFail(result == null ? "" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getMvpView() != null) getMvpView().getChargeOrOrderInfoFail(e.getMessage());
                    }
                });
    }
}
