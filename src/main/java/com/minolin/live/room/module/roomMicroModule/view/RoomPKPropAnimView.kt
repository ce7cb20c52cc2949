/*
 * Shows the PK prop effects over the room: while attached it takes EventPKProp events from
 * EventBus on the main thread, sends each received prop to the red or blue banner by team, and
 * plays time add/reduce icons and a looping PAG freeze animation. Time icons go into pendingIcons
 * and run one after another. The animating flag and the chain playNextIcon → slideIconUp →
 * onIconCycleEnd decide when the next icon may start. The freeze animation is mirrored toward one
 * side by multiplying the team direction with directionSign, so Arabic layouts flip it.
 */
package com.minolin.live.room.module.roomMicroModule.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.DisplayUtils
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.pk.event.EventPKProp
import com.minolin.live.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGScaleMode
import org.libpag.PAGView
import com.minolin.framework.util.util.ScreenUtils

class RoomPKPropAnimView : FrameLayout {
    private var rootView: ViewGroup? = null
    private var redBanner: PKPropBanner? = null
    private var blueBanner: PKPropBanner? = null
    private var pagView: PAGView? = null
    private var itemLayoutParams: LayoutParams? = null
    /**
     * Set while an icon is in its pop-in stage; new icons only wait in pendingIcons while it is
     * true.
     */
    private var animating = false
    /**
     * FIFO queue of icons not yet added to the view; reset cancels their animators and empties it.
     */
    private val pendingIcons = mutableListOf<View>()

    private var propsActive = false

    private var freezeActive = false

