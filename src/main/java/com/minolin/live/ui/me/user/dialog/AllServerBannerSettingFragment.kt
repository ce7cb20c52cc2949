/*
 * Shows seven banner toggle switches, takes each one's starting state from
 * VipModel.bannerSwitchJson, and sends every user toggle to IUserCore.saveBannerSwitch. Each
 * switch is tied to one numeric code. That code is the JSON key when the state is read and the
 * first argument when a change is saved. Each switch also has its own ResultCallback class. Those
 * callbacks reach back into the fragment through its switch fields. Listeners are attached only to
 * switches that initViews found, so a callback exists only for a switch that was looked up. On
 * failure the matching callback disables that switch, detaches its listener and turns it off; on
 * success nothing changes.
 */
package com.minolin.live.ui.me.user.dialog

import com.hjq.language.MultiLanguages
import com.kyleduo.switchbutton.SwitchButton
import com.minolin.core.Constants
import com.minolin.core.user.IUserCore
import com.minolin.core.user.model.VipModel
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.util.config.BasicConfig
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment

/**
 * VIP特权Banner设置
 */
class AllServerBannerSettingFragment : BaseFragment() {
    /**
     * Switch fields are internal rather than private because the save callback classes read and
     * change them on failure; a field stays null if its id is not in the layout.
     */
    internal var giftBannerSwitch: SwitchButton? = null
    internal var luckyGiftBannerSwitch: SwitchButton? = null

    internal var boxBannerSwitch: SwitchButton? = null

    internal var luckyBagBannerSwitch: SwitchButton? = null
    internal var plantBeanBannerSwitch: SwitchButton? = null
    internal var crazyEggBannerSwitch: SwitchButton? = null
    internal var luckyWheelBannerSwitch: SwitchButton? = null
    private var isArabic = false

    /**
     * 获取布局文件。
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_allserver_banner_setting
    }

    override fun loadData() {}

    /**
     * 对布局中的View进行初始化操作。
     */
    override fun initViews() {
        isArabic =
            if (MultiLanguages.equalsLanguage(
                    MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.appContext),
                    Constants.LANG_AR
                )
            ) {
                true
            } else false
        // A missing id leaves its field null, and the null checks here, in initListeners and in
        // the callbacks then skip that switch.
        giftBannerSwitch = rootView.findViewById(R.id.sb_gift_banner)
        luckyGiftBannerSwitch = rootView.findViewById(R.id.sb_luckygift_banner)
        boxBannerSwitch = rootView.findViewById(R.id.sb_box_banner)
        luckyBagBannerSwitch = rootView.findViewById(R.id.sb_luckybag_banner)
        plantBeanBannerSwitch = rootView.findViewById(R.id.sb_plantbean_banner)
        crazyEggBannerSwitch = rootView.findViewById(R.id.sb_crazyegg_banner)
        luckyWheelBannerSwitch = rootView.findViewById(R.id.sb_luckywheel_banner)
        // Without the JSON every switch keeps its layout default. Keys are the string forms of the
        // codes used when saving: the gift switch reads "5" and saves with 5. Only a stored value
        // of exactly 1 shows as on, and setCheckedImmediately sets the state without animating.
        if (VipModel.bannerSwitchJson != null) {
            if (giftBannerSwitch != null) {
                giftBannerSwitch!!.setCheckedImmediately(
                    VipModel.bannerSwitchJson.optInt("5") == 1
                )
            }
            if (luckyGiftBannerSwitch != null) {
                luckyGiftBannerSwitch!!.setCheckedImmediately(
                    VipModel.bannerSwitchJson.optInt("4") == 1
                )
            }
            if (boxBannerSwitch != null) {
                boxBannerSwitch!!.setCheckedImmediately(
                    VipModel.bannerSwitchJson.optInt("1") == 1
                )
            }
            if (luckyBagBannerSwitch != null) {
                luckyBagBannerSwitch!!.setCheckedImmediately(
                    VipModel.bannerSwitchJson.optInt("0") == 1
                )
            }
            if (plantBeanBannerSwitch != null) {
                plantBeanBannerSwitch!!.setCheckedImmediately(
                    VipModel.bannerSwitchJson.optInt("3") == 1
                )
            }
            if (crazyEggBannerSwitch != null) {
                crazyEggBannerSwitch!!.setCheckedImmediately(
                    VipModel.bannerSwitchJson.optInt("2") == 1
                )
            }
            if (luckyWheelBannerSwitch != null) {
                // The wheel switch uses code 8, so the codes do not form a 0 to 6 range; keep the
                // JSON key and the save code in step when adding a switch.
                luckyWheelBannerSwitch!!.setCheckedImmediately(
                    VipModel.bannerSwitchJson.optInt("8") == 1
                )
            }
        }
    }

    /**
     * 初始化监听对象
     */
    override fun initListeners() {
        // Each change sends the switch's code with 1 for on or 0 for off, so rapid toggling issues
        // one request per change, each with a new callback bound to this fragment.
        giftBannerSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            CoreDispatcher.getCore<IUserCore>(IUserCore::class.java)
                .saveBannerSwitch(
                    5,
                    if (isChecked) 1 else 0,
                    GiftBannerSaveCallback(this)
                )
        }
        luckyGiftBannerSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            CoreDispatcher.getCore<IUserCore>(IUserCore::class.java)
                .saveBannerSwitch(
                    4,
                    if (isChecked) 1 else 0,
                    LuckyGiftBannerSaveCallback(this)
                )
        }
        boxBannerSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            CoreDispatcher.getCore<IUserCore>(IUserCore::class.java)
                .saveBannerSwitch(
                    1,
                    if (isChecked) 1 else 0,
                    BoxBannerSaveCallback(this)
                )
        }
        luckyBagBannerSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            CoreDispatcher.getCore<IUserCore>(IUserCore::class.java)
                .saveBannerSwitch(
                    0,
                    if (isChecked) 1 else 0,
                    LuckyBagBannerSaveCallback(this)
                )
        }
        plantBeanBannerSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            CoreDispatcher.getCore<IUserCore>(IUserCore::class.java)
                .saveBannerSwitch(
                    3,
                    if (isChecked) 1 else 0,
                    PlantBeanBannerSaveCallback(this)
                )
        }
        crazyEggBannerSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            CoreDispatcher.getCore<IUserCore>(IUserCore::class.java)
                .saveBannerSwitch(
                    2,
                    if (isChecked) 1 else 0,
                    CrazyEggBannerSaveCallback(this)
                )
        }
        luckyWheelBannerSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            CoreDispatcher.getCore<IUserCore>(IUserCore::class.java)
                .saveBannerSwitch(
                    8,
                    if (isChecked) 1 else 0,
                    LuckyWheelBannerSaveCallback(this)
                )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Takes no arguments; all state comes from VipModel and the views.
         */
        fun newInstance(): AllServerBannerSettingFragment {
            return AllServerBannerSettingFragment()
        }
    }
}
