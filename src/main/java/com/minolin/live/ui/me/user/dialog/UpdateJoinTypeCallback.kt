/*
 * Handles the response to a join-type update for FamilyJoinSettingDialog. On success it shows a
 * toast, posts a FamilyEvent carrying the type that was sent, and calls m() on the dialog.
 */
package com.minolin.live.ui.me.user.dialog

import com.minolin.core.family.event.FamilyEvent
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import org.greenrobot.eventbus.EventBus

class UpdateJoinTypeCallback(
    private val joinType: Int,
    private val dialog: FamilyJoinSettingDialog): RxNetClient.ResponseCallback<SafeJsonObject>() {

    override fun onError(throwable: Exception?) {
        throwable?.printStackTrace()
    }

    override fun onResponse(response: SafeJsonObject) {
        // Only code 200 posts FamilyEvent(FamilyEvent.EVENT_UPDATE_JOINTYPE) and calls m(); other codes and errors show nothing.
        if (response.readInt("code") == 200) {
            SingleToast.showLong(BasicConfig.appContext.getString(R.string.success))
            EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_UPDATE_JOINTYPE).setJoinType(joinType))
            dialog.m()
        }
    }
}
