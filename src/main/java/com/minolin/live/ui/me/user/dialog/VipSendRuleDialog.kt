/*
 * Shows a centred rules dialog whose two lines of text come from format strings filled with the
 * highest VIP level held in InitModel, with a close icon that dismisses it. show creates it
 * through XPopup set to destroy on dismiss.
 */
package com.minolin.live.ui.me.user.dialog

import android.content.Context
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.initial.InitModel
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.RuleDialogBinding
import com.minolin.live.utils.StringResUtil
import com.lxj.xpopup.XPopup

class VipSendRuleDialog(mContext: Context) : BaseCenterPopupView<RuleDialogBinding>(mContext) {

    private fun setupViews() {
        dialogBinding?.let { b ->
            b.ivClose.onSingleClick { dismiss() }

            // The level is read from InitModel and formatted as text each time the popup is
            // created, so a value loaded later appears the next time the dialog is shown.
            b.tvRule1.text = StringResUtil.getFormattedString(R.string.send_vip_rule_1, InitModel.get().maxVipLevel.toString())
            b.tvRule2.text = StringResUtil.getFormattedString(R.string.send_vip_rule_2, InitModel.get().maxVipLevel.toString())
        }
    }

    override fun onPopupCreated() {
        super.onPopupCreated()
        setupViews()
    }

    override fun getViewBinding(): RuleDialogBinding = RuleDialogBinding.bind(popupImplView)

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_vip_send_rule
    }

    companion object {
        fun show(context: Context): VipSendRuleDialog {
            return VipSendRuleDialog(context).apply {
                XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(this).show()
            }
        }
    }
}
