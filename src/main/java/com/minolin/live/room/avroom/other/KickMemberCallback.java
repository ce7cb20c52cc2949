/*
 * Carries out the kick after the user confirms the CommonDialog question, sending the target
 * member's account and the room id to NIMNetEaseManager.kickMember. It only gives feedback on
 * failure: a network error toast, or the server's message when the result says it did not succeed.
 */
package com.minolin.live.room.avroom.other;

import android.content.Context;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;

class KickMemberCallback extends CommonDialog.CommonDialogAction {
    final IMChatRoomMember member;
    final String roomId;
    final Context context;

    KickMemberCallback(IMChatRoomMember member, String roomId, Context context) {
        this.member = member;
        this.roomId = roomId;
        this.context = context;
    }

    @Override
    public void confirmKick() {
        // The member, room id and context are captured when the dialog is set up, so the kick uses
        // the member shown in the question.
        NIMNetEaseManager.get().kickMember(member.getAccount(), roomId, new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onError(Exception error) {
                // The toast is attached to the application context, while the text is resolved
                // through the context given to the constructor.
                SingleToast.showShort(BasicConfig.INSTANCE.getAppContext(), context.getString(R.string.network_error_reload));
            }

            @Override
            public void onResponse(ServiceResult serviceResult) {
                // A null result and a successful result both show nothing; only a non-null failed
                // result shows its message.
                if (serviceResult != null && !serviceResult.isSuccess()) {
                    SingleToast.showLong(serviceResult.getMessage());
                }
            }
        });
    }
}
