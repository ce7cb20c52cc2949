/*
 * Shows a centered popup with a paged banner of the given items and a checkbox, and saves the
 * checkbox choice to shared preferences on teardown. Callers go through show, which attaches the
 * list before the popup is built so setupViews can hand it to the banner adapter.
 */
package com.minolin.live.ui.home.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import cc.nortevex.singleclick.onSingleClick
import com.blankj.utilcode.util.SPUtils
import com.minolin.core.home.BannerInfo
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.ActivityBannerBinding
import com.minolin.live.ui.home.adpater.BannerSkipAdapter
import com.youth.banner.indicator.CircleIndicator

/***
 * 活动弹窗
 */
class HomeActivityDialog(mContext: Context) : BaseCenterPopupView<ActivityBannerBinding>(mContext){
    private var bannerList: List<BannerInfo>? = null
    private var dontShowAgain = false

    companion object{
        fun show(context: Context,bannerList: List<BannerInfo>): HomeActivityDialog {
            val dialog = HomeActivityDialog(context)
            // Must be set before show(), because onCreate reads it when XPopup builds the view.
            dialog.bannerList = bannerList
            // isDestroyOnDismiss(true) makes each dismissal run onDestroy, which is where the
            // checkbox choice is saved.
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dialog).show()
            return dialog
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_activity
    }

    override fun getViewBinding(): ActivityBannerBinding {
        return ActivityBannerBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        setupViews()
    }

    private fun setupViews() {
        dialogBinding?.apply {
            btnClose.onSingleClick { m() }
            activityBanner.setAdapter(BannerSkipAdapter(context, bannerList, 600, 740))
                .setIndicator(CircleIndicator(context))
            checkBox.setOnCheckedChangeListener { _, isChecked -> dontShowAgain = isChecked }
        }
    }

    override fun onDestroy() {
        dialogBinding?.run {
            activityBanner.destroy()
        }
        // Each teardown overwrites the key: it stores the current epoch milliseconds if the box
        // was ticked, and 0 otherwise.
        if (dontShowAgain) {
            SPUtils.getInstance().put("check_activity_dialog", System.currentTimeMillis())
        } else {
            SPUtils.getInstance().put("check_activity_dialog", 0L)
        }
        super.onDestroy()
    }

}
