/*
 * Bottom popup showing the rules for applying to go up on the mic, opened from the rule icon of
 * RoomApplyUpMicDialog. onCreate turns off dragging in both the popup settings and the container,
 * and the close icon dismisses it.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import cc.nortevex.singleclick.onSingleClick
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.BgCloseBinding
import com.lxj.xpopup.XPopup

class RoomApplyUpMicRuleDialog(context: Context) : BaseBottomPopupView<BgCloseBinding>(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_apply_upmic_rule
    }

    override fun getViewBinding(): BgCloseBinding = BgCloseBinding.bind(popupImplView)


    companion object {
        fun show(context: Context) = RoomApplyUpMicRuleDialog(context).also {
            XPopup.Builder(context)
                .asCustom(it)
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        popupInfo?.let {
            it.enableDrag = false
            bottomPopupContainer.enableDrag(false)
        }
        initView()
    }

    private fun initView() {
        // When the binding is null, the close icon gets no handler.
        dialogBinding?.ivClose?.onSingleClick { dismiss() }
    }
}
