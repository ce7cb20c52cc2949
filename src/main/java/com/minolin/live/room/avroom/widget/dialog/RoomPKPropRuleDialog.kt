/*
 * Shows a popup explaining PK props for one team side. The companion show stores the side, the
 * prop list and the contribution target on a new dialog, then hands it to XPopup. XPopup later
 * calls onCreate, whose initView reads those fields, so they must be set before show runs.
 * initView picks a red or blue background, formats the target into the tip text and gives the
 * adapter only the props whose hasUseDoorsill is 1. The adapter loads each prop icon and maps its
 * giftSubType to one fixed description string.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.enums.PopupAnimation
import com.minolin.core.pk.bean.PKPropInfo
import com.minolin.framework.util.config.BasicConfig
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.PropRuleBinding
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.StringResUtil

/**
 * PK道具说明对话框
 */
class RoomPKPropRuleDialog(mContext: Context) : BaseBottomPopupView<PropRuleBinding>(mContext) {

    /**
     * 1 selects the red background; every other value selects blue.
     */
    private var teamType = 1
    /**
     * Starts empty, so if show never replaces it the list shows no rows.
     */
    private var propList: List<PKPropInfo> = ArrayList()
    /**
     * Shown through toString in the tip, so the default 0 appears as "0".
     */
    private var contributionTarget: Long = 0

    private val propDescAdapter: PKPropDescListAdapter by lazy {
        PKPropDescListAdapter()
    }

    override fun getViewBinding(): PropRuleBinding {
        return PropRuleBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_room_pk_prop_rule

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        dialogBinding?.apply {
            // 设置背景图
            if (teamType == 1) {
                bg.setBackgroundResource(R.drawable.bg_pk_prop_red)
            } else {
                bg.setBackgroundResource(R.drawable.bg_pk_prop_blue)
            }

            // 关闭按钮
            ivClose.onSingleClick { dismiss() }

            // 贡献值提示
            tvContributionTips.text = StringResUtil.getFormattedString(
                R.string.prop_contribution_tips,
                contributionTarget.toString()
            )

            // 道具列表
            rvPropList.layoutManager = LinearLayoutManager(context)
            rvPropList.adapter = propDescAdapter

            // 只显示可以使用门槛的道具
            val filteredPropList = propList.filter { it.hasUseDoorsill == 1 }
            // For props with hasUseDoorsill values 1, 0 and 1, the adapter gets two rows;
            // setNewData replaces any earlier rows rather than appending to them.
            propDescAdapter.setNewData(filteredPropList)
        }
    }

    companion object {
        fun show(
            context: Context,
            teamType: Int,
            propList: List<PKPropInfo>,
            useDoorsillTargetNum: Long
        ): RoomPKPropRuleDialog {
            val dialog = RoomPKPropRuleDialog(context)
            dialog.teamType = teamType
            dialog.propList = propList
            dialog.contributionTarget = useDoorsillTargetNum

            XPopup.Builder(context)
                .customAnimator(true)
                .hasNavigationBar(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .animationDuration(200)
                .asCustom(dialog)
                .show()

            return dialog
        }
    }

    class PKPropDescListAdapter : BaseQuickAdapter<PKPropInfo, BaseViewHolder>(R.layout.item_pk_prop_desc) {
        override fun convert(helper: BaseViewHolder, item: PKPropInfo?) {
            val propIcon = helper.getView<ImageView>(R.id.iv_prop)
            val desc = helper.getView<TextView>(R.id.tv_desc)
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext, item?.giftUrl, propIcon)
            // Only four subtypes set text. Any other subtype, or a null item, leaves the TextView
            // unchanged, so a recycled row keeps the description it last showed.
            when (item?.giftSubType) {
                "freeze_prop" -> desc.text = StringResUtil.getRawString(R.string.freeze_prop_desc)
                "smog_prop" -> desc.text = StringResUtil.getRawString(R.string.smog_prop_desc)
                "add_time_prop" -> desc.text = StringResUtil.getRawString(R.string.add_time_prop_desc)
                "reduce_time_prop" -> desc.text = StringResUtil.getRawString(R.string.reduce_time_prop_desc)
            }
        }
    }
}
