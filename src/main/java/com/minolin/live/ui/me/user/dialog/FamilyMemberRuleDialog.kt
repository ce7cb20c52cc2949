/*
 * Shows a centered popup built from the member-rule layout through CloseTitleWithIconBinding and
 * gives its closeIcon a single-click handler that calls m().
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import cc.nortevex.singleclick.onSingleClick
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.CloseTitleWithIconBinding

/**
 * 家族成员规则弹窗
 */
class FamilyMemberRuleDialog(context: Context) :
    BaseCenterPopupView<CloseTitleWithIconBinding>(context) {

    companion object {
        /**
         * A null context shows nothing and returns null; otherwise the dialog is shown through
         * XPopup and returned.
         */
        fun show(context: Context?): FamilyMemberRuleDialog? {
            context?.let {
                val dialog = FamilyMemberRuleDialog(it)
                XPopup.Builder(it).asCustom(dialog).show()
                return dialog
            } ?: return null
        }
    }

    override fun getViewBinding(): CloseTitleWithIconBinding {
        return CloseTitleWithIconBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_family_member_rule_dialog
    }

    override fun initPopupContent() {
        super.initPopupContent()
        setupCloseButton()
    }


    private fun setupCloseButton() {
        // No handler is attached if dialogBinding is null when the content initializes.
        dialogBinding?.let { binding ->
            binding.closeIcon.onSingleClick { m() }
        }
    }

}
