/*
 * Handles the two buttons of the exchange confirmation dialog that WithdrawActivity opens. On
 * confirm it reads the withdrawal way, the selected product, the exchange type and the bound
 * account details from the activity. It then sends one exchange request through IWithdrawCore,
 * using the current uid and ticket from IAuthCore. On cancel it only closes the dialog.
 */
package com.minolin.live.ui.me.withdraw;

import android.text.TextUtils;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.withdraw.IWithdrawCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;

/**
 * <p> 确认兑换 </p>
 *
 */
class ConfirmExchangeListener implements CommonDialog.DialogListener {

     /**
      * Every value the request needs is read from this activity at confirm time, not when the
      * listener is created.
      */
     final WithdrawActivity withdrawActivity;
    ConfirmExchangeListener(WithdrawActivity withdrawActivity) {
        this.withdrawActivity = withdrawActivity;
    }

    @Override
    public void onConfirm() {
        // A way of -1 means no account was bound; the toast appears while the dialog stays open,
        // because dismissal happens only after this check.
        if (withdrawActivity.getWithdrawWay()==-1){
            withdrawActivity.toast("请先选择提取方式！");
            return;
        }
        withdrawActivity.getDialog().dismissDialog();
        if (withdrawActivity.selectedItem == null) {
            withdrawActivity.toast("兑换失败");
            return;
        }


        // Way 1 with an open id sends the WeChat name and open id, and way 2 with an alipay name
        // sends that name and phone. Any other mix, such as way 1 with an empty open id, falls to
        // the shorter call without account fields.
        if (!TextUtils.isEmpty(withdrawActivity.getWeixinOpenId()) && withdrawActivity.getWithdrawWay()==1) {
            CoreManager.getCore(IWithdrawCore.class).requestExchange(CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                    CoreManager.getCore(IAuthCore.class).getTicket(),
                    withdrawActivity.selectedItem.cashProdId,
                    withdrawActivity.getWithdrawWay(),
                    withdrawActivity.getExchangeType(),
                    withdrawActivity.getWeixinName(),
                    withdrawActivity.getWeixinOpenId());
        } else if (!TextUtils.isEmpty(withdrawActivity.getAlipayName()) && withdrawActivity.getWithdrawWay()==2) {
            CoreManager.getCore(IWithdrawCore.class).requestExchange(CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                    CoreManager.getCore(IAuthCore.class).getTicket(),
                    withdrawActivity.selectedItem.cashProdId,
                    withdrawActivity.getWithdrawWay(),
                    withdrawActivity.getExchangeType(),
                    withdrawActivity.getAlipayName(),
                    withdrawActivity.getAlipayPhone());
        } else {
            CoreManager.getCore(IWithdrawCore.class).requestExchange(CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                    CoreManager.getCore(IAuthCore.class).getTicket(),
                    withdrawActivity.selectedItem.cashProdId,
                    withdrawActivity.getWithdrawWay(),
                    withdrawActivity.getExchangeType());
        }
    }

    @Override
    public void onCancel() {
        withdrawActivity.getDialog().dismissDialog();
    }
}
