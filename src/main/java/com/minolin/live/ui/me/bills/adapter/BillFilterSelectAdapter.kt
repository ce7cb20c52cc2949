/*
 * Binds filter options into grid cells, showing each option's text and styling the cell by its
 * selectType. The dialog changes selectType and then calls setNewData, and this adapter only
 * redraws from that value.
 */
package com.minolin.live.ui.me.bills.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.bills.bean.BillFilterUIBean
import com.minolin.live.R

class BillFilterSelectAdapter :
    BaseQuickAdapter<BillFilterUIBean, BaseViewHolder>(R.layout.item_bill_type) {

    override fun convert(helper: BaseViewHolder, item: BillFilterUIBean?) {
        item?.let {
            helper.setText(R.id.tvContent, item.text)
            // selectType: 1 selected, 2 selectable, 3 not selectable
            when (item.selectType) {
                // Disabled options keep the same grey background as selectable ones, so only the
                // dimmed text color tells them apart.
                3 -> {
                    helper.setTextColor(R.id.tvContent, ColorUtils.getColor(R.color.color_222222_alpha_70))
                        .setBackgroundRes(R.id.tvContent, R.drawable.shape_r20_f4f4f4)
                }

                // The selected option alone gets a distinct text color and background.
                1 -> {
                    helper.setTextColor(R.id.tvContent, ColorUtils.getColor(R.color.color_7A4C0C))
                        .setBackgroundRes(R.id.tvContent, R.drawable.shape_r20_f0d19c_f4be77)
                }

                2 -> {
                    helper.setTextColor(R.id.tvContent, ColorUtils.getColor(R.color.color_222222))
                        .setBackgroundRes(R.id.tvContent, R.drawable.shape_r20_f4f4f4)
                }
            }
        }
    }
}
