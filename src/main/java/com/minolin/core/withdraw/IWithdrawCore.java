/*
 * Core-module contract for withdrawals: listing options by type, reading a user's withdrawal info,
 * requesting an SMS code, binding an Alipay account, and exchange requests. Every method returns
 * void, so results must reach callers some other way.
 */
package com.minolin.core.withdraw;

import com.minolin.framework.coremanager.ICoreModule;

/**提现相关ICore
 */
public interface IWithdrawCore extends ICoreModule {

    void getWithdrawList(int withDrawType);

    void requestExchange(long uid, int diamondNum);

    void requestExchange(long uid, String alipayAccount, int diamondNum, int withDrawType);

    void getWithdrawUserInfo(long uid);

    void getSmsCode(long uid);

    void binderAlipay(String alipay, String alipayName, String code);

    void requestExchange(long uid, String alipayAccount, int diamondNum, int withDrawType, int redEnvelopeType);

    /**
     * The widest overload, adding a red envelope type, a code and an account name to the shorter
     * forms.
     */
    void requestExchange(long uid, String alipayAccount, int diamondNum, int withDrawType, int redEnvelopeType, String code, String alipayName);
}
