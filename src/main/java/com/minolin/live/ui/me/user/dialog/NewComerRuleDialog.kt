/*
 * Displays the newcomer rules layout in a centered XPopup whose close button dismisses it. show
 * builds and displays the popup, then returns it so callers can dismiss it themselves.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.app.Activity
import android.content.Context
import cc.nortevex.singleclick.onSingleClick
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.TitleCloseBinding

class NewComerRuleDialog(context: Context) : BaseCenterPopupView<TitleCloseBinding>(context) {

    override fun getViewBinding(): TitleCloseBinding = TitleCloseBinding.bind(popupImplView)

    override fun getImplLayoutId(): Int = R.layout.layout_newcomer_rule_dialog

    override fun onCreate() {
        super.onCreate()
        bindCloseClick()
    }

    private fun bindCloseClick() {
        // The safe call skips wiring when dialogBinding is null, which leaves the popup with no
        // close handler.
        dialogBinding?.btnClose?.onSingleClick {
            dismiss()
        }
    }

    companion object {
        fun show(activity: Activity): NewComerRuleDialog {
            val dialog = NewComerRuleDialog(activity)
            XPopup.Builder(activity).asCustom(dialog).show()
            return dialog
        }
    }
}
