/*
 * Shows one of a user's badge walls (medals, titles or certificates, chosen by the type argument)
 * as a two-column paged grid, and lets the user wear or remove a badge. initView reads the
 * arguments, wires pull-to-refresh and load-more to loadMedals, and routes each wear button click
 * through toggleWear. loadMedals fetches pages of 20 through MedalModel, records the last loaded
 * page in pageIndex, and fills the adapter that adapterFor picks for the wall type. toggleWear
 * sends the wear or remove request, updates the item's isPurse in place and posts a MedalEvent.
 * setFullMode lets a caller block new wears while still allowing removals.
 */
package com.minolin.live.ui.me.user.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.minolin.core.user.MedalEvent
import com.minolin.core.user.MedalModel
import com.minolin.core.user.bean.MedalInfo
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.utils.ImageLoader
import org.greenrobot.eventbus.EventBus

/**
 * 用于各个徽章的展示（勋章、称号、认证）
 */
class WearBadgeListFragment : BaseFragment() {
    private var userId = 0L  //用户id
    private var type = 0  // 0勋章墙 1称号墙 2认证墙
    private var refreshLayout: SwipeRefreshLayout? = null
    private var emptyView: ImageView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Time in milliseconds of the last accepted wear click. toggleWear ignores any click that
     * comes within 1000 ms of it.
     */
    private var lastClickTime: Long = 0
    /**
     * When false, the refresh gesture is disabled, wear buttons are hidden and every wear click
     * returns early.
     */
    private var canWear = true
    /**
     * Last page that loaded successfully, starting at 1. Load-more always asks for pageIndex + 1,
     * and the value only advances in onResponse on success.
     */
    private var pageIndex = 1
    /**
     * There is one adapter per wall type. Only the adapter that matches type is ever filled with
     * data, so the other two stay empty.
     */
    private val medalAdapter = MedalWearAdapter()
    private val titleAdapter = TitleWearAdapter()
    private val certAdapter = CertWearAdapter()

    companion object {
        // Builds the fragment with its three arguments. The keys used here must match the ones
        // initView reads.
        fun newInstance(userId: Long, type: Int, canWear: Boolean): WearBadgeListFragment {
            val args = Bundle()
            args.putLong("userId", userId)
            args.putInt("type", type)
            args.putBoolean("canWear", canWear)
            val fragment = WearBadgeListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_badge_list
    }

    override fun initView() {
        // With no arguments bundle, the defaults apply: user 0, the medal wall, and wearing
        // allowed.
        userId = arguments?.getLong("userId") ?: 0L
        type = arguments?.getInt("type") ?: 0
        canWear = arguments?.getBoolean("canWear") ?: true
        emptyView = mView.findViewById<View>(R.id.iv_empty) as ImageView?
        recyclerView = mView.findViewById<View>(R.id.recycler_view) as RecyclerView?
        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        // The medal adapter is set here as a starting adapter. The first successful response in
        // loadMedals swaps in the adapter for the wall type if it differs.
        recyclerView?.adapter = medalAdapter
        refreshLayout = mView.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout?
        refreshLayout?.isEnabled = canWear
        // A pull reloads page 1 and also posts REFRESH_INFO_EVENT, so other EventBus subscribers
        // can refresh their own badge info.
        refreshLayout?.setOnRefreshListener {
            loadMedals(1)
            EventBus.getDefault().post(MedalEvent(MedalEvent.REFRESH_INFO_EVENT))
        }


        // All three adapters get the flag, because the adapter that will be shown is only chosen
        // later in loadMedals.
        medalAdapter.setButtonVisible(canWear)
        titleAdapter.setButtonVisible(canWear)
        certAdapter.setButtonVisible(canWear)


        // 更多勋章
        medalAdapter.setOnLoadMoreListener({ loadMedals(pageIndex + 1) }, recyclerView)
        // The same handling is repeated below for titles and certificates. The action is 2 when
        // the item is worn (isPurse 2) and 1 otherwise, and a null item keeps 1. In full mode an
        // action of 1 is dropped but an action of 2 goes through. For example, tapping an unworn
        // item while full does nothing, while tapping a worn one still sends the request.
        medalAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                if (!canWear) {
                    return@OnItemChildClickListener
                }
                when (view.id) {
                    R.id.btn_wear -> if (position < medalAdapter.itemCount) {
                        var item: MedalInfo? = null
                        item = medalAdapter.getItem(position)
                        var i = 1
                        if (item != null) {
                            i = if (item.isPurse == 2) 2 else 1
                        }
                        if (medalAdapter.isSelected()) {
                            if (i == 1) {
                                return@OnItemChildClickListener
                            }
                        }
                        toggleWear(i, item)
                    }
                }
            }

        // 更多称号
        titleAdapter.setOnLoadMoreListener({ loadMedals(pageIndex + 1) }, recyclerView)
        // Mirrors the medal handler but reads items and the full flag from titleAdapter.
        titleAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                if (!canWear) {
                    return@OnItemChildClickListener
                }
                when (view.id) {
                    R.id.btn_wear -> if (position < titleAdapter.itemCount) {
                        var item: MedalInfo? = null
                        item = titleAdapter.getItem(position)
                        var i = 1
                        if (item != null) {
                            i = if (item.isPurse == 2) 2 else 1
                        }
                        if (titleAdapter.isSelected()) {
                            if (i == 1) {
                                return@OnItemChildClickListener
                            }
                        }
                        toggleWear(i, item)
                    }
                }
            }

