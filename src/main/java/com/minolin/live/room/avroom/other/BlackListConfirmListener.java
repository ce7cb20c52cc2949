/*
 * Handles the confirm button of the room blacklist dialog by asking NIMNetEaseManager to add the
 * chosen account to the current room's blacklist, then reacting to the server's answer. The
 * account and an optional ResultCallback are fixed when the listener is built; room owner and
 * current user are read from shared singletons only when the user confirms.
 */
package com.minolin.live.room.avroom.other;

import callback.ResultCallback;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;

/**
 * The callback may be null; it is only used for the 201419 response code.
 */
class BlackListConfirmListener implements OKCancelDialog.ConfirmListener {
    final String account;
    final ResultCallback callback;

    BlackListConfirmListener(String account, ResultCallback callback) {
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        // A room owner uid of 0 or less means no room data is loaded, so confirming does nothing
        // and no request is sent.
        if (AvRoomDataManager.get().getRoomOwnerUid() > 0) {
            // The arguments are, in order: true, the current user's uid, the room owner's uid and
            // the target account converted to a long.
            NIMNetEaseManager.get().updateRoomBlack(true,
                    CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                    AvRoomDataManager.get().getRoomOwnerUid(),
                    AccountUtils.toLong(account),
                    new RxNetClient.ResponseCallback<SafeJsonObject>() {
                        @Override
                        public void onError(Exception error) {
                            SingleToast.showLong(error.getMessage());
                        }

                        @Override
                        public void onResponse(SafeJsonObject response) {

                            // On code 200 the account is also removed from the room's manager
                            // list.
                            if (response.readInt("code") == 200) {
                                SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.add_room_blacklist));
                                AvRoomDataManager.get().removeManagerMember(account);
                            } else if (response.readInt("code") == 201419) {
                                if (null != callback) {
                                    callback.onFail(response.readInt("code"), "");
                                }
                            } else {
                                // Any other code shows the server's message text.
                                SingleToast.showLong(response.readString("message"));
                            }
                        }
                    });
        }
    }

    @Override
    public void onCancel() {
    }
}
