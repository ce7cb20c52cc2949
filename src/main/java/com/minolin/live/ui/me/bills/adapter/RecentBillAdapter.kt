/*
 * Renders a bill list where each row shows the bill icon, one currency icon picked per adapter
 * from currencyType, the title, an optional description, the change value colored by changeType,
 * and the time of day. getDateText and isDateChanged compare the calendar days of adjacent rows,
 * so callers can tell where one day's bills end and the next begin.
 */
package com.minolin.live.ui.me.bills.adapter

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.bean.BillBean
import com.minolin.live.R
import com.minolin.live.utils.ImageLoader

/**
 * 账单
 */
class RecentBillAdapter(
    private val currencyType: Int = 1
) : BaseQuickAdapter<BillBean, BaseViewHolder>(R.layout.item_bill) {

    override fun convert(helper: BaseViewHolder, item: BillBean?) {
        item ?: return
        ImageLoader.loadImageNoCache(item.icon, helper.getView(R.id.ivIc))

        // 2: diamonds, 3: gold coins, otherwise coins
        when (currencyType) {
            2 -> {
                ImageLoader.loadResourceBitmap(mContext,R.drawable.ic_diamonds, helper.getView(R.id.ivCurrency))
            }
            3 -> {
                ImageLoader.loadResourceBitmap(mContext,R.drawable.ic_gold_coin, helper.getView(R.id.ivCurrency))
            }
            else -> {
                ImageLoader.loadResourceBitmap(mContext,R.drawable.ic_coin, helper.getView(R.id.ivCurrency))
            }
        }

        // changeType 1 draws the value in red, and every other value, including unknown ones,
        // falls back to the dark text color.
        val bgRes = if (item.changeType == 1) {
            R.color.color_FF5151
        } else {
            R.color.color_222222
        }
        helper.setText(R.id.tvTitle, item.billName.toString())
            .setText(R.id.tvContent, item.billDesc.toString())
            .setGone(R.id.tvContent, !item.billDesc.isNullOrEmpty())
            .setText(R.id.tvValue, item.changeNumValue.toString())
            .setTextColor(R.id.tvValue, ColorUtils.getColor(bgRes))
            .setText(R.id.tvTime, TimeUtils.millis2String(item.createTime, TimeUtils.getSafeDateFormat("HH:mm:ss")))
            .setGone(R.id.viewBottomLine, item.isShowLine)
    }

    /**
     * 获取日期的文本内容
     *
     * @param position 请求index下标
     */
    fun getDateText(position: Int): String {
        // Out-of-range positions yield an empty string rather than throwing.
        if(data.size > position) {
            val text: String? = TimeUtils.millis2String(data[position].createTime, TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
            return text ?: ""
        }
        return ""
    }

    fun isDateChanged(position: Int): Boolean {
        // The first row always counts as a new day. Later rows are compared by their yyyy-MM-dd
        // text, so 23:59 and 00:01 of the next day differ, while two times on the same date do
        // not.
        if(position == 0) return true
        return getDateText(position) != getDateText(position - 1)
    }
}
