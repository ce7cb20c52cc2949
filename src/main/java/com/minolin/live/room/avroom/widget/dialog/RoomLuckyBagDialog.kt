/*
 * Shows a bottom popup for sending a lucky bag: the signed-in user's avatar, nick and level, a
 * banner animation, a preview of the chosen coin amount or gift, and the wallet balance. The flow
 * runs in order: show() stores the activity, initPopupContent() turns off dragging, works out the
 * language and wires the views once, and doAfterShow() subscribes to EventBus and requests wallet
 * info. LuckyBagEvent and PayEvent then update the preview and the balance on the main thread. The
 * coin and gift preview reads static values on CoinsBagFragment and GiftBagFragment.
 * doAfterDismiss() unsubscribes and drops the activity reference.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.annotation.SuppressLint
import kotlin.math.roundToInt
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.util.DisplayUtils
import cc.nortevex.singleclick.onSingleClick
import coil.load
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.auth.IAuthCore
import com.minolin.core.pay.IPayCore
import com.minolin.core.pay.event.PayEvent
import com.minolin.core.room.event.LuckyBagEvent
import com.minolin.core.user.IUserCore
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.config.BasicConfig
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.LuckyBagBinding
import com.minolin.live.room.avroom.fragment.CoinsBagFragment
import com.minolin.live.room.avroom.fragment.GiftBagFragment
import com.minolin.live.room.avroom.view.LuckyBagRecordView
import com.minolin.live.room.avroom.view.LuckyBagRuleView
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity
import com.minolin.live.utils.FormatUtils
import com.minolin.live.utils.SvgaUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lint is suppressed because text is built by concatenation, as in the "*" gift count.
 */
@SuppressLint("SetTextI18n")
class RoomLuckyBagDialog : BaseBottomPopupView<LuckyBagBinding> {

    /**
     * Stays false until initPopupContent computes it, which happens before setupViews hands it to
     * the banner animation.
     */
    private var isArabic = false

    /**
     * Set by show() and cleared in doAfterDismiss. It is null when the dialog is built directly
     * with the constructor.
     */
    private var activity: FragmentActivity? = null

    constructor(context: Context) : super(context)

    /**
     * Runs once from initPopupContent and does nothing while dialogBinding is null.
     */
    private fun setupViews() {
        dialogBinding?.run {
            SvgaUtils.playLuckyBagBannerAnim(topSvgaView, isArabic, null)

            val cacheLoginUserInfo = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
            // With no cached user, the avatar, nick and level keep their layout defaults.
            cacheLoginUserInfo?.let {
                ivAvatar.load(it.avatar) {
                    size(80, 80)
                }
                tvNick.text = it.nick.toString()
                // The level icon is only made visible for a non-empty picture URL.
                if (!TextUtils.isEmpty(it.experLevelPic)) {
                    ivLevel.load(it.experLevelPic)
                    ivLevel.visibility = View.VISIBLE
                }
            }

            btnClose.onSingleClick {
                this@RoomLuckyBagDialog.m()
            }
            // The record and rule views are created on first use and placed over the content
            ivHistory.onSingleClick {
                // Later clicks reuse the existing view and only set it visible again.
                if (recordView == null) {
                    recordView = LuckyBagRecordView(context)
                    val params = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dimenResToPx(R.dimen.dp_474)
                    )
                    // Pins the overlay's top to sendLuckyBagView, so a dp_474-high panel covers
                    // the area from there down.
                    params.topToTop = sendLuckyBagView.id
                    // Inserted at child index 2, so the record view draws above the first two
                    // children of root and below any later ones.
                    root.addView(recordView, 2, params)
                    // The view receives the stored activity, which is null if show() was not used.
                    recordView?.setup(activity)
                }
                recordView?.visibility = View.VISIBLE
            }
            ivQuestion.onSingleClick {
                if (ruleView == null) {
                    ruleView = LuckyBagRuleView(context)
                    val params = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dimenResToPx(R.dimen.dp_474)
                    )
                    params.topToTop = sendLuckyBagView.id
                    // Both overlays go in at index 2, so the one created later ends up underneath.
                    // For example, if the record view is created first, the rule view takes index
                    // 2, the record view moves to 3 and draws above it.
                    root.addView(ruleView, 2, params)
                }
                ruleView?.visibility = View.VISIBLE
            }
            tvRecharge.onSingleClick {
                NewRechargeActivity.start(context, "dark_theme", 0.0)
            }

