/*
 * A wallet summary screen backed by EarningsPresenter: onCreate sizes the two card containers,
 * asks the presenter for wallet info and wires the click targets. The presenter answers through
 * the EarningsView methods, either with the balances or with a failure that shows zeros. A
 * withdraw tap sets withdrawPending and asks the presenter to check phone binding. The reply,
 * hasBindPhone or onBindPhoneRequired, opens WithdrawActivity or BinderPhoneActivity only while
 * that flag is set. Another screen can set the static refreshOnResume flag to have the balances
 * reloaded once on the next resume.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minolin.core.pay.IPayCoreClient;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.me.bills.activity.BillActivity;
import com.minolin.live.ui.me.bills.activity.WithdrawBillsActivity;
import com.minolin.live.ui.me.wallet.presenter.EarningsPresenter;
import com.minolin.live.ui.me.wallet.view.EarningsView;
import com.minolin.live.ui.me.withdraw.WithdrawActivity;

import java.util.Locale;

import mvp.RequiresPresenter;

@RequiresPresenter(EarningsPresenter.class)
public class WalletActivity extends BaseMvpActivity<EarningsView, EarningsPresenter>
	implements EarningsView, View.OnClickListener {

	/**
	 * Shared across all instances; onResume reads it and resets it, so each time it is set it
	 * causes at most one reload.
	 */
	public static boolean refreshOnResume = false;

	@BindView(R.id.tv_gold)
	TextView tvGold;

	@BindView(R.id.tv_dimand)
	TextView tvDimand;

	@BindView(R.id.payBillContainer)
	RelativeLayout billContainer;

	@BindView(R.id.payWithdrawContainer)
	RelativeLayout withdrawContainer;

	@BindView(R.id.bill)
	TextView payBill;

	@BindView(R.id.charge)
	TextView charge;

	@BindView(R.id.withdraw)
	TextView payWithdraw;

	@BindView(R.id.putForward)
	TextView putForward;

	@BindView(R.id.exchange)
	TextView exchange;

	@BindView(R.id.toolbar)
	AppToolBar mToolBar;

	/**
	 * Set only by the withdraw tap, so phone-binding replies from other checks cause no
	 * navigation. Only hasBindPhone clears it.
	 */
	private boolean withdrawPending;

	private void onBackClicked(View v) {
		finish();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, WalletActivity.class);
		context.startActivity(intent);
	}

	private void bindListeners() {
		payBill.setOnClickListener(this);
		charge.setOnClickListener(this);
		payWithdraw.setOnClickListener(this);
		putForward.setOnClickListener(this);
		exchange.setOnClickListener(this);
		mToolBar.setOnBackBtnListener(this::onBackClicked);
	}

	@Override
	public void onBindPhoneRequired(String phone) {
		if (!withdrawPending) {
			return;
		}
		startActivity(new Intent(this, BinderPhoneActivity.class));
	}

	@Override
	public void showWalletInfo(WalletInfo walletInfo) {
		// Both balances are shown with two decimals in the device locale; for example, a gold
		// amount of 12.5 shows as 12.50.
		tvGold.setText(String.format(Locale.getDefault(), "%.2f", walletInfo.goldNum));
		tvDimand.setText(String.format(Locale.getDefault(), "%.2f", walletInfo.diamondNum));
	}

	@Override
	public void hasBindPhone() {
		if (!withdrawPending) {
			return;
		}
		withdrawPending = false;
		startActivity(new Intent(this, WithdrawActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bill:
				startActivity(new Intent(this, BillActivity.class));
				break;
			case R.id.withdraw:
				startActivity(new Intent(this, WithdrawBillsActivity.class));
				break;
			case R.id.charge:
				ChargeActivity.start(this);
				break;
			case R.id.putForward:
				// The flag must be set before the presenter is asked, because the reply may check
				// it as soon as it arrives.
				withdrawPending = true;
				getMvpPresenter().checkBindPhone();
				break;
			case R.id.exchange:
				startActivity(new Intent(this, ExchangeGoldActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		ButterKnife.bind(this);
		// Each card is the screen width minus 20dp wide and half that tall; on a 1080px screen at
		// density 3 this gives 1080 - 60 = 1020 wide and 510 tall.
		int size = ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(20);
		ViewGroup.LayoutParams params1 = billContainer.getLayoutParams();
		ViewGroup.LayoutParams params2 = withdrawContainer.getLayoutParams();
		params2.width = size;
		params1.width = size;
		params1.height = params2.height = size / 2;
		billContainer.setLayoutParams(params1);
		withdrawContainer.setLayoutParams(params2);
		// Wallet info is requested before the listeners are attached; the balances appear when the
		// presenter calls showWalletInfo or onWalletInfoFailed.
		getMvpPresenter().refreshWalletInfo(true);
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (refreshOnResume) {
			refreshOnResume = false;
			getMvpPresenter().refreshWalletInfo(true);
		}
	}

	@CoreClientBinding(coreClientClass = IPayCoreClient.class)
	public void onWalletInfoUpdate(WalletInfo walletInfo) {

	}

	@Override
	public void onWalletInfoFailed(String msg) {
		// On failure both balances show a plain "0", without the two-decimal format used on
		// success.
		tvGold.setText("0");
		tvDimand.setText("0");
		toast(msg);
	}

}
