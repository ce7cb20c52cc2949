/*
 * Renders the room's public chat list as a multi-type RecyclerView adapter. Each
 * PublicChatMultiItemEntry carries an item type from 1 to 12, which getDefItemViewType maps to a
 * layout registered in init, and convert then sends the row to the bind method for that type. Most
 * bind methods load an avatar with Coil, style the nickname through VipResourceUtils, and append
 * badge icons through UserTagUtils using a map from buildLevelMap. The message body is built as a
 * SpannableStringBuilder with colour, bold, size and inline image spans. Chat bubble images are
 * fetched through Glide, turned into nine-patch drawables by BackgroundLoadListener, and applied
 * only while the view's tag still equals the item id; isArabic, read once at construction,
 * switches text order, direction marks and mirroring in all these paths.
 */
package com.minolin.live.room.module.roomPublicChatModule.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.util.DisplayUtils
import params.RequestParams
import coil.Coil
import coil.request.ImageRequest
import coil.size.Precision
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.language.MultiLanguages
import com.netease.nim.uikit.glide.GlideApp
import com.minolin.core.Constants
import com.minolin.core.auth.IAuthCore
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.room.bean.PublicChatMultiItemEntry
import com.minolin.core.user.bean.Medal
import com.minolin.core.user.bean.VipInfo
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.BitmapUtils
import com.minolin.live.R
import com.minolin.live.ui.widget.FaceResultView
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.ui.widget.RemoteImageSpan
import com.minolin.live.utils.NinePatchBuilder
import com.minolin.live.utils.SvipResourceMapper
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils
import com.minolin.live.view.htmlTextView.HtmlTextView

/**
 * Accepts a nullable list of nullable entries. A null entry, or one whose type falls outside 1 to
 * 12, is given view type 0 by getDefItemViewType and so gets the empty layout.
 */
