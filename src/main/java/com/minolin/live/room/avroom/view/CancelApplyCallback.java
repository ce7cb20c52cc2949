/*
 * Handles the server reply to a mic-request cancel sent from ApplyUpMicView, showing a long toast
 * only when the JSON reply has code 200 and printing errors otherwise.
 */
package com.minolin.live.room.avroom.view;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;

class CancelApplyCallback extends RxNetClient.ResponseCallback<SafeJsonObject> {

    final ApplyUpMicView applyView;

    CancelApplyCallback(ApplyUpMicView applyView) {
        this.applyView = applyView;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(SafeJsonObject response) {
        // A null reply or any other code is ignored silently, and the button's look is left for
        // later state updates.
        if (response != null && response.readInt("code") == 200) {
            SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.cancel_apply));
        }

    }
}
