/*
 * Shows a fullscreen popup with a four-column grid of family actions. The viewer's memberType
 * decides which actions appear, and each tap opens another dialog, a confirm prompt, a report
 * sheet or a server call. The companion show() stores the family data and the red-dot flag on the
 * instance before XPopup displays it. onCreate then binds views and builds the menu from those
 * fields, so they must be set first. While shown, the popup is registered on EventBus so that
 * events with code 7 can refresh the approval item's red dot; onDestroy unregisters it.
 */
package com.minolin.live.ui.me.user.dialog

import actionsheet.ActionSheetItem
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.enums.PopupAnimation
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.minolin.core.family.bean.FamilyHomeInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseFullscreenPopupView
import com.minolin.live.databinding.OptionListBinding
import com.minolin.live.room.avroom.other.RoomMenuItems
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.XPopup

class FamilyOptionDialog(context: Context) : BaseFullscreenPopupView<OptionListBinding>(
    context) {
    /**
     * Set only by show() before display. When null, the menu holds just the share and rule items,
     * and taps that read memberType, muteType or joinType fall back to defaults.
     */
    private var familyInfo: FamilyHomeInfo? = null
    /**
     * Initial red-dot state, copied only into the approval item when the menu is built; later
     * changes reach the item through onFamilyEvent instead.
     */
    private var showRedDot = false
    /**
     * Stays 0 when show() got no family info, and that 0 is still passed to the sub-dialogs and to
     * the disband and exit calls.
     */
    private var familyId: Long = 0
    /**
     * Created on first use by getDialogManager and then reused by the disband, exit and report
     * prompts.
     */
    private var dialogManager: CommonDialog? = null

    /**
     * Starts empty; loadMenuItems replaces its data once the views are bound.
     */
    private val optionAdapter = FamilyOptionAdapter(ArrayList())

    // 选项类型定义
    private val actionShare = 1
    /**
     * These type codes are only compared inside this class, so each must stay unique; menu order
     * comes from loadMenuItems, not from these values.
     */
    private val actionEdit = 2
    private val actionAdminManage = 3
    private val actionMemberManage = 4
    private val actionSpeakSetting = 5
    private val actionMuteList = 6
    private val actionQuit = 7
    private val actionJoinSetting = 8
    private val actionApproval = 9
    private val actionDisband = 10
    private val actionReport = 11
    private val actionHistory = 12
    private val actionRule = 13

    /**
     * Runs from onCreate and returns early if the binding is absent, in which case no menu is
     * loaded and no click listener is set.
     */
    private fun bindViews() {
        val dialogBinding = dialogBinding ?: return
        dialogBinding.btnClose.onSingleClick { dismiss() }

        // Four columns, so an owner's eleven items (memberType 1) fill three rows, while a
        // memberType 3 viewer's four items fit in one.
        dialogBinding.rvOption.layoutManager = GridLayoutManager(context, 4)
        dialogBinding.rvOption.adapter = optionAdapter

        loadMenuItems()

        optionAdapter.setOnItemClickListener { adapter, view, position ->
            if (position >= optionAdapter.itemCount) return@setOnItemClickListener
            val item = optionAdapter.data[position]
            // Dispatches on the item's type code rather than its position, because the visible set
            // and order of items vary with memberType.
            when (item.type) {
                actionShare -> {
                    FamilyShareDialog.show(context, familyInfo)
                }
                actionEdit -> {
                    // The edit dialog needs a FragmentActivity; if the popup's activity is
                    // anything else, the tap does nothing.
                    if (activity is FragmentActivity) {
                        CreateOrEditFamilyDialog.show(activity as FragmentActivity, false,
                            familyInfo)
                    }
                }
                actionAdminManage -> {
                    FamilyManagerDialog.show(context, familyId)
                }
                actionMemberManage -> {
                    // With no family info these calls fall back to memberType 0, muteType 0 and
                    // joinType 1.
                    FamilyMemberManageDialog.show(context, familyId, familyInfo?.memberType ?: 0)
                }
                actionSpeakSetting -> {
                    FamilySpeakSettingDialog.show(context, familyId, familyInfo?.muteType ?: 0)
                }
                actionMuteList -> {
                    FamilyMuteListDialog.show(context, familyId)
                }
                actionQuit -> {
                    showExitConfirm()
                }
                actionJoinSetting -> {
                    FamilyJoinSettingDialog.show(context, familyId, familyInfo?.joinType ?: 1)
                }
                // The dot is cleared locally first, then FamilyEvent(FamilyEvent.EVENT_SHOW_REDDOT) with false tells other
                // listeners. This dialog also receives that event in onFamilyEvent, which sets the
                // same false value again.
                actionApproval -> {
                    FamilyApprovalDialog.show(context, familyId)
                    item.showRedDot = false
                    // Rebinds only this cell, so convert hides its dot without redrawing the rest
                    // of the grid.
                    optionAdapter.notifyItemChanged(position)
                    // 通知更新红点
                    EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_SHOW_REDDOT).setShowRedDot(false))
                }
                actionDisband -> {
                    showDisbandConfirm()
                }
                actionReport -> {
                    showReportMenu()
                }
                actionHistory -> {
                    FamilyHistoryDialog.show(context, familyId)
                }
                actionRule -> {
                    FamilyRuleDialog.show(context)
                }
            }
        }
    }

    /**
     * Builds the list in a fixed order: share, owner edit and admin, management items, quit, owner
     * join/approval/disband, report, history, rule. Each memberType block adds nothing when
     * familyInfo is null. Example: memberType 2 yields share, member manage, speak, mute list,
     * quit, report, history and rule, eight items in two grid rows.
     */
    private fun loadMenuItems() {
        val items = ArrayList<OptionItem>()
        val config = BasicConfig.INSTANCE

        // 所有人都可见
        items.add(OptionItem().apply {
            type = actionShare
            iconRes = R.drawable.ic_family_share
            title = config.appContext.getString(R.string.share)
        })

        // 族长
        familyInfo?.let { info ->
            if (info.memberType == 1) {
                items.add(OptionItem().apply {
                    type = actionEdit
                    iconRes = R.drawable.ic_family_edit
                    title = config.appContext.getString(R.string.edit)
                })
                items.add(
                    OptionItem().apply {
                        type = actionAdminManage
                        iconRes = R.drawable.ic_family_admin_manage
                        title = config.appContext.getString(R.string.administrator)
                    }
                )
            }
        }

        // 族长和管理员
        familyInfo?.let { info ->
            if (info.memberType == 1 || info.memberType == 2) {
                items.add(
                    OptionItem().apply {
                        type = actionMemberManage
                        iconRes = R.drawable.ic_family_member_manage
                        title = config.appContext.getString(R.string.v237_membereditor)
                    }
                )
                items.add(
                    OptionItem().apply {
                        type = actionSpeakSetting
                        iconRes = R.drawable.ic_family_can_speak
                        title = config.appContext.getString(R.string.v237_whocanspeak)
                    }
                )
                items.add(OptionItem().apply {
                    type = actionMuteList
                    iconRes = R.drawable.ic_family_mute_list
                    title = config.appContext.getString(R.string.v237_bannedlist)
                })
            }
        }

        // 管理员和普通成员可见退出
        familyInfo?.let { info ->
            if (info.memberType == 2 || info.memberType == 3) {
                items.add(OptionItem().apply {
                    type = actionQuit
                    iconRes = R.drawable.ic_family_quit
                    title = config.appContext.getString(R.string.v237_quit)
                })
            }
        }

        // 族长独有
        familyInfo?.let { info ->
            if (info.memberType == 1) {
                items.add(
                    OptionItem().apply {
                        type = actionJoinSetting
                        iconRes = R.drawable.ic_family_can_join
                        title = config.appContext.getString(R.string.v237_whocanjoin)
                    }
                )
                items.add(
                    OptionItem().apply {
                        type = actionApproval
                        iconRes = R.drawable.ic_family_approval
                        title = config.appContext.getString(R.string.v237_addapproval)
                        // Qualified with this@FamilyOptionDialog because inside apply the bare
                        // name would resolve to the OptionItem's own showRedDot.
                        showRedDot = this@FamilyOptionDialog.showRedDot
                    }
                )
                items.add(OptionItem().apply {
                    type = actionDisband
                    iconRes = R.drawable.ic_family_disband
                    title = config.appContext.getString(R.string.v237_disband)
                })
            }
        }

        // 成员和管理员和未加入可见举报
        familyInfo?.let { info ->
            if (info.memberType == 2 || info.memberType == 3 || info.memberType == 0) {
                // Report is the only gated item that includes memberType 0. A memberType outside 0
                // to 3 matches no block and gets only share and rule.
                items.add(OptionItem().apply {
                    type = actionReport
                    iconRes = R.drawable.ic_family_report
                    title = config.appContext.getString(R.string.report)
                })
            }
        }
        // 历史记录
        // 管理员和族长可见
        familyInfo?.let { info ->
            if (info.memberType == 1 || info.memberType == 2) {
                items.add(OptionItem().apply {
                    type = actionHistory
                    iconRes = R.drawable.ic_family_history
                    title = config.appContext.getString(R.string.v237_history)
                })
            }
        }

        // 规则 (所有人可见)
        items.add(OptionItem().apply {
            type = actionRule
            iconRes = R.drawable.ic_family_rule
            title = config.appContext.getString(R.string.rules)
        })

        // setNewData replaces the whole list, so calling this again rebuilds the menu rather than
        // appending to it.
        optionAdapter.setNewData(items)
    }

    /**
     * Returns the same CommonDialog on every call after the first, built with
     * setCancelable(false).
     */
    private fun getDialogManager(): CommonDialog? {
        if (dialogManager == null) {
            dialogManager = CommonDialog(context).also { it.setCancelable(false) }
        }
        return dialogManager
    }

    private fun showDisbandConfirm() {
        val config = BasicConfig.INSTANCE
        getDialogManager()?.showOkCancelDialog(config.appContext.getString(R.string.v237_disband),
            config.appContext.getString(R.string.v237_oncedissolved_notrestored),
            config.appContext.getString(R.string.confirm),
            config.appContext.getString(R.string.cancel),
            object : CommonDialog.DialogListener {
                override fun onOk() {
                    // Only the response's code field decides the outcome. With 200, a toast is
                    // shown, the popup is dismissed and the hosting activity is finished. Any
                    // other code shows the server message and leaves everything open. Errors are
                    // only printed.
                    FamilyModel.getInstance().removeFamily(familyId,
                        object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                            override fun onError(e: Exception?) {
                                e?.printStackTrace()
                            }

                            override fun onResponse(response: SafeJsonObject) {
                                if (response.readInt("code") == 200) {
                                    SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(
                                        R.string.v237_family_bendisbanded_tips))
                                    dismiss()
                                    // When activity is null, only the popup closes.
                                    activity?.finish()
                                } else {
                                    SingleToast.showLong(response.readString("message"))
                                }
                            }
                        })
                }

                override fun onCancel() {}
            })
    }

    private fun showExitConfirm() {
        val config = BasicConfig.INSTANCE
        getDialogManager()?.showOkCancelDialog(config.appContext.getString(R.string.v237_willleavefamily_tips),
            config.appContext.getString(R.string.v237_sure_exit_tips),
            config.appContext.getString(R.string.confirm),
            config.appContext.getString(R.string.cancel),
            object : CommonDialog.DialogListener {
                override fun onOk() {
                    FamilyModel.getInstance().exitFamily(familyId,
                        object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                            override fun onError(e: Exception?) {
                                e?.printStackTrace()
                            }

                            override fun onResponse(response: SafeJsonObject) {
                                // On 200, the quit event is posted, team unread counts are cleared
                                // and the popup is dismissed, in that order. Unlike disband, the
                                // hosting activity stays open.
                                if (response.readInt("code") == 200) {
                                    SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(
                                        R.string.success))
                                    // 发送事件通知家族状态变化
                                    EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_FAMILY_QUIT))
                                    // Clears unread counts for team sessions through the NIM
                                    // message service, and only after a successful exit.
                                    NIMClient.getService(
                                        MsgService::class.java).clearUnreadCount(SessionTypeEnum.Team)
                                    dismiss()
                                } else {
                                    SingleToast.showLong(response.readString("message"))
                                }
                            }
                        })
                }

                override fun onCancel() {}
            })
    }

    private fun showReportMenu() {
        // 获取族长ID作为被举报人
        val reportedUid = familyInfo?.familyOwnerVo?.uid ?: 0L

        // The reported uid is the family owner's uid, or 0 when either the family info or its
        // owner is missing.
        val config = BasicConfig.INSTANCE
        val items = ArrayList<ActionSheetItem>()
        // Each of the five entries calls reportUser with the same first argument 3 and its own
        // reason index from 1 to 5, matching its label's position.
        items.add(
            ActionSheetItem(
                config.appContext.getString(R.string.report_reason1),
                { RoomMenuItems.reportUser(context, 3, 1, reportedUid) })
        )
        items.add(
            ActionSheetItem(
                config.appContext.getString(R.string.report_reason2),
                { RoomMenuItems.reportUser(context, 3, 2, reportedUid) })
        )
        items.add(
            ActionSheetItem(
                config.appContext.getString(R.string.report_reason3),
                { RoomMenuItems.reportUser(context, 3, 3, reportedUid) })
        )
        items.add(
            ActionSheetItem(
                config.appContext.getString(R.string.report_reason4),
                { RoomMenuItems.reportUser(context, 3, 4, reportedUid) })
        )
        items.add(
            ActionSheetItem(
                config.appContext.getString(R.string.report_reason5),
                { RoomMenuItems.reportUser(context, 3, 5, reportedUid) })
        )
        // Shown through the shared CommonDialog, with the cancel string as the dismiss label.
        getDialogManager()?.showCommonPopupDialog(items, config.appContext.getString(R.string.cancel), 0)
    }

    override fun onCreate() {
        super.onCreate()
        // Menu building happens here, after the popup's layout exists, so it reads the fields that
        // show() set beforehand.
        bindViews()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_family_option
    }

    override fun getViewBinding(): OptionListBinding {
        return OptionListBinding.bind(popupImplView)
    }

    override fun onDestroy() {
        // 取消事件注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onShow() {
        super.onShow()
        // 注册事件监听
        if (!EventBus.getDefault().isRegistered(this)) {
            // onShow can run more than once, hence the isRegistered check above; EventBus throws
            // when the same subscriber is registered twice.
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 处理家族事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyEvent(ev: FamilyEvent) {
        // Only events with code 7 are handled, and only when memberType is 1, since only that case
        // builds an approval item. The loop stops at the first approval item and rebinds just that
        // cell.
        if (ev.event == 7.toInt()) {
            // 更新红点状态
            familyInfo?.let { info ->
                if (info.memberType == 1) {
                    for (i in optionAdapter.data.indices) {
                        val item = optionAdapter.data[i]
                        if (item.type == actionApproval) {
                            item.showRedDot = ev.isShowRedDot
                            optionAdapter.notifyItemChanged(i)
                            break
                        }
                    }
                }
            }
        }
    }

    // 选项数据类
    class OptionItem {
        /**
         * One of the action type codes; the default 0 matches none of them, so a tap on such an
         * item does nothing.
         */
        var type = 0
        var iconRes = 0
        var title = ""
        var showRedDot = false
    }

    class FamilyOptionAdapter(list: List<OptionItem>) : BaseQuickAdapter<OptionItem,
            BaseViewHolder>(R.layout.item_family_option, list) {
        /**
         * Sets the icon, title and dot on every bind. The dot uses GONE rather than INVISIBLE, so
         * it takes no space when hidden.
         */
        override fun convert(helper: BaseViewHolder, item: OptionItem) {
            val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
            val tvTitle = helper.getView<TextView>(R.id.tv_title)
            val redDot = helper.getView<View>(R.id.red_dot)
            ivIcon.setImageResource(item.iconRes)
            tvTitle.text = item.title
            redDot.visibility = if (item.showRedDot) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Returns null without showing anything when context is null. Otherwise the fields are
         * assigned before show(), because onCreate builds the menu from them, and the popup slides
         * in from the top.
         */
        fun show(context: Context?, detailInfo: FamilyHomeInfo?, showRedDot: Boolean): FamilyOptionDialog? {
            if (context == null) return null
            val dialog = FamilyOptionDialog(context)
            dialog.familyInfo = detailInfo
            dialog.showRedDot = showRedDot
            // A null detailInfo gives 0; otherwise the id is read once here and kept for all later
            // calls.
            dialog.familyId = if (detailInfo != null) detailInfo.getFamilyId() else 0L
            XPopup.Builder(context).popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(dialog).show()
            return dialog
        }
    }
}
