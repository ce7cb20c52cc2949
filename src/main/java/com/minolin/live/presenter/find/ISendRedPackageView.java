package com.minolin.live.presenter.find;

import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.libcommon.base.BaseView;

/** The send-red-packet screen: the coin balance, and the outcome of a send. */
public interface ISendRedPackageView extends BaseView {

    void onUpdateGoldNumView(WalletInfo walletInfo);

    void onUpdateGoldNumFail(String errorInfo);

    void onSendSucFinishPage();

    void onSendRPNotEnoughMoneyRemind();

    void onSendFailToastRemind(String errorInfo);
}
