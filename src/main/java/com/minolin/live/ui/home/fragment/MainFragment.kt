/*
 * Builds the home screen: a three-tab indicator bound to a ViewPager2 that cannot be swiped and
 * opens on the middle tab, a top background that follows the theme held by InitModel, and icons
 * for search, opening a room and the pet space. initView wires the views and tabs, applies the
 * current theme, and loads the user's pet when a uid and ticket exist. EventBus subscribers reload
 * the pet on login or pet purchase and reapply the theme. The signinIcon shake and the topPagView
 * animation are stopped and restarted together across onPause/onResume and hidden changes.
 */
package com.minolin.live.ui.home.fragment

import params.RequestParams
import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import coil.load
import app.util.DisplayUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.netease.nim.uikit.glide.GlideApp
import com.minolin.core.auth.AuthEvent
import com.minolin.core.auth.IAuthCore
import com.minolin.core.home.event.HomeEvent
import com.minolin.core.initial.InitModel
import com.minolin.core.pet.bean.PetInfo
import com.minolin.core.pet.event.PetEvent
import com.minolin.core.pet.model.PetModel
import com.minolin.core.room.IRoomCore
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.common.permission.PermissionActivity
import com.minolin.live.ui.home.adpater.TextIndicatorAdapter
import com.minolin.live.ui.pet.activity.PetSpaceActivity
import com.minolin.live.ui.search.SearchActivity
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.minolin.live.utils.ImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGView
import java.util.ArrayList

class MainFragment : BaseFragment() {
    /**
     * Holds the static top background. It is cleared once a PAG animation shows over it, and reset
     * to bg_home_top when a theme load fails.
     */
    var bgView: View? = null
        private set
    /**
     * Built lazily by onUpdateTheme and inserted into rootView; it stays null until a PAG theme
     * file loads, so every use is null-checked.
     */
    var topPagView: PAGView? = null
        private set
    private var openRoomIcon: ImageView? = null //开房按钮
    private var searchIcon: ImageView? = null //搜索按钮
    var signinIcon: ImageView? = null // 签到按钮
        private set
    /**
     * Loaded in initView as an endlessly repeating, reversing shake, and started on signinIcon
     * only once pet data exists.
     */
    var shakeAnimation: Animation? = null
        private set
    private var tabAdapter: TextIndicatorAdapter? = null

    var tabIndicator: MagicIndicator? = null
        private set

    private var contentPager: ViewPager2? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun initView() {
        tabIndicator = view?.findViewById<MagicIndicator>(R.id.tab_indicator)
        contentPager = view?.findViewById(R.id.vp_content)
        bgView = view?.findViewById<View>(R.id.view_bg)
        signinIcon = view?.findViewById(R.id.iv_signin)
        searchIcon = view?.findViewById(R.id.iv_search)
        openRoomIcon = view?.findViewById(R.id.iv_top)

        // Without a theme, onUpdateTheme returns early, so the default background has to be set
        // here.
        if (InitModel.get().themeInfo == null) {
            bgView?.setBackgroundResource(R.drawable.bg_home_top)
        }
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_shake)
        shakeAnimation?.repeatCount = Animation.INFINITE
        shakeAnimation?.repeatMode = Animation.REVERSE
        signinIcon?.setOnClickListener {
            val intent = Intent(context, PetSpaceActivity::class.java)
            intent.putExtra("uid",CoreManager.getCore(IAuthCore::class.java).currentUid);
            startActivity(intent)
        }
        searchIcon?.setOnClickListener {
            //搜索
            SearchActivity.start(context)
        }
        // The room is opened only from the callback passed to checkPermissions.
        openRoomIcon?.setOnClickListener {v: View? ->
            checkPermissions({
                CoreManager.getCore(IRoomCore::class.java).openLiveRoom()
            })
        }

        // Titles match the pages in fragments by index, so both lists must keep the same order and
        // length.
        val tabs =  mutableListOf<String>()
        tabs.add(getString(R.string.related))//相关
        tabs.add(getString(R.string.party))//派对
        tabs.add(getString(R.string.new1))//新人

        tabAdapter = TextIndicatorAdapter(tabs)
        // A click jumps straight to the page without a scroll animation, and the page callback
        // below then updates the indicator.
        tabAdapter!!.setOnIndicatorClickListener{ position->
                contentPager?.setCurrentItem(position, false)
        }

        val commonNavigator = CommonNavigator(context)
        commonNavigator.setReselectWhenLayout(false)
        commonNavigator.setAdapter(tabAdapter)
        tabIndicator?.setNavigator(commonNavigator)

