/*
 * Shows a looping SVGA loading animation while the user pulls down to refresh, using a layout
 * inflated into this frame. The refresh layout drives it only through onStateChanged: entering
 * PullDownToRefresh decodes and plays the asset through SvgaUtils, and RefreshFinish stops, hides
 * and clears the view. Drag, release and color callbacks are left empty, so the animation does not
 * follow drag distance. When the header leaves the window it releases the view and forgets both
 * references. After that, later state changes hand null to SvgaUtils, which ignores it.
 */
package com.minolin.live.ui.widget.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.minolin.live.R
import com.minolin.live.utils.SvgaUtils
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout

@SuppressLint("RestrictedApi")
class CommonRefreshHeader: FrameLayout,RefreshHeader {
    private var rootView: View? = null
    private var loadingView: SVGAImageView? = null

    constructor(context: Context):super(context){
        initView(context)
    }

    constructor(context: Context,attrs: AttributeSet?):super(context,attrs){
        initView(context)
    }

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr){
        initView(context)
    }

    private fun initView(context: Context) {
        // With this as the parent, inflate adds the layout's views to the frame and returns the
        // frame, so the lookup below searches them.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_refresh_loading, this)
        rootView?.setBackgroundResource(R.drawable.weight_shape_transparent)
        setBackgroundResource(R.drawable.weight_shape_transparent)
        loadingView = rootView?.findViewById<SVGAImageView>(R.id.svga_loading)
    }


    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState,newState: RefreshState) {
        // States other than the two below, such as Refreshing, change nothing, so the animation
        // runs until RefreshFinish.
        when(newState){
            RefreshState.PullDownToRefresh->{
                // Each pull starts a new decode of the asset, because nothing is cached on this
                // path.
                SvgaUtils.playRefreshLoadingAnim(loadingView)
            }
            RefreshState.RefreshFinish->{
                SvgaUtils.releaseView(loadingView)
            }
            else->{}
        }
    }

    override fun getView(): View = this

    /**
     * Translate moves the header down together with the content.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onPulling(percent: Float, offset: Int, height: Int, extendHeight: Int) {}

    override fun onReleasing(percent: Float, offset: Int, height: Int, extendHeight: Int) {}

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    /**
     * A result of 0 requests no extra delay before the layout closes the header.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops and clears the animation while the reference still exists; the fields are nulled
        // right after.
        SvgaUtils.releaseView(loadingView)
        loadingView = null
        rootView = null
    }
}
