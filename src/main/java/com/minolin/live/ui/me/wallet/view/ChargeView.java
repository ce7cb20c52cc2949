package com.minolin.live.ui.me.wallet.view;

import com.minolin.core.home.BannerInfo;
import com.minolin.core.pay.bean.ChargeBean;

import java.util.List;

/**
 * The charge screen: its products, banners, the pay channel choice and a failed order request.
 */
public interface ChargeView extends WalletView {

    void showChargeList(List<ChargeBean> chargeList);

    void showBanners(List<BannerInfo> banners);

    void showPayChoices();

    void showError(String message);

    void getChargeOrOrderInfoFail(String error);

    void showResult(String result, boolean reset, boolean hasMore);
}
