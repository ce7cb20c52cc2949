/*
 * Shows a centred notice with tvVip9 made visible and an OK button that closes it. Its title is
 * replaced by the text passed to show. show stores the text before the popup is built, since
 * setupViews reads it only once, in onPopupCreated.
 */
package com.minolin.live.ui.me.user.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import cc.nortevex.singleclick.onSingleClick
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.VipDialogBinding
import com.lxj.xpopup.XPopup

class StarMarkRuleDialog(context: Context) : BaseCenterPopupView<VipDialogBinding>(context) {
    private var content = ""

    private fun setupViews() {
        dialogBinding?.let { b ->
            b.btnOk.onSingleClick { dismiss() }
            // An empty string keeps the title that the layout defines.
            if (!TextUtils.isEmpty(content)) {
                b.tvTitle.text = content
            }

            b.tvVip9.visibility = View.VISIBLE
        }
    }

    override fun onPopupCreated() {
        super.onPopupCreated()
        setupViews()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_star_mark_rule_dialog
    }

    override fun getViewBinding(): VipDialogBinding = VipDialogBinding.bind(popupImplView)

    companion object {
        // Private, so within this class only show sets the text, on the instance it has just
        // created.
        private fun setContent(dialog: StarMarkRuleDialog, text: String) {
            dialog.content = text
        }

        fun show(activity: Activity, title: String): StarMarkRuleDialog {
            return StarMarkRuleDialog(activity).apply {
                setContent(this, title)
                XPopup.Builder(activity).asCustom(this).show()
            }
        }
    }
}
