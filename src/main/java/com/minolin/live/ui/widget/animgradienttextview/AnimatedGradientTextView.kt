/*
 * Draws text filled with a linear colour gradient that slides sideways on each redraw. When
 * vipLevel is 9 or more, it also overlays frames from a shared bitmap list on top of the text.
 * Only updateGradient builds the shader, so the text keeps its plain colour until that call.
 * onDraw drives the animation by scheduling its own next redraw every frameIntervalMs while still
 * and paused are both false. The lifecycle callbacks flip paused to stop or restart that loop.
 */
package com.minolin.live.ui.widget.animgradienttextview

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.minolin.core.initial.InitModel
import com.minolin.core.utils.EffectController
import com.minolin.live.R
import app.util.DisplayUtils

class AnimatedGradientTextView : AppCompatTextView {

    private var colorCount = 0

    private var angle = 0

    private var speed = 0

    private var maxFPS = 0

    private var vip = false

    /**
     * Stays null until updateGradient runs; onDraw assigns it to the paint as it is, so a null
     * here leaves the text drawn without a shader.
     */
    private var gradient: LinearGradient? = null
    private var shaderMatrix: Matrix? = null
    /**
     * Accumulated horizontal shader offset; grows by scrollStep on every frame drawn outside fast
     * mode, and the MIRROR tile mode keeps the pattern continuous at any offset.
     */
    private var translateX = 0f
    /**
     * Set by pauseAnimation and the lifecycle callbacks; onDraw checks it before scheduling the
     * next frame, so pausing ends the loop after the current frame.
     */
    private var paused = false

    //vip9动态昵称
    private var frameIndex = 0
    /**
     * Set only through updateGradient; 9 or more enables the bitmap overlay in onDraw.
     */
    private var vipLevel = 0
    /**
     * Wall-clock time of the last overlay frame advance, compared against frameIntervalMs so the
     * overlay changes at most once per 100 ms however often onDraw runs.
     */
    private var lastFrameTime: Long = 0

    /**
     * 当前颜色
     */
    private var colors = IntArray(0)

    /**
     * 是否静止（不播放动画）
     */
    private var still = true

    /**
     * 帧间隔（毫秒）
     */
    private var frameIntervalMs = 1000 / 10L
    private var defaultColors = intArrayOf(
        -54494, -32990, -1179870,
        -14483678, -14486273, -14534145, -11271945
    )

    /**
     * 速度
     */
    private var scrollStep = DisplayUtils.dpToPx(3f)
    /**
     * Reused on every frame to stretch the overlay bitmap to the view height.
     */
    private var scaleMatrix = Matrix()

