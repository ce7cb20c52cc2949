/*
 * Shows the signed-in user's badge page: a header with avatar, points, rank and level picture, a
 * grid of wear slots, and a three-tab pager (honour, title, certificate) with one
 * WearBadgeListFragment per tab. initView builds the views and tabs, and loadData fetches the
 * header through loadMedalInfo, which also appends counts to the tab titles. Selecting a page runs
 * loadUserFields for that tab type. That call swaps the grid adapter and column count, then chains
 * to loadMedalUse, which fills open slots from the worn list and passes the result to the tab's
 * list fragment. Both callbacks drop replies whose type no longer equals currentTab, and EventBus
 * events re-run the same loads.
 */
package com.minolin.live.ui.me.user.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.auth.IAuthCore
import com.minolin.core.home.BannerInfo
import com.minolin.core.user.MedalEvent
import com.minolin.core.user.MedalModel
import com.minolin.core.user.bean.MedalInfo
import com.minolin.core.user.bean.UserField
import com.minolin.core.user.bean.UserMedalInfo
import com.minolin.core.user.event.UserEvent
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.home.adpater.BannerSkipAdapter
import com.minolin.live.ui.home.adpater.GradientBadgeAdapter
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.JumpUtils
import com.youth.banner.Banner
import coil.Coil
import coil.request.ImageRequest
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineBadgeFragment : BaseFragment(), GradientBadgeAdapter.GradientIndicatorClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set by loadMedalUse: true when the worn list has at least as many items as the slots counted
     * in d. It is then handed to the current tab's fragment through setFullMode.
     */
    private var hasMore = false
    /**
     * Read once in initView from the auth core and used by the header request and the pager
     * fallback; loadMedalUse reads currentUid afresh on every call instead.
     */
    private var uid:Long = 0
    private var isArabic = false;
    private var avatarView: ImageView?= null
    private var pointView: TextView?= null
    private var rankView: TextView?= null
    private var badgeLevelView: ImageView?= null
    private var badgeListView: RecyclerView?= null
    private var banner: Banner<BannerInfo, BannerSkipAdapter>?= null
    private var bannerBorder:View?= null

    /**
     * Replaced with a new instance on each accepted loadUserFields reply, so onItemClick and
     * loadMedalUse always work on whichever adapter is installed. It starts as the badge adapter
     * to match the 4-column grid set in initView.
     */
    private var wearAdapter: BaseQuickAdapter<UserField, BaseViewHolder> = WearBadgeAdapter()
    private var tabAdapter: GradientBadgeAdapter? = null
    private var indicator: MagicIndicator?  = null
    private var viewPager: ViewPager2? = null
    /**
     * Holds plain names after initView; loadMedalInfo rebuilds it with counts appended, e.g. the
     * honour title followed by "(3)".
     */
    private val titles = ArrayList<String>()
    /**
     * Indexed by tab position; BadgePagerAdapter hands out these instances instead of building new
     * ones, and its item count is this list's size.
     */
    private val fragments = ArrayList<Fragment>()
    private var pagerAdapter: FragmentStateAdapter ?= null

    private var currentTab = 0 // 0 honour 1 title 2 cert

    override fun getLayoutId(): Int {
        return R.layout.fragment_badge_mine
    }

    override fun initView() {
        // The result only chooses the tab adapter mode below: 3 for Arabic, 2 otherwise.
        isArabic = MultiLanguages.equalsLanguage(
            MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.appContext),
            Constants.LANG_AR
        )

        uid = CoreDispatcher.getCore(IAuthCore::class.java).currentUid

        avatarView = mView.findViewById(R.id.iv_avatar)
        pointView = mView.findViewById(R.id.tv_point)
        rankView = mView.findViewById(R.id.tv_rank)
        badgeLevelView = mView.findViewById(R.id.iv_badge_lv)
        badgeListView = mView.findViewById<RecyclerView>(R.id.wear_badge_list)
        banner = mView.findViewById<Banner<BannerInfo, BannerSkipAdapter>>(R.id.banner)
        bannerBorder = mView.findViewById<View>(R.id.banner_border)
        badgeListView?.itemAnimator = null
        badgeListView?.layoutManager = GridLayoutManager(context, 4)
        badgeListView?.adapter = wearAdapter

        indicator = mView.findViewById(R.id.tab_indicator)
        viewPager = mView.findViewById(R.id.vp_content)

        titles.add(getString(R.string.honour))
        titles.add(getString(R.string.title))
        titles.add(getString(R.string.certificate))

        tabAdapter = GradientBadgeAdapter(mContext, titles, 14)
        // Tab taps arrive in onTabSelected, which moves the pager; the page callback then does the
        // loading.
        tabAdapter?.setOnIndicatorClickListener(this)
        tabAdapter?.mode = if (isArabic) 3 else 2
        val commonNavigator: CommonNavigator = CommonNavigator(mContext)
        commonNavigator.isReselectWhenLayout = false
        commonNavigator.adapter = tabAdapter
        indicator?.setNavigator(commonNavigator)
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        // The order must match tab positions and the currentTab values 0, 1 and 2 that
        // loadUserFields switches on.
        fragments.add(WearBadgeListFragment.newInstance(uid, 0, true))
        fragments.add(WearBadgeListFragment.newInstance(uid, 1, true))
        fragments.add(WearBadgeListFragment.newInstance(uid, 2, true))

        try {
            // The pager adapter gets a weak reference plus this fragment as host. ref.get() cannot
            // be null here because `this` is still strongly held. FragmentStateAdapter(fragment)
            // puts the pages under this fragment's child fragment manager and lifecycle.
            val ref: WeakReference<MineBadgeFragment> = WeakReference(this)
            pagerAdapter = BadgePagerAdapter(ref, this, ref.get()!!)

            // With three pages, a limit of 2 keeps every page created while swiping between them.
            viewPager?.offscreenPageLimit = 2
            viewPager?.adapter = pagerAdapter

            // Marks tab 0 as selected in the navigator before any page callback fires.
            commonNavigator.onPageSelected(0)
            // Forwards ViewPager2 scroll state, offsets and selection to the MagicIndicator so the
            // tab highlight tracks the swipe.
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    indicator?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    try {
                        // Uses reflection to clear FragmentStateAdapter's private mSavedStates on
                        // every page change, so a page rebuilt later starts without its old saved
                        // state. If reflection fails, the error is logged and selection still
                        // proceeds.
                        var mSavedStates = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                        mSavedStates.isAccessible = true
                        var m = mSavedStates.get(pagerAdapter)
                        (m as LongSparseArray<Fragment.SavedState>).clear()
                    } catch (e: Exception) {
                        LogUtil2.error("MineBadgeFragment", "onPageSelected error: ${e.message}")
                    }
                    indicator?.onPageSelected(position)
                    // currentTab must change before the request so its reply passes the
                    // `currentTab == type` guard and replies for tabs already left are dropped.
                    // Example: a swipe from 0 to 1 before the type-0 reply lands means that reply
                    // sees currentTab 1 and is ignored.
                    currentTab = position
                    loadUserFields(currentTab)
                }
            })

            // Reaches ViewPager2's inner RecyclerView by reflection and multiplies its touch slop
            // by four, so a drag must travel farther before paging starts, e.g. a slop of 8 px
            // becomes 32 px. Any exception in this try block, including the pager setup above, is
            // printed and the rest of the block is skipped.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(viewPager) as RecyclerView
            val recyclerViewTouchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            recyclerViewTouchSlopField.isAccessible = true
            val touchSlop = recyclerViewTouchSlopField.get(recyclerView) as Int
            recyclerViewTouchSlopField.set(recyclerView, touchSlop * 4)
        }catch (e:Exception){
            e.printStackTrace()
        }
        viewPager?.setCurrentItem(0)
    }

    /**
     * Only moves the pager; data loading happens in onPageSelected.
     */
    override fun onTabSelected(position: Int) {
        viewPager?.setCurrentItem(position)
    }

    override fun onFirstVisible() {
    }

    /**
     * Fetches only the header here; grid data is loaded on page selection.
     */
    override fun loadData() {
        loadMedalInfo()
    }

    /**
     * Requests the slot list for a tab type. An accepted reply picks the adapter and layout: type
     * 1 (title) uses 3 columns with the banner and border hidden, type 2 (certificate) uses 3
     * columns with the banner shown, and anything else uses the badge adapter with 4 columns.
     * Errors are only printed, so the grid keeps its old content.
     */
    private fun loadUserFields(type:Int){
        MedalModel.getInstance().getUserMedalFiledList(type, object : RxNetClient.ResponseCallback<ServiceResult<List<UserField>>>(){
            override fun onError(e: Exception) {
                e.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<List<UserField>>) {
                if (response.isSuccess && response.data != null && currentTab == type){
                    if (currentTab == 1){
                        wearAdapter = WearTitleAdapter()
                        badgeListView?.layoutManager = GridLayoutManager(context, 3)
                        banner?.visibility = View.GONE
                        bannerBorder?.visibility = View.GONE
                    }else if (currentTab == 2){
                        wearAdapter = WearCertAdapter()
                        badgeListView?.layoutManager = GridLayoutManager(context, 3)
                        banner?.visibility = View.VISIBLE
                    }else{
                        wearAdapter = WearBadgeAdapter()
                        badgeListView?.layoutManager = GridLayoutManager(context, 4)
                        banner?.visibility = View.GONE
                        bannerBorder?.visibility = View.GONE
                    }
                    // A fresh adapter is installed each time, so the click listener must be
                    // attached again to the new instance.
                    badgeListView?.adapter = wearAdapter
                    wearAdapter?.onItemClickListener = this@MineBadgeFragment
                    wearAdapter?.setNewData(response.data)
                    // Chained after setNewData because loadMedalUse edits the UserField objects in
                    // wearAdapter.data in place.
                    loadMedalUse(currentTab)
                }
            }
        })
    }

    /**
     * Fetches the worn items for a type and merges them into the grid's slots. An empty list sets
     * hasMore to false and, on the certificate tab, gives the banner an empty adapter and hides
     * its border. Every accepted reply ends by passing hasMore to the current tab's fragment.
     */
    private fun loadMedalUse(type:Int){
        MedalModel.getInstance().getMedalUseList(CoreDispatcher.getCore(IAuthCore::class.java).currentUid, type, object : RxNetClient.ResponseCallback<ServiceResult<List<MedalInfo>>>(){
            override fun onError(e: Exception) {
                e.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<List<MedalInfo>>) {
                if (response.isSuccess && response.data != null && currentTab == type){
                    if (response.data!!.size > 0){
                        val bannerList = ArrayList<BannerInfo>()

                        // counts the slots that are empty or were just filled from the worn list
                        var d = 0
                        // next worn item to place
                        var w = 0
                        // Fills the open slots (status 0) in index order from the worn list: each
                        // open slot takes the next worn item while any remain. Filled slots
                        // get id and status -1 so the adapters skip the empty branch and draw
                        // displayUrl. Example: statuses [0, 0, 1, 0] with 2 worn items fill slots
                        // 0 and 1; slot 3 stays open, d = 3.
                        wearAdapter.data.forEachIndexed { index, userField ->
                            if (userField.filedStatus == 0 && w < response.data!!.size){
                                val medalRes = response.data!![w]
                                w++
                                userField.filedId = -1
                                userField.filedStatus = -1
                                userField.displayUrl = medalRes.picUrl
                                // On the certificate tab, each placed item's picture also becomes
                                // a banner page, in the same order the slots were filled.
                                if (currentTab == 2){
                                    val mData = BannerInfo()
                                    mData.bannerPic = medalRes.picUrl
                                    bannerList.add(mData)
                                }
                            }
                            if (userField.filedStatus == 0 || userField.filedStatus == -1){
                                d++
                            }
                        }
                        // A single full refresh after the loop, because the slots were changed in
                        // place without per-item notifications.
                        wearAdapter.notifyDataSetChanged()
                        if (currentTab == 2){
                            // The banner gets a new adapter built from this reply's pictures and
                            // is restarted, then shown along with its border.
                            banner?.setAdapter(BannerSkipAdapter(
                                mContext,
                                bannerList,
                                200,
                                294,
                                R.dimen.dp_4
                            ))
                            banner?.start()
                            banner?.visibility = View.VISIBLE
                            bannerBorder?.visibility = View.VISIBLE
                        }
                        // Continuing the example above: statuses [0, 0, 1, 0] with 2 worn items
                        // give d = 3, and 2 >= 3 is false, so hasMore is false. With 3 worn items
                        // all three open slots fill, d is still 3, and hasMore becomes true. More
                        // worn items than slots also gives true.
                        if (response.data!!.size >= d){
                            hasMore = true
                        }else{
                            hasMore = false
                        }
                    }else{
                        hasMore = false
                        if (currentTab == 2){
                            banner?.setAdapter(BannerSkipAdapter(
                                mContext,
                                ArrayList<BannerInfo>(),
                                200,
                                294,
                                R.dimen.dp_4
                            ))
                            bannerBorder?.visibility = View.GONE
                        }
                    }
                    ((fragments.getOrNull(currentTab) as? WearBadgeListFragment)?.setFullMode(hasMore))
                }
            }
        })
    }

    /**
     * Loads the header for uid. A rank above 20 shows "20+", so rank 25 shows "20+" and rank 20
     * shows "20". vipLevel >= 5 is passed to loadCircleImage as a flag. When total > 0 the level
     * picture loads through Coil at 100x100; otherwise the image is cleared.
     */
    private fun loadMedalInfo(){
        MedalModel.getInstance().getMedalInfoByUid(uid, object : RxNetClient.ResponseCallback<ServiceResult<UserMedalInfo>>(){
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<UserMedalInfo>) {
                if (response.isSuccess){
                    ImageLoader.loadCircleImage(response.data!!.avatar, avatarView,response.data!!.vipLevel>=5,130,130)
                    pointView?.text = response.data!!.getTotalStr() ?: "0"
                    if (response.data!!.rank > 20){
                        rankView?.text = "20+"
                    }else {
                        rankView?.text = response.data!!.rank.toString()
                    }
                    if (response.data!!.total > 0){
                        val levelView = badgeLevelView
                        if (levelView != null) {
                            Coil.imageLoader(levelView.context).enqueue(
                                ImageRequest.Builder(levelView.context)
                                    .data(response.data!!.medalLevelPic)
                                    .target(levelView)
                                    .size(100,100)
                                    .build()
                            )
                        }
                    }else{
                        // Resource id 0 sets no drawable, which clears the level picture.
                        badgeLevelView?.setImageResource(0)
                    }
                    // Rebuilt in page order so each count lines up with its tab position.
                    titles.clear()
                    titles.add(getString(R.string.honour)+"(${response.data!!.medalCount})")
                    titles.add(getString(R.string.title)+"(${response.data!!.titleCount})")
                    titles.add(getString(R.string.certificate)+"(${response.data!!.certCount})")
                    tabAdapter?.updateTitles(titles)
                }
            }
        })
    }

    /**
     * Clears the pager's saved states with the same reflection used on page change, then drops the
     * adapter. Clearing fragments makes the pager adapter report 0 items, and the banner is
     * stopped before the base class tears down.
     */
    override fun onDestroy() {
        try {
            var mSavedStates = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
            mSavedStates.isAccessible = true
            var m = mSavedStates.get(pagerAdapter)
            (m as LongSparseArray<Fragment.SavedState>).clear()
            pagerAdapter = null
        } catch (e: Exception) {
            LogUtil2.error("MineBadgeFragment", "doDestroy error: ${e.message}")
        }
        fragments.clear()
        banner?.destroy()
        super.onDestroy()
    }

    /**
     * Binds one wear slot in one of three states. A slot with id 0 or status 0 is open: dashed
     * border and plus icon. Status 1 is locked: dashed border, lock icon and tipMsg shown. Any
     * other status, including -1 set by loadMedalUse, draws a solid border and loads displayUrl.
     */
    class WearBadgeAdapter : BaseQuickAdapter<UserField, BaseViewHolder>(R.layout.item_mine_wear_badge){

        override fun convert(helper: BaseViewHolder, item: UserField) {
            val mBorder = helper.getView<ImageView>(R.id.iv_border)
            val mAdd = helper.getView<ImageView>(R.id.iv_add)
            val mPic = helper.getView<ImageView>(R.id.iv_pic)
            val mTip = helper.getView<TextView>(R.id.tv_condition)
            mTip.visibility = View.GONE
            if (item.filedId == 0L || item.filedStatus == 0){
                mBorder.setImageResource(R.drawable.shape_border_dash_ffead5_4dp)
                mAdd.setImageResource(R.drawable.ic_badge_plus)
            }else if (item.filedStatus == 1){
                mBorder.setImageResource(R.drawable.shape_border_dash_ffead5_4dp)
                mAdd.setImageResource(R.drawable.ic_badge_lock)
                mTip.text = ""+item.tipMsg
                mTip.visibility = View.VISIBLE
            }else{
                mBorder.setImageResource(R.drawable.shape_border_solid_ffead5_4dp)
                mAdd.setImageResource(0)
                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext, item.displayUrl, mPic)
            }
        }
    }

    /**
     * Same three-state slot binding as WearBadgeAdapter, using the certificate item layout.
     */
    class WearCertAdapter : BaseQuickAdapter<UserField, BaseViewHolder>(R.layout.item_mine_wear_cert){

        override fun convert(helper: BaseViewHolder, item: UserField) {
            val mBorder = helper.getView<ImageView>(R.id.iv_border)
            val mAdd = helper.getView<ImageView>(R.id.iv_add)
            val mPic = helper.getView<ImageView>(R.id.iv_pic)
            val mTip = helper.getView<TextView>(R.id.tv_condition)
            mTip.visibility = View.GONE
            if (item.filedId == 0L || item.filedStatus == 0){
                mBorder.setImageResource(R.drawable.shape_border_dash_ffead5_4dp)
                mAdd.setImageResource(R.drawable.ic_badge_plus)
            }else if (item.filedStatus == 1){
                mBorder.setImageResource(R.drawable.shape_border_dash_ffead5_4dp)
                mAdd.setImageResource(R.drawable.ic_badge_lock)
                mTip.text = ""+item.tipMsg
                mTip.visibility = View.VISIBLE
            }else{
                mBorder.setImageResource(R.drawable.shape_border_solid_ffead5_4dp)
                mAdd.setImageResource(0)
                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext, item.displayUrl, mPic)
            }
        }
    }

    /**
     * Same three-state slot binding as WearBadgeAdapter, using the title item layout.
     */
    class WearTitleAdapter : BaseQuickAdapter<UserField, BaseViewHolder>(R.layout.item_mine_wear_title){

        override fun convert(helper: BaseViewHolder, item: UserField) {
            val mBorder = helper.getView<ImageView>(R.id.iv_border)
            val mAdd = helper.getView<ImageView>(R.id.iv_add)
            val mPic = helper.getView<ImageView>(R.id.iv_pic)
            val mTip = helper.getView<TextView>(R.id.tv_condition)
            mTip.visibility = View.GONE
            if (item.filedId == 0L || item.filedStatus == 0){
                mBorder.setImageResource(R.drawable.shape_border_dash_ffead5_4dp)
                mAdd.setImageResource(R.drawable.ic_badge_plus)
            }else if (item.filedStatus == 1){
                mBorder.setImageResource(R.drawable.shape_border_dash_ffead5_4dp)
                mAdd.setImageResource(R.drawable.ic_badge_lock)
                mTip.text = ""+item.tipMsg
                mTip.visibility = View.VISIBLE
            }else{
                mBorder.setImageResource(R.drawable.shape_border_solid_ffead5_4dp)
                mAdd.setImageResource(0)
                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext, item.displayUrl, mPic)
            }
        }
    }

    /**
     * Reads from wearAdapter, the adapter currently installed, and acts only on locked slots
     * (status 1) by opening their skipUri. The bounds check skips positions past the current data.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (position < wearAdapter.itemCount){
            val item = wearAdapter.getItem(position)
            if (item != null && item.filedStatus == 1){
                JumpUtils.jumpByUrl(mContext, item.skipUri)
            }
        }
    }

    /**
     * Runs on the main thread. REFRESH_EVENT reloads the current tab's slots, and
     * REFRESH_INFO_EVENT reloads the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMedalEvent(event: MedalEvent) {
        if (MedalEvent.REFRESH_EVENT == event.eventType){
            loadUserFields(currentTab)
        }else if (MedalEvent.REFRESH_INFO_EVENT == event.eventType){
            loadMedalInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestUserInfo(event: UserEvent) {
        when (event.event) {
            // For event 13 whose user info belongs to the signed-in uid, the current tab's slots
            // are reloaded; updates for other users are ignored.
            13 -> {
                var userInfo = event.userInfo
                if (userInfo != null) {
                    if (userInfo.uid == CoreDispatcher.getCore(IAuthCore::class.java).currentUid){
                        loadUserFields(currentTab)
                    }
                }
            }
        }
    }

    /**
     * Serves pages from the host's fragments list through the weak reference. If the host is gone,
     * or the position is past the list, it builds a new WearBadgeListFragment with type 0. The
     * item count is 0 once the host is gone.
     */
    private class BadgePagerAdapter internal constructor(
        ref: WeakReference<MineBadgeFragment>, private val user: MineBadgeFragment, fragment: MineBadgeFragment
    ) : FragmentStateAdapter(fragment) {

        private val mRef: WeakReference<MineBadgeFragment>

        init {
            mRef = ref
        }

        override fun createFragment(position: Int): Fragment {
            if (mRef.get() != null) {
                return if (position < mRef.get()!!.fragments.size) {
                    (mRef.get()!!).fragments[position]
                } else {
                    WearBadgeListFragment.newInstance(user.uid, 0, true)
                }
            }
            return WearBadgeListFragment.newInstance(user.uid, 0, true)
        }

        override fun getItemCount(): Int {
            if (mRef.get() != null) {
                return mRef.get()!!.fragments.size
            }
            return 0
        }
    }

    companion object {
        /**
         * Takes no arguments; the uid is read from the auth core in initView.
         */
        fun create():MineBadgeFragment = MineBadgeFragment()
    }
}