    private var screenWidth = 0
    // 是否是阿语
    private var isArabic = false
    // 水平翻转系数：阿语为-1，否则为1
    private var directionSign = 1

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
     * Screen width and language are read once here, so a later language change does not update
     * directionSign.
     */
    private fun initViews(context: Context) {
        screenWidth = ScreenUtils.getScreenWidth(context)
        isArabic =
            MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)
        directionSign = if (isArabic) -1 else 1
        rootView = LayoutInflater.from(context).inflate(R.layout.pk_prop_anim_view, this, true)
                as ViewGroup
        rootView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        redBanner = rootView?.findViewById(R.id.fl_red_banner)
        blueBanner = rootView?.findViewById(R.id.fl_blue_banner)
        pagView = rootView?.findViewById(R.id.pag_view)
        // One 140dp square params object shared by every icon, centred horizontally 165dp from the
        // top.
        itemLayoutParams = LayoutParams(
            DisplayUtils.dimenResToPx(R.dimen.dp_140),
            DisplayUtils.dimenResToPx(R.dimen.dp_140)
        )
        itemLayoutParams?.let {
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_165)
        }
        pagView?.visibility = View.GONE
        pagView?.setScaleMode(PAGScaleMode.Zoom)
        // Hiding the view on end or cancel lets visibility act as the running flag that
        // playFreezeEffect checks.
        pagView?.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationCancel(pag: PAGView?) {
                pagView?.visibility = View.GONE
            }

            override fun onAnimationEnd(pag: PAGView?) {
                pagView?.visibility = View.GONE
            }

            override fun onAnimationRepeat(pag: PAGView?) {
            }

            override fun onAnimationStart(pag: PAGView?) {
            }

            override fun onAnimationUpdate(pag: PAGView?) {

            }
        })
    }

    // 播放冻结动画
    private fun playFreezeEffect(direction: Int) {
        // 根据队伍方向确定水平翻转
        pagView?.scaleX = (directionSign * direction).toFloat() // -1还是1
        // 如果动画已经在运行，不重复启动
        if (pagView?.visibility == View.VISIBLE) {
            // The mirror above is still applied before this return, so a running freeze changes
            // side without restarting; e.g. Arabic (-1) with direction -1 gives scaleX 1.
            return
        }
        pagView?.visibility = View.VISIBLE
        pagView?.setPath("assets://pag/pk_prop_freeze.pag")
        pagView?.play()
    }

    // 停止冻结动画
    private fun stopFreezeEffect() {
        // If nothing is playing, visibility is left as it is.
        if (pagView?.isPlaying == true) {
            pagView?.stop()
            pagView?.visibility = View.GONE
        }
    }

    /**
     * Stops banners, the freeze animation and queued icons.
     */
    fun reset() {
        propsActive = false
        freezeActive = false
        redBanner?.cancelAll()
        blueBanner?.cancelAll()
        stopFreezeEffect()
        pendingIcons.forEach { it.animate().cancel() }
        pendingIcons.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws when the same subscriber is registered twice, so attaching again must
        // not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        propsActive = false
        freezeActive = false
        // Only cancels the banners' view animators, unlike reset, which calls cancelAll on them.
        redBanner?.animate()?.cancel()
        blueBanner?.animate()?.cancel()
        stopFreezeEffect()
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPKPropEvent(ev: EventPKProp) {
        // Event 1 with receive info shows a banner and may add an icon or freeze; event 5 starts
        // the freeze from ev.teamType; event 4 stops it; other events are ignored.
        if (ev.event == 1 && ev.propReceiveInfo != null) {
            if (AvRoomDataManager.get().isInCrossPk) {
                // In a cross PK the side depends on the room's own team: with roomPKTeamType 2 a
                // teamType 1 prop goes blue; otherwise any teamType but 1 goes blue. E.g.
                // roomPKTeamType 1 and teamType 1 gives red with -1.
                if (if (AvRoomDataManager.get().roomPKTeamType == 2) ev.propReceiveInfo.teamType == 1
                    else ev.propReceiveInfo.teamType != 1
                ) {
                    blueBanner?.show(ev.propReceiveInfo, 1)
                } else {
                    redBanner?.show(ev.propReceiveInfo, -1)
                }
            } else {
                // Outside a cross PK, teamType 1 is always red and any other team is blue.
                if (ev.propReceiveInfo.teamType == 1) {
                    redBanner?.show(ev.propReceiveInfo, -1)
                }else {
                    blueBanner?.show(ev.propReceiveInfo, 1)
                }
            }
            // The icon starts invisible at 10% scale. It is only queued, and the chain starts only
            // if no icon is in pop-in.
            if ("add_time_prop" == ev.propReceiveInfo.giftSubType) {
                val itemView = ImageView(context)
                itemView.layoutParams = itemLayoutParams
                itemView.alpha = 0f
                itemView.scaleX = 0.1f
                itemView.scaleY = 0.1f
                itemView.translationY = 0f
                itemView.setImageResource(R.drawable.ic_time_plus)
                pendingIcons.add(itemView)
                if (!animating) {
                    playNextIcon()
                }
                return
            } else if ("reduce_time_prop" == ev.propReceiveInfo.giftSubType) {
                val itemView = ImageView(context)
                itemView.layoutParams = itemLayoutParams
                itemView.alpha = 0f
                itemView.scaleX = 0.1f
                itemView.scaleY = 0.1f
                itemView.translationY = 0f
                itemView.setImageResource(R.drawable.ic_time_minus)
                pendingIcons.add(itemView)
                if (!animating) {
                    playNextIcon()
                }
                return
            } else if ("freeze_prop" == ev.propReceiveInfo.giftSubType) {
                // The repeat count is set before playFreezeEffect, so it applies even when that
                // call returns early.
                pagView?.setRepeatCount(-1)
                if (AvRoomDataManager.get().isInCrossPk) {
                    // The prop's team matching the room's own team plays toward -1, otherwise 1,
                    // before directionSign is applied.
                    if (AvRoomDataManager.get()
                            .roomPKTeamType == ev.propReceiveInfo.teamType
                    ) {
                        playFreezeEffect(-1)
                    } else {
                        playFreezeEffect(1)
                    }
                } else {
                    if (ev.propReceiveInfo.teamType == 1) {
                        playFreezeEffect(-1)
                    }else {
                        playFreezeEffect(1)
                    }
                }
                return
            }
        } else if (ev.event == 5) {
            // Same side rules as the freeze prop, but read from the event's own teamType.
            pagView?.setRepeatCount(-1)
            if (AvRoomDataManager.get().isInCrossPk) {
                if (AvRoomDataManager.get()
                        .roomPKTeamType == ev.teamType
                ) {
                    playFreezeEffect(-1)
                } else {
                    playFreezeEffect(1)
                }
            } else {
                if (ev.teamType == 1) {
                    playFreezeEffect(-1)
                }else {
                    playFreezeEffect(1)
                }
            }
            return
        } else if (ev.event == 4) {
            stopFreezeEffect()
            return
        }
    }

    /**
     * Takes the queue head, adds it, and scales and fades it in over 500ms before sliding it up;
     * an empty queue does nothing.
     */
    private fun playNextIcon() {
        if (pendingIcons.size > 0) {
            animating = true
            // The cast holds because only ImageViews are queued.
            val icon = pendingIcons.removeAt(0) as ImageView
            addView(icon)
            icon.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(500).withEndAction {
                    slideIconUp(icon, this)
                }
        }
    }

    /**
     * After a 500ms hold the icon shrinks to 20% and rises 120dp in 500ms. onIconCycleEnd runs
     * when this slide starts, so the next icon pops in while this one is still moving.
     */
    private fun slideIconUp(ivTime: ImageView, view: RoomPKPropAnimView) {
        ivTime.animate().scaleX(0.2f).scaleY(0.2f)
            .translationY(-DisplayUtils.dimenResToPx(R.dimen.dp_120).toFloat())
            .setStartDelay(500).setDuration(500).withStartAction {
                onIconCycleEnd(view)
            }.withEndAction {
                    fadeOutIcon(ivTime, view)
                }
    }

    /**
     * The start delay must be reset to 0 because the view's animator keeps the 500ms delay set by
     * the slide; without it the fade would wait too.
     */
    private fun fadeOutIcon(ivTime: ImageView, view: RoomPKPropAnimView) {
        ivTime.animate().alpha(0f).scaleX(0.3f).scaleY(0.3f).setStartDelay(0).setDuration(200)
            .withEndAction {
                removeIcon(ivTime, view)
            }
    }

    private fun removeIcon(ivTime: ImageView, view: RoomPKPropAnimView) {
        ivTime.visibility = View.GONE
        view.removeView(ivTime)
    }

    /**
     * Clearing animating before dequeuing lets playNextIcon set it again, so only one icon is in
     * pop-in at a time.
     */
    private fun onIconCycleEnd(view: RoomPKPropAnimView) {
        view.animating = false
        if (view.pendingIcons.size > 0) {
            view.playNextIcon()
        }
    }
}
