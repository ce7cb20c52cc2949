/*
 * Drives the room PK panel: the background animation, the two MVP avatars, the score bar, the
 * countdown and the start, again, close, mute and go-to-other-room buttons. updatePkInfo is the
 * hub. initViews calls it once with the PK info held by AvRoomDataManager, and later calls can
 * pass newer info. Each call mirrors the layout by team type, picks the background, restarts the
 * one shared CountDownTimer, and refreshes the MVPs, bar and prize pool. The last status, again
 * status, round id and round end time are cached so the main countdown restarts only when one of
 * them changes. The view registers with EventBus when built to receive push-stream and room
 * events, and posts EventPKProp events; release cancels the timer, unregisters and stops the
 * animation.
 */
package com.minolin.live.room.module.roomMicroModule.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.util.DisplayUtils

import com.blankj.utilcode.util.StringUtils
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.auth.IAuthCore
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.pk.bean.PKInfo
import com.minolin.core.pk.event.EventClosePushStream
import com.minolin.core.pk.event.EventPKProp
import com.minolin.core.pk.model.PKModel
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.DateUtils
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2
import com.minolin.live.R
import com.minolin.live.room.avroom.widget.dialog.RoomPKRankDialog
import com.minolin.live.room.avroom.widget.dialog.RoomPKResultDialog
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.VipResourceUtils

import cc.nortevex.singleclick.onSingleClick

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGView

class RoomPKView : ConstraintLayout {
    
    /**
     * Holds what inflate returns. Because the layout is attached to this view, that result is this
     * view itself, so the findViewById lookups search the inflated children.
     */
    private var rootView: ViewGroup? = null
    
    /**
     * PAG背景动画
     */
    private var pagBackground: PAGView? = null
    
    /**
     * 红方MVP头像
     */
    private var redMvpAvatar: ImageView? = null
    
    /**
     * 蓝方MVP头像
     */
    private var blueMvpAvatar: ImageView? = null
    
    /**
     * Label images for the two MVP slots. updatePkInfo swaps their red and blue icons by team
     * type, so each label follows the team rather than the side.
     */
    private var redMvpText: ImageView? = null
    private var blueMvpText: ImageView? = null
    
    /**
     * 红方MVP uid
     */
    private var redMvpUid: Long = 0
    
    /**
     * 蓝方MVP uid
     */
    private var blueMvpUid: Long = 0
    
    /**
     * PK倒计时布局
     */
    private var pkCounterLayout: View? = null
    
    /**
     * PK倒计时文本
     */
    private var pkCounterText: TextView? = null
    
    /**
     * 开始/再次按钮
     */
    private var startText: TextView? = null
    
    /**
     * 关闭按钮
     */
    private var closeButton: ImageView? = null
    
    /**
     * 静音按钮
     */
    private var muteButton: ImageView? = null
    
    /**
     * 倒计时定时器
     */
    private var countDownTimer: CountDownTimer? = null
    
    /**
     * PK进度条进度视图
     */
    private var pkBarView: PKBarView? = null
    
    /**
     * PK结果对话框
     */
    private var resultDialog: RoomPKResultDialog? = null

    /**
     * 去别人房间按钮
     */
    private var goOtherButton: ImageView? = null

    /**
     * 标记推流是否关闭
     */
    private var pushStreamClosed = false

    /**
     * 上一次PK的再次状态
     */
    private var lastAgainStatus = 0
    
    /**
     * PK容器
     */
    private var pkContainer: View? = null
    
    /**
     * 背景图
     */
    private var pkBgImage: ImageView? = null

    /**
     * 跨房我方标题
     */
    private var titleCurrent: TextView? = null

    /**
     * 跨房对方标题
     */
    private var titleOther: TextView? = null

    /**
     * PK时间文本缩放动画（剩余 30 秒内播放）
     */
    private var pulseAnimation: android.view.animation.Animation? = null

    /**
     * 上一轮的轮次 id 和结束时间
     */
    private var lastRoundId: Long = 0
    /**
     * Compared with lastRoundId in updatePkInfo to decide whether the main countdown must restart;
     * both are stored as 0 when the info has no round.
     */
    private var lastRoundEndTime: Long = 0

    /**
     * 奖池标题视图
     */
    private var prizePoolLayout: View? = null

