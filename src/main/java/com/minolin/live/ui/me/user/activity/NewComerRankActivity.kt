/*
 * Shows a three-tab newcomer ranking in a ViewPager2 tied to a MagicIndicator, opening on the tab
 * index passed as tabPos. initViews wires the back, reward and rule buttons, builds one
 * NewComerRankFragment per tab, and links pager and indicator both ways: tab taps move the pager,
 * and page callbacks drive the indicator. It also uses reflection twice: to empty the adapter's
 * saved fragment states on each page change, and to enlarge the pager's inner touch slop.
 */
package com.minolin.live.ui.me.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.home.adpater.BoldRankTabAdapter
import com.minolin.live.ui.me.user.dialog.NewComerRuleDialog
import com.minolin.live.ui.me.user.fragment.NewComerRankFragment
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.ArrayList

/**
 * 新人榜单（财富榜/魅力榜/新秀房间榜）
 */
class NewComerRankActivity : BaseActivity() {

    private var indicator: MagicIndicator? = null
    private var viewPager: ViewPager2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newcomer_rank)
        // 初始选中的 Tab 位置：0=财富,1=魅力,2=房间
        val tabPos = intent?.getIntExtra("tabPos", 0) ?: 0
        initViews(tabPos)
    }

    private fun initViews(tabPos: Int) {
        // 返回
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
        // 奖励按钮，进入新人奖励页面
        findViewById<ImageView>(R.id.btn_reward).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    NewComerRewardsActivity::class.java
                )
            )
        }

        // Indicator
        indicator = findViewById(R.id.tab_indicator)
        viewPager = findViewById(R.id.vp_content)
        val tabTitles = ArrayList<String>()
        // 标题两侧各加四个空格
        tabTitles.add("    " + getString(R.string.wealth) + "    ")
        tabTitles.add("    " + getString(R.string.charm) + "    ")
        tabTitles.add("    " + getString(R.string.room) + "    ")
        val adapter = BoldRankTabAdapter(this, tabTitles, 0)
        adapter.setOnTabClickListener { pos -> viewPager?.setCurrentItem(pos) }
        val cn = CommonNavigator(this)
        cn.setReselectWhenLayout(false)
        cn.setAdapter(adapter)

        if (indicator != null) indicator!!.setNavigator(cn)

        // Fragments
        val fragments: List<Fragment> = object : ArrayList<Fragment>() {
            // The three fragments are built once here, and createFragment returns these same
            // instances; each constructor argument equals the fragment's tab position.
            init {
                add(NewComerRankFragment.newInstance(0))  // 财富榜
                add(NewComerRankFragment.newInstance(1))  // 魅力榜
                add(NewComerRankFragment.newInstance(2))  // 房间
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
            // A limit equal to the page count (3) is more than the 2 needed, so all three pages
            // stay alive.
            viewPager?.offscreenPageLimit = fragments.size
            viewPager?.setAdapter(fragmentAdapter)
            // 关联指示器
            cn.onPageSelected(tabPos)
            // The direct cn.onPageSelected call above is needed because the page callback is
            // registered only after this jump, so it never sees the first selection. Passing false
            // makes the jump without a scroll animation.
            viewPager?.setCurrentItem(tabPos, false)
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    if (indicator != null) {
                        indicator!!.onPageScrollStateChanged(state)
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (indicator != null) {
                        indicator!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                }

                override fun onPageSelected(position: Int) {
                    // 清除已不活动的 Fragment 状态
                    try {
                        // If the private field is missing or the cast fails, only a log line is
                        // written, and the indicator below is still updated.
                        val field = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                        field.isAccessible = true
                        val mSavedStates = field[fragmentAdapter] as LongSparseArray<*>
                        mSavedStates.clear()
                    } catch (e: Exception) {
                        LogUtil2.error("NewComerRankActivity", "onPageSelected error: " + e.message)
                    }
                    if (indicator != null) {
                        indicator!!.onPageSelected(position)
                    }
                }
            })
            // 将 RecyclerView 的 touchSlop 放大为原来的 4 倍
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            // Reflection reads ViewPager2's inner RecyclerView and its private mTouchSlop. For
            // example, a slop of 8 px becomes 32 px, so a drag must travel farther before the
            // pager starts a swipe.
            recyclerViewField.isAccessible = true
            val rv = recyclerViewField[viewPager] as RecyclerView
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val current = touchSlopField[rv] as Int
            touchSlopField.set(rv, current * 4)
        } catch (e: Exception) {
            // A reflection failure here is only printed. The adapter and callback set above stay
            // in place, and the rule button below is wired outside this try.
            e.printStackTrace()
        }
        // 规则说明按钮：弹出规则弹窗
        findViewById<View>(R.id.btn_query).setOnClickListener {
            NewComerRuleDialog.show(this)
        }
    }

    /**
     * Returns null until initViews has run, or if the layout has no tab_indicator view.
     */
    fun getIndicator(): MagicIndicator? {
        return indicator
    }
}