    /**
     * Without attributes it falls back to initDefaults and skips the custom font lookup.
     */
    constructor(context: Context) : super(context) {
        initDefaults()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        applyCustomFont(this, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readAttributes(attrs)
        applyCustomFont(this, attrs)
    }

    /**
     * Reads the customFont attribute and, if present, loads fonts/<name> from the app assets as
     * the typeface; with no attribute the inherited typeface stays.
     */
    private fun applyCustomFont(customFontTextView: TextView, attrs: AttributeSet?) {
        val attrsArray =
            intArrayOf(R.attr.customFont /* index 0 */
            )
        val ta = customFontTextView.context.obtainStyledAttributes(attrs, attrsArray)
        val fontName = ta.getString(0)
        ta.recycle()
        if (fontName != null) {
            val font =
                Typeface.createFromAsset(customFontTextView.context.assets, "fonts/$fontName")
            customFontTextView.typeface = font
        }
    }

    private fun initDefaults() {
        colors = intArrayOf(-0x1, -0x1)
        colorCount = colors.size
        angle = 45
        speed = 500
        maxFPS = 10
        still = true
        vip = false
    }

    /**
     * Int.MIN_VALUE marks each integer attribute as not set and is replaced by a default
     * afterwards; e.g. an absent maxFPS reads as Int.MIN_VALUE and becomes 10. Colours come from
     * the referenced array resource or, when absent, from R.array.default_gradient_colors.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.colors, R.attr.simultaneousColors,
                R.attr.angle, R.attr.speed, R.attr.maxFPS, R.attr.still, R.attr.vip
            )
        )
        val colorsResId = a.getResourceId(0, Int.MIN_VALUE)
        colors = if (colorsResId != Int.MIN_VALUE) {
            resources.getIntArray(colorsResId)
        } else {
            resources.getIntArray(R.array.default_gradient_colors)
        }
        colorCount = a.getInt(1, Int.MIN_VALUE)
        angle = a.getInt(2, Int.MIN_VALUE)
        speed = a.getInt(3, Int.MIN_VALUE)
        maxFPS = a.getInt(4, Int.MIN_VALUE)
        still = a.getBoolean(5, true)
        vip = a.getBoolean(6, false)

        if (colorCount == Int.MIN_VALUE) {
            colorCount = colors.size
        }
        if (angle == Int.MIN_VALUE) {
            angle = 45
        }
        if (speed == Int.MIN_VALUE) {
            speed = 500
        }
        if (maxFPS == Int.MIN_VALUE) {
            maxFPS = 10
        }
        a.recycle()
        // Forces left-to-right text direction regardless of locale.
        textDirection = TEXT_DIRECTION_LTR
    }

    /**
     * resume animatino.
     */
    fun resumeAnimation() {
        this.paused = false
        // A still view has no redraw loop to restart, so only the paused flag changes.
        if (!still) {
            postInvalidate()
        }
    }

    /**
     * pause the animation.
     */
    fun pauseAnimation() {
        this.paused = true
    }

    /**
     * 设置文本显示的渐变颜色
     *
     * @param colors 颜色数组
     */
    fun setColors(still: Boolean, vararg colors: Int) {
        // Goes through updateGradient with its default nickEffVipLv of 0, so this also switches
        // off the bitmap overlay.
        updateGradient(still, colors)
    }

    /**
     * Replaces the colours and rebuilds the shader as a gradient from (0,0) to (dp_50, dp_50), a
     * diagonal band that MIRROR repeats across the text. LinearGradient needs at least two
     * colours. Omitted arguments keep the current still and colors, but vipLevel drops to 0 unless
     * nickEffVipLv is passed.
     */
    fun updateGradient(
        still: Boolean = this.still,
        colors: IntArray = this.colors,
        nickEffVipLv: Int = 0,
    ) {
        this.still = still
        this.colors = colors
        colorCount = this.colors.size
        vip = true
        vipLevel = nickEffVipLv
        gradient = LinearGradient(
            0f, 0f, DisplayUtils.dimenResToPx(R.dimen.dp_50).toFloat(),
            DisplayUtils.dimenResToPx(R.dimen.dp_50).toFloat(), this.colors, null, Shader.TileMode.MIRROR
        )
    }

    override fun onDetachedFromWindow() {
        pauseAnimation()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // In fast mode the shader is neither assigned nor moved, so the paint keeps whatever
        // shader it last had.
        if (!EffectController.isFastMode) {
            paint.shader = gradient

            if (shaderMatrix == null) {
                shaderMatrix = Matrix()
            }
            // Each frame shifts the gradient by scrollStep (3 dp); at one frame per 100 ms that is
            // about 30 dp per second.
            translateX += scrollStep
            shaderMatrix?.setTranslate(translateX, 0f)
            gradient?.setLocalMatrix(shaderMatrix)
        }
        super.onDraw(canvas)
        // Posting the next invalidate here makes onDraw its own timer; if still or paused, nothing
        // more is posted and the loop ends after this frame.
        if (!still && !paused) {
            postInvalidateDelayed(frameIntervalMs)
        }
        if (!EffectController.isFastMode) {
            //伪动态昵称
            if (vipLevel >= 9) {
                // Drawn after super.onDraw, so the overlay sits on top of the text.
                if (InitModel.get().vip9NickEffBmpList.isNotEmpty()) {
                    // Scales only vertically, by height/50: a 100 px tall view draws the bitmap at
                    // twice its height with its width unchanged.
                    scaleMatrix.setScale(1f, this.height.toFloat() / 50.0f)
                    canvas.drawBitmap(InitModel.get().vip9NickEffBmpList.get(frameIndex), scaleMatrix, null)
                    val currentTime = System.currentTimeMillis()
                    // Frame timing follows wall-clock time rather than redraw count; e.g. with
                    // draws 40 ms apart, the index advances on roughly every third draw.
                    if (currentTime - lastFrameTime >= frameIntervalMs) {
                        lastFrameTime = currentTime
                        frameIndex++
                        if (frameIndex >= InitModel.get().vip9NickEffBmpList.size) {
                            frameIndex = 0 // 重置帧索引
                        }
                    }
                }

            }
        }

    }

    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)
        // Screen off pauses and screen on resumes, so the redraw loop stops while the display is
        // off.
        when (screenState) {
            SCREEN_STATE_OFF -> {
                pauseAnimation()
            }

            SCREEN_STATE_ON -> {
                resumeAnimation()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Pausing then resuming restarts the loop: paused is cleared and, if not still, a redraw
        // is posted at the new size.
        pauseAnimation()
        resumeAnimation()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // A view scaled to zero on either axis is not resumed even when visible; paused keeps
            // its earlier value.
            if (scaleX == 0f) {
                return
            }
            if (scaleY == 0f) {
                return
            }
            resumeAnimation()
        } else {
            pauseAnimation()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only hiding is handled here; becoming visible again relies on the other callbacks to
        // resume.
        if (visibility != VISIBLE) {
            pauseAnimation()
        }
    }

}
