/*
 * Shows a fixed-height panel with three tabs of lucky-bag record pages, paged by a ViewPager2 and
 * mirrored by a MagicIndicator. Construction only inflates the layout and finds the views, and
 * setup must then be called with the host activity to build the tabs, the fragment list and the
 * adapter. The tab strip and the pager drive each other: tab clicks come back through
 * onTabSelected, and page callbacks are forwarded to the indicator. The nested adapter reads the
 * view's items list through a weak reference to learn how many pages exist.
 */
package com.minolin.live.room.avroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.util.DisplayUtils
import cc.nortevex.singleclick.onSingleClick
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import com.minolin.live.room.avroom.fragment.CoinsBagFragment
import com.minolin.live.room.avroom.fragment.LuckyBagRecordFragment
import com.minolin.live.ui.home.adpater.GiftIndicatorAdapter
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import java.lang.ref.WeakReference
import java.lang.reflect.Field

/**
 * 房间 - 红包礼物
 *
 */
class LuckyBagRecordView : ConstraintLayout, GiftIndicatorAdapter.GiftClickListener {
    private var pager: ViewPager2? = null
    private var indicator: MagicIndicator? = null
    private var rootView: ViewGroup? = null
    /**
     * One fragment per tab, and its size is the adapter's page count. createFragment overwrites
     * entry n with the fragment it actually hands to the pager, so the instances added in setup
     * stand only until that page is created.
     */
    private val items = mutableListOf<Fragment>()
    private var adapter : FragmentStateAdapter? = null
    private lateinit var activity: FragmentActivity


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
        // Inflating with attachToRoot true returns this view itself, so rootView and the params
        // below apply to the whole panel: full width and a fixed dp_474 height.
        rootView = LayoutInflater.from(context).inflate(R.layout.lucky_bag_record_view, this, true) as ViewGroup
        val layoutParams =
            ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayUtils.dimenResToPx(R.dimen.dp_474)
            )
        rootView?.layoutParams=layoutParams
        rootView?.findViewById<View>(R.id.btn_back)?.onSingleClick {
            visibility = View.GONE
        }
        indicator = rootView?.findViewById(R.id.tab_indicator)
        pager = rootView?.findViewById(R.id.vp_content)
    }

    fun setup(activity: FragmentActivity?) {
        if (activity == null) return
        this.activity = activity
        // Title order matches page order: tabs 0, 1 and 2 select pages built with types 1, 2 and
        // 3.
        val TITLES = mutableListOf<String>()
        TITLES.add(BasicConfig.INSTANCE.appContext.getString(R.string.room))
        TITLES.add(BasicConfig.INSTANCE.appContext.getString(R.string.obtains))
        TITLES.add(BasicConfig.INSTANCE.appContext.getString(R.string.send))
        val adapterTab = GiftIndicatorAdapter(TITLES)
        adapterTab.setOnItemClickListener(this)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isReselectWhenLayout = false
        commonNavigator.adapter = adapterTab
        indicator?.setNavigator(commonNavigator)
        commonNavigator.titleContainer.showDividers = 2
        items.add(LuckyBagRecordFragment.newInstance(1))
        items.add(LuckyBagRecordFragment.newInstance(2))
        items.add(LuckyBagRecordFragment.newInstance(3))
        try {
            adapter = LuckyBagPagerAdapter(activity,WeakReference(this))
            // Keeps one page on each side of the current one alive.
            pager?.offscreenPageLimit = 1
            pager?.adapter = adapter
            // Highlights the first tab directly, because the page callback is registered only
            // afterwards and the indicator would otherwise miss the initial page.
            commonNavigator.onPageSelected(0)
            pager?.currentItem = 0
            pager?.registerOnPageChangeCallback(object:ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    indicator?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    try {
                        // Empties FragmentStateAdapter's private map of saved fragment states on
                        // every page change, so a page whose fragment was destroyed outside the
                        // offscreen window is recreated without its old state. If the field is
                        // missing or is not a LongSparseArray, the exception is only logged, and
                        // the indicator update below still runs.
                        val method: Field = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                        method.setAccessible(true)
                        val mSavedStates=method.get(adapter)
                        mSavedStates as LongSparseArray<*>
                        mSavedStates.clear()
                    } catch (e: Exception) {
                        LogUtil2.error("SendLuckyBagView", "onPageSelected error: ${e.message}")
                    }
                    indicator?.onPageSelected(position)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the tab adapter when a title is tapped. The resulting page change reaches the
     * indicator through the page callback.
     */
    override fun onTabSelected(index: Int) {
        pager?.currentItem = index
    }

    /**
     * Holds the panel weakly, so once it is collected getItemCount reports 0 pages.
     */
    class LuckyBagPagerAdapter(activity: FragmentActivity, private val reference: WeakReference<LuckyBagRecordView>) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            // Returns a new instance for the position and keeps it in items. If the view has been
            // collected or the position is past items, a fallback fragment is returned.
            return if (reference.get() != null && position < reference.get()!!.items.size) {
                // Position 1, for example, yields newInstance(2) and replaces items[1].
                LuckyBagRecordFragment.newInstance(position + 1).also { reference.get()!!.items[position] = it }
            } else CoinsBagFragment.newInstance() // 以防万一返回一个备用的Fragment

        }

        override fun getItemCount(): Int {
            return if (reference.get() != null) reference.get()!!.items.size else 0
        }
    }
}
