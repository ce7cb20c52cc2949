/*
 * View contract for a wallet bill screen: it adds bill and record lists, an empty state and error
 * text to WalletView.
 */
package com.minolin.live.ui.me.wallet.view;

import java.util.List;

public interface BillListView extends WalletView {

    void showBillList(List walletInfoList);

    void onEmpty();

    void showError(String message);

    void showRecords(List billDetailInfoList);
}
