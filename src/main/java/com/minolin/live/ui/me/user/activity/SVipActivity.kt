/*
 * Shows one page per SVIP level in a ViewPager2, keeps a tab strip in step with it, and plays
 * background music from an asset file. onCreate starts the music and then calls initViews.
 * initViews builds the tab titles and one fragment per level: five fixed levels, plus levels six
 * and seven when InitModel's maxSvipLevel allows them. It opens the page for the level passed in
 * the intent: level 3 opens page 2, and levels 0 and 1 both open page 0. The lifecycle methods
 * share musicPausedByUser and musicStopped to decide when the music resumes, pauses or stops.
 */
package com.minolin.live.ui.me.user.activity

import android.app.ActivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.audio.MusicPlayManager
import com.minolin.core.initial.InitModel
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.me.user.adapter.SvipTabAdapter
import com.minolin.live.ui.me.user.fragment.SVipFragment
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.minolin.live.utils.SvipResourceMapper
import app.urls.WebUrls
import java.io.IOException

/**
 * SVIP等级页面容器Activity
 * 包含SVIP等级Tab切换和内容展示
 */
class SVipActivity : BaseActivity() {

    private var tabIndicator: MagicIndicator? = null
    private var viewPager: ViewPager2? = null
    private var svipLevel: Int = 0
    /**
     * Makes stopMusic run at most once.
     */
    private var musicStopped: Boolean = false
    private var paused5: Boolean = false
    /**
     * Only the music button sets this flag, and onResume reads it so that it does not restart
     * music the user paused.
     */
    private var musicPausedByUser: Boolean = false
    private val assetFileName: String = "svip_page.mp3"

    /**
     * Both onPause (when finishing) and onDestroy call this, so the second call returns early.
     */
    private fun stopMusic() {
        if (musicStopped) return
        MusicPlayManager.getInstance().stop()
        musicStopped = true
    }

    private var topShade: View? = null

