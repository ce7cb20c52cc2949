/*
 * Builds its layout in code: a balance line, a numeric diamond field, a gold preview line and an
 * exchange button, stacked vertically. Each edit of the field goes to the presenter's
 * showDiamondNum, and the button sends the typed amount to exchangeDiamond. The presenter answers
 * through ExchangeView callbacks; showBalance opens an OK/Cancel dialog whose OK runs exchangeGold
 * with that value. The wallet is refreshed on each resume.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.core.pay.bean.ExchangeAwardInfo;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.me.wallet.presenter.ExchangePresenter;
import com.minolin.live.ui.me.wallet.view.ExchangeView;

import mvp.RequiresPresenter;

/**
 * Diamond-to-gold exchange: the diamond balance, an amount field whose gold preview follows the
 * input, and an exchange button that checks the amount (ExchangePresenter) and asks to confirm.
 */
@RequiresPresenter(ExchangePresenter.class)
public class ExchangeGoldActivity extends BaseMvpActivity<ExchangeView, ExchangePresenter> implements ExchangeView {
    private TextView tvBalance;
    private TextView tvGold;
    private EditText etDiamond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvBalance = new TextView(this);
        etDiamond = new EditText(this);
        // Number input keeps the keyboard numeric, but the text still reaches the presenter as a
        // string, which can be empty.
        etDiamond.setInputType(InputType.TYPE_CLASS_NUMBER);
        etDiamond.setHint(R.string.diamond);
        tvGold = new TextView(this);
        Button btnExchange = new Button(this);
        btnExchange.setText(R.string.exchange);
        root.addView(tvBalance);
        root.addView(etDiamond);
        root.addView(tvGold);
        root.addView(btnExchange);
        setContentView(root);
        etDiamond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit so the presenter can update the gold preview for the
                // field's current text.
                getMvpPresenter().showDiamondNum(s.toString());
            }
        });
        btnExchange.setOnClickListener(v -> getMvpPresenter().exchangeDiamond(etDiamond.getText().toString()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than onCreate so the balance also reloads after the user
        // returns from another screen.
        getMvpPresenter().refreshWalletInfo(true);
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        // Casting to long drops any fraction, so 120.7 diamonds show as 120.
        tvBalance.setText(getString(R.string.diamond) + ": " + (long) walletInfo.getDiamondNum());
    }

    @Override
    public void showMessage(String msg) {
        toast(msg);
    }

    @Override
    public void showExchangeError(String errorMsg) {
        // Puts the presenter's text into the gold preview line through the gold_num_text format.
        tvGold.setText(getString(R.string.gold_num_text, errorMsg));
    }

    @Override
    public void showExchangeAward(ExchangeAwardInfo model) {
        // A completed exchange empties the amount field, which in turn fires afterTextChanged with
        // an empty string.
        etDiamond.setText("");
    }

    @Override
    public void showCodeError(int errno, String errmsg) {
        toast(errmsg);
    }

    @Override
    public void showExchangeState(int state) {
        toast(getString(state));
    }

    @Override
    public void showBalance(long balance) {
        getDialogManager().showOkCancelDialog(getString(R.string.exchange), getString(R.string.gold_num_text, String.valueOf(balance)),
                getString(R.string.ok), getString(R.string.cancel), new CommonDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        // The value exchanged is the same balance the dialog showed, passed as a
                        // decimal string.
                        getMvpPresenter().exchangeGold(String.valueOf(balance));
                    }
                });
    }

    @Override
    public void showWalletDetail(WalletInfo walletInfo) {
        showWalletInfo(walletInfo);
    }

    @Override
    public void showTransferResult(long credits, String message) {
        // Forwards credits and message straight back to the presenter's exchangeGoldWithSms;
        // nothing is shown here.
        getMvpPresenter().exchangeGoldWithSms(String.valueOf(credits), message);
    }
}
