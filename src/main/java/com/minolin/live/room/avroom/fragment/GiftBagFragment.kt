/*
 * Shows gifts in a four-column grid, each with its picture and gold amount, and keeps one gift
 * selected. updateCoinList's counterpart, updateGiftList, selects the first gift of a non-empty
 * list, and a tap selects another. Every selection is stored in the companion's selectedGift and
 * in the adapter, which shows a border on the matching cell. It is then posted on the default
 * EventBus as a LuckyBagEvent of type EVENT_SELECT_GIFT carrying the gift.
 */
package com.minolin.live.room.avroom.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.gift.SimpleGiftInfo
import com.minolin.core.room.event.LuckyBagEvent
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseViewBindingFragment
import com.minolin.live.databinding.FragmentGiftBagBinding
import org.greenrobot.eventbus.EventBus

/**
 * 派礼物内的礼物选择界面
 */
class GiftBagFragment : BaseViewBindingFragment<FragmentGiftBagBinding>() {

    private val giftAdapter: GiftAdapter = GiftAdapter(ArrayList())

    class GiftAdapter : BaseQuickAdapter<SimpleGiftInfo, BaseViewHolder> {
        // Compared by giftId in convert, so a different object with the same id still counts as
        // selected.
        var selectedGift: SimpleGiftInfo? = null
        
        constructor(list: List<SimpleGiftInfo>) : super(R.layout.item_luckybag_gift, list)

        override fun convert(helper: BaseViewHolder, item: SimpleGiftInfo) {
            val ivPic = helper.getView<ImageView>(R.id.iv_pic)
            val tvCoin = helper.getView<TextView>(R.id.tv_coin)
            val ivBorder = helper.getView<ImageView>(R.id.iv_border)
            val picUrl = item.picUrl
            // Each bind enqueues a Coil request for picUrl, loaded at 132 by 132 and drawn into
            // ivPic.
            val imageLoader = Coil.imageLoader(ivPic.context)
            val req = ImageRequest.Builder(ivPic.context)
                    .data(picUrl)
                    .target(ivPic)
                    .apply {
                        size(132, 132)
                    }
                    .build()
            imageLoader.enqueue(req)

            // The gold amount is shown as plain number text.
            tvCoin.text = item.getGoldNum().toString()
            
            // 显示选中状态
            val selected = selectedGift
            // The border is shown only for a matching giftId and hidden otherwise, since recycled
            // cells may still show it.
            if (selected != null && selected.giftId == item.giftId) {
                ivBorder.visibility = View.VISIBLE
            } else {
                ivBorder.visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_gift_bag

    override fun createBinding(inflater: LayoutInflater): FragmentGiftBagBinding {
        return FragmentGiftBagBinding.inflate(inflater)
    }

    override fun setupViews() {
        binding?.let { viewBinding ->
            viewBinding.giftListView.layoutManager = GridLayoutManager(context, 4)
            viewBinding.giftListView.adapter = giftAdapter

            giftAdapter.setOnItemClickListener { _, _, position ->
                onGiftItemClick(position)
            }
        }
    }

    /**
     * 更新礼物列表（由外部调用）
     */
    fun updateGiftList(giftList: List<SimpleGiftInfo>?) {
        // A null list keeps the current gifts and selection.
        if (giftList == null) return

        // 默认选中第一个
        if (giftList.isNotEmpty()) {
            // The selection is set before setNewData, so the first bind already draws the border;
            // an empty list empties the grid, keeps the old selection and posts no event.
            selectedGift = giftList[0]
            giftAdapter.selectedGift = selectedGift
            EventBus.getDefault().post(LuckyBagEvent(LuckyBagEvent.EVENT_SELECT_GIFT).setGiftInfo(selectedGift))
        }

        giftAdapter.setNewData(giftList)
    }

    private fun onGiftItemClick(index: Int) {
        selectedGift = giftAdapter.getItem(index)
        giftAdapter.selectedGift = selectedGift
        // Full rebind, so the border moves off the previously selected cell.
        giftAdapter.notifyDataSetChanged()
        EventBus.getDefault().post(LuckyBagEvent(LuckyBagEvent.EVENT_SELECT_GIFT).setGiftInfo(selectedGift))
    }

    companion object {
        /**
         * Static and shared by all instances; readable anywhere, written only inside this class.
         */
        var selectedGift: SimpleGiftInfo? = null
            private set
        var pendingIndex = 1
        var defaultIndex = 1

        fun newInstance(): GiftBagFragment = GiftBagFragment()
    }
}
