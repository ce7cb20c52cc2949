/*
 * Shows a set of up to 24 brick images, each paired with a gift image, marks chosen bricks as
 * holding gifts and exposes each brick's position on screen. Every constructor runs initView. It
 * inflates the layout, gathers the brick and gift views by tag and, after layout, fills
 * centerPoints in brick order. setData then turns the bricks at the given positions red and shows
 * their gifts, so it relies on brickViews and giftViews sharing positions.
 */
package com.minolin.live.ui.pet.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.DisplayUtils
import com.minolin.live.R

class PetStrollView : FrameLayout {
    private var rootView: ViewGroup? = null

    private val brickViews = ArrayList<ImageView>()
    private val giftViews = ArrayList<ImageView>()
    /**
     * Stays empty until the posted block runs after layout; entry k is the center of
     * brickViews[k].
     */
    val centerPoints = ArrayList<Point>()

    private fun initView(context: Context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.pet_stroll_view, this, true) as ViewGroup
        val lp = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        )
        rootView?.layoutParams = lp
        // Tags run from brick_0/gift_0 to brick_23/gift_23. A missing tag is skipped, so list
        // positions follow the order in which views were found rather than tag numbers.
        for (i in 0..23) {
            rootView?.findViewWithTag<ImageView>("brick_$i")?.apply { brickViews.add(this) }
            rootView?.findViewWithTag<ImageView>("gift_$i")?.apply { giftViews.add(this) }
        }
        // Once laid out, record the center of each brick in window coordinates
        post {
            brickViews.forEach {
                val loc = IntArray(2)
                it.getLocationInWindow(loc)
                // Adds half the brick's dimen size to its top-left corner. For example, if dp_63
                // is 126px and dp_44 is 88px, a corner at (100, 200) gives the center (163, 244).
                val center = Point(loc[0] + DisplayUtils.dimenResToPx(R.dimen.dp_63) / 2, loc[1] + DisplayUtils.dimenResToPx(R.dimen.dp_44) / 2)
                centerPoints.add(center)
            }
        }
    }

    fun setData(giftIndexList: List<Int>) {
        for (i in giftIndexList.indices) {
            val index = giftIndexList[i]
            // Indexes at or past the number of bricks found are ignored.
            if (index < brickViews.size) {
                brickViews[index].setImageResource(R.drawable.brick_red)
                giftViews[index].visibility = VISIBLE
            }
        }
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

}
