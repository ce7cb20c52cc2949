/*
 * Shows end-of-round badges for a PK match over the room: victory and lose images for a decided
 * round, or paired draw images for a tie, plus a prop animation view that is shown when pkMode is
 * 1. Callers pass each PKInfo update to updateFromPkInfo. It picks the images, shows or hides the
 * views, and either starts the prebuilt AnimatorSets or snaps the views to their final pose. When
 * a round starts it may also post an EventPKProp carrying a ready-go frame. Animators are built
 * once in initViews, after the views are placed at their start pose. release stops the animators
 * and drops the prop view.
 */
package com.minolin.live.room.module.roomMicroModule.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.pk.bean.PKInfo
import com.minolin.core.pk.event.EventPKProp
import com.minolin.framework.util.config.BasicConfig
import com.minolin.live.R
import com.minolin.live.room.avroom.fragment.RoomPKCrossCreateFragment
import com.minolin.live.ui.widget.EffectView

import app.util.DisplayUtils
import com.minolin.framework.util.util.ScreenUtils

import org.greenrobot.eventbus.EventBus

/**
 * Every constructor ends in initViews. In Kotlin the property initializers below run before a
 * secondary constructor body, so the pixel positions are already computed when initViews uses
 * them, even though they are declared after the constructors.
 */
class RoomPKEffectView : FrameLayout {

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    /**
     * With attachToRoot true, LayoutInflater returns the root, so this holds this FrameLayout
     * itself and the lookups below search its inflated children.
     */
    private var container: ViewGroup? = null

    private var propAnimView: RoomPKPropAnimView? = null

    private var redDrawView: ImageView? = null
    private var blueDrawView: ImageView? = null
    private var redResultView: ImageView? = null
    private var blueResultView: ImageView? = null
    /**
     * Id of the round whose start was last handled, kept per instance. Unlike the companion flags
     * it is never reset, so only a new instance starts again from 0.
     */
    private var lastRoundId: Long = 0L

    /**
     * One set per badge view, filled once by the build methods and reused for every play; start()
     * replays it from the start values recorded at build time.
     */
    private var redDrawAnimSet = AnimatorSet()
    private var blueDrawAnimSet = AnimatorSet()
    private var redResultAnimSet = AnimatorSet()
    private var blueResultAnimSet = AnimatorSet()

    /**
     * Shared by every instance in the process. A newly created view therefore inherits the flags
     * for a run and a decided round that were already seen, and it neither reposts the round-start
     * event nor replays the result animation for them.
     */
    companion object {
        private var lastPkRunning = false
        private var lastRoundStatus = 0
    }

    private var isRtl: Boolean = false
    /**
     * Every horizontal translation is multiplied by this sign, so when the app language is Arabic
     * the badges start and end at mirrored offsets.
     */
    private var directionSign: Int = 1

