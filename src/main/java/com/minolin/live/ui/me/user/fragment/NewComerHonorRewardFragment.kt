/*
 * Shows three tabbed pages, titled wealth, charm and room, in a ViewPager2 tied to a
 * MagicIndicator. The tab argument chooses the page set. A tab of 0 gives three
 * NewComerHonorWallFragment pages, and any other value, or no arguments, gives three
 * NewComerRewardsFragment pages, with positions 0 to 2 in the same order as the titles. Tab clicks
 * move the pager through selectPage. IndicatorPageListener passes pager events back to the
 * indicator and clears the adapter's saved page states on every page change.
 */
package com.minolin.live.ui.me.user.fragment

import android.os.Bundle
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.home.adpater.NewcomerTabAdapter
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator

class NewComerHonorRewardFragment : BaseFragment() {

    /**
     * getInt returns 0 when the key is absent, so this is null only when the fragment has no
     * arguments.
     */
    private var tab: Int? = 0

    private fun selectPage(pager: ViewPager2?, index: Int) {
        pager?.currentItem = index
    }

    override fun getLayoutId(): Int = R.layout.fragment_newcomer_honor_reward

    override fun initView() {
        tab = arguments?.getInt("tab")
        // Looks the views up through the fragment's view, so a null view leaves both as null and
        // the calls on them below do nothing.
        val indicator = view?.findViewById<MagicIndicator>(R.id.tab_indicator)
        val pager = view?.findViewById<ViewPager2>(R.id.vp_content)
        val titles = mutableListOf<String>()
        titles.add(getString(R.string.wealth))
        titles.add(getString(R.string.charm))
        titles.add(getString(R.string.room))

        val navigatorAdapter = NewcomerTabAdapter(context, titles)
        navigatorAdapter.setOnTabClickListener { selectPage(pager, it) }

        val navigator = CommonNavigator(context)
        navigator.setReselectWhenLayout(false)
        navigator.setAdapter(navigatorAdapter)
        indicator?.setNavigator(navigator)

        val fragments = mutableListOf<Fragment>()
        // For example, tab 1 or tab 2 both build the rewards pages; only tab 0 builds the honor
        // wall pages.
        if (tab == null || tab != 0) {
            fragments.add(NewComerRewardsFragment.createWithTab(0))
            fragments.add(NewComerRewardsFragment.createWithTab(1))
            fragments.add(NewComerRewardsFragment.createWithTab(2))
        } else {
            fragments.add(NewComerHonorWallFragment.newInstance(0))
            fragments.add(NewComerHonorWallFragment.newInstance(1))
            fragments.add(NewComerHonorWallFragment.newInstance(2))
        }

        try {
            // Hands out the instances built above, so each position always maps to the same
            // fragment object.
            val adapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
            // With the limit equal to the page count, all three pages stay created once the pager
            // has built them.
            pager?.offscreenPageLimit = fragments.size
            pager?.adapter = adapter
            pager?.registerOnPageChangeCallback(IndicatorPageListener(indicator, adapter))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        /**
         * The inRoom value is stored in the arguments, while initView reads only tab.
         */
        fun newInstance(inRoom: Boolean, tab: Int): NewComerHonorRewardFragment {
            val fragment = NewComerHonorRewardFragment()
            val args = Bundle().apply {
                putBoolean("inRoom", inRoom)
                putInt("tab", tab)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the adapter so it can clear that adapter's saved states on selection.
     */
    private class IndicatorPageListener(
        private val indicator: MagicIndicator?,
        private val adapter: FragmentStateAdapter
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            indicator?.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            try {
                // Empties FragmentStateAdapter's private saved-state table through reflection, so
                // a removed page that is created again gets no stored state; failures are only
                // logged, and the indicator is still updated.
                val field = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                field.isAccessible = true
                val mSavedStates = field.get(adapter) as LongSparseArray<*>
                mSavedStates.clear()
            } catch (e: Exception) {
                LogUtil2.error("NewComerHonorRewardFragment", "onPageSelected error: " + e.message)
            }
            indicator?.onPageSelected(position)
        }
    }
}