        // 更多认证
        certAdapter.setOnLoadMoreListener({ loadMedals(pageIndex + 1) }, recyclerView)
        // Mirrors the medal handler but reads items and the full flag from certAdapter.
        certAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                if (!canWear) {
                    return@OnItemChildClickListener
                }
                when (view.id) {
                    R.id.btn_wear -> if (position < certAdapter.itemCount) {
                        var item: MedalInfo? = null
                        item = certAdapter.getItem(position)
                        var i = 1
                        if (item != null) {
                            i = if (item.isPurse == 2) 2 else 1
                        }
                        if (certAdapter.isSelected()) {
                            if (i == 1) {
                                return@OnItemChildClickListener
                            }
                        }
                        toggleWear(i, item)
                    }
                }
            }

        // The first load uses pageIndex, which is still 1 at this point.
        loadMedals(pageIndex)

    }

    override fun onReload() {
    }

    override fun lazyLoad() {
    }

    /** The list adapter of a wall type: 1 titles, 2 certificates, any other medals. */
    private fun adapterFor(type: Int): BaseQuickAdapter<MedalInfo?, BaseViewHolder> =
        if (type == 1) titleAdapter else if (type == 2) certAdapter else medalAdapter

    /**
     * 加载徽章列表数据
     */
    private fun loadMedals(page: Int) {
        // Requests one page of 20 badges for userId and the wall type. The callback uses the
        // requested page to decide between replacing the list and appending to it.
        MedalModel.getInstance().getUserMedalList(
            userId,
            type,
            page,
            20,
            object : RxNetClient.ResponseCallback<ServiceResult<List<MedalInfo>>>() {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                    // On error, the refresh spinner is stopped and a load-more page is marked
                    // failed. The list and pageIndex stay as they were.
                    refreshLayout?.setRefreshing(false)
                    if (page > 1) {
                        adapterFor(type).loadMoreFail()
                    }
                }

                override fun onResponse(response: ServiceResult<List<MedalInfo>>) {
                    refreshLayout?.setRefreshing(false)
                    if (response.isSuccess()) {
                        // pageIndex is taken from the requested page only on success, so a failed
                        // load-more asks for the same page again next time.
                        pageIndex = page
                        val adapter = adapterFor(type)
                        // The layout manager and adapter are replaced only when the shown adapter
                        // is not the one for this wall type. This swaps in the adapter for this
                        // wall type in place of the medal adapter set in initView.
                        if (recyclerView?.adapter !== adapter) {
                            recyclerView?.setLayoutManager(GridLayoutManager(context, 2))
                            recyclerView?.setAdapter(adapter)
                        }
                        val data = response.data
                        if (data != null && data.size > 0) {
                            emptyView?.setVisibility(View.GONE)
                            // Page 1 replaces the whole list. If it holds fewer than 20 items, for
                            // example 12, there is no further page and load-more is turned off. A
                            // full page of 20 leaves load-more as it was.
                            if (pageIndex == 1) {
                                adapter.setNewData(data)
                                if (data.size < 20) {
                                    adapter.setEnableLoadMore(false)
                                }
                            } else {
                                // Later pages are appended after the items already shown.
                                adapter.addData(data)
                            }
                            adapter.loadMoreComplete()
                        } else {
                            // An empty page 1 clears the list and shows the empty image. An empty
                            // later page tells the adapter that nothing more remains to load.
                            if (pageIndex == 1) {
                                adapter.setNewData(null)
                                emptyView?.setVisibility(View.VISIBLE)
                            } else {
                                adapter.loadMoreEnd(true)
                            }
                        }
                    } else if (page > 1) {
                        // A non-success response on page 1 leaves the list untouched. On a later
                        // page it only marks the load-more as failed.
                        adapterFor(type).loadMoreFail()
                    }

                }
            })
    }

    /**
     * 切换佩戴状态
     */
    private fun toggleWear(type: Int, medalInfo: MedalInfo?) {
        // Here type is the action chosen by the click handler (1 or 2), while this.type is the
        // wall type. Both values are sent with the medal id.
        if (medalInfo == null) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Clicks within 1000 ms of the last accepted one are dropped. For example, a second tap
        // 600 ms later does nothing. The time is stored before the request is sent, so a request
        // that fails still blocks clicks for that second.
        if (currentTimeMillis - lastClickTime < 1000) {
            return
        }
        lastClickTime = currentTimeMillis
        MedalModel.getInstance().useMedal(
            type,
            medalInfo.medalId,
            this.type,
            object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                }

                override fun onResponse(response: SafeJsonObject) {
                    // Only code 200 counts as success. Any other code shows the server's message
                    // and leaves the item unchanged.
                    if (response.readInt("code") == 200) {
                        SingleToast.showLong(BasicConfig.appContext.getString(R.string.success))
                        // The item is updated in place to match the action: action 1 sets isPurse
                        // to 2 (worn), and action 2 sets it to 1. The adapter of this wall type is
                        // then redrawn, so the button flips between its wear and cancel labels.
                        if (type == 1) {
                            medalInfo.isPurse = 2
                        } else {
                            medalInfo.isPurse = 1
                        }
                        if (this@WearBadgeListFragment.type == 1) {
                            titleAdapter.notifyDataSetChanged()
                        } else if (this@WearBadgeListFragment.type == 2) {
                            certAdapter.notifyDataSetChanged()
                        } else {
                            medalAdapter.notifyDataSetChanged()
                        }
                        // REFRESH_EVENT lets other subscribers reload after the wear state has
                        // changed.
                        EventBus.getDefault().post(MedalEvent(MedalEvent.REFRESH_EVENT))
                    } else {
                        SingleToast.showLong(response.readString("message"))

                    }
                }
            })
    }

    /**
     * Binds one badge cell: the picture, the name and the wear button. The certificate and title
     * adapters below bind in the same way, each keeping its own selected and buttonVisible state.
     */
    class MedalWearAdapter : BaseQuickAdapter<MedalInfo?, BaseViewHolder>(R.layout.item_badge_new) {
        /**
         * Set through setSelected by the fragment's setFullMode. While true, the wear button of an
         * unworn item takes the same colours as the cancel state.
         */
        private var selected = false
        private var buttonVisible = true

        override fun convert(helper: BaseViewHolder, item: MedalInfo?) {
            val iv_pic = helper.getView<ImageView>(R.id.iv_pic)
            val btn_wear = helper.getView<SuperTextView>(R.id.btn_wear)
            val tv_name = helper.getView<TextView>(R.id.tv_name)
            // Items are dereferenced with !!, so the list must not contain null entries.
            ImageLoader.loadBitmapNoAnimate(BasicConfig.appContext, item!!.picUrl, iv_pic)
            tv_name.text = "" + item.medalName
            btn_wear.visibility = if (buttonVisible) View.VISIBLE else View.GONE
            // A worn item (isPurse 2) shows the cancel label. Any other value shows the wear
            // label, coloured according to selected.
            if (item.isPurse == 2) {
                btn_wear.text = BasicConfig.appContext.getString(R.string.cancel)
                btn_wear.setTextColor(Color.parseColor("#FFFFFF"))
                btn_wear.setShaderStartColor(Color.parseColor("#A0A0A0"))
                btn_wear.setShaderEndColor(Color.parseColor("#C5C5C5"))
            } else {
                btn_wear.text = BasicConfig.appContext.getString(R.string.wear)
                if (selected) {
                    btn_wear.setTextColor(Color.parseColor("#FFFFFF"))
                    btn_wear.setShaderStartColor(Color.parseColor("#A0A0A0"))
                    btn_wear.setShaderEndColor(Color.parseColor("#C5C5C5"))
                } else {
                    btn_wear.setTextColor(Color.parseColor("#222222"))
                    btn_wear.setShaderStartColor(Color.parseColor("#A47F5A"))
                    btn_wear.setShaderEndColor(Color.parseColor("#ECCB9B"))
                }


            }
            // Registers the button so that its clicks reach the fragment's
            // onItemChildClickListener with the cell's position.
            helper.addOnClickListener(R.id.btn_wear)
        }

        fun isSelected(): Boolean {
            return selected
        }

        fun setButtonVisible(buttonVisible: Boolean) {
            this.buttonVisible = buttonVisible
        }

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }
    }

    /**
     * Same binding and state as MedalWearAdapter. It is used for the certificate wall (type 2).
     */
    class CertWearAdapter :
        BaseQuickAdapter<MedalInfo?, BaseViewHolder>(R.layout.item_badge_new) {
        private var selected = false
        private var buttonVisible = true

        override fun convert(helper: BaseViewHolder, item: MedalInfo?) {
            val iv_pic = helper.getView<ImageView>(R.id.iv_pic)
            val btn_wear = helper.getView<SuperTextView>(R.id.btn_wear)
            val tv_name = helper.getView<TextView>(R.id.tv_name)
            ImageLoader.loadBitmapNoAnimate(BasicConfig.appContext, item!!.picUrl, iv_pic)
            tv_name.text = "" + item.medalName
            btn_wear.visibility = if (buttonVisible) View.VISIBLE else View.GONE
            if (item.isPurse == 2) {
                btn_wear.text = BasicConfig.appContext.getString(R.string.cancel)
                btn_wear.setTextColor(Color.parseColor("#FFFFFF"))
                btn_wear.setShaderStartColor(Color.parseColor("#A0A0A0"))
                btn_wear.setShaderEndColor(Color.parseColor("#C5C5C5"))
            } else {
                btn_wear.text = BasicConfig.appContext.getString(R.string.wear)
                if (selected) {
                    btn_wear.setTextColor(Color.parseColor("#FFFFFF"))
                    btn_wear.setShaderStartColor(Color.parseColor("#A0A0A0"))
                    btn_wear.setShaderEndColor(Color.parseColor("#C5C5C5"))
                } else {
                    btn_wear.setTextColor(Color.parseColor("#222222"))
                    btn_wear.setShaderStartColor(Color.parseColor("#A47F5A"))
                    btn_wear.setShaderEndColor(Color.parseColor("#ECCB9B"))
                }


            }
            helper.addOnClickListener(R.id.btn_wear)
        }

        fun isSelected(): Boolean {
            return selected
        }

        fun setButtonVisible(buttonVisible: Boolean) {
            this.buttonVisible = buttonVisible
        }

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }
    }

    /**
     * Same binding and state as MedalWearAdapter. It is used for the title wall (type 1).
     */
    class TitleWearAdapter : BaseQuickAdapter<MedalInfo?, BaseViewHolder>(R.layout.item_badge_new) {
        private var selected = false
        private var buttonVisible = true

        override fun convert(helper: BaseViewHolder, item: MedalInfo?) {
            val iv_pic = helper.getView<ImageView>(R.id.iv_pic)
            val btn_wear = helper.getView<SuperTextView>(R.id.btn_wear)
            val tv_name = helper.getView<TextView>(R.id.tv_name)
            ImageLoader.loadBitmapNoAnimate(BasicConfig.appContext, item!!.picUrl, iv_pic)
            tv_name.text = "" + item.medalName
            btn_wear.visibility = if (buttonVisible) View.VISIBLE else View.GONE
            if (item.isPurse == 2) {
                btn_wear.text = BasicConfig.appContext.getString(R.string.cancel)
                btn_wear.setTextColor(Color.parseColor("#FFFFFF"))
                btn_wear.setShaderStartColor(Color.parseColor("#A0A0A0"))
                btn_wear.setShaderEndColor(Color.parseColor("#C5C5C5"))
            } else {
                btn_wear.text = BasicConfig.appContext.getString(R.string.wear)
                if (selected) {
                    btn_wear.setTextColor(Color.parseColor("#FFFFFF"))
                    btn_wear.setShaderStartColor(Color.parseColor("#A0A0A0"))
                    btn_wear.setShaderEndColor(Color.parseColor("#C5C5C5"))
                } else {
                    btn_wear.setTextColor(Color.parseColor("#222222"))
                    btn_wear.setShaderStartColor(Color.parseColor("#A47F5A"))
                    btn_wear.setShaderEndColor(Color.parseColor("#ECCB9B"))
                }


            }
            helper.addOnClickListener(R.id.btn_wear)
        }

        fun isSelected(): Boolean {
            return selected
        }

        fun setButtonVisible(buttonVisible: Boolean) {
            this.buttonVisible = buttonVisible
        }

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }
    }

    /**
     * 设置已满状态：已满时未佩戴的项不可再佩戴
     */
    fun setFullMode(isFull: Boolean) {
        // Only the adapter of this fragment's wall type is changed and redrawn. For example, on a
        // title wall setFullMode(true) recolours the wear buttons of unworn titles, and the click
        // handler then drops their wear clicks. Removal clicks still go through.
        if (type == 1) {
            titleAdapter.setSelected(isFull)
            titleAdapter.notifyDataSetChanged()
        } else if (type == 2) {
            certAdapter.setSelected(isFull)
            certAdapter.notifyDataSetChanged()
        } else {
            medalAdapter.setSelected(isFull)
            medalAdapter.notifyDataSetChanged()
        }
    }
}
