/*
 * A bottom popup that lists a family's history records, 20 per request, each row showing a
 * timestamp and a message picked by record type. show() sets familyId, and initPopupContent
 * disables dragging, attaches the adapter and loads page 1. Load-more asks for page + 1, and
 * `page` only advances when a response reports isSuccess, so a failed request is retried with the
 * same page number. Page 1 replaces the adapter's data and later pages append to it. An empty
 * later page, or a first page with fewer than 20 rows, ends paging.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.family.bean.FamilyHistoryInfo
import com.minolin.core.family.model.FamilyModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.util.DateUtils
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.HistoryBinding
import com.minolin.live.utils.StringResUtil

/**
 * 家族管理-历史记录弹窗
 */
class FamilyHistoryDialog(context: Context) :
    BaseBottomPopupView<HistoryBinding>(context) {

    /**
     * Stays 0 until show() sets it right after construction.
     */
    private var familyId: Long = 0
    /**
     * The single adapter keeps every loaded page for the life of the dialog.
     */
    private var adapter: FamilyHistoryAdapter = FamilyHistoryAdapter(ArrayList())
    /**
     * Last page loaded successfully; it starts at 1 for the initial request.
     */
    private var page = 1

    override fun getImplLayoutId(): Int = R.layout.dialog_family_history

    override fun getViewBinding(): HistoryBinding = HistoryBinding.bind(popupImplView)

    /**
     * Drag is turned off both in popupInfo and on the bottom container before the first page is
     * requested.
     */
    override fun initPopupContent() {
        super.initPopupContent()
        popupInfo?.apply {
            enableDrag = false
            this@FamilyHistoryDialog.bottomPopupContainer.enableDrag(false)
        }

        initView()
        loadHistory(page)
    }

    /**
     * Left empty so no insets listener is installed.
     */
    override fun setupInsetsListener() {}

    private fun initView() {
        dialogBinding?.run {
            rvHistory.layoutManager = LinearLayoutManager(context)
            rvHistory.adapter = adapter

            // Each load-more request asks for the page after the last successful one.
            adapter.setOnLoadMoreListener({ loadHistory(page + 1) }, rvHistory)
        }
    }

    /**
     * Fetches one page of history and merges it into the adapter according to the page number.
     */
    private fun loadHistory(targetPage: Int) {
        // The page size 20 must match the data.size < 20 check below.
        FamilyModel.getInstance().getFamilyHistoryList(familyId, targetPage, 20, object : RxNetClient.ResponseCallback<ServiceResult<List<FamilyHistoryInfo>>>() {
            override fun onError(throwable: Exception?) {
                throwable?.printStackTrace()
                adapter.loadMoreFail()
            }

            override fun onResponse(response: ServiceResult<List<FamilyHistoryInfo>>) {
                // A response without isSuccess leaves page unchanged and marks the load-more as
                // failed.
                if (response.isSuccess) {
                    page = targetPage
                    when (targetPage) {
                        1 -> {
                            adapter.setNewData(response.data)
                            // A first page of fewer than 20 rows, e.g. 12, ends paging with the
                            // end footer hidden.
                            if (adapter.data.size < 20) {
                                adapter.loadMoreEnd(true)
                            }
                        }
                        else -> {
                            val list = response.data
                            // A later page that is null or empty ends paging, e.g. exactly 20
                            // records needs a second, empty request before loading stops.
                            if (!list.isNullOrEmpty()) {
                                adapter.addData(list)
                            } else {
                                adapter.loadMoreEnd(true)
                            }
                        }
                    }
                    adapter.loadMoreComplete()
                    dialogBinding?.run {
                        // The empty-state text shows only when no rows are loaded.
                        tvNoData.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                    }
                } else {
                    adapter.loadMoreFail()
                }
            }
        })
    }

    /**
     * Binds one history row: a divider, a two-line date and a message built from the record's
     * type, from and to.
     */
    class FamilyHistoryAdapter(list: MutableList<FamilyHistoryInfo>) :
        BaseQuickAdapter<FamilyHistoryInfo, BaseViewHolder>(R.layout.item_family_history, list) {

        override fun convert(helper: BaseViewHolder, info: FamilyHistoryInfo) {
            val topLine = helper.getView<View>(R.id.top_line)
            val tvTime = helper.getView<TextView>(R.id.tv_time)
            val tvContent = helper.getView<TextView>(R.id.tv_content)

            // The divider above a row is hidden for the first row only.
            topLine.visibility = if (helper.layoutPosition == 0) View.GONE else View.VISIBLE
            // The date and the time go on separate lines because the pattern contains a line
            // break.
            tvTime.text = "${DateUtils.formatDate(info.createTime, "yyyy-MM-dd\nHH:mm:ss")}"
            // Types 1, 3, 4 and 5 format a matched string with both from and to; type 2 uses only
            // from.
            when (info.type) {
                1 -> {
                    // getMatchStringRes returns a template that String.format fills with from and
                    // to, in that order.
                    tvContent.text = String.format(
                        StringResUtil.getMatchStringRes(R.string.v237_agreed_joined_family_values),
                        "${info.from}",
                        "${info.to}"
                    )
                }
                // Type 2 formats with from alone through getFormattedString.
                2 -> tvContent.text = StringResUtil.getFormattedString(R.string.v237_joined_family_values, "${info.from}")
                3 -> {
                    tvContent.text = String.format(
                        StringResUtil.getMatchStringRes(R.string.v237_removed_thefamily_values),
                        "${info.from}",
                        "${info.to}"
                    )
                }
                4 -> {
                    tvContent.text = String.format(
                        StringResUtil.getMatchStringRes(R.string.v237_addedmutelist_values),
                        "${info.from}",
                        "${info.to}"
                    )
                }
                5 -> {
                    tvContent.text = String.format(
                        StringResUtil.getMatchStringRes(R.string.v237_removed_thebanlist_values),
                        "${info.from}",
                        "${info.to}"
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Sets familyId on the new dialog before XPopup shows it, then returns the dialog.
         */
        fun show(context: Context, familyId: Long): FamilyHistoryDialog {
            val dialog = FamilyHistoryDialog(context)
            dialog.familyId = familyId;
            XPopup.Builder(context).asCustom(dialog).show()
            return dialog
        }
    }
}
