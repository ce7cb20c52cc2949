/*
 * Shows a bottom popup where a room user picks a gift from tabbed pages, picks recipients, chooses
 * a count, and passes the result to a GiftSendListener. Recipients can be mic members, a single
 * fixed target, one PK team or the whole room. Companion fields hold the target uid, page, count,
 * owner visibility and listener, and are set before show(). Everything else reads them, and the
 * page index decides the gift type, gold type, banner and progress view. initPopupContent prepares
 * tabs and views, doAfterShow builds fragments, recipients and the pager, and doAfterDismiss
 * undoes them. Main-thread EventBus handlers refresh the wallet, pool, experience and progress
 * views while the popup is shown.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import cc.nortevex.singleclick.onSingleClick

import com.lxj.xpopup.enums.PopupAnimation
import com.minolin.core.agency.event.AgencyEvent
import com.minolin.core.auth.IAuthCore
import com.minolin.core.bean.IMChatRoomMember
import com.minolin.core.cp.event.CpEvent
import com.minolin.core.draw.DrawInfo
import com.minolin.core.firstcharge.FirstChargeResult
import com.minolin.core.gift.CustomGiftProgInfo
import com.minolin.core.gift.GiftInfo
import com.minolin.core.gift.IGiftCore
import com.minolin.core.gift.UpgradeGiftInfo
import com.minolin.core.gift.event.GiftEvent
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.pay.IPayCore
import com.minolin.core.pay.event.PayEvent
import com.minolin.core.room.queue.bean.MicMemberInfo
import com.minolin.core.special.event.SpecialEvent
import com.minolin.core.user.IUserCore
import com.minolin.core.user.VersionsCore
import com.minolin.core.user.bean.UserInfo
import com.minolin.core.user.event.UserLevelEvent
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.AccountUtils
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.libcommon.utils.ListUtils
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.AgencyGiftBinding
import com.minolin.live.room.gift.adapter.AgencyTop3BannerAdapter
import com.minolin.live.room.gift.adapter.GiftAvatarAdapterNew
import com.minolin.live.room.gift.adapter.PKGiftAvatarAdapter
import com.minolin.live.room.gift.adapter.GiftNumberAdapter
import com.minolin.live.room.gift.fragment.CustomizedGiftFragment
import com.minolin.live.room.gift.fragment.GiftFragment
import com.minolin.live.ui.home.adpater.GiftIndicatorAdapter
import com.minolin.live.ui.me.user.activity.FirstChargeActivity
import com.minolin.live.ui.me.user.activity.FirstChargeSuccessActivity
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.minolin.live.utils.FormatUtils
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.JumpUtils
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.SvgaUtils
import com.youth.banner.indicator.CircleIndicator

import firstcharge.FirstChargeCache
import com.lxj.xpopup.XPopup
import app.util.DisplayUtils

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.collection.LongSparseArray
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.minolin.framework.util.util.log.LogUtil2

/**
 * The popup library calls initPopupContent, doAfterShow and doAfterDismiss on this instance. State
 * in the companion outlives the instance, while the fields below belong to one dialog.
 */
class RoomGiftDialog : BaseBottomPopupView<AgencyGiftBinding> {
    interface GiftSendListener {
        /**
         * sendGift calls this in each of its branches. type is 4 for all-in-room and 3 otherwise.
         * goldType is 2 on page 11 and 1 elsewhere. singleTargetUid is targetUid, the first
         * member's uid, or 0 for whole sends.
         */
        fun onSendGift(
            giftInfo: GiftInfo?,
            isWhole: Boolean,
            micMemberInfos: List<MicMemberInfo>?,
            singleTargetUid: Long,
            giftNum: Int,
            type: Int,
            goldType: Int,
        )
    }

    /**
     * Recipient list built by getMicMember. sendGift replaces it with the adapter's current data,
     * so it always mirrors what the avatar list shows at send time.
     */
    private var mMicMember: MutableList<MicMemberInfo> = ArrayList()
    /**
     * Cached selected gift. The update* methods fill it from the current fragment when it is null,
     * so it can lag behind until a page change, a select event or sendGift reassigns it.
     */
    private var mCurrentGift: GiftInfo? = null
    /**
     * Entry built for the fixed-target case in getMicMember. It is created already selected, so
     * the single recipient counts as chosen.
     */
    private var mSelfMember: MicMemberInfo? = null
    /**
     * Whole-room mode. Set only by the all-in-room option and cleared by the other options, by
     * doAfterShow and by switching to pages 2, 3, 7 or 8. In sendGift it wins over every other
     * recipient mode.
     */
    private var mAllInRoom: Boolean = false
    /**
     * The two team flags are never both true. Each team option sets its own flag and clears the
     * other one.
     */
    private var mRedTeamSelected: Boolean = false
    private var mBlueTeamSelected: Boolean = false
    private var mGiftNumPop: PopupWindow? = null
    private var mPksPop: PopupWindow? = null
    /**
     * 2 when the page is 11 and 1 otherwise. It is recomputed in doAfterShow and on every page
     * change, and passed unchanged to onSendGift.
     */
    private var mGoldType: Int = 1
    /**
     * Guards initPager so the indicator, pager adapter and page callback are built only once per
     * dialog instance, even when it is shown again.
     */
    private var inited = false
    /**
     * Target of the lucky-gift tips click. It stays null until fetchLuckyBanner gets a code-200
     * reply with a data object.
     */
    private var luckySkipUri: String? = null
    /**
     * Timestamp of the last pool value shown. updatePoolGold rejects anything not strictly newer,
     * so late or repeated broadcasts cannot roll the number back.
     */
    private var lastPooGoldTime = 0L
    /**
     * Built on the first agency event and reused afterwards. Later events only notify it that the
     * list changed.
     */
    private var mGamifyAdapter: AgencyTop3BannerAdapter? = null
    private var redTeamTv: TextView? = null
    private var blueTeamTv: TextView? = null
    private var allTv: TextView? = null
    private var allRoomTv: TextView? = null
    /**
     * Choices offered by the count popup. Every entry must parse with toInt, because the item
     * click converts the chosen string straight into giftCount.
     */
    private val drawCounts: Array<String> = arrayOf<String>("1", "7", "77", "177", "777")
    /**
     * Tab titles. Entry i must name fragment i in mFragments, so both lists must be built in the
     * same order and under the same check-status condition.
     */
    private val tabStrings: MutableList<String> = ArrayList<String>()
    /**
     * Pager pages, indexed by page position. The list is cleared and rebuilt on every show and
     * cleared again on dismiss.
     */
    private val mFragments: MutableList<Fragment> = ArrayList<Fragment>()
    private var mAdapter: GiftAvatarAdapterNew? = null

    /**
     * Time of the last accepted gift-page refresh, used by refreshGiftPage to drop bursts within
     * 150 ms.
     */
    private var lastRefreshTime = 0L

    constructor(context: Context) : super(context)