            sendLuckyBagView.attachActivity(activity)
            // The coin wording is the starting text, matching the coin preview set in doAfterShow.
            tvBlessing.text = BasicConfig.INSTANCE.appContext.getString(R.string.sent_coins_lucky_bag)
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()

        popupInfo?.let {
            it.enableDrag = false
            bottomPopupContainer.enableDrag(false)
        }

        // This must be computed before setupViews, which passes it to the banner animation.
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)

        setupViews()
    }

    override fun doAfterDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        activity = null
        super.doAfterDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()

        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // shows from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The balance is not set here. tvCoins is filled by onWalletInfoUpdate when a PayEvent
        // arrives, and registration comes first so such an event can be received.
        CoreManager.getCore(IPayCore::class.java).getWalletInfo(CoreManager.getCore(IAuthCore::class.java).currentUid)

        dialogBinding?.run {
            // Starts from the shared CoinsBagFragment.selectedCoin. Code 5 events replace the
            // value later.
            tvCoin.text = CoinsBagFragment.selectedCoin.toString()
        }
    }

    /**
     * Acts only on codes 5, 6 and 4 and ignores the rest. Code 5 applies only while the coin tab
     * is current, and code 6 only while the gift tab is. The gift count comes from
     * GiftBagFragment.defaultIndex, not from the event; 3 gives "*3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLuckyBagEvent(event: LuckyBagEvent) {
        dialogBinding?.run {
            if (event.event == 5) {
                if (sendLuckyBagView.curTab == sendLuckyBagView.TAB_COIN) {
                    tvCoin.text = event.selectCoin.toString()
                    tvCoin.visibility = View.VISIBLE
                    ivGift.visibility = View.GONE
                    tvGiftNum.visibility = View.GONE
                    tvBlessing.text = BasicConfig.INSTANCE.appContext.getString(R.string.sent_coins_lucky_bag)
                }
            } else if (event.event == 6) {
                if (sendLuckyBagView.curTab == sendLuckyBagView.TAB_GIFT) {
                    tvCoin.visibility = View.GONE
                    ivGift.visibility = View.VISIBLE
                    tvGiftNum.visibility = View.VISIBLE
                    ivGift.load(event.giftInfo?.picUrl) {
                        size(80, 80)
                    }
                    tvGiftNum.text = "*${GiftBagFragment.defaultIndex}"
                    tvBlessing.text = BasicConfig.INSTANCE.appContext.getString(R.string.sent_gift_lucky_bag)
                }
            } else if (event.event == 4) {
                this@RoomLuckyBagDialog.m()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: PayEvent) {
        dialogBinding?.run {
            // Only code 2 events that carry wallet info change the balance.
            if (event.event == 2 && event.walletInfo != null) {
                if (event.walletInfo.goldNum == 0.0) {
                    tvCoins.text = "0"
                } else {
                    // goldNum is rounded to the nearest whole number before formatting: 1234.6
                    // becomes "1235", which then goes to addThousandsSeparators. A zero balance is
                    // written as "0" directly.
                    tvCoins.text = FormatUtils.addThousandsSeparators(event.walletInfo.goldNum.roundToInt().toString())
                }
            }
        }
    }

    override fun getViewBinding(): LuckyBagBinding {
        // Binds to the view inflated from getImplLayoutId().
        return LuckyBagBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_lucky_bag
    }

    /**
     * Both stay null until their icon is first clicked.
     */
    private var recordView: LuckyBagRecordView? = null
    private var ruleView: LuckyBagRuleView? = null

    companion object {

        fun show(activity: FragmentActivity): RoomLuckyBagDialog {
            val dialog = RoomLuckyBagDialog(activity)
            // Assigned before the popup is shown; setupViews passes this reference to sendLuckyBagView
            // and the record view.
            dialog.activity = activity

            // isDestroyOnDismiss(true) means each dismissal ends this instance, so every opening
            // calls show() again.
            XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()

            return dialog
        }
    }
}
