/*
 * Builds a newcomer home screen with three parts: a task-center entry, three rank cards (wealth,
 * charm, room) with three avatar slots each, and a two-page ViewPager2 of YYHomeFragment pages
 * tied to a MagicIndicator. initViews binds the views and their click handlers, then calls
 * setupViewPager, which runs only once per instance and starts the rank request if no data is held
 * yet. The request stores its result in headInfo, and refreshRankAvatars draws the avatars from
 * that field. onResume builds a new CommonNavigator each time and reselects currentPosition.
 * EventBus handlers on the main thread change the task-center visibility, update the region tab
 * and fetch the ranks again.
 */
package com.minolin.live.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import api.ApiClient

import app.urls.WebUrls

import cc.nortevex.singleclick.onSingleClick

import com.minolin.core.home.HomeHeadInfo
import com.minolin.core.home.TabInfo
import com.minolin.core.home.event.HomeEvent
import com.minolin.core.user.IUserCore
import com.minolin.core.user.event.UserEvent
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.home.adpater.RegionTabAdapter
import com.minolin.live.ui.home.adpater.TabClickListener
import com.minolin.live.ui.login.activity.RegionsActivity
import com.minolin.live.ui.me.user.activity.NewComerRankActivity
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.minolin.live.utils.ImageLoader

