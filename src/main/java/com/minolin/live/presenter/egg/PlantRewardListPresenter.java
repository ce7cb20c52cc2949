/*
 * Loads the gacha prize pool through PoundEggModel and passes it to IPlantRewardListView. The
 * model returns an EggGiftInfos holder, and only its gift list is forwarded, wrapped in a success
 * ServiceResult. Both a null holder and a failed request give the view null, so null is the view's
 * single signal that there is nothing to show.
 */
package com.minolin.live.presenter.egg;

import android.text.TextUtils;

import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import com.minolin.core.gift.EggGiftInfo;
import com.minolin.core.gift.EggGiftInfos;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.live.model.egg.PoundEggModel;

import java.util.List;

/**
 * 幸运扭蛋 奖励列表
 */
public class PlantRewardListPresenter extends BasePresenter<IPlantRewardListView> {

    private PoundEggModel poundEggModel;

    public PlantRewardListPresenter() {
        poundEggModel = new PoundEggModel();
    }

    public void getPoundEggGifts() {
        poundEggModel.getEggGiftList(new RequestCallback2<EggGiftInfos>() {

            @Override
            public void onSuccess(String message, EggGiftInfos data) {
                if (getMvpView() != null) {
                    // A null holder is handled like a failure and sends null, but a holder whose
                    // gift list is null still sends a success result with null data.
                    if (data != null) {
                        ServiceResult<List<EggGiftInfo>> listServiceResult = new ServiceResult<>();
                        listServiceResult.setCodeSuccess();
                        listServiceResult.setData(data.getGiftList());
                        getMvpView().showPoundEggGifts(listServiceResult);
                    } else {
                        getMvpView().showPoundEggGifts(null);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Null is sent before the optional toast, so the view learns of the failure even
                // when msg is empty.
                if (getMvpView() != null) {
                    getMvpView().showPoundEggGifts(null);
                    if (!TextUtils.isEmpty(msg)) {
                        getMvpView().toast(msg);
                    }
                }
            }
        });
    }
}
