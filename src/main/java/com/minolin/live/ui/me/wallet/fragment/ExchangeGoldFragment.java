/*
 * Shows the cached diamond balance and opens ExchangeGoldActivity when the exchange button is
 * tapped. initView wires the click listener. loadData looks up the number view and fills it from
 * WalletModel.cachedWalletInfo. The view must be found before showDiamondNum runs, or that call
 * does nothing. Every ExchangeView callback is empty, so balances or exchange results delivered
 * later leave the screen unchanged.
 */
package com.minolin.live.ui.me.wallet.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.pay.bean.ExchangeAwardInfo;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.ui.me.wallet.activity.ExchangeGoldActivity;
import com.minolin.live.ui.me.wallet.model.WalletModel;
import com.minolin.live.ui.me.wallet.presenter.ExchangePresenter;
import com.minolin.live.ui.me.wallet.view.ExchangeView;

import mvp.RequiresPresenter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@RequiresPresenter(ExchangePresenter.class)
public class ExchangeGoldFragment extends BaseMvpFragment<ExchangeView, ExchangePresenter> implements ExchangeView, View.OnClickListener {
    private TextView tvNumber;
    private void bindListeners() {
        rootView.findViewById(R.id.tv_exchange).setOnClickListener(this);

    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchange_gold;
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {

    }

    @Override
    public void showTransferResult(long diamondNum, String goldNum) {

    }

    @Override
    public void showBalance(long diamond) {

    }

    /**
     * Does nothing when the view or the info is null. "#.##" keeps at most two decimals and drops
     * trailing zeros: 1234.5 gives "1234.5", 12.0 gives "12", 0.126 gives "0.13". There is no
     * grouping separator. Locale.ENGLISH forces '.' as the decimal point on any device locale.
     */
    public void showDiamondNum(WalletInfo walletInfo) {
        if (null != tvNumber && walletInfo != null) {
            DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            String format = decimalFormat.format(walletInfo.diamondNum);
            tvNumber.setText(format);
        }
    }

    @Override
    public void showCodeError(int code, String msg) {

    }

    @Override
    public void initView() {
        bindListeners();

    }

    @Override
    public void showWalletDetail(WalletInfo walletInfo) {

    }

    @Override
    public void showExchangeState(int i) {

    }

    @Override
    public void showExchangeAward(ExchangeAwardInfo exchangeAwardInfo) {

    }

    @Override
    public void showExchangeError(String errorMessage) {

    }

    @Override
    public void loadData() {
        tvNumber = rootView.findViewById(R.id.tv_number);
        // Reads whatever is cached at this moment, which may be null; nothing here refreshes it.
        showDiamondNum(WalletModel.cachedWalletInfo);
    }

    @Override
    public void onClick(View v) {
        // Only tv_exchange is given this listener, in bindListeners, so no other id reaches this
        // switch.
        switch (v.getId()){
            case R.id.tv_exchange:
                Intent intent = new Intent(context, ExchangeGoldActivity.class);
                startActivity(intent);
                break;

        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
