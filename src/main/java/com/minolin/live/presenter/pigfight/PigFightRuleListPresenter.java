/*
 * Requests the rules with only the default parameters and hands the reply to the view unexamined,
 * success or not. A network error is passed on as null, so showRuleList must handle a null result
 * as well as a non-success one. Nothing is called while no view is attached.
 */
package com.minolin.live.presenter.pigfight;

import com.minolin.core.UriProvider;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.List;

import params.RequestParams;

/**
 * The pig fight's rules, one string each.
 */
public class PigFightRuleListPresenter extends BasePresenter<IPigFightRuleListView> {

    public void getRuleList() {
        RxNetClient.getInstance().get(UriProvider.getPigFightRules(), RequestParams.getDefaultParams(),
                new RxNetClient.ResponseCallback<ServiceResult<List<String>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<String>> response) {
                        if (getMvpView() != null) {
                            getMvpView().showRuleList(response);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getMvpView() != null) {
                            getMvpView().showRuleList(null);
                        }
                    }
                });
    }
}
