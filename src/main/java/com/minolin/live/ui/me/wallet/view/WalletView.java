package com.minolin.live.ui.me.wallet.view;

import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.libcommon.base.BaseView;

/**
 * Base wallet screen contract: wallet info, plain text messages and the end of a load.
 */
public interface WalletView extends BaseView {
    void showWalletInfo(WalletInfo walletInfo);

    void showMessage(String msg);

    default void hideLoading() {
    }
}
