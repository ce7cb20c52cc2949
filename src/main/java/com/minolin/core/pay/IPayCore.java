package com.minolin.core.pay;

import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.ICoreModule;

/**
 * The user's wallet: fetched from the server and kept, lowered by what is spent, and charged with
 * exchange codes. Results go to the IPayCoreClient clients.
 */
public interface IPayCore extends ICoreModule {

    void getWalletInfo(long uid);

    /** The wallet again, for its star light (onGetStartInfo). */
    void getStart(long uid);

    WalletInfo getCurrentWalletInfo();

    void setCurrentWalletInfo(WalletInfo walletInfo);

    void minusGold(double gold);

    void requestCDKeyCharge(String code);
}
