/*
 * Builds the SVIP privilege page for one level that create stores in the fragment arguments.
 * initViews themes the page from that level: colors, icons, layouts inflated from stubs, artwork
 * mirrored for Arabic, and remote images whose URL templates have "%ld" replaced by the level.
 * onLazyLoad fetches up to eight rewards into fixed slots, and each slot's image view keeps its
 * SvipReward in the view tag so its click handler can open a preview through showRewardEffect.
 * fetchUpgradeInfo fills the recharge progress bar, the upgrade button state and limitLevel; in
 * this class only a qualifying PayEvent calls it.
 */
package com.minolin.live.ui.me.user.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cc.nortevex.singleclick.onSingleClick

import coil.Coil
import coil.request.ImageRequest

import com.hjq.language.MultiLanguages
import com.opensource.svgaplayer.SVGAImageView
import com.minolin.core.Constants
import com.minolin.core.initial.InitModel
import com.minolin.core.pay.event.PayEvent
import com.minolin.core.user.IUserCore
import com.minolin.core.user.UserCoreImpl
import com.minolin.core.user.bean.SvipReward
import com.minolin.core.user.bean.SvipUpgradeInfo
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseLazyFragment
import com.minolin.live.ui.me.user.activity.SVipHonorActivity
import com.minolin.live.ui.me.user.activity.ShowChatBubbleActivity
import com.minolin.live.ui.me.user.activity.ShowEffectActivity
import com.minolin.live.ui.me.user.activity.ShowEntranceEffectActivity
import com.minolin.live.ui.me.user.activity.ShowFloatingScreenActivity
import com.minolin.live.ui.me.user.activity.ShowHeadwearActivity
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.utils.SvgaUtils
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.SvipResourceMapper
import app.util.DisplayUtils
import app.urls.WebUrls

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGScaleMode
import org.libpag.PAGView

/**
 * SVIP特权页面
 */
class SVipFragment : BaseLazyFragment() {
    /**
     * Receives the per-level background color from SvipResourceMapper in initViews.
     */
    private var rootView: View? = null
    private var bgImage: ImageView? = null
    /**
     * True only when the app language equals Constants.LANG_AR; then the background, the pet
     * animation and the benefits pet image are drawn with scaleX -1.
     */
    private var isRtl: Boolean = false
    /**
     * Plays the level's title SVGA once a fetchUpgradeInfo response arrives, whether or not the
     * request succeeded.
     */
    private var tagView: SVGAImageView? = null
    /**
     * Loops forever (repeat count -1 set in initViews); its composition is set only after the PAG
     * file finishes loading asynchronously.
     */
    private var petView: PAGView? = null
    private var honorContainer: View? = null
    private var benefitsContainer: View? = null
    private var sidContainer: View? = null
    private var huntContainer: View? = null
    private var upgradeButton: TextView? = null
    /**
     * Its measured width is the full track length that the progress fill is scaled against.
     */
    private var progBarContainer: View? = null
    /**
     * The fill whose layout width fetchUpgradeInfo sets to the charged fraction of the track.
     */
    private var progBarView: View? = null
    private var curValueText: TextView? = null
    private var needValueText: TextView? = null
    /**
     * Tapping it toggles contentLayout's position, and its icon flips between the up and down
     * arrows for the current level.
     */
    private var arrowView: ImageView? = null
    /**
     * Its layout params must be ConstraintLayout.LayoutParams, because onProgBarToggle casts them
     * without a check.
     */
    private var contentLayout: View? = null
    /**
     * Slot n shows the reward at index n - 1 of the onLazyLoad response, and the image's tag holds
     * that SvipReward for the matching click handler.
     */
    private var reward1Image: ImageView? = null
    private var reward1Text: TextView? = null
    private var reward2Image: ImageView? = null
    private var reward2Text: TextView? = null
    private var reward3Image: ImageView? = null
    private var reward3Text: TextView? = null
    private var reward4Image: ImageView? = null
    private var reward4Text: TextView? = null
    private var reward5Image: ImageView? = null
    private var reward5Text: TextView? = null
    private var reward6Image: ImageView? = null
    private var reward6Text: TextView? = null
    private var reward7Image: ImageView? = null
    private var reward7Text: TextView? = null
    private var reward8Image: ImageView? = null
    private var reward8Text: TextView? = null
    /**
     * Picks the per-level colors, icons, layouts and URL substitutions; initViews overwrites this
     * default of 1 from the arguments.
     */
    private var level: Int = 1
    /**
     * Captured from the track's measured width at response time; if the track has not been
     * measured yet it is 0 and the fill is drawn with width 0.
     */
    private var progBarWidth: Int = 0
    /**
     * Smallest fill width shown for any non-zero progress, so a tiny fraction still shows a
     * visible sliver.
     */
    private val minProgWidth = DisplayUtils.dpToPx(8.0f)
    /**
     * Minimum experLevel for the honor screen; it stays 0, which lets every logged-in user
     * through, until a successful upgrade response sets it.
     */
    private var limitLevel: Int = 0
    /**
     * Gets a zero-saturation color filter in initViews and is used as the hardware layer paint
     * that renders the disabled upgrade button in grey.
     */
    private val grayPaint = Paint()
    private val grayMatrix = ColorMatrix()

