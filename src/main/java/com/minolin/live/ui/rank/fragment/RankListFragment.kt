/*
 * Shows one ranking list. initView reads the category, period, room flag and partition from the
 * arguments and creates the adapter. The first lazy load then asks IUserCore for either the
 * current room's ranking or the global one. Both callbacks parse the rankVoList JSON string with
 * Gson and pass it to showRankList. showRankList regroups the entries into one header holding up
 * to three leaders, one row per remaining entry, and blank filler rows. RankListAdapter binds each
 * item by its type. The avatar tags it writes decide which taps the fragment's child click
 * listener turns into a profile visit.
 */
package com.minolin.live.ui.rank.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.gson.factory.GsonFactory
import com.opensource.svgaplayer.SVGAImageView
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.user.IUserCore
import com.minolin.core.user.bean.Medal
import com.minolin.core.user.bean.RankInfo
import com.minolin.core.user.bean.RankListInfo
import com.minolin.core.user.bean.RegionInfo
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseLazyFragment
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserNavigator
import com.minolin.live.utils.SvgaUtils
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils

/**
 * @Description 排行榜列表
 */
class RankListFragment : BaseLazyFragment() {
    //是否在房间内
    private var inRoom: Boolean = false
    /**
     * Created in initView and null until then, so a showRankList call made before initView updates
     * nothing.
     */
    private var adapter: RankListAdapter? = null
    /**
     * Set before any request starts, so later lazy-load callbacks never request again, even when
     * the first request failed or loadRoomRank returned early without a room.
     */
    private var dataLoaded = false
    /**
     * Partition sent with the global ranking request; changePartition compares against it to skip
     * reloading the same partition.
     */
    private var partitionId = 0L
    /**
     * Ranking category from the arguments; it picks the request type code and, through the
     * adapter, the header animation.
     */
    private var mainTab: Int? = 0
    /**
     * Period selector: 0, 1 and 2 map to day, week and month, and any other value, including null,
     * falls back to day.
     */
    private var tab: Int? = 0