import java.lang.reflect.Field

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewComerFragment : BaseFragment(), TabClickListener {

    private var tabAdapter: RegionTabAdapter? = null
    private var indicator: MagicIndicator? = null
    private var navigator: CommonNavigator? = null
    /**
     * The selected page index. onPageSelected, onTabClick and onResume all read or write it, so
     * the indicator, the pager and tab-click handling agree on the current page.
     */
    private var currentPosition = 0
    private val apiClient = ApiClient()
    /**
     * Stays null until a response succeeds. A failed or unsuccessful response keeps whatever value
     * was there before.
     */
    private var headInfo: HomeHeadInfo? = null

    /**
     * These views are null until initViews binds them, so every access goes through a safe call.
     */
    private var taskCenterView: View? = null
    private var wealthView: View? = null;
    private var wealthTop1: ImageView? = null
    private var wealthTop2: ImageView? = null
    private var wealthTop3: ImageView? = null
    private var charmView: View? = null;
    private var charmTop1: ImageView? = null
    private var charmTop2: ImageView? = null
    private var charmTop3: ImageView? = null
    private var roomView: View? = null;
    private var roomTop1: ImageView? = null
    private var roomTop2: ImageView? = null
    private var roomTop3: ImageView? = null

    private fun requestTopRank() {
        // The callback only stores the data and redraws when isSuccess is true. Errors are printed
        // and leave the current avatars unchanged.
        apiClient.requestHomeHeadInfo(object :
            RxNetClient.ResponseCallback<ServiceResult<HomeHeadInfo>>() {
            override fun onError(e: Exception) {
                e.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<HomeHeadInfo>) {
                if (response.isSuccess) {
                    headInfo = response.data

                    refreshRankAvatars()
                }
            }
        })
    }

    private var viewPager: ViewPager2? = null
    private val tabs: MutableList<TabInfo> = ArrayList<TabInfo>()
    /**
     * Guards setupViewPager so that a second call cannot add duplicate entries to tabs or build a
     * second adapter.
     */
    private var initialized = false

    private fun setupViewPager() {
        if (initialized) return
        initialized = true
        if (headInfo == null) requestTopRank();
        // Uses view, which is null before onCreateView returns. In that case the pager and the
        // indicator stay null and every later use of them is skipped.
        viewPager = view?.findViewById(R.id.vp_home_content)
        indicator = view?.findViewById(R.id.mi_home_indicator)
        tabs.add(TabInfo(0, getString(R.string.new1)))
        tabs.add(TabInfo(1, ""))
        val fragments: MutableList<Fragment> = java.util.ArrayList<Fragment>()
        // Both pages are created up front and kept in this list. createFragment hands back these
        // same instances instead of making new ones.
        fragments.add(YYHomeFragment.newInstance("6", false)!!)
        fragments.add(YYHomeFragment.newInstance("7", false)!!)
        tabAdapter = RegionTabAdapter(context, tabs,  -1,1).apply {
            setOnTabClickListener(this@NewComerFragment)
        }
        // navigator is only assigned in onResume. If it is still null here, these two calls do
        // nothing and onResume attaches tabAdapter later.
        navigator?.adapter = tabAdapter
        indicator?.setNavigator(navigator)
        // The whole pager setup is inside one try block. If a step throws, every step after it is
        // skipped, and the exception is printed.
        try {
            val pageAdapter: FragmentStateAdapter = object : FragmentStateAdapter(this@NewComerFragment) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
            // With two pages and a limit of 1, the page next to the current one is kept alive, so
            // both pages stay created.
            viewPager?.offscreenPageLimit = 1
            viewPager?.adapter = pageAdapter
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    indicator?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    indicator?.onPageSelected(position)
                    try {
                        // FragmentStateAdapter tags its fragments "f" plus the item id, and the
                        // default id is the position. After the fragment is recreated, the
                        // restored page is found by that tag. Otherwise the page from the list is
                        // used.
                        val page = childFragmentManager.findFragmentByTag("f$position") ?: fragments[position]
                        (page as YYHomeFragment).setViewShow(true)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }


                    currentPosition = position
                }
            })
            // 修改recyclerview的灵敏度
            val recyclerViewField: Field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            // Reads the private RecyclerView inside ViewPager2 and triples its touch slop, so a
            // drag must travel further before a page swipe starts. For example, a slop of 8 px
            // becomes 24 px. If either field is missing, the exception is caught below and the
            // default slop stays in place.
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField[viewPager] as RecyclerView
            val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField[recyclerView] as Int
            touchSlopField[recyclerView] = touchSlop * 3
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onLazyLoad() {}

    /**
     * Resets all nine slots to the default avatar first, so a rank list that got shorter leaves no
     * stale images behind. Each slot is loaded only if its list has that index.
     */
    private fun refreshRankAvatars() {
        headInfo?.let {
            wealthTop1 ?.setImageResource(R.drawable.nim_avatar_default_circle)
            wealthTop2 ?.setImageResource(R.drawable.nim_avatar_default_circle)
            wealthTop3 ?.setImageResource(R.drawable.nim_avatar_default_circle)
            charmTop1 ?.setImageResource(R.drawable.nim_avatar_default_circle)
            charmTop2 ?.setImageResource(R.drawable.nim_avatar_default_circle)
            charmTop3 ?.setImageResource(R.drawable.nim_avatar_default_circle)
            roomTop1 ?.setImageResource(R.drawable.nim_avatar_default_circle)
            roomTop2 ?.setImageResource(R.drawable.nim_avatar_default_circle)
            roomTop3 ?.setImageResource(R.drawable.nim_avatar_default_circle)
            val list = it.moneyRankVoList
            // With a list of two entries, slots one and two load at 70x70 and the third keeps the
            // default avatar. A null list leaves all three at the default.
            if (list != null && list.size > 0) {
                ImageLoader.loadImageSized(list[0]?.avatar, wealthTop1 ,70,70)
            }
            if (list != null && list.size > 1) {
                ImageLoader.loadImageSized(list[1]?.avatar, wealthTop2 ,70,70)
            }
            if (list != null && list.size > 2) {
                ImageLoader.loadImageSized(list[2]?.avatar, wealthTop3 ,70,70)
            }

            val list1 = it.charmRankVoList
            if (list1 != null && list1.size > 0) {
                ImageLoader.loadImageSized(list1[0]?.avatar, charmTop1 ,70,70)
            }
            if (list1 != null && list1.size > 1) {
                ImageLoader.loadImageSized(list1[1]?.avatar, charmTop2 ,70,70)
            }
            if (list1 != null && list1.size > 2) {
                ImageLoader.loadImageSized(list1[2]?.avatar, charmTop3 ,70,70)
            }

            val list2 = it.roomRankVoList
            if (list2 != null && list2.size > 0) {
                ImageLoader.loadImageSized(list2[0]?.avatar, roomTop1 ,70,70)
            }
            if (list2 != null && list2.size > 1) {
                ImageLoader.loadImageSized(list2[1]?.avatar, roomTop2 ,70,70)
            }
            if (list2 != null && list2.size > 2) {
                ImageLoader.loadImageSized(list2[2]?.avatar, roomTop3 ,70,70)
            }
        }
    }

    override fun onReload() {}
    /**
     * Tapping tab 1 again while it is already selected opens RegionsActivity. Every tap then
     * switches to that page without a scroll animation.
     */
    override fun onTabClick(position: Int) {
        if (currentPosition == position) {
            if (position == 1) {
                RegionsActivity.start(activity,true)
            }
        }
        // If the page actually changes, this fires onPageSelected, which also sets
        // currentPosition.
        viewPager?.setCurrentItem(position, false)
        currentPosition = position;
    }
    override fun initViews() {
        taskCenterView = rootView.findViewById(R.id.fl_task_center);
        wealthView = rootView.findViewById(R.id.cl_wealth);
        wealthTop1 = rootView.findViewById(R.id.iv_wealth_top1);
        wealthTop2 = rootView.findViewById(R.id.iv_wealth_top2);
        wealthTop3 = rootView.findViewById(R.id.iv_wealth_top3);

        charmView = rootView.findViewById(R.id.cl_charm);
        charmTop1 = rootView.findViewById(R.id.iv_charm_top1);
        charmTop2 = rootView.findViewById(R.id.iv_charm_top2);
        charmTop3 = rootView.findViewById(R.id.iv_charm_top3);

        roomView = rootView.findViewById(R.id.cl_room);
        roomTop1 = rootView.findViewById(R.id.iv_room_top1);
        roomTop2 = rootView.findViewById(R.id.iv_room_top2);
        roomTop3 = rootView.findViewById(R.id.iv_room_top3);

        taskCenterView?.let {
            it.onSingleClick {
                CommonWebViewActivity.startWithTitleType(context, 3, WebUrls.TASK_CENTER)
            }
        }

        // Visibility comes from the cached login user. If there is no cached user, the entry is
        // hidden.
        taskCenterView ?.let {
            val info = CoreDispatcher.getCore(IUserCore::class.java).cacheLoginUserInfo;
            it.visibility = (if (info != null && info.isNewRegister) View.VISIBLE else View.GONE);
        }

        // One intent is shared by all three cards. Each click overwrites the tabPos extra before
        // starting the activity, so the last card tapped decides which tab opens.
        val rankIntent = Intent(getContext(), NewComerRankActivity::class.java);
        wealthView?.let {
            it.onSingleClick { _ ->
                rankIntent.putExtra("tabPos",0);
                startActivity(rankIntent);
            }
        }

        charmView?.let {
            it.onSingleClick { _ ->
                rankIntent.putExtra("tabPos",1);
                startActivity(rankIntent);
            }
        }

        roomView?.let {
            it.onSingleClick { _ ->
                rankIntent.putExtra("tabPos",2);
                startActivity(rankIntent);
            }
        }

        // Runs last so the pager setup comes after the rank views are bound. refreshRankAvatars
        // needs those views to show the response.
        setupViewPager();
    }

    override fun getLayoutId(): Int {
        return R.layout.newcomer_layout
    }

    /**
     * EventBus delivers each UserEvent to this handler and to onRequestUserInfo. This one acts
     * only on code 9 and ignores events that have no userInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentUserInfoUpdate(event: UserEvent) {
        val info = event.userInfo ?: return;
        if (event.event == 9) {
            taskCenterView ?.let {
                it.visibility = (if (info.isNewRegister) View.VISIBLE else View.GONE);
            }
        }
    }

    /**
     * 地区房间列表获取到数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetRegionRoom(ev: HomeEvent) {
        if (ev.event == 9) {
            // Hands the event's region name, picture and code to the tab adapter, which updates
            // the region tab.
            tabAdapter?.updateRegion(ev.regionGroupName, ev.countryPic, ev.simpleCode);
        }
    }

    /**
     * Each HomeEvent also reaches onGetRegionRoom. Here only code 8 starts a new rank request, and
     * its result replaces headInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTopRank(ev: HomeEvent) {
        if (ev.event == 8) {
            requestTopRank();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestUserInfo(event: UserEvent) {
        val info = event.userInfo ?: return;
        // Same visibility rule as code 9, applied to code 13.
        if (event.event == 13) {
            taskCenterView ?.let {
                it.visibility = (if (info.isNewRegister) View.VISIBLE else View.GONE);
            }
        }
    }

    /**
     * A fresh navigator is built on every resume and given the existing tabAdapter. If
     * setupViewPager has not run yet, that adapter is still null.
     */
    override fun onResume() {
        super.onResume()
        navigator = CommonNavigator(context)
        navigator!!.isReselectWhenLayout = false
        navigator!!.adapter = tabAdapter
        indicator?.setNavigator(navigator)
        navigator!!.titleContainer?.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // Restores the highlight on the remembered page, because the new navigator starts with no
        // selection.
        navigator!!.onPageSelected(currentPosition)
    }

    companion object Factory {
        /**
         * Creates the fragment with an empty argument Bundle. Nothing in this class reads the
         * arguments.
         */
        fun create(): NewComerFragment {
            val args = Bundle()
            val fragment = NewComerFragment();
            fragment.arguments = args
            return fragment
        }
    }
}
