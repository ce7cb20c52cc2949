/*
 * Builds a ranking screen with three pages under a tab indicator, plus an area picker popup that
 * switches every page to another partition. initViews wires everything: it reads the fragment
 * arguments, picks the current area from the shared RankActivity.partitionList, and creates three
 * RankListFragment pages. It then binds those pages to a ViewPager2 and links the pager and
 * indicator in both directions. Picking an area in the popup posts a RankEvent with code 1 on
 * EventBus. onRankEvent handles that event code by updating the area label and telling each page
 * to reload for the new partition.
 */
package com.minolin.live.ui.rank.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.home.TabInfo
import com.minolin.core.rank.event.RankEvent
import com.minolin.core.user.bean.PartitionInfo
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.rank.activity.RankActivity
import com.minolin.live.ui.rank.adapter.RankTabAdapter
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.util.DisplayUtils
import com.minolin.framework.util.util.log.LogUtil2
import cc.nortevex.singleclick.onSingleClick

class RankFragment : BaseFragment() {

    private var indicator: MagicIndicator? = null
    private var viewPager: ViewPager2? = null
    private var areaLayout: View? = null
    private var areaIcon: ImageView? = null
    private var areaText: TextView? = null
    private var partitionPopup: PopupWindow? = null
    private var partitionAdapter: PartitionListAdapter? = null
    /**
     * Nullable because it is read through arguments?; when the fragment has no arguments it
     * becomes null, so no background is set and null is passed on to each page.
     */
    private var tabIndex: Int? = 0
    /**
     * The pager adapter reads this list through getFragments(), so the pages shown are exactly
     * these instances and the page count equals its size.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_rank
    }

    override fun initViews() {
        tabIndex = arguments?.getInt("tab")
        // Comparing with == true turns a missing arguments Bundle into false instead of null.
        val inRoom = arguments?.getBoolean("inRoom", false)==true

        val bgImg = view?.findViewById<ImageView>(R.id.bg)
        when (tabIndex) {
            0 -> bgImg?.setImageResource(R.drawable.bg_rank_wealth)
            1 -> bgImg?.setImageResource(R.drawable.bg_rank_charm)
            2 -> bgImg?.setImageResource(R.drawable.bg_rank_room)
        }

        indicator = view?.findViewById(R.id.tab_indicator)
        viewPager = view?.findViewById(R.id.vp_content)

        areaLayout = view?.findViewById(R.id.ll_area)
        areaLayout?.visibility = if (inRoom) View.GONE else View.VISIBLE
        areaIcon = view?.findViewById(R.id.iv_area)
        areaText = view?.findViewById(R.id.tv_area)
        // When no partition list exists yet, a one-entry list is created whose entry has id 0, so
        // the lookup below always has an element.
        if (RankActivity.partitionList==null){
            RankActivity.partitionList = ArrayList()
            val info = PartitionInfo()
            info.id=0
            info.partitionName = getString(R.string.global)
            RankActivity.partitionList?.add(0, info)
        }
        // The last entry of the shared list is taken as the current area; for a freshly created
        // list that is the id-0 entry.
        val currentArea: PartitionInfo = RankActivity.partitionList!![RankActivity.partitionList!!.size-1]
        // The icon shows only for ids of 0 or below, the same rule onRankEvent applies when the
        // area changes.
        areaIcon?.visibility =
            if (currentArea.id <= 0) View.VISIBLE else View.GONE
        areaText?.text = currentArea.partitionName.toString()

        // 初始化Tab
        val tabList = mutableListOf(
            TabInfo(0, getString(R.string.ranks_day)),
            TabInfo(1, getString(R.string.ranks_week)),
            TabInfo(2, getString(R.string.ranks_month))
        )
        val tabAdapter = RankTabAdapter(context, tabList).apply {
            // Tapping a tab moves the pager; the page-change callback below moves the indicator
            // back the other way.
            setOnTabSelectListener { pos: Int -> viewPager?.currentItem = pos }
        }
        val mCommonNavigator = CommonNavigator(context).apply {
            isReselectWhenLayout = false
            setAdjustMode(true)
            adapter = tabAdapter
        }
        indicator?.navigator = mCommonNavigator

        // 初始化Fragment
        fragments.clear()
        // The three pages share inRoom, tabIndex and the area id, and differ only in the page
        // index 0, 1 or 2 matching the three tabs.
        fragments.add(RankListFragment.newInstance(inRoom, tabIndex, 0, currentArea.id))
        fragments.add(RankListFragment.newInstance(inRoom, tabIndex, 1, currentArea.id))
        fragments.add(RankListFragment.newInstance(inRoom, tabIndex, 2, currentArea.id))

        // 数据适配
        try {
            // createFragment returns the prebuilt instance at that position instead of
            // constructing a new one.
            val mPagerAdapter: FragmentStateAdapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return getFragments()[position]
                }

                override fun getItemCount(): Int {
                    return getFragments().size
                }
            }
            // A limit of 3 keeps all three pages alive next to the current one.
            viewPager?.offscreenPageLimit = 3
            viewPager?.adapter = mPagerAdapter
            // The indicator is told about page 0 directly, because setting the current item to the
            // page it is already on may not fire onPageSelected.
            mCommonNavigator.onPageSelected(0)
            viewPager?.setCurrentItem(0, false)
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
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
                        // On every page change this reaches the adapter's private mSavedStates map
                        // through reflection and empties it; if that fails, the error is logged
                        // and the indicator is still updated.
                        val mSavedStates = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                        mSavedStates.isAccessible = true
                        val savedStates = mSavedStates[mPagerAdapter]
                        (savedStates as LongSparseArray<Fragment.SavedState>).clear()
                    } catch (e: java.lang.Exception) {
                        LogUtil2.error("RankFragment", "onPageSelected error: " + e.message)
                    }
                    indicator?.onPageSelected(position)
                }
            })

            // 设置滑动灵敏度
            val mRecyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            mRecyclerView.isAccessible = true
            val recyclerView = mRecyclerView[viewPager] as RecyclerView
            val mTouchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            mTouchSlop.isAccessible = true
            val touchSlop = mTouchSlop[recyclerView] as Int
            mTouchSlop[recyclerView] = touchSlop * 4
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        partitionAdapter =
            PartitionListAdapter()
        // The popup layout is inflated without a parent, and the popup is created focusable with
        // wrap-content size.
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_partition, null)
        val listView = view.findViewById<RecyclerView>(R.id.list_view)!!
        listView.layoutManager = LinearLayoutManager(context)
        partitionPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        listView.adapter = partitionAdapter
        // The popup lists the same shared partition list that the current area was read from.
        partitionAdapter?.setNewData(RankActivity.partitionList)
        partitionAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<Any?, *>?, view1: View?, position: Int ->
            val info = partitionAdapter?.getItem(position)
            if (info != null) {
                // Event code 1 is the only code onRankEvent reacts to, so this carries the chosen
                // id and name to it.
                EventBus.getDefault().post(RankEvent(1).setPartitionId(info.id).setPartitionName(info.partitionName))
            }
            partitionPopup?.dismiss()
        }
    }

    override fun initListeners() {
        areaLayout?.onSingleClick {
            // The popup opens below the area row, shifted down by the dp_10 dimension converted to
            // pixels.
            partitionPopup?.showAsDropDown(areaLayout, 0, DisplayUtils.dimenResToPx(R.dimen.dp_10), Gravity.BOTTOM)
        }
    }

    override fun onFirstVisible() {
    }

    fun getFragments(): MutableList<Fragment> {
        return fragments
    }

    fun getIndicator(): MagicIndicator? {
        return indicator
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRankEvent(ev: RankEvent) {
        // Any other event code is ignored.
        if (ev.event == 1) {
            areaIcon?.visibility = if (ev.partitionId > 0) View.GONE else View.VISIBLE
            areaText?.text = ev.partitionName.toString()
            // Only RankListFragment entries are told about the change; all three pages receive it,
            // including pages that are not currently visible.
            for (fragment in fragments) {
                if (fragment is RankListFragment) {
                    fragment.changePartition(ev.partitionId)
                }
            }
        }
    }

    class PartitionListAdapter : BaseQuickAdapter<PartitionInfo, BaseViewHolder>(R.layout.dialog_partition_item) {
        override fun convert(helper: BaseViewHolder, item: PartitionInfo?) {
            if (item == null) return
            (helper.getView<View>(R.id.tv_name) as TextView).text = item.partitionName.toString()
        }
    }

    companion object FACTORY {
        /**
         * The keys "inRoom" and "tab" written here are the ones initViews reads back from
         * arguments.
         */
        fun createInstance(inRoom: Boolean, tab: Int): RankFragment {
            val bundle = Bundle()
            bundle.putBoolean("inRoom", inRoom)
            bundle.putInt("tab", tab)
            val fragment = RankFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
