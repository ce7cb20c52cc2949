/*
 * Shows one of three lucky-bag record lists inside a room, chosen by a tab type kept in the
 * fragment arguments. setupViews attaches the matching adapter and wires tap-to-expand on the room
 * and sent lists. It then asks LuckyBagModel for that tab's records for the current room owner and
 * feeds the result to the same adapter. Expanding a row fetches its detail records by redPacketId,
 * stores them and the expanded flag on the LuckyBagRecord itself, and redraws the row, whose
 * convert builds a nested DetailRecordAdapter. Throughout, records with type 2 are drawn as gift
 * bags and all others as coin bags.
 */
package com.minolin.live.room.avroom.fragment

import coil.transform.CircleCropTransformation
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.room.bean.LuckyBagRecord
import com.minolin.core.room.model.LuckyBagModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseViewBindingFragment
import com.minolin.live.databinding.LuckyBagRecordBinding
import com.minolin.live.ui.widget.RemoteImageSpan
import com.minolin.live.utils.StringResUtil
import com.minolin.live.view.htmlTextView.HtmlTextView
import app.util.DisplayUtils

class LuckyBagRecordFragment : BaseViewBindingFragment<LuckyBagRecordBinding>() {

    companion object {
        /**
         * The tab type goes through the property setter into the arguments Bundle rather than a
         * plain field, so the value is restored when the system recreates the fragment; it must be
         * set before the fragment is added.
         */
        fun newInstance(tabType: Int): LuckyBagRecordFragment {
            val fragment = LuckyBagRecordFragment()
            fragment.tabType = tabType
            return fragment
        }
    }

    // 1: room records, 2: obtained records, other: sent records
    var tabType: Int
        get() = arguments?.getInt("tabType", 1) ?: 1
        set(value) {
            (arguments ?: Bundle().also { arguments = it }).putInt("tabType", value)
        }
    /**
     * All three adapters are created eagerly. setupViews and the load callback each pick one with
     * the same tabType switch, so the adapter that receives data is the one attached to the list.
     */
    private var roomRecordAdapter: RoomRecordAdapter = RoomRecordAdapter(arrayListOf())
    private var obtainRecordAdapter: ObtainRecordAdapter = ObtainRecordAdapter(arrayListOf())
    private var sendRecordAdapter: SendRecordAdapter = SendRecordAdapter(arrayListOf())

    override fun getLayoutId(): Int {
        return R.layout.fragment_luckybag_record
    }

    override fun createBinding(inflater: LayoutInflater): LuckyBagRecordBinding {
        return LuckyBagRecordBinding.inflate(inflater)
    }

