/*
 * Shows a centred dialog with two tabs, room banner and server-wide banner, each backed by a
 * settings fragment in a ViewPager2. setupViews builds the tab navigator and the pager. Tab clicks
 * move the pager, and PageChangeCallback forwards the pager's scroll events back to the indicator
 * so both stay in step. On each page selection the callback also empties the adapter's saved
 * fragment state through reflection. show builds the dialog with XPopup set to destroy on dismiss.
 */
package com.minolin.live.ui.me.user.dialog

import android.app.Activity
import android.content.Context
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.home.TabInfo
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.databinding.PageIndicatorBinding
import com.minolin.live.ui.me.adapter.ScaleTabAdapter
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.lxj.xpopup.XPopup

class VipBannerSettingDialog(mContext: Context) : BaseCenterPopupView<PageIndicatorBinding>(mContext) {

    private fun setupViews() {
        dialogBinding?.let { b ->
            val tabInfoList = mutableListOf<TabInfo>().apply {
                add(TabInfo(1, BasicConfig.INSTANCE.appContext.getString(R.string.room_banner)))
                add(TabInfo(2, BasicConfig.INSTANCE.appContext.getString(R.string.server_wide_banner)))
            }
            // The click listener maps a tab index straight to a pager position, which holds
            // because the tab list and the fragment list are in the same order. Mode is 3 when the
            // app language equals LANG_AR and 2 otherwise.
            val tabAdapter = ScaleTabAdapter(context, tabInfoList, 0).apply {
                setNormalColor(R.color.color_999999)
                setClickListener { index -> b.viewPager.currentItem = index }
                setMode(if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)) 3 else 2)
            }

            val commonNavigator = CommonNavigator(context).apply {
                isReselectWhenLayout = false
                adapter = tabAdapter
            }
            b.indicator.navigator = commonNavigator

            val fragmentList = mutableListOf<BaseFragment>().apply {
                add(RoomBannerSettingFragment.newInstance())
                add(AllServerBannerSettingFragment.newInstance())
            }

            // BannerPagerAdapter casts the dialog's activity to BaseActivity. If that cast fails,
            // or anything else in this block throws, the trace is printed and the pager is left
            // without an adapter while the tabs still show.
            try {
                val adapter = BannerPagerAdapter(fragmentList, activity)
                // With only two pages, a limit of 2 keeps both attached, so switching tabs does
                // not create the other fragment again.
                b.viewPager.offscreenPageLimit = 2
                b.viewPager.adapter = adapter
                b.viewPager.registerOnPageChangeCallback(PageChangeCallback(b, adapter))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPopupCreated() {
        super.onPopupCreated()
        setupViews()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_vip_banner_setting
    }

    override fun getViewBinding(): PageIndicatorBinding = PageIndicatorBinding.bind(popupImplView)

    /**
     * Serves, by position, the fragment instances built in setupViews; the list's size sets the
     * page count.
     */
    class BannerPagerAdapter(private val fragments: List<BaseFragment>, activity: Activity?) : FragmentStateAdapter(activity as BaseActivity) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    class PageChangeCallback(
        private val binding: PageIndicatorBinding,
        private val adapter: FragmentStateAdapter
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            binding.indicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, position_offset: Float, position_offset_pixels: Int) {
            binding.indicator.onPageScrolled(position, position_offset, position_offset_pixels)
        }

        /**
         * Clearing mSavedStates, a private field of the library class, drops every stored fragment
         * state, so a fragment that is recreated later starts without restored state. If the field
         * is missing or is not a LongSparseArray, the error is only logged and the indicator is
         * still updated.
         */
        override fun onPageSelected(position: Int) {
            // 通过反射清空 FragmentStateAdapter 保存的 Fragment 状态
            try {
                val savedStates = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                savedStates.isAccessible = true
                val o = savedStates.get(adapter)
                (o as LongSparseArray<*>).clear()
            } catch (e: Exception) {
                LogUtil2.error("VipBannerSettingDialog", "onPageSelected error: " + e.message)
            }
            binding.indicator.onPageSelected(position)
        }
    }

    companion object {
        fun show(context: Context): VipBannerSettingDialog {
            return VipBannerSettingDialog(context).apply {
                // isDestroyOnDismiss releases the popup when it closes, so each show builds the
                // tabs, pager and fragments anew.
                XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(this).show()
            }
        }
    }
}
