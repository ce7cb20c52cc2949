/*
 * Shows the first three places of a ranking in three fixed slots, each with an avatar, nickname,
 * coin total, level icons, medal badges and a VIP icon. All three constructors run initView, which
 * inflates the layout into this view, looks up the eighteen child views once and wires the avatar
 * clicks. setTop3Data then fills the slots from a RankInfo list and may be called again with new
 * data, because it first clears the avatar targets and pauses the nickname animations. The
 * nickname, level and medal lines come from three public helpers that build a key list plus a
 * key-to-data map and write UserTagUtils.appendUserTags' result into the given TextView.
 */
package com.minolin.live.ui.me.user.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DisplayUtils
import cc.nortevex.singleclick.onSingleClick
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.user.bean.Medal
import com.minolin.core.user.bean.RankInfo
import com.minolin.core.user.bean.RegionInfo
import com.minolin.live.R
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserNavigator
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils

class NewComerTopView : ConstraintLayout {
    /**
     * Each slot has the same six views with suffix 1, 2 or 3; they are nullable because
     * findViewById returns null when an id is missing from the layout, and every later use goes
     * through ?. so a missing view is skipped rather than crashing.
     */
    private var avatarTop1: ImageView? = null
    private var nickTop1: AnimatedGradientTextView? = null
    private var coinsTop1: TextView? = null
    private var levelTop1: TextView? = null
    private var iconsTop1: TextView? = null
    private var vipTop1: ImageView? = null

    private var avatarTop2: ImageView? = null
    private var nickTop2: AnimatedGradientTextView? = null
    private var coinsTop2: TextView? = null
    private var levelTop2: TextView? = null
    private var iconsTop2: TextView? = null
    private var vipTop2: ImageView? = null

    private var avatarTop3: ImageView? = null
    private var nickTop3: AnimatedGradientTextView? = null
    private var coinsTop3: TextView? = null
    private var levelTop3: TextView? = null
    private var iconsTop3: TextView? = null
    private var vipTop3: ImageView? = null

