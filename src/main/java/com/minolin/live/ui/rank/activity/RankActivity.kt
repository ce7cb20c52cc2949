/*
 * Hosts the ranking screen, with wealth and charm tabs, a room tab unless it was opened inside a
 * room, and back, reward and help buttons. onCreate reads the intent extras, wires the buttons and
 * asks the user core for the partition list. initViewPager builds the indicator and ViewPager2
 * only when that call answers, by success or by error, so there are no pages until then. Parsed
 * partitions are kept in the companion's shared partitionList, with a global entry first.
 */
package com.minolin.live.ui.rank.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.urls.WebUrls
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.user.IUserCore
import com.minolin.core.user.bean.PartitionInfo
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.home.adpater.RankIndicatorAdapter
import com.minolin.live.ui.rank.fragment.RankFragment
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator

class RankActivity : BaseActivity() {
	private var tabIndicator: MagicIndicator? = null
	private var viewPager: ViewPager2? = null

	private var rewardButton: ImageView? = null

	// 是否在房间内打开的,是房间内打开的不显示房间流水
	private var inRoom = false
	private var tabPosition = 0 // 0: 财富 1: 魅力 2: 房间流水


	private fun initViewPager() {
		tabIndicator = findViewById(R.id.tab_indicator)
		viewPager = findViewById(R.id.vp_content)

		// Tabs and fragments must match in order and count, because a tab index selects the page
		// with the same index; inside a room there are two of each.
		var tabs = ArrayList<String>()
		tabs.add(getString(R.string.wealth))
		tabs.add(getString(R.string.charm))
		if (!inRoom) {
			tabs.add(getString(R.string.room))
		}

		val indicatorAdapter = RankIndicatorAdapter(this, tabs, 0)
		// A tab click moves the pager through onTabSelected, and the page callback then updates
		// the indicator and the reward icon.
		indicatorAdapter?.setOnItemClickListener { position: Int -> onTabSelected(this, position) }


		val commonNavigator = CommonNavigator(this)
		commonNavigator.isReselectWhenLayout = false
		commonNavigator.adapter = indicatorAdapter

		tabIndicator?.setNavigator(commonNavigator)

		val fragments = ArrayList<Fragment>()
		fragments.add(RankFragment.FACTORY.createInstance(inRoom, 0))
		fragments.add(RankFragment.FACTORY.createInstance(inRoom, 1))
		if (!inRoom) {
			fragments.add(RankFragment.FACTORY.createInstance(inRoom, 2))
		}

		try {

			val adapter = object:FragmentStateAdapter(this) {
				override fun createFragment(position: Int): Fragment {
					// Hands out the prebuilt fragments by position instead of creating new ones.
					return fragments.get(position)
				}

				override fun getItemCount(): Int {
					return fragments.size
				}
			}


			// A limit equal to the page count, for example 3, keeps every page created while
			// another page is shown.
			viewPager?.offscreenPageLimit = fragments.size
			viewPager?.adapter = adapter
			commonNavigator.onPageSelected(tabPosition)
			viewPager?.setCurrentItem(tabPosition, false)
			// With swiping off, pages change only through tab clicks or setCurrentItem.
			viewPager?.isUserInputEnabled = false // 禁止左右滑动
			viewPager?.registerOnPageChangeCallback(object:ViewPager2.OnPageChangeCallback(){
				override fun onPageScrollStateChanged(state: Int) {
					tabIndicator?.onPageScrollStateChanged(state)
				}

				override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
					tabIndicator?.onPageScrolled(position,positionOffset,positionOffsetPixels)
				}

				override fun onPageSelected(position: Int) {

					// FragmentStateAdapter keeps the saved state of fragments it removes in its
					// private mSavedStates array. Clearing it on every selection means a page
					// rebuilt later starts without restored state. A failure here is only logged,
					// and the rest of the callback still runs.
					try {
						val mSavedStates = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
						mSavedStates.setAccessible(true)
						var viewPager2SavedState = mSavedStates.get(adapter)
						(viewPager2SavedState as LongSparseArray<*>).clear()
					} catch (e:Exception) {
						LogUtil2.error("RankActivity", "onPageSelected error: ${e.message}")
					}

					tabIndicator?.onPageSelected(position)

					// Positions outside 0..2 leave the icon unchanged.
					when(position) {
						0-> {
							rewardButton?.setImageResource(R.drawable.ic_wealth_rank)
						}
						1-> {
							rewardButton?.setImageResource(R.drawable.ic_charm_rank)
						}
						2-> {
							rewardButton?.setImageResource(R.drawable.ic_room_rank)
						}
					}

				}

			})

			// Reads ViewPager2's inner RecyclerView and sets its touch slop to four times the old
			// value, so a drag must travel four times as far to count as a scroll (for example,
			// 8px becomes 32px). Any reflection failure in this try block is printed, and the
			// setup steps after the failing line are skipped.
			val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
			recyclerViewField.setAccessible(true)
			var childRecyclerView = recyclerViewField.get(viewPager) as RecyclerView

			val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
			touchSlopField.setAccessible(true)
			var touchSlop = touchSlopField.get(childRecyclerView) as Int
			touchSlopField.set(childRecyclerView, touchSlop * 4)

		} catch (e:Exception) {
			e.printStackTrace()
		}

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);

		initViews()
	}

	private fun initViews() {
		// Defaults are false and 0 when the extras are absent.
		inRoom = getIntent()?.getBooleanExtra("inRoom", false) ?: false
		tabPosition = getIntent()?.getIntExtra("tabPos", 0) ?: 0
		findViewById<ImageView>(R.id.btn_back)!!.setOnClickListener(fun (v:View){
			this.finish()
		})
		rewardButton = findViewById(R.id.btn_reward)
		// rewardType is the current page index plus one, so the charm page (index 1) sends
		// rewardType=2.
		rewardButton?.setOnClickListener(fun (v:View){
			// 跳转到奖励页面
			CommonWebViewActivity.start(this, WebUrls.RANK_REWARD + "?from=10&rewardType=" + (viewPager?.currentItem?.plus(1)).toString())
		})
		// Inside a room the reward button is hidden; otherwise its first icon follows the
		// requested tab.
		if (inRoom) {
			rewardButton?.visibility = View.GONE
		}else{
			when(tabPosition){
				0->{
					rewardButton?.setImageResource(R.drawable.ic_wealth_rank)
				}
				1->{
					rewardButton?.setImageResource(R.drawable.ic_charm_rank)
				}
				2->{
					rewardButton?.setImageResource(R.drawable.ic_room_rank)
				}
			}
		}
		findViewById<ImageView>(R.id.btn_query)!!.setOnClickListener(fun (v:View){
			var title = ""
			var msg = ""
			// Until initViewPager runs, viewPager is null, so no branch matches and the dialog
			// gets an empty title and message.
			val index = viewPager?.currentItem
			when(index){
				0->{
					title = BasicConfig.INSTANCE.getAppContext().getString(R.string.wealth)
					msg = BasicConfig.INSTANCE.getAppContext().getString(R.string.rank_wealth_illustrate)
				}
				1->{
					title = BasicConfig.INSTANCE.getAppContext().getString(R.string.charm)
					msg = BasicConfig.INSTANCE.getAppContext().getString(R.string.rank_charm_illustrate)
				}
				2->{
					title = BasicConfig.INSTANCE.getAppContext().getString(R.string.room)
					msg = BasicConfig.INSTANCE.getAppContext().getString(R.string.rank_room_illustrate)
				}
			}
			dialog?.showMessage(title, msg, null);
		})

		// 先获取分区列表，再显示 ViewPager
		CoreDispatcher.getCore(IUserCore::class.java).getAllPartitionList(object : RxNetClient.ResponseCallback<SafeJsonObject?>() {
			// The pager is still built on error, and partitionList keeps its earlier value, which
			// is null if it was never loaded.
			override fun onError(e: Exception?) {
				e?.printStackTrace()
				showViewPager(this@RankActivity)
			}

			override fun onResponse(jsonObject: SafeJsonObject?) {
				// Only code 200 replaces the list; any other response leaves the shared list as it
				// was.
				if (jsonObject?.readInt("code") == 200) {
					val data = jsonObject.getObjectOrEmpty("data")
					// The partitions arrive as a JSON string in partitionList and are parsed with
					// the TypeToken's list type.
					val partitions = GsonFactory.getSingletonGson().fromJson<ArrayList<PartitionInfo>>(data.readString("partitionList"), PartitionListType().type)
					partitionList = partitions
					// 添加一个“全球”
					val global = PartitionInfo()
					global.id = 0L
					global.partitionName = getString(R.string.global)
					// After a success, index 0 is always the global entry with id 0 and the parsed
					// partitions follow it.
					partitionList?.add(0, global)
				}
				showViewPager(this@RankActivity)
			}
		})
	}

	companion object {
		// 分区列表，最前边有一个全球
		var partitionList: ArrayList<PartitionInfo>? = null
		/**
		 * These helpers take the activity as a parameter because the companion object has no
		 * instance of its own to reach.
		 */
		private fun showViewPager(rankActivity: RankActivity) {
			rankActivity.initViewPager()
		}

		private fun onTabSelected(rankActivity: RankActivity, position: Int) {
			rankActivity.viewPager?.setCurrentItem(position)
		}
	}

}