class RoomPublicChatMultiAdapter(list: List<PublicChatMultiItemEntry?>?) :
    BaseMultiItemQuickAdapter<PublicChatMultiItemEntry?, BaseViewHolder>(list) {

    /**
     * Compares the app language with Constants.LANG_AR once, when the adapter is built, so a later
     * language switch is not picked up by an adapter that already exists. The setter is private,
     * but BackgroundLoadListener reads the value to decide whether to negate the bubble width.
     */
    var isArabic: Boolean = MultiLanguages.equalsLanguage(
        MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.appContext), Constants.LANG_AR
    )
        private set
    /**
     * Text that is appended and then covered by an image span, so the span has characters to
     * replace. Its length is used to find where the span starts. For example, if the builder holds
     * 5 characters, the 17-character placeholder occupies indices 5 to 22.
     */
    private val placeholder = "label_placeholder"
    /**
     * Starts as the normal default typeface and is replaced in init by the bundled font when that
     * loads. It is used only for the bold gift-count run in bindGift, and only on API 28 and
     * above.
     */
    private var typeface: Typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    /**
     * Half the system display density, taken from Resources.getSystem() and not from the app
     * context. BackgroundLoadListener multiplies bubble bitmap sizes by it: at density 3.0 the
     * factor is 1.5, so a 120×80 bitmap is scaled to 180×120.
     */
    var density = Resources.getSystem().displayMetrics.density * 0.5f
        private set

    init {
        try {
            // Loads the font from the app's assets. If the asset is missing or unreadable, the
            // exception is caught and the plain default typeface is kept, so construction still
            // succeeds.
            typeface = Typeface.createFromAsset(
                BasicConfig.INSTANCE.appContext.assets,
                "DIN-Bold.otf"
            )
        } catch (ignored: Exception) {
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        // Each key here must match a value returned by getItemType, and each layout must contain
        // the view ids its bind method looks up. Types 1, 4, 8 and 9 share the tips layout, and
        // types 2, 5, 6 and 10 share the text layout. Type 0 is the empty fallback, which convert
        // leaves unbound.
        this.addItemType(0, R.layout.item_publicchat_empty)
        this.addItemType(1, R.layout.item_publicchat_tips)
        this.addItemType(2, R.layout.item_publicchat_txt)
        this.addItemType(3, R.layout.item_publicchat_pic)
        this.addItemType(4, R.layout.item_publicchat_tips)
        this.addItemType(5, R.layout.item_publicchat_txt)
        this.addItemType(6, R.layout.item_publicchat_txt)
        this.addItemType(7, R.layout.item_publicchat_face)
        this.addItemType(8, R.layout.item_publicchat_tips)
        this.addItemType(9, R.layout.item_publicchat_tips)
        this.addItemType(10, R.layout.item_publicchat_txt)
        this.addItemType(11, R.layout.item_publicchat_apply)
        this.addItemType(12, R.layout.item_publicchat_activity)
    }

    /**
     * Builds the tag map that UserTagUtils.appendUserTags reads alongside a list of tag modes,
     * keyed "vip", "member_lv", "sv", "level" and "badge". The vip, member_lv and sv entries are
     * added only when their level is above zero or their picture text is non-empty. Level and
     * badge entries are always present, even when their URLs or medals are null. Callers add
     * "member_lv" to their mode list unconditionally, so a mode can have no entry in this map.
     */
    private fun buildLevelMap(
        vipLevel: Int,
        svipLevel: Int,
        memberLevelPic: String?,
        experLevelUrl: String?,
        charmLevelUrl: String?,
        medalList: List<*>?
    ): HashMap<String, Any?> {
        val levelMap = HashMap<String, Any?>()
        if (vipLevel > 0) {
            val vipTagInfo = UserTagUtils.VipTagInfo()
            vipTagInfo.vipLevel = vipLevel
            // Single icons are 18dp square. The experience-and-charm level pair below is 33×15dp.
            vipTagInfo.width = DisplayUtils.dpToPx(18f)
            vipTagInfo.height = DisplayUtils.dpToPx(18f)
            levelMap["vip"] = vipTagInfo
        }
        if (!TextUtils.isEmpty(memberLevelPic)) {
            val memberLevelTagInfo = UserTagUtils.MemberLevelTagInfo()
            memberLevelTagInfo.text = memberLevelPic
            memberLevelTagInfo.width = DisplayUtils.dpToPx(18f)
            memberLevelTagInfo.height = DisplayUtils.dpToPx(18f)
            levelMap["member_lv"] = memberLevelTagInfo
        }
        if (svipLevel > 0) {
            val svTagInfo = UserTagUtils.SvTagInfo()
            svTagInfo.svType = svipLevel
            // The icon resource comes from SvipResourceMapper for this exact level. svType keeps
            // the raw level as well.
            svTagInfo.svResId = SvipResourceMapper.getIconRes(svipLevel)
            svTagInfo.width = DisplayUtils.dpToPx(18f)
            svTagInfo.height = DisplayUtils.dpToPx(18f)
            levelMap["sv"] = svTagInfo
        }
        // Holds two entries in a fixed order, experience first and charm second. Null URLs are
        // added as they are, so the list always has two items.
        val levelTagInfo = UserTagUtils.LevelTagInfo()
        levelTagInfo.items = ArrayList()
        levelTagInfo.items.add(experLevelUrl)
        levelTagInfo.items.add(charmLevelUrl)
        levelTagInfo.width = DisplayUtils.dpToPx(33f)
        levelTagInfo.height = DisplayUtils.dpToPx(15f)
        levelMap["level"] = levelTagInfo
        val badgeTagInfo = UserTagUtils.BadgeTagInfo()
        // The cast is unchecked, so the element types of medalList are not verified here. A null
        // list passes through as null.
        badgeTagInfo.medals = medalList as List<Medal>?
        badgeTagInfo.width = DisplayUtils.dpToPx(18f)
        badgeTagInfo.height = DisplayUtils.dpToPx(18f)
        levelMap["badge"] = badgeTagInfo
        return levelMap
    }

    /**
     * Requests the bubble as a bitmap with the application context and submit(), so no view target
     * receives the image. The listener is the only consumer: it builds a nine-patch and posts it
     * to the view. Callers set the view's tag to itemId before calling, because the listener
     * compares the tag before applying the result.
     */
    private fun loadBubbleBackground(tvContent: View, itemId: String, url: String) {
        GlideApp.with(BasicConfig.INSTANCE.appContext).asBitmap()
            .load(url)
            .listener(
                BackgroundLoadListener(
                    tvContent, this, itemId
                )
            )
            .submit()
    }

    /**
     * 活动通告
     */
    private fun bindActBanner(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        // When actBannerVo is null nothing is bound, so a recycled row keeps whatever banner it
        // showed before.
        if (item!!.actBannerVo != null) {
            val iv = helper.getView<ImageView?>(R.id.iv_bg)
            val tvContent = helper.getView<TextView?>(R.id.tv_content)
            Coil.imageLoader(iv!!.context).enqueue(
                ImageRequest.Builder(iv.context)
                    .data(item.actBannerVo.publicBgImgUrl)
                    .target(iv)
                    .build()
            )
            // Mirrors the banner background horizontally for Arabic and resets the mirroring
            // otherwise. The reset is needed because holders are reused.
            iv.scaleX = if (isArabic) -1f else 1f
            // Looks up the banner text for RequestParams.language in the i18n map. Appending ""
            // turns a missing entry into the literal text "null".
            tvContent!!.text = item.actBannerVo.bannerContentI18n.get(RequestParams.language) + ""
            // An empty colour string leaves the text colour unchanged. A string that
            // Color.parseColor cannot read throws, and the catch logs it and keeps the previous
            // colour.
            if (!TextUtils.isEmpty(item.actBannerVo.bannerFontColor)) {
                try {
                    tvContent.setTextColor(Color.parseColor(item.actBannerVo.bannerFontColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 申请上麦
     */
    private fun bindApplyUpMic(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        if (item!!.applyUpMicAttachment == null) {
            return
        }
        // Writes the holder's current layout position onto the attachment each time the row is
        // bound. The value therefore follows the row's latest position, not its original one.
        item.applyUpMicAttachment.layoutPos = helper.layoutPosition
        val tvContent = helper.getView<HtmlTextView?>(R.id.tv_content)
        val tvAgree = helper.getView<TextView?>(R.id.tv_agree)
        // Concatenating with "" turns a null nick into "null". Names longer than 10 characters
        // keep their first 10 followed by "...": "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...".
        var applyNick = "" + item.applyUpMicAttachment.applyNick
        if (applyNick.length > 10) {
            val substring = applyNick.substring(0, 10)
            applyNick = "$substring..."
        }
        val builder = SpannableStringBuilder()
        builder.append("$applyNick ")
        // For an apply message, the agree button is visible only when the viewer is room owner or
        // admin and the request is not yet agreed. For a taken-the-mic message it is always
        // hidden.
        if (item.applyUpMicAttachment.isApply) {
            builder.append(
                BasicConfig.INSTANCE.appContext.getString(
                    R.string.apply_for_mic
                )
            )
            if (AvRoomDataManager.get().isRoomOwnerOrAdmin) {
                tvAgree!!.visibility = if (item.applyUpMicAttachment.isAgree) View.GONE else View.VISIBLE
            } else {
                tvAgree!!.visibility = View.GONE
            }
        } else {
            builder.append(
                BasicConfig.INSTANCE.appContext.getString(
                    R.string.has_taken_the_mic
                )
            )
            tvAgree!!.visibility = View.GONE
        }
        tvContent!!.text = builder
        // Routes taps on tv_agree through the base adapter's child-click listener. The click is
        // registered on every bind, whether or not the button is visible.
        helper.addOnClickListener(R.id.tv_agree)
    }

    /**
     * Binds a user-joined-the-room row. The avatar, nick and tags come from joinRoomInfo, and the
     * body is the fixed in_room text, optionally inside the joiner's chat bubble.
     */
    private fun bindJoinRoom(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        val ivAvatar = helper.getView<ImageView?>(R.id.iv_avatar)
        val tvNick = helper.getView<AnimatedGradientTextView?>(R.id.tv_nick)
        val tvContent = helper.getView<HtmlTextView?>(R.id.tv_content)
        if (item!!.joinRoomInfo != null) {
            // Copies the joiner's uid into senderUid, so later readers of senderUid on this entry
            // see the joiner.
            item.senderUid = item.joinRoomInfo.uid
            val avatar = item.joinRoomInfo.avatar
            Coil.imageLoader(ivAvatar!!.context).enqueue(
                ImageRequest.Builder(ivAvatar.context)
                    .data(avatar)
                    .size(80, 80)
                    .target(ivAvatar)
                    .transformations(CircleCropTransformation())
                    .build()
            )

            // Builds a VipInfo holding only the vip level, because joinRoomInfo carries a bare
            // level and not a full VipInfo.
            val jvipInfo = VipInfo().apply {
                vipLevel = item.joinRoomInfo.vipLevel
            }
            VipResourceUtils.applyVipNickStyle(
                tvNick!!, jvipInfo, true, R.color.color_white, item.joinRoomInfo.nick
            )


            // Modes are listed as vip, member_lv, sv, level, badge. vip and sv appear only when
            // their levels are positive; member_lv, level and badge are always listed.
            val tagModes: MutableList<String> = ArrayList()
            if (item.joinRoomInfo.vipLevel > 0) {
                tagModes.add("vip")
            }
            tagModes.add("member_lv")
            if (item.joinRoomInfo.svipLevel > 0) {
                tagModes.add("sv")
            }
            tagModes.add("level")
            tagModes.add("badge")
            var jexperLevelUrl = item.joinRoomInfo.experLevelPic
            var jcharmLevelUrl = item.joinRoomInfo.charmLevelPic
            // When the row belongs to someone other than the logged-in user and their
            // hideLevelSwitch is 1, the hidden level pictures replace the real ones. The user's
            // own rows always show the real pictures.
            if (item.joinRoomInfo.uid != CoreManager.getCore(
                    IAuthCore::class.java
                ).currentUid && item.joinRoomInfo.hideLevelSwitch == 1
            ) {
                jexperLevelUrl = item.joinRoomInfo.experLevelHidePic
                jcharmLevelUrl = item.joinRoomInfo.charmLevelHidePic
            }
            // Starts from the nick text, and appendUserTags adds the tag icons after it. Its
            // result replaces the nick text set by applyVipNickStyle above.
            val joinRoomCombined = SpannableStringBuilder("" + item.joinRoomInfo.nick)
            val joinRoomResult = UserTagUtils.appendUserTags(
                tvNick,
                joinRoomCombined,
                tagModes,
                buildLevelMap(
                    item.joinRoomInfo.vipLevel,
                    item.joinRoomInfo.svipLevel,
                    item.joinRoomInfo.memberLevelPic,
                    jexperLevelUrl,
                    jcharmLevelUrl,
                    item.joinRoomInfo.medalList
                )
            )
            tvNick.text = joinRoomResult
        }
        // The text and tag are set even when joinRoomInfo is null. The tag must equal itemId
        // before loadBubbleBackground runs, so the listener can recognise the view.
        tvContent!!.text = BasicConfig.INSTANCE.appContext.getString(R.string.in_room)
        tvContent.tag = item.itemId
        // With a bubble URL, no background is set here: it appears only when the listener posts
        // the nine-patch, and the larger 31/20/31/21dp padding makes room for the bubble's edges.
        // Without one, a fixed rounded background with 10dp padding is used.
        if (!TextUtils.isEmpty(item.joinRoomInfo?.chatBubbleUrl)) {
            loadBubbleBackground(
                tvContent,
                item.itemId,
                item.joinRoomInfo.chatBubbleUrl
            )
            tvContent.setPadding(
                DisplayUtils.dpToPx(31f),
                DisplayUtils.dpToPx(20f),
                DisplayUtils.dpToPx(31f),
                DisplayUtils.dpToPx(21f)
            )
        } else {
            tvContent.setBackgroundResource(R.drawable.bg_white_alpha10_corner8)
            tvContent.setPadding(
                DisplayUtils.dpToPx(10f),
                DisplayUtils.dpToPx(10f),
                DisplayUtils.dpToPx(10f),
                DisplayUtils.dpToPx(10f)
            )
        }
        // Avatar and nick taps reach the adapter's child-click listener. How they are handled
        // depends on the code that listens.
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.tv_nick)
    }

    /**
     * Binds a face (emoji) result row. Nothing is bound when commonFaceAttachment is null.
     */
    private fun bindFaceResult(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        if (item!!.commonFaceAttachment == null) {
            return
        }
        val ivAvatar = helper.getView<ImageView?>(R.id.iv_avatar)
        val tvNick = helper.getView<AnimatedGradientTextView?>(R.id.tv_nick)
        val resultView = helper.getView<FaceResultView?>(R.id.result_view)
        val avatar = item.senderAvatar
        Coil.imageLoader(ivAvatar!!.context).enqueue(
            ImageRequest.Builder(ivAvatar.context)
                .data(avatar)
                .size(80, 80)
                .target(ivAvatar)
                .transformations(CircleCropTransformation())
                .build()
        )

        // The level stays 0 when vipInfo is null, so buildLevelMap omits the vip entry. The mode
        // list below adds "vip" whenever vipInfo exists, even if its level is 0.
        var vipLevel = 0
        if (item.vipInfo != null) {
            vipLevel = item.vipInfo.vipLevel
            VipResourceUtils.applyVipNickStyle(
                tvNick!!,
                item.vipInfo,
                true,
                R.color.color_white,
                item.senderNick
            )

        } else {
            VipResourceUtils.applyVipNickStyle(
                tvNick!!,
                null,
                true,
                R.color.color_white,
                item.senderNick
            )

        }
        val tagModes: MutableList<String> = ArrayList()
        if (item.vipInfo != null) {
            tagModes.add("vip")
        }
        tagModes.add("member_lv")
        if (item.svipLevel > 0) {
            tagModes.add("sv")
        }
        tagModes.add("level")
        tagModes.add("badge")
        var experLevelUrl = item.experLevelUrl
        var charmLevelUrl = item.charmLevelUrl
        // Uses the hidden level pictures only for other users who have set hideLevelSwitch to 1.
        if (item.senderUid != CoreManager.getCore(IAuthCore::class.java)
                .currentUid && item.hideLevelSwitch == 1
        ) {
            experLevelUrl = item.experLevelHidePic
            charmLevelUrl = item.charmLevelHidePic
        }
        val combinedFace = SpannableStringBuilder("" + item.senderNick)
        val resultFace = UserTagUtils.appendUserTags(
            tvNick,
            combinedFace,
            tagModes,
            buildLevelMap(
                vipLevel,
                item.svipLevel,
                item.memberLevelPic,
                experLevelUrl,
                charmLevelUrl,
                item.medalList
            )
        )
        tvNick.text = resultFace
        // The tag is set before the bubble request, so a bitmap that finishes after this holder is
        // rebound elsewhere is discarded by the listener.
        resultView!!.tag = item.itemId
        if (!TextUtils.isEmpty(item.chatBubbleUrl)) {
            loadBubbleBackground(resultView, item.itemId, item.chatBubbleUrl)
        } else {
            resultView.setBackgroundResource(R.drawable.bg_white_alpha10_corner8)
        }
        // Unlike the text rows, the face result uses the same 20/15dp padding whether or not a
        // bubble is shown.
        resultView.setPadding(
            DisplayUtils.dpToPx(20f),
            DisplayUtils.dpToPx(15f),
            DisplayUtils.dpToPx(20f),
            DisplayUtils.dpToPx(15f)
        )
        // Hands the attachment to FaceResultView, which renders the result itself.
        resultView.setSvgaData(item.commonFaceAttachment)
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.tv_nick)
    }

    /**
     * Binds a gift row. The row returns early when either the gift attachment or its receive info
     * is null. The avatar and nick come from recieveInfo, while tags, senderUid and the view tag
     * come from its sendUser.
     */
    private fun bindGift(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        val recieveInfo = item!!.giftAttachment?.giftRecieveInfo ?: return
        val ivAvatar = helper.getView<ImageView?>(R.id.iv_avatar)
        val tvNick = helper.getView<AnimatedGradientTextView?>(R.id.tv_nick)
        val tvContent = helper.getView<HtmlTextView?>(R.id.tv_content)
        val avatar = recieveInfo.avatar
        Coil.imageLoader(ivAvatar!!.context).enqueue(
            ImageRequest.Builder(ivAvatar.context)
                .data(avatar)
                .size(80, 80)
                .target(ivAvatar)
                .transformations(CircleCropTransformation())
                .build()
        )

        var giftVipLevel = 0
        // giftVipLevel stays 0 without a sender VipInfo, and the nick is then styled with a null
        // VipInfo.
        if (recieveInfo.sendUser?.vipInfo != null) {
            giftVipLevel = recieveInfo.sendUser.vipInfo.vipLevel
            VipResourceUtils.applyVipNickStyle(
                tvNick!!,
                recieveInfo.sendUser?.vipInfo,
                true,
                R.color.color_white,
                recieveInfo.nick
            )

        } else {
            VipResourceUtils.applyVipNickStyle(
                tvNick!!,
                null,
                true,
                R.color.color_white,
                recieveInfo.nick
            )

        }
        // Tags, senderUid and the content view's tag are set only when sendUser is present.
        // Without it, the nick keeps the text set by applyVipNickStyle.
        if (recieveInfo.sendUser != null) {
            item.senderUid = recieveInfo.sendUser.uid
            val tagModes: MutableList<String> = ArrayList()
            if (recieveInfo.sendUser.vipInfo != null) {
                tagModes.add("vip")
            }
            tagModes.add("member_lv")
            if (recieveInfo.sendUser.svipLevel > 0) {
                tagModes.add("sv")
            }
            tagModes.add("level")
            tagModes.add("badge")
            var experLevelUrl = recieveInfo.sendUser.experLevelPic
            var charmLevelUrl = recieveInfo.sendUser.charmLevelPic
            if (recieveInfo.sendUser.uid != CoreManager.getCore(
                    IAuthCore::class.java
                ).currentUid && recieveInfo.sendUser.hideLevelSwitch == 1
            ) {
                experLevelUrl = recieveInfo.sendUser.experLevelHidePic
                charmLevelUrl = recieveInfo.sendUser.charmLevelHidePic
            }
            val combinedGift = SpannableStringBuilder("" + recieveInfo.nick)
            val resultGift = UserTagUtils.appendUserTags(
                tvNick,
                combinedGift,
                tagModes,
                buildLevelMap(
                    giftVipLevel,
                    recieveInfo.sendUser.svipLevel,
                    recieveInfo.sendUser.memberLevelPic,
                    experLevelUrl,
                    charmLevelUrl,
                    recieveInfo.sendUser.medalList
                )
            )
            tvNick.text = resultGift
            tvContent!!.tag = item.itemId
        }
        val builder = SpannableStringBuilder("")
        // Chooses the first line by attachment.second. 1041, and 1141 when not sent to all, name a
        // receiver; 1044 uses all_in_room; 1042, and 1141 when sent to all, use sent_every. Any
        // other value leaves the first line empty before the newline.
        if (item.giftAttachment?.second == 1041) {
            val username: String?
            if (recieveInfo.targetUsers != null && recieveInfo.targetUsers.size > 1) {
                username = BasicConfig.INSTANCE.appContext.getString(R.string.many_people)
            } else {
                username = recieveInfo.targetNick
            }
            // Arabic puts the receiver before the send text, and other languages put it after. The
            // colour span starts at the current length minus the name length. For example, "sent
            // to" (7) plus a left-to-right mark and a space gives length 9; "Ali" then spans 9 to
            // 12.
            if (isArabic) {
                builder.append(username)
                applyColorSpan(
                    builder,
                    builder.toString().length - username!!.length,
                    builder.toString().length,
                    R.color.color_FFA800
                )
                // The left-to-right mark separates the name from the following text, so bidi
                // layout does not reorder the two runs.
                builder.append("\u200e")
                builder.append(" ")
                builder.append(
                    BasicConfig.INSTANCE.appContext.getString(R.string.send)
                )
            } else {
                builder.append(
                    BasicConfig.INSTANCE.appContext.getString(R.string.send)
                )
                builder.append("\u200e")
                builder.append(" ")
                builder.append(username)
                applyColorSpan(
                    builder,
                    builder.toString().length - username!!.length,
                    builder.toString().length,
                    R.color.color_FFA800
                )
            }
        } else if (item.giftAttachment?.second == 1044) {
            builder.append(
                BasicConfig.INSTANCE.appContext.getString(R.string.send)
            )
            builder.append(" ")
            // The start offset is taken before the highlighted words are appended, so the span
            // covers exactly those words.
            var allStart = builder.toString().length
            val allInRoom = BasicConfig.INSTANCE.appContext.getString(R.string.all_in_room)
            builder.append(allInRoom)
            applyColorSpan(builder, allStart, builder.toString().length, R.color.color_FFA800)
        } else if (item.giftAttachment?.second == 1042) {
            builder.append(
                BasicConfig.INSTANCE.appContext.getString(R.string.send)
            )
            builder.append(" ")
            var teamStart = builder.toString().length
            val sentEvery = BasicConfig.INSTANCE.appContext.getString(R.string.sent_every)
            builder.append(sentEvery)
            applyColorSpan(builder, teamStart, builder.toString().length, R.color.color_FFA800)
        } else if (item.giftAttachment?.second == 1141) {
            // For 1141 the isSendAll flag decides between the every-recipient text and the
            // named-receiver layout used for 1041.
            if (recieveInfo.isSendAll) {
                builder.append(
                    BasicConfig.INSTANCE.appContext.getString(R.string.send)
                )
                builder.append(" ")
                var teamStart2 = builder.toString().length
                val sentEvery2 = BasicConfig.INSTANCE.appContext.getString(R.string.sent_every)
                builder.append(sentEvery2)
                applyColorSpan(builder, teamStart2, builder.toString().length, R.color.color_FFA800)
            } else {
                val username: String?
                if (recieveInfo.targetUsers != null && recieveInfo.targetUsers.size > 1) {
                    username = BasicConfig.INSTANCE.appContext.getString(R.string.many_people)
                } else {
                    username = recieveInfo.targetNick
                }
                if (isArabic) {
                    builder.append(username)
                    applyColorSpan(
                        builder,
                        builder.toString().length - username!!.length,
                        builder.toString().length,
                        R.color.color_FFA800
                    )

                    builder.append("\u200e")
                    builder.append(" ")
                    builder.append(
                        BasicConfig.INSTANCE.appContext.getString(R.string.send)
                    )
                } else {
                    builder.append(
                        BasicConfig.INSTANCE.appContext.getString(R.string.send)
                    )
                    builder.append("\u200e")
                    builder.append(" ")
                    builder.append(username)
                    applyColorSpan(
                        builder,
                        builder.toString().length - username!!.length,
                        builder.toString().length,
                        R.color.color_FFA800
                    )
                }
            }
        }
        // The second line holds the gift count and gift image. Arabic puts the count text first
        // and the image second, and other languages reverse this.
        builder.append("\n")
        if (isArabic) {
            // The count is formatted as "3x " for Arabic and as "x3 " otherwise. The colour, 25dp
            // size and bold spans all start at the length before the count was appended and end at
            // the builder's end.
            val giftNum = recieveInfo.giftNum.toString() + "x "
            builder.append(giftNum)
            val giftPos = builder.toString().length - giftNum.length
            applyColorSpan(builder, giftPos, builder.toString().length, R.color.color_FFA800)
            builder.setSpan(
                AbsoluteSizeSpan(25, true),
                giftPos,
                builder.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                giftPos,
                builder.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // TypefaceSpan(Typeface) exists only from API 28. Older devices show the count in the
            // view's own font, with only the size, colour and bold spans.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setSpan(
                    TypefaceSpan(typeface),
                    giftPos,
                    builder.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Shows the gift image at 62dp square without circle cropping. A null gift passes a
            // null URL to the span.
            appendAvatarSpan(
                builder,
                if (recieveInfo.gift != null) recieveInfo.gift.giftUrl else null,
                tvContent,
                62,
                62,
                false
            )
        } else {
            appendAvatarSpan(
                builder,
                if (recieveInfo.gift != null) recieveInfo.gift.giftUrl else null,
                tvContent,
                62,
                62,
                false
            )
            val giftNum2 = "x" + recieveInfo.giftNum + " "
            builder.append(giftNum2)
            val giftPos2 = builder.toString().length - giftNum2.length
            applyColorSpan(builder, giftPos2, builder.toString().length, R.color.color_FFA800)
            builder.setSpan(
                AbsoluteSizeSpan(25, true),
                giftPos2,
                builder.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                giftPos2,
                builder.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setSpan(
                    TypefaceSpan(typeface),
                    giftPos2,
                    builder.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        tvContent!!.text = builder
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.tv_nick)
    }

    /**
     * Appends the placeholder, covers exactly that range with a RemoteImageSpan sized from dp to
     * pixels, then appends a space to keep following text apart from the image. The text view is
     * passed to the span together with the URL and the circle flag.
     */
    private fun appendAvatarSpan(
        builder: SpannableStringBuilder?,
        avatar: String?,
        tvContent: HtmlTextView?,
        width: Int,
        height: Int,
        isCircle: Boolean
    ) {
        builder!!.append(placeholder)
        // Computed after the append: a builder of length 5 becomes 22, so the span covers 5 to 22.
        val start = builder.toString().length - placeholder.length
        val end = builder.toString().length
        val span = RemoteImageSpan(mContext, avatar, tvContent, isCircle)
        span.setWidth(DisplayUtils.dpToPx(width.toFloat()))
        span.setHeight(DisplayUtils.dpToPx(height.toFloat()))
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" ")
    }

    /**
     * Covers a placeholder with a local drawable image and appends a space, like appendAvatarSpan
     * but without any loading step.
     */
    private fun appendResourceIcon(builder: SpannableStringBuilder?, resId: Int) {
        builder!!.append(placeholder)
        val start = builder.toString().length - placeholder.length
        val end = builder.toString().length
        // Only API levels above Q use centre alignment; Q and below fall back to baseline
        // alignment.
        val span = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ImageSpan(mContext, resId, DynamicDrawableSpan.ALIGN_CENTER)
        } else {
            ImageSpan(mContext, resId, DynamicDrawableSpan.ALIGN_BASELINE)
        }
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" ")
    }

    /**
     * Binds a lucky-bag row with a fixed background and white text. When luckyBagInfo is null or
     * second matches no branch, only the padding and an empty text are applied.
     */
    private fun bindLuckyBag(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        if (item!!.luckyBagAttachment == null) {
            return
        }
        val tvContent = helper.getView<HtmlTextView?>(R.id.tv_content)
        tvContent!!.setBackgroundResource(R.drawable.bg_lucky_bag_message)
        tvContent.setTextColor(mContext.getColor(R.color.color_white))
        // A right-to-left mark for Arabic and a left-to-right mark otherwise, placed at the start
        // of each line and before the amount so each run takes that direction.
        val str = if (isArabic) "\u200f" else "\u200e"
        // Fallback used in place of the received coin count when the attachment carries none, so
        // that part shows as empty text.
        var goldNumber = ""
        val builder = SpannableStringBuilder("")
        if (item.luckyBagAttachment.luckyBagInfo != null) {
            // For 1070 the row reads as: avatar, bold coloured nick (at most 10 characters plus
            // "..."), the sent-gift or sent-coins text, then a gift image with its count or a coin
            // icon with the amount.
            if (item.luckyBagAttachment.second == 1070) {
                var nickName = item.luckyBagAttachment.luckyBagInfo.nick

                if (nickName.length > 10) {
                    val substring = nickName.substring(0, 10)
                    nickName = "$substring..."
                }
                builder.append(str)
                appendAvatarSpan(
                    builder,
                    item.luckyBagAttachment.luckyBagInfo.avatar,
                    tvContent,
                    25,
                    25,
                    true
                )
                builder.append(nickName)
                var start = builder.toString().length - nickName!!.length
                applyColorSpan(
                    builder,
                    start,
                    builder.toString().length,
                    R.color.color_FFE65E
                )
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    builder.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append("  ")
                if (item.luckyBagAttachment.luckyBagInfo.type == 2) {
                    builder.append(
                        BasicConfig.INSTANCE.appContext.getString(
                            R.string.sent_gift_lucky_bag
                        )
                    )
                } else {
                    builder.append(
                        BasicConfig.INSTANCE.appContext.getString(
                            R.string.sent_coins_lucky_bag
                        )
                    )
                }
                builder.append("  ")
                builder.append(str)
                // giftPos is the builder length right after the count or amount, and giftLength is
                // that string's length, so start marks where it began. For example, "500" appended
                // at length 40 gives giftPos 43 and start 40.
                var giftPos = 0
                var giftLength = 0
                if (item.luckyBagAttachment.luckyBagInfo.type == 2) {
                    appendAvatarSpan(
                        builder,
                        item.luckyBagAttachment.luckyBagInfo.giftUrl,
                        tvContent,
                        35,
                        35,
                        false
                    )
                    // The "*" goes after the number for Arabic and before it otherwise, so it sits
                    // next to the gift image once the line is laid out.
                    val giftCount = if (isArabic) {
                        "${item.luckyBagAttachment.luckyBagInfo.giftNum}*"
                    } else {
                        "*${item.luckyBagAttachment.luckyBagInfo.giftNum}"
                    }
                    builder.append(giftCount)
                    giftPos = builder.toString().length
                    giftLength = giftCount.length
                } else {
                    appendResourceIcon(builder, R.drawable.ic_coin_mini)
                    val amount = item.luckyBagAttachment.luckyBagInfo.amount.toString()
                    builder.append(amount)
                    giftPos = builder.toString().length
                    giftLength = amount.length
                }
                start = giftPos - giftLength
                applyColorSpan(
                    builder,
                    start,
                    builder.toString().length,
                    R.color.color_FDD846
                )
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    builder.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (item.luckyBagAttachment.second == 1071 || item.luckyBagAttachment.second == 1072) {
                // For 1071 and 1072 the message is split into pieces from a string array. At least
                // three pieces are required, and with fewer nothing is appended. The order is
                // piece 0, sender avatar and name, piece 1, a newline, bag owner avatar and name,
                // piece 2, then the prize, then an optional piece 3.
                var giftArray: Array<String?>
                if (item.luckyBagAttachment.luckyBagInfo.type == 2) {
                    giftArray = StringResUtil.getStringArray(
                        R.string.receive_gift_lucky_bag
                    )
                } else {
                    giftArray = StringResUtil.getStringArray(
                        R.string.receive_coins_lucky_bag
                    )
                }
                if (giftArray.size >= 3) {
                    var nickName = item.luckyBagAttachment.luckyBagInfo.nick

                    if (nickName.length > 10) {
                        val nickName2 = nickName
                        val substring2 = nickName2.substring(0, 10)
                        nickName = "$substring2..."
                    }
                    // Uses the attachment's goldNumber when present, and the empty fallback
                    // otherwise.
                    val receiverNum = if (item.luckyBagAttachment.goldNumber != null) {
                        item.luckyBagAttachment.goldNumber
                    } else {
                        goldNumber
                    }
                    // Sender and bag-owner names are each cut to 10 characters plus "..." before
                    // they are coloured.
                    var senderName = item.senderNick
                    if (senderName.length > 10) {
                        val senderName2 = senderName
                        val substring3 = senderName2.substring(0, 10)
                        senderName = "$substring3..."
                    }
                    builder.append(str)
                    builder.append(giftArray[0])
                    appendAvatarSpan(builder, item.senderAvatar, tvContent, 25, 25, true)
                    builder.append(senderName!!)
                    var start = builder.toString().length - senderName!!.length
                    applyColorSpan(
                        builder,
                        start,
                        builder.toString().length,
                        R.color.color_FFE65E
                    )
                    builder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        builder.toString().length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.append(" ").append(giftArray[1]).append("\n")
                    builder.append(str)
                    appendAvatarSpan(
                        builder,
                        item.luckyBagAttachment.luckyBagInfo.avatar,
                        tvContent,
                        25,
                        25,
                        true
                    )
                    builder.append(nickName!!)
                    start = builder.toString().length - nickName.length
                    applyColorSpan(
                        builder,
                        start,
                        builder.toString().length,
                        R.color.color_FFE65E
                    )
                    builder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        builder.toString().length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.append(" ")
                    builder.append(giftArray[2])
                    builder.append(" ")
                    // A gift bag shows only the gift image with no count. A coin bag shows the
                    // coin icon followed by the received amount, coloured and bold.
                    if (item.luckyBagAttachment.luckyBagInfo.type == 2) {
                        appendAvatarSpan(
                            builder,
                            item.luckyBagAttachment.luckyBagInfo.giftUrl,
                            tvContent,
                            35,
                            35,
                            false
                        )
                    } else {
                        appendResourceIcon(builder, R.drawable.ic_coin_mini)
                        builder.append(receiverNum!!)
                        val goldNumberStart = builder.toString().length - receiverNum!!.length
                        applyColorSpan(
                            builder,
                            goldNumberStart,
                            builder.toString().length,
                            R.color.color_FDD846
                        )
                        builder.setSpan(
                            StyleSpan(Typeface.BOLD),
                            goldNumberStart,
                            builder.toString().length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    if (giftArray.size > 3) {
                        builder.append(" ")
                        builder.append(giftArray[3])
                    }
                }
            }
        }
        // The padding is applied on every path, including when the builder stayed empty.
        tvContent.setPadding(
            DisplayUtils.dpToPx(31f),
            DisplayUtils.dpToPx(20f),
            DisplayUtils.dpToPx(31f),
            DisplayUtils.dpToPx(21f)
        )
        tvContent.text = builder
    }

    /**
     * Binds a lucky-wheel row. For 10801 it shows who started the wheel with a "join now" prompt;
     * for 10802 it shows who won and how many coins. Nicks are cut to 8 characters plus "...".
     */
    private fun bindLuckyWheel(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        if (item!!.luckyWheelAttachment == null) {
            return
        }
        val content = helper.getView<HtmlTextView?>(R.id.tv_content)
        content!!.setBackgroundResource(R.drawable.bg_lucky_wheel_message)
        content.setTextColor(mContext.getColor(R.color.color_white))
        val str = if (isArabic) "\u200f" else "\u200e"
        val builder = SpannableStringBuilder("")
        if (item.luckyWheelAttachment.luckyWheelMember != null) {
            if (item.luckyWheelAttachment.second == 10801) {
                // Only 10801 rows register a click on the content view. 10802 rows do not add one.
                helper.addOnClickListener(R.id.tv_content)
                var nickName = item.luckyWheelAttachment.luckyWheelMember.nick
                if (nickName.length > 8) {
                    val nickName2 = nickName
                    val substring = nickName2.substring(0, 8)
                    nickName = "$substring..."
                }
                builder.append(str)
                appendAvatarSpan(
                    builder,
                    item.luckyWheelAttachment.luckyWheelMember.avatar,
                    content,
                    25,
                    25,
                    true
                )
                builder.append(nickName)
                var start = builder.toString().length - nickName!!.length
                applyColorSpan(builder, start, builder.toString().length, R.color.color_FFE65E)
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    builder.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(" ")
                builder.append(
                    BasicConfig.INSTANCE.appContext.getString(R.string.started_the_lucky_wheel)
                )
                builder.append("\n")
                val joinNow = BasicConfig.INSTANCE.appContext.getString(R.string.join_now)
                builder.append(joinNow)
                // Colours and bolds only the join-now words on the second line, starting at the
                // length before they were appended.
                start = builder.toString().length - joinNow.length
                applyColorSpan(builder, start, builder.toString().length, R.color.color_FFE65E)
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    builder.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (item.luckyWheelAttachment.second == 10802) {
                var nickName = item.luckyWheelAttachment.luckyWheelMember.nick
                if (nickName.length > 8) {
                    val nickName2 = nickName
                    val substring = nickName2.substring(0, 8)
                    nickName = "$substring..."
                }
                builder.append(str)
                appendAvatarSpan(
                    builder,
                    item.luckyWheelAttachment.luckyWheelMember.avatar,
                    content,
                    25,
                    25,
                    true
                )
                builder.append(nickName)
                var start = builder.toString().length - nickName!!.length
                applyColorSpan(builder, start, builder.toString().length, R.color.color_FFE65E)
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    builder.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(" ")
                builder.append(
                    BasicConfig.INSTANCE.appContext.getString(R.string.win_the_lucky_wheel)
                )
                builder.append("\n")
                builder.append(BasicConfig.INSTANCE.appContext.getString(R.string.get))
                builder.append(" ")
                // The direction mark before the coin icon keeps the icon and amount in the line's
                // reading direction.
                builder.append(str)
                appendResourceIcon(builder, R.drawable.ic_coin_mini)
                val myGold = item.luckyWheelAttachment.luckyWheelMember.winGold.toString()
                builder.append(myGold)
                start = builder.toString().length - myGold.length
                applyColorSpan(builder, start, builder.toString().length, R.color.color_FDD846)
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    builder.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        content.setPadding(
            DisplayUtils.dpToPx(31f),
            DisplayUtils.dpToPx(20f),
            DisplayUtils.dpToPx(31f),
            DisplayUtils.dpToPx(21f)
        )
        content.text = builder
    }

    /**
     * Binds an image message: avatar, styled nick with tags, and a picture whose box size follows
     * its orientation. Taps on avatar, nick and picture are all registered.
     */
    private fun bindPicture(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        val ivAvatar = helper.getView<ImageView?>(R.id.iv_avatar)
        val tvNick = helper.getView<AnimatedGradientTextView?>(R.id.tv_nick)
        val ivPicture = helper.getView<ImageView?>(R.id.iv_picture)
        val avatar = item!!.senderAvatar
        Coil.imageLoader(ivAvatar!!.context).enqueue(
            ImageRequest.Builder(ivAvatar.context)
                .data(avatar)
                .size(80, 80)
                .target(ivAvatar)
                .transformations(CircleCropTransformation())
                .build()
        )

        // picVipLevel stays 0 when vipInfo is null, so buildLevelMap leaves out the vip icon.
        var picVipLevel = 0
        if (item.vipInfo != null) {
            picVipLevel = item.vipInfo.vipLevel
            VipResourceUtils.applyVipNickStyle(
                tvNick!!,
                item.vipInfo,
                true,
                R.color.color_white,
                item.senderNick
            )

        } else {
            VipResourceUtils.applyVipNickStyle(
                tvNick!!,
                null,
                true,
                R.color.color_white,
                item.senderNick
            )

        }
        val tagModes: MutableList<String> = ArrayList()
        if (item.vipInfo != null) {
            tagModes.add("vip")
        }
        tagModes.add("member_lv")
        if (item.svipLevel > 0) {
            tagModes.add("sv")
        }
        tagModes.add("level")
        tagModes.add("badge")
        var experLevelUrl = item.experLevelUrl
        var charmLevelUrl = item.charmLevelUrl
        // Uses the hidden level pictures only when another user has set hideLevelSwitch to 1.
        if (item.senderUid != CoreManager.getCore(IAuthCore::class.java)
                .currentUid && item.hideLevelSwitch == 1
        ) {
            experLevelUrl = item.experLevelHidePic
            charmLevelUrl = item.charmLevelHidePic
        }
        val combinedPic = SpannableStringBuilder("" + item.senderNick)
        val resultPic = UserTagUtils.appendUserTags(
            tvNick,
            combinedPic,
            tagModes,
            buildLevelMap(
                picVipLevel,
                item.svipLevel,
                item.memberLevelPic,
                experLevelUrl,
                charmLevelUrl,
                item.medalList
            )
        )
        tvNick.text = resultPic
        loadPicture(item.picUrl, item.picWidth, item.picHeight, ivPicture)
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.tv_nick)
        helper.addOnClickListener(R.id.iv_picture)
    }

    /**
     * Chooses a dp box from the picture's proportions: wider pictures get 100×75, equal sides
     * (including 0 by 0) get 100×100, and taller pictures get 75×100. A 1920×1080 picture gets
     * 100×75dp. The view's layout params are changed in place, and Coil is asked for that pixel
     * size with software bitmaps and 8dp rounded corners.
     */
    private fun loadPicture(
        picUrl: String?,
        picWidth: Int,
        picHeight: Int,
        ivPicture: ImageView?
    ) {
        var width = 75
        var height = 100
        if (picWidth > picHeight) {
            width = 100
            height = 75
        } else if (picWidth == picHeight) {
            width = 100
            height = 100
        }
        val params = ivPicture!!.layoutParams
        params.height = DisplayUtils.dpToPx(height.toFloat())
        params.width = DisplayUtils.dpToPx(width.toFloat())
        Coil.imageLoader(ivPicture.context).enqueue(
            ImageRequest.Builder(ivPicture.context)
                .data(picUrl)
                .size(params.width, params.height)
                .target(ivPicture)
                .precision(Precision.AUTOMATIC)
                .allowHardware(false)
                .transformations(RoundedCornersTransformation(DisplayUtils.dpToPx(8f).toFloat()))
                .build()
        )
    }

    /**
     * Adds a foreground colour span, resolved from colorId with no theme. A negative start is
     * skipped, because setSpan throws for it; end is passed through without a check.
     */
    private fun applyColorSpan(
        builder: SpannableStringBuilder?,
        start: Int,
        end: Int,
        colorId: Int
    ) {
        if (start >= 0) {
            builder!!.setSpan(
                ForegroundColorSpan(mContext.getResources().getColor(colorId, null)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Used for types 1 and 4. Shows the raw content, with "" turning null into the text "null",
     * and tags the view with itemId.
     */
    private fun bindText(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        val tvContent = helper.getView<HtmlTextView?>(R.id.tv_content)
        tvContent!!.tag = item!!.itemId
        tvContent.text = item.content + ""
    }

    /**
     * Binds a text message with sender avatar, styled nick and tags. The body sits either in a
     * chat bubble or on the default rounded background; long presses on the content go to the
     * adapter's long-click listener.
     */
    private fun bindTextBubble(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        val ivAvatar = helper.getView<ImageView?>(R.id.iv_avatar)
        val tvNick = helper.getView<AnimatedGradientTextView?>(R.id.tv_nick)
        val tvContent = helper.getView<HtmlTextView?>(R.id.tv_content)
        val avatar = item!!.senderAvatar
        Coil.imageLoader(ivAvatar!!.context).enqueue(
            ImageRequest.Builder(ivAvatar.context)
                .data(avatar)
                .size(80, 80)
                .target(ivAvatar)
                .transformations(CircleCropTransformation())
                .build()
        )
        // bubbleMsgVipLevel stays 0 when vipInfo is null, so no vip icon is built.
        var bubbleMsgVipLevel = 0
        if (item.vipInfo != null) {
            bubbleMsgVipLevel = item.vipInfo.vipLevel
            VipResourceUtils.applyVipNickStyle(
                tvNick!!,
                item.vipInfo,
                true,
                R.color.color_white,
                item.senderNick
            )

        } else {
            VipResourceUtils.applyVipNickStyle(
                tvNick!!,
                null,
                true,
                R.color.color_white,
                item.senderNick
            )

        }
        val tagModes: MutableList<String> = ArrayList()
        if (item.vipInfo != null) {
            tagModes.add("vip")
        }
        tagModes.add("member_lv")
        if (item.svipLevel > 0) {
            tagModes.add("sv")
        }
        tagModes.add("level")
        tagModes.add("badge")
        var experLevelUrl = item.experLevelUrl
        var charmLevelUrl = item.charmLevelUrl
        if (item.senderUid != CoreManager.getCore(IAuthCore::class.java)
                .currentUid && item.hideLevelSwitch == 1
        ) {
            experLevelUrl = item.experLevelHidePic
            charmLevelUrl = item.charmLevelHidePic
        }
        val combinedBubble = SpannableStringBuilder("" + item.senderNick)
        val resultBubble = UserTagUtils.appendUserTags(
            tvNick,
            combinedBubble,
            tagModes,
            buildLevelMap(
                bubbleMsgVipLevel,
                item.svipLevel,
                item.memberLevelPic,
                experLevelUrl,
                charmLevelUrl,
                item.medalList
            )
        )
        tvNick.text = resultBubble
        tvContent!!.text = item.content + ""
        tvContent.tag = item.itemId
        // With a bubble URL, the background arrives later from the listener, and the 31/20/31/21dp
        // padding makes room for it. Otherwise the fixed background with 10dp padding is used.
        if (!TextUtils.isEmpty(item.chatBubbleUrl)) {
            loadBubbleBackground(tvContent, item.itemId, item.chatBubbleUrl)
            tvContent.setPadding(
                DisplayUtils.dpToPx(31f),
                DisplayUtils.dpToPx(20f),
                DisplayUtils.dpToPx(31f),
                DisplayUtils.dpToPx(21f)
            )
        } else {
            tvContent.setBackgroundResource(R.drawable.bg_white_alpha10_corner8)
            tvContent.setPadding(
                DisplayUtils.dpToPx(10f),
                DisplayUtils.dpToPx(10f),
                DisplayUtils.dpToPx(10f),
                DisplayUtils.dpToPx(10f)
            )
        }
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.tv_nick)
        helper.addOnLongClickListener(R.id.tv_content)
    }

    // 礼物升级
    private fun bindUpgradeGift(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        // Both upgradeGiftInfo and its giftLevelInfo are needed. Without either, the row is left
        // unbound.
        if (item!!.upgradeGiftInfo == null || item.upgradeGiftInfo.giftLevelInfo == null) {
            return
        }
        // Copies the upgrading user's uid into senderUid, so readers of senderUid see that user.
        item.senderUid = item.upgradeGiftInfo.uid
        val ivAvatar = helper.getView<ImageView?>(R.id.iv_avatar)
        val tvNick = helper.getView<AnimatedGradientTextView?>(R.id.tv_nick)
        val tvContent = helper.getView<HtmlTextView?>(R.id.tv_content)
        tvContent!!.tag = item.itemId
        val avatar = item.upgradeGiftInfo.avatar
        Coil.imageLoader(ivAvatar!!.context).enqueue(
            ImageRequest.Builder(ivAvatar.context)
                .data(avatar)
                .size(80, 80)
                .target(ivAvatar)
                .transformations(CircleCropTransformation())
                .build()
        )
        var giftVipLevel = 0
        if (item.upgradeGiftInfo.vipInfo != null) {
            giftVipLevel = item.upgradeGiftInfo.vipInfo.vipLevel
            VipResourceUtils.applyVipNickStyle(
                tvNick!!,
                item.upgradeGiftInfo.vipInfo,
                true,
                R.color.color_white,
                item.upgradeGiftInfo.nick
            )

        } else {
            VipResourceUtils.applyVipNickStyle(
                tvNick!!,
                null,
                true,
                R.color.color_white,
                item.upgradeGiftInfo.nick
            )

        }
        val tagModes: MutableList<String> = ArrayList()
        // Unlike the other bind methods, the vip mode here depends on a positive level and not
        // just on VipInfo being present.
        if (giftVipLevel > 0) {
            tagModes.add("vip")
        }
        tagModes.add("member_lv")
        if (item.upgradeGiftInfo.svipLevel > 0) {
            tagModes.add("sv")
        }
        tagModes.add("level")
        tagModes.add("badge")
        var experLevelUrl = item.upgradeGiftInfo.experLevelPic
        var charmLevelUrl = item.upgradeGiftInfo.charmLevelPic
        if (item.upgradeGiftInfo.uid != CoreManager.getCore(
                IAuthCore::class.java
            ).currentUid && item.upgradeGiftInfo.hideLevelSwitch == 1
        ) {
            experLevelUrl = item.upgradeGiftInfo.experLevelHidePic
            charmLevelUrl = item.upgradeGiftInfo.charmLevelHidePic
        }
        val combinedGiftUpgrade = SpannableStringBuilder("" + item.upgradeGiftInfo.nick)
        val resultGiftUpgrade = UserTagUtils.appendUserTags(
            tvNick,
            combinedGiftUpgrade,
            tagModes,
            buildLevelMap(
                giftVipLevel,
                item.upgradeGiftInfo.svipLevel,
                item.upgradeGiftInfo.memberLevelPic,
                experLevelUrl,
                charmLevelUrl,
                item.upgradeGiftInfo.medalList
            )
        )
        tvNick.text = resultGiftUpgrade

        val builder = SpannableStringBuilder("")
        // For Arabic, a left-to-right mark and " Lv.N " come first, and the colour span starts at
        // 0, so it includes the mark. Otherwise the unlock text comes first; with an unlock text
        // of length 6, the mark makes the length 7, and " Lv.3 " is coloured from 7 to 13.
        if (isArabic) {
            builder.append("\u200e")
            builder.append(" ")
            builder.append("Lv." + item.upgradeGiftInfo.giftLevelInfo.level)
            builder.append(" ")
            applyColorSpan(builder, 0, builder.toString().length, R.color.color_FFEA34)
            builder.append(
                BasicConfig.INSTANCE.appContext.getString(R.string.unlock)
            )
        } else {
            builder.append(
                BasicConfig.INSTANCE.appContext.getString(R.string.unlock)
            )
            builder.append("\u200e")

            var levelStart = builder.toString().length
            builder.append(" ")
            builder.append("Lv." + item.upgradeGiftInfo.giftLevelInfo.level)
            builder.append(" ")
            applyColorSpan(builder, levelStart, builder.toString().length, R.color.color_FFEA34)
        }
        builder.append("\n")
        // The level picture sits on its own line, at 62dp square without circle cropping.
        appendAvatarSpan(
            builder,
            item.upgradeGiftInfo.giftLevelInfo.picUrl,
            tvContent,
            62,
            62,
            false
        )
        tvContent.text = builder
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.tv_nick)
    }

    /**
     * Sends each row to its bind method by item type. Types 1 and 4 share bindText, and type 0 or
     * any other value binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: PublicChatMultiItemEntry?) {
        when (item!!.getItemType()) {
            1 -> bindText(helper, item)
            2 -> bindTextBubble(helper, item)
            3 -> bindPicture(helper, item)
            4 -> bindText(helper, item)
            5 -> bindJoinRoom(helper, item)
            6 -> bindGift(helper, item)
            7 -> bindFaceResult(helper, item)
            8 -> bindLuckyBag(helper, item)
            9 -> bindLuckyWheel(helper, item)
            10 -> bindUpgradeGift(helper, item)
            11 -> bindApplyUpMic(helper, item)
            12 -> bindActBanner(helper, item)
        }
    }

    /**
     * Returns the entry's own type only when the entry is non-null and its type is 1 to 12, the
     * keys registered in init. Anything else becomes 0, which has the empty layout.
     */
    override fun getDefItemViewType(position: Int): Int {
        if (mData[position] != null &&
            mData[position]!!.getItemType() >= 1 &&
            mData[position]!!.getItemType() <= 12
        ) {
            return mData[position]!!.getItemType()
        }
        return 0
    }
    /**
     * Restarts the nickname gradient animation when a row comes back on screen. Layouts without
     * tv_nick return null, and the ?. call then does nothing.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.getView<AnimatedGradientTextView>(R.id.tv_nick)?.resumeAnimation()
    }

    /**
     * Receives the bubble bitmap for one row. It keeps that row's view, the adapter (for density
     * and isArabic) and the itemId that the view's tag must still equal when the result is
     * applied.
     */
    private class BackgroundLoadListener(
        private val tvContent: View, private val publicChatMultiAdapter: RoomPublicChatMultiAdapter, private val itemId: String
    ) : RequestListener<Bitmap> {

        /**
         * Returning false leaves the failure to Glide's default handling. No background is
         * applied, so the view keeps what it had.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            if (tvContent != null) {
                // Width and height are scaled by the adapter's density factor. Width is negated
                // when isArabic, and the result goes to BitmapUtils.scaleBitmap. For example, a
                // 100×60 bitmap at a factor of 1.5 gives 150×90, or -150×90 for Arabic.
                val width = (publicChatMultiAdapter.density * resource.width * if (publicChatMultiAdapter.isArabic) -1 else 1).toInt()
                val height = (publicChatMultiAdapter.density * resource.height).toInt()
                val scaledBitmap = BitmapUtils.scaleBitmap(resource, width, height)

                val builder = NinePatchBuilder(BasicConfig.INSTANCE.appContext.resources, scaledBitmap)
                // Adds padding of 1 horizontally and vertically before the drawable is built.
                builder.addHorizontalPadding(1).addVerticalPadding(1)

                val ninePatchDrawable = builder.toDrawable()

                // Posts the assignment to the view's message queue, so the background is set on
                // the UI thread whatever thread the listener runs on.
                tvContent.post {
                    setBackgroundIfTagMatches(tvContent, itemId, ninePatchDrawable)
                }
            }
            // Returning true tells Glide the listener has consumed the resource, so the submit()
            // target is not given it.
            return true
        }

        /**
         * Applies the drawable only if the view's tag still equals this itemId, compared by
         * equals. If the holder has since been rebound to another message, the tag differs and the
         * late bitmap is dropped.
         */
        private fun setBackgroundIfTagMatches(tvContent: View?, itemId: String, ninePatchDrawable: NinePatchDrawable) {
            if (tvContent!!.tag == itemId) {
                tvContent.background = ninePatchDrawable
            }
        }
    }
}
