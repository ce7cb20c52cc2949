/*
 * Handles the result of a blacklist request made from the owner's member action sheet. Success
 * does nothing, and only failure code 201419 produces a visible response.
 */
package com.minolin.live.room.module.roomMicroModule.controller;

import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;

import callback.ResultCallback;

class OwnerBlacklistCallback extends ResultCallback<String> {
    final MicroItemListener listener;

    OwnerBlacklistCallback(MicroItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
    }

    @Override
    public void onFail(int code, String error) {
        // For code 201419, it shows the blacklist_is_full title and tips in the controller's
        // dialog. All other failures are ignored.
        if (code == 201419) {
            BasicConfig config = BasicConfig.INSTANCE;
            listener.controller.getDialogManager().showMessage(
                    config.getAppContext().getString(R.string.blacklist_is_full),
                    config.getAppContext().getString(R.string.blacklist_is_full_tips), null
            );
        }
    }
}
