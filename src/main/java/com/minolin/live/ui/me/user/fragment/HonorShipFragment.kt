/*
 * Shows a ranked list of users' honors (avatar, name tags, levels, badges and titles) fetched once
 * from MedalModel. `initView` attaches a vertical list to the adapter, `initListener` handles taps
 * on two child views, and `loadData` parses the ranking JSON and hands it to `HonorShipAdapter`.
 * The adapter binds the first entry with a larger top layout and every later entry with a regular
 * row layout. Bind code and the click handler share state only through view tags: each bind stores
 * either a uid or 0 on the headwear and badge views, and the listener reads that tag back to
 * decide whether a tap opens anything.
 */
package com.minolin.live.ui.me.user.fragment

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils
import coil.load
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.auth.IAuthCore
import com.minolin.core.user.MedalModel
import com.minolin.core.user.bean.MedalRankInfo
import com.minolin.core.user.bean.RegionInfo
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.me.user.adapter.MedalAdapter
import com.minolin.live.ui.me.user.adapter.TitleAdapter
import com.minolin.live.ui.me.user.dialog.BadgeListDialog
import com.minolin.live.ui.widget.NoScrollLinearLayoutManager
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserNavigator
import com.minolin.live.utils.SvipResourceMapper
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils

import java.util.ArrayList
import java.util.HashMap

class HonorShipFragment : BaseFragment() {

    /**
     * Nullable because the view exists only after `initView` looks it up in the inflated layout.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Built eagerly with no data, so `loadData` can call `setNewData` on it no matter when the
     * response arrives.
     */
    private val adapter = HonorShipAdapter(null)
    /**
     * True when the app language matches `Constants.LANG_AR`, and set each time `initView` runs.
     */
    private var isArabic = false

    override fun getLayoutId() = R.layout.fragment_honorship

    /**
     * Reads the current app language, then installs a vertical `LinearLayoutManager` and the
     * shared adapter on the list.
     */
    override fun initView() {
        val lang = MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.getAppContext())
        isArabic = MultiLanguages.equalsLanguage(lang, Constants.LANG_AR)
        recyclerView = mView.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    /**
     * Only `iv_headwear` and `cl_badge` reach this listener, because the bind methods register
     * just those two ids with `addOnClickListener`.
     */
    override fun initListener() {
        adapter.setOnItemChildClickListener { adapter, view, _ ->
            // The tag holds the uid, or 0 when the profile may not be opened
            val uid = view.tag as? Long ?: 0L
            when (view.id) {
                R.id.iv_headwear -> if (uid > 0) {
                    UserNavigator.openUserInfo(mContext, uid)
                }
                R.id.cl_badge -> if (uid > 0) {
                    BadgeListDialog.show(mContext, uid)
                }
            }
        }
    }