        // createFragment returns these prebuilt instances by position, so the page count and order
        // follow this list.
        val fragments: MutableList<Fragment?> = ArrayList()
        val fragment1: Fragment = RelatedFragment.newInstance()
        val fragment2 = NewComerFragment.create()
        fragments.add(fragment1)
        fragments.add(NewHomeFragment())
        fragments.add(fragment2)

        // Adapter setup, page selection and the reflection step share one try block. An exception,
        // such as a missing private field, is only printed, and the steps after it in the block
        // are skipped.
        try {
            val fragmentAdapter: FragmentStateAdapter  = object : FragmentStateAdapter  (this) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position] as Fragment
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }

            // Keeps one page on each side of the current one, so with the middle page selected all
            // three pages stay created.
            contentPager?.offscreenPageLimit = 1
            contentPager?.adapter = fragmentAdapter

            //默认显示派对页
            commonNavigator.onPageSelected(1)
            // Index 1 is the party page. The page callback is registered only after this call, so
            // the indicator learns of the first selection only through the direct onPageSelected
            // call on the navigator.
            contentPager?.setCurrentItem(1, false)
            // Swiping is disabled, so pages change only through indicator clicks.
            contentPager?.isUserInputEnabled = false
            // Forwards scroll progress, scroll state and selection to the indicator so its
            // highlight follows the pager.
            contentPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    tabIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    tabIndicator?.onPageScrollStateChanged(state)
                }

                override fun onPageSelected(position: Int) {
                    tabIndicator?.onPageSelected(position)
                }
            })

            // 将 ViewPager2 内部 RecyclerView 的 touchSlop 放大 4 倍
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            // This depends on the private field names mRecyclerView and mTouchSlop. If either name
            // is absent, getDeclaredField throws and the catch prints the error. For example, a
            // slop of 8 px becomes 32 px, so a drag must travel further before the inner list
            // treats it as a scroll.
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField[contentPager] as RecyclerView

            val mTouchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            mTouchSlopField.isAccessible = true
            val mTouchSlop = mTouchSlopField[recyclerView] as Int
            mTouchSlopField[recyclerView] = mTouchSlop * 4
        } catch (e:Exception){
            e.printStackTrace()
        }


        // 读取主题信息
        onUpdateTheme(HomeEvent(HomeEvent.EVENT_UPDATE_THEME))
        // Pet data needs a positive uid and a non-empty ticket. Otherwise the fragment waits for
        // the login event to load it.
        if (RequestParams.uid > 0L && !TextUtils.isEmpty(RequestParams.ticket)) {
            loadPetInfo()
        }
    }

    override fun onLazyLoad() {}
    override fun onReload() {}

    /**
     * 加载宠物信息
     */
    private fun loadPetInfo() {
        // Requests the current user's pet. On success it caches the pet in PetModel.myPetInfo,
        // which onResume and onHiddenChanged check before restarting the shake. It then loads
        // petPicUrl into signinIcon at 46x62 and starts the shake. Errors, failed results and
        // empty results leave the icon unchanged.
        PetModel.getInstance().getUserPetInfo(CoreManager.getCore(
            IAuthCore::class.java).currentUid, object : RxNetClient.ResponseCallback<ServiceResult<PetInfo>>() {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<PetInfo>) {
                if (response.isSuccess && response.data != null) {
                    PetModel.getInstance().myPetInfo = response.data
                    signinIcon?.let {
                        val imageUrl: String? = response.data.petPicUrl
                        it.load(data = imageUrl) {
                            size(46, 62)
                        }
                    }
                    signinIcon?.startAnimation(shakeAnimation)
                }
            }
        })
    }

    

    fun checkPermissions(listener: PermissionActivity.PermissionCallback) {
        // From Android 13 (TIRAMISU) on, the granular media permissions replace the external
        // storage ones. Both branches also ask for RECORD_AUDIO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermission(
                listener,
                R.string.ask_again,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.RECORD_AUDIO
            )
        } else {
            checkPermission(
                listener,
                R.string.ask_again,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    /**
     * Set in onPause and cleared in onResume, so onResume restarts the animations only after a
     * real pause and not on the first resume.
     */
    private var paused = false
    /**
     * Showing and hiding through fragment transactions does not trigger onPause/onResume, so they
     * are handled here. When shown, the shake restarts if a pet is cached and the PAG view plays
     * if it is visible. When hidden, only the PAG view is paused.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (PetModel.getInstance().myPetInfo != null) {
                signinIcon?.startAnimation(shakeAnimation)
            }
            if (topPagView != null && topPagView!!.getVisibility() == View.VISIBLE) {
                topPagView!!.play()
            }
        } else {
            if (topPagView != null && topPagView!!.isPlaying()) {
                topPagView!!.pause()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(authEvent: AuthEvent) {
        // Only EVENT_LOGIN fetches the pet again; other auth events are ignored.
        if (authEvent.getEvent() == AuthEvent.EVENT_LOGIN) {
            loadPetInfo()
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
        shakeAnimation?.cancel()
        // Stops rather than pauses the PAG playback. onResume restarts it with play() if the view
        // is still visible.
        if (topPagView != null && topPagView!!.isPlaying()) {
            topPagView!!.stop()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPetEvent(event: PetEvent) {
        // After a purchase the icon URL is read from the cached PetModel.myPetInfo, with no new
        // request.
        if (event.getEvent() == PetEvent.EVENT_BUY_PET_SUCCESS) {
            signinIcon?.let {
                val imageUrl : String? = PetModel.getInstance().myPetInfo?.getPetPicUrl()
                it.load(data = imageUrl) {
                    size(46, 62)
                }
            }
            signinIcon?.startAnimation(shakeAnimation)
        }
    }


    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            if (PetModel.getInstance().myPetInfo != null) {
                signinIcon?.startAnimation(shakeAnimation)
            }
            if (topPagView != null && topPagView!!.getVisibility() == View.VISIBLE) {
                topPagView!!.play()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTheme(event: HomeEvent) {
        // Only event code 4 is handled, and with no theme nothing changes. A non-empty PAG URL
        // takes priority over the static image URL.
        if (event.event == 4) {
            if (InitModel.get().themeInfo == null) return
            if (!TextUtils.isEmpty(InitModel.get().themeInfo.getTopNavBgPagUrl())) {
                // The result is posted to bgView so view changes run on the UI thread. The context
                // check skips the work once the fragment has no context.
                PAGFile.LoadAsync(
                    InitModel.get().themeInfo.getTopNavBgPagUrl()
                ) { pagFile ->
                    bgView?.post(Runnable {
                        if (context == null) return@Runnable
                        // A failed load falls back to bg_home_top and hides any PAG view created
                        // earlier.
                        if (pagFile == null) {
                            bgView?.setBackgroundResource(R.drawable.bg_home_top)
                            topPagView?.stop()
                            topPagView?.setVisibility(View.GONE)
                            return@Runnable
                        }
                        // The PAG view is built only once: full width, 170dp tall, and inserted at
                        // child index 1 of the root, which requires rootView to be a ViewGroup.
                        // Later theme updates only swap its composition.
                        if (rootView != null && topPagView == null) {
                            topPagView = PAGView(context)
                            topPagView?.setLayoutParams(
                                ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    DisplayUtils.dimenResToPx(R.dimen.dp_170)
                                )
                            )
                            topPagView?.setRepeatCount(-1)
                            topPagView?.setScaleMode(3)
                            (rootView as ViewGroup).addView(topPagView, 1)
                        }
                        pagFile?.let { topPagView?.setComposition(it) }

                        topPagView?.setVisibility(View.VISIBLE)
                        topPagView?.play()
                        // Removes the static background so only the animation shows.
                        bgView?.setBackgroundResource(0)
                    })
                }
            } else {
                // The request uses the application context, so it is not tied to this fragment's
                // lifecycle. Both outcomes are posted to bgView, and any PAG view is stopped and
                // hidden.
                GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                    .asDrawable()
                    .load(InitModel.get().themeInfo.getTopNavBgUrl())
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            bgView?.post(Runnable {
                                bgView?.setBackgroundResource(R.drawable.bg_home_top)
                                topPagView?.stop()
                                topPagView?.setVisibility(View.GONE)
                            })
                            // Returning false lets Glide carry on with its normal failure
                            // handling, while the fallback background is still applied.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?, model: Any,
                            target: Target<Drawable?>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            bgView?.post(Runnable {
                                bgView?.setBackground(resource)
                                topPagView?.stop()
                                topPagView?.setVisibility(View.GONE)
                            })
                            // Returning true marks the resource as handled, so Glide does not
                            // deliver it to the submit() target. It is applied only as bgView's
                            // background.
                            return true
                        }
                    })
                    .submit()
            }

            try {
                // parseColor throws on a malformed color string. The catch stops that from
                // aborting the icon loads that follow.
                if (InitModel.get().themeInfo.getTopPartyColor() != null) {
                    tabAdapter?.setTitleColor(
                        Color.parseColor(InitModel.get().themeInfo.getTopPartyColor())
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.getAppContext(),
                InitModel.get().themeInfo.getSearchIcon(),
                searchIcon
            )
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.getAppContext(),
                InitModel.get().themeInfo.getOpenRoomIcon(),
                openRoomIcon
            )
        }
    }

    companion object {
        /**
         * Attaches an empty arguments bundle, so no values are passed.
         */
        fun newInstance(): MainFragment {
            val args = Bundle()
            val fragment = MainFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