    private fun onUpgradeClick(view: View) {
        NewRechargeActivity.start(this.context, "dark_theme", 0.0)
    }

    /**
     * For example, with limitLevel 5 and a cached experLevel of 3 the user gets a toast naming
     * level 5; with no cached login info the toast is always shown.
     */
    private fun onHonorClick(view: View) {
        val loginUserInfo = CoreDispatcher.getCore(IUserCore::class.java).cacheLoginUserInfo
        if (loginUserInfo == null || loginUserInfo.experLevel < this.limitLevel) {
            toast(StringResUtil.getFormattedString(R.string.requires_wealth_lv, limitLevel.toString()))
        } else {
            startActivity(Intent(this.context, SVipHonorActivity::class.java))
        }
    }

    /**
     * Before onLazyLoad has filled this slot the tag is null and the tap does nothing; the same
     * guard repeats for slots 2 to 8.
     */
    private fun onReward1Click(view: View) {
        if (reward1Image?.tag != null) showRewardEffect(reward1Image?.tag as SvipReward)
    }

    private fun onReward2Click(view: View) {
        if (reward2Image?.tag != null) showRewardEffect(reward2Image?.tag as SvipReward)
    }

    private fun onReward3Click(view: View) {
        if (reward3Image?.tag != null) showRewardEffect(reward3Image?.tag as SvipReward)
    }

    private fun onReward4Click(view: View) {
        if (reward4Image?.tag != null) showRewardEffect(reward4Image?.tag as SvipReward)
    }

    private fun onReward5Click(view: View) {
        if (reward5Image?.tag != null) {
            showRewardEffect(reward5Image?.tag as SvipReward)
        }
    }

    private fun onReward6Click(view: View) {
        if (reward6Image?.tag != null) {
            showRewardEffect(reward6Image?.tag as SvipReward)
        }
    }

    private fun onReward7Click(view: View) {
        if (reward7Image?.tag != null) {
            showRewardEffect(reward7Image?.tag as SvipReward)
        }
    }

    private fun onReward8Click(view: View) {
        if (reward8Image?.tag != null) {
            showRewardEffect(reward8Image?.tag as SvipReward)
        }
    }

    /**
     * Uses title type 3, the same one onHuntClick passes, with the SVIP web page URL.
     */
    private fun onBenefitsClick(view: View) {
        CommonWebViewActivity.startWithTitleType(this.context, 3, WebUrls.SVIP)
    }

    private fun onSidClick(view: View) {
        CommonWebViewActivity.start(this.context, WebUrls.PRETTY_NO)
    }

    /**
     * Same test that initViews uses to choose the hunting label, so when the label reads "stay
     * tuned" a tap does nothing.
     */
    private fun onHuntClick(view: View) {
        if (UserCoreImpl.canHunt && !TextUtils.isEmpty(UserCoreImpl.huntingGroundUrl)) {
            CommonWebViewActivity.startWithTitleType(this.context, 3, UserCoreImpl.huntingGroundUrl)
        }
    }