    override fun initPopupContent() {
        super.initPopupContent()
        // Outside taps close the popup, and no dim layer is drawn behind it.
        popupInfo?.isDismissOnTouchOutside = true
        popupInfo?.hasShadowBg = false
        tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.gift))
        tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.gamify))
        // The same condition drops two entries in doAfterShow() when the fragments are built. Keep both
        // lists in step so tab i and fragment i refer to the same page.
        if (CoreManager.getCore(VersionsCore::class.java).getCheckStatus() != 2) {
            tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.lucky_gift))
            tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.multiple))
        }
        tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.gift_country))
        tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.honorary))
        tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.supreme))
        tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.cp))
        tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.special))
        tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.vip))
        tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.agency))
        tabStrings.add(BasicConfig.INSTANCE.appContext.getString(R.string.gift_of_package))

        // initViews needs dialogBinding and returns early without it, so it has to run after
        // super.initPopupContent().
        initViews()
    }


    /**
     * Undoes what doAfterShow() set up: unregisters from EventBus, detaches the member listener, releases
     * the customized pages and the progress views, and stops the banner.
     */
    override fun doAfterDismiss() {
        // The check keeps a second unregister from throwing when dismiss runs on an instance that
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)

        if (this.mAdapter != null) {
            // Detaching the listener stops a late adapter callback from reaching the dialog's
            // views after dismiss.
            mAdapter!!.setOnSelectListener(null)
        }
        for (mFragment: Fragment? in mFragments) {
            if (mFragment is CustomizedGiftFragment) {
                mFragment.release()
            }
        }
        // Clearing here makes getCurrentFragment return null until the next doAfterShow refills
        // the list.
        mFragments.clear()
        val binding = this.dialogBinding
        if (binding != null) {
            binding.cpExpView.cancelRefresh()
            binding.specialExpView.clearSpecialInfo()
            binding.customGiftProgressView.release()
            binding.agencyTopView.destroy()
        }
        // giftListener lives in the companion, so callers must call setGiftSendListener again
        // before each new show. Without that, sendGift silently does nothing.
        giftListener = null
        super.doAfterDismiss()
    }

    override fun beforeShow() {

    }

    /**
     * Runs on every display. It registers for events, rebuilds the pages, resets the recipient
     * modes and requests wallet data. It then selects the default recipients, builds the pager the
     * first time, and starts the page-specific loads before asking the gift core for this page's
     * gift list.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // Position in this list is the page index that getGiftPage, getCurrentFragment and the
        // pager all use. With check status 2 the list holds 10 pages instead of 12, and every
        // later page shifts down by two.
        mFragments.clear()
        mFragments.add(GiftFragment.newInstance(true, 0))
        mFragments.add(GiftFragment.newInstance(true, 1))
        if (CoreManager.getCore(VersionsCore::class.java).getCheckStatus() != 2) {
            mFragments.add(GiftFragment.newInstance(true, 2))
            mFragments.add(GiftFragment.newInstance(true, 3))
        }
        mFragments.add(GiftFragment.newInstance(true, 4))
        mFragments.add(CustomizedGiftFragment.newInstance(true, 5))
        mFragments.add(CustomizedGiftFragment.newInstance(true, 6))
        mFragments.add(GiftFragment.newInstance(true, 7))
        mFragments.add(GiftFragment.newInstance(true, 8))
        mFragments.add(GiftFragment.newInstance(true, 9))
        mFragments.add(GiftFragment.newInstance(true, 10))
        mFragments.add(GiftFragment.newInstance(true, 11))

        // Page 11 sends with gold type 2. This must be set before any send, because sendGift reads
        // mGoldType as is.
        mGoldType = if (getGiftPage() == 11) 2 else 1

        // Every show starts in mic mode, whatever mode the previous show ended in.
        mAllInRoom = false
        mRedTeamSelected = false
        mBlueTeamSelected = false
        // Asks for the current user's wallet. The gold label changes only when onWalletInfoUpdate
        // receives a PayEvent carrying wallet data.
        CoreManager.getCore(IPayCore::class.java)
            .getWalletInfo(CoreManager.getCore(IAuthCore::class.java).getCurrentUid())

        val binding = dialogBinding
        if (binding != null) {
            // Team PK uses the PK variant of the avatar adapter. Both variants are used through
            // the GiftAvatarAdapterNew type.
            if (AvRoomDataManager.get().isInTeamPk()) {
                mAdapter = PKGiftAvatarAdapter(getContext())
            } else {
                mAdapter = GiftAvatarAdapterNew(getContext())
            }
            binding.avatarList.adapter = mAdapter
            binding.avatarList.visibility = View.VISIBLE
            mAdapter!!.setOnSelectListener(mMemberSelectedListener)
            // A fixed target means one recipient, so the checkboxes and the all button are hidden.
            // The selected count is forced to 1, and sendGift requires it to be above 0.
            if (targetUid > 0L) {
                mAdapter!!.setShowCheckBox(false)
                mAdapter!!.setSelectedCount(1)
                binding.tvGiftAll.visibility = View.GONE
            } else {
                mAdapter!!.setShowCheckBox(true)
                binding.tvGiftAll.visibility = View.VISIBLE
            }
            binding.tvGiftAll.setBackgroundResource(R.drawable.all_mic_button_selector)
            binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.selector_ic_all_mic,
                0,
                R.drawable.ic_down_white,
                0
            )
            binding.selectAllTips.visibility = View.GONE
            // This can reset targetUid to 0 when the target is the current user and owners are
            // hidden. Only the branch above reads targetUid before that reset.
            mMicMember = getMicMember()
            mAdapter!!.setNewData(mMicMember)
            // Clears any team or selection state the adapter kept from earlier use before the
            // default selection is applied.
            mAdapter!!.onSelectionReset()
            // 礼物面板弹出后默认全麦选中
            setAllSelected(targetUid > 0L || ListUtils.isNotEmpty(mMicMember))
            binding.levelExpView.getLevelExpInfo()

            initPager()

            // The pager does not report its first page here, so each page's own progress or banner
            // data must be started directly. Pages 1, 5, 6 and 10 first fill mCurrentGift from the
            // current fragment.
            when (getGiftPage()) {
                2, 3 -> updateBanner(null)

                7 -> binding.cpExpView.getCpInfo()
                8 -> binding.specialExpView.getSpecialInfo()
                1 -> {
                    if (mCurrentGift == null && getCurrentFragment() != null) {
                        mCurrentGift = getCurrentFragment()!!.getSelectedGift()
                    }
                    if (mCurrentGift != null) {
                        binding.gamifyExpView.loadGiftExp(mCurrentGift!!.giftId.toLong())
                    }
                }
                5, 6 -> {
                    if (mCurrentGift == null && getCurrentFragment() != null) {
                        mCurrentGift = getCurrentFragment()!!.getSelectedGift()
                    }
                    if (mCurrentGift != null) {
                        binding.customGiftProgressView.loadGiftProg(getGiftPage(), mCurrentGift!!.giftId.toLong())
                    }
                }
                10 -> {
                    updateBanner(null)
                    if (mCurrentGift == null && getCurrentFragment() != null) {
                        mCurrentGift = getCurrentFragment()!!.getSelectedGift()
                    }
                    if (mCurrentGift != null) {
                        binding.agencyInfoView.loadLeaderInfo(mCurrentGift!!.giftId.toLong())
                    }
                }
            }
        }

        // Page 11 has its own list request, while the other pages ask for their mapped type
        // through getGiftType.
        if (getGiftPage() == 11) {
            //背包礼物进行单独初始化
            CoreManager.getCore(IGiftCore::class.java).requestPackGiftList()
        } else {
            CoreManager.getCore(IGiftCore::class.java).requestGiftInfos(true, getGiftType())
        }

    }

    /**
     * 更新奖池
     */
    fun updatePoolGold(poolGold: Long, time: Long) {
        // Only pages 2 and 3 show the pool. A time of 0 or below is ignored. Example: after time
        // 120 is shown, a broadcast with time 100 or 120 is dropped and one with time 130 replaces
        // the value.
        val binding = this.dialogBinding ?: return
        if (getGiftPage() == 2 || getGiftPage() == 3) {
            if (time > 0L && time > this.lastPooGoldTime) {
                this.lastPooGoldTime = time
                binding.tvPoolGold.setText(poolGold.toString())
            }
        }
    }

    /**
     * 刷新全麦列表，更新引用
     */
    fun refreshMicSelection() {
        // Rebuilds the recipients and carries each member's selection over from the adapter's old
        // data by uid. Example: old data has uid 5 selected; the new list has uids 5 and 7 and the
        // all button is off. Then only uid 5 stays selected and the count becomes 1.
        val binding = dialogBinding ?: return
        mMicMember = getMicMember()
        var membersSelected = 0
        for (info: MicMemberInfo in mMicMember) {
            if (mAdapter != null && mAdapter!!.data != null) {
                for (preInfo: MicMemberInfo in mAdapter!!.data) {
                    if (preInfo.uid == info.uid) {
                        info.isSelect = preInfo.isSelect
                    }
                }
            }
            // While the all button is lit, every member, including a newly seated one, is selected
            // whatever it was before.
            if (binding.tvGiftAll.isSelected) {
                info.isSelect = true
            }
            if (info.isSelect) {
                membersSelected++
            }
        }

        // The count must be set before the new data is pushed, because the expected-experience
        // previews read selectedCount.
        mAdapter?.setSelectedCount(membersSelected)
        mAdapter?.setNewData(mMicMember)
        // Reapplies the active team mode to the rebuilt list so the highlighted team is kept after
        // the members change.
        if (mRedTeamSelected) {
            mAdapter?.onCheckBoxChanged(false)
        } else if (mBlueTeamSelected) {
            mAdapter?.onSelectAllChanged(false)
        }
        // With nobody seated the all button is turned off. setAllSelected does nothing else here,
        // because the adapter data is empty.
        if (mMicMember.isEmpty()) {
            setAllSelected(false)
        }
    }

    /**
     * 同步礼物选中状态
     */
    fun syncGiftSelection() {
        // Keeps the dialog's cached gift in step with the visible page. When the page has no
        // selection it selects index selectedPosition - 1, and the level preview is recomputed
        // only when the selected gift actually changed.
        val curPage = getCurrentFragment()
        if (curPage != null) {
            if (curPage.getSelectedGift() == null) {
                curPage.selectGift(curPage.adapter.selectedPosition - 1)
            }
            curPage.refreshGifts()
            if (curPage.getSelectedGift() != this.mCurrentGift) {
                this.mCurrentGift = curPage.getSelectedGift()
                this.updateLevelExp()
            }
        }
    }


    /**
     * Called by the avatar adapter whenever the selection changes. The all button is lit for
     * whole-mic and whole-team selections, and the preview for the current page is recomputed.
     */
    private val mMemberSelectedListener = object : GiftAvatarAdapterNew.OnMemberSelectListener {
        override fun onSelectChanged(
            isAll: Boolean,
            isAllRed: Boolean,
            isAllBlue: Boolean,
            count: Int,
            micNumber: String?
        ) {
            val binding = dialogBinding ?: return
            binding.tvGiftAll.isSelected = isAll || isAllRed || isAllBlue
            // Same page dispatch as updateAfterSelect: page 1 uses the gamify preview, pages 5 and
            // 6 the custom progress preview, and every other page the level preview.
            if (getGiftPage() == 1) {
                updateGamifyExp()
            } else if (getGiftPage() == 5 || getGiftPage() == 6) {
                updateCustomGiftExp()
            } else {
                updateLevelExp()
            }
        }
    }

    /**
     * The banner adapter is built only when mGamifyAdapter is null. It uses the top list already
     * loaded into agencyInfoView; an existing adapter is told that the list was refilled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgencyEvent(event: AgencyEvent) {
        if (event.event == 1) {
            val binding = dialogBinding ?: return
            // notifyDataSetChanged returns Unit, so for an existing adapter the elvis result is
            // non-null and run is skipped. Example: the first code-1 event builds and attaches the
            // adapter, and later ones only notify it.
            mGamifyAdapter?.notifyDataSetChanged() ?: run {
                val topAdapter = AgencyTop3BannerAdapter(
                    binding.agencyInfoView.getTopList(),
                    context
                )
                mGamifyAdapter = topAdapter
                binding.agencyTopView.setAdapter(
                    topAdapter
                )
                    .addBannerLifecycleObserver(activity as LifecycleOwner)
                    .setIndicator(CircleIndicator(activity), false)
            }
            // Started on every code-1 event, including after updateBanner stopped it on another
            // page.
            binding.agencyTopView.start()
        }
    }

    /**
     * Several handlers here subscribe to GiftEvent, and each receives every post. Each one
     * therefore filters on event.event, and this one reacts only to code 1 with a multiple-gift
     * payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBroadcastMultipleGift(event: GiftEvent) {
        if (event.event == 1 && event.multipleGiftVo != null) {
            updatePoolGold(event.multipleGiftVo.poolGold, event.multipleGiftVo.time)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomGiftUpdate(event: GiftEvent) {
        if (event.event != 7) {
            return
        }
        val binding = dialogBinding ?: return
        // Progress is updated only on pages 5 and 6, only for the gift currently shown, and only
        // when the message is newer than the last one applied.
        if ((getGiftPage() == 5 || getGiftPage() == 6) && event.customGiftProgInfo != null) {
            if (mCurrentGift != null && mCurrentGift!!.giftId.toLong() == event.customGiftProgInfo.giftId.toLong()) {
                val messageTime: Long = event.customGiftProgInfo.messageTime
                if (messageTime > binding.customGiftProgressView.lastMessageTime) {
                    binding.customGiftProgressView.updateGiftProg(
                        getGiftPage(),
                        event.customGiftProgInfo,
                        true
                    )
                }
            }
        }
    }

    /**
     * Handles code 8 selections posted for the room panel on the page now shown. On pages 5 and 6
     * a null gift clears the progress view and its preview; on other pages a null gift is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftSelect(event: GiftEvent) {
        if (event.event == 8 && event.isInRoom && event.giftPage == getGiftPage()) {
            if (event.giftPage == 5 || event.giftPage == 6) {
                if (event.giftInfo == null) {
                    this.mCurrentGift = null
                    val binding = this.dialogBinding
                    if (binding == null) {
                        return
                    }
                    binding.customGiftProgressView.setGiftProg(event.giftPage, CustomGiftProgInfo())
                    binding.customGiftProgressView.setExpPreview(0L)
                    return
                }
            } else if (event.giftInfo == null) {
                return
            }

            // Stored before the banner and previews run, because updateGamifyExp, updateLevelExp
            // and updateCustomGiftExp all read mCurrentGift.
            this.mCurrentGift = event.giftInfo
            this.updateBanner(event.giftInfo)
            val binding = this.dialogBinding ?: return
            if (getGiftPage() == 1) {
                this.updateGamifyExp()
                binding.gamifyExpView.loadGiftExp(if (this.mCurrentGift != null) this.mCurrentGift!!.giftId.toLong() else 0L)
            } else if (getGiftPage() != 5 && getGiftPage() != 6) {
                // Page 10 shows leader info for the gift instead of an experience preview.
                if (getGiftPage() == 10) {
                    binding.agencyInfoView.loadLeaderInfo(if (this.mCurrentGift != null) this.mCurrentGift!!.giftId.toLong() else 0L)
                } else {
                    this.updateLevelExp()
                }
            } else {
                this.updateCustomGiftExp()
                binding.customGiftProgressView.loadGiftProg(
                    getGiftPage(),
                    if (this.mCurrentGift != null) this.mCurrentGift!!.giftId.toLong() else 0L
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCpExp(event: CpEvent) {
        // Only code 1 with CP info counts, and only page 7 shows the CP view.
        if (event.event == 1 && event.getCpInfo() != null) {
            val binding = this.dialogBinding ?: return
            if (getGiftPage() == 7) {
                binding.cpExpView.onCpInfoUpdated(event.getCpInfo())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLevelExp(event: UserLevelEvent) {
        if (event.event == 1) {
            val binding = this.dialogBinding ?: return
            // The gold is added to the level view first, then the preview is recomputed against
            // the new level state.
            binding.levelExpView.addGold(event.exp)
            this.updateLevelExp()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSpecialExp(event: SpecialEvent) {
        // Only code 1 with info counts, and only page 8 shows the special view.
        if (event.event == 1 && event.getInfo() != null) {
            val binding = this.dialogBinding ?: return
            if (getGiftPage() == 8) {
                binding.specialExpView.onSpecialInfoUpdate(event.getInfo())
            }
        }
    }

    /**
     * 升级礼物发生降级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpgradeGiftLevelDown(event: GiftEvent) {
        // Handles code 5 on page 1. The first entry in the event list whose giftId matches the
        // current gift is copied into a fresh UpgradeGiftInfo and shown. The gift page is then
        // refreshed, and the loop stops at that first match.
        if (event.event != 5) {
            return
        }
        val binding = this.dialogBinding ?: return
        if (getGiftPage() == 1 && event.upgradeGiftList != null) {
            val size: Int = event.upgradeGiftList.size
            for (i in 0 until size) {
                if (this.mCurrentGift != null && this.mCurrentGift!!.giftId.toLong() == event.upgradeGiftList.get(i).giftId.toLong()) {
                    val upgradeGiftInfo: UpgradeGiftInfo = UpgradeGiftInfo()
                    upgradeGiftInfo.giftId =
                        event.upgradeGiftList.get(i).giftId
                    upgradeGiftInfo.experience =
                        event.upgradeGiftList.get(i).experience
                    upgradeGiftInfo.giftLevelInfo =
                        event.upgradeGiftList.get(i).giftLevelInfo
                    upgradeGiftInfo.nextGiftLevelInfo =
                        event.upgradeGiftList.get(i).nextGiftLevelInfo
                    binding.gamifyExpView.setUpgradeGiftInfo(upgradeGiftInfo)
                    // Guards against a list too short to have a gift page at index 1, such as
                    // after dismiss cleared it.
                    if (1 < mFragments.size) {
                        (mFragments.get(1) as GiftFragment).refreshGifts()
                    }
                    break
                }
            }
        }
    }


    /**
     * 升级礼物发生升级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpgradeGiftLevelUp(event: GiftEvent) {
        // Code 4 on page 1 replaces the upgrade info outright, with no message-time check, and
        // refreshes the page at index 1.
        if (event.event != 4) {
            return
        }
        val binding = this.dialogBinding ?: return
        if (getGiftPage() == 1 && event.upgradeGiftInfo != null) {
            binding.gamifyExpView.setUpgradeGiftInfo(event.upgradeGiftInfo)
            if (1 < mFragments.size) {
                (mFragments.get(1) as GiftFragment).refreshGifts()
            }
        }
    }

    /**
     * 升级礼物经验值更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpgradeGiftUpdate(event: GiftEvent) {
        if (event.event != 3) {
            return
        }
        val binding = this.dialogBinding ?: return
        // Code 3 updates are applied only when strictly newer than the view's lastMessageTime.
        // This keeps out-of-order messages from rolling the progress back.
        if (getGiftPage() == 1 && event.upgradeGiftInfo != null && event.upgradeGiftInfo.messageTime > binding.gamifyExpView.lastMessageTime) {
            binding.gamifyExpView.setUpgradeGiftInfo(event.upgradeGiftInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLevelUp(event: UserLevelEvent) {
        // Code 2 carries a new level state. The preview is recomputed after it is set, so it uses
        // the new level.
        if (event.event != 2) {
            return
        }
        val binding = this.dialogBinding ?: return
        if (event.levelExpInfo != null) {
            binding.levelExpView.setLevelExpInfo(event.levelExpInfo)
            this.updateLevelExp()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: PayEvent) {
        // Codes 1 and 2 both update the label when wallet data is present. A zero balance shows
        // "0"; otherwise the value is rounded, e.g. 1234.6 becomes 1235, and thousands separators
        // are added.
        if ((event.event == 2 || event.event == 1) && event.walletInfo != null) {
            val binding = this.dialogBinding ?: return
            if (event.walletInfo.goldNum == 0.0) {
                binding.textGold.setText("0")
            } else {
                binding.textGold.setText(
                    FormatUtils.addThousandsSeparators(
                        "" + Math.round(
                            event.walletInfo.goldNum
                        )
                    )
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshGiftPage(event: GiftEvent) {
        // Handles code 6 only for the gift type of the current page. Example: events at 1000 ms
        // and 1100 ms mean the second is dropped (gap 100 ≤ 150). One at 1200 ms is accepted,
        // since the gap from the last accepted time is 200.
        if (event.event != 6) {
            return
        }
        if (ListUtils.isEmpty(mFragments) || getGiftType() != event.giftType) {
            return
        }

        val currentTime = System.currentTimeMillis()
        if ((currentTime - lastRefreshTime) <= 150) {
            // 防抖处理
            return
        }
        lastRefreshTime = currentTime

        // Only pages 2 and 3 fetch a fresh list. Every other page passes an empty list, which
        // makes updateGiftList take the fragment's current selection.
        var result: MutableList<GiftInfo?> = ArrayList<GiftInfo?>()
        when (getGiftPage()) {
            2 -> result = CoreManager.getCore(IGiftCore::class.java)
                .getGiftInfosByType(true, 20)

            3 -> result =
                CoreManager.getCore(IGiftCore::class.java).getGiftInfosByType(
                    true, 27
                )
        }

        updateGiftList(result, getGiftPage())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWalletInfo(event: PayEvent) {
        // Code 1 triggers a new wallet request. onWalletInfoUpdate also handles code 1 when it
        // carries wallet data.
        if (event.event == 1) {
            CoreManager.getCore(IPayCore::class.java)
                .getWalletInfo(CoreManager.getCore(IAuthCore::class.java).getCurrentUid())
        }
    }

    override fun getViewBinding(): AgencyGiftBinding {
        return AgencyGiftBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gift_new
    }


    /**
     * Called once from initPopupContent and does nothing without a binding. It sets the avatar
     * list to scroll horizontally, builds both popups and wires the buttons.
     */
    private fun initViews() {
        val binding = dialogBinding ?: return
        binding.spaceView.onSingleClick { m() }
        binding.avatarList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.ivGiftBadge.visibility = View.GONE
        initGiftNumberPopup()
        initSelectAllPopup()

        // The first-charge animation plays once when FirstChargeCache.loopOnce is set, and
        // otherwise with a loop count of -1.
        if (FirstChargeCache.loopOnce) {
            binding.ivFirstCharge.setLoops(1)
        } else {
            binding.ivFirstCharge.setLoops(-1)
        }
        SvgaUtils.playFirstChargeAnim(binding.ivFirstCharge, null)
        // The jump uses the last fetched luckySkipUri, and the banner is fetched again right after
        // so the tips are current on return.
        binding.clLuckyGiftTips.onSingleClick {
            JumpUtils.jumpByUrl(context, luckySkipUri)
            fetchLuckyBanner()
        }
        binding.ivFirstCharge.onSingleClick {
            showFirstChargePopup()
        }
        binding.btnRecharge.onSingleClick {
            NewRechargeActivity.start(context, "dark_theme", 0.0)
        }
        binding.giftNumberLayout.onSingleClick {
            if (mGiftNumPop != null) {
                // The negative dp_180 offset lifts the count list above the count button instead
                // of dropping it below.
                mGiftNumPop!!.showAsDropDown(
                    binding.giftNumberLayout,
                    0,
                    -DisplayUtils.dimenResToPx(R.dimen.dp_180),
                    Gravity.TOP
                )
            }
        }
        // 不允许短时间多次发送
        binding.btnSend.onSingleClick(500, false) { sendGift() }
    }

    //初始化礼物数量
    private fun initGiftNumberPopup() {
        // Builds the count choices from drawCounts with an empty draw type. Choosing one writes
        // the companion giftCount, so the count carries over to later dialogs, and recomputes the
        // preview. Example: tapping "77" sets giftCount to 77 and the label to "77".
        val binding = dialogBinding ?: return
        val nums: MutableList<DrawInfo.DrawConfListBean> =
            ArrayList<DrawInfo.DrawConfListBean>()
        val numStrings: Array<String> = drawCounts

        for (i in numStrings.indices) {
            val bean: DrawInfo.DrawConfListBean = DrawInfo.DrawConfListBean()
            bean.setDrawCount(numStrings[i])
            bean.setDrawType("")
            nums.add(bean)
        }
        val adapter = GiftNumberAdapter(getContext(), true, nums)
        val view: View = LayoutInflater.from(getContext())
            .inflate(R.layout.dialog_gift_number_new, null)
        val numberListView = view.findViewById<ListView>(R.id.giftnumber_list)!!
        val width: Int = DisplayUtils.dimenResToPx(R.dimen.dp_60)

        // Width is dp_60 and height wraps the list. The focusable flag lets a tap outside close
        // the popup.
        mGiftNumPop = PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mGiftNumPop!!.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        numberListView.adapter = adapter
        numberListView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val giftNum: String = nums.get(position).getDrawCount()
                giftCount = giftNum.toInt()
                binding.giftNumberText.setText(giftCount.toString())
                mGiftNumPop?.dismiss()

                updateAfterSelect()
            }
    }

    /**
     * Builds the recipient-mode popup with four options: red team, blue team, all mic and all in
     * room. Each option sets the mode flags, updates the all button's look and the visible list,
     * closes the popup and recomputes the preview.
     */
    private fun initSelectAllPopup() {
        val binding = dialogBinding ?: return
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_select_all, null)
        this.redTeamTv = view.findViewById<TextView>(R.id.tv_red_team)
        this.blueTeamTv = view.findViewById<TextView>(R.id.tv_blue_team)
        this.allTv = view.findViewById<TextView>(R.id.tv_all_mic)
        this.allRoomTv = view.findViewById<TextView>(R.id.tv_all_in_room)
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup is sized to its content.
        this.mPksPop = PopupWindow(view, -2, -2, true)
        binding.tvGiftAll.setOnClickListener {
            // Team options are offered only during a team PK. Outside one, only the all-mic and
            // all-in-room options remain.
            if (AvRoomDataManager.get().isInTeamPk()) {
                this.redTeamTv?.visibility = View.VISIBLE
                this.blueTeamTv?.visibility = View.VISIBLE
            } else {
                this.redTeamTv?.visibility = View.GONE
                this.blueTeamTv?.visibility = View.GONE
            }
            this.mPksPop?.showAsDropDown(binding.tvGiftAll, 0, 10, Gravity.TOP)
        }
        this.redTeamTv?.setOnClickListener {
            this@RoomGiftDialog.mAllInRoom = false
            this@RoomGiftDialog.mRedTeamSelected = true
            this@RoomGiftDialog.mBlueTeamSelected = false
            binding.tvGiftAll.setBackgroundResource(R.drawable.all_mic_button_selector_red)
            binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.selector_ic_red_team_all_mic,
                0,
                R.drawable.ic_down_white,
                0
            )
            // Red team passes true to onCheckBoxChanged, while blue team uses onSelectAllChanged.
            // refreshMicSelection makes the same split when it reapplies a team.
            mAdapter?.onCheckBoxChanged(true)
            // Selection is applied only when members exist, so an empty room leaves the all button
            // off.
            setAllSelected(mMicMember.isNotEmpty())
            binding.avatarList.visibility = View.VISIBLE
            binding.selectAllTips.visibility = View.GONE
            mPksPop?.dismiss()
            this@RoomGiftDialog.updateAfterSelect()
        }
        this.blueTeamTv?.setOnClickListener {
            this@RoomGiftDialog.mAllInRoom = false
            this@RoomGiftDialog.mRedTeamSelected = false
            this@RoomGiftDialog.mBlueTeamSelected = true
            binding.tvGiftAll.setBackgroundResource(R.drawable.all_mic_button_selector_blue)
            binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.selector_ic_blue_team_all_mic,
                0,
                R.drawable.ic_down_white,
                0
            )
            mAdapter?.onSelectAllChanged(true)
            setAllSelected(mMicMember.isNotEmpty())
            binding.avatarList.visibility = View.VISIBLE
            binding.selectAllTips.visibility = View.GONE
            mPksPop?.dismiss()
            this@RoomGiftDialog.updateAfterSelect()
        }

        this.allTv?.setOnClickListener {
            this@RoomGiftDialog.mRedTeamSelected = false
            this@RoomGiftDialog.mBlueTeamSelected = false
            binding.tvGiftAll.setBackgroundResource(R.drawable.all_mic_button_selector)
            binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.selector_ic_all_mic,
                0,
                R.drawable.ic_down_white,
                0
            )
            // Whether to select is decided before mAllInRoom is cleared below. Coming from
            // all-in-room, or with the button off, the mic members are selected; a second tap
            // while lit clears them. This order must be kept.
            mAdapter?.onSelectionReset()
            if (mAllInRoom || !binding.tvGiftAll.isSelected) {
                setAllSelected(mMicMember.isNotEmpty())
            } else {
                setAllSelected(false)
            }

            this@RoomGiftDialog.mAllInRoom = false
            binding.avatarList.visibility = View.VISIBLE
            binding.selectAllTips.visibility = View.GONE
            mPksPop?.dismiss()
            this@RoomGiftDialog.updateAfterSelect()
        }
        // Whole-room mode changes no member's selection. It lights the button and hides the avatar
        // list, and sendGift then sends with isWhole true and type 4 before looking at individual
        // picks.
        this.allRoomTv?.setOnClickListener {
            this@RoomGiftDialog.mAllInRoom = true
            this@RoomGiftDialog.mRedTeamSelected = false
            this@RoomGiftDialog.mBlueTeamSelected = false
            binding.tvGiftAll.setBackgroundResource(R.drawable.all_mic_button_selector)
            binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_all_in_room,
                0,
                R.drawable.ic_down_white,
                0
            )
            binding.tvGiftAll.setSelected(true)
            binding.avatarList.visibility = View.GONE
            binding.selectAllTips.visibility = View.VISIBLE
            mPksPop?.dismiss()
            this@RoomGiftDialog.updateAfterSelect()
        }
    }

    /**
     * Sets the all button and every adapter row to the same state. With empty adapter data only
     * the button changes, and the preview is not recomputed.
     */
    private fun setAllSelected(shouldSelect: Boolean) {
        val binding = dialogBinding ?: return
        binding.tvGiftAll.isSelected = shouldSelect
        val data = mAdapter?.data
        if (data != null && data.isNotEmpty()) {
            for (i in 0 until data.size) {
                data[i]?.isSelect = shouldSelect
            }
            mAdapter?.selectAll(shouldSelect)
            mAdapter?.notifyDataSetChanged()
            updateAfterSelect()
        }
    }

    /**
     * Recomputes the expected-experience figure that belongs to the current page after any change
     * of recipients or count.
     */
    private fun updateAfterSelect() {
        if (getGiftPage() == 1) {
            this.updateGamifyExp()
        } else if (getGiftPage() != 5 && getGiftPage() != 6) {
            this.updateLevelExp()
        } else {
            this.updateCustomGiftExp()
        }
    }

    /**
     * Builds the tab indicator and pager once per instance. A tab tap jumps without animation, and
     * the opening page comes from the companion.
     */
    private fun initPager() {
        if (!inited) {
            val binding = this.dialogBinding ?: return
            val adapter = GiftIndicatorAdapter(tabStrings)
            adapter.setOnItemClickListener { position ->
                binding.viewPager.setCurrentItem(position, false)
            }
            val commonNavigator = CommonNavigator(context)
            commonNavigator.setReselectWhenLayout(false)
            commonNavigator.setAdapter(adapter)
            binding.giftIndicator.setNavigator(commonNavigator)
            // Pager setup errors are printed and swallowed. inited is still set afterwards, so
            // setup is never retried on a later show.
            try {
                val pagerAdapter = GiftPagerAdapter(this, context)
                // Saving is turned off and only one page is kept offscreen, so pages come fresh
                // from mFragments, which is rebuilt on each show.
                binding.viewPager.setSaveFromParentEnabled(false)
                binding.viewPager.offscreenPageLimit = 1
                binding.viewPager.adapter = pagerAdapter
                binding.viewPager.registerOnPageChangeCallback(PageChangeListener(binding, pagerAdapter, this))
                binding.viewPager.setCurrentItem(getGiftPage(), false)
                binding.giftNumberText.text = giftCount.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            inited = true
        }
    }

    /**
     * Asks for the first-charge popup with argument 2. When the reply is successful and marked
     * shown, it is cached. Users already flagged as first-charged go to the success screen, and
     * all others go to the first-charge screen.
     */
    private fun showFirstChargePopup() {
        CoreManager.getCore(IUserCore::class.java).getFirstChargePopup(
            2, object : RxNetClient.ResponseCallback<ServiceResult<FirstChargeResult>>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }

                override fun onResponse(response: ServiceResult<FirstChargeResult>?) {
                    if (response != null && response.isSuccess && response.data.isShow) {
                        FirstChargeCache.firstChargeResult = response.data
                        if (FirstChargeCache.firstChargeResult.isFirstCharge) {
                            FirstChargeSuccessActivity.start(context)
                            return
                        }
                        FirstChargeActivity.start(context)
                    }
                }
            })
    }

    /**
     * An empty picture hides the badge. Otherwise the picture is loaded, and tapping opens the web
     * page only when a skip uri is present.
     */
    private fun showBanner(bannerPic: String?, bannerSkipUri: String?) {
        val binding = this.dialogBinding ?: return
        if (TextUtils.isEmpty(bannerPic)) {
            binding.ivGiftBadge.visibility = View.GONE
        } else {
            binding.ivGiftBadge.visibility = View.VISIBLE
            ImageLoader.loadBitmapNoAnimate(context, bannerPic, binding.ivGiftBadge)
            binding.ivGiftBadge.setOnClickListener {
                if (!TextUtils.isEmpty(bannerSkipUri)) {
                    CommonWebViewActivity.start(context, bannerSkipUri)
                }
            }
        }
    }

    /**
     * On a code-200 reply with data, it stores the skip uri and fills the multiple and pool
     * labels. Page 2 gets its own tips text and every other page the generic one. The tips block
     * is made visible only on pages 2 and 3.
     */
    private fun fetchLuckyBanner() {
        val binding = dialogBinding ?: return
        CoreManager.getCore(IGiftCore::class.java)
            .getLuckyBannerInfo(object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                }

                override fun onResponse(response: SafeJsonObject) {
                    if (response.readInt("code") == 200) {
                        val data = response.getObjectOrNull("data")
                        if (data != null) {
                            luckySkipUri = data.readString("skipUri")
                            val poolGold = data.readLong("poolGold")
                            val multiple = data.readLong("multiple")
                            binding.tvTimes.setText(multiple.toString())
                            binding.tvPoolGold.setText(poolGold.toString())
                            if (getGiftPage() == 2) {
                                binding.tvLuckyGiftTips.setText(R.string.chance_to_win_1000_times)
                            } else {
                                binding.tvLuckyGiftTips.setText(R.string.get_multiple_once)
                            }
                            if (getGiftPage() == 2 || getGiftPage() == 3) {
                                binding.clLuckyGiftTips.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Chooses one top area per page. Pages 2 and 3 show lucky tips and stop the agency banner,
     * page 10 shows the agency banner, and other pages show the gift's own badge. A null gift
     * leaves the badge as it was.
     */
    private fun updateBanner(giftInfo: GiftInfo?) {
        val binding = dialogBinding ?: return
        when (getGiftPage()) {
            2, 3 -> {
                binding.ivGiftBadge.visibility = View.GONE
                binding.agencyTopView.visibility = View.GONE
                binding.agencyTopView.stop()
                fetchLuckyBanner()
            }

            10 -> {
                binding.ivGiftBadge.visibility = View.GONE
                binding.clLuckyGiftTips.visibility = View.GONE
                binding.agencyTopView.visibility = View.VISIBLE
            }

            else -> {
                binding.clLuckyGiftTips.visibility = View.GONE
                binding.agencyTopView.visibility = View.GONE
                binding.agencyTopView.stop()
                if (giftInfo != null) {
                    showBanner(giftInfo.getBannerPic(), giftInfo.getBannerSkipUri())
                }
            }
        }
    }

    /**
     * Returns the page at the current index, or null when the list is empty or the index is past
     * its end. The result is cast to GiftFragment.
     */
    private fun getCurrentFragment(): GiftFragment? {
        val fragment = if (ListUtils.isEmpty(mFragments)) null else
            if (getGiftPage() < mFragments.size) mFragments[getGiftPage()] else null
        return fragment as GiftFragment?
    }

    /**
     * Builds the recipients in one of two ways. With a fixed target it returns a single selected
     * entry. Otherwise it returns every seated member who has complete profile data, in mic-map
     * order.
     */
    private fun getMicMember(): MutableList<MicMemberInfo> {
        val infos: MutableList<MicMemberInfo> = ArrayList<MicMemberInfo>()
        if (targetUid > 0L) {
            /**
             * 是否管理主播送礼控制
             */
            if (!showOwner && targetUid == CoreManager.getCore(IAuthCore::class.java)
                    .getCurrentUid()
            ) {
                targetUid = 0L
                return infos
            }
            var userInfo = CoreManager.getCore(IUserCore::class.java)
                .getCacheUserInfoByUid(targetUid, false)
            // A missing cached profile still yields an entry, built from a blank UserInfo and
            // keeping the target uid.
            if (userInfo == null) {
                userInfo = UserInfo()
            }
            mSelfMember = MicMemberInfo()
            mSelfMember!!.avatar = userInfo.avatar
            mSelfMember!!.nick = userInfo.nick
            mSelfMember!!.uid = targetUid
            mSelfMember!!.isSelect = true
            mSelfMember!!.micPosition = AvRoomDataManager.get().getMicPosition(targetUid)
            infos.add(mSelfMember ?: MicMemberInfo())
            return infos
        } else {
            // The map is keyed by mic position, and the loop walks it by index through keyAt.
            val mRoomQueueInfos = AvRoomDataManager.get().mMicQueueMemberMap
            for (i in 0 until mRoomQueueInfos.size()) {
                val info: MicMemberInfo = MicMemberInfo()
                val roomMember: IMChatRoomMember? =
                    mRoomQueueInfos.get(mRoomQueueInfos.keyAt(i)).mChatRoomMember
                if (roomMember == null) {
                    continue
                }
                // During a cross PK only positions up to 3 are kept. Example: with positions 0 to
                // 7 seated, the members on 4 to 7 are skipped.
                if (AvRoomDataManager.get().isInCrossPk() && mRoomQueueInfos.keyAt(i) > 3) {
                    continue
                }
                val account: String? = roomMember.getAccount()
                // Members lacking an account, a nick or an avatar are skipped, so every entry has
                // all three fields for the avatar list.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(roomMember.getNick()) || TextUtils.isEmpty(
                        roomMember.getAvatar()
                    )
                ) {
                    continue
                }

                /**
                 * 是否管理主播送礼控制
                 */
                if (!showOwner && AvRoomDataManager.get().isOwner(account)) {
                    continue
                }

                // This flag is set separately from the isOwner check above, which only decides
                // whether the member is excluded.
                if (AvRoomDataManager.get().isRoomOwner(account)) {
                    info.setRoomOwnner(true)
                }

                info.nick = roomMember.getNick()
                info.avatar = roomMember.getAvatar()
                info.micPosition = mRoomQueueInfos.keyAt(i)
                info.uid = AccountUtils.toLong(account)
                infos.add(info)
            }

            return infos
        }
    }

    /**
     * Takes the gift selected on the visible page and runs the checks in order: a gift must be
     * chosen, room-flagged gifts need joined membership and a high enough member level, and gated
     * gifts need the SVIP or VIP level. The first failure shows a toast and stops.
     */
    private fun sendGift() {
        val binding = this.dialogBinding ?: return
        val loginUser = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
        this.mCurrentGift = getCurrentFragment()?.getSelectedGift()
        if (this.mCurrentGift == null) {
            SingleToast.showLong(
                BasicConfig.INSTANCE.appContext.getString(R.string.please_select_gift_of_give)
            )
            return
        } else {
            // A non-zero room flag requires a joined owner-side member record. When its level info
            // is null, the level limit is not checked.
            if (this.mCurrentGift!!.roomGiftFlag != 0) {
                val mMicQueueMember = AvRoomDataManager.get().getMOwnerMember()
                if (mMicQueueMember == null || !mMicQueueMember.isJoinRoomMemberFlag) {
                    SingleToast.showLong(
                        BasicConfig.INSTANCE.appContext
                            .getString(R.string.join_room_first)
                    )
                    return
                } else if (mMicQueueMember.getMemberLevelInfo() != null && mMicQueueMember.getMemberLevelInfo()
                        .levelSeq < this.mCurrentGift!!.memberLevelLimit
                ) {
                    SingleToast.showLong(
                        StringResUtil.getFormattedString(
                            R.string.toast_member_level_limit,
                            this.mCurrentGift!!.memberLevelLimit.toString()
                        )
                    )
                    return
                }
            }

            // SVIP-subtype gifts with a positive limit need the user's SVIP level to be at least
            // the limit. A missing login or a level of 0 gets the same message as a level that is
            // too low.
            if (("svip" == this.mCurrentGift!!.giftSubType) && (this.mCurrentGift!!.vipLimit > 0)) {
                if (loginUser == null || loginUser.getSvipLevel() <= 0) {
                    SingleToast.showShort(
                        StringResUtil.getFormattedString(
                            R.string.v_217_need_unlock_svip,
                            this.mCurrentGift!!.vipLimit.toString()
                        )
                    )
                    return
                } else if (loginUser.getSvipLevel() < this.mCurrentGift!!.vipLimit) {
                    SingleToast.showShort(
                        StringResUtil.getFormattedString(
                            R.string.v_217_need_unlock_svip,
                            this.mCurrentGift!!.vipLimit.toString()
                        )
                    )
                    return
                }
            } else if ((this.mCurrentGift!!.giftType == 22) && (this.mCurrentGift!!.vipLimit > 0)) {
                if ((loginUser == null || loginUser.getVipInfo() == null) || (loginUser.vipInfo.getVipLevel() <= 0)) {
                    SingleToast.showShort(
                        String.format(
                            Locale.ENGLISH,
                            BasicConfig.INSTANCE.appContext
                                .getString(R.string.vip_gift_send_limit),
                            this.mCurrentGift!!.vipLimit
                        )
                    )
                    return
                } else if (loginUser.vipInfo.vipLevel < this.mCurrentGift!!.vipLimit) {
                    SingleToast.showShort(
                        String.format(
                            Locale.ENGLISH,
                            BasicConfig.INSTANCE.appContext
                                .getString(R.string.vip_gift_send_limit),
                            this.mCurrentGift!!.vipLimit
                        )
                    )
                    return
                }
            }
        }

        // The sent list is whatever the adapter holds now, including the selection flags the user
        // toggled.
        this.mMicMember = mAdapter?.data ?: ArrayList()
        if (giftListener != null) {
            // Modes are checked in this order: whole room, fixed target, empty list, lit all-mic
            // button, then individual picks. Example: with all-in-room active, the send goes out
            // with type 4 even if no avatar is selected.
            if (mAllInRoom) {
                giftListener!!.onSendGift(
                    this.mCurrentGift,
                    true,
                    this.mMicMember,
                    0,
                    giftCount,
                    4,
                    this.mGoldType
                )
            } else if (targetUid > 0L) {
                // A fixed target still needs a selected count above 0. doAfterShow() sets that count to 1.
                if ((mAdapter?.selectedCount ?: 0) > 0) {
                    giftListener!!.onSendGift(
                        this.mCurrentGift,
                        false,
                        null,
                        targetUid,
                        giftCount,
                        3,
                        this.mGoldType
                    )
                } else {
                    SingleToast.showLong(
                        BasicConfig.INSTANCE.appContext
                            .getString(R.string.no_recipients_selected)
                    )
                }
            } else if (ListUtils.isEmpty(if (mAdapter != null) mAdapter!!.data else null)) {
                SingleToast.showLong(
                    BasicConfig.INSTANCE.appContext.getString(R.string.no_recipients_selected)
                )
            } else if (binding.tvGiftAll.getVisibility() == View.VISIBLE && binding.tvGiftAll.isSelected()) {
                giftListener!!.onSendGift(
                    this.mCurrentGift,
                    true,
                    this.mMicMember,
                    0,
                    giftCount,
                    3,
                    this.mGoldType
                )
            } else {
                // Individual mode needs at least one member flagged isSelect. Otherwise the same
                // no-recipient toast as the empty case is shown.
                var noneSelected = true
                for (i in 0 until this.mMicMember.size) {
                    if (this.mMicMember.get(i).isSelect) {
                        noneSelected = false
                    }
                }
                if (noneSelected) {
                    SingleToast.showLong(
                        BasicConfig.INSTANCE.appContext
                            .getString(R.string.no_recipients_selected)
                    )
                } else {
                    // Sends the whole list with isWhole false together with the uid of its first
                    // entry. The isSelect flags in the list mark the chosen members.
                    giftListener!!.onSendGift(
                        this.mCurrentGift, false,
                        this.mMicMember, this.mMicMember.get(0).uid,
                        giftCount, 3, this.mGoldType
                    )
                }
            }
        }
    }

    /**
     * Preview is giftCount × recipients. Example: count 7 with 3 selected gives 21. In whole-room
     * mode with 50 online and owners hidden, the recipients become 49, giving 343.
     */
    private fun updateCustomGiftExp() {
        val binding = this.dialogBinding ?: return
        if (this.mCurrentGift == null && getCurrentFragment() != null) {
            this.mCurrentGift = getCurrentFragment()!!.getSelectedGift()
        }
        if (this.mCurrentGift != null) {
            var curUserCount = 0L
            if (targetUid > 0L) {
                curUserCount = 1L
            } else if (mAdapter != null) {
                curUserCount = mAdapter!!.selectedCount.toLong()
            }

            if (mAllInRoom) {
                curUserCount = if (showOwner) AvRoomDataManager.get()
                    .onlineNum.toLong() else (AvRoomDataManager.get().onlineNum - 1).toLong()
            }
            binding.customGiftProgressView.setExpPreview(giftCount * curUserCount)
        }
    }

    /**
     * Same recipient count as the custom progress preview: 1 for a fixed target, the adapter's
     * selected count otherwise, or the online number (minus one when owners are hidden) for the
     * whole room. The product goes to the gamify view.
     */
    private fun updateGamifyExp() {
        val binding = this.dialogBinding ?: return
        if (this.mCurrentGift == null && getCurrentFragment() != null) {
            this.mCurrentGift = getCurrentFragment()!!.getSelectedGift()
        }
        if (this.mCurrentGift != null) {
            var curUserCount = 0L
            if (targetUid > 0L) {
                curUserCount = 1L
            } else if (mAdapter != null) {
                curUserCount = mAdapter!!.selectedCount.toLong()
            }

            if (mAllInRoom) {
                curUserCount = if (showOwner) AvRoomDataManager.get()
                    .onlineNum.toLong() else (AvRoomDataManager.get().onlineNum - 1).toLong()
            }
            binding.gamifyExpView.setExpPreview(giftCount * curUserCount)
        }
    }

    /**
     * Preview is gold price × count × recipients, with an extra ratio on some pages. Example:
     * price 10, count 7 and 2 recipients give 140. On pages 2 and 3 a lucky ratio of 0.1 makes it
     * 14, and SVIP gifts use the SVIP ratio instead.
     */
    private fun updateLevelExp() {
        val binding = this.dialogBinding ?: return
        if (this.mCurrentGift == null && getCurrentFragment() != null) {
            this.mCurrentGift = getCurrentFragment()!!.getSelectedGift()
        }
        if (this.mCurrentGift != null) {
            var curUserCount: Double
            if (targetUid > 0L) {
                curUserCount = 1.0
            } else if (mAdapter != null) {
                curUserCount = mAdapter!!.selectedCount.toDouble()
            } else {
                curUserCount = 0.0
            }

            if (mAllInRoom) {
                curUserCount = (if (showOwner) AvRoomDataManager.get().onlineNum else AvRoomDataManager.get().onlineNum - 1).toDouble()
            }
            if (getGiftPage() == 2 || getGiftPage() == 3) {
                val luckRatio: Double = binding.levelExpView.luckGiftGoldProportion
                binding.levelExpView.setExpPreview(mCurrentGift!!.goldPrice * luckRatio * giftCount * curUserCount)
            } else if (("svip" == this.mCurrentGift!!.giftSubType)) {
                val ratio = binding.levelExpView.svipGiftGoldProportion
                binding.levelExpView.setExpPreview(this.mCurrentGift!!.goldPrice * ratio * giftCount * curUserCount)
            } else {
                val goldPrice: Double = mCurrentGift!!.goldPrice.toDouble()
                binding.levelExpView.setExpPreview(goldPrice * giftCount * curUserCount)
            }
        }
    }

    /**
     * Refreshes the page at listIndex and, except on page 0, may take its selection as the current
     * gift. This happens when the new list is empty, or when it is shorter than the one shown,
     * since the old choice may be gone. It then reloads the view for the current page.
     */
    private fun updateGiftList(giftList: MutableList<GiftInfo?>?, listIndex: Int) {
        val binding = dialogBinding ?: return
        (mFragments.get(listIndex) as GiftFragment).refreshGifts()
        if (listIndex != 0) {
            if (ListUtils.isEmpty(giftList)) {
                mCurrentGift = (mFragments.get(listIndex) as GiftFragment).getSelectedGift()
            } else {
                val presentList = (mFragments.get(listIndex) as GiftFragment).getGiftInfos()
                if (presentList != null && (giftList!!.size < presentList.size)) {
                    mCurrentGift = (mFragments.get(listIndex) as GiftFragment).getSelectedGift()
                }
            }
        }

        if (getGiftPage() == 1) {
            updateGamifyExp()
            binding.gamifyExpView.loadGiftExp(if (this.mCurrentGift != null) this.mCurrentGift!!.giftId.toLong() else 0L)
        } else if ((getGiftPage() == 5) || (getGiftPage() == 6)) {
            updateCustomGiftExp()
            binding.customGiftProgressView.loadGiftProg(getGiftPage(), if (this.mCurrentGift != null) this.mCurrentGift!!.giftId.toLong() else 0L)
        } else if (getGiftPage() == 10) {
            binding.agencyInfoView.loadLeaderInfo(if (this.mCurrentGift != null) this.mCurrentGift!!.giftId.toLong() else 0L)
        } else {
            updateLevelExp()
        }
    }

    /**
     * Process-wide settings shared by every dialog instance. Callers set them before show(). Only
     * giftListener is cleared on dismiss, so target, page, count and owner visibility carry into
     * the next dialog unless reset.
     */
    companion object companion {
        /**
         * When false, the owner is left out of mic recipients, a self target is dropped, and
         * whole-room counts subtract one from the online number.
         */
        private var showOwner: Boolean = false
        /**
         * Above 0 means a single fixed recipient. getMicMember may reset it to 0.
         */
        private var targetUid: Long = 0
        /**
         * Count sent with each gift and used in every preview. The count popup also writes it.
         */
        private var giftCount: Int = 1
        /**
         * Index into mFragments and tabStrings. The page-change callback keeps it equal to the
         * visible page.
         */
        private var giftPage: Int = 0

        fun setShowOwner(showOwner: Boolean) {
            this.showOwner = showOwner
        }

        private var giftListener: GiftSendListener? = null

        fun setGiftSendListener(listener: GiftSendListener?) {
            giftListener = listener
        }

        fun setGiftPage(second: Int) {
            giftPage = second
        }

        fun getGiftPage(): Int {
            return giftPage
        }

        fun getGiftType(): Int {
            // Maps the page index to the gift type used in list requests and in the refresh
            // filter. Example: page 2 maps to 20 and page 11 to 999, and any unlisted index gives
            // 0.
            return when (getGiftPage()) {
                0 -> 2
                1 -> 28
                2 -> 20
                3 -> 27
                4 -> 21
                5 -> 23
                6 -> 30
                7 -> 24
                8 -> 31
                9 -> 22
                10 -> 32
                11 -> 999
                12 -> 14
                else -> 0
            }
        }

        fun setGiftCount(defCount: Int) {
            giftCount = defCount
        }

        fun setTargetUid(uid: Long) {
            targetUid = uid
        }

        /**
         * Builds a dialog and shows it through XPopup with dragging off and a 200 ms bottom
         * slide-and-fade. The instance is returned so callers can reach methods such as
         * refreshMicSelection or updatePoolGold.
         */
        fun show(activity: Context): RoomGiftDialog {
            val giftDialog = RoomGiftDialog(activity)
            XPopup.Builder(activity)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .animationDuration(200)
                .asCustom(giftDialog)
                .show()
            return giftDialog
        }
    }

    /**
     * The context must be a FragmentActivity, or the cast throws. That exception is caught by the
     * try block in initPager.
     */
    private class GiftPagerAdapter(
        private val dialog: RoomGiftDialog,
        context: Context?
    ) : FragmentStateAdapter(context as FragmentActivity) {
        /**
         * Pages map one-to-one to indexes in dialog.mFragments, so the list order is the tab order.
         */
        override fun createFragment(position: Int): Fragment = dialog.mFragments[position]
        /**
         * Follows the current size of mFragments: 12 pages, or 10 when check status is 2.
         */
        override fun getItemCount(): Int = dialog.mFragments.size
    }

    /**
     * Passes scroll state and offsets to the tab indicator. When a page is selected, it updates
     * the companion page and then resyncs the recipients, gold type, current gift, banner and
     * progress view for that page.
     */
    private class PageChangeListener(
        private val binding: AgencyGiftBinding,
        private val adapter: FragmentStateAdapter,
        private val dialog: RoomGiftDialog
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            binding.giftIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding.giftIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            try {
                // 反射清空 FragmentStateAdapter 中的 mSavedStates
                val mSavedStatesField = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                mSavedStatesField.isAccessible = true
                val states = mSavedStatesField.get(adapter) as LongSparseArray<*>
                states.clear()
            } catch (e: Exception) {
                LogUtil2.error("RoomGiftDialog", "onPageSelected error: ${e.message}")
            }

            val companion = RoomGiftDialog
            // Must come first, because everything below reads the page through the companion
            // rather than through position.
            companion.setGiftPage(position)

            binding.giftIndicator.onPageSelected(position)

            LogUtil2.info("RoomGiftDialog", "onPageSelected page=${companion.getGiftPage()}")

            // 默认显示，麦位头像列表页再隐藏
            dialog.allRoomTv?.visibility = View.VISIBLE

            // 这几个页签显示麦位头像列表
            when (companion.getGiftPage()) {
                // These pages always use mic recipients. The icon keeps any team choice, and the
                // selection is reapplied only when the button was lit in mic mode. Example: coming
                // from all-in-room, the selection is cleared and mAllInRoom is reset.
                2, 3, 7, 8 -> {
                    if (dialog.mRedTeamSelected) {
                        binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.selector_ic_red_team_all_mic, 0, R.drawable.ic_down_white, 0
                        )
                    } else if (dialog.mBlueTeamSelected) {
                        binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.selector_ic_blue_team_all_mic, 0, R.drawable.ic_down_white, 0
                        )
                    } else {
                        binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.selector_ic_all_mic, 0, R.drawable.ic_down_white, 0
                        )
                    }
                    if (!dialog.mAllInRoom && binding.tvGiftAll.isSelected) {
                        dialog.setAllSelected(true)
                    } else {
                        dialog.setAllSelected(false)
                    }
                    binding.avatarList.visibility = View.VISIBLE
                    dialog.allRoomTv?.visibility = View.GONE
                    binding.selectAllTips.visibility = View.GONE
                    dialog.mAllInRoom = false
                }
            }
            dialog.mGoldType = (if (companion.getGiftPage() == 11) 2 else 1)

            // Skipped while initPager is still setting up. Afterwards it refreshes only when the
            // gift core already holds gifts for this page's type.
            if (dialog.inited) {
                if (ListUtils.isNotEmpty(
                        CoreManager.getCore(IGiftCore::class.java).getGiftInfosByType(true, companion.getGiftType())
                    )
                ) {
                    dialog.getCurrentFragment()?.refreshGifts()
                }
            }
            // Replaced unconditionally, so a page with no selection leaves mCurrentGift null until
            // one is made.
            dialog.mCurrentGift = dialog.getCurrentFragment()?.getSelectedGift()

            dialog.updateBanner(dialog.mCurrentGift)

            // Each page group shows exactly one progress view and hides the others. The matching
            // data load or preview runs after the views are switched.
            when (companion.getGiftPage()) {
                1 -> {
                    binding.levelExpView.visibility = View.GONE
                    binding.specialExpView.visibility = View.GONE
                    binding.cpExpView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.GONE
                    binding.gamifyExpView.visibility = View.VISIBLE
                    dialog.mCurrentGift?.let { binding.gamifyExpView.loadGiftExp(it.giftId.toLong()) }
                    dialog.updateGamifyExp()
                }
                7 -> {
                    binding.levelExpView.visibility = View.GONE
                    binding.gamifyExpView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.GONE
                    binding.specialExpView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.GONE
                    binding.cpExpView.visibility = View.VISIBLE
                    binding.cpExpView.getCpInfo()
                }
                8 -> {
                    binding.levelExpView.visibility = View.GONE
                    binding.gamifyExpView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.GONE
                    binding.cpExpView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.GONE
                    binding.specialExpView.visibility = View.VISIBLE
                    binding.specialExpView.getSpecialInfo()
                }
                5, 6 -> {
                    binding.levelExpView.visibility = View.GONE
                    binding.gamifyExpView.visibility = View.GONE
                    binding.cpExpView.visibility = View.GONE
                    binding.specialExpView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.VISIBLE
                    if (dialog.mCurrentGift == null) {
                        binding.customGiftProgressView.setGiftProg(companion.getGiftPage(), CustomGiftProgInfo())
                        binding.customGiftProgressView.setExpPreview(0)
                    } else {
                        binding.customGiftProgressView.loadGiftProg(companion.getGiftPage(), dialog.mCurrentGift!!.giftId.toLong())
                    }
                    dialog.updateCustomGiftExp()
                }
                10 -> {
                    binding.levelExpView.visibility = View.GONE
                    binding.gamifyExpView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.GONE
                    binding.cpExpView.visibility = View.GONE
                    binding.specialExpView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.VISIBLE
                    if (dialog.mCurrentGift != null) {
                        binding.agencyInfoView.loadLeaderInfo(dialog.mCurrentGift!!.giftId.toLong())
                    }
                }
                else -> {
                    binding.levelExpView.visibility = View.VISIBLE
                    binding.gamifyExpView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.GONE
                    binding.cpExpView.visibility = View.GONE
                    binding.specialExpView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.GONE
                    dialog.updateLevelExp()
                }
            }
        }
    }
}
