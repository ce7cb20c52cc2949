/*
 * View contract for a wallet exchange screen, adding to WalletView callbacks for exchange results
 * and errors, code errors, exchange state, balance, wallet detail and transfer results.
 */
package com.minolin.live.ui.me.wallet.view;

import com.minolin.core.pay.bean.ExchangeAwardInfo;
import com.minolin.core.pay.bean.WalletInfo;

public interface ExchangeView extends WalletView {

    void showExchangeError(String errorMsg);

    void showExchangeAward(ExchangeAwardInfo model);

    void showCodeError(int errno, String errmsg);

    void showExchangeState(int state);

    void showBalance(long balance);

    void showWalletDetail(WalletInfo walletInfo);

    void showTransferResult(long credits, String message);
}
