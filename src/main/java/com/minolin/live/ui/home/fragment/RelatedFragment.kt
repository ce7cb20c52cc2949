/*
 * Shows the signed-in user's own room card above a three-tab pager of room lists. setupTabs runs
 * once, from initView, and builds the tab titles, the child pages and the ViewPager2 adapter. It
 * also registers a page callback that passes scroll events to the MagicIndicator and switches
 * visibility on the YYHomeFragment pages, while onTabClick drives the pager from the other
 * direction. currentPosition is shared by the tab click, the page callback and onResume, which
 * rebuilds the CommonNavigator and reselects that tab. loadMineRoomInfo fills the room card at
 * setup for logged-in users and again on two EventBus events.
 */
package com.minolin.live.ui.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.minolin.core.auth.IAuthCore
import com.minolin.core.home.TabInfo
import com.minolin.core.home.event.HomeEvent
import com.minolin.core.home.model.YYHomeModel
import com.minolin.core.manager.RoomEvent
import com.minolin.core.room.IRoomCore
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.common.permission.PermissionActivity
import com.minolin.live.ui.home.adpater.HomeTabIndicatorAdapter
import com.minolin.live.ui.home.adpater.TabClickListener
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.minolin.live.utils.ImageLoader
import java.lang.reflect.Field
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RelatedFragment :BaseFragment(), TabClickListener {
    companion object {

        /**
         * Attaches an empty Bundle as the arguments, so the fragment starts with no parameters.
         */
        fun newInstance(): RelatedFragment {
            val bundle = Bundle()
            val relateFragment = RelatedFragment()
            relateFragment.arguments = bundle
            return relateFragment
        }
    }

    private var coverImage: ImageView? =null
    private var roomLevelImage: ImageView? =null
    private var countryImage: ImageView? =null
    private var nickText: TextView? =null
    private var roomDescText: TextView? =null
    private var createRoomText: TextView? =null
    private var nickContainer: View? =null
    private var openRoomView: View?=null
    private var contentPager: ViewPager2? = null
    private var indicator: MagicIndicator? = null

    /**
     * Index of the selected page, starting at 0 (the recently tab). onPageSelected reads it to
     * find the page being left, and onResume reads it to reselect the indicator.
     */
    private var currentPosition = 0
    private var adapter: HomeTabIndicatorAdapter? = null
    private var navigator: CommonNavigator? = null
    /**
     * Titles for HomeTabIndicatorAdapter, in the same index order as the page list built in
     * setupTabs.
     */
    private val tabs: MutableList<TabInfo> = ArrayList()

    /**
     * Looks up every widget from the fragment's view, then wires the open-room click before
     * setupTabs needs the pager and indicator.
     */
    override fun initView() {
        coverImage=view?.findViewById(R.id.iv_cover)
        roomLevelImage = view?.findViewById(R.id.iv_room_lv)
        createRoomText= view?.findViewById(R.id.tv_create_room)
        nickContainer= view?.findViewById(R.id.cl_nick)
        countryImage = view?.findViewById(R.id.iv_country)
        nickText = view?.findViewById(R.id.tv_nick)
        roomDescText = view?.findViewById(R.id.tv_room_desc)
        openRoomView=view?.findViewById(R.id.fl_open_room)
        openRoomView?.setOnClickListener { onOpenRoomClicked(it) }
        contentPager= view?.findViewById(R.id.vp_home_content)
        indicator = view?.findViewById(R.id.mi_home_indicator)
        setupTabs()

    }

    override fun getLayoutId(): Int =R.layout.related_layout

    private var initialized = false

    /**
     * Called by the indicator adapter when a title is tapped. It jumps without animation and
     * records the tab so later page changes and onResume use it.
     */
    override fun onTabClick(i: Int) {
        contentPager?.setCurrentItem(i, false)
        currentPosition = i
    }

    override fun onLazyLoad() {
    }

    override fun onReload() {
    }

    private fun setupTabs() {
        // initView can run again on the same instance. Without this guard the three tabs would be
        // appended to the list again and a second pager adapter and page callback would be
        // attached.
        if (initialized) return
        initialized =true

        // The room card is requested only for a logged-in user; otherwise the card keeps its
        // layout defaults until an event triggers a load.
        if (CoreManager.getCore(IAuthCore::class.java).isLogin) {
            loadMineRoomInfo()
        }

        tabs.add(TabInfo(0, getString(R.string.tab_recently)))
        tabs.add(TabInfo(1, getString(R.string.followed)))
        tabs.add(TabInfo(2, getString(R.string.joined)))

        val fragmentList: MutableList<Fragment> = ArrayList()
        // Index 1 is the only page that is not a YYHomeFragment, and the page callback below
        // depends on that when it casts.
        fragmentList.add(YYHomeFragment.newInstance("3", false))
        fragmentList.add(FollowRoomFragment.newInstance())
        fragmentList.add(YYHomeFragment.newInstance("4", false))

        adapter = HomeTabIndicatorAdapter(context, tabs).also { it.setOnItemClickListener(this) }
        // If onResume has not yet created navigator, these two calls do nothing, and onResume
        // attaches the adapter instead.
        navigator?.adapter = adapter
        indicator?.navigator = navigator

        try {
            // createFragment returns the prebuilt instances, so asking again for position i gives
            // the same object from fragmentList.
            val fragmentAdapter = object : FragmentStateAdapter(this) {
                override fun createFragment(i: Int): Fragment = fragmentList[i]
                override fun getItemCount(): Int = fragmentList.size
            }
            // Keeps one page on each side of the current one alive.
            contentPager?.offscreenPageLimit = 1
            contentPager?.adapter = fragmentAdapter
            contentPager?.setCurrentItem(currentPosition, false)
            contentPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(i: Int) {
                    indicator?.onPageScrollStateChanged(i)
                }

                override fun onPageScrolled(i: Int, v: Float, i2: Int) {
                    indicator?.onPageScrolled(i, v, i2)
                }

                override fun onPageSelected(i: Int) {
                    indicator?.onPageSelected(i)
                    try {
                        // FragmentStateAdapter tags pages "f" plus the item id, which by default
                        // is the position. If no tagged page is found, the list instance is used.
                        // Page 1 is skipped because the cast would fail for FollowRoomFragment.
                        // For example, a swipe from 0 to 2 hides page 0 and shows page 2, while a
                        // swipe from 0 to 1 only hides page 0.
                        if (currentPosition != 1) ((childFragmentManager.findFragmentByTag("f$currentPosition") ?: fragmentList[currentPosition]) as YYHomeFragment).setViewShow(false)
                        if (i != 1) ((childFragmentManager.findFragmentByTag("f$i") ?: fragmentList[i]) as YYHomeFragment).setViewShow(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This must come after both toggles, because the first toggle reads the old
                    // position. It sits outside the inner try so it updates even when a toggle
                    // throws.
                    currentPosition = i
                }
            })
            // Triple the inner RecyclerView's touch slop so page swipes need a longer drag
            val mRecyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            mRecyclerViewField.isAccessible = true
            // ViewPager2 keeps its RecyclerView in a private field. If the reflection fails, the
            // outer catch only logs it, and the adapter and callback set above stay in place.
            val recyclerView = mRecyclerViewField[contentPager] as RecyclerView
            val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val offset = touchSlopField[recyclerView] as Int
            // For example, a slop of 8 px becomes 24 px.
            touchSlopField[recyclerView] = offset * 3
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadMineRoomInfo() {
        // A reply is used only when code is 200 and a data object is present. Any other reply
        // hides the nick block and shows the create-room prompt, and onError only logs, leaving
        // the views as they were.
        YYHomeModel.getInstance().getMineRoomInfo(object: RxNetClient.ResponseCallback<SafeJsonObject?>() {
            override fun onResponse(response: SafeJsonObject?) {
                if (response != null && response.readInt("code") == 200 && response.getObjectOrNull("data") != null) {
                    val data = response.getObjectOrNull("data")
                    var hasGif = false
                    val roomLevelInfo: SafeJsonObject? = data?.getObjectOrNull("roomLevelInfo")
                    val privilege: SafeJsonObject? = roomLevelInfo?.getObjectOrNull("privilege")
                    // hasGif is true only when roomLevelInfo.privilege exists and its
                    // hasRoomCoverGif flag is set. It is passed with the cover image to the
                    // loader.
                    hasGif = if (privilege != null) privilege.readBoolean("hasRoomCoverGif") else false
                    // When frontCover is missing or empty, the avatar is used as the cover.
                    if (data?.readString("frontCover").isNullOrEmpty()) {
                        ImageLoader.loadCornerImage(coverImage, data?.readString("avatar"), R.dimen.dp_16, hasGif)
                    } else {
                        ImageLoader.loadCornerImage(coverImage, data?.readString("frontCover"), R.dimen.dp_16, hasGif)
                    }
                    val url = roomLevelInfo?.readString("levelPic")
                    // The level badge is shown only when a levelPic URL is present; otherwise it
                    // is removed from the layout.
                    if (!url.isNullOrEmpty()) {
                        ImageLoader.loadImageSized(url, roomLevelImage, 40, 40)
                        roomLevelImage?.visibility = View.VISIBLE
                    } else roomLevelImage?.visibility = View.GONE
                    ImageLoader.loadImageSized(data?.readString("countryIcon"), countryImage, 50, 50)
                    nickText?.text = data?.readString("title")
                    // An empty or missing roomDesc leaves the previous description text in place.
                    if (!data?.readString("roomDesc").isNullOrEmpty()) roomDescText?.text = data?.readString("roomDesc")
                    nickContainer?.visibility = View.VISIBLE
                    createRoomText?.visibility = View.GONE
                } else {
                    nickContainer?.visibility = View.GONE
                    createRoomText?.visibility = View.VISIBLE
                }
            }

            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }
        })
    }

    private fun onOpenRoomClicked(v: View) {
        // The room is opened only through the permission callback, never directly from the click.
        runWithPermissions(PermissionActivity.PermissionCallback { openRoom() })
    }

    private fun openRoom() {
        CoreManager.getCore(IRoomCore::class.java).openLiveRoom()
    }

    fun runWithPermissions(listener: PermissionActivity.PermissionCallback) {
        // On API 33 and above, the granular media permissions for audio and images are requested.
        // Older versions request storage read and write instead, and both sets include
        // RECORD_AUDIO.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) checkPermission(
            listener,
            R.string.ask_again,
            android.Manifest.permission.READ_MEDIA_AUDIO,
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.RECORD_AUDIO
        )
        else checkPermission(
            listener,
            R.string.ask_again,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenRoom(ev: RoomEvent) {
        // Both subscribers run on the main thread and reload the card for just one event code
        // each, ignoring all other codes.
        if (ev.event == 16) loadMineRoomInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMineRoomInfo(ev: HomeEvent) {
        if (ev.event == 6) loadMineRoomInfo()
    }

    override fun onResume() {
        super.onResume()
        // A new navigator is built on every resume and given the existing adapter, so the
        // indicator is rebuilt each time the fragment returns. Selecting currentPosition keeps the
        // highlighted tab in step with the pager.
        navigator = CommonNavigator(context)
        navigator?.isReselectWhenLayout = false
        navigator?.adapter = adapter
        indicator?.navigator = navigator
        navigator?.getTitleContainer()?.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        navigator?.onPageSelected(currentPosition)
    }

}
