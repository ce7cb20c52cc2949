/*
 * Shows one stroll prize in a centered popup as an image and a caption of prize type and day
 * count. The companion show() builds the popup with destroy-on-dismiss and a 200 ms
 * scale-and-alpha animation, and initPopupContent binds the stored prize through bindContent; a
 * single tap on the reward layout goes to onCloseClick.
 */
package com.minolin.live.ui.pet.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import cc.nortevex.singleclick.onSingleClick
import com.lxj.xpopup.enums.PopupAnimation
import com.minolin.core.pet.bean.PetStrollPrize
import com.minolin.core.pet.model.PetModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.RewardBinding
import com.minolin.live.utils.ImageLoader

/**
 * Centered popup showing a single stroll prize. show() assigns the prize before the popup's show().
 */
class PetRewardDialog(mContext: Context) : BaseCenterPopupView<RewardBinding>(mContext) {
    private var prize: PetStrollPrize? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pet_reward
    }

    override fun getViewBinding(): RewardBinding {
        return RewardBinding.bind(popupImplView)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        bindContent()
    }

    /**
     * 设置基本内容
     */
    private fun bindContent() {
        // Without a binding neither the click handler nor the content is set.
        val binding = dialogBinding ?: return
        binding.rewardLayout.onSingleClick {
            onCloseClick(it)
        }
        ImageLoader.loadBitmapNoAnimate(
            BasicConfig.INSTANCE.appContext,
            prize?.prizeImgUrl,
            binding.rewardIcon
        )
        // With day 7 the caption is the type string from PetModel, then "*7", then the
        // R.string.days text.
        binding.rewardText.text = "${PetModel.getInstance().getPrizeTypeString(prize?.sendPrizeType)}*${prize?.day}" +
                BasicConfig.INSTANCE.appContext.getString(R.string.days)
    }

    private fun onCloseClick(view: View) {
        m()
    }

    companion object {
        fun show(context: Context, prizeInfo: PetStrollPrize?): PetRewardDialog {
            val dialog = PetRewardDialog(context)
            dialog.prize = prizeInfo
            XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .animationDuration(200)
                    .asCustom(dialog)
                    .show()
            return dialog
        }
    }
}
