/*
 * Shows the newcomer ranking for one tab, with a daily period or a chosen number of days.
 * initViews binds the views, the rank list adapter and a popup of day options. The daily text, the
 * days text and popup picks change the shared rankType and daysType fields, then call
 * loadRankData. loadRankData maps the tab index to a numeric type and fetches the ranking. The
 * first three entries go to the top view and the rest become list rows, which RankListAdapter
 * draws with nick, level, medal and VIP tags.
 */
package com.minolin.live.ui.me.user.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.gson.factory.GsonFactory
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.user.NewUserModel
import com.minolin.core.user.bean.Medal
import com.minolin.core.user.bean.RankInfo
import com.minolin.core.user.bean.RankListInfo
import com.minolin.core.user.bean.RegionInfo
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.me.user.view.NewComerTopView
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserNavigator
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils

class NewComerRankFragment : BaseFragment() {
    private var isArabic: Boolean = false
    /**
     * Period sent with each request: "day" for daily, otherwise the same value as daysType, such
     * as "days7".
     */
    private var rankType: String = "day"
    /**
     * Holds the last N-day choice, so tapping the days text after daily restores it; the default
     * "days7" matches the "7" label set in initViews.
     */
    private var daysType: String = "days7"
    private var popupWindow: PopupWindow? = null
    private var daysAdapter: DaysAdapter? = null
    private var rankListAdapter: RankListAdapter? = null
    private var dailyText: TextView? = null
    private var daysText: TextView? = null
    private var noDataText: TextView? = null
    private var top3View: NewComerTopView? = null
    /**
     * Nullable because it is read through arguments?.getInt. Null or an unknown value gets no
     * background and falls back to request type 1.
     */
    private var tabIndex: Int? = 0
    /**
     * Listed from 7 down to 1; a picked value n becomes the period string "days<n>".
     */
    private val dayOptions = arrayListOf("7", "6", "5", "4", "3", "2", "1")

    companion object {
        // Stores the tab index under "tab", which initViews reads back.
        fun newInstance(tab: Int): NewComerRankFragment {
            val bundle = Bundle().apply { putInt("tab", tab) }
            return NewComerRankFragment().apply { arguments = bundle }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_newcomer_rank
    override fun onLazyLoad() {}

    override fun loadData() {
        loadRankData()
    }

    override fun initViews() {
        // isArabic only controls the horizontal mirroring of the background further down.
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)
        tabIndex = arguments?.getInt("tab")

        val bgImage = view?.findViewById<ImageView>(R.id.bg)
        dailyText = view?.findViewById(R.id.tv_daily)
        daysText = view?.findViewById(R.id.tv_days)
        // Initial label matches the default daysType of 7 days.
        daysText?.setText("7" + BasicConfig.INSTANCE.appContext.getString(R.string.days))
        noDataText = view?.findViewById(R.id.tv_no_data)
        top3View = view?.findViewById(R.id.top3_view)

        val rankRecyclerView = view?.findViewById<RecyclerView>(R.id.rank_list_view)
        rankRecyclerView?.layoutManager = LinearLayoutManager(context)
        rankListAdapter = RankListAdapter(null)
        rankRecyclerView?.adapter = rankListAdapter
        rankListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.getId() == R.id.iv_avatar) {
                // convertRankItem tags each avatar with either the row's uid or the Int 0. The Int
                // fails the is Long check, so only a positive Long uid opens a profile.
                val uid = view.getTag()
                if (uid is Long && uid > 0) {
                    UserNavigator.openUserInfo(context, uid)
                }
            }
        }

        // Set tab background based on index
        when (tabIndex) {
            0 -> bgImage?.setImageResource(R.drawable.bg_honor_wealth)
            1 -> bgImage?.setImageResource(R.drawable.bg_honor_charm)
            2 -> bgImage?.setImageResource(R.drawable.bg_honor_room)
        }
        // A scaleX of -1 flips the background horizontally for the Arabic layout.
        bgImage?.scaleX = if (isArabic) -1.0f else 1.0f

