/*
 * Shows one type of a user's medals as a two-column grid that is loaded 20 at a time. initView
 * reads the user id and type from the arguments, wires pull-to-refresh to reload page 1 and wires
 * load-more to fetch page + 1, then loads the first page. loadMedals is the only path that changes
 * the list. It replaces the list on page 1 and appends on later pages, and it moves page forward
 * only after a successful response. Tapping a medal opens a reused MedalDetailDialog for that
 * medal id.
 */
package com.minolin.live.ui.me.user.fragment

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.auth.IAuthCore
import com.minolin.core.user.MedalModel
import com.minolin.core.user.bean.MedalInfo
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.me.user.dialog.MedalDetailDialog
import com.minolin.live.utils.ImageLoader

class NewBadgeListFragment : BaseFragment() {

    private var userId: Long = 0L
    /**
     * One of the four values 1 to 4 set by NewBadgeFragment; type 3 also changes a flag passed to
     * the detail dialog.
     */
    private var type: Int = 1
    /**
     * The last page number that loaded successfully, so a failed load-more asks for the same next
     * page again.
     */
    private var page: Int = 1
    private var emptyView: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var detailDialog: MedalDetailDialog? = null
    /**
     * Created with the fragment, so it is the same instance across initView and every load
     * callback.
     */
    private val adapter = NewBadgeAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_badge_list

    override fun initView() {
        userId = arguments?.getLong("userId") ?: 0L
        type = arguments?.getInt("type") ?: 1

        emptyView = rootView.findViewById(R.id.iv_empty)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        recyclerView?.adapter = adapter
        refreshLayout = rootView.findViewById(R.id.refresh_layout)
        // Refresh always restarts from page 1, and page 1 replaces whatever the list holds.
        refreshLayout?.setOnRefreshListener { loadMedals(1) }

        adapter.setOnItemClickListener { _, _, position ->
            if (position < adapter.itemCount) {
                // Stays 0 if the item at the position is missing and the lookup throws.
                var medalId = 0L
                try {
                    medalId = adapter.getItem(position)!!.medalId
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The dialog is built once and then reused, with only its parameters changed on
                // each tap.
                if (detailDialog == null) {
                    detailDialog = MedalDetailDialog(mContext, childFragmentManager, lifecycle)
                }
                // The last argument is true only on the type 3 page.
                detailDialog?.setMedalParams(CoreDispatcher.getCore(IAuthCore::class.java).currentUid, medalId, type == 3)
                detailDialog?.show()
            }
        }

        adapter.setOnLoadMoreListener({ loadMedals(page + 1) }, recyclerView)
        loadMedals(page)
    }


    private fun loadMedals(pageNumber: Int) {
        MedalModel.getInstance()
            .getMedalList(userId, type, pageNumber, 20, object : RxNetClient.ResponseCallback<ServiceResult<List<MedalInfo>>>() {
                override fun onResponse(response: ServiceResult<List<MedalInfo>>) {
                    refreshLayout?.isRefreshing = false
                    if (response.isSuccess) {
                        // Page is updated only here, after a successful response, so errors leave
                        // it unchanged.
                        page = pageNumber
                        // Empty data on page 1 means the user has no medals of this type; on a
                        // later page it means the end of the list.
                        if (response.data == null || response.data.size <= 0) {
                            if (page == 1) {
                                adapter.setNewData(null)
                                emptyView?.visibility = View.VISIBLE
                            } else {
                                // Passing true asks the adapter to hide the load-more footer
                                // rather than show an end-of-list footer.
                                adapter.loadMoreEnd(true)
                            }
                            return
                        }
                        emptyView?.visibility = View.GONE
                        if (page == 1) {
                            adapter.setNewData(response.data)
                            // A first page shorter than the page size means there is nothing more
                            // to load, so for example 12 items switch load-more off. A full page
                            // of 20 leaves it on, and the next scroll to the end requests page 2.
                            if (response.data.size < 20) {
                                adapter.setEnableLoadMore(false)
                            }
                        } else {
                            adapter.addData(response.data)
                        }
                        adapter.loadMoreComplete()
                    } else if (pageNumber > 1) {
                        adapter.loadMoreFail()
                    }
                }

                override fun onError(error: Exception) {
                    error.printStackTrace()
                    refreshLayout?.isRefreshing = false
                    if (pageNumber > 1) {
                        adapter.loadMoreFail()
                    }
                }
            })
    }

    companion object {
        /**
         * Key names must match those read in initView.
         */
        fun newInstance(userId: Long, type: Int): NewBadgeListFragment {
            val args = Bundle().apply {
                putLong("userId", userId)
                putInt("type", type)
            }
            return NewBadgeListFragment().apply { arguments = args }
        }
    }

    class NewBadgeAdapter : BaseQuickAdapter<MedalInfo, BaseViewHolder>(R.layout.item_badge_new) {
        override fun convert(helper: BaseViewHolder, item: MedalInfo) {
            val ivPic: ImageView = helper.getView(R.id.iv_pic)
            val tvName: TextView = helper.getView(R.id.tv_name)
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext, item.picUrl, ivPic)
            tvName.text = "" + item.medalName
            // A value of 0 is treated as not owned and drawn in grey; any other value is drawn in
            // colour.
            if (item.isPurse == 0) {
                // Grey out medals the user does not own
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                ivPic.colorFilter = ColorMatrixColorFilter(matrix)
            } else {
                // Rows are recycled, so the grey filter from a previous unowned item must be
                // removed explicitly.
                ivPic.setColorFilter(null)
            }
        }
    }
}
