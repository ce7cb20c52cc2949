/*
 * Shows two switches for room banners and keeps each one in step with the user's saved choice. The
 * starting states come from VipModel.bannerSwitchJson: key "7" drives the gift switch and key "6"
 * the plant-bean switch. Each toggle is sent through IUserCore.saveBannerSwitch with the same
 * number and a value of 1 or 0. If a save fails, that switch is locked in the off position for the
 * rest of the screen's life.
 */
package com.minolin.live.ui.me.user.dialog

import android.widget.CompoundButton
import callback.ResultCallback
import com.hjq.language.MultiLanguages
import com.kyleduo.switchbutton.SwitchButton
import com.minolin.core.Constants
import com.minolin.core.user.IUserCore
import com.minolin.core.user.model.VipModel
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.config.BasicConfig
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment

class RoomBannerSettingFragment : BaseFragment() {
    private var giftBannerSwitch: SwitchButton? = null
    private var plantBeanBannerSwitch: SwitchButton? = null
    private var isArabic = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_room_banner_setting
    }

    override fun initView() {
        val language = MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.appContext)
        isArabic = MultiLanguages.equalsLanguage(language, Constants.LANG_AR)
        giftBannerSwitch = mView.findViewById<SwitchButton>(R.id.sb_gift_banner)
        plantBeanBannerSwitch = mView.findViewById(R.id.sb_plantbean_banner)

        // With no saved JSON, both switches keep their layout default; otherwise a switch is on
        // only when its key holds exactly 1, so a missing or other value shows it off.
        if (VipModel.bannerSwitchJson != null) {
            this.giftBannerSwitch?.setCheckedImmediately(
                VipModel.bannerSwitchJson
                    .optInt("7") == 1
            )
            this.plantBeanBannerSwitch?.setCheckedImmediately(
                VipModel.bannerSwitchJson
                    .optInt("6") == 1
            )
        }
    }

    override fun initListener() {
        // Every user toggle saves at once, with no batching, so two quick toggles send two
        // requests, and their callbacks may arrive in either order.
        this.giftBannerSwitch
            ?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                CoreManager.getCore<IUserCore>(IUserCore::class.java)
                    .saveBannerSwitch(7, if (isChecked) 1 else 0, object :
                        ResultCallback<Boolean>() {
                        // The switch already shows the new state, so a successful save needs no UI
                        // change.
                        override fun onSuccess(aBoolean: Boolean) {
                        }

                        override fun onFail(code: Int, error: String) {
                            // Disabling stops further toggles on a switch whose save just failed.
                            giftBannerSwitch?.isEnabled = false
                            // The listener is removed before the switch is forced off; otherwise
                            // that reset would fire the listener and send another save with value
                            // 0.
                            giftBannerSwitch?.setOnCheckedChangeListener(null)
                            giftBannerSwitch?.setCheckedImmediately(false)
                        }
                    })
            }
        this.plantBeanBannerSwitch
            ?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                CoreManager.getCore<IUserCore>(IUserCore::class.java)
                    .saveBannerSwitch(6, if (isChecked) 1 else 0, object :
                        ResultCallback<Boolean>() {
                        override fun onSuccess(aBoolean: Boolean) {
                        }

                        override fun onFail(code: Int, error: String) {
                            plantBeanBannerSwitch?.isEnabled = false
                            plantBeanBannerSwitch?.setOnCheckedChangeListener(null)
                            plantBeanBannerSwitch?.setCheckedImmediately(false)
                        }
                    })
            }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Takes no arguments because the fragment reads all its state from VipModel and IUserCore.
         */
        fun newInstance(): RoomBannerSettingFragment {
            val fragment = RoomBannerSettingFragment()
            return fragment
        }
    }
}
