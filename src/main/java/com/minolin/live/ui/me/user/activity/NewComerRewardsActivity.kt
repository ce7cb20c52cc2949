/*
 * Shows two newcomer reward tabs, wall of honor and honorary awards, in a ViewPager2 linked to a
 * MagicIndicator. Tab taps move the pager, and the page callback feeds scroll and selection back
 * to the indicator. On each page change the callback also empties the adapter's saved fragment
 * states by reflection. The pager opens on the first tab because no other item is set.
 */
package com.minolin.live.ui.me.user.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.home.adpater.BoldRankTabAdapter
import com.minolin.live.ui.me.user.fragment.NewComerHonorRewardFragment
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.ArrayList

class NewComerRewardsActivity : BaseActivity() {

    private var indicator: MagicIndicator? = null
    private var viewPager: ViewPager2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newcomer_rewards)

        initViews()
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
        indicator = findViewById(R.id.tab_indicator)
        viewPager = findViewById(R.id.vp_content)

        val tabTitles = ArrayList<String>()
        // Titles are read through the application context rather than the activity, and each is
        // padded with four spaces on both sides, which widens the tab text.
        tabTitles.add("    " + BasicConfig.INSTANCE.getAppContext().getString(R.string.wall_of_honor) + "    ")
        tabTitles.add("    " + BasicConfig.INSTANCE.getAppContext().getString(R.string.honorary_awards) + "    ")

        val adapter = BoldRankTabAdapter(this, tabTitles, 0)
        adapter.setOnTabClickListener { pos -> viewPager?.setCurrentItem(pos) }
        val cn = CommonNavigator(this)
        cn.setReselectWhenLayout(false)
        cn.setAdapter(adapter)
        if (indicator != null) indicator!!.setNavigator(cn)

        val fragments: List<Fragment> = object : ArrayList<Fragment>() {
            init {
                // Both pages use the same fragment class with false as the first argument; only
                // the second argument differs, 0 or 1, matching the tab position.
                add(NewComerHonorRewardFragment.newInstance(false, 0))
                add(NewComerHonorRewardFragment.newInstance(false,1))
            }
        }
        try {
            val fragmentAdapter: FragmentStateAdapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }

            // With only two pages, a limit of 2 keeps both pages alive at all times.
            viewPager?.offscreenPageLimit = fragments.size
            viewPager?.setAdapter(fragmentAdapter)

            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    if (indicator != null) indicator!!.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (indicator != null) indicator!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    // Clear the adapter's saved fragment states
                    try {
                        // This is the same reflection as on the other pager screens: a missing
                        // field or failed cast is only logged, and the indicator is updated
                        // regardless.
                        val field = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                        field.isAccessible = true
                        val savedStates = field[fragmentAdapter] as LongSparseArray<*>
                        savedStates.clear()
                    } catch (e: Exception) {
                        LogUtil2.error("NewComerRewardsActivity", "onPageSelected error: " + e.message)
                    }
                    if (indicator != null) indicator!!.onPageSelected(position)
                }
            })
        } catch (e: Exception) {
            // If adapter setup throws, the error is printed and the screen stays open with
            // whatever was set before the failure.
            e.printStackTrace()
        }
    }
}
