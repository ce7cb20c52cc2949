/*
 * Slides a banner in from one screen edge to announce a received PK prop, and tints its background
 * by team before fading it out after a short hold. show() starts the slide-in with a damped
 * overshoot, and its end action sets holdFinished and schedules hideRunnable, which fades the view
 * and resets the flags. A call that arrives mid-slide only updates the background and avatar,
 * while a call during the hold restarts the 800 ms hold. Props without a feature flag or media URL
 * spin away as temporary ImageViews tracked in floatingViews, which cancelAll() tears down.
 */
package com.minolin.live.room.module.roomMicroModule.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.pk.bean.PKPropReceiveInfo
import com.minolin.framework.util.config.BasicConfig
import com.minolin.live.R
import com.minolin.live.utils.DampedOscillationInterpolator
import com.minolin.live.utils.ImageLoader
import app.util.DisplayUtils
import com.minolin.framework.util.util.ScreenUtils

/**
 * PK 道具横幅
 */
class PKPropBanner : FrameLayout {

    private var container: ViewGroup? = null
    private var avatarView: ImageView? = null
    private var bgView: ImageView? = null
    private var propView: ImageView? = null

    /**
     * animating is true from the start of the slide-in until hideRunnable runs, and holdFinished
     * is true only between the end of the slide-in and the hide; together they decide what a
     * repeated show() call does.
     */
    private var animating: Boolean = false
    private var holdFinished: Boolean = false
    /**
     * Screen width, so a slide that starts at realDirection times this value begins fully
     * off-screen.
     */
    private var offsetWidth: Int = 0

    private val floatingViews = arrayListOf<ImageView>()
    private var rtl: Boolean = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        offsetWidth = ScreenUtils.getScreenWidth(context)
        // Set when the app language matches Constants.LANG_AR, and used to mirror the slide
        // direction and the travel of floating gifts.
        rtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR)
        container = LayoutInflater.from(context).inflate(R.layout.pk_prop_banner, this, true) as ViewGroup
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        container?.layoutParams = layoutParams
        avatarView = container?.findViewById(R.id.iv_avatar)
        bgView = container?.findViewById(R.id.bg)
        propView = container?.findViewById(R.id.iv_prop)
        // Starts fully transparent; show() sets alpha to 1 just before the slide.
        alpha = 0f
    }

    /**
     * Both flags are cleared before the fade begins, so a show() arriving during the 500 ms fade
     * is treated as a fresh banner, and its animate().cancel() stops the fade.
     */
    private val hideRunnable = Runnable {
        animating = false
        holdFinished = false
        animate()
            ?.alpha(0f)
            ?.setDuration(500)
            ?.withEndAction {
                propView?.visibility = View.GONE
            }
    }

    fun show(propReceiveInfo: PKPropReceiveInfo, direction: Int) {
        // Example: direction 1 under rtl gives -1, so translationX starts at minus the screen
        // width and the banner enters from the left.
        val realDirection = if (rtl) -direction else direction
        bgView?.setImageResource(
            if (propReceiveInfo.teamType == 1)
                R.drawable.bg_pk_send_prop_red
            else R.drawable.bg_pk_send_prop_blue
        )
        ImageLoader.loadAvatarStyled(BasicConfig.INSTANCE.appContext, propReceiveInfo.avatar, avatarView, true)
        // Uses the raw direction rather than realDirection, so the mirroring of the prop image
        // does not depend on rtl.
        propView?.scaleX = if (direction == 1) -1f else 1f
        if (!animating) {
            animating = true
            alpha = 1f
            translationX = (realDirection * offsetWidth).toFloat()
            animate()?.cancel()
            animate()
                ?.translationX(0f)
                ?.setDuration(800)
                ?.setInterpolator(DampedOscillationInterpolator(0.1, 8.0))
                ?.withEndAction {
                    holdFinished = true
                    postDelayed(hideRunnable, 800)
                }

            // Feature props and props with an mp4 or vgg URL are shown statically in propView, and
            // all other props get a floating copy instead.
            if (propReceiveInfo.isFeatureProp || !TextUtils.isEmpty(propReceiveInfo.mp4Url) || !TextUtils.isEmpty(propReceiveInfo.vggUrl)) {
                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext, propReceiveInfo.giftUrl, propView)
                propView?.visibility = View.VISIBLE
            } else {
                // An 800 ms delay matches the slide-in duration, so the floating gift launches
                // once the banner has settled.
                addFloatingGift(propReceiveInfo.giftUrl, 800, direction)
                propView?.visibility = View.GONE
            }
        } else {
            // When animating is set but holdFinished is not, the banner is still sliding, and only
            // the background, avatar and mirroring set above take effect.
            if (holdFinished) {
                removeCallbacks(hideRunnable)
                postDelayed(hideRunnable, 800)
                if (propReceiveInfo.isFeatureProp || !TextUtils.isEmpty(propReceiveInfo.mp4Url) || !TextUtils.isEmpty(propReceiveInfo.vggUrl)) {
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext, propReceiveInfo.giftUrl, propView)
                    propView?.visibility = View.VISIBLE
                } else {
                    // No delay is needed here because the banner is already in place.
                    addFloatingGift(propReceiveInfo.giftUrl, 0, direction)
                    propView?.visibility = View.GONE
                }
            }
        }
    }

    private fun addFloatingGift(url: String, startDelay: Long, direction: Int) {
        // line is the travel sign: +1 normally and -1 under rtl. Over 800 ms the view moves 100dp
        // that way and turns four full rotations (1440 degrees) while fading to transparent.
        val line = if (rtl) -1 else 1
        val floatingView = ImageView(context)
        floatingView.scaleX = if (direction == 1) -1f else 1f
        val layoutParams = LayoutParams(
            DisplayUtils.dimenResToPx(R.dimen.dp_43),
            DisplayUtils.dimenResToPx(R.dimen.dp_43)
        )
        layoutParams.gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
        layoutParams.marginStart = DisplayUtils.dimenResToPx(R.dimen.dp_60)
        floatingView.layoutParams = layoutParams
        addView(floatingView)
        ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext, url, floatingView)
        floatingViews.add(floatingView)
        floatingView.animate()
            ?.translationX(line * DisplayUtils.dimenResToPx(R.dimen.dp_100).toFloat())
            ?.rotation(line*4*360f)
            ?.alpha(0f)
            ?.setStartDelay(startDelay)
            ?.setDuration(800)
            ?.withEndAction { removeFloatingView(floatingView) }
    }

    /**
     * Runs from the animation end action and drops the view from both the layout and the tracking
     * list.
     */
    private fun removeFloatingView(floatingView: ImageView) {
        removeView(floatingView)
        floatingViews.remove(floatingView)
    }

    /**
     * Stops the slide, the pending hide and every floating gift at once. Alpha is left unchanged,
     * so the banner keeps its current opacity until the next show() or hide.
     */
    fun cancelAll() {
        animate().cancel()
        removeCallbacks(hideRunnable)
        animating = false
        holdFinished = false
        floatingViews.forEach {
            it.animate().cancel()
            removeView(it)
        }
        floatingViews.clear()
    }
}
