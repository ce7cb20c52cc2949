/*
 * Shows the PK rules popup. The companion show stores whether the PK is cross-room before XPopup
 * creates the dialog, and onCreate's initView uses that flag to choose the title, the background
 * and which of the two rule sections is visible.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import cc.nortevex.singleclick.onSingleClick
import com.minolin.framework.util.config.BasicConfig
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.PkRuleBinding

/**
 * PK规则对话框
 */
class RoomPKRuleDialog(mContext: Context) : BaseBottomPopupView<PkRuleBinding>(mContext) {

    /**
     * False by default, which gives the team rules and the plain background; true gives the room
     * rules and the VS background.
     */
    private var isCross = false

    override fun getViewBinding(): PkRuleBinding {
        return PkRuleBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_room_pk_rule

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        dialogBinding?.apply {
            // For either value exactly one of the two rule sections is visible, so the layout
            // never shows both.
            if (isCross) {
                tvTitle.text = BasicConfig.INSTANCE.appContext.getString(R.string.room_pk_rules)
                roomPkRule.visibility = View.VISIBLE
                teamPkRule.visibility = View.GONE

                // 使用VS界面背景
                bg.setBackgroundResource(R.drawable.bg_pk_dialog_vs)
            } else {
                tvTitle.text = BasicConfig.INSTANCE.appContext.getString(R.string.team_pk_rules)
                roomPkRule.visibility = View.GONE
                teamPkRule.visibility = View.VISIBLE

                // 使用普通PK界面背景
                bg.setBackgroundResource(R.drawable.bg_pk_dialog)
            }

            // 关闭按钮
            btnClose.onSingleClick { dismiss() }
        }
    }

    companion object {
        fun show(context: Context, isCross: Boolean): RoomPKRuleDialog {
            val dialog = RoomPKRuleDialog(context)
            dialog.isCross = isCross

            XPopup.Builder(context)
                .customAnimator(true)
                .asCustom(dialog)
                .show()

            return dialog
        }
    }
}
