/*
 * Shows a fixed-height panel filled from lucky_bag_rule_view, with a back button that sets
 * visibility to GONE. It keeps no other state and needs no setup call.
 */
package com.minolin.live.room.avroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DisplayUtils
import cc.nortevex.singleclick.onSingleClick
import com.minolin.live.R

/**
 * 房间 - 红包礼物
 *
 */
class LuckyBagRuleView : ConstraintLayout {
    private var rootView: ViewGroup? = null



    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // With attachToRoot true, inflate returns this view itself, so the params below size the
        // whole panel to full width and the dp_474 height, overriding whatever the parent would
        // assign.
        rootView = LayoutInflater.from(context).inflate(R.layout.lucky_bag_rule_view, this, true) as ViewGroup
        val layoutParams =
            ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayUtils.dimenResToPx(R.dimen.dp_474)
            )
        rootView?.layoutParams=layoutParams
        rootView?.findViewById<View>(R.id.btn_back)?.onSingleClick {
            visibility = View.GONE
        }

    }


}
