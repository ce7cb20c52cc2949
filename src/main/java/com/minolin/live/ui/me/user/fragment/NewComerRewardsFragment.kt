/*
 * Shows the newcomer reward prizes for one of three rank tabs, loaded from the server. initViews
 * reads the tab argument, mirrors the background for Arabic and binds fixed image and text slots:
 * five for first place and three each for second and third. loadData turns the tab into a rank
 * type, requests the prize list and fills the slots in list order with each prize's image and its
 * name in the current language. Each filled image keeps its RankPrizeInfo in its tag and sends
 * clicks to onClick, which picks a media URL and opens a preview screen chosen by prize type.
 * loadData relies on tabIndex and the slots that initViews sets.
 */
package com.minolin.live.ui.me.user.fragment

import params.RequestParams
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hjq.gson.factory.GsonFactory
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.user.NewUserModel
import com.minolin.core.user.bean.RankPrizeInfo
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.me.user.activity.ShowChatBubbleActivity
import com.minolin.live.ui.me.user.activity.ShowEffectActivity
import com.minolin.live.ui.me.user.activity.ShowEntranceEffectActivity
import com.minolin.live.ui.me.user.activity.ShowHeadwearActivity
import com.minolin.live.ui.me.user.activity.ShowSoundWaveActivity
import com.minolin.live.utils.ImageLoader

class NewComerRewardsFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in initViews and used only to decide whether the background is mirrored.
     */
    private var isArabic = false

    /**
     * Flipped horizontally with scaleX -1 when the app language is Arabic.
     */
    private var background: View? = null
    /**
     * All slot views stay null until initViews finds them. The show methods write to them through
     * safe calls, so a missing view is skipped without an error.
     */
    private var top1Reward1Image: ImageView? = null
    private var top1Reward1Text: TextView? = null
    private var top1Reward2Image: ImageView? = null
    private var top1Reward2Text: TextView? = null
    private var top1Reward3Image: ImageView? = null
    private var top1Reward3Text: TextView? = null
    private var top1Reward4Image: ImageView? = null
    private var top1Reward4Text: TextView? = null
    private var top1Reward5Image: ImageView? = null
    private var top1Reward5Text: TextView? = null
    private var top2Reward1Image: ImageView? = null
    private var top2Reward1Text: TextView? = null
    private var top2Reward2Image: ImageView? = null
    private var top2Reward2Text: TextView? = null
    private var top2Reward3Image: ImageView? = null
    private var top2Reward3Text: TextView? = null
    private var top3Reward1Image: ImageView? = null
    private var top3Reward1Text: TextView? = null
    private var top3Reward2Image: ImageView? = null
    private var top3Reward2Text: TextView? = null
    private var top3Reward3Image: ImageView? = null
    private var top3Reward3Text: TextView? = null
    /**
     * This is null when the fragment has no arguments. loadData treats null and any unknown
     * value as the "honor" tab.
     */
    private var tabIndex : Int? = 0

    // Maps the app's language tag to the key used in prize name translations
    private fun getLanguageCode() : String {
        // Matches the whole tag exactly. For example "ar-AE" gives "ar", while any tag not listed
        // here, such as "en-GB" or "fr-FR", falls back to "en".
        return when (RequestParams.language) {
            "en-US" -> "en"
            "ar-AE" -> "ar"
            "es-ES" -> "es"
            "id-ID" -> "id"
            "pt-BR" -> "pt"
            "tr-TR" -> "tr"
            else -> "en"
        }
    }

    /**
     * Prize i goes into slot i+1, and entries after the fifth are ignored. With a shorter list,
     * for example three prizes, slots 4 and 5 are not touched and keep whatever they showed
     * before. If a prize has no name map, or the map has no entry for the current language code,
     * its text is set to an empty string.
     */
    private fun showTop1Prizes(prizeInfos: List<RankPrizeInfo>) {
        if (prizeInfos.size > 0) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[0].prizeImgUrl, top1Reward1Image)
            top1Reward1Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // The tag is how onClick finds the prize behind the tapped image.
            top1Reward1Image?.tag = prizeInfos[0]
            top1Reward1Image?.setOnClickListener(this)
            // The language is read again for each slot, so every name uses the tag that is current
            // at fill time.
            val langCode = getLanguageCode()
            val name = if (prizeInfos[0].prizeNameI18n != null) {
                prizeInfos[0].prizeNameI18n!![langCode] ?: ""
            } else ""
            top1Reward1Text?.text = name
        }
        if (prizeInfos.size > 1) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[1].prizeImgUrl, top1Reward2Image)
            top1Reward2Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            top1Reward2Image?.tag = prizeInfos[1]
            top1Reward2Image?.setOnClickListener(this)
            val langCode = getLanguageCode()
            val name = if (prizeInfos[1].prizeNameI18n != null) {
                prizeInfos[1].prizeNameI18n!![langCode] ?: ""
            } else ""
            top1Reward2Text?.text = name
        }
        if (prizeInfos.size > 2) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[2].prizeImgUrl, top1Reward3Image)
            top1Reward3Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            top1Reward3Image?.tag = prizeInfos[2]
            top1Reward3Image?.setOnClickListener(this)
            val langCode = getLanguageCode()
            val name = if (prizeInfos[2].prizeNameI18n != null) {
                prizeInfos[2].prizeNameI18n!![langCode] ?: ""
            } else ""
            top1Reward3Text?.text = name
        }
        if (prizeInfos.size > 3) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[3].prizeImgUrl, top1Reward4Image)
            top1Reward4Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            top1Reward4Image?.tag = prizeInfos[3]
            top1Reward4Image?.setOnClickListener(this)
            val langCode = getLanguageCode()
            val name = if (prizeInfos[3].prizeNameI18n != null) {
                prizeInfos[3].prizeNameI18n!![langCode] ?: ""
            } else ""
            top1Reward4Text?.text = name
        }
        if (prizeInfos.size > 4) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[4].prizeImgUrl, top1Reward5Image)
            top1Reward5Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            top1Reward5Image?.tag = prizeInfos[4]
            top1Reward5Image?.setOnClickListener(this)
            val langCode = getLanguageCode()
            val name = if (prizeInfos[4].prizeNameI18n != null) {
                prizeInfos[4].prizeNameI18n!![langCode] ?: ""
            } else ""
            top1Reward5Text?.text = name
        }
    }

    /**
     * Works like showTop1Prizes but has only three slots, so a fourth or later second-place prize
     * is not shown.
     */
    private fun showTop2Prizes(prizeInfos: List<RankPrizeInfo>) {
        if (prizeInfos.size > 0) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[0].prizeImgUrl, top2Reward1Image)
            top2Reward1Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            top2Reward1Image?.tag = prizeInfos[0]
            top2Reward1Image?.setOnClickListener(this)
            val langCode = getLanguageCode()
            val name = if (prizeInfos[0].prizeNameI18n != null) {
                prizeInfos[0].prizeNameI18n!![langCode] ?: ""
            } else ""
            top2Reward1Text?.text = name
        }
        if (prizeInfos.size > 1) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[1].prizeImgUrl, top2Reward2Image)
            top2Reward2Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            top2Reward2Image?.tag = prizeInfos[1]
            top2Reward2Image?.setOnClickListener(this)
            val langCode = getLanguageCode()
            val name = if (prizeInfos[1].prizeNameI18n != null) {
                prizeInfos[1].prizeNameI18n!![langCode] ?: ""
            } else ""
            top2Reward2Text?.text = name
        }
        if (prizeInfos.size > 2) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[2].prizeImgUrl, top2Reward3Image)
            top2Reward3Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            top2Reward3Image?.tag = prizeInfos[2]
            top2Reward3Image?.setOnClickListener(this)
            val langCode = getLanguageCode()
            val name = if (prizeInfos[2].prizeNameI18n != null) {
                prizeInfos[2].prizeNameI18n!![langCode] ?: ""
            } else ""
            top2Reward3Text?.text = name
        }
    }

    /**
     * Works like showTop2Prizes but fills the third-place slots; entries after the third are
     * ignored.
     */
    private fun showTop3Prizes(prizeInfos: List<RankPrizeInfo>) {
        if (prizeInfos.size > 0) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[0].prizeImgUrl, top3Reward1Image)
            top3Reward1Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            top3Reward1Image?.tag = prizeInfos[0]
            top3Reward1Image?.setOnClickListener(this)
            val langCode = getLanguageCode()
            val name = if (prizeInfos[0].prizeNameI18n != null) {
                prizeInfos[0].prizeNameI18n!![langCode] ?: ""
            } else ""
            top3Reward1Text?.text = name
        }
        if (prizeInfos.size > 1) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[1].prizeImgUrl, top3Reward2Image)
            top3Reward2Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            top3Reward2Image?.tag = prizeInfos[1]
            top3Reward2Image?.setOnClickListener(this)
            val langCode = getLanguageCode()
            val name = if (prizeInfos[1].prizeNameI18n != null) {
                prizeInfos[1].prizeNameI18n!![langCode] ?: ""
            } else ""
            top3Reward2Text?.text = name
        }
        if (prizeInfos.size > 2) {
            ImageLoader.loadBitmapNoAnimate(
                BasicConfig.INSTANCE.appContext,
                prizeInfos[2].prizeImgUrl, top3Reward3Image)
            top3Reward3Image?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            top3Reward3Image?.tag = prizeInfos[2]
            top3Reward3Image?.setOnClickListener(this)
            val langCode = getLanguageCode()
            val name = if (prizeInfos[2].prizeNameI18n != null) {
                prizeInfos[2].prizeNameI18n!![langCode] ?: ""
            } else ""
            top3Reward3Text?.text = name
        }
    }

    /**
     * Only reads state and looks up views. It does not request data, so prizes appear only after
     * loadData's response arrives.
     */
    override fun initViews() {
        isArabic =
            MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)
        // If arguments is null, tabIndex becomes null, and loadData maps that to "honor". If the
        // bundle exists but has no "tab" key, getInt returns 0, which also gives "honor".
        tabIndex = arguments?.getInt("tab")
        background = getView()?.findViewById(R.id.bg)
        // Mirrors only the background view, so the prize slots keep their normal order.
        background?.setScaleX(if (isArabic) -1f else 1f)
        // Every lookup goes through getView(). If the root view does not exist yet, every slot
        // stays null and later fills do nothing.
        top1Reward1Image = getView()?.findViewById(R.id.iv_top1_reward1)
        top1Reward1Text = getView()?.findViewById(R.id.tv_top1_reward1)
        top1Reward2Image = getView()?.findViewById(R.id.iv_top1_reward2)
        top1Reward2Text = getView()?.findViewById(R.id.tv_top1_reward2)
        top1Reward3Image = getView()?.findViewById(R.id.iv_top1_reward3)
        top1Reward3Text = getView()?.findViewById(R.id.tv_top1_reward3)
        top1Reward4Image = getView()?.findViewById(R.id.iv_top1_reward4)
        top1Reward4Text = getView()?.findViewById(R.id.tv_top1_reward4)
        top1Reward5Image = getView()?.findViewById(R.id.iv_top1_reward5)
        top1Reward5Text = getView()?.findViewById(R.id.tv_top1_reward5)
        top2Reward1Image = getView()?.findViewById(R.id.iv_top2_reward1)
        top2Reward1Text = getView()?.findViewById(R.id.tv_top2_reward1)
        top2Reward2Image = getView()?.findViewById(R.id.iv_top2_reward2)
        top2Reward2Text = getView()?.findViewById(R.id.tv_top2_reward2)
        top2Reward3Image = getView()?.findViewById(R.id.iv_top2_reward3)
        top2Reward3Text = getView()?.findViewById(R.id.tv_top2_reward3)
        top3Reward1Image = getView()?.findViewById(R.id.iv_top3_reward1)
        top3Reward1Text = getView()?.findViewById(R.id.tv_top3_reward1)
        top3Reward2Image = getView()?.findViewById(R.id.iv_top3_reward2)
        top3Reward2Text = getView()?.findViewById(R.id.tv_top3_reward2)
        top3Reward3Image = getView()?.findViewById(R.id.iv_top3_reward3)
        top3Reward3Text = getView()?.findViewById(R.id.tv_top3_reward3)
    }

    override fun getLayoutId() = R.layout.fragment_newcomer_rewards

    /**
     * Maps the tab to the server's rank type: 0 gives "honor", 1 gives "charm", 2 gives "room",
     * and null or any other value, for example 5, gives "honor".
     */
    override fun loadData() {
        val rankType = when (tabIndex) {
            0 -> "honor"
            1 -> "charm"
            2 -> "room"
            else -> "honor"
        }
        NewUserModel.getInstance().queryNewUserPrizeList(rankType, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            // A failed request is only logged, and every slot stays empty.
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {
                // Any code other than 200 is ignored without a message, so nothing is filled.
                if (response.readInt("code") == 200)
                {
                    // A response with no "data" object ends here, leaving all slots empty.
                    val data = response.getObjectOrNull("data") ?: return

                    // The keys "1", "2" and "3" hold the prize lists for first, second and third
                    // place. Each key is handled on its own, so a missing key leaves only that
                    // place's slots empty.
                    if (data.has("1")) {
                        // The list is read as a string and then parsed as JSON by Gson with the
                        // matching type token.
                        val listData = data.readString("1")
                        val type = Top1PrizeListType().type
                        val prizeInfoList = GsonFactory.getSingletonGson().fromJson<MutableList<RankPrizeInfo>>(listData, type)
                        // The qualified this calls the fragment's method from inside the anonymous
                        // callback.
                        this@NewComerRewardsFragment.showTop1Prizes(prizeInfoList)
                    }

                    if (data.has("2")) {
                        val listData = data.readString("2")
                        val type = Top2PrizeListType().type
                        val prizeInfoList = GsonFactory.getSingletonGson().fromJson<MutableList<RankPrizeInfo>>(listData, type)
                        this@NewComerRewardsFragment.showTop2Prizes(prizeInfoList)
                    }

                    if (data.has("3")) {
                        val listData = data.readString("3")
                        val type = Top3PrizeListType().type
                        val prizeInfoList = GsonFactory.getSingletonGson().fromJson<MutableList<RankPrizeInfo>>(listData, type)
                        this@NewComerRewardsFragment.showTop3Prizes(prizeInfoList)
                    }
                }
            }

        })
    }


    /**
     * Only the prize images registered in the show methods carry a RankPrizeInfo tag. Any other
     * view makes the cast fail, and the method returns without doing anything.
     */
    override fun onClick(view: View?) {
        val prizeInfo  = view?.tag as? RankPrizeInfo ?: return

        val hasMp4 = !TextUtils.isEmpty(prizeInfo!!.mp4Url)
        val hasSvga = !TextUtils.isEmpty(prizeInfo!!.svgaUrl)
        // The URL is chosen in this order: mp4, then svga, then the static image. Example: an
        // empty mp4Url and a non-empty svgaUrl give the svga URL with hasMp4 false and hasSvga
        // true. If both are empty, the image URL is used and both flags are false.
        val prizeUrl = when {
            hasMp4 -> prizeInfo!!.mp4Url
            hasSvga -> prizeInfo!!.svgaUrl
            else -> prizeInfo!!.prizeImgUrl
        }

        // A prize with no type opens no preview.
        val prizeType = prizeInfo!!.prizeType ?: return

        // The same context is passed to every preview screen started below.
        val ctx = mContext
        // Each type starts one preview screen. Both medal types call ShowEffectActivity with false
        // as the last argument, while both car types and entrance_effect pass true. Any unknown
        // type does nothing.
        when (prizeType) {
            "custom_medal" -> ShowEffectActivity.start(ctx, prizeUrl, hasMp4,  hasSvga, true, false)
            "medal" -> ShowEffectActivity.start(ctx, prizeUrl, hasMp4,  hasSvga, true, false)
            "headwear" -> ShowHeadwearActivity.start(ctx, prizeUrl)
            "systemSendHeadwear" -> ShowHeadwearActivity.start(ctx, prizeUrl)
            "car" -> ShowEffectActivity.start(ctx, prizeUrl, hasMp4,  hasSvga, true, true)
            "systemSendCar" -> ShowEffectActivity.start(ctx, prizeUrl, hasMp4,  hasSvga, true, true)
            "chat_bubble" -> ShowChatBubbleActivity.start(ctx, prizeUrl)
            "entrance_effect" -> ShowEntranceEffectActivity.start(ctx, prizeUrl, hasMp4,  hasSvga, true, true)
            "sound_wave" -> ShowSoundWaveActivity.start(ctx, prizeUrl)
            else -> {}
        }

    }

    companion object Factory {

        /**
         * Stores the tab in the arguments under "tab", which initViews reads back. Values other
         * than 0, 1 or 2 end up showing the "honor" list.
         */
        fun createWithTab(tab: Int): NewComerRewardsFragment {
            val ft = NewComerRewardsFragment()
            val args = Bundle()
            args.run {
                putInt("tab", tab)
            }
            ft.arguments = args
            return ft
        }

    }
}
