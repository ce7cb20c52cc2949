/*
 * A redeem-code top-up screen: a tap validates the entered code, shows a progress dialog and sends
 * the code to the pay core. The result arrives later through one of the two methods marked with
 * CoreClientBinding for IPayCoreClient. Either way the progress dialog is closed; success opens a
 * dialog showing the credited gold and failure shows the error as a toast.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.IPayCoreClient;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.wallet.view.CDKeyChargeDialog;

public class CDKEYChargeActivity extends BaseActivity {

	private EditText codeEdit;
	private Button chargeButton;

	/**
	 * Called with the gold amount the code gave, for example 100, which is shown in a
	 * CDKeyChargeDialog.
	 */
	@CoreClientBinding(coreClientClass = IPayCoreClient.class)
	public void onCDKeyCharge(int goldNum) {
		getDialogManager().dismissDialog();
		CDKeyChargeDialog cdKeyChargeDialog = new CDKeyChargeDialog(this, goldNum);
		cdKeyChargeDialog.show();
	}

	@CoreClientBinding(coreClientClass = IPayCoreClient.class)
	public void onCDKeyChargeFail(String error) {
		getDialogManager().dismissDialog();
		toast(error);
	}

	@Override
	public void onClick(View v) {
		// An empty code stops here with a toast, so no request is sent and no progress dialog is
		// left open.
		if (StringUtil.isEmpty(codeEdit.getText().toString())) {
			toast("兑换码为空");
			return;
		}
		getDialogManager().showProgressDialog(this, "请稍后");
		CoreManager.getCore(IPayCore.class)
			.requestCDKeyCharge(codeEdit.getText().toString());
		// The field is cleared as soon as the request is sent, before any result arrives, so a
		// failed code has to be typed again.
		codeEdit.setText("");
	}

	@Override
	protected int getTitleBarColor() {
		return R.color.white;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cd_key_charge);
		initTitleBar("兑换码充值");
		codeEdit = findViewById(R.id.cd_key_edit);
		chargeButton = findViewById(R.id.btn_charge);
		chargeButton.setOnClickListener(this);
	}
}
