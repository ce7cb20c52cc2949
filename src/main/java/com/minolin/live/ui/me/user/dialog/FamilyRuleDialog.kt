/*
 * Shows a centred popup of family rules whose only control is a close button that dismisses it.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import cc.nortevex.singleclick.onSingleClick
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.FamilyRulesBinding

class FamilyRuleDialog(context: Context) : BaseCenterPopupView<FamilyRulesBinding>(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_family_rule_dialog

    override fun getViewBinding(): FamilyRulesBinding = FamilyRulesBinding.bind(popupImplView)

    override fun onPopupCreated() {
        super.onPopupCreated()
        setupViews()
    }

    private fun setupViews() {
        dialogBinding?.apply {
            btnClose.onSingleClick {
                onCloseClick()
            }
        }
    }

    private fun onCloseClick() {
        dismiss()
    }

    companion object {
        fun show(context: Context?): FamilyRuleDialog? {
            // Without a context no popup is built and null is returned, so callers must handle a
            // null result.
            if (context == null) return null
            // apply returns the instance after XPopup has been asked to show it.
            return FamilyRuleDialog(context).apply { XPopup.Builder(context).asCustom(this).show() }
        }
    }
}
