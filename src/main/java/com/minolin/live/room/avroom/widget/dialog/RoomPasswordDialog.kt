/*
 * Lets the user change the current room's password in a popup. onCreate makes it dismiss on an
 * outside touch without a shadow and wires the close and save buttons, and onShow fills the field
 * with the stored password each time the popup appears. Saving compares the typed text with the
 * stored one. An unchanged value just closes the dialog. A new value goes to RoomSettingModel with
 * the room's uid, and the dialog closes only after a code 200 reply; otherwise it stays open and
 * shows a toast.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.room.model.RoomSettingModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.PasswordDialogBinding

/**
 * 房间密码设置对话框
 */
class RoomPasswordDialog(context: Context) : BaseBottomPopupView<PasswordDialogBinding>(context) {

    override fun getViewBinding(): PasswordDialogBinding {
        return PasswordDialogBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_room_password

    /**
     * The empty body skips whatever the base class does here for this dialog.
     */
    override fun adjustForSystemBars() {
        // 保持为空
    }

    override fun onCreate() {
        super.onCreate()

        // 调整弹窗配置
        popupInfo?.apply {
            isDismissOnTouchOutside = true
            hasShadowBg = false
        }

        initView()
    }

    override fun onShow() {
        super.onShow()
        dialogBinding?.apply {
            val roomInfo = AvRoomDataManager.get().roomInfo
            // With no room or no stored password, the field keeps whatever it already held.
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.roomPwd)) {
                pwdEdit.setText(roomInfo.roomPwd)
            }
        }
    }

    private fun initView() {
        dialogBinding?.apply {
            // 关闭按钮
            ivClose.onSingleClick { dismiss() }

            // 保存按钮
            btnSave.onSingleClick { savePassword() }
        }
    }

    private fun savePassword() {
        dialogBinding?.apply {
            val roomInfo = AvRoomDataManager.get().roomInfo
            // Without room info the tap does nothing and the dialog stays open.
            if (roomInfo != null) {
                // With a stored "1234", typing "1234" gives null and no request is sent; clearing
                // the field gives an empty string, which is sent as the new password.
                val newPwd = if (pwdEdit.text.toString() != roomInfo.roomPwd) {
                    pwdEdit.text.toString()
                } else {
                    null
                }

                if (newPwd == null) {
                    dismiss()
                    return
                }

                RoomSettingModel.getInstance().updateRoomPwd(
                    newPwd,
                    roomInfo.uid,
                    object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                        override fun onResponse(response: SafeJsonObject?) {
                            if (response != null && response.readInt("code") == 200) {
                                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.save_success))
                                dismiss()
                            } else {
                                // Any other reply keeps the dialog open and toasts the server's
                                // message field.
                                SingleToast.showLong(response?.readString("message"))
                            }
                        }

                        override fun onError(e: Exception?) {
                            SingleToast.showLong(e?.message)
                        }
                    }
                )
            }
        }
    }

    companion object companion {
        fun show(activity: FragmentActivity): RoomPasswordDialog {
            val dialog = RoomPasswordDialog(activity)
            XPopup.Builder(activity).asCustom(dialog).show()
            return dialog
        }
    }
}