        // Days dropdown
        daysAdapter = DaysAdapter()
        val popupView = LayoutInflater.from(context).inflate(R.layout.dialog_days, null)
        val daysRecyclerView = popupView.findViewById<RecyclerView>(R.id.list_view)
        daysRecyclerView.layoutManager = LinearLayoutManager(context)
        // Width is dp_80 and height wraps the list; the last argument makes the popup focusable.
        popupWindow = PopupWindow(popupView, DisplayUtils.dimenResToPx(R.dimen.dp_80), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        daysRecyclerView.adapter = daysAdapter
        // A pick updates both daysType and rankType, because the popup only opens while the days
        // period is active. It then relabels the days text, closes the popup and reloads; the
        // reload also runs if the item is null.
        daysAdapter?.setOnItemClickListener { adapter, view, position ->
            val day = daysAdapter?.getItem(position)
            if (day != null) {
                daysType = "days$day"
                rankType = daysType
                daysText?.setText(day + BasicConfig.INSTANCE.appContext.getString(R.string.days))
            }
            popupWindow?.dismiss()
            loadRankData()
        }

        // Puts the down arrow back however the popup closes, whether by a pick or otherwise.
        popupWindow?.setOnDismissListener {
            daysText?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.drag_down, 0)
        }

        // Always reloads, even when the daily period is already active.
        dailyText?.setOnClickListener {
            rankType = "day"
            dailyText?.setBackgroundResource(R.drawable.shape_white_r_20)
            dailyText?.setTextColor(Color.parseColor("#4A2A04"))
            daysText?.setBackgroundResource(0)
            daysText?.setTextColor(Color.parseColor("#ffffff"))
            daysText?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.drag_down_white, 0)
            loadRankData()
        }

        daysText?.setOnClickListener {
            // The first tap while on daily switches to the stored daysType and reloads. A later
            // tap opens the popup with an up arrow. For example, daily, then tap gives "days7" and
            // a load, then another tap shows the seven options.
            if (rankType == "day") {
                rankType = daysType
                daysText?.setBackgroundResource(R.drawable.shape_white_r_20)
                daysText?.setTextColor(Color.parseColor("#4A2A04"))
                daysText?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.drag_down, 0)
                dailyText?.setBackgroundResource(0)
                dailyText?.setTextColor(Color.parseColor("#ffffff"))
                loadRankData()
            } else {
                daysText?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.drag_up, 0)
                // Resets the same option list each time the popup opens.
                daysAdapter?.setNewData(dayOptions)
                popupWindow?.showAsDropDown(daysText, 0, DisplayUtils.dimenResToPx(R.dimen.dp_10), Gravity.BOTTOM)
            }
        }
    }

    private fun loadRankData() {
        // Tabs 0, 1 and 2 map to request types 1, 2 and 3.
        val type = when (tabIndex) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 1
        }
        NewUserModel.getInstance().getNewUserRank(rankType, type, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            // Failures are only printed; the top view and the list keep what they showed before.
            override fun onError(error: Exception?) {
                error?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {
                // Any other code is ignored, leaving the screen unchanged.
                if (response.readInt("code") == 200) {
                    val data = response.getObjectOrNull("data")
                    val gson = GsonFactory.getSingletonGson()
                    val listJson = data?.readString("rankVoList")
                    // A missing data object or rankVoList gives a null JSON string, which Gson
                    // parses to null, so the ?: falls back to an empty list.
                    val rankInfos = (gson.fromJson(listJson, RankInfoListToken().type) as ArrayList<RankInfo>?) ?: ArrayList()
                    val dataItems = ArrayList<RankListInfo>()
                    val topItems = ArrayList<RankInfo>()
                    val dataCount = rankInfos.size
                    // Removes up to three leading entries in order for the top view. Five entries
                    // give three top items and two rows; two entries give two top items and no
                    // rows.
                    if (dataCount > 0) {
                        topItems.add(rankInfos.removeAt(0))
                        if (rankInfos.size > 0) {
                            topItems.add(rankInfos.removeAt(0))
                        }
                        if (rankInfos.size > 0) {
                            topItems.add(rankInfos.removeAt(0))
                        }
                        val restCount = rankInfos.size
                        for (i in 0 until restCount) {
                            val item = RankListInfo()
                            // Type 1 selects the item_newcomer_rank_list layout registered in
                            // RankListAdapter.
                            item.type = 1
                            item.rankInfo = rankInfos[i]
                            dataItems.add(item)
                        }
                    }
                    // The top view gets the list even when it is empty. The no-data text depends
                    // only on the rows, so with exactly three entries it shows beneath a full top
                    // view.
                    top3View?.setTop3Data(topItems)
                    rankListAdapter?.setNewData(dataItems)
                    noDataText?.visibility = if (dataItems.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        })
    }

    /**
     * Each option is drawn as the number followed by the localized "days" string.
     */
    class DaysAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_days_item) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.getView<TextView>(R.id.tv_name).setText(item + BasicConfig.INSTANCE.appContext.getString(R.string.days))
        }
    }

    /**
     * Type 0 maps to an empty layout that convertEmptyItem leaves blank; loadRankData only creates
     * type 1 rows.
     */
    class RankListAdapter(list: List<RankListInfo>?) : BaseMultiItemQuickAdapter<RankListInfo, BaseViewHolder>(list) {
        init {
            addItemType(0, R.layout.ps_empty)
            addItemType(1, R.layout.item_newcomer_rank_list)
        }

        override fun convert(helper: BaseViewHolder, item: RankListInfo) {
            when (item.itemType) {
                0 -> convertEmptyItem(helper, item)
                1 -> convertRankItem(helper, item)
            }
        }

        fun convertEmptyItem(helper: BaseViewHolder, item: RankListInfo) {}

        fun convertRankItem(helper: BaseViewHolder, item: RankListInfo) {
            val nickText = helper.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val rankNumText = helper.getView<TextView>(R.id.tv_rank_num)
            val avatarImage = helper.getView<ImageView>(R.id.iv_avatar)
            val levelIconsText = helper.getView<TextView>(R.id.tv_lv_icons)
            val badgeIconsText = helper.getView<TextView>(R.id.tv_badge_icons)
            val coinsText = helper.getView<TextView>(R.id.tv_coins)
            val vipIcon = helper.getView<ImageView>(R.id.iv_vip)
            val rankInfo = item.rankInfo

            val rankValue = rankInfo?.rank ?: 0
            // Pads single-digit ranks with a leading zero: rank 7 shows "07" and rank 12 shows
            // "12".
            if (rankValue >= 10) {
                rankNumText.text = rankInfo?.rank.toString()
            } else {
                rankNumText.text = "0" + rankInfo?.rank.toString()
            }

            val vipInfo = rankInfo?.vipInfo
            VipResourceUtils.applyVipNickStyle(nickText, vipInfo, true, R.color.color_845823, rankInfo?.nick)
            nickText.resumeAnimation()
            setNickText(nickText, rankInfo?.nick, rankInfo?.gender, rankInfo?.countryIcon)
            setLevelText(levelIconsText, rankInfo?.svipIcon, rankInfo?.experLevelPic, rankInfo?.charmLevelPic)
            setMedalText(badgeIconsText, rankInfo?.medalList)
            // The selected state lets the badge text scroll if its layout uses marquee
            // ellipsizing.
            badgeIconsText.isSelected = true

            ImageLoader.loadImage(rankInfo?.avatar, avatarImage, VipResourceUtils.isVipQualified(rankInfo?.vipInfo))
            // The total is shown as the server sends it, or "0" when it is absent.
            coinsText.setText(rankInfo?.totalStr ?: "0")
            val vipLevel = rankInfo?.vipInfo?.vipLevel ?: 0
            // The VIP icon shows only for a level above 0; a missing vipInfo counts as 0 and hides
            // it.
            if (vipLevel > 0) {
                vipIcon.setImageResource(VipResourceUtils.getVipIconRes(vipLevel))
                vipIcon.visibility = View.VISIBLE
            } else {
                vipIcon.visibility = View.GONE
            }

            // hideRank is true when rankHideSwitch is anything but 1.
            val hideRank = rankInfo?.rankHideSwitch != 1
            // The avatar gets the real uid only when rankHideSwitch is not 1 and hasSkipPage is 1.
            // Otherwise the Int 0 is set, and the fragment's click listener ignores it.
            if (hideRank && rankInfo?.hasSkipPage == 1) {
                avatarImage.setTag(rankInfo.uid)
            } else {
                avatarImage.setTag(0)
            }

            // Registers the avatar for the adapter's child-click callback set in initViews.
            helper.addOnClickListener(R.id.iv_avatar)
        }

        /**
         * Cuts nicks longer than 7 characters to their first 7 plus "...", so "Alexandria" becomes
         * "Alexand...". It then has UserTagUtils append the gender and country tags in that order.
         */
        fun setNickText(textView: TextView, nick: String?, gender: Int?, countryIcon: String?) {
            val userTagModel = arrayListOf("gender", "country")
            val userDes = SpannableStringBuilder()
            val tagMap = HashMap<String, Any?>()
            tagMap["gender"] = gender
            val countryTagInfo = UserTagUtils.CountryTagInfo()
            countryTagInfo.region = RegionInfo().apply { setImgFileUrl(countryIcon) }
            // The country flag is drawn at dp_22 square.
            countryTagInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_22)
            countryTagInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_22)
            tagMap["country"] = countryTagInfo
            var truncatedName = nick
            if (nick != null && nick.length > 7) {
                truncatedName = nick.substring(0, 7) + "..."
            }
            userDes.append("" + truncatedName)
            textView.text = UserTagUtils.appendUserTags(textView, userDes, userTagModel, tagMap)
        }

        /**
         * Adds the "sv" tag only for a non-empty svipIcon, placed before "level". The level tag
         * always carries both the experience and charm pictures.
         */
        fun setLevelText(textView: TextView, svipIcon: String?, experLevelPic: String?, charmLevelPic: String?) {
            val userTagModel = ArrayList<String>()
            if (!TextUtils.isEmpty(svipIcon)) {
                userTagModel.add("sv")
            }
            userTagModel.add("level")
            val userDes = SpannableStringBuilder()
            val tagMap = HashMap<String, Any?>()
            if (!TextUtils.isEmpty(svipIcon)) {
                val svTagInfo = UserTagUtils.SvTagInfo()
                svTagInfo.svUrl = svipIcon
                svTagInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_18)
                svTagInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_18)
                tagMap["sv"] = svTagInfo
            }
            val levelTagInfo = UserTagUtils.LevelTagInfo()
            levelTagInfo.items = arrayListOf(experLevelPic, charmLevelPic)
            levelTagInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_29)
            levelTagInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_13)
            tagMap["level"] = levelTagInfo
            textView.text = UserTagUtils.appendUserTags(textView, userDes, userTagModel, tagMap)
        }

        /**
         * Adds a single badge tag built from the whole medal list, with each icon at dp_18.
         */
        fun setMedalText(textView: TextView, medalList: List<Medal>?) {
            val userTagModel = arrayListOf("badge")
            val userDes = SpannableStringBuilder()
            val tagMap = HashMap<String, Any?>()
            val badgeTagInfo = UserTagUtils.BadgeTagInfo()
            badgeTagInfo.medals = medalList
            badgeTagInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_18)
            badgeTagInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_18)
            tagMap["badge"] = badgeTagInfo
            textView.text = UserTagUtils.appendUserTags(textView, userDes, userTagModel, tagMap)
        }
    }
}
