/*
 * Receives the outcome of the claim started from NewAnchorRewardActivity. A successful
 * ServiceResult toasts success and closes the owner. A network error, a null response or an
 * unsuccessful result only toasts failure and leaves the owner open for another attempt.
 */
package com.minolin.live.ui.me.user.activity;

import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;

class ReceiveCallback extends RxNetClient.ResponseCallback<ServiceResult> {
    final NewAnchorRewardActivity owner;

    ReceiveCallback(NewAnchorRewardActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception e) {
        owner.toast(owner.getString(R.string.receive_failed));
    }

    @Override
    public void onResponse(ServiceResult response) {
        if (response != null && response.isSuccess()) {
            owner.toast(owner.getString(R.string.receive_successfully));
            owner.finish();
        } else {
            owner.toast(owner.getString(R.string.receive_failed));
        }
    }
}
