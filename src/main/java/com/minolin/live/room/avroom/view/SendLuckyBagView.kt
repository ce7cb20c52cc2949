/*
 * Builds the panel for sending a lucky bag in a room: a two-page pager holding a coin fragment and
 * a gift fragment under a tab indicator, plus pickers for packet count and claim delay, and a send
 * button. On construction it inflates the layout, wires one shared popup to either picker, and
 * requests the packet config, whose first entries seed the picker labels and the static selection
 * fields on CoinsBagFragment and GiftBagFragment. Those static fields are the shared state: the
 * pickers write them for the current tab, page changes read them back into the labels, and sending
 * reads them to build the request. attachActivity must run before the pager shows any page, and
 * detaching clears the adapter's saved fragment states.
 */
package com.minolin.live.room.avroom.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.gift.SimpleGiftInfo
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.room.event.LuckyBagEvent
import com.minolin.core.room.model.LuckyBagModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.room.avroom.fragment.CoinsBagFragment
import com.minolin.live.room.avroom.fragment.GiftBagFragment
import com.minolin.live.ui.home.adpater.LuckyBagTabAdapter
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity
import com.minolin.live.ui.widget.magicindicator.MagicIndicator
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import app.util.DisplayUtils
import java.lang.ref.WeakReference

/**
 * Also receives tab clicks from LuckyBagTabAdapter, so tapping a title moves the pager.
 */
class SendLuckyBagView : ConstraintLayout, LuckyBagTabAdapter.TabClickListener {

    private var activity: FragmentActivity? = null

    private var rootView: ViewGroup? = null
    private var indicator: MagicIndicator? = null
    private var viewPager: ViewPager2? = null

    private var pagerAdapter: FragmentStateAdapter? = null

    //红包数量选择
    private var numberView: TextView? = null
    /**
     * One popup serves both pickers; only the RecyclerView adapter inside it is swapped before
     * each show.
     */
    private var popupWindow: PopupWindow? = null
    private var coinNumberAdapter: NumberAdapter? = null

    //延时领取时间选择
    private var countdownView: TextView? = null
    private var countdownAdapter: NumberAdapter? = null

    //发送
    private var sendButton: TextView? = null

    /**
     * Pager positions: 0 is the coin fragment and 1 the gift fragment, matching the order the
     * fragments are added in attachActivity.
     */
    val TAB_COIN: Int = 0
    val TAB_GIFT: Int = 1

    /**
     * Set in onPageSelected; decides which fragment's static selection a picker writes, and which
     * send type and delay are used.
     */
    var curTab: Int = TAB_COIN

    /**
     * Created eagerly so the config callback can push lists into them even before attachActivity
     * builds the pager.
     */
    private val coinsBagFragment = CoinsBagFragment.newInstance()
    private val giftBagFragment = GiftBagFragment.newInstance()
    /**
     * Backing list for the pager adapter; filled in attachActivity and cleared on detach.
     */
    private val fragments = ArrayList<Fragment>()

    constructor(context: Context) : super(context) {
        this.initView(context)
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initView(context)
    }


    private fun initView(context: Context) {
        // With attachToRoot true, inflate returns the root passed in, so rootView is this view
        // itself, and the params below size this view to full width and a fixed dp_474 height.
        rootView = LayoutInflater.from(context).inflate(R.layout.send_lucky_bag_view, this, true) as ViewGroup

        rootView?.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DisplayUtils.dimenResToPx(R.dimen.dp_474)
        )

        indicator = rootView?.findViewById(R.id.tab_indicator)
        viewPager = rootView?.findViewById(R.id.vp_content)
        numberView = rootView?.findViewById(R.id.tv_number)
        countdownView = rootView?.findViewById(R.id.tv_countdown)
        sendButton = rootView?.findViewById(R.id.btn_send)

        // This local shadows the numberView field: it is the popup's content, while
        // this.numberView below is the count label.
        val numberView = LayoutInflater.from(context).inflate(R.layout.dialog_lucky_bag_number, null)
        val numberList = numberView.findViewById<RecyclerView>(R.id.number_list)!!
        popupWindow = PopupWindow(
            numberView,
            DisplayUtils.dpToPx(60f),
            LayoutParams.WRAP_CONTENT,
            true
        )

        numberList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Both picker adapters start empty and are filled only by a successful config response.
        coinNumberAdapter = NumberAdapter(ArrayList<String>()).apply {
            setOnItemClickListener { adapter, view, position ->
                this@SendLuckyBagView.onNumberItemClick(adapter, view, position)
            }
        }

