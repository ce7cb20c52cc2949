package com.minolin.live.ui.me.wallet.view;

/**
 * The earnings screens: the wallet, and the answer to the withdrawal's bound-phone check.
 */
public interface EarningsView extends WalletView {

    void hasBindPhone();

    /** No phone is bound; the server's hint comes along. EarningsFragment takes it under this name. */
    default void showBindPhoneHint(String hint) {
        onBindPhoneRequired(hint);
    }

    /** WalletActivity's name for showBindPhoneHint. */
    default void onBindPhoneRequired(String phone) {
    }

    /** The wallet did not load; WalletActivity takes it under onWalletInfoFailed. */
    @Override
    default void showMessage(String msg) {
        onWalletInfoFailed(msg);
    }

    default void onWalletInfoFailed(String msg) {
    }
}