    /**
     * 奖池数值文本
     */
    private var prizePoolText: TextView? = null

    /**
     * Set once in initViews from the app language. It is combined with the team type, so each pair
     * of flags picks one rotation and one set of counter and prize pool backgrounds.
     */
    private var isArabic: Boolean = false

    /**
    * 更新pk相关信息
    */
    fun updatePkInfo(pkInfo: PKInfo?) {
        // 根据pk队伍显示自己在左/右不同的ui
        if (AvRoomDataManager.get().getRoomPKTeamType() == 2) {
            // Team type 2 rotates by 180 unless the language is Arabic, and the other team type
            // does the opposite. For example, team type 2 in Arabic gives 0 and team type 1 in
            // Arabic gives 180, so the two flags cancel each other.
            pkBgImage?.setRotationY(
                if (isArabic) 0f else 180f
            )
            pagBackground?.setRotationY(
                if (isArabic) 0f else 180f
            )
            pkCounterLayout?.setBackgroundResource(
                if (isArabic) R.drawable.bg_pk_counter else R.drawable.bg_pk_counter_ar
            )
            // Swapped images, so the slot that shows the red team's MVP carries the red icon even
            // after the mirroring.
            blueMvpText?.setImageResource(R.drawable.ic_red_mvp)
            redMvpText?.setImageResource(R.drawable.ic_blue_mvp)
            prizePoolLayout?.setBackgroundResource(if (isArabic) R.drawable.bg_pk_prize_pool else R.drawable.bg_pk_prize_pool_ar)
        } else {
            pkBgImage?.setRotationY(
                if (isArabic) 180f else 0f
            )
            pagBackground?.setRotationY(
                if (isArabic) 180f else 0f
            )
            pkCounterLayout?.setBackgroundResource(
                if (isArabic) R.drawable.bg_pk_counter_ar else R.drawable.bg_pk_counter
            )
            blueMvpText?.setImageResource(R.drawable.ic_blue_mvp)
            redMvpText?.setImageResource(R.drawable.ic_red_mvp)
            prizePoolLayout?.setBackgroundResource(if (isArabic) R.drawable.bg_pk_prize_pool_ar else R.drawable.bg_pk_prize_pool)
        }
        // 跨房pk
        if (pkInfo?.pkType == 1) {
            // lastPkStatus starts at -1 and is set back to -1 whenever no PK is running, so the
            // first info after that always applies the background.
            if (lastPkStatus != pkInfo.pkStatus) {
                applyBackground(pkInfo.pkMode, pkInfo.pkType, pkInfo.teamSize)
            }
            muteButton?.visibility = VISIBLE
            goOtherButton?.visibility = VISIBLE
            // Team type 1 picks the red close icon and the plain go-other icon; updateMuteIcon
            // makes the same test for its own icon.
            val isChallenger = AvRoomDataManager.get().getRoomPKTeamType() == 1
            titleOther?.visibility = VISIBLE
            titleCurrent?.visibility = VISIBLE
            startText?.setBackgroundResource(R.drawable.bg_pk_again)
            startText?.setTextSize(12f)
            pkCounterText?.setTextSize(12f)
            // 设置各按钮ui
            pushStreamClosed = pkInfo.pkClosePushStream == 1
            closeButton?.setImageResource(if (isChallenger) R.drawable.btn_pk_close_red else R.drawable.btn_pk_close_blue)
            goOtherButton?.setImageResource(if (isChallenger) R.drawable.btn_pk_go_other else R.drawable.btn_pk_go_other_red)
            updateMuteIcon()
        } else {
            // Runs for null info as well. The background is then left unchanged, but the buttons
            // still return to the plain start look.
            if (pkInfo != null && lastPkStatus != pkInfo.pkStatus) {
                applyBackground(pkInfo.pkMode, pkInfo.pkType, pkInfo.teamSize)
            }
            closeButton?.setImageResource(R.drawable.btn_pk_close)
            muteButton?.visibility = GONE
            goOtherButton?.visibility = GONE
            titleOther?.visibility = GONE
            titleCurrent?.visibility = GONE
            startText?.text = StringUtils.getString(R.string.start)
            startText?.setBackgroundResource(R.drawable.bg_pk_start)
            startText?.setTextSize(17f)
        }
        // 是否正在PK
        if (AvRoomDataManager.get().isInPK() && pkInfo != null) {
            val roundInfo = pkInfo.getRoundInfoDTO()
            // A missing round always passes this test, so every call without round info restarts
            // the main countdown. With a round, the countdown restarts only when the status, again
            // status, round id or end time differs from the cached values.
            if (lastPkStatus != pkInfo.pkStatus || lastAgainStatus != pkInfo.againStatus || roundInfo == null || lastRoundId != roundInfo.roundId || lastRoundEndTime != roundInfo.endTime) {
                lastPkStatus = pkInfo.pkStatus
                lastAgainStatus = pkInfo.againStatus
                lastRoundId = roundInfo?.roundId ?: 0L
                lastRoundEndTime = roundInfo?.endTime ?: 0L
                // Both values are in seconds, since each is multiplied by 1000 for the timer.
                val leftTime = roundInfo?.leftTime ?: 0L
                val pkTimeMillis = pkInfo.duration * 1000L
                if (leftTime > 0) {
                    startText?.visibility = GONE
                    pkCounterLayout?.visibility = VISIBLE
                    closeButton?.visibility = GONE
                    pkCounterText?.setTextSize(17f)
                    pkCounterText?.clearAnimation()
                    // 倒计时
                    if (countDownTimer != null) {
                        countDownTimer?.cancel()
                    }
                    // Ticks every second for the round's remaining time. While the remaining time
                    // is longer than the whole PK duration (for example duration 300 s with 310 s
                    // left), the label shows the full duration instead. In the last 30 seconds it
                    // starts the pulse animation.
                    countDownTimer = object : CountDownTimer(leftTime * 1000L, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            if (millisUntilFinished > pkTimeMillis) {
                                pkCounterText?.text = DateUtils.formatDuration(pkTimeMillis)
                            } else {
                                pkCounterText?.text = DateUtils.formatDuration(millisUntilFinished)
                                if (millisUntilFinished / 1000 <= 30) {
                                    val anim = pkCounterText?.animation
                                    // Starts the pulse only when no animation is attached or it
                                    // has not started, so later ticks don't restart the endless
                                    // pulse every second.
                                    if (pkCounterText == null || anim == null || !anim.hasStarted()) {
                                        pkCounterText?.startAnimation(pulseAnimation)
                                    }
                                }
                                // 更新时间
                                if (AvRoomDataManager.get().isPkBattleMode() && AvRoomDataManager.get().getPkInfo() != null) {
                                    // In battle mode each tick advances the shared PK info's
                                    // message time by 1000 ms and then checks the freeze and smog
                                    // states against it. The freeze display is therefore driven by
                                    // this local clock.
                                    AvRoomDataManager.get().getPkInfo().messageTime += 1000
                                    dispatchFreezeEvents(AvRoomDataManager.get().getPkInfo(), AvRoomDataManager.get().getPkInfo().messageTime)
                                }
                            }
                        }

                        override fun onFinish() {
                            // Reads the pkInfo captured when the timer was made, not the latest
                            // info. Only status 0 falls back to the start state.
                            if (pkInfo.pkStatus == 0) {
                                // pk结束
                                showStartState()
                            }
                        }
                    }
                    countDownTimer?.start()
                    // Checks the freeze and smog states once when the timer starts, without
                    // advancing the message time.
                    dispatchFreezeEvents(AvRoomDataManager.get().getPkInfo(), AvRoomDataManager.get().getPkInfo().messageTime)
                } else {
                    // 正常显示开始或再次按钮
                    showStartState()
                }
            }
            // 更新pk数据
            if (pkInfo.pkStatus == 0) {
                // 复位
                redMvpUid = 0
                // Status 0 clears both MVPs and shows the start state on every call, whatever the
                // cache holds.
                blueMvpUid = 0
                redMvpAvatar?.setImageResource(0)
                blueMvpAvatar?.setImageResource(0)
                showStartState()
            } else {
                // With team type 2 the red slot shows the blue team's MVP and the blue slot shows
                // the red team's. For example, a blue MVP with uid 7 ends up in redMvpUid.
                val redMvpInfo = if (AvRoomDataManager.get().getRoomPKTeamType() == 2) {
                    pkInfo.roundInfoDTO?.blueTeam?.mvpUser
                } else {
                    pkInfo.roundInfoDTO?.redTeam?.mvpUser
                }
                val blueMvpInfo = if (AvRoomDataManager.get().getRoomPKTeamType() == 2) {
                    pkInfo.roundInfoDTO?.redTeam?.mvpUser
                } else {
                    pkInfo.roundInfoDTO?.blueTeam?.mvpUser
                }
                redMvpUid = redMvpInfo?.uid ?: 0L
                blueMvpUid = blueMvpInfo?.uid ?: 0L
                // A missing MVP or a uid of 0 clears the avatar. Otherwise the avatar is loaded
                // with the user's VIP qualification passed to ImageLoader.
                if (redMvpUid > 0) {
                    ImageLoader.loadImage(
                        redMvpInfo?.avatar,
                        redMvpAvatar,
                        VipResourceUtils.isVipQualified(redMvpInfo?.vipInfo)
                    )
                } else {
                    redMvpAvatar?.setImageResource(0)
                }
                if (blueMvpUid > 0) {
                    ImageLoader.loadImage(
                        blueMvpInfo?.avatar,
                        blueMvpAvatar,
                        VipResourceUtils.isVipQualified(blueMvpInfo?.vipInfo)
                    )
                } else {
                    blueMvpAvatar?.setImageResource(0)
                }
            }
            // 更新进度条
            pkBarView?.bindPkInfo(pkInfo)
            // This block is not gated by the cache, so each call with round status 1 replaces the
            // shared timer. The counter then shows a finish label with the remaining seconds.
            if (roundInfo != null && roundInfo.roundStatus == 1) {
                pkCounterText?.clearAnimation()
                // 显示轮次pk剩余时间
                pkCounterText?.setTextSize(12f)
                pkCounterLayout?.visibility = VISIBLE
                startText?.visibility = GONE
                // 倒计时
                val countTime = pkInfo.roundInfoDTO.endTime - BasicConfig.serverCurTime
                if (countTime > 0) {
                    if (countDownTimer != null) {
                        countDownTimer?.cancel()
                    }
                    countDownTimer = object : CountDownTimer(countTime, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            val time = millisUntilFinished / 1000
                            pkCounterText?.text = StringUtils.getString(R.string.finish) + "($time)"
                            // 结束前15s 展示结果弹窗
                            if (time == 15L && !(resultDialog != null && resultDialog?.isShow() == true)) {
                                resultDialog = RoomPKResultDialog.show(context, pkInfo)
                                if (AvRoomDataManager.get().isPkBattleMode()) {
                                    EventBus.getDefault().post(EventPKProp(6))
                                }
                            }
                        }

                        override fun onFinish() {
                        }
                    }
                    countDownTimer?.start()
                } else {
                    showStartState()
                }
                // Clears both freeze flags and posts events 4 and 2. These are the same codes
                // dispatchFreezeEvents posts when neither team is frozen and no smog applies.
                if (AvRoomDataManager.get().isPkBattleMode()) {
                    pkBarView?.setRedTeamFreeze(false)
                    pkBarView?.setBlueTeamFreeze(false)
                    EventBus.getDefault().post(EventPKProp(4))
                    EventBus.getDefault().post(EventPKProp(2))
                }
            }
            // Shows 0 when the round or its pool is missing.
            prizePoolText?.text = (pkInfo.roundInfoDTO?.goldPool ?: 0).toString()
        } else {
            // Going back to -1 makes the next PK info reapply the background and restart the
            // countdown.
            lastPkStatus = -1
            showStartState()
            // 重置MVP
            redMvpUid = 0
            blueMvpUid = 0
            redMvpAvatar?.setImageResource(0)
            blueMvpAvatar?.setImageResource(0)
            // 停止倒计时
            if (countDownTimer != null) {
                countDownTimer?.cancel()
            }
            pkCounterText?.clearAnimation()
            // 重置进度条
            pkBarView?.resetViews()
            prizePoolText?.text = "0"
        }
    }

    /**
     * 接收关闭推流事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventClosePushStream(ev: EventClosePushStream) {
        // A value of 1 means closed. The mute icon is redrawn from the new flag.
        pushStreamClosed = ev.pkClosePushStream == 1
        updateMuteIcon()
    }

    /**
     * 接收房间事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(roomEvent: RoomEvent) {
        when (roomEvent.event) {
            // Both event codes recheck the close button. It is shown only to the owner or a senior
            // admin while the cached status is 0.
            11, 12 -> {
                // 控制关闭按钮的显示隐藏
                if (AvRoomDataManager.get().isRoomOwnerOrSeniorAdmin() && lastPkStatus == 0) {
                    closeButton?.visibility = VISIBLE
                } else {
                    closeButton?.visibility = GONE
                }
            }
        }
    }

    /**
     * Picks one of four icons from two tests: whether the stream is closed and whether the team
     * type is 1.
     */
    private fun updateMuteIcon() {
        val isChallenger = AvRoomDataManager.get().getRoomPKTeamType() == 1
        val resId = if (pushStreamClosed) {
            if (isChallenger) R.drawable.btn_pk_mute_close else R.drawable.btn_pk_mute_close_red
        } else {
            if (isChallenger) R.drawable.btn_pk_mute_open else R.drawable.btn_pk_mute_open_red
        }
        muteButton?.setImageResource(resId)
    }

    /**
     * Every constructor ends in initViews, so each way of building the view registers on EventBus
     * and draws the current PK info.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * 初始化view
     */
    private fun initViews(context: Context) {
        // The view starts hidden. No code in this class makes it visible again.
        visibility = GONE
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)
        val view = LayoutInflater.from(context).inflate(R.layout.room_pk_view, this, true)
        rootView = view as ViewGroup
        val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        )
        // Because rootView is this view, this sets its own params to match the parent's width and
        // wrap its content's height.
        rootView?.setLayoutParams(layoutParams)

        // 倒计时缩放动画
        pulseAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_scale).apply {
            // Repeats without end, so the pulse keeps running until clearAnimation is called.
            repeatCount = Animation.INFINITE
        }
        pagBackground = rootView?.findViewById(R.id.pk_bg_top)
        pkBarView = rootView?.findViewById(R.id.pk_bar_view)
        pkCounterLayout = rootView?.findViewById(R.id.fl_pk_counter)
        pkCounterText = rootView?.findViewById(R.id.tv_pk_counter)
        muteButton = rootView?.findViewById(R.id.btn_mute)
        pkContainer = rootView?.findViewById(R.id.fl_pk_bg)
        pkBgImage = rootView?.findViewById(R.id.iv_pk_bg)
        titleCurrent = rootView?.findViewById(R.id.tv_title_current)
        titleOther = rootView?.findViewById(R.id.tv_title_other)
        prizePoolLayout = rootView?.findViewById(R.id.fl_prize_pool)
        prizePoolText = rootView?.findViewById(R.id.tv_prize_pool)
        var customTypeface: Typeface?
        try {
            // If the font asset cannot be loaded, the default bold typeface is used instead.
            customTypeface = Typeface.createFromAsset(BasicConfig.INSTANCE.appContext.assets, "DIN-Bold.otf")
        } catch (e: Exception) {
            customTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
            e.printStackTrace()
        }
        prizePoolText?.setTypeface(customTypeface, Typeface.BOLD)
        // A vertical gradient 16 dp tall, clamped at both ends. Set as the text paint's shader, it
        // fills the prize pool digits, and any text taller than 16 dp takes the end color.
        val shader = LinearGradient(0f, 0f, 0f, DisplayUtils.dimenResToPx(R.dimen.dp_16).toFloat(),
            Color.parseColor("#FFFF74"), Color.parseColor("#FFA512"), Shader.TileMode.CLAMP)
        prizePoolText?.paint?.shader = shader
        redMvpText = rootView?.findViewById(R.id.iv_red_mvp_text)
        blueMvpText = rootView?.findViewById(R.id.iv_blue_mvp_text)
        // 初始化红方MVP头像
        redMvpAvatar = rootView?.findViewById(R.id.iv_red_mvp)
        redMvpAvatar?.let {
            it.onSingleClick {
                // Passes the PK id and round id, each 0 when missing. The team argument is 1, or 2
                // when the team type is 2; the blue avatar passes the reverse, so each avatar
                // opens its own team's ranking.
                RoomPKRankDialog.show(
                    context, AvRoomDataManager.get().getPkInfo()?.pkId ?: 0, AvRoomDataManager.get().getPkInfo()?.roundInfoDTO?.roundId ?: 0,
                    1.takeIf { AvRoomDataManager.get().getRoomPKTeamType() != 2 } ?: 2
                )
            }
        }
        // 初始化蓝方MVP头像
        blueMvpAvatar = rootView?.findViewById(R.id.iv_blue_mvp)
        blueMvpAvatar?.let {
            it.onSingleClick {
                RoomPKRankDialog.show(
                    context, AvRoomDataManager.get().getPkInfo()?.pkId ?: 0, AvRoomDataManager.get().getPkInfo()?.roundInfoDTO?.roundId ?: 0,
                    2.takeIf { AvRoomDataManager.get().getRoomPKTeamType() != 2 } ?: 1
                )
            }
        }
        goOtherButton = rootView?.findViewById(R.id.btn_go_other)
        goOtherButton?.let {
            it.onSingleClick {
                sendGoOtherEvent(it)
            }
        }
        startText = rootView?.findViewById(R.id.btn_start)
        startText?.let {
            it.onSingleClick {
                onStartClick(it)
            }
        }
        closeButton = rootView?.findViewById(R.id.btn_close)
        closeButton?.let {
            it.onSingleClick {
                onCloseClick(it)
            }
        }
        muteButton?.let {
            it.onSingleClick {
                onMuteClick(it)
            }
        }
        updatePkInfo(AvRoomDataManager.get().getPkInfo())
    }

    /**
     * 发送切换房间事件
     */
    private fun sendGoOtherEvent(view: View) {
        // Posts room event 21 with the opposing room's uid for another subscriber to handle.
        EventBus.getDefault().post(RoomEvent().setEvent(21).setRoomUid(AvRoomDataManager.get().getPkTargetRoomUid()))
    }

    /**
     * 开始按钮的点击事件响应
     */
    private fun onStartClick(view: View) {
        // Does nothing unless there is PK info with a positive id.
        if (AvRoomDataManager.get().getPkInfo() != null && AvRoomDataManager.get().getPkInfo().pkId > 0) {
            PKModel.getInstance().startPK(AvRoomDataManager.get().getPkInfo().pkId, object : RxNetClient.ResponseCallback<ServiceResult<PKInfo>>() {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                }
                override fun onResponse(response: ServiceResult<PKInfo>) {
                    if (response.isSuccess && response.data != null) {
                        // In cross-room PK a success only swaps the button for the counter.
                        // Otherwise the returned info is applied at once. A failure shows the
                        // server message.
                        if (AvRoomDataManager.get().isInCrossPk()) {
                            startText?.visibility = GONE
                            pkCounterLayout?.visibility = VISIBLE
                        } else {
                            updatePkInfo(response.data)
                        }
                    } else {
                        SingleToast.showLong(response.message)
                    }
                }
            })
        }
    }

    /**
     * 关闭按钮的点击事件响应
     */
    private fun onCloseClick(view: View) {
        if (AvRoomDataManager.get().getPkInfo() != null && AvRoomDataManager.get().getPkInfo().pkId > 0) {
            PKModel.getInstance().closePK(AvRoomDataManager.get().getPkInfo().pkId, object : RxNetClient.ResponseCallback<SafeJsonObject?>() {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                }
                override fun onResponse(response: SafeJsonObject?) {
                    if (response != null) {
                        // Shows the message field of any response, whether it reports success or
                        // failure.
                        SingleToast.showLong(response.readString("message"))
                    }
                }
            })
        }
    }

    /**
     * 静音点击
     */
    private fun onMuteClick(view: View) {
        // Requests the opposite of the current flag: 1 when the stream is open, 0 when it is
        // closed. The success handler is empty, so the icon changes only when pushStreamClosed is
        // next set, by EventClosePushStream or updatePkInfo.
        PKModel.getInstance().closeTargetPushStream(if (!pushStreamClosed) 1 else 0, object : RequestCallback2<String>() {
            override fun onSuccess(message: String?, response: String?) {

            }

            override fun onFailure(code: Int, msg: String?) {
                SingleToast.showLong(msg)
            }
        })
    }

    /**
     * 显示开始/再次按钮状态
     */
    private fun showStartState() {
        // In battle mode this first posts prop event 6. Cross-room PK hands off to the again
        // countdown and returns before the shared timer is touched here.
        if (AvRoomDataManager.get().isPkBattleMode()) {
            EventBus.getDefault().post(EventPKProp(6))
        }
        if (AvRoomDataManager.get().isInCrossPk()) {
            showAgainCountdown()
            return
        }
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        startText?.visibility = VISIBLE
        pkCounterLayout?.visibility = GONE
        // Only shows the close button; callers and onRoomEvent are what hide it for other users.
        if (AvRoomDataManager.get().isRoomOwnerOrSeniorAdmin()) {
            closeButton?.visibility = VISIBLE
        }
    }

    /**
     * 显示再次按钮倒计时，仅房主或副房主可点击
     */
    private fun showAgainCountdown() {
        // Needs stored PK info. If the again window has already ended, it returns and leaves every
        // view as it was.
        val pkInfo = AvRoomDataManager.get().getPkInfo() ?: return
        // For example, 45,500 ms left shows 45 on both the again button and the waiting label.
        val remainMillis = pkInfo.againEndTime - BasicConfig.serverCurTime
        if (remainMillis <= 0) {
            return
        }
        if (AvRoomDataManager.get().isRoomOwnerOrSeniorAdmin()) {
            closeButton?.visibility = VISIBLE
        }
        // The owner or a senior admin who has not yet chosen again sees the again button. Everyone
        // else sees the waiting counter.
        if (AvRoomDataManager.get().isRoomOwnerOrSeniorAdmin() && pkInfo.againStatus == 0) {
            startText?.visibility = VISIBLE
            pkCounterLayout?.visibility = GONE
        } else {
            startText?.visibility = GONE
            pkCounterLayout?.visibility = VISIBLE
        }
        startText?.setTextSize(12f)
        startText?.text = StringUtils.getString(R.string.again) + "\n(" + remainMillis / 1000 + ")"
        pkCounterText?.text = StringUtils.getString(R.string.waiting) + "(" + remainMillis / 1000 + ")"
        // Cancels the old timer before replacing it, so only one timer writes to the labels.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(remainMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                startText?.text = StringUtils.getString(R.string.again) + "\n(" + millisUntilFinished / 1000 + ")"
                pkCounterText?.text = StringUtils.getString(R.string.waiting) + "(" + millisUntilFinished / 1000 + ")"
            }
            override fun onFinish() {
            }
        }
        countDownTimer?.start()
    }

    /**
     * -1 means no status has been seen yet, which forces the first change checks in updatePkInfo
     * to pass.
     */
    private var lastPkStatus = -1
    /**
     * 切换PAG背景动画
     */
    private fun applyBackground(pkMode: Int, pkType: Int, teamSize: Int) {
        // Mode 1 uses the battle assets and shows the prize pool, and a team size of 4 makes both
        // views 351 dp tall instead of 311. In other modes the image is 321 dp tall, and the
        // container is 321 dp tall for a team size of 4 or 288 dp otherwise.
        if (pkMode == 1) {
            if (pkType == 1) {
                pagBackground?.setPath("assets://pag/bg_room_pk_battle_top.pag")
                pkBgImage?.setImageResource(R.drawable.bg_room_pk_battle)
            } else {
                pagBackground?.setPath("assets://pag/bg_team_pk_battle_top.pag")
                if (teamSize == 4) {
                    pkBgImage?.setImageResource(R.drawable.bg_team_pk_battle_longer)
                } else {
                    pkBgImage?.setImageResource(R.drawable.bg_team_pk_battle)
                }
            }
            if (teamSize == 4) {
                (pkContainer?.layoutParams as ConstraintLayout.LayoutParams).height = DisplayUtils.dimenResToPx(R.dimen.dp_351)
                (pkBgImage?.layoutParams as FrameLayout.LayoutParams).height = DisplayUtils.dimenResToPx(R.dimen.dp_351)
            } else {
                (pkContainer?.layoutParams as ConstraintLayout.LayoutParams).height = DisplayUtils.dimenResToPx(R.dimen.dp_311)
                (pkBgImage?.layoutParams as FrameLayout.LayoutParams).height = DisplayUtils.dimenResToPx(R.dimen.dp_311)
            }
            prizePoolLayout?.visibility = VISIBLE
        } else {
            if (pkType == 1) {
                pagBackground?.setPath("assets://pag/bg_room_pk_top.pag")
                pkBgImage?.setImageResource(R.drawable.bg_room_pk_mic_view)
            } else {
                pagBackground?.setPath("assets://pag/bg_team_pk_top.pag")
                pkBgImage?.setImageResource(R.drawable.bg_team_pk_mic_view)
            }
            (pkBgImage?.layoutParams as FrameLayout.LayoutParams).height = DisplayUtils.dimenResToPx(R.dimen.dp_321)
            if (teamSize == 4) {
                (pkContainer?.layoutParams as ConstraintLayout.LayoutParams).height = DisplayUtils.dimenResToPx(R.dimen.dp_321)
            } else {
                (pkContainer?.layoutParams as ConstraintLayout.LayoutParams).height = DisplayUtils.dimenResToPx(R.dimen.dp_288)
            }
            prizePoolLayout?.visibility = GONE
        }
        // Playback starts only when the animation is not already playing. A repeat count of -1
        // makes it loop.
        if (pagBackground?.isPlaying == true) {
            return
        }
        pagBackground?.setRepeatCount(-1)
        pagBackground?.play()
    }

    /**
     * 释放资源
     */
    fun release() {
        // Cancels the timer and unregisters first, so no tick or event can reach the views while
        // they are being reset.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        pagBackground?.stop()
        pkCounterText?.clearAnimation()
        resultDialog?.m()
        pkBarView?.resetViews()
    }

    /**
     * 计算冻结事件，分发pk道具施放时的展示
     */
    fun dispatchFreezeEvents(pkInfo: PKInfo?, curTime: Long) {
        // A missing expiry counts as 0, that is, not frozen. A team is frozen while the current
        // time is before its expiry.
        val freezeExpireTimeRed = pkInfo?.roundInfoDTO?.redTeam?.freezeExpireTime ?: 0L
        val freezeExpireTimeBlue = pkInfo?.roundInfoDTO?.blueTeam?.freezeExpireTime ?: 0L
        pkBarView?.setRedTeamFreeze(curTime - freezeExpireTimeRed < 0)
        pkBarView?.setBlueTeamFreeze(curTime - freezeExpireTimeBlue < 0)
        // Neither team frozen posts event 4. A frozen red team posts event 5 with team type 2 when
        // blue is not frozen or blue's freeze ends later; the blue case is the mirror. For
        // example, at time 100, red 150 and blue 0 post type 2. Equal future expiries fire neither
        // branch.
        if (freezeExpireTimeRed - curTime <= 0 && freezeExpireTimeBlue - curTime <= 0) {
            EventBus.getDefault().post(EventPKProp(4))
        } else if (freezeExpireTimeRed - curTime > 0
            && (freezeExpireTimeBlue - curTime <= 0 || freezeExpireTimeBlue > freezeExpireTimeRed)) {
            // 红队被冻结
            EventBus.getDefault().post(EventPKProp(5).setTeamType(2))
        } else if (freezeExpireTimeBlue - curTime > 0
            && (freezeExpireTimeRed - curTime <= 0 || freezeExpireTimeRed > freezeExpireTimeBlue)) {
            // 蓝队被冻结
            EventBus.getDefault().post(EventPKProp(5).setTeamType(1))
        }
        // 迷雾道具
        val smogInfo = pkInfo?.roundInfoDTO?.smogPropInfo
        // Event 3 is posted only when the smog is active and unexpired, the per-user map exists,
        // and the current user's entry is missing or already past. For example, at time 100 with
        // smog until 200 and the user's entry at 90, event 3 is posted. Every other case posts
        // event 2.
        if (smogInfo != null && smogInfo.smogStatus == 1) { //过期时间
            if (curTime - smogInfo.smogExpireTime < 0) { //是否过期
                if (smogInfo.smogUidExpireMap != null) { //是否包含个人
                    val expireTime =
                        smogInfo.smogUidExpireMap[CoreDispatcher.getCore(IAuthCore::class.java).currentUid] //获得个人过期时间
                    if (expireTime != null && curTime - expireTime <= 0) {
                        EventBus.getDefault().post(EventPKProp(2))
                    } else {
                        EventBus.getDefault().post(EventPKProp(3))
                    }
                } else {
                    EventBus.getDefault().post(EventPKProp(2))
                }
            } else {
                EventBus.getDefault().post(EventPKProp(2))
            }
        } else {
            EventBus.getDefault().post(EventPKProp(2))
        }
    }
}
