package com.minolin.live.ui.me.wallet.view;

import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.libcommon.base.BaseView;

/**
 * Base wallet screen contract: wallet info and plain text messages.
 */
public interface WalletView extends BaseView {
    void showWalletInfo(WalletInfo walletInfo);

    void showMessage(String msg);
}
