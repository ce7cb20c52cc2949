/*
 * Sends a red packet and loads the wallet balance, passing each network result to the attached
 * view. Both models are built in the constructor, and each request passes an anonymous callback.
 * Every callback reads getMvpView() again and returns quietly when it is null, so results that
 * arrive after the view is detached are dropped.
 */
package com.minolin.live.presenter.find;

import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.ui.me.wallet.model.WalletModel;
import redpackage.RedPackageModel;

public class SendRedPackagePresenter extends BasePresenter<ISendRedPackageView> {
    private RedPackageModel redPackageModel;

    private WalletModel payModel;

    public SendRedPackagePresenter() {
        // The fields have no initializers, so both checks pass and both models are created every
        // time.
        if (redPackageModel == null) {
            redPackageModel = new RedPackageModel();
        }
        if (payModel == null) {
            payModel = new WalletModel();
        }
    }

    public void refreshWalletInfo(boolean isRefresh) {
        payModel.requestWalletInfo(isRefresh, new RxNetClient.ResponseCallback<ServiceResult<WalletInfo>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() == null || e == null) {
                    return;
                }
                getMvpView().onUpdateGoldNumFail(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<WalletInfo> response) {
                // Only a successful result that carries data counts as success; a successful
                // result with null data goes to the failure branch and reports
                // response.getErrorMessage().
                if (response != null && response.isSuccess() && response.getData() != null) {
                    if (getMvpView() == null) {
                        return;
                    }
                    getMvpView().onUpdateGoldNumView(response.getData());
                } else {
                    // A null response is dropped without telling the view.
                    if (getMvpView() == null || response == null) {
                        return;
                    }
                    getMvpView().onUpdateGoldNumFail(response.getErrorMessage());
                }
            }
        });
    }

    //我要发
    public void sendRedPakcageFromMyself(String redPackageType, String redPacketAmount, String redBagPwd, int redAmount, int redPacketNumber) {
        // The outcome is read from the JSON body's code field. 200 finishes the page, 2103 goes to
        // the not-enough-money reminder, and any other code shows the body's message field as a
        // toast.
        redPackageModel.sendRedPackage(redPackageType, redPacketAmount, redBagPwd, redAmount, redPacketNumber, new RxNetClient.ResponseCallback<SafeJsonObject>() {

            @Override
            public void onError(Exception e) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().onSendFailToastRemind(e.getMessage());
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null) {
                    if (response.readInt("code") == 200) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().onSendSucFinishPage();
                    } else if (response.readInt("code") == 2103) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().onSendRPNotEnoughMoneyRemind();
                    } else {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().onSendFailToastRemind(response.readString("message"));
                    }
                } else {
                    // A null body still reaches the view, with a fixed failure text.
                    if (getMvpView() == null) {
                        return;
                    }
                    getMvpView().onSendFailToastRemind("数据异常");
                }
            }
        });
    }
}
