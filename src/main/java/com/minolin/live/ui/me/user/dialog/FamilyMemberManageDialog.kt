/*
 * Shows a bottom popup that lists a family's members page by page. A viewer whose memberType is 1
 * can switch into an edit mode, select up to 10 manageable rows and hand them to
 * FamilyRemoveMemberDialog. The dialog handles paging and taps, and the nested FamilyMemberAdapter
 * renders rows and holds the state both sides read: familyId, the viewer's memberType, editMode
 * and selectedCount. show() must fill those fields before the popup appears, because
 * initPopupContent builds the views and requests page 1 from them. While shown, the dialog listens
 * for a FamilyEvent with event code 6, which clears the selection and reloads from page 1.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.family.bean.FamilyMemberInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.core.user.bean.RegionInfo
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.RoomMemberListBinding
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 家族成员管理弹窗
 */
class FamilyMemberManageDialog(context: Context) :
    BaseBottomPopupView<RoomMemberListBinding>(context) {

    /**
     * Created empty at construction so show() can set its fields before the popup content is
     * initialized; loadMembers fills its data later.
     */
    private var memberAdapter: FamilyMemberAdapter = FamilyMemberAdapter(arrayListOf())

    /**
     * Family whose members are requested; only show() sets it, so it stays 0 otherwise.
     */
    private var familyId: Long = 0
    /**
     * Number of the last page that came back with code 200. Load more asks for pageIndex + 1, so a
     * failed page leaves this unchanged and is requested again on the next attempt.
     */
    private var pageIndex = 1

    companion object {
        /**
         * Fields are assigned before XPopup shows the dialog, so initViews sees the viewer's
         * memberType and the first loadMembers uses the right familyId. memberType is stored only
         * on the adapter, where both the dialog and the row binding read it.
         */
        fun show(context: Context, familyId: Long, memberType: Int): FamilyMemberManageDialog {
            val dialog = FamilyMemberManageDialog(context)
            dialog.familyId = familyId
            dialog.memberAdapter.familyId = familyId
            dialog.memberAdapter.memberType = memberType
            XPopup.Builder(context).asCustom(dialog).show()
            return dialog
        }
    }

    override fun beforeDismiss() {
        // 默认空实现
    }

    override fun getViewBinding(): RoomMemberListBinding {
        return RoomMemberListBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_family_member_manage
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // 禁止拖动
        popupInfo?.let {
            // Drag is turned off both in the popup settings and on the container, and only when
            // popupInfo is not null.
            it.enableDrag = false
            bottomPopupContainer.enableDrag(false)
        }
        // Views and listeners are set up before the first request, so the response has an adapter
        // and a binding to fill.
        initViews()
        loadMembers(pageIndex)
    }

    override fun doAfterDismiss() {
        // Registration lasts only while the popup is shown: it starts in doAfterShow and is
        // removed here, and the isRegistered check guards the call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.doAfterDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // doAfterShow from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Delivered on the main thread because the handler changes the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyEvent(ev: FamilyEvent) {
        // Only event code 6 is handled. It resets selectedCount, reloads from page 1 (which
        // replaces the list, so earlier selections go with it) and disables btnRemove. Edit mode
        // itself is left as it was.
        if (ev.event == 6) {
            memberAdapter.selectedCount = 0
            loadMembers(1)
            // 重置移除按钮状态
            dialogBinding?.apply {
                btnRemove.isEnabled = false
                btnRemove.setBackgroundResource(R.drawable.btn_d2d2d2_corner50)
            }
        }
    }

    private fun initViews() {
        dialogBinding?.let { binding ->

            binding.rvMember.layoutManager = LinearLayoutManager(context)
            binding.rvMember.adapter = memberAdapter

            // 仅族长（memberType=1）可见移除按钮
            if (memberAdapter.memberType == 1) {
                binding.ivRemove.visibility = View.VISIBLE
            }

            // 点击移除按钮进入编辑模式
            binding.ivRemove.onSingleClick {
                // Entering edit mode swaps ivRemove for ivBack and shows tvTips and the llBtn row.
                // It also redraws every row, so convert replaces edit icons with check boxes.
                binding.ivRemove.visibility = View.GONE
                binding.ivBack.visibility = View.VISIBLE
                memberAdapter.editMode = true
                memberAdapter.notifyDataSetChanged()
                binding.tvTips.visibility = View.VISIBLE
                binding.llBtn.visibility = View.VISIBLE
            }

            // 点击返回按钮退出编辑模式
            binding.ivBack.onSingleClick {
                // Leaving edit mode reverses those swaps but keeps each isSelected flag and
                // selectedCount, so selections reappear on re-entry and btnRemove keeps its state.
                binding.ivRemove.visibility = View.VISIBLE
                binding.ivBack.visibility = View.GONE
                memberAdapter.editMode = false
                memberAdapter.notifyDataSetChanged()
                binding.tvTips.visibility = View.GONE
                binding.llBtn.visibility = View.GONE
            }

            // 初始移除按钮状态
            binding.btnRemove.isEnabled = false
            binding.btnRemove.onSingleClick {

                // Gathers the rows whose isSelected is set, in list order, and passes them with
                // familyId to FamilyRemoveMemberDialog.
                val removeFamilyMemberInfo = mutableListOf<FamilyMemberInfo>()
                memberAdapter.data.forEach {
                    if (it.isSelected) {
                        removeFamilyMemberInfo.add(it)
                    }
                }
                // 传递选中的成员列表到移除确认弹窗
                FamilyRemoveMemberDialog.show(
                    context,
                    familyId,
                    removeFamilyMemberInfo
                )
            }

            // 取消按钮
            binding.btnCancel.onSingleClick {
                // Clears every selection flag and the counter together, so the 10-row cap starts
                // over, then disables btnRemove; edit mode stays on.
                memberAdapter.data.forEach {
                    if (it.isSelected) {
                        it.isSelected = false
                    }
                }
                memberAdapter.selectedCount = 0
                memberAdapter.notifyDataSetChanged()
                binding.btnRemove.isEnabled = false
                binding.btnRemove.setBackgroundResource(R.drawable.btn_d2d2d2_corner50)
            }

            // Load more asks for the page after the last successful one (see pageIndex).
            memberAdapter.setOnLoadMoreListener(
                { loadMembers(pageIndex + 1) },
                binding.rvMember
            )

            // 点击列表项切换选择
            memberAdapter.setOnItemClickListener { _, _, position ->
                if (position < memberAdapter.data.size && memberAdapter.editMode &&
                    memberAdapter.canManage(memberAdapter.data[position])
                ) {
                    // A tap counts only in edit mode, only on rows canManage allows, and only when
                    // the position is inside the data. For example, with 10 rows selected, tapping
                    // an unselected row returns with no change, while tapping a selected row drops
                    // the count to 9 and frees a slot.
                    val currentSelected = memberAdapter.data[position].isSelected
                    if (currentSelected) {
                        memberAdapter.data[position].isSelected = false
                        memberAdapter.selectedCount--
                    } else {
                        // 限制最多选择10个
                        if (memberAdapter.selectedCount >= 10) return@setOnItemClickListener
                        memberAdapter.data[position].isSelected = true
                        memberAdapter.selectedCount++
                    }
                    // 更新按钮状态
                    val hasSelection = memberAdapter.data.any { it.isSelected }
                    // The enabled state comes from scanning the data, not from selectedCount. The
                    // background follows it: gradient when enabled, grey otherwise.
                    binding.btnRemove.isEnabled = hasSelection
                    binding.btnRemove.setBackgroundResource(
                        if (binding.btnRemove.isEnabled)
                            R.drawable.shape_gradient_b9803c_4d3418
                        else
                            R.drawable.btn_d2d2d2_corner50
                    )
                    // Only the tapped row is redrawn, so its check icon shows the new isSelected.
                    memberAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    private fun loadMembers(page: Int) {
        // Requests one page of 20 members of familyId. If page 1 fails, the list and title are
        // left untouched; if a later page fails, load more is marked as failed so it can be
        // retried.
        FamilyModel.getInstance()
            .getFamilyMemberList(
                familyId,
                page,
                20,
                object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                    override fun onError(t: Exception?) {
                        t?.printStackTrace()
                        if (page > 1) {
                            memberAdapter.loadMoreFail()
                        }
                    }

                    override fun onResponse(response: SafeJsonObject) {
                        val code = response.readInt("code")
                        // Any code other than 200 is handled like onError and leaves pageIndex
                        // unchanged.
                        if (code != 200) {
                            if (page > 1) {
                                memberAdapter.loadMoreFail()
                            }
                            return
                        }
                        // pageIndex advances as soon as the code is 200, even if the data object
                        // below turns out to be missing.
                        pageIndex = page
                        // Without a data object nothing is rendered and loadMoreComplete is not
                        // called.
                        val jo = response.getObjectOrNull("data") ?: return
                        val memberNum = jo.readInt("memberNum")
                        val memberNumLimit = jo.readInt("memberNumLimit")
                        // memberList arrives as a JSON string inside data and is parsed with Gson
                        // into a list that may be null.
                        val info = GsonFactory.getSingletonGson().fromJson<java.util.ArrayList<FamilyMemberInfo>?>(
                            jo.readString("memberList"),
                            object : TypeToken<java.util.ArrayList<FamilyMemberInfo>>() {}.type
                        )

                        dialogBinding?.let { binding ->
                            // 更新标题
                            if (memberNumLimit > 0) {
                                // Example: memberNum 12 and memberNumLimit 50 give the member
                                // label followed by （12/50）. With a limit of 0 or less, the title
                                // keeps its previous text.
                                binding.tvTitle.setText(
                                    BasicConfig.INSTANCE.appContext.getString(R.string.v237_member) + "（$memberNum/$memberNumLimit）"
                                )
                            }

                            // 设置列表数据
                            if (page == 1) {
                                // Page 1 replaces the whole list. Fewer than 20 rows means there
                                // is no further page, so load more is ended; exactly 20 keeps it
                                // open and the next page decides.
                                memberAdapter.setNewData(info)
                                if (memberAdapter.data.size < 20) {
                                    memberAdapter.loadMoreEnd(true)
                                }
                            } else {
                                // A later page ends load more only when it comes back empty. A
                                // short but non-empty page is appended, so the end is detected
                                // only by a following empty response.
                                if (!info.isNullOrEmpty()) {
                                    memberAdapter.addData(info!!)
                                } else {
                                    memberAdapter.loadMoreEnd(true)
                                }
                            }
                            memberAdapter.loadMoreComplete()

                            // tvNoData shows only when the adapter reports no items after this
                            // update.
                            binding.tvNoData.visibility =
                                if (memberAdapter.itemCount > 0) View.GONE else View.VISIBLE
                        }
                    }
                })
    }

    /**
     * 成员列表适配器
     */
    class FamilyMemberAdapter(list: List<FamilyMemberInfo>) :
        BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder>(R.layout.item_family_member, list) {
        /**
         * Passed on to FamilyMemberEditDialog from each row's edit icon.
         */
        var familyId: Long = 0
        /**
         * When true, manageable rows show a check box instead of the edit icon.
         */
        var editMode: Boolean = false
        /**
         * The viewer's own role, compared against each row's memberType in canManage.
         */
        var memberType: Int = 0
        /**
         * Number of selected rows. The dialog keeps it in step with each isSelected flag, and its
         * click handler caps it at 10.
         */
        var selectedCount: Int = 0

        /** Whether this viewer may select or edit the row: the rule that shows its check and edit icons. */
        fun canManage(item: FamilyMemberInfo): Boolean = when (item.memberType) {
            1 -> false
            // Example: a viewer with memberType 2 gets false on another admin's row and true on a
            // row with memberType 3. Rows with memberType 1 are never manageable.
            2 -> memberType == 1
            else -> memberType == 1 || memberType == 2
        }

        /**
         * Rows are recycled, so each branch sets or clears every view it touches; otherwise a row
         * bound earlier as live or online would keep its border, animation and status.
         */
        override fun convert(helper: BaseViewHolder, item: FamilyMemberInfo) {
            val flAvatar = helper.getView<View>(R.id.fl_avatar)
            val liveAnimation = helper.getView<ImageView>(R.id.live_animation)
            val llLiveStatus = helper.getView<View>(R.id.ll_live_status)
            val tvStatus = helper.getView<TextView>(R.id.tv_status)
            val tvRole = helper.getView<SuperTextView>(R.id.tv_role)
            var ivCheck = helper.getView<ImageView>(R.id.iv_check)
            var ivEdit = helper.getView<ImageView>(R.id.iv_edit)
            if (item.onLineType == 2) {
                // 直播中
                flAvatar.setBackgroundResource(R.drawable.bg_avatar_border)
                llLiveStatus.setBackgroundResource(R.drawable.bg_live_status)
                // The animation is set as the background and started on each bind; the cast
                // requires attention_live_anim to be an AnimationDrawable.
                liveAnimation.setBackgroundResource(R.drawable.attention_live_anim)
                liveAnimation.visibility = View.VISIBLE
                (liveAnimation.background as AnimationDrawable).start()
                tvStatus.text =
                    BasicConfig.INSTANCE.appContext.getString(R.string.live)
                tvStatus.visibility = View.VISIBLE
            } else if (item.onLineType == 1) {
                // 在线
                flAvatar.setBackgroundResource(R.drawable.avatar_online_border)
                llLiveStatus.setBackgroundResource(R.drawable.bg_online_status)
                liveAnimation.setBackgroundResource(0)
                liveAnimation.visibility = View.GONE
                tvStatus.text =
                    BasicConfig.INSTANCE.appContext.getString(R.string.online)
                tvStatus.visibility = View.VISIBLE
            } else {
                // 其他：无边框，隐藏状态
                flAvatar.setBackgroundResource(0)
                llLiveStatus.setBackgroundResource(0)
                liveAnimation.setBackgroundResource(0)
                liveAnimation.visibility = View.GONE
                tvStatus.visibility = View.GONE
            }
            //标签
            val badgeAndCountry = ArrayList<String>()
            // The keys in this list name the tags passed to appendUserTags, and each one is looked
            // up in tagData.
            badgeAndCountry.add("gender")
            badgeAndCountry.add("country")
            val tagData = HashMap<String, Any>()
            tagData.put("gender", item.gender)
            val infoVo = UserTagUtils.CountryTagInfo()
            val regionInfo = RegionInfo()
            regionInfo.imgFileUrl = item.countryIcon
            infoVo.region = regionInfo
            // The country icon size is fixed at 22dp, converted to pixels.
            infoVo.width = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(22f)
            infoVo.height = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(22f)
            tagData.put("country", infoVo)
            helper.getView<TextView>(R.id.tv_icon).text = UserTagUtils.appendUserTags(
                helper.getView<TextView>(R.id.tv_icon),
                SpannableStringBuilder(),
                badgeAndCountry,
                tagData
            )
            // 用户昵称
            val tvUserName = helper.getView<AnimatedGradientTextView>(R.id.user_name)
            VipResourceUtils.applyVipNameStyle(tvUserName, item.vipLevel, R.color.color_222222, item.nick)

            // VIP图标显示
            if (item.vipLevel > 0) {
                // setGone's second argument is the visibility: true shows iv_vip and false hides
                // it, so the icon appears only when vipLevel is above 0.
                helper.setImageResource(
                    R.id.iv_vip,
                    VipResourceUtils.getVipIconRes(item.vipLevel)
                )
                helper.setGone(R.id.iv_vip, true)
            } else {
                helper.setGone(R.id.iv_vip, false)
            }

            // ID
            helper.getView<TextView>(R.id.erban_no).text = "ID:${item.appNoStr}"

            // 头像
            val avatarView = helper.getView<ImageView>(R.id.avatar)
            ImageLoader.loadImage(item.avatar, avatarView, item.vipLevel >= 5)

            // 启动昵称动画
            tvUserName.resumeAnimation()

            //用户角色
            when (item.memberType) {
                // Leader rows never show the check or edit icon, whatever the viewer's role or
                // mode.
                1 -> {
                    tvRole.text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_familyleader)
                    tvRole.setTextColor(Color.parseColor("#BB8613"))
                    tvRole.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_family_chief, 0, 0, 0
                    )
                    tvRole.setShaderStartColor(Color.parseColor("#FDECC4"))
                    tvRole.setShaderEndColor(Color.parseColor("#FFF5DA"))
                    ivCheck.visibility = View.GONE
                    ivEdit.visibility = View.GONE
                }
                2 -> {
                    tvRole.text = BasicConfig.INSTANCE.appContext.getString(R.string.administrator)
                    tvRole.setTextColor(Color.parseColor("#6984E0"))
                    tvRole.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_family_admin, 0, 0, 0
                    )
                    tvRole.setShaderStartColor(Color.parseColor("#E2E9FF"))
                    tvRole.setShaderEndColor(Color.parseColor("#EAF1FF"))
                    //仅族长可管理管理员
                    if (canManage(item)) {
                        // In edit mode the check icon mirrors item.isSelected and the edit icon is
                        // hidden; outside edit mode only the edit icon shows.
                        if (editMode) {
                            ivCheck.isSelected = item.isSelected
                            ivCheck.visibility = View.VISIBLE
                            ivEdit.visibility = View.GONE
                        } else {
                            ivCheck.visibility = View.GONE
                            ivEdit.visibility = View.VISIBLE
                        }
                    } else {
                        ivCheck.visibility = View.GONE
                        ivEdit.visibility = View.GONE
                    }
                }
                else -> {
                    tvRole.text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_member)
                    tvRole.setTextColor(Color.parseColor("#40B45A"))
                    tvRole.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_family_member, 0, 0, 0
                    )
                    tvRole.setShaderStartColor(Color.parseColor("#E9FAED"))
                    tvRole.setShaderEndColor(Color.parseColor("#E9FAED"))
                    //族长、族管可管理普通成员
                    if (canManage(item)) {
                        // Same icon rule as the admin branch, but canManage lets viewers with
                        // memberType 1 or 2 reach it here.
                        if (editMode) {
                            ivCheck.isSelected = item.isSelected
                            ivCheck.visibility = View.VISIBLE
                            ivEdit.visibility = View.GONE
                        } else {
                            ivCheck.visibility = View.GONE
                            ivEdit.visibility = View.VISIBLE
                        }
                    } else {
                        ivCheck.visibility = View.GONE
                        ivEdit.visibility = View.GONE
                    }
                }
            }

            // 点击编辑图标
            ivEdit.onSingleClick {
                // The listener is set again on every bind, so a recycled view opens the edit
                // dialog for its current item. It passes the viewer's role along with the row's
                // role and mute status.
                FamilyMemberEditDialog.show(
                    mContext,
                    familyId,
                    item.uid,
                    memberType,
                    item.memberType,
                    item.muteStatus
                )
            }

        }

    }
}
