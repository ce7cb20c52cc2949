/*
 * Runs a three-tab badge screen in a ViewPager2 kept in step with a MagicIndicator, and plays an
 * asset audio file through the shared MusicPlayManager. onCreate starts the music and builds the
 * views. The music button toggles playback and records the choice in musicPaused, which onResume
 * checks before handing the asset to the player again. onPause always pauses playback, and
 * onDestroy stops it, with musicStopped making sure stop is sent only once. Each page change also
 * empties the pager adapter's saved fragment states through reflection.
 */
package com.minolin.live.ui.me.user.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.audio.MusicPlayManager
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.me.user.adapter.TitleTabAdapter
import com.minolin.live.ui.me.user.fragment.HonorShipFragment
import com.minolin.live.ui.me.user.fragment.MineBadgeFragment
import com.minolin.live.ui.me.user.fragment.NewBadgeFragment
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import app.urls.WebUrls
import java.io.IOException
import java.util.ArrayList

/**
 * Badge page with honour, badge and own-badge tabs and looping background music.
 */
class NewBadgeActivity : BaseActivity() {

    private var indicator: MagicIndicator? = null
    private var viewPager: ViewPager2? = null

    private var musicPaused = false
    private var musicStopped = false

    private val musicFileName = "badge_rank.mp3"
    private var isPaused = false
    private var userId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_badge_new)
        userId = intent?.getLongExtra("userId", 0L) ?: 0L

        try {
            // openFd throws IOException if the asset is missing or cannot be opened as a file
            // descriptor; the catch lets the screen open without music.
            val assetFileDescriptor = resources.assets.openFd(musicFileName)
            MusicPlayManager.getInstance().playAssetSource(assetFileDescriptor, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        initViews()
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
        val btnMusic = findViewById<ImageView>(R.id.btn_music)
        btnMusic.onSingleClick {
            // The toggle decides from the player's live isPlaying state; musicPaused only records
            // the user's choice so that onResume does not restart music the user turned off.
            if (MusicPlayManager.getInstance().isPlaying) {
                MusicPlayManager.getInstance().pause()
                btnMusic.setImageResource(R.drawable.ic_svip_music_off)
                musicPaused = true
            } else {
                MusicPlayManager.getInstance().start()
                btnMusic.setImageResource(R.drawable.ic_svip_music_on)
                musicPaused = false
            }
        }

        // Setup MagicIndicator (3 tabs)
        indicator = findViewById(R.id.tab_indicator)
        viewPager = findViewById(R.id.vp_content)
        val tabTitles = ArrayList<String>()
        tabTitles.add(getString(R.string.honour))
        tabTitles.add(getString(R.string.badge))
        tabTitles.add(getString(R.string.mine))
        val adapter = TitleTabAdapter(this, tabTitles)
        // A tab tap only moves the pager; the indicator then follows through the page-change
        // callback below.
        adapter.setOnTabClickListener { tabPos -> viewPager?.setCurrentItem(tabPos) }
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setReselectWhenLayout(false)
        commonNavigator.setAdjustMode(true)
        commonNavigator.setAdapter(adapter)
        if (indicator != null) {
            indicator!!.setNavigator(commonNavigator)
        }

        // All three fragments are built once, eagerly, and createFragment returns these same
        // instances by position: 0 honour, 1 badges for userId, 2 own badges.
        val fragmentList: List<Fragment> = object : ArrayList<Fragment>() {
            init {
                add(HonorShipFragment.createFragment())
                add(NewBadgeFragment.newInstance(userId))
                add(MineBadgeFragment.create())
            }
        }
        try {
            val fragmentAdapter: FragmentStateAdapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getItemCount(): Int {
                    return fragmentList.size
                }
            }
            // With three pages, a limit of 2 keeps every page alive whichever one is selected; for
            // example, selecting page 0 still retains pages 1 and 2.
            viewPager?.offscreenPageLimit = fragmentList.size - 1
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
                        // If the private field lookup or the cast fails, the error is only logged
                        // and the indicator below is still updated.
                        val field = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                        field.isAccessible = true
                        val savedStates = field[fragmentAdapter] as LongSparseArray<*>
                        savedStates.clear()
                    } catch (e: Exception) {
                        LogUtil2.error("NewBadgeActivity", "onPageSelected error: " + e.message)
                    }
                    if (indicator != null) indicator!!.onPageSelected(position)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This listener is set outside the try block, so the rules button works even if pager
        // setup threw.
        findViewById<View>(R.id.btn_query).setOnClickListener { _ ->
            CommonWebViewActivity.startWithTitleType(
                this@NewBadgeActivity,
                3,
                WebUrls.MEDAL_RULE
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopMusic()
    }

    private fun stopMusic() {
        // Both onPause (when finishing) and onDestroy reach here, and the flag keeps stop from
        // being sent twice.
        if (musicStopped) return
        MusicPlayManager.getInstance().stop()
        musicStopped = true
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        MusicPlayManager.getInstance().pause()
        if (isFinishing) stopMusic()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // If the user muted with the button, resuming leaves the player silent. Otherwise the
        // asset is reopened and passed to the player with the same flag as in onCreate, which also
        // happens right after onCreate on first launch.
        if (musicPaused) return
        try {
            val assetFileDescriptor = resources.assets.openFd(musicFileName)
            MusicPlayManager.getInstance().playAssetSource(assetFileDescriptor, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
