/*
 * Asks the charge model for charge or order information and loads a room's discounted gifts,
 * handing each result to the attached view when there is one. The constructor creates three
 * models. Requests here go through the charge model or straight through the shared RxNetClient,
 * and each callback checks getMvpView() before use.
 */
package com.minolin.live.presenter.specialpay;

import android.content.Context;

import com.google.gson.JsonObject;
import com.minolin.core.UriProvider;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.room.bean.DiscountGift;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.room.model.RoomMicModel;
import com.minolin.live.ui.me.wallet.model.WalletModel;
import charge.ChargeModel;

import java.util.List;
import java.util.Map;

import params.RequestParams;

public class SpecialPayPresenter extends BasePresenter<SpecialPayView> {

    private ChargeModel sdModel;

    protected RoomMicModel roomModel;

    protected WalletModel payModel;
    protected WalletInfo walletInfo;


    public SpecialPayPresenter() {
        // The fields have no initializers, so every check passes and all three models are created
        // on each construction.
        if (sdModel == null) {
            sdModel = new ChargeModel();
        }
        if (payModel == null) {
            payModel = new WalletModel();
        }
        if (roomModel == null) {
            roomModel = new RoomMicModel();
        }
    }


    public void requestCharge(Context context, String payChannel, long price, int isVip, String orderNo, int payType) {
        // The model takes orderNo and payType before price and isVip, which is a different order
        // from this method's own parameters.
        sdModel.requestCharge(context, payChannel, orderNo, payType, price, isVip, new RxNetClient.ResponseCallback<ServiceResult<JsonObject>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().getChargeOrOrderInfoFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<JsonObject> response) {
                if (response != null && response.isSuccess()) {
                    if (getMvpView() != null) {
                        // On success the data JSON goes to the view as a string, together with the
                        // caller's payType.
                        getMvpView().getChargeOrOrderInfo(response.getData().toString(), payType);
                    }
                } else {
                    if (getMvpView() != null) {
                        // Failure covers two cases: a null response, reported with a fixed text,
                        // and an unsuccessful one, reported with response.getMessage().
                        getMvpView().getChargeOrOrderInfoFail(response == null ? "数据异常" : response.getMessage());
                    }
                }
            }
        });
    }


    /** The room's discounted gifts on offer to the current user. */
    public void getPreferentialGiftList(long roomId) {
        // Starts from the default request parameters and adds roomId as a decimal string; for
        // example, 1024 becomes "1024".
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("roomId", String.valueOf(roomId));
        RxNetClient.getInstance().get(UriProvider.getPreferentialGiftList(), params, new RequestCallback2<List<DiscountGift>>() {
            @Override
            public void onSuccess(String message, List<DiscountGift> data) {
                if (getMvpView() != null) {
                    getMvpView().getSpecialDiscountGiftSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().getSpecialDiscountGiftFail(msg);
                }
            }
        });
    }

    public void sendGift(boolean isSelectAll, long rid, int giftId, long count, List<Long> targetUids, int number, long uid, long plat, long giftEffectiveTime) {

    }

}
