/*
 * Shows a bottom popup for sending PK props to mic members of one team: a grid of props from the
 * PK panel request, a horizontal row of eligible mic avatars, a count picker and a send button.
 * show sets the team right after construction, and initPopupContent builds a desaturating paint
 * and then wires every control in initView, which ends by requesting the prop panel. Picking a
 * prop with a use threshold locks the count to 1, forces a single recipient and greys out the send
 * area until the prop is unlocked and has uses left. While shown, the dialog is registered on
 * EventBus and refreshes the gold label, the avatar list and prop unlock states from wallet, PK
 * and room events. Recipient selection lives in the avatar adapter's uid map, and that adapter
 * reports whether all members are selected back to the all-mics button.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.lxj.xpopup.enums.PopupAnimation
import com.minolin.core.auth.IAuthCore
import com.minolin.core.draw.DrawInfo
import com.minolin.core.firstcharge.FirstChargeResult
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.pay.IPayCore
import com.minolin.core.pay.event.PayEvent
import com.minolin.core.pk.bean.PKPropInfo
import com.minolin.core.pk.bean.PKPropResult
import com.minolin.core.pk.bean.PKSendPropResult
import com.minolin.core.pk.event.EventPKProp
import com.minolin.core.pk.model.PKModel
import com.minolin.core.room.queue.bean.MicMemberInfo
import com.minolin.core.user.IUserCore
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.util.AccountUtils
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.GiftPanelBinding
import com.minolin.live.room.gift.adapter.GiftNumberAdapter
import com.minolin.live.ui.me.user.activity.FirstChargeActivity
import com.minolin.live.ui.me.user.activity.FirstChargeSuccessActivity
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity
import com.minolin.live.utils.FormatUtils
import com.minolin.live.utils.SvgaUtils
import firstcharge.FirstChargeCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.XPopup
import coil.transform.CircleCropTransformation
import app.util.DisplayUtils

class RoomPKPropDialog(mContext: Context) : BaseBottomPopupView<GiftPanelBinding>(mContext) {

    /**
     * Gift id of the chosen prop. A value of 0 means none, and sendProp will not send unless it is
     * above 0. It is set to the first panel entry when the panel loads and is updated on each grid
     * click.
     */
    private var selectedGiftId: Long = 0
    /**
     * Lazy, so the adapter is created on first access; every use goes through .value.
     */
    private val propAdapterLazy = lazy { PKPropListAdapter() }
    /**
     * Team 1 gets red styling and reads the red team's score; any other value gets blue. show
     * assigns it right after construction, before the XPopup show call.
     */
    private var teamType: Int = 1

    private val avatarAdapterLazy = lazy { PKPropAvatarAdapter() }
    /**
     * Threshold target from the last successful panel response, 0 until then; it is only handed to
     * the rule dialog.
     */
    private var doorsillTargetNum: Long = 0
    /**
     * Choices for the count popup. Each one is parsed with toInt when picked, so every entry must
     * be an integer string.
     */
    private val giftNumberOptions = arrayOf("1", "7", "77", "177", "777")
    /**
     * Created in initGiftNumberPopup; if no binding existed then, it stays null and taps on the
     * count field do nothing.
     */
    private var popupWindow: PopupWindow? = null

    // 发送数量
    private var sendCount = 1

    // 定义一个灰色的画笔
    private val grayPaint = Paint()
    /**
     * initPopupContent sets this to zero saturation and turns it into grayPaint's color filter, so
     * any layer drawn with grayPaint renders in grayscale.
     */
    private val colorMatrix = ColorMatrix()

    companion object {

        // Kept in the companion, so it is shared by every instance and outlives a dismissed
        // dialog. While it is false, getMicMember skips members for whom isOwner is true. It is
        // switched off after a send whose result sets isRemoveMyself, or one that fails with code
        // 8013.
        private var showRoomOwner = false

        // 记录房间房主是否显示
        fun isShowRoomOwner() = showRoomOwner

        fun setShowRoomOwner(show: Boolean) {
            showRoomOwner = show
        }

        // Creates the dialog, sets its team before showing it, and returns it to the caller.
        // Because the popup is destroyed on dismiss, each showing needs a new call. It has no
        // shadow background and a 200 ms scale-alpha animation.
        fun show(context: Context, teamType: Int): RoomPKPropDialog {
            val dialog = RoomPKPropDialog(context)
            dialog.teamType = teamType
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .animationDuration(200)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_room_pk_prop

    override fun getViewBinding(): GiftPanelBinding {
        return GiftPanelBinding.bind(popupImplView)
    }

    /**
     * The gray paint is prepared before initView because setEnableSendProp can draw with it as
     * soon as a threshold prop is clicked.
     */
    override fun initPopupContent() {
        super.initPopupContent()
        // 设置去色效果
        colorMatrix.setSaturation(0f)
        grayPaint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        initView()
    }

    /**
     * Unregisters from EventBus so events stop reaching the dismissed dialog, and clears the
     * adapter's listener, which holds this dialog's binding.
     */
    override fun doAfterDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        avatarAdapterLazy.value.setOnCancelAllMicSelectListener(null)
        super.doAfterDismiss()
    }

    /**
     * Registration is guarded so a repeated show does not register twice. The pay core is then
     * asked for the current user's wallet info; onWalletInfoUpdate fills in the gold label.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val core = CoreDispatcher.getCore(IPayCore::class.java)
        val authCore = CoreDispatcher.getCore(IAuthCore::class.java)
        core.getWalletInfo(authCore.currentUid)
        getDialogBinding()?.apply {
            // Keeps the all-mics button's selected state in step with the avatar selection until
            // doAfterDismiss clears it.
            avatarAdapterLazy.value.setOnCancelAllMicSelectListener(
                AllMicSelectListenerImpl(
                    this
                )
            )
        }

    }

    /**
     * Bridge from the avatar adapter to the dialog. It only mirrors the adapter's all-selected
     * flag onto tvGiftAll, and the all-mics click handler reads that state to choose between
     * clearing everything and selecting everything.
     */
    private class AllMicSelectListenerImpl(private val binding: GiftPanelBinding) :
        PKPropAvatarAdapter.OnCancelAllMicSelectListener {

        override fun onSelectAllChanged(isAllMic: Boolean) {
            binding.tvGiftAll.isSelected = isAllMic
        }
    }

    /**
     * Handles PayEvent codes 1 and 2 only. Other codes, or a null wallet, leave the label
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(ev: PayEvent) {
        if (ev.event == 2 || ev.event == 1) {
            if (ev.walletInfo == null)
                return
            val binding = getDialogBinding() ?: return
            // Zero is shown as a plain 0. Any other amount is rounded to a whole number before
            // separators are added; for example, 12345.6 becomes 12346 and is then passed to
            // addThousandsSeparators.
            if (ev.walletInfo.goldNum == 0.0) {
                binding.textGold.text = "0"
            } else {
                binding.textGold.text =
                    FormatUtils.addThousandsSeparators("" + Math.round(ev.walletInfo.goldNum))
            }
        }
    }

    /**
     * Wires each control and ends by requesting the prop panel, so the grid stays empty until that
     * response arrives.
     */
    private fun initView() {
        val binding = getDialogBinding() ?: return

        // Team 1 gets the red backgrounds; every other value gets blue.
        if (teamType == 1) {
            binding.bg.setBackgroundResource(R.drawable.bg_pk_prop_red)
            binding.tvGiftAll.setBackgroundResource(R.drawable.all_mic_button_selector_red)
        } else {
            binding.bg.setBackgroundResource(R.drawable.bg_pk_prop_blue)
            binding.tvGiftAll.setBackgroundResource(R.drawable.all_mic_button_selector_blue)
        }
        if (FirstChargeCache.loopOnce) {
            binding.ivFirstCharge.loops = 1
        } else {
            binding.ivFirstCharge.loops = -1
        }
        SvgaUtils.playFirstChargeAnim(binding.ivFirstCharge, null)

        // Passes the adapter's current data and threshold target, so opening the rules before the
        // panel loads sends an empty list and 0.
        binding.ivRule.onSingleClick {
            RoomPKPropRuleDialog.show(
                context,
                teamType,
                propAdapterLazy.value.data,
                doorsillTargetNum
            )
        }
        binding.ivClose.onSingleClick {
            m()
        }

        //首充
        binding.ivFirstCharge.onSingleClick {
            checkFirstCharge()
        }

        // 金币
        binding.btnRecharge.onSingleClick {
            NewRechargeActivity.start(context, "dark_theme", 0.0)
        }
        // 全体麦位
        binding.tvGiftAll.onSingleClick {
            // The selected state, which AllMicSelectListenerImpl keeps current, decides the
            // direction: if the button is selected, a tap clears everything; otherwise it selects
            // every listed member.
            if (binding.tvGiftAll.isSelected) {
                avatarAdapterLazy.value.clearSelection()
            } else {
                avatarAdapterLazy.value.selectAll()
            }
        }

        // Must run before the count click handler is used; until it does, popupWindow is null and
        // the tap is ignored.
        initGiftNumberPopup()
        // 数量
        binding.giftNumberLayout.onSingleClick {
            // Shows the count list above the field by shifting it upward by the dp_180 dimension.
            popupWindow?.showAsDropDown(
                binding.giftNumberLayout,
                0,
                -(DisplayUtils.dimenResToPx(R.dimen.dp_180)),
                Gravity.TOP
            )
        }

        // 发送
        binding.btnSend.onSingleClick(500, false) {
            sendProp()
        }

        // 麦位头像
        binding.avatarList.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        binding.avatarList.setAdapter(avatarAdapterLazy.value)
        avatarAdapterLazy.value.setTeamType(teamType)
        // Team type is set before the data, so the first bind uses the right styling. Stale
        // selections are cleared before the fresh member list is loaded.
        avatarAdapterLazy.value.selectedMap.clear()
        avatarAdapterLazy.value.setNewData(getMicMember())

        // 道具类型
        binding.propListView.layoutManager = GridLayoutManager(context, 4)
        binding.propListView.adapter = propAdapterLazy.value
        // Load-more is off because the panel arrives in a single response.
        propAdapterLazy.value.setEnableLoadMore(false)

        // A click selects the prop and sets the controls for its kind. Threshold props
        // (hasUseDoorsill 1) lock the count to 1, hide the count arrow, force single select and
        // block the all-mics toggle. Other props restore all of these and enable sending.
        propAdapterLazy.value.setOnItemClickListener { adapter, view, position ->
            if (position < propAdapterLazy.value.itemCount) {
                // A null item falls back to 0, which sendProp treats as no prop chosen.
                selectedGiftId = propAdapterLazy.value.getItem(position)?.giftId ?: 0
                if (propAdapterLazy.value.getItem(position)?.hasUseDoorsill == 1) {
                    sendCount = 1
                    binding.giftNumberText.text = "1"
                    popupWindow?.dismiss()
                    binding.giftNumberLayout.isClickable = false
                    binding.ivDownArrow.visibility = View.GONE
                    // The guard matters because the setter clears every selection and reports
                    // not-all-selected; it should only do that when the mode actually changes.
                    if (!avatarAdapterLazy.value.isSingleSelect) {
                        avatarAdapterLazy.value.isSingleSelect = true
                    }
                    binding.tvGiftAll.isClickable = false
                    val max: Int = propAdapterLazy.value.getItem(position)?.maxUseNum ?: 0
                    val cur: Int = propAdapterLazy.value.getItem(position)?.curUseNum ?: 0

                    // Sending needs the prop unlocked and some uses left. For example, max 5 and
                    // cur 2 leave 3, so sending is enabled; max 5 and cur 5 leave 0, so the send
                    // area is greyed.
                    val sendEnabled: Boolean = propAdapterLazy.value.getItem(position)?.useDoorsillStatus == 1
                            && max - cur > 0

                    setEnableSendProp(sendEnabled)
                } else {
                    binding.giftNumberLayout.isClickable = true
                    binding.ivDownArrow.visibility = View.VISIBLE
                    // Assigning false always runs the setter, which reports all-selected if every
                    // listed member is already picked.
                    avatarAdapterLazy.value.isSingleSelect = false
                    binding.tvGiftAll.isClickable = true
                    setEnableSendProp(true)
                }

            }
            // Records the highlight position, then redraws every cell so the previous highlight
            // clears.
            propAdapterLazy.value.setSelectedPosition(position)
            propAdapterLazy.value.notifyDataSetChanged()
        }

        getPKPropPanel()
    }

    /**
     * Wraps each count option in a DrawConfListBean with an empty type and shows them in a
     * focusable popup list dp_107 wide on a black background.
     */
    private fun initGiftNumberPopup() {
        val binding = getDialogBinding() ?: return
        val drawConfListDatas = arrayListOf<DrawInfo.DrawConfListBean>()
        for (i in giftNumberOptions.indices) {
            val dataBean = DrawInfo.DrawConfListBean()
            dataBean.drawCount = giftNumberOptions[i]
            dataBean.drawType = ""
            drawConfListDatas.add(dataBean)
        }
        val drawConfListBeanAdapter = GiftNumberAdapter(context, true, drawConfListDatas)
        val popupView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_number_new, null)
        val giftnumberList: ListView = popupView.findViewById<ListView>(R.id.giftnumber_list)!!
        val giftNumberListWidth = DisplayUtils.dimenResToPx(R.dimen.dp_107)
        popupWindow = PopupWindow(popupView, giftNumberListWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        giftnumberList.setAdapter(drawConfListBeanAdapter)
        giftnumberList.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val drawCount = drawConfListDatas[position].drawCount
            // The chosen row's string is parsed, so picking 777 sets sendCount and the label to
            // 777 before the popup closes.
            sendCount = drawCount.toInt()
            binding.giftNumberText.text = sendCount.toString()
            popupWindow?.dismiss()
        }
    }

    /**
     * Sends only when a prop is chosen, the count is positive and the room owner uid is known;
     * otherwise it returns without feedback. If no recipient is selected, a toast is shown and no
     * request is made.
     */
    private fun sendProp() {
        val binding = dialogBinding ?: return
        if (selectedGiftId > 0 && sendCount > 0 && AvRoomDataManager.get().roomOwnerUid > 0) {
            // 检查是否有收礼人被选中
            val selectedUids = avatarAdapterLazy.value.getSelectedUids()
            if (selectedUids.isEmpty()) {
                SingleToast.showLong(context.getString(R.string.no_recipients_selected))
                return
            }
            // The request carries the room owner uid, team, prop id, count and selected uids. The
            // response updates gold, owner visibility and threshold usage.
            PKModel.getInstance().sendPKProp(
                AvRoomDataManager.get().roomOwnerUid,
                teamType,
                selectedGiftId,
                sendCount,
                selectedUids,
                object : RxNetClient.ResponseCallback<ServiceResult<PKSendPropResult>>() {
                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                    }

                    override fun onResponse(data: ServiceResult<PKSendPropResult>) {
                        if (data.isSuccess) {
                            data.data?.gift?.goldCost?.let { CoreDispatcher.getCore(IPayCore::class.java).minusGold(it.toDouble()) }
                            // setNewData must run before removeAbsentMembers, because the latter
                            // compares the selection against the adapter's current data. This
                            // rebuild happens only while the owner is currently shown.
                            if (data.data?.isRemoveMyself == true){
                                if (isShowRoomOwner()){
                                    setShowRoomOwner(false)
                                    avatarAdapterLazy.value.setNewData(getMicMember())
                                    avatarAdapterLazy.value.removeAbsentMembers()
                                }
                            }

                            // Only threshold props need usage bookkeeping; for any other prop, or
                            // a missing result, handling ends here.
                            if (data.data == null || data.data.hasUseDoorsill != 1) {
                                return
                            }
                            if (data.data?.gift != null) {
                                // Finds the sent prop by giftId, copies the server's use counts,
                                // redraws that cell and re-evaluates sending. For example, cur 3
                                // of max 3 disables it. The search stops at the first match.
                                for (i in 0 until propAdapterLazy.value.data.size) {
                                    if (propAdapterLazy.value.data[i].giftId.toLong() == data.data.gift.giftId.toLong()) {
                                        propAdapterLazy.value.data[i].curUseNum = data.data.curUseNum
                                        propAdapterLazy.value.data[i].maxUseNum = data.data.maxUseNum
                                        propAdapterLazy.value.notifyItemChanged(i)
                                        setEnableSendProp(
                                            propAdapterLazy.value.data[i].useDoorsillStatus == 1
                                                    && propAdapterLazy.value.data[i].maxUseNum - propAdapterLazy.value.data[i].curUseNum > 0
                                        )
                                        break
                                    }
                                }
                            }
                        } else {
                            // Every failure shows the server message. Code 8013 also hides the
                            // owner in the same way as the isRemoveMyself path.
                            SingleToast.showLong(data.message)
                            if (data.code == 8013) {
                                // 移除房主
                                if (isShowRoomOwner()){
                                    setShowRoomOwner(false)
                                    avatarAdapterLazy.value.setNewData(getMicMember())
                                    avatarAdapterLazy.value.removeAbsentMembers()
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Builds the recipient list from the room's mic queue in key-index order. A seat is kept only
     * if it has a chat room member with a non-empty account, nick and avatar, and the seat is on
     * this dialog's side: a key of at most 2 in cross-room PK, otherwise a getTeamSide result
     * equal to teamType.
     */
    private fun getMicMember(): List<MicMemberInfo> {
        val list: MutableList<MicMemberInfo> = ArrayList()
        val size = AvRoomDataManager.get().mMicQueueMemberMap.size()
        for (i in 0 until size) {
            val info = MicMemberInfo()
            val member =
                AvRoomDataManager.get().mMicQueueMemberMap[AvRoomDataManager.get().mMicQueueMemberMap.keyAt(
                    i
                )].mChatRoomMember
            if (member != null){
                // pk模式下 只加载相应team的麦位用户
                if (if (AvRoomDataManager.get().isInCrossPk) {
                        AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i) <= 2 // 跨房pk时只显示索引不大于2的麦位
                    } else getTeamSide(AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i)) == teamType) { // 组pk
                    val account = member.account
                    if (!TextUtils.isEmpty(account)) {
                        if (!TextUtils.isEmpty(member.nick) && !TextUtils.isEmpty(member.avatar)) {
                            // 判断当前房间房主是否不显示
                            val showRoomer = showRoomOwner
                            if (!showRoomer && AvRoomDataManager.get().isOwner(account)) {
                                continue
                            }
                            //是否是房间房主
                            if (AvRoomDataManager.get().isRoomOwner(account)) {
                                info.isRoomOwnner = true
                            }
                            info.nick = member.nick
                            info.avatar = member.avatar
                            info.micPosition = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i)
                            // The account string becomes the numeric uid, which is the key the
                            // avatar adapter's selectedMap uses.
                            info.uid = AccountUtils.toLong(account)
                            list.add(info)
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Loads props for this room owner and team. On success it stores the threshold target (0 when
     * absent), replaces the grid data and preselects the first prop's id, which matches the
     * adapter's default highlight at position 0. Errors are only printed and leave the grid as it
     * was.
     */
    private fun getPKPropPanel() {
        val binding = getDialogBinding() ?: return
        PKModel.getInstance().getPKPropPanel(
            AvRoomDataManager.get().roomOwnerUid,
            teamType,
            object : RxNetClient.ResponseCallback<ServiceResult<PKPropResult>>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }

                override fun onResponse(data: ServiceResult<PKPropResult>?) {
                    if (data != null && data.isSuccess) {
                        doorsillTargetNum = data.data?.useDoorsillTargetNum ?: 0
                        propAdapterLazy.value.setNewData(data.data?.giftPanelList)
                        if (data.data?.giftPanelList?.isNotEmpty() == true) {
                            selectedGiftId = data.data?.giftPanelList?.get(0)?.giftId ?: 0
                        }
                    }
                }
            }
        )
    }

    /**
     * Maps a mic key to a team during team PK. With teamSize 1, key -1 is team 1 and key 0 is team
     * 2. With teamSize 2, keys -1 to 0 are team 1 and keys 1 to 2 are team 2. With teamSize 4,
     * keys -1 to 2 are team 1 and keys 3 to 6 are team 2. Any other size or key, or no team PK,
     * returns 0, so for teamType 1 or 2 that seat is left out.
     */
    private fun getTeamSide(micPosition: Int): Int {
        if (AvRoomDataManager.get().isInTeamPk) {
            when (AvRoomDataManager.get().pkInfo.teamSize) {
                1 -> when (micPosition) {
                    -1 -> {
                        return 1
                    }
                    0 -> {
                        return 2
                    }
                }
                2 -> when (micPosition) {
                    -1, 0 -> {
                        return 1
                    }
                    1, 2 -> {
                        return 2
                    }
                }
                4 -> when (micPosition) {
                    -1, 0, 1, 2 -> {
                        return 1
                    }
                    3, 4, 5, 6 -> {
                        return 2
                    }
                }
            }
        }
        return 0
    }

    /**
     * Disabling blocks clicks on send and draws rlAmountLayout through a hardware layer painted
     * with grayPaint, which shows it in grayscale. Enabling removes the layer, so normal colors
     * return.
     */
    private fun setEnableSendProp(enable: Boolean) {
        val binding = getDialogBinding() ?: return
        binding.btnSend.isClickable = enable
        if (enable) {
            binding.rlAmountLayout.setLayerType(LAYER_TYPE_NONE, null)
        } else
            binding.rlAmountLayout.setLayerType(LAYER_TYPE_HARDWARE, grayPaint)
    }

    /**
     * Only EventPKProp code 6 is acted on; every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPKPropEvent(ev: EventPKProp) {
        if (ev.event == 6) {
            m()
        }
    }

    /**
     * Room codes 6 and 9 rebuild the avatar list from the mic queue. Code 6 also drops selections
     * of members who are no longer listed. Code 9 keeps the map and, in single select with more
     * than one member, clears the all-mics highlight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(ev: RoomEvent) {
        if (ev.event == 6 || ev.event == 9) {
            avatarAdapterLazy.value.setNewData(getMicMember())
            if (ev.event == 6){
                avatarAdapterLazy.value.removeAbsentMembers()
            }
            if (ev.event == 9){
                if (avatarAdapterLazy.value.isSingleSelect && avatarAdapterLazy.value.itemCount > 1){
                    dialogBinding?.tvGiftAll?.isSelected = false
                }
            }
        } else if (ev.event == 1018) { // pk分数更新
            // Reads this team's score: red for team 1, blue otherwise. Any missing link gives 0,
            // and a score of 0 or less changes nothing.
            val score: Long
            val pkResultDTO = ev.pkInfo
            score =
                if (teamType == 1) pkResultDTO?.roundInfoDTO?.redTeam?.pkScore?.toLong() ?: 0
                else pkResultDTO?.roundInfoDTO?.blueTeam?.pkScore?.toLong() ?: 0

            if (score <= 0) return
            // Unlocks each threshold prop that is still locked and whose target is at most the
            // score; for example, a target of 500 unlocks at a score of 500 or more. Only the cell
            // is redrawn; the send state is re-evaluated on the next click.
            for (i in 0 until propAdapterLazy.value.data.size) {
                val prop = propAdapterLazy.value.data[i]
                // 所有需要触发点亮的道具加入门槛判断
                if (prop != null && prop.hasUseDoorsill == 1 && propAdapterLazy.value.data[i].useDoorsillStatus != 1 && propAdapterLazy.value.data[i].useDoorsillTargetNum <= score) {
                    propAdapterLazy.value.data[i].useDoorsillStatus = 1
                    propAdapterLazy.value.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Requests the first-charge popup data with argument 2. When the result says to show it, the
     * result is cached and the success screen opens if isFirstCharge is set; otherwise the
     * first-charge screen opens. Errors and a hidden result do nothing.
     */
    private fun checkFirstCharge() {
        val user = CoreDispatcher.getCore(IUserCore::class.java)
        user.getFirstChargePopup(2, object : RxNetClient.ResponseCallback<ServiceResult<FirstChargeResult>>() {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(data: ServiceResult<FirstChargeResult>?) {
                if (data != null && data.isSuccess && data.data.isShow) {
                    FirstChargeCache.firstChargeResult = data.data
                    if (data.data.isFirstCharge) {
                        FirstChargeSuccessActivity.start(context)
                    } else {
                        FirstChargeActivity.start(context)
                    }
                }
            }
        })
    }

    /**
     * Shows recipient avatars and keeps selection in selectedMap keyed by uid, so selection is
     * matched by uid rather than row position and survives setNewData. Changes report to
     * OnCancelAllMicSelectListener whether every listed member is selected.
     */
    class PKPropAvatarAdapter :
        BaseQuickAdapter<MicMemberInfo, BaseViewHolder>(R.layout.list_item_gift_avatar) {
        private var singleSelect = false

        /**
         * 判断是否单选
         */
        var isSingleSelect: Boolean
            get() = singleSelect
            set(singleSelect) {
                // Turning single select on clears every selection and reports not-all-selected.
                // Turning it off keeps the selection and reports all-selected only when the
                // selected count equals itemCount, for example 3 of 3.
                this.singleSelect = singleSelect
                val selectedUids: ArrayList<Long> = getSelectedUids()
                if (singleSelect) {
                    selectedMap.clear()
                    notifyDataSetChanged()
                    selectAllListener?.onSelectAllChanged(false)
                } else {
                    // 取消单选时若全部已选中则通知全选
                    if (selectedUids.size == itemCount) {
                        selectAllListener?.onSelectAllChanged(true)
                    }
                }
            }

        private var selectAllListener: OnCancelAllMicSelectListener? = null
        private var teamType = 1 // 用于区分红蓝方的样式

        fun setTeamType(teamType: Int) {
            this.teamType =  teamType
        }

        /**
         * 全选
         */
        fun selectAll() {
            // Marks every current member true. Uids that were selected earlier but are no longer
            // listed stay in the map.
            for (i in data.indices) {
                selectedMap[data[i].uid] = true
            }
            notifyDataSetChanged()
            selectAllListener?.onSelectAllChanged(true)
        }

        /**
         * 全部取消
         */
        fun clearSelection() {
            // Empties the map instead of setting entries to false, so getSelectedUids then returns
            // an empty list.
            selectedMap.clear()
            notifyDataSetChanged()
            selectAllListener?.onSelectAllChanged(false)
        }

        fun setOnCancelAllMicSelectListener(selectAllListener: OnCancelAllMicSelectListener?) {
            this.selectAllListener = selectAllListener
        }

        // selection state keyed by uid
        val selectedMap: HashMap<Long, Boolean> = HashMap()

        /**
         * Returns the uids whose entry is true, in hash map order; entries turned false by a tap
         * are skipped.
         */
        fun getSelectedUids(): ArrayList<Long> {
            val selectedUids: ArrayList<Long> = ArrayList()
            for (uid in selectedMap.keys) {
                if (selectedMap[uid] == true) {
                    selectedUids.add(uid)
                }
            }
            return selectedUids
        }

        /**
         * Binds one avatar. The image is loaded circle-cropped at 80 by 80, and the checkbox is
         * labelled with micPosition plus 2, so key -1 shows 1 and key 0 shows 2. It picks red,
         * blue or default selectors by team and reflects the uid's selection in both the
         * background and the checkbox.
         */
        override fun convert(helper: BaseViewHolder, item: MicMemberInfo?) {
            if (item == null) return
            val avatar = helper.getView<ImageView>(R.id.avatar)
            val avatarLayout = helper.getView<ConstraintLayout>(R.id.avatar_container)
            val checkBox = helper.getView<CheckBox>(R.id.cb_member_select)
            val ivBg = helper.getView<ImageView>(R.id.iv_bg)
            val avatarUrl: String = item.avatar
            val imageLoader = Coil.imageLoader(avatar.context)
            val request = ImageRequest.Builder(avatar.context).data(avatarUrl).target(avatar)
            request.size(80, 80)
            request.transformations(CircleCropTransformation())
            imageLoader.enqueue(request.build())
            val position: Int = item.micPosition
            checkBox.text = (position + 2).toString()
            checkBox.visibility = View.VISIBLE
            when (teamType) {
                1 -> {
                    ivBg.setImageResource(R.drawable.selector_gift_avatar_red)
                    checkBox.setBackgroundResource(R.drawable.selector_bg_gift_dialog_mic_num_red)
                }
                2 -> {
                    ivBg.setImageResource(R.drawable.selector_gift_avatar_blue)
                    checkBox.setBackgroundResource(R.drawable.selector_bg_gift_dialog_mic_num_blue)
                }
                else -> {
                    ivBg.setImageResource(R.drawable.selector_gift_avatar)
                    checkBox.setBackgroundResource(R.drawable.selector_bg_gift_dialog_mic_num)
                }
            }
            ivBg.isSelected = selectedMap[item.uid] == true
            checkBox.isChecked = selectedMap[item.uid] == true
            // In single select the map is cleared first, so tapping another member moves the
            // choice. Tapping the chosen member leaves it selected, because its entry was just
            // removed and the toggle then sets it true. In multi select each tap flips the uid.
            avatarLayout.setOnClickListener {
                if (singleSelect) {
                    selectedMap.clear()
                }
                selectedMap[item.uid] = selectedMap[item.uid] != true
                notifyDataSetChanged()

                // After each tap the listener learns whether the count of true uids equals
                // itemCount.
                if (getSelectedUids().size == itemCount) {
                    selectAllListener?.onSelectAllChanged(true)
                } else {
                    selectAllListener?.onSelectAllChanged(false)
                }
            }
        }

        /**
         * 移除已不在列表中的用户的选中状态
         */
        fun removeAbsentMembers() {
            // Removes map entries whose uid is no longer in data, through the iterator so removal
            // during traversal is allowed. Outside single select, it reports all-selected when
            // every listed member is still selected.
            val iterator = selectedMap.keys.iterator()
            while (iterator.hasNext()) {
                val uid = iterator.next()
                if (!data.any {
                        it.uid == uid
                    }) {
                    iterator.remove()
                }
            }
            if (!singleSelect && getSelectedUids().size == itemCount){
                selectAllListener?.onSelectAllChanged(true)
            }
        }

        interface OnCancelAllMicSelectListener {
            fun onSelectAllChanged(isAllMic: Boolean)
        }
    }


    /**
     * Grid of props, with one position (0 by default) highlighted by a bold name and a border. For
     * threshold props the counter shows remaining uses in a colored gradient, blank when used up,
     * or 0 in a gray gradient while locked. Other props hide the counter.
     */
    class PKPropListAdapter : BaseQuickAdapter<PKPropInfo, BaseViewHolder>(R.layout.item_pk_prop) {
        private var selectedPosition = 0

        override fun convert(helper: BaseViewHolder, item: PKPropInfo?) {
            val tvGiftName = helper.getView<TextView>(R.id.tvGiftName)
            val tvGiftGold = helper.getView<TextView>(R.id.tvGiftGold)
            val ivGiftImage = helper.getView<ImageView>(R.id.ivGiftImage)
            val tvCount = helper.getView<SuperTextView>(R.id.tv_count)
            val ivDuration = helper.getView<ImageView>(R.id.iv_duration)

            val imgUrl: String? = item?.giftUrl
            Coil.imageLoader(ivGiftImage.context).enqueue(
                ImageRequest.Builder(ivGiftImage.context).data(imgUrl).target(ivGiftImage).build()
            )

            tvGiftName.text = item?.giftName.toString()
            tvGiftGold.text = item?.goldPrice.toString()

            // 判断当前道具是否有使用门槛
            if (item != null) {
                if (item.hasUseDoorsill == 1) {
                    if (item.useDoorsillStatus == 1) {
                        // Remaining uses are max minus cur; for example, max 3 and cur 1 show 2.
                        if (item.maxUseNum - item.curUseNum > 0) {
                            tvCount.setShaderEnable(true)
                            tvCount.setShaderStartColor(Color.parseColor("#FD9500"))
                            tvCount.setShaderEndColor(Color.parseColor("#FFD051"))
                            tvCount.text = (item.maxUseNum - item.curUseNum).toString()
                        } else {
                            tvCount.setShaderEnable(false)
                            tvCount.text = ""
                        }
                    } else {
                        tvCount.setShaderEnable(true)
                        tvCount.setShaderStartColor(Color.parseColor("#7C7C7C"))
                        tvCount.setShaderEndColor(Color.parseColor("#D4D4D4"))
                        tvCount.text = "0"
                    }
                    tvCount.visibility = View.VISIBLE
                } else {
                    tvCount.visibility = View.GONE
                }
            } else {
                tvCount.visibility = View.GONE
            }

            // The duration icon is loaded and shown only when its url is non-empty; otherwise it
            // is hidden.
            if (!TextUtils.isEmpty(item?.durationIcon)) {
                val imgUrl: String? = item?.durationIcon
                Coil.imageLoader(ivDuration.context).enqueue(
                    ImageRequest.Builder(ivDuration.context).data(imgUrl).target(ivDuration).build()
                )
                ivDuration.visibility = View.VISIBLE
            } else {
                ivDuration.visibility = View.GONE
            }

            // The highlight follows layoutPosition, not the prop id, so after new data it stays on
            // whatever position was last set.
            if (helper.layoutPosition == selectedPosition) {
                tvGiftName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvGiftName.isSelected = true
                helper.itemView.setBackgroundResource(R.drawable.gift_select_border)
            } else {
                tvGiftName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvGiftName.isSelected = false
                // Resource 0 removes the background, so a recycled view loses the selection
                // border.
                helper.itemView.setBackgroundResource(0)
            }
            tvGiftGold.isSelected = helper.layoutPosition == selectedPosition
        }

        /**
         * Only stores the position; the caller must redraw, as the dialog's click handler does
         * with notifyDataSetChanged.
         */
        fun setSelectedPosition(position: Int) {
            this.selectedPosition = position
        }
    }
}
