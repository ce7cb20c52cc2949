/*
 * Shows coin strings in a three-column grid and keeps exactly one of them selected. The selection
 * starts at the first entry whenever updateCoinList loads a non-empty list and changes when an
 * item is tapped. Each time, it is written to the adapter for highlighting and to the companion's
 * selectedCoin for outside readers. It is also posted on the default EventBus as a LuckyBagEvent
 * of type EVENT_SELECT_COIN.
 */
package com.minolin.live.room.avroom.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.room.event.LuckyBagEvent
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseViewBindingFragment
import com.minolin.live.databinding.FragmentCoinsBagBinding
import org.greenrobot.eventbus.EventBus

/**
 * 派币袋内的金币选择界面
 */
class CoinsBagFragment : BaseViewBindingFragment<FragmentCoinsBagBinding>() {

    private val coinAdapter: CoinAdapter = CoinAdapter(ArrayList())

    class CoinAdapter : BaseQuickAdapter<String, BaseViewHolder> {
        // Matched by string equality in convert, so equal coin strings all show as selected.
        var selectedCoin: String? = null

        constructor(coins: List<String>) : super(R.layout.item_coin, coins)

        override fun convert(helper: BaseViewHolder, item: String) {
            val rootView = helper.getView<View>(R.id.root_view)
            val tvCoin = helper.getView<TextView>(R.id.tv_coin)
            tvCoin.text = item
            
            // 设置选中状态
            if (item == selectedCoin) {
                rootView.setBackgroundResource(R.drawable.bg_coin_select)
                tvCoin.setTextColor(Color.parseColor("#2F1E71")) // 紫色字体
                tvCoin.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                rootView.setBackgroundResource(R.drawable.bg_shape_594292_r_12)
                tvCoin.setTextColor(Color.parseColor("#ffffff")) // 白色字体
                tvCoin.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_coins_bag

    override fun createBinding(inflater: LayoutInflater): FragmentCoinsBagBinding {
        return FragmentCoinsBagBinding.inflate(inflater)
    }

    override fun setupViews() {
        binding?.let { viewBinding ->
            viewBinding.coinListView.layoutManager = GridLayoutManager(context, 3)
            viewBinding.coinListView.adapter = coinAdapter

            // The adapter position is passed on to onCoinItemClick.
            coinAdapter.setOnItemClickListener { _, _, position -> onCoinItemClick(position) }
        }
    }

    /**
     * 更新币种列表（由外部调用）
     */
    fun updateCoinList(coinList: List<String>?) {
        // A null list leaves the current list and selection untouched.
        if (coinList == null) return

        // 默认选中第一个
        if (coinList.isNotEmpty()) {
            coinAdapter.selectedCoin = coinList[0]
            selectedCoin = coinAdapter.selectedCoin
            EventBus.getDefault().post(LuckyBagEvent(LuckyBagEvent.EVENT_SELECT_COIN).setSelectCoin(selectedCoin))
        }
        coinAdapter.setNewData(coinList)
    }

    private fun onCoinItemClick(index: Int) {
        coinAdapter.selectedCoin = coinAdapter.getItem(index)
        selectedCoin = coinAdapter.selectedCoin
        // Rebinds every row so the previous highlight is cleared as well.
        coinAdapter.notifyDataSetChanged()
        EventBus.getDefault().post(LuckyBagEvent(LuckyBagEvent.EVENT_SELECT_COIN).setSelectCoin(selectedCoin))
    }

    companion object {
        /**
         * Shared by all instances and kept after the fragment is destroyed; only this class can
         * set it.
         */
        var selectedCoin: String? = null
            private set
        var pendingIndex = 1
        var defaultIndex = 1

        fun newInstance(): CoinsBagFragment = CoinsBagFragment()
    }
}