    private fun initViews() {
        // 获取传递过来的SVIP等级，默认为0
        svipLevel = intent?.getIntExtra("svipLevel", 0) ?: 0

        // 顶部渐变色控制
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
        topShade = findViewById(R.id.top_shade)

        // 初始化指示器和ViewPager
        tabIndicator = findViewById(R.id.tab_indicator)
        viewPager = findViewById(R.id.vp_content)

        // Tab index i and page index i both stand for level i+1, so this list must keep the same
        // length and order as the fragments list below.
        val tabs: ArrayList<String> = ArrayList()
        tabs.add("SVIP1")
        tabs.add("SVIP2")
        tabs.add("SVIP3")
        tabs.add("SVIP4")
        tabs.add("SVIP5")
        // For example, a maxSvipLevel of 6 gives six tabs, and any value of 7 or more gives seven.
        if (InitModel.get().maxSvipLevel >= 6) {
            tabs.add("SVIP6")
        }
        if (InitModel.get().maxSvipLevel >= 7) {
            tabs.add("SVIP7")
        }

        val adapter: SvipTabAdapter = SvipTabAdapter(this, tabs)
        // Tapping a tab moves the pager, and the page callback below then moves the indicator.
        adapter.setOnItemClickListener { index -> viewPager?.setCurrentItem(index) }

        val commonNavigator = CommonNavigator(this)
        commonNavigator.isReselectWhenLayout = false
        commonNavigator.adapter = adapter
        tabIndicator?.navigator = commonNavigator

        // 创建内容Fragment列表
        val fragments: MutableList<Fragment> = ArrayList<Fragment>()
        // Each fragment gets its 1-based level, which matches its page index plus one.
        fragments.add(SVipFragment.create(1))
        fragments.add(SVipFragment.create(2))
        fragments.add(SVipFragment.create(3))
        fragments.add(SVipFragment.create(4))
        fragments.add(SVipFragment.create(5))
        if (InitModel.get().maxSvipLevel >= 6) {
            fragments.add(SVipFragment.create(6))
        }
        if (InitModel.get().maxSvipLevel >= 7) {
            fragments.add(SVipFragment.create(7))
        }

        // ViewPager2 页面适配器
        try {
            // createFragment returns the prebuilt instance from the list, so a position always
            // gets the same fragment object.
            val pagerAdapter = object : FragmentStateAdapter(this@SVipActivity) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
            // Keeps one page on each side of the current page attached.
            viewPager?.offscreenPageLimit = 1
            viewPager?.setAdapter(pagerAdapter)

            // Forwards the pager's scroll events to the indicator so that it follows swipes as
            // well as taps.
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    tabIndicator?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    tabIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    try {
                        // Reflection clears the adapter's stored fragment states, and then the
                        // selected fragment fetches upgrade info for level position+1. If any step
                        // throws, the fetch is skipped and only a log is written, but the
                        // indicator and shade below still update.
                        val savedStatesField = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                        savedStatesField.setAccessible(true)
                        val mSavedStates: LongSparseArray<Fragment.SavedState> = savedStatesField.get(pagerAdapter) as LongSparseArray<Fragment.SavedState>
                        mSavedStates.clear()
                        (fragments[position] as SVipFragment).fetchUpgradeInfo(position + 1)
                    } catch (e: Exception) {
                        LogUtil2.e("SVipActivity", "onPageSelected error: " + e.message)
                    }
                    tabIndicator?.onPageSelected(position)
                    // The shade gradient follows the level, so position 2 uses the level 3
                    // gradient.
                    topShade?.setBackgroundResource(SvipResourceMapper.getGradientShapeRes(position + 1))
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 默认选中用户的等级tab
        viewPager?.setCurrentItem(if (svipLevel - 1 > 0) svipLevel - 1 else 0, true)

        // 说明（规则链接）
        findViewById<ImageView>(R.id.btn_query).setOnClickListener { v ->
            CommonWebViewActivity.startWithTitleType(this, 3, WebUrls.SVIP_RULES)
        }

        // 音乐播放/暂停
        val btnMusic = findViewById<ImageView>(R.id.btn_music)
        // The button acts on the player's real state, not on the flag, and swaps the icon to
        // match.
        btnMusic.onSingleClick {
            if (MusicPlayManager.getInstance().isPlaying) {
                MusicPlayManager.getInstance().pause()
                btnMusic.setImageResource(R.drawable.ic_svip_music_off)
                musicPausedByUser = true
            } else {
                MusicPlayManager.getInstance().start()
                btnMusic.setImageResource(R.drawable.ic_svip_music_on)
                musicPausedByUser = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_svip)

        try {
            // Opens the asset's descriptor and passes it to the shared player with the flag set to
            // true. An IOException is only printed and the screen still loads.
            val fd = getResources().getAssets().openFd(assetFileName)
            MusicPlayManager.getInstance().playAssetSource(fd, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Runs after setContentView because initViews looks up views in that layout.
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopMusic()
    }

    override fun onPause() {
        super.onPause()
        paused5 = true
        // 仅当不是跳转到效果页时才暂停音乐
        try {
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // Reads the top task's top activity. Music keeps playing only if its class name
            // contains ShowVipUpgradeEffectActivity. An exception, such as an empty task list,
            // skips the pause.
            val tasks = am.getRunningTasks(1)
            val top = tasks[0].topActivity
            val topName = top?.className ?: ""
            val toEffect = topName.contains("ShowVipUpgradeEffectActivity")
            if (!toEffect) MusicPlayManager.getInstance().pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When the screen is finishing, it stops the player rather than only pausing it.
        if (isFinishing) {
            stopMusic()
        }
    }

    override fun onResume() {
        super.onResume()
        paused5 = false
        // onResume also runs right after onCreate, so on first launch the asset is passed to the
        // player a second time. After that, every resume replays the asset unless the user paused
        // the music.
        if (!musicPausedByUser) {
            try {
                val fd = getResources().getAssets().openFd(assetFileName)
                MusicPlayManager.getInstance().playAssetSource(fd, true)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