    // Moves the content either below the progress bar or back to its fixed offset from the top
    private fun onProgBarToggle(view: View) {
        // contentLayout must have ConstraintLayout.LayoutParams, otherwise this cast throws.
        val layoutParams: ViewGroup.LayoutParams? = this.contentLayout?.getLayoutParams()
        val constraintParams = layoutParams as ConstraintLayout.LayoutParams
        // topToTop equal to 0 means the content is constrained to the parent's top
        // (ConstraintLayout uses 0 for the parent and -1 for unset).
        if (constraintParams.topToTop == 0) {
            // topToTop is cleared first so that only the constraint below the progress bar
            // applies.
            constraintParams.topToTop = -1
            constraintParams.topToBottom = R.id.fl_prog_bar
            constraintParams.topMargin = 0
            this.contentLayout?.setLayoutParams(constraintParams)
            this.arrowView?.let {
                it.setImageResource(SvipResourceMapper.getArrowUpRes(this.level))
            }
        } else {
            // Clears the below-bar constraint before restoring the parent-top constraint with the
            // dp_146 margin, so the two never apply together.
            constraintParams.topToBottom = -1
            constraintParams.topToTop = 0
            constraintParams.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_146)
            // Reassigning the params is what makes the layout pick up the changed constraints.
            this.contentLayout?.setLayoutParams(constraintParams)
            this.arrowView?.let {
                it.setImageResource(SvipResourceMapper.getArrowDownRes(this.level))
            }
        }
    }

    /**
     * Requests upgrade progress for the given level. On success it sets limitLevel, the "current /
     * needed" texts, the clamped width of the progress fill and the upgrade button state. On every
     * response, successful or not, it starts the level's title SVGA and loads the large pet PAG;
     * errors are only printed.
     */
    fun fetchUpgradeInfo(level: Int) {
        CoreDispatcher.getCore(IUserCore::class.java).getSvipUpgrade(level, object : RxNetClient.ResponseCallback<ServiceResult<SvipUpgradeInfo>>() {
            override fun onResponse(response: ServiceResult<SvipUpgradeInfo>) {
                if (response.isSuccess) {
                    // A missing data object leaves the gate at 0.
                    limitLevel = response.data?.limitLevel ?: 0
                    needValueText?.let {
                        it.setText("/" + response.data?.needValue)
                    }
                    curValueText?.let {
                        it.setText((response.data?.currentChargeValue).toString())
                    }
                    // Read here rather than in initViews, since by the time a response arrives the
                    // track has normally been laid out and measured.
                    progBarWidth = progBarContainer?.measuredWidth ?: 0
                    val param = progBarView?.layoutParams ?: ViewGroup.LayoutParams(0, 0)
                    // For example, a 600 px track with 30 charged out of 1000 needed gives
                    // round(600 × 0.03) = 18 px.
                    param.width = response.data?.let { Math.round(progBarWidth * (it.currentChargeValue.toDouble() / it.needValue)).toInt() } ?: 0
                    // Clamping: continuing the example, if 8dp is 24 px on this screen, 18 falls
                    // between 1 and 24 and becomes 24; widths over the track length are capped at
                    // it, and negative widths become 0.
                    if (1 <= param.width && param.width < minProgWidth) {
                        param.width = minProgWidth
                    } else if (param.width > progBarWidth) {
                        param.width = progBarWidth
                    } else if (param.width < 0) {
                        param.width = 0
                    }
                    progBarView?.let {
                        it.setLayoutParams(param)
                    }
                    // Reaching exactly the needed value shows the button as already upgraded (grey
                    // and unclickable); any other value re-enables it.
                    if (response.data?.needValue == response.data?.currentChargeValue) {
                        setUpgradeButtonEnabled(false)
                    } else {
                        setUpgradeButtonEnabled(true)
                    }
                }
                // The title SVGA URL is a template whose "%ld" is replaced by the level argument.
                SvgaUtils.playFromUrl(this@SVipFragment.tagView,
                    InitModel.get().svipResConfig?.svipTitleSvgaUrl?.replace("%ld", java.lang.String.valueOf(level)))
                // Loads asynchronously, and onPagLoaded receives the result; a null file leaves
                // the pet view unchanged.
                PAGFile.LoadAsync(
                    InitModel.get().svipResConfig?.svipPetLargePagUrl?.replace("%ld", java.lang.String.valueOf(level))
                ) { file ->
                    onPagLoaded(file)
                }
            }

            override fun onError(throwable: Exception?) {
                throwable?.printStackTrace()
            }

            // Sets the loaded composition and starts playback; since the repeat count is -1 the
            // animation loops.
            private fun onPagLoaded(file: PAGFile?) {
                file?.let {
                    petView?.let { pagView ->
                        pagView.composition = file
                    }
                    petView?.play()
                }
            }
        })
    }

    /**
     * Drives both clickability and look: when disabled, the button is drawn through a hardware
     * layer with the greyscale paint and reads "upgraded"; when enabled, the layer is removed so
     * it draws in color and reads "upgrade".
     */
    private fun setUpgradeButtonEnabled(enabled: Boolean) {
        upgradeButton?.let { it.isClickable = enabled }
        if (enabled) {
            upgradeButton?.setLayerType(View.LAYER_TYPE_NONE, null)
            upgradeButton?.setText(getString(R.string.v_217_upgrade))
        } else {
            upgradeButton?.setLayerType(View.LAYER_TYPE_HARDWARE, this.grayPaint)
            upgradeButton?.setText(getString(R.string.v_217_upgraded))
        }
    }

    /**
     * Chooses one preview URL and hands it, along with the media-type flags, to the preview screen
     * for the reward's prizeType.
     */
    private fun showRewardEffect(reward: SvipReward) {
        val hasMp4 = !TextUtils.isEmpty(reward.mp4Url)
        val hasSvga = !TextUtils.isEmpty(reward.svgaUrl)
        // Priority is MP4, then SVGA, then the static prize image; for example, an empty mp4Url
        // and a non-empty svgaUrl give the SVGA URL with hasMp4 false and hasSvga true.
        val url = when {
            hasMp4 -> reward.mp4Url
            hasSvga -> reward.svgaUrl
            else -> reward.prizeImgUrl
        }
        // A prizeType not listed here opens nothing; the boolean arguments differ per type, so for
        // example car and medal open the same screen with a different last flag.
        when (reward.prizeType) {
            "headwear" -> ShowHeadwearActivity.start(this.mContext, url)
            "car" -> ShowEffectActivity.start(this.mContext, url, hasMp4, hasSvga, true, true)
            "floating_screen" ->
                ShowFloatingScreenActivity.start(mContext, reward.resourceType, url, reward.picUrlList?.toTypedArray(), reward.picEffect, true, false)
            "medal" -> ShowEffectActivity.start(this.mContext, url, hasMp4, hasSvga, true, false)
            "entrance_effect" -> ShowEntranceEffectActivity.start(mContext, url, hasMp4, hasSvga, true, true)
            "chat_bubble" -> ShowChatBubbleActivity.start(this.mContext, url)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_svip

    /**
     * Runs once the root view exists and sets up everything that depends only on the level and
     * local config. Order matters: the grey paint is prepared before the final
     * setUpgradeButtonEnabled(false), and the reward and benefits stubs are inflated before any
     * views inside them are looked up.
     */
    override fun initViews() {
        this.isRtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.appContext), Constants.LANG_AR)
        // The fallback 1 applies only when there is no arguments bundle; a bundle without the key
        // gives 0 from getInt, which matches no branch below, so the default gold gradient stays
        // and the three icons are not set.
        this.level = arguments?.getInt("level") ?: 1
        // Saturation 0 turns every drawn color into grey; the filter is attached to grayPaint for
        // the disabled upgrade button.
        grayMatrix.setSaturation(0.0f)
        grayPaint.setColorFilter(ColorMatrixColorFilter(this.grayMatrix))
        rootView = mRootView.findViewById<View>(R.id.root_view)
        bgImage = mRootView.findViewById<ImageView>(R.id.bg)
        tagView = mRootView.findViewById<SVGAImageView>(R.id.tag_view)
        petView = mRootView.findViewById<PAGView>(R.id.pet_view)
        honorContainer = mRootView.findViewById<View>(R.id.fl_honor)
        benefitsContainer = mRootView.findViewById<View>(R.id.fl_benefits)
        sidContainer = mRootView.findViewById<View>(R.id.fl_sid)
        huntContainer = mRootView.findViewById<View>(R.id.fl_hunt)
        upgradeButton = mRootView.findViewById<TextView>(R.id.btn_upgrade)
        progBarContainer = mRootView.findViewById<View>(R.id.fl_prog_bar)
        progBarView = mRootView.findViewById<View>(R.id.prog_bar_view)
        curValueText = mRootView.findViewById<TextView>(R.id.tv_cur_value)
        needValueText = mRootView.findViewById<TextView>(R.id.tv_need_value)
        contentLayout = mRootView.findViewById<View>(R.id.ll_content)
        val benefitsImage = mRootView.findViewById<ImageView>(R.id.iv_benefits)
        val sidImage = mRootView.findViewById<ImageView>(R.id.iv_sid)
        val huntImage = mRootView.findViewById<ImageView>(R.id.iv_hunt)
        bgImage?.let {
            it.scaleX = if (this.isRtl) -1.0f else 1.0f
        }
        // Default gold title gradient, kept for levels outside 1..7; levels 4 to 7 set these same
        // colors again.
        var gradientColors = intArrayOf(
            Color.parseColor("#ebb45b"),
            Color.parseColor("#fbe5a2"),
            Color.parseColor("#fdc876")
        )
        // Levels 1 to 3 each get their own three-stop gradient, which starts and ends on the same
        // color; every level from 1 to 7 gets its own benefits, SID and hunting icons.
        when (this.level) {
            1 -> {
                gradientColors = intArrayOf(
                    Color.parseColor("#9ab1c3"),
                    Color.parseColor("#e7f1f6"),
                    Color.parseColor("#9ab1c3")
                )
                benefitsImage.setImageResource(R.drawable.icon_svip_benefits_1)
                sidImage.setImageResource(R.drawable.icon_svip_sid_1)
                huntImage.setImageResource(R.drawable.icon_svip_hunting_1)
            }

            2 -> {
                gradientColors = intArrayOf(
                    Color.parseColor("#b39ac3"),
                    Color.parseColor("#f2e7f6"),
                    Color.parseColor("#b39ac3")
                )
                benefitsImage.setImageResource(R.drawable.icon_svip_benefits_2)
                sidImage.setImageResource(R.drawable.icon_svip_sid_2)
                huntImage.setImageResource(R.drawable.icon_svip_hunting_2)
            }

            3 -> {
                gradientColors = intArrayOf(
                    Color.parseColor("#c17d68"),
                    Color.parseColor("#f3c0ae"),
                    Color.parseColor("#c17d68")
                )
                benefitsImage.setImageResource(R.drawable.icon_svip_benefits_3)
                sidImage.setImageResource(R.drawable.icon_svip_sid_3)
                huntImage.setImageResource(R.drawable.icon_svip_hunting_3)
            }

            4 -> {
                gradientColors = intArrayOf(
                    Color.parseColor("#ebb45b"), Color.parseColor("#fbe5a2"),
                    Color.parseColor("#fdc876")
                )
                benefitsImage.setImageResource(R.drawable.icon_svip_benefits_4)
                sidImage.setImageResource(R.drawable.icon_svip_sid_4)
                huntImage.setImageResource(R.drawable.icon_svip_hunting_4)
            }

            5 -> {
                gradientColors = intArrayOf(
                    Color.parseColor("#ebb45b"), Color.parseColor("#fbe5a2"),
                    Color.parseColor("#fdc876")
                )
                benefitsImage.setImageResource(R.drawable.icon_svip_benefits_5)
                sidImage.setImageResource(R.drawable.icon_svip_sid_5)
                huntImage.setImageResource(R.drawable.icon_svip_hunting_5)
            }

            6 -> {
                gradientColors = intArrayOf(
                    Color.parseColor("#ebb45b"),
                    Color.parseColor("#fbe5a2"),
                    Color.parseColor("#fdc876")
                )
                benefitsImage.setImageResource(R.drawable.icon_svip_benefits_6)
                sidImage.setImageResource(R.drawable.icon_svip_sid_6)
                huntImage.setImageResource(R.drawable.icon_svip_hunting_6)
            }

            7 -> {
                gradientColors = intArrayOf(
                    Color.parseColor("#ebb45b"),
                    Color.parseColor("#fbe5a2"),
                    Color.parseColor("#fdc876")
                )
                benefitsImage.setImageResource(R.drawable.icon_svip_benefits_7)
                sidImage.setImageResource(R.drawable.icon_svip_sid_7)
                huntImage.setImageResource(R.drawable.icon_svip_hunting_7)
            }
        }
        val huntTextView = mRootView.findViewById<TextView>(R.id.tv_hunt)
        // Hunting counts as open only when the flag is set and a URL is present; otherwise the
        // label reads "stay tuned".
        if (UserCoreImpl.canHunt && !TextUtils.isEmpty(UserCoreImpl.huntingGroundUrl)) {
            huntTextView.setText(getString(R.string.v_217_svip_hunting))
        } else {
            huntTextView.setText(getString(R.string.v_217_stay_tuned))
        }
        rootView?.let {
            it.setBackgroundColor(SvipResourceMapper.getBackgroundColor(this.level))
        }
        bgImage?.let {
            it.setImageResource(SvipResourceMapper.getBackgroundRes(this.level))
        }
        petView?.let {
            it.setScaleX(if (this.isRtl) -1.0f else 1.0f)
        }
        // A repeat count of -1 makes the PAG animation loop without end.
        petView?.let {
            // loop forever
            it.setRepeatCount(-1)
        }
        petView?.setScaleMode(PAGScaleMode.Zoom)
        // The stub is swapped to the level's rewards layout before inflating; a ViewStub can be
        // inflated only once, so this runs a single time per view.
        val rewardsStub = mRootView.findViewById<ViewStub>(R.id.view_stub_rewards)
        rewardsStub.setLayoutResource(SvipResourceMapper.getRewardsLayout(this.level))
        val rewardsLayout = rewardsStub.inflate()
        val rewardsTitle = rewardsLayout.findViewById<TextView>(R.id.tv_rewards_title)
        // Prefixing U+202A (left-to-right embedding) keeps the title laid out left to right even
        // in an Arabic UI; the extra character also counts toward the gradient width below.
        rewardsTitle.text = '\u202a'.toString() + rewardsTitle.getText()
        // Gradient span is 6dp per character; for example, 10 characters at 18 px per 6dp give 180
        // px, with color stops at 0, 90 and 180 px.
        val gradientWidth = (rewardsTitle.getText().length * DisplayUtils.dpToPx(6.0f)).toFloat()
        val gradientPositions = floatArrayOf(0.0f, gradientWidth * 0.5f, gradientWidth)
        // MIRROR makes the gradient reflect back and forth beyond its span, so text longer than
        // the computed width keeps a smooth color band.
        rewardsTitle.paint.shader = LinearGradient(0.0f, 0.0f, gradientWidth, 0.0f, gradientColors, gradientPositions, Shader.TileMode.MIRROR)
        // These lookups come after the rewards stub is inflated, so views from the level's rewards
        // layout can be found through mRootView.
        this.arrowView = mRootView.findViewById<ImageView>(R.id.iv_arrow)
        this.reward1Image = mRootView.findViewById<ImageView>(R.id.iv_reward_1)
        this.reward1Text = mRootView.findViewById<TextView>(R.id.tv_reward_1)
        this.reward2Image = mRootView.findViewById<ImageView>(R.id.iv_reward_2)
        this.reward2Text = mRootView.findViewById<TextView>(R.id.tv_reward_2)
        this.reward3Image = mRootView.findViewById<ImageView>(R.id.iv_reward_3)
        this.reward3Text = mRootView.findViewById<TextView>(R.id.tv_reward_3)
        this.reward4Image = mRootView.findViewById<ImageView>(R.id.iv_reward_4)
        this.reward4Text = mRootView.findViewById<TextView>(R.id.tv_reward_4)
        this.reward5Image = mRootView.findViewById<ImageView>(R.id.iv_reward_5)
        this.reward5Text = mRootView.findViewById<TextView>(R.id.tv_reward_5)
        this.reward6Image = mRootView.findViewById<ImageView>(R.id.iv_reward_6)
        this.reward6Text = mRootView.findViewById<TextView>(R.id.tv_reward_6)
        this.reward7Image = mRootView.findViewById<ImageView>(R.id.iv_reward_7)
        this.reward7Text = mRootView.findViewById<TextView>(R.id.tv_reward_7)
        this.reward8Image = mRootView.findViewById<ImageView>(R.id.iv_reward_8)
        this.reward8Text = mRootView.findViewById<TextView>(R.id.tv_reward_8)
        // The benefits stub is swapped to the level's layout the same way; every view read from
        // benefitsLayout below must exist in that layout, except the three read with a null check.
        val benefitsStub = mRootView.findViewById<ViewStub>(R.id.view_stub_benefits)
        benefitsStub.setLayoutResource(SvipResourceMapper.getBenefitsLayout(this.level))
        val benefitsLayout = benefitsStub.inflate()
        val petImage = benefitsLayout.findViewById<ImageView>(R.id.iv_pet)
        // Each remote image URL is a config template in which "%ld" is replaced by the level
        // number; a missing config leaves the URL null.
        val petUrl = InitModel.get().svipResConfig?.petPicUrl?.replace("%ld", this.level.toString() + "")
        val petImageLoader = ImageRequest.Builder(petImage.context).data(petUrl).target(petImage).build()
        Coil.imageLoader(petImage.context).enqueue(petImageLoader)
        petImage.setScaleX(if (this.isRtl) -1.0f else 1.0f)
        val titleText = benefitsLayout.findViewById<TextView>(R.id.tv_benefits_title)
        titleText.text = '\u202a'.toString() + titleText.getText()
        val titleWidth = (titleText.getText().length * DisplayUtils.dpToPx(6.0f)).toFloat()
        val titlePositions = floatArrayOf(0.0f, titleWidth * 0.5f, titleWidth)
        // Same gradient as the rewards title, sized from this title's own length.
        titleText.paint.shader = LinearGradient(0.0f, 0.0f, titleWidth, 0.0f, gradientColors, titlePositions, Shader.TileMode.MIRROR)
        val logoTitle = benefitsLayout.findViewById<TextView>(R.id.tv_tag_title)
        // The remaining benefit titles only get the left-to-right embedding prefix, with no
        // gradient.
        logoTitle.text = '\u202a'.toString() + logoTitle.getText()
        val sidTitle = benefitsLayout.findViewById<TextView>(R.id.tv_sid_title)
        sidTitle.text = '\u202a'.toString() + sidTitle.getText()
        val themeTitle = benefitsLayout.findViewById<TextView>(R.id.tv_theme_title)
        themeTitle.text = '\u202a'.toString() + themeTitle.getText()
        val giftTitle = benefitsLayout.findViewById<TextView>(R.id.tv_gift_title)
        giftTitle.text = '\u202a'.toString() + giftTitle.getText()
        val petShow1 = benefitsLayout.findViewById<ImageView>(R.id.iv_pet_show_1)
        val petShow2 = benefitsLayout.findViewById<ImageView>(R.id.iv_pet_show_2)
        val petShow3 = benefitsLayout.findViewById<ImageView>(R.id.iv_pet_show_3)
        val petUrl1 = InitModel.get().svipResConfig?.guardianPetInfo?.informationCardPic?.replace("%ld", this.level.toString() + "")
        val petLoader1 = ImageRequest.Builder(petShow1.context).data(petUrl1).target(petShow1).build()
        Coil.imageLoader(petShow1.context).enqueue(petLoader1)
        val petUrl2 = InitModel.get().svipResConfig?.guardianPetInfo?.informationPagePic?.replace("%ld", this.level.toString() + "")
        val petLoader2 = ImageRequest.Builder(petShow2.context).data(petUrl2).target(petShow2).build()
        Coil.imageLoader(petShow2.context).enqueue(petLoader2)
        val petUrl3 = InitModel.get().svipResConfig?.guardianPetInfo?.micSeatPic?.replace("%ld", this.level.toString() + "")
        val petLoader3 = ImageRequest.Builder(petShow3.context).data(petUrl3).target(petShow3).build()
        Coil.imageLoader(petShow3.context).enqueue(petLoader3)
        val tagShow1 = benefitsLayout.findViewById<ImageView>(R.id.iv_tag_show_1)
        val tagShow2 = benefitsLayout.findViewById<ImageView>(R.id.iv_tag_show_2)
        val tagShow3 = benefitsLayout.findViewById<ImageView>(R.id.iv_tag_show_3)
        val tagUrl1 = InitModel.get().svipResConfig?.svipLogoInfo?.informationCardPic?.replace("%ld", this.level.toString() + "")
        val tagLoader1 = ImageRequest.Builder(tagShow1.context).data(tagUrl1).target(tagShow1).build()
        Coil.imageLoader(tagShow1.context).enqueue(tagLoader1)
        val tagUrl2 = InitModel.get().svipResConfig?.svipLogoInfo?.informationPagePic?.replace("%ld", this.level.toString() + "")
        val tagLoader2 = ImageRequest.Builder(tagShow2.context).data(tagUrl2).target(tagShow2).build()
        Coil.imageLoader(tagShow2.context).enqueue(tagLoader2)
        val tagUrl3 = InitModel.get().svipResConfig?.svipLogoInfo?.logoPic?.replace("%ld", this.level.toString() + "")
        val tagLoader3 = ImageRequest.Builder(tagShow3.context).data(tagUrl3).target(tagShow3).build()
        Coil.imageLoader(tagShow3.context).enqueue(tagLoader3)
        val themeShow = benefitsLayout.findViewById<ImageView>(R.id.iv_theme_show)
        val themeUrl = InitModel.get().svipResConfig?.themeProfilePicUrl?.replace("%ld", java.lang.String.valueOf(this.level))
        val themeLoader = ImageRequest.Builder(themeShow.context).data(themeUrl).target(themeShow).build()
        Coil.imageLoader(themeShow.context).enqueue(themeLoader)
        val giftShow = benefitsLayout.findViewById<ImageView>(R.id.iv_gift_show)
        // Unlike the other URLs, the gift experience image uses the configured value as is,
        // without level substitution.
        val giftUrl = InitModel.get().svipResConfig?.giftExperiencePicUrl
        val giftLoader = ImageRequest.Builder(giftShow.context).data(giftUrl).target(giftShow).build()
        Coil.imageLoader(giftShow.context).enqueue(giftLoader)
        // The upgrade, startup screen and banner images exist only in some levels' benefits
        // layouts, so each is loaded only when the view is found.
        val upgradeShow = benefitsLayout.findViewById<ImageView>(R.id.iv_upgrade_show)
        upgradeShow?.let {
            val upgradeUrl = InitModel.get().svipResConfig?.svipUpgradePicUrl?.replace("%ld", this.level.toString() + "")
            val upgradeLoader = ImageRequest.Builder(upgradeShow.context).data(upgradeUrl).target(upgradeShow).build()
            Coil.imageLoader(upgradeShow.context).enqueue(upgradeLoader)
        }
        val startupShow = benefitsLayout.findViewById<ImageView>(R.id.iv_startup_screen)
        startupShow?.let {
            val startupUrl = InitModel.get().svipResConfig?.serverWideInfo?.startupScreenPic?.replace("%ld", this.level.toString() + "")
            val startupLoader = ImageRequest.Builder(startupShow.context).data(startupUrl).target(startupShow).build()
            Coil.imageLoader(startupShow.context).enqueue(startupLoader)
        }
        val bannerShow = benefitsLayout.findViewById<ImageView>(R.id.iv_banner)
        bannerShow?.let {
            val bannerUrl = InitModel.get().svipResConfig?.serverWideInfo?.bannerPic?.replace("%ld", this.level.toString() + "")
            val bannerLoader = ImageRequest.Builder(bannerShow.context).data(bannerUrl).target(bannerShow).build()
            Coil.imageLoader(bannerShow.context).enqueue(bannerLoader)
        }
        // Starts greyed out and labeled "upgraded" until a fetchUpgradeInfo response decides
        // otherwise.
        setUpgradeButtonEnabled(false)
    }

    /**
     * Requests the level's rewards and writes them into the eight fixed slots by position. Each
     * filled slot gets the SvipReward as its image tag, the prize image and the prize name; a
     * failed or empty response leaves every slot untouched, and errors are only printed.
     */
    override fun onLazyLoad() {
        CoreDispatcher.getCore(
            IUserCore::class.java
        ).getSvipReward(this.level, object : RxNetClient.ResponseCallback<ServiceResult<List<SvipReward>>>() {
            override fun onResponse(response: ServiceResult<List<SvipReward>>) {
                if (response.isSuccess && response.data?.isNotEmpty() == true) {
                    val rewardCount = response.data?.size
                    var i = 0
                    // Entries beyond the eighth fall through to the empty else branch, and slots
                    // beyond the list length keep their layout content and a null tag.
                    while (i < (rewardCount ?: 0)) {
                        val reward = response.data?.get(i)
                        when (i) {
                            0 -> {
                                this@SVipFragment.reward1Image?.tag = reward
                                this@SVipFragment.reward1Image?.let {
                                    // The first slot loads at 215 × 308, the eighth at 215 × 246
                                    // and the rest at 156 × 156; a failed load shows the default
                                    // avatar drawable.
                                    val imageLoader = ImageRequest.Builder(it.context).data(
                                        reward?.prizeImgUrl
                                    ).target(it).size(215, 308).error(R.drawable.nim_avatar_default).build()
                                    Coil.imageLoader(it.context).enqueue(imageLoader)
                                }
                                this@SVipFragment.reward1Text?.let {
                                    it.setText(reward?.getPrizeName().toString())
                                }
                            }

                            1 -> {
                                this@SVipFragment.reward2Image?.tag = reward
                                this@SVipFragment.reward2Image?.let {
                                    val imageLoader2 = ImageRequest.Builder(it.context).data(
                                        reward?.prizeImgUrl
                                    ).target(it).size(156, 156).error(R.drawable.nim_avatar_default).build()
                                    Coil.imageLoader(it.context).enqueue(imageLoader2)
                                }
                                this@SVipFragment.reward2Text?.let {
                                    it.setText(reward?.getPrizeName().toString())
                                }
                            }

                            2 -> {
                                this@SVipFragment.reward3Image?.tag = reward
                                this@SVipFragment.reward3Image?.let {
                                    val imageLoader3 = ImageRequest.Builder(it.context).data(
                                        reward?.prizeImgUrl
                                    ).target(it).size(156, 156).error(R.drawable.nim_avatar_default).build()
                                    Coil.imageLoader(it.context).enqueue(imageLoader3)
                                }
                                this@SVipFragment.reward3Text?.let {
                                    it.setText(reward?.getPrizeName().toString())
                                }
                            }

                            3 -> {
                                this@SVipFragment.reward4Image?.tag = reward
                                this@SVipFragment.reward4Image?.let {
                                    val imageLoader4 = ImageRequest.Builder(it.context).data(
                                        reward?.prizeImgUrl
                                    ).target(it).size(156, 156).error(R.drawable.nim_avatar_default).build()
                                    Coil.imageLoader(it.context).enqueue(imageLoader4)
                                }
                                this@SVipFragment.reward4Text?.let {
                                    it.setText(reward?.getPrizeName().toString())
                                }
                            }

                            4 -> {
                                this@SVipFragment.reward5Image?.tag = reward
                                this@SVipFragment.reward5Image?.let {
                                    val imageLoader5 = ImageRequest.Builder(it.context).data(
                                        reward?.prizeImgUrl
                                    ).target(it).size(156, 156).error(R.drawable.nim_avatar_default).build()
                                    Coil.imageLoader(it.context).enqueue(imageLoader5)
                                }
                                this@SVipFragment.reward5Text?.let {
                                    it.setText(reward?.getPrizeName().toString())
                                }
                            }

                            5 -> {
                                this@SVipFragment.reward6Image?.tag = reward
                                this@SVipFragment.reward6Image?.let {
                                    val imageLoader6 = ImageRequest.Builder(it.context).data(
                                        reward?.prizeImgUrl
                                    ).target(it).size(156, 156).error(R.drawable.nim_avatar_default).build()
                                    Coil.imageLoader(it.context).enqueue(imageLoader6)
                                }
                                this@SVipFragment.reward6Text?.let {
                                    it.setText(reward?.getPrizeName().toString())
                                }
                            }

                            6 -> {
                                this@SVipFragment.reward7Image?.tag = reward
                                this@SVipFragment.reward7Image?.let {
                                    val imageLoader7 = ImageRequest.Builder(it.context).data(
                                        reward?.prizeImgUrl
                                    ).target(it).size(156, 156).error(R.drawable.nim_avatar_default).build()
                                    Coil.imageLoader(it.context).enqueue(imageLoader7)
                                }
                                this@SVipFragment.reward7Text?.let {
                                    it.setText(reward?.getPrizeName().toString())
                                }
                            }

                            7 -> {
                                this@SVipFragment.reward8Image?.tag = reward
                                this@SVipFragment.reward8Image?.let {
                                    val imageLoader8 = ImageRequest.Builder(it.context).data(
                                        reward?.prizeImgUrl
                                    ).target(it).size(215, 246).error(R.drawable.nim_avatar_default).build()
                                    Coil.imageLoader(it.context).enqueue(imageLoader8)
                                }
                                this@SVipFragment.reward8Text?.let {
                                    it.setText(reward?.getPrizeName().toString())
                                }
                            }

                            else -> {}
                        }
                        i++
                    }
                }
            }

            override fun onError(exception: Exception?) {
                exception?.printStackTrace()
            }
        })
    }

    /**
     * Wires every tap target through onSingleClick; any view still null at this point is skipped,
     * so the view lookups in initViews must already have run for the handlers to be attached.
     */
    override fun bindListeners() {
        upgradeButton?.let {
            it.onSingleClick { view -> onUpgradeClick(view) }
        }
        honorContainer?.let {
            it.onSingleClick { view -> onHonorClick(view) }
        }
        benefitsContainer?.let {
            it.onSingleClick { view -> onBenefitsClick(view) }
        }
        sidContainer?.let {
            it.onSingleClick { view -> onSidClick(view) }
        }
        huntContainer?.let {
            it.onSingleClick { view -> onHuntClick(view) }
        }
        arrowView?.let {
            it.onSingleClick { view -> onProgBarToggle(view) }
        }
        reward1Image?.let {
            it.onSingleClick { view -> onReward1Click(view) }
        }
        reward2Image?.let {
            it.onSingleClick { view -> onReward2Click(view) }
        }
        reward3Image?.let {
            it.onSingleClick { view -> onReward3Click(view) }
        }
        reward4Image?.let {
            it.onSingleClick { view -> onReward4Click(view) }
        }
        reward5Image?.let {
            it.onSingleClick { view -> onReward5Click(view) }
        }
        reward6Image?.let {
            it.onSingleClick { view -> onReward6Click(view) }
        }
        reward7Image?.let {
            it.onSingleClick { view -> onReward7Click(view) }
        }
        reward8Image?.let {
            it.onSingleClick { view -> onReward8Click(view) }
        }
    }


    /**
     * Refetches upgrade progress on the main thread for event codes 1 or 2, and only when the
     * event carries wallet info; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: PayEvent) {
        if ((event.event == 2 || event.event == 1) && event.walletInfo != null) {
            fetchUpgradeInfo(this.level)
        }
    }

    /**
     * Stores the level under "level" in the arguments bundle, which initViews reads back; creating
     * the fragment another way leaves it with no arguments and level 1.
     */
    companion object Factory {
        fun create(level: Int): SVipFragment {
            val fragment = SVipFragment()
            val args = Bundle()
            args.putInt("level", level)
            fragment.arguments = args
            return fragment
        }
    }
}
