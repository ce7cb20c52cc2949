/*
 * Center popup that asks the user to confirm a request to go on mic in the current room. The OK
 * button sends an apply request through RoomMicModel with the current room id and dismisses at
 * once, without waiting for the reply. ApplyMicCallback later toasts success for code 200, or the
 * server message for any other code. Clicks are bound in onPopupCreated, after the base class has
 * set up the popup view that the binding wraps.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import cc.nortevex.singleclick.singleClick
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.ConfirmDialogBinding
import com.minolin.live.room.model.RoomMicModel

class RoomMicApplyDialog(context: Context) :
    BaseCenterPopupView<ConfirmDialogBinding>(context) {
    private val micModel = RoomMicModel()

    private fun bindClicks() {
        getDialogBinding()?.btnCancel?.singleClick { view -> dismiss() }
        getDialogBinding()?.btnOk?.singleClick { view ->
            micModel.applyUpMic(
                AvRoomDataManager.get().curRoomId,
                "apply",
                ApplyMicCallback()
            )
            // The popup closes before the response arrives; the callback only shows a toast, so it
            // does not need the popup.
            dismiss()
        }
    }

    private class ApplyMicCallback : RxNetClient.ResponseCallback<SafeJsonObject>() {
        override fun onError(e: Exception?) {
            if (e != null) {
                e.printStackTrace()
            }
        }

        override fun onResponse(response: SafeJsonObject) {
            if (response.readInt("code") == 200) {
                SingleToast.showShortRes(R.string.success)
            } else {
                SingleToast.showLong(response.readString("message"))
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.apply_mic_dialog
    }

    override fun getViewBinding(): ConfirmDialogBinding {
        return ConfirmDialogBinding.bind(popupImplView)
    }


    override fun onPopupCreated() {
        super.onPopupCreated()
        bindClicks()
    }

    companion object Launcher {
        /**
         * Builds the popup, shows it through XPopup with tap-outside dismissal, and returns it to
         * the caller.
         */
        fun show(context: Context): RoomMicApplyDialog {
            val dialog = RoomMicApplyDialog(context)
            XPopup.Builder(context).dismissOnTouchOutside(true).asCustom(dialog).show()
            return dialog
        }
    }
}
