/*
 * Drives the recharge screen: it loads the charge products and banners, and starts a Google Play
 * purchase. A purchase first creates a server order; the order's recordId is passed into
 * GooglePayManager.launchPurchaseFlow as the account id. From there, GooglePayManager's listener
 * and verification handle the purchase. onEmpty is called after every order response or error,
 * whatever the outcome.
 */
package com.minolin.live.ui.me.wallet.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.home.BannerInfo;
import com.minolin.core.pay.bean.ChargeBean;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.me.wallet.model.GooglePayManager;
import com.minolin.live.ui.me.wallet.model.WalletModel;
import com.minolin.live.ui.me.wallet.view.BillListView;
import com.minolin.live.utils.StringResUtil;
import params.RequestParams;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class WalletChargePresenter extends WalletBasePresenter<BillListView> {

    /**
     * Replaces the model created by the base class with a fresh one.
     */
    public WalletChargePresenter() {
        walletModel = new WalletModel();
    }

    /**
     * Requests the list with the fixed channelType "7". A success response is shown even if its
     * data is null. A null result shows the data_anomalies string; otherwise the server message is
     * shown.
     */
    public void loadChargeList() {
        Map<String, String> params = RequestParams.create();
        params.put("channelType", "7");
        RxNetClient.getInstance().get(UriProvider.getChargeList(), params,  new RxNetClient.ResponseCallback<ServiceResult<List<ChargeBean>>>() {
            @Override
            public void onResponse(ServiceResult<List<ChargeBean>> serviceResult) {
                if (serviceResult != null) {
                    if (serviceResult.isSuccess()) {
                        if (getMvpView() != null) {
                            getMvpView().showBillList(serviceResult.getData());
                        }
                        return;
                    }
                }
                if (getMvpView() != null) {
                    getMvpView().showError(serviceResult == null ? StringResUtil.getRawString(R.string.data_anomalies) : serviceResult.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().showError(e.getMessage());
                }
            }
        });
    }


    /**
     * Uses the fixed bannerType "10". Only code 200 is shown: its "data" field is read as a JSON
     * string and parsed with Gson into banners. Other codes and network errors leave the view
     * untouched.
     */
    public void loadBanners() {
        Map<String, String> params = RequestParams.create();
        params.put("bannerType", "10");
        RxNetClient.getInstance().get(UriProvider.getBannerByType(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null) {
                    if (response.readInt("code") == 200) {
                        List<BannerInfo> bannners = GsonFactory.getSingletonGson().fromJson(response.readString("data"),
                                new TypeToken<List<BannerInfo>>() {}.getType());
                        if (getMvpView() != null) {
                            getMvpView().showRecords(bannners);
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Creates the server order before any billing call; no Play purchase starts unless the server
     * returns code 200 with a data object. Code 4514 posts EVENT_RECHARGE_FAIL with the server
     * message for subscribers. Other codes only toast it.
     */
    public void createOrderAndPay(Activity activity, String chargeProdId) {
        Map<String, String> params = RequestParams.create();
        params.put("chargeProdId", chargeProdId);
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        RxNetClient.getInstance().post(UriProvider.createGooglePayOrder(), params,
                new RxNetClient.ResponseCallback<SafeJsonObject>() {
                    public void onResponse(SafeJsonObject jsonResult) {
                        if (jsonResult != null) {
                            if (jsonResult.readInt("code") == 200) {
                                SafeJsonObject content = jsonResult.getObjectOrNull("data");
                                if (content != null) {
                                    // recordId becomes the account id on the Play purchase.
                                    GooglePayManager.getInstance().launchPurchaseFlow(activity, chargeProdId, content.readString("recordId"));
                                }
                            } else {
                                LogUtil2.error("createGooglePayOrder", jsonResult.readString("message"));
                                if (jsonResult.readInt("code") == 4514) {
                                    PayEvent event = new PayEvent(PayEvent.EVENT_RECHARGE_FAIL);
                                    event.setMessage(jsonResult.readString("message"));
                                    EventBus.getDefault().post(event);
                                } else {
                                    SingleToast.showShort(jsonResult.readString("message"));
                                }
                            }
                        }
                        // Runs for every response, including null and successful ones, before the
                        // billing flow's own result arrives.
                        if (getMvpView() != null) {
                            getMvpView().onEmpty();
                        }
                    }

                    public void onError(Exception e) {
                        LogUtil2.info("xyz createGooglePayOrder", "" + e.getMessage());
                        // The "" + concatenation keeps a null exception message from reaching the
                        // toast as null; it shows "null" instead.
                        SingleToast.showShort("" + e.getMessage());
                        if (getMvpView() != null) {
                            getMvpView().onEmpty();
                        }
                    }
                });
    }

}
