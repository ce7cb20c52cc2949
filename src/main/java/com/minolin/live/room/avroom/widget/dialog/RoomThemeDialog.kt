/*
 * Shows a bottom popup where the room's theme, seat layout and background are picked, then sends
 * the choice to the server. onShow reads the user's VIP and wealth levels and the room level,
 * loads the theme tabs, and then, for the selected theme, loads its seat configs and the first
 * page of backgrounds. Four adapters hold the selection state: selectedThemeId, selectedMicNum
 * with customEnabled, hiddenCount, and selectedBgId. The click handlers change that state, and
 * submitTheme reads it when the confirm dialog is accepted. Backgrounds are paged ten at a time,
 * and currentPage tracks the last page that loaded successfully.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.minolin.core.bean.RoomMicInfo
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.room.bean.ChatSelectBgBean
import com.minolin.core.room.bean.RoomThemeConfig
import com.minolin.core.room.bean.RoomThemeTabInfo
import com.minolin.core.room.model.RoomSettingModel
import com.minolin.core.user.IUserCore
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.MicPreviewBinding
import com.minolin.live.room.model.RoomMicModel
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.VipResourceUtils
import java.util.Locale
import kotlin.math.ceil

class RoomThemeDialog(context: Context) : BaseBottomPopupView<MicPreviewBinding>(context) {

    /**
     * These levels gate options by comparison with each item's limits. They stay 0 until onShow
     * fills them, so until then any item with a limit above 0 is refused.
     */
    private var vipLevel = 0
    private var wealthLevel = 0
    private var roomLevel = 0

    private var dialogManagerInstance: CommonDialog? = null
    /**
     * The CommonDialog is built on first access and reused after that. dismiss checks the backing
     * field so that it does not create one only to close it.
     */
    private val dialogManager: CommonDialog?
        get() {
            if (dialogManagerInstance == null) {
                dialogManagerInstance = CommonDialog(context).apply {
                    setCanceledOnClickOutside(false)
                }
            }
            return dialogManagerInstance
        }
    /**
     * Used to load the theme tabs and seat configs and to submit the chosen theme.
     */
    private val roomModel = RoomMicModel()

    private val tabAdapter by lazy { RoomThemeTabAdapter() }
    private val roomBgAdapter by lazy { RoomBgAdapter() }
    private val micTabAdapter by lazy { MicTabAdapter() }
    private val customMicAdapter by lazy { CustomMicAdapter() }

    /**
     * Load-more asks for currentPage + 1, and the value only advances in a successful response, so
     * a failed page is requested again rather than skipped.
     */
    private var currentPage = 1

    override fun onPopupCreated() {
        super.onPopupCreated()
        initViews()
    }

    private fun initViews() {
        // Without a binding, no list or click handler is wired.
        val binding = dialogBinding ?: return
        binding.tabList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.tabList.adapter = tabAdapter
        // A tap only acts when it picks a different theme. It then resets the seat choice and
        // custom mode, hides the custom grid, and restarts background paging at page 1.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            if (position < tabAdapter.itemCount) {
                val item = tabAdapter.getItem(position) as RoomThemeTabInfo
                if (tabAdapter.selectedThemeId != item.themeId) {
                    tabAdapter.selectedThemeId = item.themeId
                    tabAdapter.notifyDataSetChanged()
                    // A selectedMicNum of 0 makes loadMicConfigs default to the first config's
                    // micNum.
                    micTabAdapter.selectedMicNum = 0
                    micTabAdapter.customEnabled = false
                    binding.flMicPreview.visibility = View.GONE
                    loadMicConfigs(tabAdapter.selectedThemeId)
                    currentPage = 1
                    // Load-more is re-enabled because a short first page of the previous theme may
                    // have turned it off.
                    roomBgAdapter.setEnableLoadMore(true)
                    loadThemeList(tabAdapter.selectedThemeId, currentPage)
                }
            }
        }
        binding.micTabList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.micTabList.adapter = micTabAdapter
        binding.micPreviewList.layoutManager = GridLayoutManager(context, 6)
        binding.micPreviewList.adapter = customMicAdapter
        customMicAdapter.setOnItemClickListener { adapter, view, position ->
            if (position < customMicAdapter.itemCount) {
                val item = customMicAdapter.getItem(position) as RoomMicInfo
                // The number of visible seats is itemCount minus hiddenCount. Hiding a visible
                // seat when two or fewer are visible would leave fewer than two, so the tap is
                // refused. For example, with 3 seats and 1 hidden, tapping a visible seat shows
                // the toast, while tapping the hidden one unhides it.
                if (customMicAdapter.itemCount - customMicAdapter.hiddenCount <= 2 && !item.isMicHideFlag) {
                    SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.at_least_two_seats))
                    return@setOnItemClickListener
                }
                item.isMicHideFlag = !item.isMicHideFlag
                customMicAdapter.notifyItemChanged(position)
                // hiddenCount is kept in step with the flags one tap at a time, because the check
                // above depends on it.
                if (item.isMicHideFlag) customMicAdapter.hiddenCount++
                else customMicAdapter.hiddenCount--
            }
        }
        micTabAdapter.setOnItemClickListener { adapter, view, position ->
            if (position < micTabAdapter.itemCount) {
                val item = micTabAdapter.getItem(position) as RoomThemeConfig
                // Seat layouts whose wealth level is above the user's only show a tips dialog and
                // are not selected.
                if (item.wealthLevel > wealthLevel) {
                    dialogManager?.showTipsDialog(BasicConfig.INSTANCE.appContext.getString(R.string.tips),
                            StringResUtil.getFormattedString(R.string.requires_wealth_lv, item.wealthLevel.toString()),
                            null)
                    return@setOnItemClickListener
                }
                micTabAdapter.selectedMicNum = item.micNum
                micTabAdapter.customEnabled = item.canCustom
                micTabAdapter.notifyDataSetChanged()
                if (item.canCustom) {
                    // A fresh seat list is built only when the adapter is empty, so a list from
                    // loadMicConfigs or from an earlier custom pick keeps its hide flags.
                    // Positions start at -1: a micNum of 5 gives -1, 0, 1, 2 and 3, the same range
                    // that loadMicConfigs copies from the mic queue.
                    if (customMicAdapter.itemCount == 0) {
                        val micNum = item.micNum
                        val list = ArrayList<RoomMicInfo>()
                        for (i in 0 until micNum) {
                            val info = RoomMicInfo()
                            info.position = (i - 1)
                            list.add(info)
                        }
                        customMicAdapter.setNewData(list)
                        customMicAdapter.hiddenCount = 0
                    }
                    // The fixed-layout image is cleared so it does not stay behind the custom seat
                    // grid.
                    binding.ivMicPreview.setImageResource(0)
                    binding.ivMicPreview.visibility = View.GONE
                    binding.flMicPreview.visibility = View.VISIBLE
                } else {
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext, item.picUrl, binding.ivMicPreview)
                    binding.ivMicPreview.visibility = View.VISIBLE
                    binding.flMicPreview.visibility = View.GONE
                }
            }
        }
        binding.bgList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.bgList.adapter = roomBgAdapter
        if (AvRoomDataManager.get().roomInfo != null) {
            // An empty backPic is treated as "0", the same value the adapter starts with.
            val roomThemeBg = if (TextUtils.isEmpty(AvRoomDataManager.get().roomInfo.backPic)) {
                "0"
            } else {
                AvRoomDataManager.get().roomInfo.backPic
            }
            roomBgAdapter.selectedBgId = roomThemeBg
        }
        roomBgAdapter.setOnItemClickListener { adapter, view, position ->
            if (position < roomBgAdapter.itemCount) {
                val item = roomBgAdapter.getItem(position) as ChatSelectBgBean
                // The VIP limit is checked before the room-level limit, and each shows its own
                // toast. Locale.ENGLISH keeps the formatted number in ASCII digits.
                if (item.vipLimit > vipLevel) {
                    val toastMsg = String.format(Locale.ENGLISH, BasicConfig.INSTANCE.appContext.getString(R.string.vip_select_roombg_limit), item.vipLimit)
                    SingleToast.showShort(toastMsg)
                    return@setOnItemClickListener
                }
                if (item.roomLevelLimit > roomLevel) {
                    val toastMsg = String.format(Locale.ENGLISH, BasicConfig.INSTANCE.appContext.getString(R.string.need_upgrade_room_level), item.roomLevelLimit)
                    SingleToast.showShort(toastMsg)
                    return@setOnItemClickListener
                }
                try {
                    roomBgAdapter.selectedBgId = item.id
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                roomBgAdapter.notifyDataSetChanged()
            }
        }
        // Asks for the next page of the current theme; currentPage itself is only moved on
        // success.
        roomBgAdapter.setOnLoadMoreListener({
            loadThemeList(tabAdapter.selectedThemeId, currentPage + 1)
        }, binding.bgList)
        binding.ivRule.onSingleClick { RoomThemeRuleDialog.createAndShow(context) }
        binding.ivClose.onSingleClick { dismiss() }
        binding.tvConfirm.onSingleClick {
            // Confirm does nothing unless the room has an owner uid above 0.
            if (AvRoomDataManager.get().roomOwnerUid > 0) {
                val selectedTabName = ""
                // The tab name comes from the tab whose id matches the selection. If none matches,
                // the empty string is used.
                val name = tabAdapter.data.filter { it.themeId == tabAdapter.selectedThemeId }
                        .map { it.themeName.toString() }.toMutableList()
                val tabName = if (name.isNotEmpty()) name[0] else selectedTabName
                // In custom mode the dialog uses the layout and hidden-seat texts. Otherwise it
                // names the theme and the seat count being switched to.
                val title = if (micTabAdapter.customEnabled)
                    BasicConfig.INSTANCE.appContext.getString(R.string.confirm_to_modify_the_layout)
                else StringResUtil.getFormattedString(R.string.confirm_to_switch, tabName)
                val content = if (micTabAdapter.customEnabled)
                    BasicConfig.INSTANCE.appContext.getString(R.string.hidden_mic_tips)
                else StringResUtil.getFormattedString(R.string.switch_mic_tips, micTabAdapter.selectedMicNum.toString())
                dialogManager?.showOkCancelDialog(
                        title, content,
                        BasicConfig.INSTANCE.appContext.getString(R.string.confirm),
                        BasicConfig.INSTANCE.appContext.getString(R.string.cancel),
                        object : CommonDialog.DialogListener {
                            override fun onConfirm() {
                                submitTheme()
                            }

                            override fun onCancel() {
                            }
                        })
            }
        }
    }

    /**
     * Requests one page of 10 backgrounds for the theme. On error only the load-more spinner is
     * stopped and currentPage is left unchanged.
     */
    private fun loadThemeList(themeId: Long?, page: Int) {
        RoomSettingModel.getInstance().getListByUid(themeId.toString(), page, 10, object : RxNetClient.ResponseCallback<ServiceResult<List<ChatSelectBgBean>>>() {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
                roomBgAdapter.loadMoreComplete()
            }

            override fun onResponse(response: ServiceResult<List<ChatSelectBgBean>>?) {
                response?.let {
                    if (it.isSuccess) {
                        // Recording the page only on success lets the next load-more continue from
                        // the last page that arrived.
                        currentPage = page
                        if (currentPage == 1) {
                            // Keep the current background if it is in the list, else pick the first one the user may use
                            if (response.data?.filter { bean -> bean.id == roomBgAdapter.selectedBgId }.isNullOrEmpty()) {
                                // If no background passes both the VIP and room-level limits,
                                // selectedBgId is left as it was.
                                val item = response.data.firstOrNull { bgBean -> bgBean.vipLimit <= vipLevel && bgBean.roomLevelLimit <= roomLevel }
                                if (item != null) {
                                    roomBgAdapter.selectedBgId = item.id
                                }
                            }
                            roomBgAdapter.setNewData(response.data)
                            // A first page with fewer than 10 items means there are no further
                            // pages, so load-more is turned off.
                            if (response.data.size < 10) {
                                roomBgAdapter.setEnableLoadMore(false)
                            }
                        } else {
                            // A later page that is not empty is appended, even when it is short,
                            // and an empty page ends load-more.
                            if (response.data.isNotEmpty()) {
                                roomBgAdapter.addData(response.data)
                            } else {
                                roomBgAdapter.loadMoreEnd(true)
                            }
                        }
                        roomBgAdapter.loadMoreComplete()
                    }
                }
            }
        })
    }

    /**
     * Picks the default seat count, decides custom mode for the theme, shows either a preview
     * image or the custom seat grid, and then fills the seat tabs.
     */
    private fun loadMicConfigs(themeId: Long) {
        val binding = dialogBinding ?: return
        roomModel.loadThemeConfig(themeId, object : RxNetClient.ResponseCallback<ServiceResult<List<RoomThemeConfig>>>() {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<List<RoomThemeConfig>>?) {
                if (response != null) {
                    if (response.data != null && response.data.isNotEmpty()) {
                        // After a tab switch, selectedMicNum is 0 and becomes the first config's
                        // micNum. After onShow, it keeps the room's current seat count.
                        if (micTabAdapter.selectedMicNum == 0) {
                            micTabAdapter.selectedMicNum = response.data[0].micNum
                        }
                    }
                }
                // Custom mode is restored from roomInfo.customMicNum only for theme id 1, and it
                // then forces selectedMicNum to 30. Every other theme turns custom mode off.
                if (themeId.toInt() == 1) {
                    micTabAdapter.customEnabled = AvRoomDataManager.get().roomInfo != null && AvRoomDataManager.get().roomInfo.customMicNum == 1
                    if (micTabAdapter.customEnabled) {
                        micTabAdapter.selectedMicNum = 30
                    }
                } else {
                    micTabAdapter.customEnabled = false
                }
                if (response != null) {
                    if (response.data != null && response.data.isNotEmpty()) {
                        // The preview uses the picUrl of the config matching selectedMicNum,
                        // falling back to the first config. For example, with configs for 5, 10
                        // and 15 seats and 10 selected, the second config's picUrl is used.
                        var picUrl = response.data[0].picUrl
                        val list = response.data.filter { it.micNum == micTabAdapter.selectedMicNum }.toMutableList()
                        if (list.isNotEmpty()) {
                            picUrl = list[0].picUrl
                        }
                        val roomInfo = if (themeId.toInt() == 1) AvRoomDataManager.get().roomInfo else null
                        if (roomInfo != null && roomInfo.customMicNum == 1) {
                            binding.ivMicPreview.setImageResource(0)
                            binding.ivMicPreview.visibility = View.GONE
                            customMicAdapter.hiddenCount = 0
                            // Copy the current seats, positions -1 to micNum - 2, from the room's mic queue
                            val micNum = micTabAdapter.selectedMicNum - 2
                            val micInfoList = ArrayList<RoomMicInfo>()
                            for (i in -1..micNum) {
                                val roomQueueInfo = AvRoomDataManager.get().getMMicQueueMemberMap()[i]
                                if (roomQueueInfo != null) {
                                    val roomMicInfo = RoomMicInfo()
                                    roomMicInfo.position = roomQueueInfo.mRoomMicInfo.position
                                    roomMicInfo.posState = roomQueueInfo.mRoomMicInfo.posState
                                    roomMicInfo.micState = roomQueueInfo.mRoomMicInfo.micState
                                    roomMicInfo.isMicHideFlag = roomQueueInfo.mRoomMicInfo.isMicHideFlag
                                    micInfoList.add(roomMicInfo)
                                    if (roomMicInfo.isMicHideFlag) {
                                        customMicAdapter.hiddenCount++
                                    }
                                }
                            }
                            customMicAdapter.setNewData(micInfoList)
                            binding.flMicPreview.visibility = View.VISIBLE
                        } else {
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext, picUrl, binding.ivMicPreview)
                            binding.ivMicPreview.visibility = View.VISIBLE
                            binding.flMicPreview.visibility = View.GONE
                        }
                    }
                }
                // The tab list is set only after selectedMicNum and customEnabled are final, so
                // convert draws the right highlight.
                micTabAdapter.setNewData(response?.data)
                // When the seat count is 30 or custom mode is on, the list scrolls so the last tab
                // is in view.
                if (micTabAdapter.selectedMicNum == 30 || micTabAdapter.customEnabled) {
                    binding.micTabList.scrollToPosition(micTabAdapter.itemCount - 1)
                }
            }
        })
    }

    /**
     * In custom mode, collects the positions of hidden seats. It recounts visible seats from the
     * flags rather than trusting hiddenCount. For example, 6 seats with 5 hidden leaves 1 visible,
     * which is below 2, so a toast is shown and nothing is sent.
     */
    private fun submitTheme() {
        val isCustomMic = micTabAdapter.customEnabled
        val hiddenMicPositions = ArrayList<Int>()
        if (isCustomMic) {
            for (i in 0 until customMicAdapter.itemCount) {
                val item = customMicAdapter.getItem(i) as RoomMicInfo
                if (item.isMicHideFlag) {
                    hiddenMicPositions.add(item.position)
                }
            }
            if (customMicAdapter.itemCount - hiddenMicPositions.size < 2) {
                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.at_least_two_seats))
                return
            }
        }
        // Sends the background id, seat count, owner uid, theme id, a custom flag of 1 or 0, and
        // the hidden positions. Outside custom mode, the hidden list is empty.
        roomModel.updateRoomTheme(roomBgAdapter.selectedBgId, micTabAdapter.selectedMicNum,
                AvRoomDataManager.get().roomOwnerUid, tabAdapter.selectedThemeId,
                if (isCustomMic) 1 else 0, hiddenMicPositions, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onResponse(response: SafeJsonObject?) {
                if (response != null) {
                    // Code 200 closes the popup. Code 300025 shows the server message in a tips
                    // dialog and keeps the popup open. Any other code, or a null response, falls
                    // through to a toast.
                    if (response.readInt("code") == 200) {
                        dismiss()
                        return
                    } else if (response.readInt("code") == 300025) {
                        dialogManager?.showTipsDialog(BasicConfig.INSTANCE.appContext.getString(R.string.tips),
                                response.readString("message"), null)
                        return
                    }
                }
                SingleToast.showLong(response?.readString("message"))
            }

            // A failed request is only logged, and the popup stays open.
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }
        })
    }

    /**
     * Reads the user's gates before any loading so that the first background page's auto-selection
     * compares against real levels. vipLevel changes only when vipInfo exists, and wealthLevel
     * comes from experLevel.
     */
    override fun onShow() {
        super.onShow()
        dialogBinding ?: return
        CoreDispatcher.getCore(IUserCore::class.java).getCacheLoginUserInfo()?.apply {
            if (vipInfo != null) {
                this@RoomThemeDialog.vipLevel = vipInfo.vipLevel
            }
            this@RoomThemeDialog.wealthLevel = experLevel
        }
        if (AvRoomDataManager.get().roomInfo != null) {
            if (AvRoomDataManager.get().roomInfo.roomLevelInfo != null) {
                roomLevel = AvRoomDataManager.get().roomInfo.roomLevelInfo.levelSeq
            }
        }
        roomModel.loadThemeList(object : RxNetClient.ResponseCallback<ServiceResult<List<RoomThemeTabInfo>>>() {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<List<RoomThemeTabInfo>>?) {
                // Without roomInfo, nothing is loaded. The tab matching the room's themeId is
                // selected, or 1 if none matches. This is set before setNewData so the tab
                // highlight draws correctly.
                if (AvRoomDataManager.get().roomInfo == null) return
                val temp = response?.data?.filter { it.themeId.toLong() == AvRoomDataManager.get().roomInfo.themeId.toLong() }
                if (temp != null && temp.isNotEmpty()) {
                    tabAdapter.selectedThemeId = temp[0].themeId
                } else {
                    tabAdapter.selectedThemeId = 1
                }
                tabAdapter.setNewData(response?.data)
                if (AvRoomDataManager.get().roomInfo != null) {
                    // Seeding the room's micNum here makes loadMicConfigs keep the current seat
                    // count instead of taking the first config's.
                    micTabAdapter.selectedMicNum = AvRoomDataManager.get().roomInfo.micNum
                }
                loadMicConfigs(tabAdapter.selectedThemeId)
                currentPage = 1
                loadThemeList(tabAdapter.selectedThemeId, currentPage)
            }
        })
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_room_theme

    override fun dismiss() {
        // The inner dialog is closed first, and only if it was ever created.
        if (dialogManagerInstance != null) {
            dialogManager?.dismissDialog()
        }
        super.dismiss()
    }

    override fun getViewBinding(): MicPreviewBinding {
        return MicPreviewBinding.bind(popupImplView)
    }

    companion object {
        fun show(activity: FragmentActivity): RoomThemeDialog {
            // isDestroyOnDismiss(true) means each call builds and shows a new popup. The instance
            // is returned to the caller.
            val dialog = RoomThemeDialog(activity)
            XPopup.Builder(activity).isDestroyOnDismiss(true).asCustom(dialog).show()
            return dialog
        }
    }

    class RoomThemeTabAdapter : BaseQuickAdapter<RoomThemeTabInfo, BaseViewHolder>(R.layout.item_room_theme_tab) {
        /**
         * It starts at 0, so no tab is highlighted until onShow sets the room's theme.
         */
        var selectedThemeId: Long = 0

        override fun convert(helper: BaseViewHolder, item: RoomThemeTabInfo?) {
            if (item == null) return
            val layout = helper.getView<View>(R.id.root_view)
            val ivPic = helper.getView<RoundedImageView>(R.id.iv_pic)
            ImageLoader.loadImageNoCache(item.picUrl, ivPic)
            helper.setText(R.id.tv_title, item.themeName)
            // The selected tab is drawn at full opacity with a 1.5dp image border. The others are
            // drawn at 40% opacity with no border.
            if (item.themeId == selectedThemeId) {
                layout.alpha = 1.0f
                ivPic.borderWidth = (com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(1.5f)).toFloat()
            } else {
                layout.alpha = 0.4f
                ivPic.borderWidth = 0f
            }
        }
    }

    class RoomBgAdapter : BaseQuickAdapter<ChatSelectBgBean, BaseViewHolder>(R.layout.item_room_theme_bg) {
        /**
         * "0" is also what the dialog uses when the room's backPic is empty.
         */
        var selectedBgId: String = "0"

        override fun convert(helper: BaseViewHolder, item: ChatSelectBgBean?) {
            if (item == null) return
            val ivBg = helper.getView<RoundedImageView>(R.id.iv_bg)
            val ivVipLogo = helper.getView<ImageView>(R.id.iv_vip_logo)
            val ivRoomLv = helper.getView<ImageView>(R.id.iv_room_lv)
            val tvDay = helper.getView<TextView>(R.id.tv_day)
            ImageLoader.loadImageNoCache(item.picUrl, ivBg)
            if (selectedBgId == item.id) {
                ivBg.borderWidth = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(1.5f).toFloat()
            } else {
                ivBg.borderWidth = 0f
            }
            // The VIP badge takes priority; the room-level badge shows only when there is no VIP
            // limit and a room-level limit above 0.
            if (item.vipLimit > 0) {
                ivVipLogo.visibility = View.VISIBLE
                ivVipLogo.setImageResource(VipResourceUtils.getVipIconRes(item.vipLimit))
                ivRoomLv.visibility = View.GONE
            } else {
                ivVipLogo.visibility = View.GONE
                if (item.roomLevelLimit > 0) {
                    ImageLoader.loadImageNoCache(item.roomLevelPic, ivRoomLv)
                    ivRoomLv.visibility = View.VISIBLE
                } else {
                    ivRoomLv.visibility = View.GONE
                }
            }
            if (item.leftTime > 0) {
                // leftTime is divided by 86400 seconds a day and rounded up. For example, 90000
                // gives 1.04, shown as 2 days, and 86400 gives 1 day.
                val days = ceil(item.leftTime / 86400.0).toInt()
                tvDay.text = days.toString() + " " + BasicConfig.INSTANCE.appContext.getString(R.string.days)
                tvDay.visibility = View.VISIBLE
            } else {
                tvDay.visibility = View.GONE
            }
        }
    }

    class MicTabAdapter : BaseQuickAdapter<RoomThemeConfig, BaseViewHolder>(R.layout.item_room_mic_tab) {
        var selectedMicNum = 0
        var customEnabled = false

        override fun convert(helper: BaseViewHolder, item: RoomThemeConfig?) {
            if (item == null) return
            val layout = helper.getView<View>(R.id.root_view)
            val tvMicNum = helper.getView<TextView>(R.id.tv_mic_num)
            val tvLvLimit = helper.getView<TextView>(R.id.tv_lv_limit)
            // The custom tab's highlight depends only on customEnabled. While custom mode is on,
            // every fixed tab is drawn unselected, even one whose micNum matches.
            if (item.canCustom) {
                tvMicNum.text = BasicConfig.INSTANCE.appContext.getString(R.string.custom)
                if (customEnabled) {
                    layout.setBackgroundResource(R.drawable.bg_f4be77_f0d19c_corner20)
                    tvMicNum.setTextColor(Color.parseColor("#662E05"))
                    tvLvLimit.setTextColor(Color.parseColor("#662E05"))
                } else {
                    layout.setBackgroundResource(R.drawable.shape_white_trans_20_r_20)
                    tvMicNum.setTextColor(Color.parseColor("#4dffffff"))
                    tvLvLimit.setTextColor(Color.parseColor("#4dffffff"))
                }
            } else {
                tvMicNum.text = item.micNum.toString()
                if (item.micNum == selectedMicNum && !customEnabled) {
                    layout.setBackgroundResource(R.drawable.bg_f4be77_f0d19c_corner20)
                    tvMicNum.setTextColor(Color.parseColor("#662E05"))
                    tvLvLimit.setTextColor(Color.parseColor("#662E05"))
                } else {
                    layout.setBackgroundResource(R.drawable.shape_white_trans_20_r_20)
                    tvMicNum.setTextColor(Color.parseColor("#4dffffff"))
                    tvLvLimit.setTextColor(Color.parseColor("#4dffffff"))
                }
            }
            // A wealth limit above 0 is shown as "(LV n)" next to the seat count.
            if (item.wealthLevel > 0) {
                tvLvLimit.text = "(LV" + item.wealthLevel + ")"
                tvLvLimit.visibility = View.VISIBLE
            } else {
                tvLvLimit.visibility = View.GONE
            }
        }
    }

    class CustomMicAdapter : BaseQuickAdapter<RoomMicInfo, BaseViewHolder>(R.layout.item_custom_mic) {
        /**
         * hiddenCount is not updated by the adapter itself. The dialog changes it on taps and
         * resets it whenever it replaces the data.
         */
        var hiddenCount = 0

        override fun convert(helper: BaseViewHolder, micInfo: RoomMicInfo?) {
            val ivMic = helper.getView<ImageView>(R.id.iv_mic)
            // Hidden seats are drawn at 40% opacity, and visible ones at full opacity.
            if (micInfo != null && micInfo.isMicHideFlag) {
                ivMic.alpha = 0.4f
            } else {
                ivMic.alpha = 1.0f
            }
        }
    }
}
