/*
 * Validates diamond amounts typed on the exchange screen and posts exchanges to the server,
 * pushing each outcome to ExchangeView. It checks amounts against walletInfo, the field held by
 * WalletBasePresenter. walletInfo is filled by refreshWalletInfo or by a successful exchange;
 * while it is null, an otherwise valid amount produces no reaction. The validation path calls
 * showBalance or showTransferResult, and the view is then expected to call exchangeGold or
 * exchangeGoldWithSms. A successful exchange replaces walletInfo and the wallet held by IPayCore
 * with the returned data.
 */
package com.minolin.live.ui.me.wallet.presenter;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.bean.ExchangeAwardInfo;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.me.wallet.view.ExchangeView;
import params.RequestParams;

import java.util.Map;

public class ExchangePresenter extends WalletBasePresenter<ExchangeView> {

    /**
     * Walks the string from the last character to the first and returns false at the first
     * non-digit. "120" gives true, and "12a" fails at 'a'. An empty string never enters the check
     * and returns true.
     */
    private boolean isNumeric(String str) {
        int i = str.length();
        do {
            if (--i >= 0) {
                if (Character.isDigit(str.charAt(i)))
                    continue;
                return false;
            }
            return true;
        } while (true);
    }

    /**
     * Example: 120 gives true and 125 gives false; negative multiples such as -20 also give true,
     * since the remainder is 0.
     */
    private boolean isMultipleOfTen(long l) {
        return l % 10 == 0;
    }

    /**
     * Despite the view method's name, this echoes the parsed amount. "0012" is shown as "12". A
     * digit string too long for a long fails parsing and is shown as "0". Empty or non-digit input
     * also shows "0".
     */
    public void showDiamondNum(String s) {
        if (!StringUtil.isEmpty(s) && isNumeric(s)) {
            long l = 0;
            try {
                l = Long.parseLong(s);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (getMvpView() != null) {
                getMvpView().showExchangeError(""+l);
            }
            return;
        } else {
            if (getMvpView() != null) {
                getMvpView().showExchangeError("0");
            }
            return;
        }
    }

    public void exchangeDiamond(String diamondNum) {
        validateAndExchange(diamondNum, "");
    }


    /**
     * Checks run in this order: non-empty, multiple of ten, then within the diamond balance.
     * Example with a balance of 100: "55" gives exchange_toast1, "120" gives exchange_toast2, and
     * "100" gives showBalance(100) with no SMS code or showTransferResult with one.
     */
    public void validateAndExchange(String diamondNum, String smsCode) {
        if (getMvpView() != null) {
            if (!StringUtil.isEmpty(diamondNum)) {
                long l = Long.parseLong(diamondNum);
                if (isMultipleOfTen(l)) {
                    if (walletInfo != null) {
                        if (l <= walletInfo.getDiamondNum()) {
                            // An empty smsCode selects the first-step confirmation; a code selects
                            // the SMS-confirmed transfer.
                            if (TextUtils.isEmpty(smsCode)) {
                                getMvpView().showBalance(l);
                            } else {
                                getMvpView().showTransferResult(l, smsCode);
                            }
                        } else {
                            getMvpView().showExchangeState(R.string.exchange_toast2);
                        }
                    }
                } else {
                    getMvpView().showExchangeState(R.string.exchange_toast1);
                }
            } else {
                getMvpView().showExchangeState(R.string.exchange_tips1);
            }
        }
    }

    /**
     * Exchanges without an SMS code. Success needs both isSuccess and non-null data. The data is
     * stored as walletInfo and sent to three view methods and to IPayCore. A failed response
     * reports the server code, a null response reports nothing, and a network error reports -1.
     */
    public void exchangeGold(String diamondNum) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("diamondNum", diamondNum);
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().post(UriProvider.changeGold(), params, new RxNetClient.ResponseCallback<ServiceResult<ExchangeAwardInfo>>() {
                    public void onResponse(ServiceResult<ExchangeAwardInfo> serviceResult) {
                        if (serviceResult != null) {
                            if (serviceResult.isSuccess() && serviceResult.getData() != null) {
                                walletInfo = ((WalletInfo) serviceResult.getData());
                                if (getMvpView() != null){
                                    getMvpView().showWalletDetail((WalletInfo) serviceResult.getData());
                                    getMvpView().showWalletInfo((WalletInfo) serviceResult.getData());
                                    getMvpView().showExchangeAward(serviceResult.getData());
                                }
                                CoreDispatcher.getCore(IPayCore.class).setCurrentWalletInfo((WalletInfo) serviceResult.getData());
                                // Skips the error report below, which otherwise runs for any
                                // non-success or null-data response.
                                return;

                            }
                        }
                        if (getMvpView() != null && serviceResult!=null){
                            getMvpView().showCodeError(serviceResult.getCode(), serviceResult.getMessage());
                        }
                    }

                    public void onError(Exception e) {
                        if (getMvpView() != null && e != null){
                            getMvpView().showCodeError(-1, e.getMessage());
                        }
                    }
                });
    }


    /**
     * Same endpoint as exchangeGold plus smsCode. Here success is decided by isSuccess alone, and
     * the data is used as returned.
     */
    public void exchangeGoldWithSms(String diamondNum, String smsCode) {
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()));
        params.put("diamondNum", diamondNum);
        params.put("smsCode", smsCode);
        params.put("ticket", CoreDispatcher.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().post(UriProvider.changeGold(), params, new RxNetClient.ResponseCallback<ServiceResult<ExchangeAwardInfo>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null){
                    getMvpView().showCodeError(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response != null && response.isSuccess()) {
                    walletInfo = (WalletInfo) response.getData();
                    if (getMvpView() != null){
                        getMvpView().showWalletDetail((WalletInfo) response.getData());
                        getMvpView().showWalletInfo((WalletInfo) response.getData());
                        getMvpView().showExchangeAward((ExchangeAwardInfo) response.getData());
                    }
                    CoreDispatcher.getCore(IPayCore.class).setCurrentWalletInfo((WalletInfo) response.getData());
                } else {
                    if (getMvpView() != null && response != null){
                        getMvpView().showCodeError(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }
}
