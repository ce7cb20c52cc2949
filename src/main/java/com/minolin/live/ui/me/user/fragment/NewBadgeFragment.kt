/*
 * Shows a user's badges as four swipeable pages, each a NewBadgeListFragment for type 1 to 4,
 * under a gradient tab strip with the titles in the same order. initView reads the user id from
 * the arguments, builds the tab strip, fills the page list, then attaches BadgePagerAdapter and a
 * page callback to the ViewPager2. Tab clicks reach onTabSelected and move the pager. Page changes
 * flow back through the callback to the MagicIndicator, so the pager is the single source of the
 * selected position. The page instances live in the shared fragments list, which the adapter reads
 * through a weak reference and onDestroy clears.
 */
package com.minolin.live.ui.me.user.fragment

import android.os.Bundle
import android.widget.LinearLayout
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.home.adpater.GradientBadgeAdapter
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import java.lang.ref.WeakReference

class NewBadgeFragment : BaseFragment(), GradientBadgeAdapter.GradientIndicatorClickListener {

    /**
     * Set in initView; the tab mode below checks the language again rather than reading this flag.
     */
    private var isArabic = false
    /**
     * Falls back to 0 when the fragment was created without arguments.
     */
    private var userId: Long = 0L
    private var indicator: MagicIndicator? = null
    private var viewPager: ViewPager2? = null
    private val titles = mutableListOf<String>()
    private val fragments = mutableListOf<Fragment>()
    private var adapter: FragmentStateAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_badge_new

    override fun initView() {
        isArabic = MultiLanguages.equalsLanguage(
            MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.appContext), Constants.LANG_AR
        )
        userId = arguments?.getLong("userId") ?: 0L
        indicator = rootView.findViewById(R.id.tab_indicator)
        viewPager = rootView.findViewById(R.id.vp_content)

        // Title order has to match the page order added below: honour, activity, title,
        // certificate go to types 1 to 4.
        titles.add(getString(R.string.honour))
        titles.add(getString(R.string.activity))
        titles.add(getString(R.string.title))
        titles.add(getString(R.string.certificate))

        val indicatorAdapter = GradientBadgeAdapter(mContext, titles, 15)
        indicatorAdapter.setOnIndicatorClickListener(this)
        indicatorAdapter.setMode(if (MultiLanguages.equalsLanguage(
                MultiLanguages.getAppLanguage(mContext), Constants.LANG_AR
            )) 3 else 2)

        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.setReselectWhenLayout(false)
        commonNavigator.setAdapter(indicatorAdapter)
        indicator?.setNavigator(commonNavigator)
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        // Each page receives the same user id; only the type differs.
        fragments.add(NewBadgeListFragment.newInstance(userId, 1))
        fragments.add(NewBadgeListFragment.newInstance(userId, 2))
        fragments.add(NewBadgeListFragment.newInstance(userId, 3))
        fragments.add(NewBadgeListFragment.newInstance(userId, 4))

        try {
            val weakRef = WeakReference(this)
            // The adapter gets both the weak reference and the fragment, because
            // FragmentStateAdapter's constructor needs a fragment for its lifecycle and child
            // fragment manager.
            adapter = BadgePagerAdapter(weakRef, weakRef.get()!!)
            // Keeps up to two pages on each side of the current one created, so from page 0 the
            // pages at 1 and 2 are built ahead of time.
            viewPager?.offscreenPageLimit = 2
            viewPager?.adapter = adapter
            // Selects the first tab on the navigator directly, because the pager callback is
            // registered only after currentItem is set and so does not report this first
            // selection.
            commonNavigator.onPageSelected(0)
            viewPager?.currentItem = 0
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    indicator?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    try {
                        // Empties FragmentStateAdapter's private table of saved states on every
                        // page change, so a page that was removed and is created again is not
                        // given the state stored when it left.
                        val field = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                        field.isAccessible = true
                        val mSavedStates = field.get(adapter) as LongSparseArray<*>
                        mSavedStates.clear()
                    } catch (e: Exception) {
                        LogUtil2.error("NewBadgeFragment", "onPageSelected error: ${e.message}")
                    }
                    indicator?.onPageSelected(position)
                }
            })

            // Raise the inner RecyclerView's touch slop so horizontal swipes are less sensitive
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(viewPager) as RecyclerView
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField.get(recyclerView) as Int
            // The slop is the distance a finger must move before a drag starts; a read value of 8
            // px becomes 32 px.
            touchSlopField.set(recyclerView, touchSlop * 4)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the gradient tab strip on a click; the resulting page change updates the indicator
     * through the pager callback.
     */
    override fun onTabSelected(position: Int) {
        viewPager?.currentItem = position
    }


    override fun onDestroy() {
        try {
            // If adapter is already null, the reflective get throws, and the catch below logs it
            // and skips the nulling.
            val field = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
            field.isAccessible = true
            val mSavedStates = field.get(adapter) as LongSparseArray<*>
            mSavedStates.clear()
            adapter = null
        } catch (e: Exception) {
            LogUtil2.error("NewBadgeFragment", "doDestroy error: ${e.message}")
        }
        // After this, getItemCount reports 0 pages.
        fragments.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * The key "userId" must match the key that initView reads.
         */
        fun newInstance(userId: Long): NewBadgeFragment {
            val args = Bundle().apply {
                putLong("userId", userId)
            }
            return NewBadgeFragment().apply { arguments = args }
        }
    }

    /**
     * Reads the page list through a weak reference and returns the prebuilt instances rather than
     * creating new ones.
     */
    private class BadgePagerAdapter(
        private val reference: WeakReference<NewBadgeFragment>,
        fragment: NewBadgeFragment
    ) : FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            val parent = reference.get()
            return if (parent != null && position < parent.fragments.size) {
                parent.fragments[position]
            } else {
                // Used when the position is past the end of the list; it builds a new type 1 page
                // for the same user.
                NewBadgeListFragment.newInstance(reference.get()!!.userId, 1)
            }
        }

        override fun getItemCount(): Int {
            // Reports 0 pages once the parent has been collected, and after onDestroy has cleared
            // the list.
            return reference.get()?.fragments?.size ?: 0
        }
    }
}