    /**
     * If binding is null, nothing is attached and no request is sent, leaving the list blank.
     */
    override fun setupViews() {
        binding?.let {
            it.recordListView.layoutManager = LinearLayoutManager(context)
            // Example: newInstance(2) attaches obtainRecordAdapter, while newInstance(0) or
            // newInstance(5) both fall to sendRecordAdapter.
            when (tabType) {
                1 -> it.recordListView.adapter = roomRecordAdapter
                2 -> it.recordListView.adapter = obtainRecordAdapter
                else -> it.recordListView.adapter = sendRecordAdapter
            }

            // Tapping an expanded row collapses it at once without a request. Tapping a collapsed
            // row expands it only after the detail request succeeds, so on failure or error the
            // row stays collapsed. The obtained list gets no click listener, so its rows never
            // expand.
            roomRecordAdapter.setOnItemClickListener { adapter, _, position ->
                roomRecordAdapter.getItem(position)?.let { item ->
                    if (item.isExpand){
                        item.isExpand = false
                        // notifyItemChanged reruns convert for this row, which reads isExpand to
                        // choose the collapsed or expanded look.
                        roomRecordAdapter.notifyItemChanged(position)
                    }else{
                        // Details are fetched again on every expand and are not cached; a
                        // successful response replaces any earlier detailList.
                        LuckyBagModel.getInstance().getRedpacketDetail(item.redPacketId, object : RxNetClient.ResponseCallback<ServiceResult<List<LuckyBagRecord>>>(){
                            override fun onResponse(response: ServiceResult<List<LuckyBagRecord>>) {
                                if (response.isSuccess){
                                    item.isExpand = true
                                    // response.data may be null; convert then shows the no-data
                                    // text in the expanded panel instead of rows.
                                    item.detailList = response.data
                                    roomRecordAdapter.notifyItemChanged(position)
                                }
                            }

                            override fun onError(error: Exception?) {
                                error?.printStackTrace()
                            }
                        })
                    }
                }
            }

            // Same expand and collapse flow as the room list, applied to sent records and redrawn
            // through sendRecordAdapter.
            sendRecordAdapter.setOnItemClickListener { adapter, _, position ->
                sendRecordAdapter.getItem(position)?.let { item ->
                    if (item.isExpand){
                        item.isExpand = false
                        sendRecordAdapter.notifyItemChanged(position)
                    }else{
                        LuckyBagModel.getInstance().getRedpacketDetail(item.redPacketId, object : RxNetClient.ResponseCallback<ServiceResult<List<LuckyBagRecord>>>(){
                            override fun onResponse(response: ServiceResult<List<LuckyBagRecord>>) {
                                if (response.isSuccess){
                                    item.isExpand = true
                                    item.detailList = response.data
                                    sendRecordAdapter.notifyItemChanged(position)
                                }
                            }

                            override fun onError(error: Exception?) {
                                error?.printStackTrace()
                            }
                        })
                    }
                }
            }

            // tabType is passed through as the list type, and the records are scoped to the owner
            // uid of the room currently held by AvRoomDataManager.
            LuckyBagModel.getInstance().getRedpacketRecordList(tabType, AvRoomDataManager.get().roomOwnerUid, object : RxNetClient.ResponseCallback<ServiceResult<List<LuckyBagRecord>>>(){
                override fun onResponse(response: ServiceResult<List<LuckyBagRecord>>) {
                    if (response.isSuccess){
                        // This switch must match the one that attached the adapter; otherwise the
                        // data would land in an adapter that is not on screen.
                        when (tabType) {
                            1 -> roomRecordAdapter.setNewData(response.data)
                            2 -> obtainRecordAdapter.setNewData(response.data)
                            else -> sendRecordAdapter.setNewData(response.data)
                        }
                        // The empty-state view is decided only after a successful response. On a
                        // failed result or an error, the status layout is neither shown nor
                        // hidden.
                        if (response.data == null || response.data.isEmpty()){
                            showNoData(it.statusLayout, R.drawable.ic_no_data_purple, getString(R.string.no_list_data))
                        }else hideStatus()
                    }
                }

                override fun onError(error: Exception?) {
                    error?.printStackTrace()
                }
            })
        }
    }

