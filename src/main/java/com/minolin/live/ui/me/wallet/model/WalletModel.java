/*
 * Holds the wallet request and a process-wide copy of the last wallet info. cachedWalletInfo is
 * static, so all instances share it; GooglePayManager writes it after a verified purchase.
 */
package com.minolin.live.ui.me.wallet.model;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.libcommon.net.rxnet.RxNetBuilder;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import params.RequestParams;

import java.util.Map;

public class WalletModel extends BaseMvpModel {

    /**
     * Shared by all instances; written from network callbacks.
     */
    public static WalletInfo cachedWalletInfo;

    private WalletListener walletListener = RxNetBuilder.create(WalletListener.class);

    /**
     * The callback is raw-typed, and callers cast the result to ServiceResult<WalletInfo>. noCache
     * true sends "no-cache" and false sends "max-stale", as a request parameter named
     * Cache-Control.
     */
    public void requestWalletInfo(boolean noCache, final RxNetClient.ResponseCallback callback) {
        Map<String, String> params = RequestParams.create();
        String cacheControl = noCache ? "no-cache" : "max-stale";
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        params.put("Cache-Control", cacheControl);

        RxNetClient.getInstance().get(UriProvider.getWalletInfos(), params, callback);
    }

    public interface WalletListener {
    }

}
