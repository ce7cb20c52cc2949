/*
 * Shows a center popup whose layout is bound as CloseTitleBinding, with a close icon that calls
 * m() on the dialog. The companion show builds it with isDestroyOnDismiss(true), and
 * initPopupContent attaches the close click after the base setup.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import cc.nortevex.singleclick.onSingleClick
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.CloseTitleBinding

class MineMallSendRuleDialog(mContext: Context) : BaseCenterPopupView<CloseTitleBinding>(mContext) {

    companion object {
        /**
         * 显示商城赠送规则弹窗
         */
        fun show(context: Context): MineMallSendRuleDialog {
            val dialog = MineMallSendRuleDialog(context)
            // With isDestroyOnDismiss(true), the popup is torn down after it closes, so each call
            // to show creates and shows a new instance.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    private fun initViews() = dialogBinding?.run {
        ivClose.onSingleClick {
            onCloseClick(it)
        }
    }
    private fun onCloseClick(view: View) = m()

    override fun initPopupContent() {
        super.initPopupContent()
        initViews()
    }
    override fun getImplLayoutId(): Int = R.layout.dialog_mine_mall_send_rule

    override fun getViewBinding(): CloseTitleBinding = CloseTitleBinding.bind(popupImplView)
}