        // Single-click listeners with the default options
        this.numberView?.let {
            it.onSingleClick { v ->
                this.showNumberPopup(numberList, v)
            }
        }

        countdownAdapter = NumberAdapter(ArrayList<String>()).apply {
            setOnItemClickListener { adapter, view, position ->
                this@SendLuckyBagView.onCountdownItemClick(
                    adapter,
                    view,
                    position
                )
            }
        }

        // The delay picker reuses the same numberList and popupWindow as the count picker;
        // showCountdownPopup swaps in its own adapter.
        this.countdownView?.let {
            it.onSingleClick { v ->
                this.showCountdownPopup(numberList, v)
            }
        }

        this.sendButton?.let {
            it.onSingleClick { v ->
                this.onSendClick(v)
            }
        }

        // On error only the stack trace is printed, so the pickers stay empty and the statics keep
        // their previous values.
        LuckyBagModel.getInstance()
            .getRedpacketConfig(object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(exception: Exception?) {
                    exception?.printStackTrace()
                }

                override fun onResponse(response: SafeJsonObject?) {
                    // A null response or any code other than 200 is ignored in the same way.
                    if (null == response || response.readInt("code") != 200) {
                        return
                    }
                    val data: SafeJsonObject = response.getObjectOrEmpty("data")

                    // Each list arrives as a JSON string inside data and is parsed a second time
                    // with Gson; a redpackNumList value of ["5","10"] gives a two-item list.
                    val redpackCoinList =
                        GsonFactory.getSingletonGson().fromJson<List<String>>(
                            data.readString("redpackCoinList"),
                            object : TypeToken<List<String>?>() {}.type
                        )
                    val giftList =
                        GsonFactory.getSingletonGson().fromJson<List<SimpleGiftInfo>>(
                            data.readString("giftList"),
                            object : TypeToken<List<SimpleGiftInfo?>?>() {}.type
                        )
                    val redpackNumList: List<String> =
                        GsonFactory.getSingletonGson().fromJson<List<String>>(
                            data.readString("redpackNumList"),
                            object : TypeToken<List<String?>?>() {}.type
                        )
                    val countDownList: List<String> =
                        GsonFactory.getSingletonGson().fromJson<List<String>>(
                            data.readString("countDownList"),
                            object : TypeToken<List<String?>?>() {}.type
                        )

                    coinsBagFragment.updateCoinList(redpackCoinList)
                    giftBagFragment.updateGiftList(giftList)

                    coinNumberAdapter?.setNewData(redpackNumList)
                    // The first count becomes the default for both tabs: with ["5","10"] the label
                    // shows 5 and both fragments' defaultIndex become 5.
                    if (redpackNumList.size > 0) {
                        this@SendLuckyBagView.numberView?.text = redpackNumList[0].toString()
                        CoinsBagFragment.defaultIndex = redpackNumList[0].toString().toInt()
                        GiftBagFragment.defaultIndex = redpackNumList[0].toString().toInt()
                    }

                    countdownAdapter?.setNewData(countDownList)
                    if (countDownList.size > 0) {
                        // The label carries a "min" suffix while the statics hold the bare number:
                        // "3" shows as "3min" and sets pendingIndex to 3.
                        this@SendLuckyBagView.countdownView?.text = countDownList[0] + "min"
                        CoinsBagFragment.pendingIndex = countDownList[0].toString().toInt()
                        GiftBagFragment.pendingIndex = countDownList[0].toString().toInt()
                    }
                }
            })
    }

    /**
     * The label always shows the chosen count, but only the current tab's static is updated, so
     * each tab keeps its own count. On the gift tab the selected gift is posted again so listeners
     * can react to the new count.
     */
    private fun onNumberItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        numberView?.text = coinNumberAdapter?.getItem(i).toString()
        popupWindow?.dismiss()
        if (curTab == TAB_GIFT) {
            GiftBagFragment.defaultIndex = coinNumberAdapter?.getItem(i).toString().toInt()
            EventBus.getDefault().post(LuckyBagEvent(LuckyBagEvent.EVENT_SELECT_GIFT).setGiftInfo(GiftBagFragment.selectedGift))
        } else {
            CoinsBagFragment.defaultIndex = coinNumberAdapter?.getItem(i).toString().toInt()
        }
    }

    /**
     * Binds the count adapter into the shared list, then shows the popup 5dp below the count
     * label.
     */
    private fun showNumberPopup(view: RecyclerView, view1: View) {
        view.adapter = coinNumberAdapter
        popupWindow?.showAsDropDown(numberView, 0, DisplayUtils.dpToPx(5f))
    }


    /**
     * Same pattern as the count picker: the label gets the "min" suffix, and only the current
     * tab's pendingIndex changes.
     */
    private fun onCountdownItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        countdownView?.text = countdownAdapter?.getItem(i).toString() + "min"
        popupWindow?.dismiss()
        if (curTab == TAB_GIFT) {
            GiftBagFragment.pendingIndex = countdownAdapter?.getItem(i).toString().toInt()
        } else {
            CoinsBagFragment.pendingIndex = countdownAdapter?.getItem(i).toString().toInt()
        }
    }

    /**
     * Binds the delay adapter into the same list, then shows the popup 5dp below the delay label.
     */
    private fun showCountdownPopup(view: RecyclerView, view1: View) {
        view.adapter = countdownAdapter
        popupWindow?.showAsDropDown(countdownView, 0, DisplayUtils.dpToPx(5f))
    }


    private fun onSendClick(view: View) {
        sendLuckyBag()
    }

    /**
     * CoinsBagFragment.selectedCoin is checked on either tab; if it is empty, a toast is shown and
     * nothing is sent.
     */
    private fun sendLuckyBag() {
        if (TextUtils.isEmpty(CoinsBagFragment.selectedCoin)) {
            SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.please_select_an_operation))
            return
        }

        val money = CoinsBagFragment.selectedCoin?.toLong() ?: 0L
        // The count is parsed from the label text, which the count picker and page changes always
        // set as a bare number.
        val number = numberView?.text.toString().toInt()
        val giftKeyId = GiftBagFragment.selectedGift?.giftId ?: 0L
        // With no gift selected, the gift id and goldNum both fall back to 0.
        val goldNum = GiftBagFragment.selectedGift?.goldNum ?: 0
        val c = money

        // Send type is 2 on the gift tab and 1 on the coin tab. The delay comes from the current
        // tab's static, and the room owner's uid is passed along.
        LuckyBagModel.getInstance().sendRedPack(
            if (curTab == TAB_GIFT) 2 else 1,
            c,
            number,
            if (curTab == TAB_GIFT) GiftBagFragment.pendingIndex else CoinsBagFragment.pendingIndex,
            AvRoomDataManager.get().roomOwnerUid, giftKeyId,
            object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(exception: Exception) {
                    exception.printStackTrace()
                    SingleToast.showLong(exception.message ?: exception.toString())
                }

                override fun onResponse(response: SafeJsonObject?) {
                    if (response == null) {
                        return
                    }

                    // On success a toast is shown and an event is posted asking the lucky bag
                    // dialog to close.
                    if (response.readInt("code") == 200) {
                        SingleToast.showLong(
                            context.getString(R.string.Sent_successfully)
                        )
                        EventBus.getDefault()
                            .post(LuckyBagEvent(LuckyBagEvent.EVENT_CLOSE_LUCKY_BAG_DIALOG))
                    } else {
                        SingleToast.showLong(response.readString("message"))
                        // Code 2103 opens recharge with an amount that depends on the tab. On the
                        // gift tab it is goldNum times the gift count, so goldNum 20 with count 5
                        // gives 100.0. On the coin tab it is the coin amount.
                        if (response.readInt("code") == 2103) {
                            NewRechargeActivity.start(
                                context,
                                "dark_theme",
                                if (curTab == TAB_GIFT) goldNum * GiftBagFragment.defaultIndex.toDouble() else c.toDouble()
                            )
                        }
                    }
                }
            })
    }

    /**
     * Ignored for null. FragmentStateAdapter needs this activity, so the pager has no pages until
     * this runs.
     */
    fun attachActivity(activity: FragmentActivity?) {
        if (activity == null) return
        this.activity = activity
        val mTitleDataList: MutableList<String> = ArrayList()
        mTitleDataList.add(BasicConfig.INSTANCE.appContext.getString(R.string.coins_lucky_bag))
        mTitleDataList.add(BasicConfig.INSTANCE.appContext.getString(R.string.gift_lucky_bag))

        val tabAdapter = LuckyBagTabAdapter(mTitleDataList)
        tabAdapter.setOnTabClickListener(this)

        val commonNavigator = CommonNavigator(getContext())
        commonNavigator.isReselectWhenLayout = false
        commonNavigator.adapter = tabAdapter
        indicator?.navigator = commonNavigator

        val titleContainer = commonNavigator.getTitleContainer()
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        fragments.add(coinsBagFragment)
        fragments.add(giftBagFragment)

        try {
            // The adapter reads fragments through a weak reference. Once the view is gone,
            // getItemCount returns 0 and createFragment falls back to a fresh CoinsBagFragment.
            val reference = WeakReference<SendLuckyBagView>(this)
            pagerAdapter = object : FragmentStateAdapter(activity) {
                override fun createFragment(position: Int): Fragment {
                    val cur = reference.get()
                    return if (cur != null && position < cur.fragments.size) {
                        cur.fragments[position]
                    } else CoinsBagFragment.newInstance()
                }

                override fun getItemCount(): Int {
                    return if (reference.get() != null) reference.get()!!.fragments.size else 0
                }
            }
            // With only two pages and a limit of 1, the neighbouring page stays created.
            viewPager?.offscreenPageLimit = 1

            viewPager?.adapter= pagerAdapter
            // The page callback is registered after this, so the first page does not pass through
            // onPageSelected. The navigator is set to tab 0 by hand, and the labels keep the
            // config defaults.
            commonNavigator.onPageSelected(0)
            viewPager?.currentItem = 0

            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    indicator?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                // Each page change clears the adapter's private mSavedStates through reflection,
                // so a page recreated later starts with no restored state. If the field lookup
                // fails, the error is logged and the rest still runs.
                override fun onPageSelected(position: Int) {
                    try {
                        // Clear the fragment states kept by FragmentStateAdapter
                        val mSavedStatesField = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                        mSavedStatesField.isAccessible = true
                        val mSavedStates = mSavedStatesField[pagerAdapter] as LongSparseArray<Fragment.SavedState>
                        mSavedStates.clear()
                    } catch (e: java.lang.Exception) {
                        LogUtil2.error("SendLuckyBagView", "onPageSelected error: " + e.message)
                    }
                    indicator?.onPageSelected(position)
                    // Positions match TAB_COIN and TAB_GIFT directly.
                    curTab = position

                    // Labels are reloaded from the new tab's statics, then that tab's current
                    // selection is posted so listeners match the visible page.
                    if (curTab == TAB_GIFT) {
                        this@SendLuckyBagView.numberView?.text = GiftBagFragment.defaultIndex.toString()
                        this@SendLuckyBagView.countdownView?.text = GiftBagFragment.pendingIndex.toString() + "min"
                        EventBus.getDefault()
                            .post(LuckyBagEvent(LuckyBagEvent.EVENT_SELECT_GIFT).setGiftInfo(GiftBagFragment.selectedGift))
                    } else {
                        this@SendLuckyBagView.numberView?.text = CoinsBagFragment.defaultIndex.toString()
                        this@SendLuckyBagView.countdownView?.text = CoinsBagFragment.pendingIndex.toString() + "min"
                        EventBus.getDefault()
                            .post(LuckyBagEvent(LuckyBagEvent.EVENT_SELECT_COIN).setSelectCoin(CoinsBagFragment.selectedCoin))
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only moves the pager; the label and event updates happen in onPageSelected.
     */
    override fun onTabClick(position: Int) {
        viewPager?.currentItem = position
    }

    /**
     * If attachActivity never ran, pagerAdapter is null and the reflective read fails. The error
     * is only logged and pagerAdapter is left as it was.
     */
    override fun onDetachedFromWindow() {
        try {
            // Clear the fragment states kept by FragmentStateAdapter
            val field = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
            field.isAccessible = true
            val mSavedStates = field[pagerAdapter] as LongSparseArray<Fragment.SavedState>
            mSavedStates.clear()
            pagerAdapter = null
        } catch (e: java.lang.Exception) {
            LogUtil2.error("SendLuckyBagView", "doDestroy error: " + e.message)
        }
        // After this, any adapter still holding the weak reference reports 0 items.
        fragments.clear()
        activity = null
        super.onDetachedFromWindow()
    }

    /**
     * Plain string list used by both pickers; each item is shown as is in tv_num.
     */
    class NumberAdapter(num: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_lucky_bag_num, num) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.getView<TextView>(R.id.tv_num).text = item
        }
    }
}
