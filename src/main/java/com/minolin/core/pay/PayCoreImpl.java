/*
 * Keeps the user's wallet in one field and publishes each change twice: through notifyClients on
 * IPayCoreClient and as a PayEvent on the default EventBus. A login event triggers a fetch and a
 * logout clears the field. getWalletInfo and getStart share one query and differ only in the
 * client method names they report to. minusGold and setCurrentWalletInfo change the kept wallet
 * locally and announce it as a wallet update, while requestCDKeyCharge posts an exchange code and,
 * on success, fetches the wallet again.
 */
package com.minolin.core.pay;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

import params.RequestParams;

public class PayCoreImpl extends AbstractCoreManager implements IPayCore {

    /**
     * Null until the first successful query and again after logout; getCurrentWalletInfo returns
     * it as is.
     */
    private WalletInfo walletInfo;

    public PayCoreImpl() {
        // Registering in the constructor is what lets onAuthEvent receive login and logout events.
        EventBus.getDefault().register(this);
    }

    /** The wallet is fetched at each login, so the screens that read the kept wallet find it. */
    @Subscribe
    public void onAuthEvent(AuthEvent event) {
        if (event.getEvent() == AuthEvent.EVENT_LOGIN) {
            getWalletInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        } else if (event.getEvent() == AuthEvent.EVENT_LOGOUT) {
            // No client or EventBus notice is sent here, and while the field is null minusGold
            // does nothing.
            walletInfo = null;
        }
    }

    private static Map<String, String> walletParams(long uid) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(uid));
        // The ticket is read at each call, so a request carries the ticket current at that moment.
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        return params;
    }

    @Override
    public void getWalletInfo(long uid) {
        queryWallet(uid, IPayCoreClient.METHOD_ON_GET_WALLENT_INOF, IPayCoreClient.METHOD_ON_GET_WALLENT_INOF_FAIL);
    }

    @Override
    public void getStart(long uid) {
        queryWallet(uid, IPayCoreClient.METHOD_ON_GET_START_INOF, IPayCoreClient.METHOD_ON_GET_START_INOF_FAIL);
    }

    /**
     * success and fail are client method names passed to notifyClients, so getWalletInfo and
     * getStart reach different callbacks from the same request.
     */
    private void queryWallet(long uid, String success, String fail) {
        RxNetClient.getInstance().get(UriProvider.getWalletInfos(), walletParams(uid), new RxNetClient.ResponseCallback<ServiceResult<WalletInfo>>() {
            @Override
            public void onResponse(ServiceResult<WalletInfo> response) {
                // A success without data counts as a failure and reports the server's message.
                if (response.isSuccess() && response.getData() != null) {
                    walletInfo = response.getData();
                    // Clients are notified before the EventBus post, and both receive the same
                    // kept object.
                    notifyClients(IPayCoreClient.class, success, walletInfo);
                    EventBus.getDefault().post(new PayEvent(PayEvent.EVENT_WALLET_INFO_UPDATE).setWalletInfo(walletInfo));
                } else {
                    notifyClients(IPayCoreClient.class, fail, response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                // A network error reports the exception's message, which may be null.
                notifyClients(IPayCoreClient.class, fail, e.getMessage());
            }
        });
    }

    @Override
    public WalletInfo getCurrentWalletInfo() {
        return walletInfo;
    }

    @Override
    public void setCurrentWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
        // Also notifies when null is passed, so subscribers receive a null wallet in that case.
        walletUpdated();
    }

    /** Takes what was just spent off the kept balance, so the screens show it before the next fetch. */
    @Override
    public void minusGold(double gold) {
        if (walletInfo != null) {
            // For example, a kept goldNum of 100.0 and minusGold(30.5) leave 69.5 and fire a
            // wallet update; the server is not asked.
            walletInfo.setGoldNum(walletInfo.getGoldNum() - gold);
            walletUpdated();
        }
    }

    private void walletUpdated() {
        // Local changes use METHOD_ON_WALLET_INFO_UPDATE, not the query result names, so clients
        // waiting on getWalletInfo or getStart are not called here.
        notifyClients(IPayCoreClient.class, IPayCoreClient.METHOD_ON_WALLET_INFO_UPDATE, walletInfo);
        EventBus.getDefault().post(new PayEvent(PayEvent.EVENT_WALLET_INFO_UPDATE).setWalletInfo(walletInfo));
    }

    /** Charges the gold of an exchange code, then fetches the wallet again. */
    @Override
    public void requestCDKeyCharge(String code) {
        // The uid is taken before the request, so the refetch after success queries the same user.
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        Map<String, String> params = walletParams(uid);
        params.put("code", code);
        RxNetClient.getInstance().post(UriProvider.getExchangeCode(), params, new RxNetClient.ResponseCallback<ServiceResult<Integer>>() {
            @Override
            public void onResponse(ServiceResult<Integer> response) {
                if (response.isSuccess()) {
                    // A success without data reports 0 gold.
                    notifyClients(IPayCoreClient.class, IPayCoreClient.METHOD_ON_CD_KEY_CHARGE, response.getData() == null ? 0 : response.getData());
                    getWalletInfo(uid);
                } else {
                    // A server failure reports its code as a string, while onError below reports
                    // an exception message, so the fail callback can receive either form.
                    notifyClients(IPayCoreClient.class, IPayCoreClient.METHOD_ON_CD_KEY_CHARGE_FAIL, String.valueOf(response.getCode()));
                }
            }

            @Override
            public void onError(Exception e) {
                notifyClients(IPayCoreClient.class, IPayCoreClient.METHOD_ON_CD_KEY_CHARGE_FAIL, e.getMessage());
            }
        });
    }
}
