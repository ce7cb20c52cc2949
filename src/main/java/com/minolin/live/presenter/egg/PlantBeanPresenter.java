/*
 * Drives the gacha screen: each public method asks the presenter's own PoundEggModel for the
 * config, a paid draw, the free-draw count or a free draw, then pushes the outcome into the
 * attached IPlantBeanView. Both draw paths share one success sequence: show the prizes, ask the
 * view to refresh gold, then broadcast expensive prizes through the gift core. Every callback
 * checks getMvpView() first, so results that arrive after the view detaches are dropped,
 * broadcasts included. A failed draw reaches the view as a toast message.
 */
package com.minolin.live.presenter.egg;

import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import com.juxiao.library_utils.log.LogUtil;
import com.minolin.core.gift.EggFreeGiftInfo;
import com.minolin.core.gift.EggGiftInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.room.bean.DrawCfg;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.model.egg.PoundEggModel;

import java.util.List;

public class PlantBeanPresenter extends BasePresenter<IPlantBeanView> {

    /**
     * One model instance serves every request this presenter makes.
     */
    private PoundEggModel poundEggModel;

    public PlantBeanPresenter() {
        poundEggModel = new PoundEggModel();
    }

    /**
     * 扭蛋机，特殊礼物弹幕，目前 >= 500
     */
    private void setLotteryGiftInfo(List<EggGiftInfo> infos) {
        // A null or empty prize list returns here without touching the gift core.
        if (ListUtils.isEmpty(infos)) return;
        for (EggGiftInfo info : infos) {
            // Each prize priced at 500 gold or more sends one lottery message with its count; for
            // example, a 520-gold prize with count 2 sends one message carrying 2, while a
            // 499-gold prize sends nothing.
            if (info.getGoldPrice() >= 500) {
                CoreManager.getCore(IGiftCore.class).sendLotteryMeg(info, info.getGiftNum());
            }
        }
    }

    public void getPoundCfg() {
        poundEggModel.getDrawCfg(new RequestCallback2<DrawCfg>() {
            @Override
            public void onSuccess(String message, DrawCfg data) {
                if (getMvpView() != null) {
                    getMvpView().refreshCfg(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A config failure is only logged and the view is not told, so it keeps the config
                // it already shows.
                LogUtil.i("getPoundCfg fail,"+code+" : "+msg);
            }
        });
    }

    //获取扭蛋 礼物列表
    public void getPoundEggFreeReward(int money, boolean isAnim) {
        // The money amount goes straight to the model, and isAnim is passed unchanged to
        // showPoundEggReward.
        poundEggModel.poundEgg(money, new RxNetClient.ResponseCallback<ServiceResult<List<EggGiftInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<EggGiftInfo>> response) {
                // Three failure shapes reach the same view method: a null response gets a fixed
                // text, a non-success result gets its own message, and an exception gets its
                // message.
                if (response != null) {
                    if (response.isSuccess()) {
                        // This view check also wraps the broadcast, so a draw that finishes after
                        // the view detaches sends no lottery messages.
                        if (getMvpView() != null) {
                            getMvpView().showPoundEggReward(response.getData(), isAnim);
                            getMvpView().refreshGold();
                            refreshGiftList();
                            setLotteryGiftInfo(response.getData());
                        }
                    } else {
                        if (getMvpView() != null) {
                            getMvpView().showPoundEggErrorAndToast(response.getMessage());
                        }
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().showPoundEggErrorAndToast("数据异常");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().showPoundEggErrorAndToast(e.getMessage());
                }
            }
        });
    }

    private void refreshGiftList() {
    }

    public void getPoundEggFreeTimes() {
        poundEggModel.getFreeDrawTimes(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject response) {
                // Only a response whose code field reads 200 updates the free-draw UI; any other
                // response leaves it as it was.
                if (response != null && response.readInt("code") == 200) {
                    SafeJsonObject data = response.getObjectOrEmpty("data");
                    if (data != null) {
                        if (getMvpView() != null) {
                            // The free button shows only when switchBtn equals 1, and a missing
                            // switchBtn defaults to 0, which hides it.
                            getMvpView().showPoundEggFreeBtn(data.readIntOr("switchBtn", 0) == 1);
                            getMvpView().showPoundEggFreeTimes(data.readInt("freeDrawTimes"));
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public void poundEggFree(boolean isAnim) {
        poundEggModel.poundEggFree(new RxNetClient.ResponseCallback<ServiceResult<EggFreeGiftInfo>>() {
            @Override
            public void onResponse(ServiceResult<EggFreeGiftInfo> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        if (getMvpView() != null) {
                            // A success with no data body still reaches the view: the prize list
                            // becomes null, which setLotteryGiftInfo ignores, and the free count
                            // pushed below becomes 0.
                            List<EggGiftInfo> freeDrawGiftList = response.getData() != null ? response.getData().getFreeDrawGiftList() : null;
                            getMvpView().showPoundEggReward(freeDrawGiftList, isAnim);
                            getMvpView().refreshGold();
                            refreshGiftList();
                            setLotteryGiftInfo(freeDrawGiftList);
                            // Unlike the paid draw, the free draw also pushes the remaining free
                            // count returned with the prizes, so the view gets it without a
                            // separate getPoundEggFreeTimes call.
                            getMvpView().showPoundEggFreeTimes(response.getData() != null ? response.getData().getFreeDrawGiftTimes() : 0);
                        }
                    } else {
                        if (getMvpView() != null) {
                            getMvpView().showPoundEggErrorAndToast(response.getMessage());
                        }
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().showPoundEggErrorAndToast("数据异常");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().showPoundEggErrorAndToast(e.getMessage());
                }
            }
        });
    }

}
