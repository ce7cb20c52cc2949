/*
 * Wraps the Google Play Billing client as a single shared instance that runs in-app purchases and
 * hands each completed purchase to the server for crediting. initBillingClient must be called
 * first: until then billingClient is null, and launching, consuming and querying all do nothing. A
 * bought purchase reaches purchaseListener or queryPurchasesWithCallback. It is then stored in
 * DemoCache, consumed, and sent to verifyPurchase once the consume succeeds. A successful
 * verification refreshes the wallet and user info, removes the stored record and posts a
 * recharge-success event. A failed one leaves the record stored, so the next purchase query
 * verifies it again.
 */
package com.minolin.live.ui.me.wallet.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.minolin.core.DemoCache;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bills.bean.PurchaseInfo;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import params.RequestParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GooglePayManager {

    // 单例实例
    private static volatile GooglePayManager instance;
    /**
     * Monitor for the second, locked check in getInstance.
     */
    private static final Object LOCK = new Object();
    /**
     * Used only to refetch the wallet after a purchase is verified.
     */
    private WalletModel walletModel = new WalletModel();
    /**
     * Stays null until initBillingClient runs, and is never reset, so one client serves the whole
     * process.
     */
    private BillingClient billingClient;

    // 私有化构造函数
    private GooglePayManager() {

    }

    // 获取单例实例
    public static GooglePayManager getInstance() {
        // Double-checked locking: the volatile field lets this unlocked read see only a fully
        // built instance. The second check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new GooglePayManager();
                }
            }
        }
        return instance;
    }

    // 购买结果回调：缓存已购买的订单并消耗
    private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            // Cancelled or failed flows, and a null list, are ignored here; only PURCHASED items
            // go on, so pending payments wait for a later query.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        PurchaseInfo purchaseInfo = new PurchaseInfo();
                        purchaseInfo.purchaseToken = purchase.getPurchaseToken();
                        purchaseInfo.packageName = purchase.getPackageName();
                        // A purchase with no product ids is stored with an empty product id rather
                        // than failing.
                        if (purchase.getProducts().size() > 0) {
                            purchaseInfo.prodId = purchase.getProducts().get(0);
                        } else {
                            purchaseInfo.prodId = "";
                        }

                        // The record is stored before consuming so that a failed consume or
                        // verification leaves it behind for queryPurchasesWithCallback to verify
                        // again.
                        DemoCache.addPurchaseInfo(purchaseInfo);
                        LogUtil2.info("xyz", "onPurchasesUpdated getPurchaseToken: " + purchase.getPurchaseToken());
                        LogUtil2.info("xyz", "onPurchasesUpdated getSignature: " + purchase.getSignature());
                        consumePurchase(purchase);
                    }
                }
            }
        }
    };

    /**
     * Consuming the token lets the same one-time product be bought again. Server verification is
     * started only after Play confirms the consume. If the client is null nothing is sent, and the
     * stored record is kept.
     */
    private void consumePurchase(@NonNull Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        // purchaseToken here is the token Play reports back for the consumed purchase; it is what
        // gets verified and later removed from the cache.
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    LogUtil2.info("xyz", "getPurchaseToken: " + purchase.getPurchaseToken());
                    LogUtil2.info("xyz", "getSignature: " + purchase.getSignature());
                    try {
                        String productId;
                        List<String> products = purchase.getProducts();
                        if (products.size() > 0) {
                            productId = products.get(0);
                        } else {
                            productId = "";
                        }
                        String packageName = purchase.getPackageName();
                        LogUtil2.info("xyz", "productId = " + productId + " token=" + purchaseToken + " packageName=" + packageName);
                        // No callback is passed, so a purchase verified from here gives the UI no
                        // message; success is signalled only by the events verifyPurchase posts.
                        verifyPurchase(productId, purchaseToken, packageName, null);
                    } catch (Exception e) {
                        LogUtil2.error("xyz", "onConsumeResponse err=" + e.getMessage());
                    }
                    break;

                case BillingClient.BillingResponseCode.USER_CANCELED:
                    LogUtil2.cancel("xyz", "cancel google pay");
                    break;

                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    LogUtil2.info("xyz", "cannot pay");
                    break;

                // Already owned means an earlier purchase was never consumed. Re-querying caches
                // it again, consumes it, and also re-verifies every stored record.
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    LogUtil2.info("xyz", "ITEM_ALREADY_OWNED");
                    queryPurchases();
                    break;

                default:
                    LogUtil2.info("xyz", "google network error");
                    break;
            }
        };

        if (this.billingClient != null) {
            this.billingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Always bypasses the HTTP cache (noCache true). On success it replaces the static
     * WalletModel.cachedWalletInfo and broadcasts it. Errors are dropped silently.
     */
    private void requestWalletInfo() {
        walletModel.requestWalletInfo(true, new RxNetClient.ResponseCallback<ServiceResult<WalletInfo>>() {
            @Override
            public void onResponse(ServiceResult<WalletInfo> serviceResult) {
                if (serviceResult != null) {
                    if (serviceResult.isSuccess() && serviceResult.getData() != null) {
                        WalletModel.cachedWalletInfo = serviceResult.getData();
                        PayEvent e = new PayEvent(PayEvent.EVENT_WALLET_INFO_UPDATE);
                        e.setWalletInfo(WalletModel.cachedWalletInfo);
                        EventBus.getDefault().post(e);
                    }
                }
            }

            @Override
            public void onError(Exception throwable) {

            }
        });
    }


    /**
     * Receives a user-facing message string from verification or purchase queries.
     */
    public interface ResultCallback {
        void onResult(String msg);
    }


    /**
     * Sends the purchase to the server with the current ticket and uid. On success it refreshes
     * the wallet and user info, removes the stored record by token, reports the success string and
     * posts EVENT_RECHARGE_SUCCESS. A non-success response only logs, with no callback, and a
     * network error reports the verify-fail string. In both failure cases the record stays stored.
     */
    public void verifyPurchase(String productId, String purchaseToken, String packageName, ResultCallback callback) {
        Map<String, String> params = RequestParams.create();
        params.put("productId", productId);
        params.put("purchaseToken", purchaseToken);
        params.put("packageName", packageName);
        params.put("ticket",CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("uid",String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));

        RxNetClient.getInstance().post(UriProvider.googlePlayVerify(), params, new RxNetClient.ResponseCallback<ServiceResult<SafeJsonObject>>() {
            @Override
            public void onResponse(ServiceResult<SafeJsonObject> response) {
                if (response != null && response.isSuccess()) {
                    LogUtil2.info("xyz", "googlePlayVerify success purchaseToken=" + purchaseToken);
                    requestWalletInfo();
                    CoreDispatcher.getCore(IUserCore.class).requestUserInfo(
                            CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
                    DemoCache.removePurchaseInfo(purchaseToken);
                    if (callback != null){
                        callback.onResult(BasicConfig.INSTANCE.getAppContext().getString(R.string.charge_query_success));
                    }
                    EventBus.getDefault().post(new PayEvent(PayEvent.EVENT_RECHARGE_SUCCESS));

                } else {
                    if (response!=null){
                        LogUtil2.error("xyz", "googlePlayVerify fail msg="+response.getMessage());
                    }
                    LogUtil2.error("xyz", "googlePlayVerify fail purchaseToken=" + purchaseToken);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtil2.error("xyz", "googlePlayVerify error="+e.getMessage());
                if (callback != null){
                    callback.onResult(BasicConfig.INSTANCE.getAppContext().getString(R.string.charge_verify_fail));
                }
            }
        });
    }

    /**
     * Returns at once if a client already exists, even if its first connection never reached OK.
     * Pending purchases are enabled for one-time products; Play then reports them with a PENDING
     * state, which the listeners here skip.
     */
    public void initBillingClient(Context context) {
        if (billingClient != null){
            return;
        }
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchaseListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A successful connection immediately re-checks owned purchases, so anything
                // bought but not yet credited is retried on every start.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogUtil2.info("xyz", "initGooglePlay ok");
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logs; no reconnect is attempted here.
                LogUtil2.info("xyz", "onBillingServiceDisconnected");
            }
        });
    }


    // 查询购买信息
    public void queryPurchases() {
        queryPurchasesWithCallback(null);
    }

    // 查询购买信息，并传入结果回调
    public void queryPurchasesWithCallback(@Nullable final ResultCallback queryCallback) {
        LogUtil2.info("xyz", "queryPurchasesAsync");
        boolean hasVerify = false;

        Map<String, PurchaseInfo> map = DemoCache.readPurchaseMap();
        if (map.size() > 0) {
            hasVerify = true;
            for (Map.Entry<String, PurchaseInfo> e : map.entrySet()) {
                PurchaseInfo purchaseInfo = e.getValue();
                verifyPurchase(purchaseInfo.prodId, purchaseInfo.purchaseToken, purchaseInfo.packageName, queryCallback);
            }
        }
        if (this.billingClient != null) {
            // Copied into a final local so the anonymous listener can capture it.
            boolean finalHasVerify = hasVerify;
            this.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            boolean success = false;
                            LogUtil2.info("xyz", "queryPurchasesAsync billingResult=" + billingResult.getResponseCode());
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                                for (Purchase purchase : list) {
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        LogUtil2.info("xyz", "queryPurchasesAsync handlePurchase");
                                        success = true;
                                        PurchaseInfo purchaseInfo = new PurchaseInfo();
                                        purchaseInfo.purchaseToken = purchase.getPurchaseToken();
                                        purchaseInfo.packageName = purchase.getPackageName();
                                        if (purchase.getProducts().size() > 0) {
                                            purchaseInfo.prodId = purchase.getProducts().get(0);
                                        } else {
                                            purchaseInfo.prodId = "";
                                        }
                                        DemoCache.addPurchaseInfo(purchaseInfo);
                                        consumePurchase(purchase);
                                    }
                                }
                            }
                            // If records were stored, the callback is left to their verify
                            // results, so a query-fail message would not contradict them.
                            if (queryCallback != null && !finalHasVerify && !success) {
                                queryCallback.onResult(BasicConfig.INSTANCE.getAppContext().getString(R.string.charge_query_fail));
                            }
                        }
                    }
            );
        }
    }

    /**
     * An empty productId or a missing client ends the call without feedback. Otherwise the one
     * INAPP product's details are fetched, and the flow is launched with every returned detail.
     * The purchase result arrives later in purchaseListener, not here.
     */
    public void launchPurchaseFlow(Activity activity, String productId, String obfuscatedAccountId) {
        if (!TextUtils.isEmpty(productId)) {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
            if (this.billingClient != null) {
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult queryProductDetailsResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Process the result
                            List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
                            // The list can be empty if Play does not know the id;
                            // launchBillingFlow then receives no products.
                            for (ProductDetails key : queryProductDetailsResult.getProductDetailsList()) {
                                list.add(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(key)
                                                .build()
                                );
                            }

                            // The "" + concatenation turns a null account id into the string
                            // "null" instead of passing null to the builder.
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(list)
                                    .setObfuscatedAccountId("" + obfuscatedAccountId)
                                    .build();

                            billingClient.launchBillingFlow(activity, billingFlowParams);

                        } else {
                            // Any non-OK details query, such as a network failure, shows the same
                            // product-not-valid toast.
                            SingleToast.showLong(activity.getString(R.string.product_is_not_valid));
                        }
                    }
                });

            }
        }
    }

}
