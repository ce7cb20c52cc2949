/*
 * Shows a centred popup that lists the family members about to be kicked out of the family and
 * confirms the removal with one request. show stores familyId and members on a new instance before
 * XPopup displays it. setupViews then fills the list and wires Cancel to dismiss and OK to send.
 * The uids are joined with commas and passed to FamilyModel.kickOutFamily. RemoveMemberCallback
 * dismisses the popup only after a successful reply.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import coil.imageLoader
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.family.bean.FamilyMemberInfo
import com.minolin.core.family.model.FamilyModel
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.MemberListBinding
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import coil.transform.CircleCropTransformation

class FamilyRemoveMemberDialog(context: Context) : BaseCenterPopupView<MemberListBinding>(context) {
    private var familyId: Long = 0
    private var members: List<FamilyMemberInfo>? = null
    /**
     * This adapter class is named after managers but holds the members to be kicked. It starts
     * empty until setupViews supplies the list.
     */
    private var adapter: ManagerListAdapter = ManagerListAdapter(arrayListOf())

    override fun getImplLayoutId(): Int = R.layout.family_remove_member_dialog

    override fun getViewBinding(): MemberListBinding = MemberListBinding.bind(popupImplView)

    override fun onPopupCreated() {
        super.onPopupCreated()
        setupViews()
    }

    private fun setupViews() {
        dialogBinding?.apply {
            rvMember.layoutManager = LinearLayoutManager(context)
            rvMember.adapter = adapter
            // Because this runs once when the popup is created, later changes to members are not
            // shown.
            adapter.setNewData(members)

            btnCancel.onSingleClick {
                onCancelClick()
            }

            btnOk.onSingleClick {
                onConfirmClick()
            }
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onConfirmClick() {
        // Two members with uids 5 and 9 produce "5,9". The index check keeps a comma from leading
        // the string.
        var uids = ""
        members?.forEachIndexed { index, member ->
            if (index > 0) {
                uids += ","
            }
            uids += member.uid
        }
        // The popup stays open while the request is pending; the callback decides whether to close
        // it.
        FamilyModel.getInstance().kickOutFamily(familyId, uids, RemoveMemberCallback(this))
    }

    companion object {
        fun show(context: Context?, familyId: Long, members: List<FamilyMemberInfo>?): FamilyRemoveMemberDialog? {
            if (context == null) return null
            return FamilyRemoveMemberDialog(context).apply {
                this.familyId = familyId
                this.members = members
                XPopup.Builder(context)
                    .asCustom(this)
                    .show()
            }
        }
    }

    class ManagerListAdapter(data: List<FamilyMemberInfo>) :
        BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder>(R.layout.item_family_manager, data) {

        override fun convert(holder: BaseViewHolder, member: FamilyMemberInfo) {
            val avatar: ImageView = holder.getView(R.id.iv_avatar)
            val title: TextView = holder.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val bottom: TextView = holder.getView(R.id.tv_id)
            val check: ImageView = holder.getView(R.id.iv_check)
            check.visibility = android.view.View.GONE

            val url = member.avatar
            val imageLoader = avatar.context.imageLoader
            // Coil loads the avatar asynchronously at 100 by 100 and crops it to a circle. Enqueue
            // returns before the image is set.
            val request = ImageRequest.Builder(avatar.context)
                .data(url)
                .target(avatar)
                .size(100, 100)
                .transformations(CircleCropTransformation())
                .build()
            imageLoader.enqueue(request)
            title.text = member.nick.toString()
            bottom.text = "ID:" + member.appNoStr
        }
    }
}
