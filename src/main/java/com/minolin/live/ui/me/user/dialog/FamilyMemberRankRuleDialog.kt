/*
 * Shows a centered popup built from the rank-rule layout and gives its closeIcon a single-click
 * handler that calls m().
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import cc.nortevex.singleclick.onSingleClick
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.LayoutFamilyMemberRankRuleDialogBinding

/**
 * 家族成员排名规则弹窗
 */
class FamilyMemberRankRuleDialog(context: Context) :
    BaseCenterPopupView<LayoutFamilyMemberRankRuleDialogBinding>(context) {

    companion object {
        /**
         * A null context shows nothing and returns null; otherwise the dialog is shown at once
         * through XPopup and returned.
         */
        fun show(context: Context?): FamilyMemberRankRuleDialog? {
            context?.let {
                val dialog = FamilyMemberRankRuleDialog(it)
                XPopup.Builder(it).asCustom(dialog).show()
                return dialog
            } ?: return null
        }
    }

    override fun getViewBinding(): LayoutFamilyMemberRankRuleDialogBinding {
        return LayoutFamilyMemberRankRuleDialogBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_family_member_rank_rule_dialog
    }

    override fun initPopupContent() {
        super.initPopupContent()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        // The handler is attached only if dialogBinding is available when the content initializes.
        dialogBinding?.let { binding ->
            binding.closeIcon.onSingleClick { m() }
        }
    }
}