    /**
     * Half the screen width minus half of dp_210, computed once per instance. For a 1080 px screen
     * where dp_210 resolves to 630 px, this is 540 - 315 = 225 px.
     */
    private val drawStartX =
        ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext()) * 0.5f - DisplayUtils.dimenResToPx(R.dimen.dp_210) * 0.5f
    private val redDrawTargetX = DisplayUtils.dimenResToPx(R.dimen._dp_70).toFloat()
    private val blueDrawTargetX = ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext())
        .toFloat() - DisplayUtils.dimenResToPx(R.dimen.dp_140).toFloat()

    /**
     * Red starts around the quarter mark and blue around the three-quarter mark. With a 1080 px
     * width and dp_170 at 510 px, red starts at 270 - 255 = 15 px and blue at 810 - 255 = 555 px.
     */
    private val redResultStartX =
        ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext()) * 0.25f - DisplayUtils.dimenResToPx(R.dimen.dp_170) * 0.5f
    private val blueResultStartX =
        ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext()) * 0.75f - DisplayUtils.dimenResToPx(R.dimen.dp_170) * 0.5f
    private val redResultTargetX = DisplayUtils.dimenResToPx(R.dimen._dp_60).toFloat()
    /**
     * Blue targets are measured back from the right edge of the screen, while red targets are
     * fixed offsets from the left.
     */
    private val blueResultTargetX = ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext())
        .toFloat() - DisplayUtils.dimenResToPx(R.dimen.dp_110).toFloat()

    private var scaleAnim: Animation? = null

    private fun initViews(context: Context) {
        // The language is read only here, so a language switch after construction does not flip
        // directionSign for this instance.
        isRtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this.context), Constants.LANG_AR)
        directionSign = if (isRtl) {
            -1
        } else {
            1
        }
        scaleAnim = AnimationUtils.loadAnimation(context, R.anim.anim_scale)
        container = LayoutInflater.from(context).inflate(R.layout.pk_effect_view, this, true) as ViewGroup
        container?.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        propAnimView = container?.findViewById(R.id.prop_anim_view)
        redDrawView = container?.findViewById(R.id.iv_red_draw)
        blueDrawView = container?.findViewById(R.id.iv_blue_draw)
        redResultView = container?.findViewById(R.id.iv_red_result)
        blueResultView = container?.findViewById(R.id.iv_blue_result)

        // 进场起始态：无缩放
        resetViewsToStart()
        // Must run after resetViewsToStart. Each build method reads the view's current
        // translationX as its horizontal start value and stores it in the animator, so the pose
        // set just above is where every later play begins.
        buildRedDrawAnimators()
        buildBlueDrawAnimators()
        buildRedResultAnimators()
        buildBlueResultAnimators()
    }

    /**
     * Full scale at the entry offsets. The Y offsets equal the Y animators' start values: dp_100
     * for the draw views and dp_130 for the result views.
     */
    private fun resetViewsToStart() {
        redDrawView?.scaleX = 1f
        redDrawView?.scaleY = 1f
        redDrawView?.translationX = directionSign * drawStartX
        redDrawView?.translationY = DisplayUtils.dimenResToPx(R.dimen.dp_100).toFloat()

        blueDrawView?.scaleX = 1f
        blueDrawView?.scaleY = 1f
        blueDrawView?.translationX = directionSign * drawStartX
        blueDrawView?.translationY = DisplayUtils.dimenResToPx(R.dimen.dp_100).toFloat()

        redResultView?.scaleX = 1f
        redResultView?.scaleY = 1f
        redResultView?.translationX = directionSign * redResultStartX
        redResultView?.translationY = DisplayUtils.dimenResToPx(R.dimen.dp_130).toFloat()

        blueResultView?.scaleX = 1f
        blueResultView?.scaleY = 1f
        blueResultView?.translationX = directionSign * blueResultStartX
        blueResultView?.translationY = DisplayUtils.dimenResToPx(R.dimen.dp_130).toFloat()
    }

    /**
     * Sets all four views to the values the animators finish at (scale 0.3, target X and Y)
     * without animating. It is used when a decided round is seen again.
     */
    private fun applyEndState() {
        redDrawView?.scaleX = 0.3f
        redDrawView?.scaleY = 0.3f
        redDrawView?.translationX = directionSign * redDrawTargetX
        redDrawView?.translationY = DisplayUtils.dimenResToPx(R.dimen._dp_50).toFloat()

        blueDrawView?.scaleX = 0.3f
        blueDrawView?.scaleY = 0.3f
        blueDrawView?.translationX = directionSign * blueDrawTargetX
        blueDrawView?.translationY = DisplayUtils.dimenResToPx(R.dimen._dp_50).toFloat()

        redResultView?.scaleX = 0.3f
        redResultView?.scaleY = 0.3f
        redResultView?.translationX = directionSign * redResultTargetX
        redResultView?.translationY = DisplayUtils.dimenResToPx(R.dimen._dp_40).toFloat()

        blueResultView?.scaleX = 0.3f
        blueResultView?.scaleY = 0.3f
        blueResultView?.translationX = directionSign * blueResultTargetX
        blueResultView?.translationY = DisplayUtils.dimenResToPx(R.dimen._dp_40).toFloat()
    }

    /**
     * Timeline shared by all four build methods. Scale grows from 0 to 1 over the first 500 ms and
     * the view holds until 1500 ms. It then moves to its target and shrinks from 1 to 0.3 over 500
     * ms, ending at 2000 ms. The two animators on each scale property do not overlap in time.
     */
    private fun buildBlueDrawAnimators() {
        val scaleXAnimator = ObjectAnimator.ofFloat(blueDrawView, View.SCALE_X, 0f, 1f).apply { duration = 500 }
        val scaleYAnimator =
            ObjectAnimator.ofFloat(blueDrawView, View.SCALE_Y, 0f, 1f).apply { duration = 500 }
        // The start X is taken now from the view's translationX, and is 0 if the view is null.
        val xAnimator = ObjectAnimator.ofFloat(
            blueDrawView,
            View.TRANSLATION_X,
            blueDrawView?.translationX ?: 0f,
            (directionSign * blueDrawTargetX)
        ).apply {
            startDelay = 1500
            duration = 500
        }
        val yAnimator = ObjectAnimator.ofFloat(
            blueDrawView,
            View.TRANSLATION_Y,
            DisplayUtils.dimenResToPx(R.dimen.dp_100).toFloat(),
            DisplayUtils.dimenResToPx(R.dimen._dp_50).toFloat()
        ).apply {
            startDelay = 1500
            duration = 500
        }
        val scaleXSmallAnimator =
            ObjectAnimator.ofFloat(blueDrawView, View.SCALE_X, 1f, 0.3f).apply {
                startDelay = 1500
                duration = 500
            }
        val scaleYSmallAnimator =
            ObjectAnimator.ofFloat(blueDrawView, View.SCALE_Y, 1f, 0.3f).apply {
                startDelay = 1500
                duration = 500
            }
        blueDrawAnimSet.playTogether(
            scaleXAnimator,
            scaleYAnimator,
            xAnimator,
            yAnimator,
            scaleXSmallAnimator,
            scaleYSmallAnimator
        )
    }

    /**
     * Same timeline as the draw sets, but Y runs from dp_130 to _dp_40 toward the blue result
     * target X.
     */
    private fun buildBlueResultAnimators() {
        val scaleXAnimator =
            ObjectAnimator.ofFloat(blueResultView, View.SCALE_X, 0f, 1f).apply { duration = 500 }
        val scaleYAnimator =
            ObjectAnimator.ofFloat(blueResultView, View.SCALE_Y, 0f, 1f).apply { duration = 500 }
        val xAnimator = ObjectAnimator.ofFloat(
            blueResultView,
            View.TRANSLATION_X,
            blueResultView?.translationX ?: 0f,
            (directionSign * blueResultTargetX)
        ).apply {
            startDelay = 1500
            duration = 500
        }
        val yAnimator = ObjectAnimator.ofFloat(
            blueResultView,
            View.TRANSLATION_Y,
            DisplayUtils.dimenResToPx(R.dimen.dp_130).toFloat(),
            DisplayUtils.dimenResToPx(R.dimen._dp_40).toFloat()
        ).apply {
            startDelay = 1500
            duration = 500
        }
        val scaleXSmallAnimator =
            ObjectAnimator.ofFloat(blueResultView, View.SCALE_X, 1f, 0.3f).apply {
                startDelay = 1500
                duration = 500
            }
        val scaleYSmallAnimator =
            ObjectAnimator.ofFloat(blueResultView, View.SCALE_Y, 1f, 0.3f).apply {
                startDelay = 1500
                duration = 500
            }
        blueResultAnimSet.playTogether(
            scaleXAnimator,
            scaleYAnimator,
            xAnimator,
            yAnimator,
            scaleXSmallAnimator,
            scaleYSmallAnimator
        )
    }

    /**
     * Same timeline as buildBlueDrawAnimators, toward redDrawTargetX instead.
     */
    private fun buildRedDrawAnimators() {
        val scaleXAnimator =
            ObjectAnimator.ofFloat(redDrawView, View.SCALE_X, 0f, 1f).apply { duration = 500 }
        val scaleYAnimator =
            ObjectAnimator.ofFloat(redDrawView, View.SCALE_Y, 0f, 1f).apply { duration = 500 }
        val xAnimator = ObjectAnimator.ofFloat(
            redDrawView,
            View.TRANSLATION_X,
            redDrawView?.translationX ?: 0f,
            (directionSign * redDrawTargetX)
        ).apply {
            startDelay = 1500
            duration = 500
        }
        val yAnimator = ObjectAnimator.ofFloat(
            redDrawView,
            View.TRANSLATION_Y,
            DisplayUtils.dimenResToPx(R.dimen.dp_100).toFloat(),
            DisplayUtils.dimenResToPx(R.dimen._dp_50).toFloat()
        ).apply {
            startDelay = 1500
            duration = 500
        }
        val scaleXSmallAnimator =
            ObjectAnimator.ofFloat(redDrawView, View.SCALE_X, 1f, 0.3f).apply {
                startDelay = 1500
                duration = 500
            }
        val scaleYSmallAnimator =
            ObjectAnimator.ofFloat(redDrawView, View.SCALE_Y, 1f, 0.3f).apply {
                startDelay = 1500
                duration = 500
            }
        redDrawAnimSet.playTogether(
            scaleXAnimator,
            scaleYAnimator,
            xAnimator,
            yAnimator,
            scaleXSmallAnimator,
            scaleYSmallAnimator
        )
    }

    /**
     * Same timeline as buildBlueResultAnimators, toward redResultTargetX instead.
     */
    private fun buildRedResultAnimators() {
        val scaleXAnimator =
            ObjectAnimator.ofFloat(redResultView, View.SCALE_X, 0f, 1f).apply { duration = 500 }
        val scaleYAnimator =
            ObjectAnimator.ofFloat(redResultView, View.SCALE_Y, 0f, 1f).apply { duration = 500 }
        val xAnimator = ObjectAnimator.ofFloat(
            redResultView,
            View.TRANSLATION_X,
            redResultView?.translationX ?: 0f,
            (directionSign * redResultTargetX)
        ).apply {
            startDelay = 1500
            duration = 500
        }
        val yAnimator = ObjectAnimator.ofFloat(
            redResultView,
            View.TRANSLATION_Y,
            DisplayUtils.dimenResToPx(R.dimen.dp_130).toFloat(),
            DisplayUtils.dimenResToPx(R.dimen._dp_40).toFloat()
        ).apply {
            startDelay = 1500
            duration = 500
        }
        val scaleXSmallAnimator =
            ObjectAnimator.ofFloat(redResultView, View.SCALE_X, 1f, 0.3f).apply {
                startDelay = 1500
                duration = 500
            }
        val scaleYSmallAnimator =
            ObjectAnimator.ofFloat(redResultView, View.SCALE_Y, 1f, 0.3f).apply {
                startDelay = 1500
                duration = 500
            }
        redResultAnimSet.playTogether(
            scaleXAnimator,
            scaleYAnimator,
            xAnimator,
            yAnimator,
            scaleXSmallAnimator,
            scaleYSmallAnimator
        )
    }

    /**
     * Listeners are removed first so end() and cancel() fire no callbacks; end() jumps running
     * animators to their final values. The prop view is reset and dropped, so later updates skip
     * it through the safe calls.
     */
    fun release() {
        redDrawAnimSet.removeAllListeners()
        redDrawAnimSet.end()
        redDrawAnimSet.cancel()

        blueDrawAnimSet.removeAllListeners()
        blueDrawAnimSet.end()
        blueDrawAnimSet.cancel()

        redResultAnimSet.removeAllListeners()
        redResultAnimSet.end()
        redResultAnimSet.cancel()

        blueResultAnimSet.removeAllListeners()
        blueResultAnimSet.end()
        blueResultAnimSet.cancel()

        propAnimView?.reset()
        propAnimView = null
    }

    /**
     * Drives all visibility and animation from one update. The companion flags decide whether this
     * update starts something new or only restores the state already shown.
     */
    fun updateFromPkInfo(pkInfo: PKInfo) {
        // Only pkStatus 1 counts as running.
        val isRunning = pkInfo.pkStatus == 1
        if (pkInfo.roundInfoDTO != null) {
            var leftTime: Long = 0
            var roundId: Long = 0

            pkInfo.roundInfoDTO?.let {
                leftTime = it.leftTime
                roundId = it.roundId
            }

            // Both the running flag and the round id must differ from the last handled values. A
            // status flip within the same round id, or a new round id while the flag is unchanged,
            // posts nothing.
            if (lastPkRunning != isRunning && lastRoundId != roundId) {
                lastPkRunning = isRunning
                lastRoundId = roundId

                if (isRunning) {
                    // The gap leftTime - duration must be positive, and neither a match overlay
                    // nor cross-room matching may be active. A gap of 2 gives frame 20, 1 gives
                    // 40, and anything larger gives 0. For example, leftTime 33 with duration 30
                    // leaves a gap of 3, so frame 0 is posted.
                    if (leftTime - pkInfo.duration > 0 && !EffectView.pkMatchShowing && !RoomPKCrossCreateFragment.isMatching()) {
                        val frame = if (leftTime - pkInfo.duration == 2L) {
                            20
                        } else if (leftTime - pkInfo.duration == 1L) {
                            40
                        } else {
                            0
                        }
                        EventBus.getDefault().post(EventPKProp(7).setReadyGoFrame(frame))
                    }
                }
            }

            // A null round status falls to the reset branch below. For status 1, only the first
            // update after a reset animates; later updates with the same status snap to
            // applyEndState.
            val roundStatus = pkInfo.roundInfoDTO?.roundStatus
            if (roundStatus == 1) {
                var playAnim = false
                if (lastRoundStatus == 0) {
                    lastRoundStatus = pkInfo.roundInfoDTO.roundStatus
                    playAnim = true
                }
                val winnerTeam = pkInfo.roundInfoDTO.winnerTeam
                when (winnerTeam) {
                    1 -> {
                        // roomPKTeamType 2 swaps which side shows victory. With winnerTeam 1, type
                        // 2 gives red lose and blue victory; any other type gives red victory and
                        // blue lose.
                        if (AvRoomDataManager.get().roomPKTeamType == 2) {
                            redResultView?.setImageResource(R.drawable.pk_result_lose)
                            blueResultView?.setImageResource(R.drawable.pk_result_victory)
                        } else {
                            redResultView?.setImageResource(R.drawable.pk_result_victory)
                            blueResultView?.setImageResource(R.drawable.pk_result_lose)
                        }
                        redResultView?.visibility = VISIBLE
                        blueResultView?.visibility = VISIBLE

                        if (playAnim) {
                            resetViewsToStart()
                            redResultAnimSet.start()
                            blueResultAnimSet.start()
                        } else {
                            applyEndState()
                        }
                    }

                    // Mirror of case 1: with type 2 red shows victory, otherwise red shows lose.
                    2 -> {
                        if (AvRoomDataManager.get().roomPKTeamType == 2) {
                            redResultView?.setImageResource(R.drawable.pk_result_victory)
                            blueResultView?.setImageResource(R.drawable.pk_result_lose)
                        } else {
                            redResultView?.setImageResource(R.drawable.pk_result_lose)
                            blueResultView?.setImageResource(R.drawable.pk_result_victory)
                        }
                        redResultView?.visibility = VISIBLE
                        blueResultView?.visibility = VISIBLE

                        if (playAnim) {
                            resetViewsToStart()
                            redResultAnimSet.start()
                            blueResultAnimSet.start()
                        } else {
                            applyEndState()
                        }
                    }

                    // A tie hides the result images and animates the draw images instead.
                    // winnerTeam values other than 1, 2 and 3 change nothing.
                    3 -> { // DRAW
                        redResultView?.visibility = GONE
                        blueResultView?.visibility = GONE
                        redDrawView?.visibility = VISIBLE
                        blueDrawView?.visibility = VISIBLE

                        if (playAnim) {
                            resetViewsToStart()
                            redDrawAnimSet.start()
                            blueDrawAnimSet.start()
                        } else {
                            applyEndState()
                        }
                    }
                }
            } else {
                // Clears the shared flags so the next decided round animates again and the next
                // start can post its event; lastRoundId is kept.
                lastPkRunning = false
                lastRoundStatus = 0
                redResultView?.visibility = GONE
                blueResultView?.visibility = GONE
                redDrawView?.visibility = GONE
                blueDrawView?.visibility = GONE
            }

            // Only turns the prop view on; for other pkMode values its visibility is left as it
            // was.
            if (pkInfo.pkMode == 1) {
                propAnimView?.visibility = VISIBLE
            }
        } else {
            // Without round info, the same reset as above applies, and the prop view is hidden
            // too.
            lastPkRunning = false
            lastRoundStatus = 0
            redResultView?.visibility = GONE
            blueResultView?.visibility = GONE
            redDrawView?.visibility = GONE
            blueDrawView?.visibility = GONE
            propAnimView?.visibility = GONE
        }
    }
}