    companion object {
        /**
         * Packs the arguments that initView reads back; a null mainTab is stored as 0, so the
         * fragment then behaves as the first category.
         */
        fun newInstance(
            inRoom: Boolean,
            mainTab: Int?,
            tab: Int,
            partitionId: Long): RankListFragment {
            val bundle = Bundle()
            bundle.putBoolean("inRoom", inRoom)
            if (null == mainTab) {
                bundle.putInt("mainTab", 0)
            } else {
                bundle.putInt("mainTab", mainTab)
            }
            bundle.putInt("tab", tab)
            bundle.putLong("partitionId", partitionId)
            val fragment = RankListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_rank_list

    override fun initView() {
        // getInt returns 0 for a missing key, so mainTab and tab only become null when the
        // fragment has no arguments at all.
        mainTab = arguments?.getInt("mainTab")
        tab = arguments?.getInt("tab")
        inRoom = arguments?.getBoolean("inRoom",false) ?: false
        partitionId = arguments?.getLong("partitionId",0) ?: 0

        //列表初始化
        val recyclerView: RecyclerView? = view?.findViewById(R.id.rank_list_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.isVerticalFadingEdgeEnabled = true
        // Starts without data, so the list stays empty until a successful ranking response
        // arrives.
        adapter= RankListAdapter(null)
        adapter?.setTabType(mainTab)
        recyclerView?.adapter = adapter

        // Only avatar taps whose tag is a Long above zero open a profile. The adapter writes the
        // Int 0 for hidden or non-navigable users, which fails the Long check, so those taps do
        // nothing.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if ((view.id == R.id.iv_avatar || view.id == R.id.iv_avatar_top1 || view.id == R.id.iv_avatar_top2 || view.id == R.id.iv_avatar_top3) && view.tag is Long) {
                val uid = view.tag as Long
                if (uid > 0) {
                    UserNavigator.openUserInfo(context, uid)
                }
            }
        }
    }

    override fun onLazyLoad() {
        // Guards against repeated lazy callbacks, so each instance requests its ranking here at
        // most once; changePartition is the other reload path in this class.
        if (dataLoaded) return
        dataLoaded = true
        // The room flag chooses between the current room's ranking and the global ranking filtered
        // by partitionId.
        if (inRoom) {
            loadRoomRank()
        } else {
            loadAllRank(partitionId)
        }
    }

    fun loadAllRank(pid: Long) {
        // Example: tab 1 sends week; a null or out-of-range tab sends day.
        val date = when (tab) {
            0 -> {
                "day"
            }
            1 -> {
                "week"
            }
            2 -> {
                "month"
            }
            else -> {
                "day"
            }
        }
        //mainTab: 0:财富榜 1:魅力榜 2:房间榜
        val t = when (mainTab) {
            // Codes are offset by one from mainTab: tab 2 sends 3, and a null or unknown tab sends
            // 1.
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 1
        }
        // Arguments go in the order period, type code, partition.
        CoreManager.getCore(IUserCore::class.java).getAllRank(
            date,t,pid,
            object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                // Failures are only logged. The list keeps its previous content and dataLoaded
                // stays true, so no automatic retry follows.
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }

                override fun onResponse(response: SafeJsonObject?) {
                    // A null response or any code other than 200 is ignored without feedback.
                    if (null != response && response.readInt("code") == 200) {
                        val data = response.getObjectOrNull("data")
                        // The ranking arrives as a JSON string inside data rather than as a nested
                        // object, so it is parsed a second time with Gson.
                        val rankVoList = data.readString("rankVoList")
                        // The TypeToken subclass carries the generic ArrayList<RankInfo> type that
                        // Gson needs in order to build RankInfo elements.
                        val type = RankInfoListTypeToken().type
                        val rankInfoList: ArrayList<RankInfo> = GsonFactory.getSingletonGson().fromJson(rankVoList, type)
                        showRankList(rankInfoList)
                    }
                }
            }
        )

    }

    fun loadRoomRank() {
        // Without a current room id above zero, no request is made. Because onLazyLoad already set
        // dataLoaded, this fragment will not ask again by itself.
        if (AvRoomDataManager.get().getCurRoomId() <= 0) {
            return
        }
        val date = when (tab) {
            0 -> {
                "day"
            }
            1 -> {
                "week"
            }
            2 -> {
                "month"
            }
            else -> {
                "day"
            }
        }
        //mainTab: 0:财富榜 1:魅力榜 2:房间榜
        val t = when (mainTab) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 1
        }
        // The room ranking takes the room id first and has no partition argument.
        CoreManager.getCore(IUserCore::class.java).getRoomRank(
            AvRoomDataManager.get().getCurRoomId(),
            date,t,
            object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }

                override fun onResponse(response: SafeJsonObject?) {
                    if (null != response && response.readInt("code") == 200) {
                        val data = response.getObjectOrNull("data")
                        val rankVoList = data.readString("rankVoList")
                        // Same element type as the global list, parsed through its own token
                        // class.
                        val type = RoomRankInfoListTypeToken().type
                        val rankInfoList: ArrayList<RankInfo> = GsonFactory.getSingletonGson().fromJson(rankVoList, type)
                        showRankList(rankInfoList)
                    }
                }
            }
        )

    }

    /**
     * Reloads only when the partition actually changes, and always through the global ranking
     * request, whatever inRoom holds.
     */
    fun changePartition(pid: Long) {
        if (partitionId != pid) {
            partitionId = pid
            loadAllRank(pid)
        }
    }

    /**
     * Mutates its argument: up to three leading entries are removed into the header item, and the
     * rest become rows. At least 17 rows always follow the header. Example: 5 entries give a
     * header with 3 leaders, 2 ranked rows and 15 blanks, 18 items in all. 0 entries give the
     * header plus 17 blanks. 25 entries give 3 leaders and 22 rows with no blanks.
     */
    fun showRankList(rankVoList: ArrayList<RankInfo>) {
        val rankList = ArrayList<RankListInfo>()
        val topThreeItem: RankListInfo = RankListInfo()
        topThreeItem.type = 0
        topThreeItem.top3RankList = ArrayList()
        // listSize records the full count before the removals below shrink rankVoList.
        topThreeItem.listSize = rankVoList.size
        // The header is added even for an empty result, so the top-three area with its
        // placeholders always shows.
        rankList.add(topThreeItem)
        if (rankVoList.size > 0) {
            // removeAt(0) keeps the order, so the header holds places one to three in the order
            // the server sent them.
            topThreeItem.top3RankList?.add(rankVoList.removeAt(0))
            if (rankVoList.size > 0) {
                topThreeItem.top3RankList?.add(rankVoList.removeAt(0))
            }
            if (rankVoList.size > 0) {
                topThreeItem.top3RankList?.add(rankVoList.removeAt(0))
            }
            for (info in rankVoList.indices) {
                val rankItem: RankListInfo = RankListInfo()
                rankItem.type = 1
                rankItem.rankInfo = rankVoList.get(info)
                rankList.add(rankItem)
            }
            // At this point rankVoList.size counts only the entries after the top three.
            if (rankVoList.size < 17) {
                for (info in 0 until (17-rankVoList.size)) {
                    val emptyItem: RankListInfo = RankListInfo()
                    emptyItem.type = 2
                    rankList.add(emptyItem)
                }
            }
        } else {
            for (info in 0 until 17) {
                val emptyItem: RankListInfo = RankListInfo()
                emptyItem.type = 2
                rankList.add(emptyItem)
            }
        }
        // Replaces the whole data set; if initView has not created the adapter yet, nothing is
        // shown.
        adapter?.setNewData(rankList)
    }

    /**
     * Multi-type adapter keyed by RankListInfo.type: 0 is the top-three header, 1 a ranked row and
     * 2 a blank filler row.
     */
    class RankListAdapter(data: List<RankListInfo>?) : BaseMultiItemQuickAdapter<RankListInfo, BaseViewHolder>(data) {
        /**
         * Copy of the fragment's mainTab, used only to choose the header animation.
         */
        private var tabType: Int? = 0

        /**
         * Registers one layout per item type; these numbers must match the types that showRankList
         * assigns.
         */
        init {
             addItemType(0, R.layout.item_rank_top3)
             addItemType(1, R.layout.item_rank_list)
             addItemType(2, R.layout.item_rank_list_empty)
        }

        override fun convert(helper: BaseViewHolder, item: RankListInfo) {
            // Type 2 has nothing to bind, and a type outside 0 to 2 is not bound at all.
            when (item.getItemType()) {
                0 -> convertTopThree(helper, item)
                1 -> convertRankItem(helper, item)
                2 -> convertEmptyItem(helper, item)
            }
        }

        /**
         * Fills target with medal icons only. The text starts empty, and the single badge key
         * tells UserTagUtils which map entry to append, at 18dp.
         */
        fun bindMedals(
            target: TextView,
            medals: List<Medal?>?
        ) {
            val keys = ArrayList<String>()
            keys.add("badge")
            val numberTagMap = HashMap<String, Any>()
            val badgeInfo: UserTagUtils.BadgeTagInfo = UserTagUtils.BadgeTagInfo()
            badgeInfo.medals = medals
            badgeInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_18)
            badgeInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_18)
            numberTagMap["badge"] = badgeInfo
            val ssb: SpannableStringBuilder = UserTagUtils.appendUserTags(
                target,
                SpannableStringBuilder(),
                keys,
                numberTagMap
            )
            target.text = ssb
        }

        /**
         * Renders the nick followed by gender and country tags. Nicks longer than 7 characters
         * become their first 7 plus three dots, so a 10-character nick still shows as 10
         * characters.
         */
        fun bindNickAndGender(
            target: TextView,
            nick: String?,
            gender: Int?,
            countryIcon: String?
        ) {
            val keys = ArrayList<String>()
            keys.add("gender")
            keys.add("country")
            // Values may be null, since gender is passed through unchanged.
            val numberTagMap = HashMap<String, Any?>()
            numberTagMap["gender"] = gender
            val countryInfo: UserTagUtils.CountryTagInfo = UserTagUtils.CountryTagInfo()
            // The country icon URL travels wrapped in a new RegionInfo, which is attached to the
            // country tag info.
            val region: RegionInfo =  RegionInfo()
            region.imgFileUrl = countryIcon
            countryInfo.region = region
            countryInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_22)
            countryInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_22)
            numberTagMap["country"] = countryInfo
            var tmpNick: String? = nick
            // convertTopThree's first-place nick, already 7 characters plus dots (10 long), is cut
            // again here to the same text. Its 7-character second- and third-place results pass
            // through unchanged.
            if ((nick?.length ?: 0) > 7) {
                tmpNick = nick?.substring(0, 7) + "..."
            }
            val ssb: SpannableStringBuilder = UserTagUtils.appendUserTags(target, SpannableStringBuilder("" + tmpNick), keys, numberTagMap)
            target.text = ssb
        }

        fun setTabType(tbt: Int?) {
            tabType = tbt
        }

        /**
         * Binds one ranked row. Ranks below 10 get a leading zero, so rank 7 shows as 07 and rank
         * 12 as 12.
         */
        fun convertRankItem(
            helper: BaseViewHolder,
            item: RankListInfo
        ) {
            val tvNick: AnimatedGradientTextView = helper.getView(R.id.tv_nick)
            val tvRankNum: TextView = helper.getView(R.id.tv_rank_num)
            val ivAvatar: ImageView = helper.getView(R.id.iv_avatar)
            val tvLvIcons: TextView = helper.getView(R.id.tv_lv_icons)
            val tvBadgeIcons: TextView = helper.getView(R.id.tv_badge_icons)
            val tvCoins: TextView = helper.getView(R.id.tv_coins)
            val ivVip: ImageView = helper.getView(R.id.iv_vip)
            if ((item.rankInfo?.rank ?: 0) >= 10) {
                tvRankNum.text = item.rankInfo?.rank.toString()
            } else {
                tvRankNum.text = "0" + item.rankInfo?.rank.toString()
            }
            // bindNickAndGender below sets target.text afterwards, so the text shown is the one it
            // builds with the shortened nick and tags.
            VipResourceUtils.applyVipNickStyle(tvNick, item.rankInfo?.vipInfo, true, R.color.color_white, item.rankInfo?.nick)
            tvNick.resumeAnimation()
            bindNickAndGender(
                tvNick,
                item.rankInfo?.nick,
                item.rankInfo?.gender,
                item.rankInfo?.countryIcon
            )
            bindLevelIcons(
                tvLvIcons, item.rankInfo?.svipIcon,
                item.rankInfo?.experLevelPic
                , item.rankInfo?.charmLevelPic
            )
            bindMedals(tvBadgeIcons, item.rankInfo?.medalList)
            tvBadgeIcons.setSelected(true)
            // The third argument passes to the image loader whether the user counts as
            // VIP-qualified.
            ImageLoader.loadImage(item.rankInfo?.avatar, ivAvatar, VipResourceUtils.isVipQualified(item.rankInfo?.vipInfo))
            // totalStr is shown as the server formatted it; a missing value shows 0.
            tvCoins.text = item.rankInfo?.totalStr ?: "0"
            // Level 0 or missing VIP info hides the icon. Both branches set visibility because
            // rows are recycled.
            val vipLevel = item.rankInfo?.vipInfo?.getVipLevel() ?: 0
            if (vipLevel > 0) {
                ivVip.setImageResource(VipResourceUtils.getVipIconRes(vipLevel))
                ivVip.visibility = View.VISIBLE
            } else {
                ivVip.visibility = View.GONE
            }
            // Every branch writes the tag, so a recycled row never keeps a previous user's uid.
            // Only a visible user with hasSkipPage 1 gets a clickable uid.
            if (item.rankInfo?.rankHideSwitch == 1) {
                ivAvatar.tag = 0
            } else {
                if (item.rankInfo?.hasSkipPage == 1) {
                    ivAvatar.tag = item.rankInfo?.uid
                } else {
                    ivAvatar.tag = 0
                }
            }
            // Registers the avatar with the adapter's child-click dispatch, so the fragment's
            // listener receives the tap.
            helper.addOnClickListener(R.id.iv_avatar)
        }

        /**
         * Filler rows carry no data; their layout is shown as it is.
         */
        fun convertEmptyItem(
            helper: BaseViewHolder,
            item: RankListInfo
        ) {

        }

        /**
         * Builds the level tag line. An sv icon comes first, only when svIcon is non-empty, then a
         * level entry holding the experience and charm images in that order. Null URLs are kept in
         * that list.
         */
        fun bindLevelIcons(
            target: TextView,
            svIcon: String?,
            experUrl: String?,
            charmUrl: String?
        ) {
            val keys: ArrayList<String> = ArrayList()
            val hasSv: Boolean = !TextUtils.isEmpty(svIcon)
            if (hasSv) {
                keys.add("sv")
            }
            keys.add("level")
            val numberTagMap: HashMap<String, Any?> = HashMap()
            if (hasSv) {
                val svInfo: UserTagUtils.SvTagInfo = UserTagUtils.SvTagInfo()
                svInfo.svUrl = svIcon
                svInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_18)
                svInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_18)
                numberTagMap["sv"] = svInfo
            }
            val levelInfo: UserTagUtils.LevelTagInfo = UserTagUtils.LevelTagInfo()
            val items: ArrayList<String?> = ArrayList()
            items.add(experUrl)
            items.add(charmUrl)
            levelInfo.items = items
            // Level images use 29 by 13 dp, unlike the 18dp square sv icon.
            levelInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_29)
            levelInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_13)
            numberTagMap["level"] = levelInfo
            val ssb = UserTagUtils.appendUserTags(target, SpannableStringBuilder(), keys, numberTagMap)
            target.text = ssb

        }

        /**
         * Binds the header for the three leaders. Each place checks the list size on its own, so
         * with two entries the third place shows the default avatar, placeholder nick and zero.
         */
        fun convertTopThree(
            helper: BaseViewHolder,
            item: RankListInfo
        ) {
            val ivAvatarTop1: ImageView = helper.getView(R.id.iv_avatar_top1)
            val ivBgAvatar: SVGAImageView = helper.getView(R.id.head_top1)
            val tvNickTop1: AnimatedGradientTextView = helper.getView(R.id.tv_nick_top1)
            val tvCoinsTop1: TextView = helper.getView(R.id.tv_coins_top1)
            val tvLvTop1: TextView = helper.getView(R.id.tv_lv_top1)
            val tvIconsTop1: TextView = helper.getView(R.id.tv_icons_top1)
            val ivVipTop1: ImageView = helper.getView(R.id.iv_vip_top1)
            val ivAvatarTop2: ImageView = helper.getView(R.id.iv_avatar_top2)
            val tvNickTop2: AnimatedGradientTextView = helper.getView(R.id.tv_nick_top2)
            val tvCoinsTop2: TextView = helper.getView(R.id.tv_coins_top2)
            val tvLvTop2: TextView = helper.getView(R.id.tv_lv_top2)
            val tvIconsTop2: TextView = helper.getView(R.id.tv_icons_top2)
            val ivVipTop2: ImageView = helper.getView(R.id.iv_vip_top2)
            val ivAvatarTop3: ImageView = helper.getView(R.id.iv_avatar_top3)
            val tvNickTop3: AnimatedGradientTextView = helper.getView(R.id.tv_nick_top3)
            val tvCoinsTop3: TextView = helper.getView(R.id.tv_coins_top3)
            val tvLvTop3: TextView = helper.getView(R.id.tv_lv_top3)
            val tvIconsTop3: TextView = helper.getView(R.id.tv_icons_top3)
            val ivVipTop3: ImageView = helper.getView(R.id.iv_vip_top3)

            // tabType picks the first-place frame animation. A value outside 0 to 2 loads nothing,
            // though startAnimation below still runs.
            when (tabType) {
                0 -> {
                    SvgaUtils.playFromAssets(ivBgAvatar, "wealth_top1.svga", false, null, null, true)
                }
                1 -> {
                    SvgaUtils.playFromAssets(ivBgAvatar, "charm_top1.svga", false, null, null, true)
                }
                2 -> {
                    SvgaUtils.playFromAssets(ivBgAvatar, "room_top1.svga", false, null, null, true)
                }
            }
            // Avoids restarting an animation that is already running.
            if (!ivBgAvatar.isAnimating()) ivBgAvatar.startAnimation()

            // Tags are cleared first because the places below only write a uid when navigation is
            // allowed. Without this, a rebound header could keep an earlier user's uid.
            ivAvatarTop1.tag = 0
            ivAvatarTop2.tag = 0
            ivAvatarTop3.tag = 0

            if ((item.top3RankList?.size ?: 0) > 0) {
                // First place cuts nicks above 7 characters to 7 plus three dots. Second and third
                // place cut above 6 characters to 6 plus a one-character suffix.
                var tmpNick: String?
                if ((item.top3RankList?.get(0)?.nick?.length ?: 0) > 7) {
                    tmpNick = item.top3RankList?.get(0)?.nick?.substring(0, 7) + "..."
                } else {
                    tmpNick = item.top3RankList?.get(0)?.nick
                }
                ImageLoader.loadImage(item.top3RankList?.get(0)?.avatar, ivAvatarTop1,
                    VipResourceUtils.isVipQualified(item.top3RankList?.get(0)?.vipInfo))
                // Only first place branches on VIP level for the nick: non-VIP leaders get their
                // gradient paused and a fixed color instead of the VIP style.
                if ((item.top3RankList?.get(0)?.vipInfo?.getVipLevel() ?: 0) > 0) {
                    VipResourceUtils.applyVipNickStyle(tvNickTop1, item.top3RankList?.get(0)?.vipInfo, true, R.color.color_white, tmpNick)
                    tvNickTop1.resumeAnimation()
                // The !! is reached only after the check above found a level greater than zero.
                ivVipTop1.setImageResource(VipResourceUtils.getVipIconRes(item.top3RankList?.get(0)?.vipInfo?.getVipLevel()!!))
                    ivVipTop1.visibility = View.VISIBLE
                } else {
                    tvNickTop1.pauseAnimation()
                    tvNickTop1.setTextColor(Color.parseColor("#FED770"))
                    ivVipTop1.visibility = View.GONE
                }
                bindNickAndGender(
                    tvNickTop1,
                    tmpNick,
                    item.top3RankList?.get(0)?.gender,
                    item.top3RankList?.get(0)?.countryIcon
                )
                tvCoinsTop1.text = item.top3RankList?.get(0)?.totalStr ?: "0"
                bindLevelIcons(
                    tvLvTop1, item.top3RankList?.get(0)?.svipIcon,
                    item.top3RankList?.get(0)?.experLevelPic,
                    item.top3RankList?.get(0)?.charmLevelPic
                )
                bindMedals(tvIconsTop1, item.top3RankList?.get(0)?.medalList)
                tvIconsTop1.visibility = View.VISIBLE
                tvIconsTop1.setSelected(true)
                if (item.top3RankList?.get(0)?.rankHideSwitch == 1) {
                    ivAvatarTop1.tag = 0
                } else {
                    if (item.top3RankList?.get(0)?.hasSkipPage == 1) {
                        ivAvatarTop1.tag = item.top3RankList?.get(0)?.uid
                    }
                }

            } else {
                // With no leader, the slot shows placeholders. They are written in every bind,
                // since the header view can be reused.
                ivAvatarTop1.setImageResource(R.drawable.nim_avatar_default_circle)
                tvNickTop1.text = "\uff1f\uff1f\uff1f"
                tvCoinsTop1.text = """0"""
                tvIconsTop1.visibility = View.GONE
                ivVipTop1.visibility = View.GONE
            }

            // Second place follows first place's steps, except that the VIP nick style is applied
            // whatever the level.
            if ((item.top3RankList?.size ?: 0) > 1) {
                var tmpNick: String?
                if ((item.top3RankList?.get(1)?.nick?.length ?: 0) > 6) {
                    tmpNick = item.top3RankList?.get(1)?.nick?.substring(0, 6) + "\u2026"
                } else {
                    tmpNick = item.top3RankList?.get(1)?.nick
                }
                ImageLoader.loadImage(item.top3RankList?.get(1)?.avatar, ivAvatarTop2,
                    VipResourceUtils.isVipQualified(item.top3RankList?.get(1)?.vipInfo))
                VipResourceUtils.applyVipNickStyle(tvNickTop2, item.top3RankList?.get(1)?.vipInfo, true, R.color.color_white, tmpNick)
                tvNickTop2.resumeAnimation()
                bindNickAndGender(
                    tvNickTop2,
                    tmpNick,
                    item.top3RankList?.get(1)?.gender,
                    item.top3RankList?.get(1)?.countryIcon
                )
                tvCoinsTop2.text = item.top3RankList?.get(1)?.totalStr ?: "0"
                bindLevelIcons(
                    tvLvTop2, item.top3RankList?.get(1)?.svipIcon,
                    item.top3RankList?.get(1)?.experLevelPic,
                    item.top3RankList?.get(1)?.charmLevelPic
                )
                bindMedals(tvIconsTop2, item.top3RankList?.get(1)?.medalList)
                tvIconsTop2.visibility = View.VISIBLE
                tvIconsTop2.setSelected(true)
                if ((item.top3RankList?.get(1)?.vipInfo?.getVipLevel() ?: 0) > 0) {
                    ivVipTop2.setImageResource(VipResourceUtils.getVipIconRes(item.top3RankList?.get(1)?.vipInfo?.getVipLevel()!!))
                    ivVipTop2.visibility = View.VISIBLE
                } else {
                    ivVipTop2.visibility = View.GONE
                }
                if (item.top3RankList?.get(1)?.rankHideSwitch == 1) {
                    ivAvatarTop2.tag = 0
                } else {
                    if (item.top3RankList?.get(1)?.hasSkipPage == 1) {
                        ivAvatarTop2.tag = item.top3RankList?.get(1)?.uid
                    }
                }
            } else {
                ivAvatarTop2.setImageResource(R.drawable.nim_avatar_default_circle)
                tvNickTop2.text = "\uff1f\uff1f\uff1f"
                tvCoinsTop2.text = """0"""
                tvIconsTop2.visibility = View.GONE
                ivVipTop2.visibility = View.GONE
            }
            // Third place repeats second place's handling for index 2.
            if ((item.top3RankList?.size ?: 0) > 2) {
                var tmpNick: String?
                if ((item.top3RankList?.get(2)?.nick?.length ?: 0) > 6) {
                    tmpNick = item.top3RankList?.get(2)?.nick?.substring(0, 6) + "\u2026"
                } else {
                    tmpNick = item.top3RankList?.get(2)?.nick
                }
                ImageLoader.loadImage(item.top3RankList?.get(2)?.avatar, ivAvatarTop3,
                    VipResourceUtils.isVipQualified(item.top3RankList?.get(2)?.vipInfo))
                VipResourceUtils.applyVipNickStyle(tvNickTop3, item.top3RankList?.get(2)?.vipInfo, true, R.color.color_white, tmpNick)
                tvNickTop3.resumeAnimation()
                bindNickAndGender(
                    tvNickTop3,
                    tmpNick,
                    item.top3RankList?.get(2)?.gender,
                    item.top3RankList?.get(2)?.countryIcon
                )
                tvCoinsTop3.text = item.top3RankList?.get(2)?.totalStr ?: "0"
                bindLevelIcons(
                    tvLvTop3, item.top3RankList?.get(2)?.svipIcon,
                    item.top3RankList?.get(2)?.experLevelPic,
                    item.top3RankList?.get(2)?.charmLevelPic
                )
                bindMedals(tvIconsTop3, item.top3RankList?.get(2)?.medalList)
                tvIconsTop3.visibility = View.VISIBLE
                tvIconsTop3.setSelected(true)
                if ((item.top3RankList?.get(2)?.vipInfo?.getVipLevel() ?: 0) > 0) {
                    ivVipTop3.setImageResource(VipResourceUtils.getVipIconRes(item.top3RankList?.get(2)?.vipInfo?.getVipLevel()!!))
                    ivVipTop3.visibility = View.VISIBLE
                } else {
                    ivVipTop3.visibility = View.GONE
                }
                if (item.top3RankList?.get(2)?.rankHideSwitch == 1) {
                    ivAvatarTop3.tag = 0
                } else {
                    if (item.top3RankList?.get(2)?.hasSkipPage == 1) {
                        ivAvatarTop3.tag = item.top3RankList?.get(2)?.uid
                    }
                }
            } else {
                ivAvatarTop3.setImageResource(R.drawable.nim_avatar_default_circle)
                tvNickTop3.text = "\uff1f\uff1f\uff1f"
                tvCoinsTop3.text = """0"""
                tvIconsTop3.visibility = View.GONE
                ivVipTop3.visibility = View.GONE
            }
            // All three avatars are registered even when empty; their tag is then the Int 0, which
            // the fragment's click handler ignores.
            helper.addOnClickListener(R.id.iv_avatar_top1)
            helper.addOnClickListener(R.id.iv_avatar_top2)
            helper.addOnClickListener(R.id.iv_avatar_top3)
        }
    }

}
