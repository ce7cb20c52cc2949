/*
 * Shows a bottom-sheet list of stroll records, each row with the record's date, time, prize image
 * and a prize caption. The companion show() creates and displays the dialog with no arguments;
 * initPopupContent locks dragging and attaches the adapter and close button, and doAfterShow
 * requests the records and hands a successful result to the adapter. On failure the list is left
 * as it was.
 */
package com.minolin.live.ui.pet.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.pet.bean.PetStrollRecord
import com.minolin.core.pet.model.PetModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.DateUtils
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.RecordListBinding
import com.minolin.live.utils.ImageLoader

class PetStrollRecordDialog(context: Context) : BaseBottomPopupView<RecordListBinding>(context) {
    /**
     * Created with the dialog so initRecycler and doAfterShow share it.
     */
    private var adapter: StrollRecordAdapter = StrollRecordAdapter()
    private var isArabic = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pet_stroll_record
    }

    override fun getViewBinding(): RecordListBinding {
        return RecordListBinding.bind(popupImplView)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val popupInfo = this.popupInfo
        if (popupInfo != null) {
            popupInfo.enableDrag = false
            // Dragging is turned off both in popupInfo and on bottomPopupContainer.
            bottomPopupContainer.enableDrag(false)
        }
        isArabic = MultiLanguages.equalsLanguage(
            MultiLanguages.getAppLanguage(
                BasicConfig.INSTANCE.appContext
            ), Constants.LANG_AR
        )
        initRecycler()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Requests only page 1 with a size of 50; no later page is fetched.
        PetModel.getInstance().getStrollRecord(1, 50, object :
                RxNetClient.ResponseCallback<ServiceResult<List<PetStrollRecord>>>() {
            override fun onError(e: Exception?) {
                // Unlike the food dialog, errors only print the trace; nothing is shown to the
                // user.
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<List<PetStrollRecord>>) {
                if (response.isSuccess) {
                    // setNewData replaces any rows rather than appending.
                    adapter.setNewData(response.data)
                }
            }
        })
    }

    private fun initRecycler() {
        dialogBinding?.let {
            // Inside onSingleClick, it is the clicked view, not the binding.
            it.closeIcon.onSingleClick { onCloseClick(it) }
            // The default LinearLayoutManager orientation makes this a vertical list.
            it.recordList.layoutManager = LinearLayoutManager(context)
            it.recordList.adapter = adapter
        }
    }

    private fun onCloseClick(view: View) {
        m()
    }

    companion object {
        fun show(context: Context): PetStrollRecordDialog {
            val dialog = PetStrollRecordDialog(context)
            XPopup.Builder(context)
                    .asCustom(dialog)
                    .show()
            return dialog
        }
    }

    class StrollRecordAdapter :
            BaseQuickAdapter<PetStrollRecord, BaseViewHolder>(R.layout.item_pet_stroll_record) {
        override fun convert(helper: BaseViewHolder, item: PetStrollRecord) {
            val tv_date = helper.getView<TextView>(R.id.tv_date)
            val tv_time = helper.getView<TextView>(R.id.tv_time)
            val iv_prize = helper.getView<ImageView>(R.id.iv_prize)
            val tv_price_name = helper.getView<TextView>(R.id.tv_price_name)
            // The same createTime feeds both columns: "MM/dd" gives month and day, "HH:mm:ss" a
            // 24-hour time.
            val date = DateUtils.formatDate(item.createTime, "MM/dd")
            val time = DateUtils.formatDate(item.createTime, "HH:mm:ss")
            tv_date?.text = "$date"
            tv_time?.text = "$time"
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                item.prizeImgUrl,
                iv_prize
            )
            // Caption built like PetRewardDialog's: with day 3 it reads the type string, "*3",
            // then R.string.days.
            tv_price_name?.text =
                (PetModel.getInstance().getPrizeTypeString(item.sendPrizeType) + "*" + item.day) +
                        BasicConfig.INSTANCE.appContext.getString(R.string.days)
        }
    }
}
