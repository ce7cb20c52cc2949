/*
 * Handles the reply to the open-PK request. Any reply, whatever its content, posts
 * EventCloseRoomPKDialog and shows the reply's "message" as a long toast. Errors are only printed.
 */
package com.minolin.live.room.avroom.fragment

import com.minolin.core.pk.event.EventCloseRoomPKDialog
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import org.greenrobot.eventbus.EventBus

class OpenPKCallback : RxNetClient.ResponseCallback<SafeJsonObject?>() {
    override fun onError(e: Exception?) {
        e?.printStackTrace()
    }

    override fun onResponse(response: SafeJsonObject?) {
        //关闭创建pk面板
        EventBus.getDefault().post(EventCloseRoomPKDialog())
        SingleToast.showLong(response?.readString("message"))
    }
}