    override fun loadData() {
        // Requests the rank list with arguments 1 and 20. Any response code other than 200 is
        // dropped silently, and errors are only printed, so the list keeps whatever it showed
        // before.
        MedalModel.getInstance().getMedalRank(1, 20, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onResponse(response: SafeJsonObject) {
                if (response.readInt("code") == 200) {
                    val data = response.getObjectOrEmpty("data")
                    // The ranks arrive as a JSON string inside `data` and are parsed separately
                    // with Gson. A null result becomes an empty list, so `setNewData` always
                    // receives a non-null list.
                    val rankList = GsonFactory.getSingletonGson().fromJson<ArrayList<MedalRankInfo>>(
                        data.readString("ranks"),
                        object : TypeToken<ArrayList<MedalRankInfo>>() {}.type
                    ) ?: ArrayList()
                    // Forcing the first entry to type 0 gives it the top layout. Later entries
                    // keep the `itemType` they were parsed with, and `convert` only draws types 0
                    // and 1.
                    if (rankList.size > 0) {
                        rankList[0].itemType = 0
                    }
                    adapter.setNewData(rankList)
                }
            }

            override fun onError(error: Exception?) {
                error?.printStackTrace()
            }
        })
    }

    /**
     * Multi-type adapter: type 0 uses `item_honorship_top` and type 1 uses `item_honorship`. Both
     * layouts must contain the same view ids, because both bind paths look up the same set.
     */
    class HonorShipAdapter : BaseMultiItemQuickAdapter<MedalRankInfo, BaseViewHolder> {
        constructor(list: List<MedalRankInfo>?) : super(list) {
            addItemType(0, R.layout.item_honorship_top)
            addItemType(1, R.layout.item_honorship)
        }

        override fun convert(holder: BaseViewHolder, item: MedalRankInfo) {
            // Any `itemType` other than 0 or 1 leaves the recycled row unbound, so it keeps
            // whatever an earlier item wrote into it.
            when (item.itemType) {
                0 -> {
                    convertTop(holder, item)
                }
                1 -> {
                    convertNormal(holder, item)
                }
                else -> {
                }
            }
        }

        /**
         * A row scrolled back into view restarts the gradient animation on its name and id texts.
         * The safe calls cover rows whose layout lacks these views.
         */
        override fun onViewAttachedToWindow(holder: BaseViewHolder) {
            super.onViewAttachedToWindow(holder)
            val nickView = holder.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val idView = holder.getView<AnimatedGradientTextView>(R.id.tv_id)
            nickView?.resumeAnimation()
            idView?.resumeAnimation()
        }

        /**
         * Binds the single top entry. Every view is rewritten on each call because holders are
         * recycled between items.
         */
        private fun convertTop(holder: BaseViewHolder, item: MedalRankInfo) {
            val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
            val ivHeadware = holder.getView<ImageView>(R.id.iv_headwear)
            val tvNick = holder.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val tvAppNo = holder.getView<AnimatedGradientTextView>(R.id.tv_id)
            val clBadge = holder.getView<View>(R.id.cl_badge)
            val ivBadgeLv = holder.getView<ImageView>(R.id.iv_badge_lv)
            val tvPoint = holder.getView<TextView>(R.id.tv_point)
            val tvBadgeNum = holder.getView<TextView>(R.id.tv_badge_num)
            val tvTitleNum = holder.getView<TextView>(R.id.tv_title_num)
            val badgeRecyclerView = holder.getView<RecyclerView>(R.id.badge_list_view)
            val titleRecyclerView = holder.getView<RecyclerView>(R.id.title_list_view)
            val ivVipTag = holder.getView<ImageView>(R.id.iv_vip_tag)
            val ivSvipTag = holder.getView<ImageView>(R.id.svip_tag)
            val tvLevel = holder.getView<TextView>(R.id.tv_level)
            // Passes true as the third argument only when the VIP level is 5 or more. A missing
            // `vipInfo` counts as level 0.
            ImageLoader.loadCircleImage(
                item.avatar,
                ivAvatar,
                (item.vipInfo?.vipLevel ?: 0) >= 5,
                100,
                100
            )
            VipResourceUtils.applyVipNameStyle(tvNick, item.vipInfo?.vipLevel ?: 0, R.color.color_F8D8BA, item.nick)
            tvNick.resumeAnimation()
            // Runs after `applyVipNameStyle` and replaces the text it set, so the row shows the
            // nick cut to 15 characters, followed by the gender and country tags.
            bindNick(tvNick, item.nick, item.gender, item.regionInfo.imgFileUrl, 15)
            VipResourceUtils.applyVipTextStyle(tvAppNo, item.prettyNoLevel, item.vipInfo, false, R.color.color_F8D8BA, item.appNoStr)
            // Both tag icons are hidden explicitly when the level is 0 or less, so a recycled row
            // cannot keep an icon from a previous user.
            if ((item.vipInfo?.vipLevel ?: 0) > 0) {
                ivVipTag.setImageResource(VipResourceUtils.getIconVipRes(item.vipInfo?.vipLevel ?: 0))
                ivVipTag.visibility = View.VISIBLE
            } else {
                ivVipTag.visibility = View.GONE
            }
            if (item.svipLevel > 0) {
                ivSvipTag.setImageResource(SvipResourceMapper.getTabRes(item.svipLevel))
                ivSvipTag.visibility = View.VISIBLE
            } else {
                ivSvipTag.visibility = View.GONE
            }
            bindLevel(tvLevel, item.experLevelPic, item.charmLevelPic)
            ivBadgeLv.load(item.medalLevelPic) {
                this.size(100, 100)
            }
            // Shows "0" when `totalStr` is null.
            tvPoint.text = "${item.totalStr ?: 0}"
            tvBadgeNum.text = "${StringResUtil.getString(R.string.badge)}(${item.medalItem?.count})"
            tvTitleNum.text = "${StringResUtil.getString(R.string.title)}(${item.titleItem?.count})"

            // A new layout manager and nested adapter are created on every bind, so each badge and
            // title strip is rebuilt from this item's lists alone.
            badgeRecyclerView.layoutManager = NoScrollLinearLayoutManager(
                badgeRecyclerView.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            val medalAdapter = MedalAdapter(27, 27)
            badgeRecyclerView.adapter = medalAdapter
            medalAdapter.setNewData(item.medalItem?.medalList)

            titleRecyclerView.layoutManager = NoScrollLinearLayoutManager(
                badgeRecyclerView.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            val titleAdapter = TitleAdapter(78, 18)
            titleRecyclerView.adapter = titleAdapter
            titleAdapter.setNewData(item.titleItem?.medalList)

            // Decides which uid the two tappable views carry. The current user always gets their
            // own uid. Another user gets their uid only when `rankHideSwitch` is not 1 and
            // `hasSkipPage` is 1; otherwise the tag is 0. Example: another user with
            // `rankHideSwitch` = 1 and `hasSkipPage` = 1 still gets 0, so taps do nothing. The tag
            // is rewritten on every bind because a recycled view would otherwise keep the previous
            // row's uid.
            if (item.uid == CoreManager.getCore<IAuthCore>(IAuthCore::class.java).getCurrentUid()) {
                ivHeadware.tag = item.uid
                clBadge.tag = item.uid
            } else if (item.rankHideSwitch != 1) {
                if (item.hasSkipPage == 1) {
                    ivHeadware.tag = item.uid
                    clBadge.tag = item.uid
                } else {
                    ivHeadware.tag = 0
                    clBadge.tag = 0
                }
            }else {
                ivHeadware.tag = 0
                clBadge.tag = 0
            }
            // Registers both ids so their taps go to the fragment's `setOnItemChildClickListener`
            // together with the tag set above.
            holder.addOnClickListener(R.id.iv_headwear)
            holder.addOnClickListener(R.id.cl_badge)
        }

        /**
         * Same binding as `convertTop`, but for every entry after the first, with a 12-character
         * nick limit and a headwear frame chosen by position.
         */
        private fun convertNormal(holder: BaseViewHolder, item: MedalRankInfo) {
            val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
            val ivHeadware = holder.getView<ImageView>(R.id.iv_headwear)
            val tvNick = holder.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val tvAppNo = holder.getView<AnimatedGradientTextView>(R.id.tv_id)
            val clBadge = holder.getView<View>(R.id.cl_badge)
            val ivBadgeLv = holder.getView<ImageView>(R.id.iv_badge_lv)
            val tvPoint = holder.getView<TextView>(R.id.tv_point)
            val tvBadgeNum = holder.getView<TextView>(R.id.tv_badge_num)
            val tvTitleNum = holder.getView<TextView>(R.id.tv_title_num)
            val badgeRecyclerView = holder.getView<RecyclerView>(R.id.badge_list_view)
            val titleRecyclerView = holder.getView<RecyclerView>(R.id.title_list_view)
            val ivVipTag = holder.getView<ImageView>(R.id.iv_vip_tag)
            val ivSvipTag = holder.getView<ImageView>(R.id.svip_tag)
            val tvLevel = holder.getView<TextView>(R.id.tv_level)

            ImageLoader.loadCircleImage(
                item.avatar,
                ivAvatar,
                (item.vipInfo?.vipLevel ?: 0) >= 5,
                100,
                100
            )

            // Position 0 holds the type-0 top entry, so position 1 gets the second-place frame,
            // position 2 the third-place frame, and every later row the normal frame. This relies
            // on the adapter having no header views ahead of the data.
            when (holder.layoutPosition) {
                1 -> ivHeadware.setImageResource(R.drawable.honorship_headwear_top2)
                2 -> ivHeadware.setImageResource(R.drawable.honorship_headwear_top3)
                else -> ivHeadware.setImageResource(R.drawable.honorship_headwear_normal)
            }
            VipResourceUtils.applyVipNameStyle(tvNick, item.vipInfo?.vipLevel ?: 0, R.color.color_F8D8BA, item.nick)
            tvNick.resumeAnimation()
            bindNick(tvNick, item.nick, item.gender, item.regionInfo.imgFileUrl, 12)
            VipResourceUtils.applyVipTextStyle(tvAppNo, item.prettyNoLevel, item.vipInfo, false, R.color.color_F8D8BA, item.appNoStr)
            if ((item.vipInfo?.vipLevel ?: 0) > 0) {
                ivVipTag.setImageResource(VipResourceUtils.getIconVipRes(item.vipInfo?.vipLevel ?: 0))
                ivVipTag.visibility = View.VISIBLE
            } else {
                ivVipTag.visibility = View.GONE
            }
            if (item.svipLevel > 0) {
                ivSvipTag.setImageResource(SvipResourceMapper.getTabRes(item.svipLevel))
                ivSvipTag.visibility = View.VISIBLE
            } else {
                ivSvipTag.visibility = View.GONE
            }
            bindLevel(tvLevel, item.experLevelPic, item.charmLevelPic)
            ivBadgeLv.load(item.medalLevelPic) {
                this.size(100, 100)
            }
            tvPoint.text = "${item.totalStr ?: 0}"
            tvBadgeNum.text = "${StringResUtil.getString(R.string.badge)}(${item.medalItem?.count})"
            tvTitleNum.text = "${StringResUtil.getString(R.string.title)}(${item.titleItem?.count})"

            badgeRecyclerView.layoutManager = NoScrollLinearLayoutManager(
                badgeRecyclerView.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            val medalAdapter = MedalAdapter(27, 27)
            badgeRecyclerView.adapter = medalAdapter
            medalAdapter.setNewData(item.medalItem?.medalList)

            titleRecyclerView.layoutManager = NoScrollLinearLayoutManager(
                badgeRecyclerView.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            val titleAdapter = TitleAdapter(78, 18)
            titleRecyclerView.adapter = titleAdapter
            titleAdapter.setNewData(item.titleItem?.medalList)

            if (item.uid == CoreManager.getCore<IAuthCore>(IAuthCore::class.java).getCurrentUid()) {
                ivHeadware.tag = item.uid
                clBadge.tag = item.uid
            } else if (item.rankHideSwitch != 1) {
                if (item.hasSkipPage == 1) {
                    ivHeadware.tag = item.uid
                    clBadge.tag = item.uid
                } else {
                    ivHeadware.tag = 0
                    clBadge.tag = 0
                }
            }else {
                ivHeadware.tag = 0
                clBadge.tag = 0
            }
            holder.addOnClickListener(R.id.iv_headwear)
            holder.addOnClickListener(R.id.cl_badge)
        }

        /**
         * Builds the nick text with two trailing tags added by `UserTagUtils`: gender, then
         * country. `tagList` sets the order, and `tagMap` supplies each tag's data under the same
         * key.
         */
        private fun bindNick(
            tvNick: TextView?,
            nick: String?,
            gender: Int?,
            countryIcon: String?,
            maxLength: Int
        ) {
            val tagList = ArrayList<String>()
            tagList.add("gender")
            tagList.add("country")
            val tagMap = HashMap<String, Any?>()
            tagMap["gender"] = gender
            // Wraps the country icon URL in a `RegionInfo` and sizes the icon from the `dp_22`
            // dimen for both width and height.
            val countryTagInfo = UserTagUtils.CountryTagInfo().apply {
                region = RegionInfo().apply {
                    imgFileUrl = countryIcon
                }
                width = DisplayUtils.dimenResToPx(R.dimen.dp_22)
                height = DisplayUtils.dimenResToPx(R.dimen.dp_22)
            }
            tagMap["country"] = countryTagInfo
            // Cuts long nicks and appends an ellipsis. Example: with `maxLength` 12, a
            // 20-character nick becomes its first 12 characters plus "...", while a 12-character
            // nick is kept whole.
            val titleName = if ((nick?.length ?: 0) > maxLength) {
                nick?.substring(0, maxLength) + "..."
            } else nick
            val sSSB = SpannableStringBuilder("$titleName")
            tvNick?.text = UserTagUtils.appendUserTags(tvNick, sSSB, tagList, tagMap)
        }

        /**
         * Produces a text made only of one level tag. It starts from an empty builder, and the tag
         * holds the experience image and then the charm image, sized from the `dp_29` and `dp_13`
         * dimens.
         */
        private fun bindLevel(tvLevel: TextView?, levelRes: String?, levelResCharm: String?) {
            val tagList = ArrayList<String>()
            tagList.add("level")
            val tagMap = HashMap<String, Any?>()
            val levelTagInfo = UserTagUtils.LevelTagInfo().apply {
                items = ArrayList()
                items.add(levelRes)
                items.add(levelResCharm)
                width = DisplayUtils.dimenResToPx(R.dimen.dp_29)
                height = DisplayUtils.dimenResToPx(R.dimen.dp_13)
            }
            tagMap["level"] = levelTagInfo
            val sb = SpannableStringBuilder()
            tvLevel?.text = UserTagUtils.appendUserTags(tvLevel, sb, tagList, tagMap)
        }
    }

    companion object {
        /**
         * Plain factory: the fragment takes no arguments, so all of its data comes from
         * `loadData`.
         */
        fun createFragment(): HonorShipFragment {
            return HonorShipFragment()
        }
    }
}
