/*
 * Displays the cached red-bean balance from WalletModel.cachedWalletInfo in its number view when
 * data loads. No click listeners are registered, so the onClick branch for tv_exchange is not
 * reached from this class's own views.
 */
package com.minolin.live.ui.me.wallet.fragment;

import android.view.View;
import android.widget.TextView;

import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.wallet.model.WalletModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GoldCoinsFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvNumber;

    private void bindClickListeners() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gold_coins;
    }

    /**
     * Uses the same "#.##" English-locale format: up to two decimals, no grouping, '.' separator,
     * so 3.456 shows "3.46". A null view or null info leaves the text untouched.
     */
    public void showRedbeanNum(WalletInfo walletInfo) {
        if (null != tvNumber && walletInfo != null) {
            DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            String format = decimalFormat.format(walletInfo.redbeanNum);
            tvNumber.setText(format);
        }
    }

    @Override
    public void initView() {
        bindClickListeners();

    }

    @Override
    public void loadData() {
        tvNumber = rootView.findViewById(R.id.tv_number);
        showRedbeanNum(WalletModel.cachedWalletInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_exchange:

                break;

        }
    }
}
