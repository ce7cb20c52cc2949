/*
 * Handles the reply to an unmute request from FamilyRemoveMuteMemberDialog. A successful reply
 * posts the mute-removal event and closes the dialog.
 */
package com.minolin.live.ui.me.user.dialog

import com.minolin.core.family.event.FamilyEvent
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import org.greenrobot.eventbus.EventBus

class RemoveMuteMemberCallback(private val dialog: FamilyRemoveMuteMemberDialog) : RxNetClient.ResponseCallback<SafeJsonObject>() {
    override fun onError(error: Exception?) {
        // A failed call is only printed, and the dialog remains open.
        error?.printStackTrace()
    }

    override fun onResponse(res: SafeJsonObject) {
        // Any code other than 200 counts as failure: the server's message is toasted and the
        // dialog stays open.
        if (res.readInt("code") == 200) {
            EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_REMOVE_MUTE_MEMBER))
            dialog.dismiss()
        } else {
            SingleToast.showShort(res.readString("message"))
        }
    }
}
