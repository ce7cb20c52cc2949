/*
 * A bottom popup that lists a family's pending join applications, 20 per request, and approves or
 * rejects the selected ones in one request. show() sets familyId when it builds the dialog, and
 * initPopupContent then wires the list and asks for page 1. Each load callback writes `page` only
 * on code 200, so load-more always requests the page after the last one that succeeded. Item
 * clicks flip isSelected on the adapter's data and keep the adapter's selectedCount in step.
 * submitAudit reads those same flags to build a comma-separated uid list.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import coil.Coil
import coil.request.ImageRequest
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.family.bean.FamilyMemberInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.ApplyDialogBinding
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import coil.transform.CircleCropTransformation
import org.greenrobot.eventbus.EventBus

/**
 * 家族申请审核弹窗
 */
class FamilyApprovalDialog(context: Context) :
    BaseBottomPopupView<ApplyDialogBinding>(context) {

    /**
     * Stays 0 until show() sets it, which happens right after construction and before the popup is
     * shown.
     */
    private var familyId: Long = 0
    /**
     * The one adapter instance lives for the whole dialog; it holds both the loaded rows and their
     * selection flags.
     */
    private var adapter: ApplyListAdapter = ApplyListAdapter(ArrayList())
    /**
     * Last page that loaded successfully; load-more asks for page + 1.
     */
    private var page = 1

    override fun getImplLayoutId(): Int = R.layout.dialog_family_approval

    override fun getViewBinding(): ApplyDialogBinding = ApplyDialogBinding.bind(popupImplView)

    /**
     * Turns dragging off on both popupInfo and the bottom container, then sets up the views and
     * loads the first page.
     */
    override fun initPopupContent() {
        super.initPopupContent()
        popupInfo?.apply {
            enableDrag = false
            this@FamilyApprovalDialog.bottomPopupContainer.enableDrag(false)
        }
        initView()
        loadApplyList(page)
    }

    /**
     * Left empty so this popup installs no insets listener.
     */
    override fun setupInsetsListener() {}

    private fun initView() {
        dialogBinding?.run {
            rvApply.layoutManager = LinearLayoutManager(context)
            rvApply.adapter = adapter

            // btnReject passes status 0 and btnAgree passes status 1 to the same audit request.
            btnReject.onSingleClick { submitAudit(0) }
            btnAgree.onSingleClick { submitAudit(1) }

            // page only moves forward inside a successful response, so a failed load-more retries
            // the same page number.
            adapter.setOnLoadMoreListener({ loadApplyList(page + 1) }, rvApply)
            adapter.setOnItemClickListener { _, _, position ->
                if (position >= adapter.data.size) return@setOnItemClickListener
                val isSelected = adapter.data[position].isSelected
                if (isSelected) {
                    adapter.data[position].isSelected = false
                    adapter.selectedCount--
                } else {
                    // At most 10 rows can be selected: with 10 selected, tapping an unselected row
                    // does nothing, while tapping a selected row still clears it.
                    if (adapter.selectedCount >= 10) {
                        return@setOnItemClickListener
                    }
                    adapter.data[position].isSelected = true
                    adapter.selectedCount++
                }
                // The button row shows while any row is selected; INVISIBLE rather than GONE keeps
                // its space in the layout.
                llBtn.visibility = if (adapter.data.any { it.isSelected }) View.VISIBLE else View.INVISIBLE
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Requests one page of applications and merges it into the adapter: page 1 replaces the data,
     * and later pages append to it.
     */
    private fun loadApplyList(targetPage: Int) {
        // The page size 20 must match the data.size < 20 check below.
        FamilyModel.getInstance().getFamilyApplyList(familyId, targetPage, 20, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onError(throwable: Exception?) {
                throwable?.printStackTrace()
                adapter.loadMoreFail()
            }

            override fun onResponse(response: SafeJsonObject) {
                if (response.readInt("code") == 200) {
                    // The page counter moves only when the server answers with code 200.
                    page = targetPage
                    response.getObjectOrNull("data")?.apply {
                        val total = readInt("count")
                        // voList is read as a JSON string and parsed with ApplyListType; a missing
                        // value can leave list null.
                        val list: ArrayList<FamilyMemberInfo>? = GsonFactory.getSingletonGson().fromJson(
                            readString("voList"), ApplyListType().type
                        )
                        dialogBinding?.run {
                            // The title shows the server's total count in full-width parentheses,
                            // e.g. count 5 appends "（5）".
                            tvTitle.text = BasicConfig.appContext.getString(R.string.v237_addapproval) + "（${total}）"
                            when (targetPage) {
                                1 -> {
                                    adapter.setNewData(list)
                                    // A short first page ends paging at once, e.g. 7 rows means no
                                    // load-more request; the true argument hides the end footer.
                                    if (adapter.data.size < 20) {
                                        adapter.loadMoreEnd(true)
                                    }
                                }
                                else -> {
                                    // Paging ends only when a later page comes back empty, e.g.
                                    // with 40 applications, page 3 returns nothing and triggers
                                    // loadMoreEnd.
                                    if (!list.isNullOrEmpty()) {
                                        adapter.addData(list)
                                    } else {
                                        adapter.loadMoreEnd(true)
                                    }
                                }
                            }
                            adapter.loadMoreComplete()
                            // The empty-state text shows only when the adapter has no items after
                            // the merge.
                            tvNoData.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                        }
                    }
                } else {
                    adapter.loadMoreFail()
                }
            }
        })
    }

    /**
     * Joins the uids of all selected rows, e.g. uids 12 and 34 give "12,34", and sends them with
     * status in one request.
     */
    private fun submitAudit(status: Int) {
        var ids = ""
        adapter.data.forEach { familyMemberInfo ->
            if (familyMemberInfo.isSelected) {
                if (ids.isNotEmpty()) ids += ","
                ids += familyMemberInfo.uid
            }
        }
        FamilyModel.getInstance().familyApplyAudit(familyId, ids, status, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onError(throwable: Exception?) {
                throwable?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {
                if (response.readInt("code") == 200) {
                    SingleToast.showLong(BasicConfig.appContext.getString(R.string.success))
                    // FamilyEvent(FamilyEvent.EVENT_REFRESH_MEMBER_LIST) is posted and m() is called only for code 200.
                    EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_REFRESH_MEMBER_LIST))
                    m()
                } else {
                    // Any code other than 200 shows the server's message, and the dialog stays
                    // open.
                    SingleToast.showLong(response.readString("message"))
                }
            }
        })
    }

    /**
     * Renders one application row with its avatar, nick, ID text and check mark.
     */
    class ApplyListAdapter(list: MutableList<FamilyMemberInfo>) :
        BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder>(R.layout.item_family_manager, list) {

        /**
         * Kept in step by the dialog's click listener; the adapter itself never changes it.
         */
        var selectedCount = 0

        override fun convert(baseViewHolder: BaseViewHolder, info: FamilyMemberInfo) {
            val icon = baseViewHolder.getView<ImageView>(R.id.iv_avatar)
            val tvName = baseViewHolder.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val tvId = baseViewHolder.getView<TextView>(R.id.tv_id)
            val ivCheck = baseViewHolder.getView<ImageView>(R.id.iv_check)

            val avatar = info.avatar
            // Loads the avatar with Coil at 100x100, cropped to a circle.
            Coil.imageLoader(icon.context).enqueue(ImageRequest.Builder(icon.context)
                .data(avatar)
                .target(icon)
                .size(100,100)
                .transformations(CircleCropTransformation()).build())
            tvName.text = "${info.nick}"
            tvId.text = "ID:${info.appNoStr}"
            // The check view's selected state mirrors the row's flag, so notifyItemChanged is
            // enough to redraw it.
            ivCheck.isSelected = info.isSelected
        }
    }

    companion object {
        /**
         * Sets familyId on the new dialog before XPopup shows it, and returns the dialog to the
         * caller.
         */
        fun show(context: Context, familyId: Long): FamilyApprovalDialog {
            val dialog = FamilyApprovalDialog(context)
            dialog.familyId = familyId;
            XPopup.Builder(context).asCustom(dialog).show()
            return dialog
        }
    }
}