    /**
     * Set once in initView from the app language compared with Constants.LANG_AR; it is not
     * re-read when the data changes.
     */
    private var isArabic = false
    /**
     * Because inflate is called with this as root and attachToRoot true, it returns this view
     * itself, so rootView is the same object as this.
     */
    private var rootView: ViewGroup? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Uses this.context rather than the parameter, though inside the constructors both refer
        // to the same Context.
        isArabic =
            MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this.context), Constants.LANG_AR)
        rootView = LayoutInflater.from(context).inflate(R.layout.newcomer_top_view, this, true) as ViewGroup
        // Since rootView is this view, these params make the whole component match its parent's
        // width and wrap its content's height.
        rootView?.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        avatarTop1 = rootView?.findViewById(R.id.avatar_top_1)
        nickTop1 = rootView?.findViewById(R.id.tv_nick_top1)
        coinsTop1 = rootView?.findViewById(R.id.tv_coins_top1)
        levelTop1 = rootView?.findViewById(R.id.tv_lv_top1)
        iconsTop1 = rootView?.findViewById(R.id.tv_icons_top1)
        vipTop1 = rootView?.findViewById(R.id.iv_vip_top1)

        avatarTop2 = rootView?.findViewById(R.id.avatar_top_2)
        nickTop2 = rootView?.findViewById(R.id.tv_nick_top2)
        coinsTop2 = rootView?.findViewById(R.id.tv_coins_top2)
        levelTop2 = rootView?.findViewById(R.id.tv_lv_top2)
        iconsTop2 = rootView?.findViewById(R.id.tv_icons_top2)
        vipTop2 = rootView?.findViewById(R.id.iv_vip_top2)

        avatarTop3 = rootView?.findViewById(R.id.avatar_top_3)
        nickTop3 = rootView?.findViewById(R.id.tv_nick_top3)
        coinsTop3 = rootView?.findViewById(R.id.tv_coins_top3)
        levelTop3 = rootView?.findViewById(R.id.tv_lv_top3)
        iconsTop3 = rootView?.findViewById(R.id.tv_icons_top3)
        vipTop3 = rootView?.findViewById(R.id.iv_vip_top3)

        // The listeners read the avatar's tag at click time, not now, so the uid that setTop3Data
        // stores later is the one used.
        avatarTop1?.let { it.onSingleClick { openIfValid(context, avatarTop1) } }
        avatarTop2?.let { it.onSingleClick { openIfValid(context, avatarTop2) } }
        avatarTop3?.let { it.onSingleClick { openIfValid(context, avatarTop3) } }
    }

    // The avatar's tag holds the uid to open; any other tag value means no target.
    private fun openIfValid(context: Context, view: View?) {
        val uid = view?.tag as? Long ?: return
        // A uid of 0 or below is treated as no target, so nothing opens.
        if (uid > 0) {
            UserNavigator.openUserInfo(context, uid)
        }
    }

    /**
     * Builds a single "badge" tag from the medal list at 18dp-resource size and replaces the
     * TextView's text with the result; the list may be null and is passed on unchanged.
     */
    fun setMedals(textView: TextView?, medalList: List<Medal>?) {
        val joinList: MutableList<String?> = ArrayList()
        joinList.add("badge")
        val join = HashMap<String?, Any?>()
        val badge = UserTagUtils.BadgeTagInfo()
        badge.medals = medalList
        badge.width = DisplayUtils.dimenResToPx(R.dimen.dp_18)
        badge.height = DisplayUtils.dimenResToPx(R.dimen.dp_18)
        join["badge"] = badge
        val ssb = SpannableStringBuilder()
        textView?.text = UserTagUtils.appendUserTags(textView, ssb, joinList, join)
    }

    /**
     * The key list ["gender", "country"] and the map use matching keys; the country tag carries
     * only the icon URL, wrapped in a new RegionInfo.
     */
    fun setNickInfo(textView: TextView?, nick: String?, gender: Int?, countryIcon: String?) {
        val joinList: MutableList<String?> = ArrayList()
        joinList.add("gender")
        joinList.add("country")
        val join = HashMap<String?, Any?>()
        join["gender"] = gender
        val country = UserTagUtils.CountryTagInfo()
        val region = RegionInfo()
        region.setImgFileUrl(countryIcon)
        country.region = region
        country.width = DisplayUtils.dimenResToPx(R.dimen.dp_22)
        country.height = DisplayUtils.dimenResToPx(R.dimen.dp_22)
        join["country"] = country
        // A null nick becomes an empty builder, so the text then consists of the gender and
        // country tags alone.
        val ssb = SpannableStringBuilder(nick ?: "")
        textView?.text = UserTagUtils.appendUserTags(textView, ssb, joinList, join)
    }

    /**
     * An "sv" tag is added only when svipIcon is non-empty, and in that case it comes before
     * "level". The level tag is always added and holds both level pictures, even when they are
     * null.
     */
    fun setLevelIcons(textView: TextView?, svipIcon: String?, experLevelPic: String?, charmLevelPic: String?) {
        val joinList: MutableList<String?> = ArrayList()
        if (!TextUtils.isEmpty(svipIcon)) {
            joinList.add("sv")
        }
        joinList.add("level")
        val join = HashMap<String?, Any?>()
        // This repeats the emptiness check above so that the map gets an "sv" entry exactly when
        // the key list has one.
        if (!TextUtils.isEmpty(svipIcon)) {
            val sv = UserTagUtils.SvTagInfo()
            sv.svUrl = svipIcon
            sv.width = DisplayUtils.dimenResToPx(R.dimen.dp_18)
            sv.height = DisplayUtils.dimenResToPx(R.dimen.dp_18)
            join["sv"] = sv
        }
        val level = UserTagUtils.LevelTagInfo()
        level.items = arrayListOf(experLevelPic, charmLevelPic)
        level.width = DisplayUtils.dimenResToPx(R.dimen.dp_29)
        level.height = DisplayUtils.dimenResToPx(R.dimen.dp_13)
        join["level"] = level
        val ssb = SpannableStringBuilder()
        textView?.text = UserTagUtils.appendUserTags(textView, ssb, joinList, join)
    }

    /**
     * Slots are filled from list index 0, 1 and 2; entries past the third are ignored. A slot with
     * no entry shows a placeholder, so an empty list yields three placeholder slots.
     */
    fun setTop3Data(top3RankList: ArrayList<RankInfo>) {
        // Clears any uid left over from an earlier call. Int 0 fails the Long cast in openIfValid,
        // so tapping does nothing unless this call stores a new uid.
        avatarTop1?.tag = 0
        avatarTop2?.tag = 0
        avatarTop3?.tag = 0
        // All three animations start paused, and only slots whose VIP level is above 0 resume
        // theirs below.
        nickTop1?.pauseAnimation()
        nickTop2?.pauseAnimation()
        nickTop3?.pauseAnimation()

        if (top3RankList.size > 0) {
            // First place keeps up to 7 characters before "..." is added. For example, "Alexander"
            // (9 characters) becomes "Alexand...", while a 7-character nick stays unchanged.
            var phoneNo = top3RankList[0].nick
            if (phoneNo.length > 7) {
                phoneNo = phoneNo.substring(0, 7) + "..."
            }
            ImageLoader.loadImage(top3RankList[0].avatar, avatarTop1, VipResourceUtils.isVipQualified(top3RankList[0].vipInfo))
            VipResourceUtils.applyVipNickStyle(nickTop1, top3RankList[0].vipInfo, true, R.color.color_845823, phoneNo)
            val vipLevel1 = top3RankList[0].vipInfo?.vipLevel ?: 0
            // A missing vipInfo or level counts as 0, which hides the VIP icon and leaves the
            // nickname animation paused.
            if (vipLevel1 > 0) {
                nickTop1?.resumeAnimation()
                vipTop1?.setImageResource(VipResourceUtils.getVipIconRes(vipLevel1))
                vipTop1?.visibility = View.VISIBLE
            } else {
                vipTop1?.visibility = View.GONE
            }
            // This runs after applyVipNickStyle and sets nickTop1's text again, to the truncated
            // nick followed by the gender and country tags.
            setNickInfo(nickTop1, phoneNo, top3RankList[0].gender, top3RankList[0].countryIcon)
            coinsTop1?.text = top3RankList[0].totalStr ?: "0"
            setLevelIcons(levelTop1, top3RankList[0].svipIcon, top3RankList[0].experLevelPic, top3RankList[0].charmLevelPic)
            levelTop1?.visibility = View.VISIBLE
            setMedals(iconsTop1, top3RankList[0].medalList)
            iconsTop1?.visibility = View.VISIBLE
            iconsTop1?.isSelected = true
            // The avatar becomes tappable only when rankHideSwitch is not 1 and hasSkipPage is 1;
            // otherwise the tag stays 0 from the reset.
            if (top3RankList[0].rankHideSwitch != 1 && top3RankList[0].hasSkipPage == 1) {
                avatarTop1?.tag = top3RankList[0].uid
            }
        } else {
            // Placeholder state: default avatar, "？？？" nick with no VIP info, coins "0", and the
            // level, medal and VIP views hidden. The tag remains 0, so tapping has no effect.
            avatarTop1?.setImageResource(R.drawable.nim_avatar_default_circle)
            VipResourceUtils.applyVipNickStyle(nickTop1, null, true, R.color.color_845823, "？？？")
            coinsTop1?.text = "0"
            levelTop1?.visibility = View.GONE
            iconsTop1?.visibility = View.GONE
            vipTop1?.visibility = View.GONE
        }

        if (top3RankList.size > 1) {
            var phoneNo = top3RankList[1].nick
            // Second and third place are cut at 5 characters, so "Alexander" becomes "Alexa...".
            if (phoneNo.length > 5) {
                phoneNo = phoneNo.substring(0, 5) + "..."
            }
            ImageLoader.loadImage(top3RankList[1].avatar, avatarTop2, VipResourceUtils.isVipQualified(top3RankList[1].vipInfo))
            // The second slot uses color_845823's counterpart color_354466 for its nickname, both
            // here and in its placeholder below.
            VipResourceUtils.applyVipNickStyle(nickTop2, top3RankList[1].vipInfo, true, R.color.color_354466, phoneNo)
            val vipLevel2 = top3RankList[1].vipInfo?.vipLevel ?: 0
            if (vipLevel2 > 0) {
                nickTop2?.resumeAnimation()
                vipTop2?.setImageResource(VipResourceUtils.getVipIconRes(vipLevel2))
                vipTop2?.visibility = View.VISIBLE
            } else {
                vipTop2?.visibility = View.GONE
            }
            setNickInfo(nickTop2, phoneNo, top3RankList[1].gender, top3RankList[1].countryIcon)
            coinsTop2?.text = top3RankList[1].totalStr ?: "0"
            setLevelIcons(levelTop2, top3RankList[1].svipIcon, top3RankList[1].experLevelPic, top3RankList[1].charmLevelPic)
            levelTop2?.visibility = View.VISIBLE
            setMedals(iconsTop2, top3RankList[1].medalList)
            iconsTop2?.visibility = View.VISIBLE
            iconsTop2?.isSelected = true
            if (top3RankList[1].rankHideSwitch != 1 && top3RankList[1].hasSkipPage == 1) {
                avatarTop2?.tag = top3RankList[1].uid
            }
        } else {
            avatarTop2?.setImageResource(R.drawable.nim_avatar_default_circle)
            VipResourceUtils.applyVipNickStyle(nickTop2, null, true, R.color.color_354466, "？？？")
            coinsTop2?.text = "0"
            levelTop2?.visibility = View.GONE
            iconsTop2?.visibility = View.GONE
            vipTop2?.visibility = View.GONE
        }

        // Same steps as the first slot, for index 2 with a 5-character cut. The nickname color is
        // the same as the first slot's.
        if (top3RankList.size > 2) {
            var phoneNo = top3RankList[2].nick
            if (phoneNo.length > 5) {
                phoneNo = phoneNo.substring(0, 5) + "..."
            }
            ImageLoader.loadImage(top3RankList[2].avatar, avatarTop3, VipResourceUtils.isVipQualified(top3RankList[2].vipInfo))
            VipResourceUtils.applyVipNickStyle(nickTop3, top3RankList[2].vipInfo, true, R.color.color_845823, phoneNo)
            val vipLevel3 = top3RankList[2].vipInfo?.vipLevel ?: 0
            if (vipLevel3 > 0) {
                nickTop3?.resumeAnimation()
                vipTop3?.setImageResource(VipResourceUtils.getVipIconRes(vipLevel3))
                vipTop3?.visibility = View.VISIBLE
            } else {
                vipTop3?.visibility = View.GONE
            }
            setNickInfo(nickTop3, phoneNo, top3RankList[2].gender, top3RankList[2].countryIcon)
            coinsTop3?.text = top3RankList[2].totalStr ?: "0"
            setLevelIcons(levelTop3, top3RankList[2].svipIcon, top3RankList[2].experLevelPic, top3RankList[2].charmLevelPic)
            levelTop3?.visibility = View.VISIBLE
            setMedals(iconsTop3, top3RankList[2].medalList)
            iconsTop3?.visibility = View.VISIBLE
            iconsTop3?.isSelected = true
            if (top3RankList[2].rankHideSwitch != 1 && top3RankList[2].hasSkipPage == 1) {
                // Stored only under the same hide-switch and skip-page rule as the other two
                // slots.
                avatarTop3?.tag = top3RankList[2].uid
            }
        } else {
            // With fewer than three entries, this slot shows the same placeholder as the others.
            avatarTop3?.setImageResource(R.drawable.nim_avatar_default_circle)
            VipResourceUtils.applyVipNickStyle(nickTop3, null, true, R.color.color_845823, "？？？")
            coinsTop3?.text = "0"
            levelTop3?.visibility = View.GONE
            iconsTop3?.visibility = View.GONE
            vipTop3?.visibility = View.GONE
        }
    }
}
