package com.minolin.live.presenter.withdraw;

import com.minolin.libcommon.base.BaseView;

/** The withdraw account screen: the SMS code check, and the reminders it shows. */
public interface IWithdrawView extends BaseView {

    void onCheckCodeSucWeixinLogin();

    void onCheckCodeFailToast(String error);

    void onRemindToastSuc();

    void onRemindToastError(String error);

    void onRemindBindWeixinSucToast();

    void onRemindBindWeixinSucFail(String error);
}
