/*
 * Shows a center popup with two radio options for a family's mute type: 0 for rbAll and 1 for
 * rbAdminAndChief. show stores familyId and the current muteType, and initPopupContent checks the
 * matching option. OK sends the chosen type through FamilyModel.updateFamilyMuteType.
 * MuteTypeCallback then, on code 200, shows a toast, posts FamilyEvent.EVENT_UPDATE_MUTETYPE and
 * calls m() on the dialog; any other code shows the server message.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.RoleFilterBinding
import org.greenrobot.eventbus.EventBus

/**
 * 家族发言设置对话框
 */
class FamilySpeakSettingDialog(context: Context) : BaseCenterPopupView<RoleFilterBinding>(context) {

    private var familyId = 0L
    /**
     * Only 0 and 1 check an option; any other value leaves the radios as the layout defines them.
     */
    private var muteType = 0

    companion object {
        fun show(context: Context, familyId: Long, muteType: Int): FamilySpeakSettingDialog {
            val dialog = FamilySpeakSettingDialog(context)
            dialog.familyId = familyId
            dialog.muteType = muteType
            XPopup.Builder(context).asCustom(dialog).show()
            return dialog
        }
    }

    class MuteTypeCallback(
        private val muteType: Int,
        private val dialog: FamilySpeakSettingDialog
    ) : RxNetClient.ResponseCallback<SafeJsonObject>() {

        /**
         * Network errors are only logged; the dialog stays open and no event is posted.
         */
        override fun onError(e: Exception?) {
            e?.printStackTrace()
        }

        override fun onResponse(response: SafeJsonObject) {
            // Success means the "code" field equals 200. Any other code shows the response's
            // "message" text instead.
            if (response.readInt("code") == 200) {
                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.success))
                EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_UPDATE_MUTETYPE).setMuteType(muteType))
                // Runs only after a successful update, so a failed request leaves the dialog as it
                // is.
                dialog.m()
            } else {
                SingleToast.showLong(response.readString("message"))
            }
        }
    }

    private fun initViews() {
        dialogBinding?.apply {
            btnCancel.onSingleClick { onCancelClick(it) }
            btnOk.onSingleClick { onOkClick(this, it) }

            when (muteType) {
                0 -> rbAll.isChecked = true
                1 -> rbAdminAndChief.isChecked = true
            }
        }
    }

    private fun onCancelClick(view: View) {
        m()
    }

    private fun onOkClick(binding: RoleFilterBinding, view: View) {
        // Only a checked rbAdminAndChief gives 1; every other state, including rbAll, sends 0.
        val type = if (binding?.rbAdminAndChief?.isChecked == true) 1 else 0
        FamilyModel.getInstance().updateFamilyMuteType(
            familyId,
            type,
            MuteTypeCallback(type, this@FamilySpeakSettingDialog)
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.family_speak_setting_dialog
    }

    override fun getViewBinding(): RoleFilterBinding {
        return RoleFilterBinding.bind(popupImplView)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        initViews()
    }
}