    /**
     * Draws one row per lucky bag sent in the room: the sender's avatar, nick and level badge,
     * what was sent, and an optional expandable panel of recipients.
     */
    class RoomRecordAdapter(list: MutableList<LuckyBagRecord>) :
            BaseQuickAdapter<LuckyBagRecord, BaseViewHolder>(R.layout.item_luckybag_room_record, list) {

        override fun convert(helper: BaseViewHolder, item: LuckyBagRecord) {
            val clSendRecord = helper.getView<View>(R.id.cl_layout)
            val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
            val tvNick = helper.getView<TextView>(R.id.tv_nick)
            val ivLevel = helper.getView<ImageView>(R.id.iv_level)
            val tvSend = helper.getView<TextView>(R.id.tv_send)
            val tvCoin = helper.getView<TextView>(R.id.tv_coin)
            val ivGift = helper.getView<ImageView>(R.id.iv_gift)
            val tvGiftNum = helper.getView<TextView>(R.id.tv_gift_num)
            val flDetail = helper.getView<View>(R.id.fl_detail)
            val tvNoData = helper.getView<TextView>(R.id.tv_no_data)
            val detailListView = helper.getView<RecyclerView>(R.id.detail_list_view)
            val ivExpand = helper.getView<ImageView>(R.id.iv_expand)

            item.apply {
                ivAvatar.load(avatar){
                    size(80, 80)
                    transformations(CircleCropTransformation())
                }
                // String interpolation turns a null nick into the literal text "null" rather than
                // an empty label.
                tvNick.text = "$nick"
                // The level badge is loaded and shown only when experLevelPic is non-empty. It is
                // hidden otherwise, so a recycled row does not keep an old badge.
                if (!TextUtils.isEmpty(experLevelPic)){
                    ivLevel.load(experLevelPic)
                    ivLevel.visibility = View.VISIBLE
                }else ivLevel.visibility = View.GONE
                // Gift bags show the gift icon followed by "*" and the count, for example num 3
                // gives "*3". Coin bags instead show the amount field in tvCoin.
                if (type == 2){
                    tvSend.text = BasicConfig.INSTANCE.appContext.getString(R.string.sent_gift_lucky_bag)
                    ivGift.load(giftUrl){
                        size(80, 80)
                    }
                    tvGiftNum.text = "*$num"
                    tvCoin.visibility = View.GONE
                    ivGift.visibility = View.VISIBLE
                    tvGiftNum.visibility = View.VISIBLE
                }else{
                    tvSend.text = BasicConfig.INSTANCE.appContext.getString(R.string.sent_coins_lucky_bag)
                    tvCoin.visibility = View.VISIBLE
                    tvCoin.text = amount.toString()
                    ivGift.visibility = View.GONE
                    tvGiftNum.visibility = View.GONE
                }

                // Rows are recycled, so both branches set background, arrow icon and panel
                // visibility explicitly; leaving one out would carry the state of a previously
                // bound record.
                if (isExpand){
                    clSendRecord.setBackgroundResource(R.drawable.bg_shape_594292_top_r_12)
                    ivExpand.setImageResource(R.drawable.ic_up_purple)
                    flDetail.visibility = View.VISIBLE
                    // A fresh DetailRecordAdapter and layout manager are created each time an
                    // expanded row is bound.
                    val adapter = DetailRecordAdapter(arrayListOf())
                    detailListView.layoutManager = LinearLayoutManager(mContext)
                    detailListView.adapter = adapter
                    adapter.setNewData(detailList)
                    tvNoData.visibility = if (detailList == null || detailList!!.isEmpty())
                        View.VISIBLE else View.GONE
                }else{
                    clSendRecord.setBackgroundResource(R.drawable.bg_shape_594292_r_12)
                    ivExpand.setImageResource(R.drawable.ic_down_purple)
                    flDetail.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Draws each sent lucky bag as one styled sentence, built from two string pieces around an
     * image, a highlighted count and a highlighted room number.
     */
    class SendRecordAdapter(list: MutableList<LuckyBagRecord>) :
            BaseQuickAdapter<LuckyBagRecord, BaseViewHolder>(R.layout.item_luckybag_send_record, list) {
        /**
         * The placeholder text only reserves characters for an image span to cover; its length is
         * used to locate the span range.
         */
        private val placeholder: String = "label_placeholder"

        override fun convert(helper: BaseViewHolder, item: LuckyBagRecord) {
            val clSendRecord = helper.getView<View>(R.id.cl_layout)
            val tvContent = helper.getView<HtmlTextView>(R.id.tv_content)
            val flDetail = helper.getView<View>(R.id.fl_detail)
            val tvNoData = helper.getView<TextView>(R.id.tv_no_data)
            val detailListView = helper.getView<RecyclerView>(R.id.detail_list_view)
            val ivExpand = helper.getView<ImageView>(R.id.iv_expand)

            item.apply {
                val sb = SpannableStringBuilder("")
                val giftRecords: Array<String>
                // Trace for a coin bag with pieces ["A","B"], amount 50 and room "123": the text
                // becomes A, coin image, space, "*50" in color, B, "123" in color. A gift bag is
                // built the same way but uses a remote gift image and the num value without "*".
                if (type == 2) {
                    giftRecords = StringResUtil.getStringArray(R.string.send_gift_lucky_bag_record)
                    // With fewer than two pieces, sb stays empty and the text view is cleared.
                    if (giftRecords.size >= 2) {
                        sb.append(giftRecords[0])
                        //插入礼物图片和数量
                        appendGiftSpan(sb, giftUrl, tvContent, 20, 20, false)
                        val num = "${this.num}"
                        sb.append(num)
                        // The color range is taken right after the append, so start is length
                        // minus the appended text's length; for example, length 30 and "7" gives
                        // range 29 to 30.
                        setColorSpan(sb, sb.length - num.length, sb.length, R.color.color_FDD846)
                        //添加房间号
                        sb.append(giftRecords[1])
                        val roomAppNo = "$roomAppNoStr"
                        sb.append(roomAppNo)
                        setColorSpan(sb, sb.length - roomAppNo.length, sb.length, R.color.color_FDD846)
                    }
                } else {
                    giftRecords = StringResUtil.getStringArray(R.string.send_coins_lucky_bag_record)
                    if (giftRecords.size >= 2) {
                        sb.append(giftRecords[0])
                        //插入金币图片和数量
                        appendImageSpan(sb, R.drawable.ic_coin_mini)
                        val gold = "*$amount"
                        sb.append(gold)
                        setColorSpan(sb, sb.length - gold.length, sb.length, R.color.color_FDD846)
                        //添加房间号
                        sb.append(giftRecords[1])
                        val roomAppNo = "$roomAppNoStr"
                        sb.append(roomAppNo)
                        setColorSpan(sb, sb.length - roomAppNo.length, sb.length, R.color.color_FDD846)
                    }
                }
                tvContent.setText(sb)
                // Same expanded and collapsed handling as the room list, including a new nested
                // DetailRecordAdapter on every bind.
                if (isExpand){
                    clSendRecord.setBackgroundResource(R.drawable.bg_shape_594292_top_r_12)
                    ivExpand.setImageResource(R.drawable.ic_up_purple)
                    flDetail.visibility = View.VISIBLE
                    val adapter = DetailRecordAdapter(arrayListOf())
                    detailListView.layoutManager = LinearLayoutManager(mContext)
                    detailListView.adapter = adapter
                    adapter.setNewData(detailList)
                    tvNoData.visibility = if (detailList == null || detailList!!.isEmpty())
                        View.VISIBLE else View.GONE
                }else{
                    clSendRecord.setBackgroundResource(R.drawable.bg_shape_594292_r_12)
                    ivExpand.setImageResource(R.drawable.ic_down_purple)
                    flDetail.visibility = View.GONE
                }
            }
        }

        /**
         * 插入礼物图片
         */
        private fun appendGiftSpan(
            sb: SpannableStringBuilder,
            giftUrl: String,
            tvContent: HtmlTextView,
            width: Int,
            height: Int,
            circle: Boolean
        ) {
            // The range is taken from the builder's current length, so the span covers exactly the
            // placeholder just appended; the trailing space keeps the following text apart from
            // the image.
            sb.append(placeholder)
            val start: Int = sb.toString().length - placeholder.length
            val end: Int = sb.toString().length
            val span = RemoteImageSpan(this.mContext, giftUrl, tvContent, circle)
            // Both sizes are given in dp and converted to pixels; for example, callers pass 20 by
            // 20.
            span.setWidth(DisplayUtils.dpToPx(width.toFloat()))
            span.setHeight(DisplayUtils.dpToPx(height.toFloat()))
            sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(" ")
        }

        /**
         * 插入金币图片
         */
        private fun appendImageSpan(sb: SpannableStringBuilder, resId: Int) {
            sb.append(placeholder)
            val start: Int = sb.toString().length - placeholder.length
            val end: Int = sb.toString().length
            // ImageSpan.ALIGN_CENTER is used only above Android Q; on Q and older the coin icon is
            // aligned to the baseline.
            val imageSpan: ImageSpan = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ImageSpan(this.mContext, resId, ImageSpan.ALIGN_CENTER)
            } else {
                ImageSpan(this.mContext, resId, ImageSpan.ALIGN_BASELINE)
            }
            sb.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(" ")
        }

        /**
         * 设置字体颜色
         */
        private fun setColorSpan(sb: SpannableStringBuilder, start: Int, end: Int, colorId: Int) {
            // A negative start is skipped silently, so the text stays uncolored rather than
            // throwing.
            if (start >= 0) {
                sb.setSpan(
                    ForegroundColorSpan(mContext.resources.getColor(colorId, null)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Draws each obtained lucky bag as a sentence: room number, sender nick, then either the gift
     * image or the coin image with the gold value.
     */
    class ObtainRecordAdapter(list: MutableList<LuckyBagRecord>) :
            BaseQuickAdapter<LuckyBagRecord, BaseViewHolder>(R.layout.item_luckybag_obtain_record, list) {
        private val placeholder: String = "label_placeholder"

        override fun convert(helper: BaseViewHolder, item: LuckyBagRecord) {
            val tvContent = helper.getView<HtmlTextView>(R.id.tv_content)
            item.apply {
                val sb = SpannableStringBuilder("")
                val giftRecords: Array<String> = if (type == 2) {
                    StringResUtil.getStringArray(R.string.grabbed_lucky_bag_gift_record)
                } else {
                    StringResUtil.getStringArray(R.string.grabbed_lucky_bag_record)
                }
                // At least three pieces are needed. If there are fewer, the text view is cleared,
                // and a fourth piece is appended only when present.
                if (giftRecords.size >= 3){
                    sb.append(giftRecords[0])
                    val roomAppNo = "$roomAppNoStr"
                    sb.append(roomAppNo)
                    setColorSpan(sb, sb.length - roomAppNo.length, sb.length, R.color.color_FDD846)
                    sb.append(giftRecords[1])
                    var nickName: String = "$nick"
                    // Example: a 12-character nick "abcdefghijkl" becomes "abcdefghij...", and the
                    // color span covers all 13 characters including the dots.
                    if (nickName.length > 10)
                        nickName = nickName.substring(0, 10) + "..."
                    sb.append(nickName)
                    setColorSpan(sb, sb.length - nickName.length, sb.length, R.color.color_FDD846)
                    sb.append(giftRecords[2])
                    // The gift branch shows only the image with no count. The coin branch uses the
                    // gold field without a "*" prefix, whereas the sent list shows "*" plus
                    // amount.
                    if (type == 2){
                        appendGiftSpan(sb, giftUrl, tvContent, 20, 20, false)
                    }else{
                        appendImageSpan(sb, R.drawable.ic_coin_mini)
                        val gold = "${this.gold}"
                        sb.append(gold)
                        setColorSpan(sb, sb.length - gold.length, sb.length, R.color.color_FDD846)
                    }
                    if (giftRecords.size > 3)
                        sb.append(giftRecords[3])
                }
                tvContent.setText(sb)
            }
        }

        /**
         * 插入礼物图片
         */
        private fun appendGiftSpan(
            sb: SpannableStringBuilder,
            giftUrl: String,
            tvContent: HtmlTextView,
            width: Int,
            height: Int,
            circle: Boolean
        ) {
            sb.append(placeholder)
            val start: Int = sb.toString().length - placeholder.length
            val end: Int = sb.toString().length
            val span = RemoteImageSpan(this.mContext, giftUrl, tvContent, circle)
            span.setWidth(DisplayUtils.dpToPx(width.toFloat()))
            span.setHeight(DisplayUtils.dpToPx(height.toFloat()))
            sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(" ")
        }

        /**
         * 插入金币图片
         */
        private fun appendImageSpan(sb: SpannableStringBuilder, resId: Int) {
            // Same placeholder and alignment approach as in SendRecordAdapter: the span covers the
            // placeholder, followed by a space.
            sb.append(placeholder)
            val start: Int = sb.toString().length - placeholder.length
            val end: Int = sb.toString().length
            val imageSpan: ImageSpan = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ImageSpan(this.mContext, resId, ImageSpan.ALIGN_CENTER)
            } else {
                ImageSpan(this.mContext, resId, ImageSpan.ALIGN_BASELINE)
            }
            sb.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(" ")
        }

        /**
         * 设置字体颜色
         */
        private fun setColorSpan(sb: SpannableStringBuilder, start: Int, end: Int, colorId: Int) {
            if (start >= 0) {
                sb.setSpan(
                    ForegroundColorSpan(mContext.resources.getColor(colorId, null)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Draws one row per entry in an expanded bag's detailList, showing the entry's nick plus
     * either a gift image or its gold value as coins.
     */
    class DetailRecordAdapter(list: MutableList<LuckyBagRecord>) :
            BaseQuickAdapter<LuckyBagRecord, BaseViewHolder>(R.layout.item_luckybag_detail_record, list) {

        override fun convert(helper: BaseViewHolder, item: LuckyBagRecord) {
            val tvNick = helper.getView<TextView>(R.id.tv_nick)
            val tvCoin = helper.getView<TextView>(R.id.tv_coin)
            val ivGift = helper.getView<ImageView>(R.id.iv_gift)
            val tvGift = helper.getView<TextView>(R.id.tv_gift)
            item.apply {
                tvNick.text = "$nick"
                // Gift entries hide the coin text and show the gift image and tvGift. Coin entries
                // do the reverse, so every recycled view's visibility is reset on each bind.
                if (type == 2){
                    ivGift.load(giftUrl){
                        size(80, 80)
                    }
                    tvCoin.visibility = View.GONE
                    ivGift.visibility = View.VISIBLE
                    tvGift.visibility = View.VISIBLE
                }else{
                    tvCoin.visibility = View.VISIBLE
                    tvCoin.text = gold.toString()
                    ivGift.visibility = View.GONE
                    tvGift.visibility = View.GONE
                }
            }
        }
    }
}
