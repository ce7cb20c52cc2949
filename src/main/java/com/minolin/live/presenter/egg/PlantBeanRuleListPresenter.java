/*
 * Loads the gacha rule texts through PoundEggModel and hands them to IPlantBeanRuleListView. On
 * success the plain list is wrapped in a ServiceResult marked successful, so the view handles a
 * single shape. On failure the view gets null, plus a toast when there is a message.
 */
package com.minolin.live.presenter.egg;

import android.text.TextUtils;

import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.live.model.egg.PoundEggModel;

import java.util.List;

/**
 * 幸运扭蛋,扭蛋玩法规则列表
 */
public class PlantBeanRuleListPresenter extends BasePresenter<IPlantBeanRuleListView> {

    private PoundEggModel poundEggModel;

    public PlantBeanRuleListPresenter() {
        poundEggModel = new PoundEggModel();
    }

    public void getRuleList() {
        poundEggModel.getRuleList(new RequestCallback2<List<String>>() {

            @Override
            public void onFailure(int code, String msg) {
                // Null is sent before the optional toast, so the view learns of the failure even
                // when msg is empty and no toast follows.
                if (getMvpView() != null) {
                    getMvpView().showRuleList(null);
                    if (!TextUtils.isEmpty(msg)) {
                        getMvpView().toast(msg);
                    }
                }
            }

            @Override
            public void onSuccess(String message, List<String> data) {
                if (getMvpView() != null) {
                    // The callback delivers a bare list, so a fresh ServiceResult is built with
                    // the success code to match the view's signature; a null list is wrapped as it
                    // is.
                    ServiceResult<List<String>> serviceRuleList = new ServiceResult<>();
                    serviceRuleList.setCodeSuccess();
                    serviceRuleList.setData(data);
                    getMvpView().showRuleList(serviceRuleList);
                }
            }
        });
    }

}
