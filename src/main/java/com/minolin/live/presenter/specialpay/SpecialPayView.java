package com.minolin.live.presenter.specialpay;

import com.minolin.core.room.bean.DiscountGift;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

/** The discounted-gift purchase: the charge order to pay, and the discounted gifts on offer. */
public interface SpecialPayView extends BaseView {

    void getChargeOrOrderInfo(String json, int payType);

    void getChargeOrOrderInfoFail(String message);

    void getSpecialDiscountGiftSuccess(List<DiscountGift> dataList);

    void getSpecialDiscountGiftFail(String message);
}
