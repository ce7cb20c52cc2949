/*
 * Declares the callbacks payment listeners implement for wallet info, charge lists, start info,
 * gold exchange, charge-or-order info and CD-key charges. Six of these outcomes come as
 * success/fail pairs: the success callback carries the result data and the fail callback a String,
 * which is an error or, for CD-key charges, a code. Each String constant equals one callback's
 * method name, so renaming either side means updating the other.
 */
package com.minolin.core.pay;

import com.minolin.core.pay.bean.ChargeBean;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.ICoreClient;

import java.util.List;

public interface IPayCoreClient extends ICoreClient {
    String METHOD_ON_GET_WALLENT_INOF = "onGetWalletInfo";
    String METHOD_ON_GET_WALLENT_INOF_FAIL = "onGetWalletInfoFail";
    String METHOD_REFRESH_WALLENT_INFO = "refreshWalletInfo";
    String METHOD_ON_WALLET_INFO_UPDATE = "onWalletInfoUpdate";

    String METHOD_ON_GET_CHARGE_LIST = "onGetChargeList";
    String METHOD_ON_GET_CHARGE_LIST_FAIL = "onGetChargeListFail";

    String METHOD_ON_GET_START_INOF = "onGetStartInfo";
    String METHOD_ON_GET_START_INOF_FAIL = "onGetStartInfoFail";

    String METHOD_ON_EXCHANGE_GOLD = "onExchangeGold";
    String METHOD_ON_EXCHANGE_GOLD_FAIL = "onExchangeGoldFail";

    String METHOD_ON_GET_CHARGE_OR_ORDER_INFO = "onGetChargeOrOrderInfo";
    String METHOD_ON_GET_CHARGE_OR_ORDER_INFO_FAIL = "onGetChargeOrOrderInfoFail";

    String METHOD_ON_CD_KEY_CHARGE = "onCDKeyCharge";
    String METHOD_ON_CD_KEY_CHARGE_FAIL = "onCDKeyChargeFail";
    /**
     * Recharge success has no fail counterpart and passes no data.
     */
    String METHOD_RECARGE_SUCCESS = "onRechargeSuccess";

    void onGetWalletInfo(WalletInfo info);

    void onGetWalletInfoFail(String error);

    void refreshWalletInfo();

    void onWalletInfoUpdate(WalletInfo info);

    void onGetChargeList(List<ChargeBean> list);

    void onGetChargeListFail(String error);

    void onGetStartInfo(WalletInfo info);

    void onGetStartInfoFail(String error);

    void onExchangeGold(WalletInfo walletInfo);

    void onExchangeGoldFail(String error);

    /**
     * Success here yields only an order id string, not a bean.
     */
    void onGetChargeOrOrderInfo(String orderId);

    void onGetChargeOrOrderInfoFail(String error);

    void onCDKeyCharge(int goldNum);

    void onCDKeyChargeFail(String code);

    void onRechargeSuccess();
}
