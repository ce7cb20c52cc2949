/*
 * A centered dialog that lets the user switch a family's join type between the two radio options.
 * show() stores familyId and the current joinType, and initView checks the matching radio. OK
 * sends the chosen type through UpdateJoinTypeCallback, which handles the result. Cancel calls
 * m().
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.family.model.FamilyModel
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.JoinModeDialogBinding

class FamilyJoinSettingDialog(context: Context) :
    BaseCenterPopupView<JoinModeDialogBinding>(context) {

    private var familyId: Long = 0
    /**
     * Current join type from show(), used only to preselect a radio; defaults to 1.
     */
    private var joinType = 1

    override fun getImplLayoutId(): Int  = R.layout.family_join_setting_dialog

    override fun getViewBinding(): JoinModeDialogBinding = JoinModeDialogBinding.bind(popupImplView)

    override fun initPopupContent() {
        super.initPopupContent()
        initView()
    }

    private fun initView() {
        dialogBinding?.run {
            cancelButton.onSingleClick { m() }
            okButton.onSingleClick {
                // anyoneRadio maps to 2, and any other state, approvalRadio included, maps to 1.
                val targetType = if (anyoneRadio.isChecked) 2 else 1
                FamilyModel.getInstance().updateFamilyJoinType(familyId, targetType, UpdateJoinTypeCallback(targetType, this@FamilyJoinSettingDialog))
            }

            // Join types other than 1 or 2 leave both radios unchecked.
            when (joinType) {
                1 -> approvalRadio.isChecked = true
                2 -> anyoneRadio.isChecked = true
            }
        }
    }

    companion object {
        fun show(context: Context, familyId: Long, joinType: Int): FamilyJoinSettingDialog {
            val dialog = FamilyJoinSettingDialog(context)
            dialog.familyId = familyId;
            dialog.joinType = joinType
            XPopup.Builder(context).asCustom(dialog).show()
            return dialog
        }
    }
}
