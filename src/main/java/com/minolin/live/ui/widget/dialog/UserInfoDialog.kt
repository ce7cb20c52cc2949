/*
 * Shows a bottom popup card for one user, with avatar, ID, region, VIP and SVIP decorations, level
 * and identity tags, badges and titles, CP pairing, a pet animation, and follow, chat, gift,
 * mention, family-management, blacklist and report actions. The companion show sets userId, mode
 * and listener before the popup is shown; onCreate then runs initViews, which binds cached user
 * data and starts the network loads for family role, follow state, medals, pet and CP, and
 * bindEvents, which sends every button to handleClick. Follow-state changes come back as EventBus
 * PraiseEvent posts handled by the @Subscribe methods, so the dialog is registered in onShow and
 * unregistered in onDismiss. The mode value hides or reroutes buttons and decides whether "more"
 * and "select" go to the listener or are handled here. Pet state (petId, the three PAG URLs,
 * hungerFlag, canCaress) is shared by loadPetInfo, caressPet and the petPag end listener.
 */
package com.minolin.live.ui.widget.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.language.MultiLanguages
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.minolin.core.Constants
import com.minolin.core.auth.IAuthCore
import com.minolin.core.cp.bean.CpInfo
import com.minolin.core.cp.model.CpModel
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.core.initial.InitModel
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.NIMNetEaseManager
import com.minolin.core.pet.bean.PetInfo
import com.minolin.core.pet.event.PetEvent
import com.minolin.core.pet.model.PetModel
import com.minolin.core.praise.IPraiseCore
import com.minolin.core.praise.PraiseEvent
import com.minolin.core.user.IUserCore
import com.minolin.core.user.MedalModel
import com.minolin.core.user.bean.TagInfo
import com.minolin.core.user.bean.UserInfo
import com.minolin.core.user.bean.UserMedalInfo
import com.minolin.core.user.event.UserEvent
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.framework.util.util.UrlUtils
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.UserCardBinding
import com.minolin.live.room.avroom.other.RoomMenuItems
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import com.minolin.live.ui.me.user.activity.ShowPetEffectActivity
import com.minolin.live.ui.me.user.adapter.MedalAdapter
import com.minolin.live.ui.me.user.adapter.TitleAdapter
import com.minolin.live.ui.me.user.adapter.UserTagAdapter
import com.minolin.live.ui.me.user.dialog.BadgeListDialog
import com.minolin.live.ui.me.user.dialog.FamilyMemberEditDialog
import com.minolin.live.ui.me.user.dialog.StarMarkDialog
import com.minolin.live.ui.me.user.dialog.StarMarkRuleDialog
import com.minolin.live.ui.pet.activity.PetSpaceActivity
import com.minolin.live.ui.widget.NoScrollLinearLayoutManager
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.PrivateChatLauncher
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.SvipResourceMapper
import com.minolin.live.utils.UserNavigator
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils
import actionsheet.ActionSheetItem
import com.lxj.xpopup.XPopup
import cc.nortevex.singleclick.onSingleClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGScaleMode
import org.libpag.PAGView
import java.util.ArrayList
import java.util.HashMap

/**
 * 用户信息弹窗。
 */
class UserInfoDialog(context: Context) : BaseBottomPopupView<UserCardBinding>(context) {

    /**
     * Receives "more", "select" and "send gift" actions; cleared in onDismiss so no callback
     * reaches the caller after the card closes.
     */
    private var listener: UserInfoListener? = null
    /**
     * Created lazily by getDialogManager; onDismiss reads this field directly so closing the card
     * never creates one just to dismiss it.
     */
    private var dialogManager: CommonDialog? = null
    private var userId: Long = 0
    private var userInfo: UserInfo? = null
    /**
     * 0 = not followed, 1 = followed, 2 = star-followed, as written by checkStarLike and the
     * PraiseEvent handlers; it picks the follow icon and the star-mark menu text.
     */
    private var followState: Int = 0
    /**
     * Mirrors the flag last passed to updateFollowButton; tv_follow uses it to choose between the
     * unfollow confirmation and a new praise request.
     */
    private var liked: Boolean = false

    private var familyId: Long = 0
    /**
     * Filled by the family query in initViews and reused later by tv_member_manage, which re-reads
     * only familyId, targetMemberType and mute status.
     */
    private var myMemberType = 0
    private var targetMemberType = 0

    /**
     * Lock against overlapping caress requests: caressPet clears it, and it is set back by a
     * failed request, a missing caress animation or the end of the one-shot animation.
     */
    private var canCaress = true
    private var petId: Long = 0
    private var petPagUrl: String? = null
    private var hungerPagUrl: String? = null
    private var petCaressPagUrl: String? = null
    /**
     * When true, the looping animation uses hungerPagUrl instead of petPagUrl, both in loadPetInfo
     * and after a caress animation ends.
     */
    private var hungerFlag = false

    /**
     * One of MODE_DEFAULT, MODE_LIMITED, MODE_FAMILY or MODE_GUEST, set by the companion show from
     * its from argument before the popup is shown.
     */
    private var mode: Int = MODE_DEFAULT

    override fun onCreate() {
        super.onCreate()
        // The layout direction of the app language decides the horizontal mirroring of the pet
        // views in initViews.
        val isArabic = MultiLanguages.equalsLanguage(
            MultiLanguages.getAppLanguage(context),
            Constants.LANG_AR
        )
        initViews(isArabic)
        bindEvents()
    }

    override fun getViewBinding(): UserCardBinding = UserCardBinding.bind(getPopupImplView())

    override fun getImplLayoutId(): Int = R.layout.dialog_user_info

    /**
     * Registration is checked first because onShow can run again on the same instance, and
     * EventBus rejects a second registration of the same subscriber.
     */
    override fun onShow() {
        super.onShow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // onShow 阶段 userInfo 仍为空时重新读取
        if (userInfo == null) {
            LogUtil2.info(TAG, "onShow requestUserInfo again")
            // The true flag is passed as in initViews; when a fresh profile arrives it is applied
            // through onRequestUserInfo instead.
            userInfo = CoreManager.getCore(IUserCore::class.java).getCacheUserInfoByUid(userId, true)
        }
    }

    /**
     * Unregisters from EventBus, drops the listener and stops all three PAG views while the
     * binding still exists, then lets the base class finish the dismissal.
     */
    override fun onDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        listener = null
        val binding = dialogBinding
        if (binding != null) {
            if (dialogManager != null) {
                getDialogManager()?.dismiss()
            }
            if (binding.petViewLeft.isPlaying()) binding.petViewLeft.stop()
            if (binding.petViewRight.isPlaying()) binding.petViewRight.stop()
            if (binding.petPag.isPlaying()) binding.petPag.stop()
        }
        super.onDismiss()
    }

    override fun setupInsetsListener() {
        // 只在 DEFAULT 和 GUEST 模式下执行父类逻辑
        if (mode == MODE_DEFAULT || mode == MODE_GUEST) {
            super.setupInsetsListener()
        }
    }

    private fun initViews(isArabic: Boolean) {
        val binding = dialogBinding ?: return
        val userCore = CoreManager.getCore(IUserCore::class.java)
        // The first binding uses cached data; if the cache has nothing, bindUserInfo returns early
        // and the card stays empty until an EVENT_REQUEST_USER_INFO for this uid arrives.
        userInfo = userCore.getCacheUserInfoByUid(userId, true)
        val selfInfo = CoreManager.getCore(IAuthCore::class.java)

        val selfUid = selfInfo.getCurrentUid()
        val currentRoomInfo = AvRoomDataManager.get().getRoomInfo()

        // For the current user, all action buttons and the follow button are hidden and only the
        // home-page shortcut stays, and neither the family-role nor the follow-state query is
        // sent.
        if (userId == selfUid) {
            // 查看自己时隐藏操作按钮
            binding.tvMore.setVisibility(View.GONE)
            binding.llBtns.setVisibility(View.GONE)
            binding.tvFollow.setVisibility(View.GONE)
            binding.tvHome.setVisibility(View.VISIBLE)
        } else {
            // 对方信息打开
            binding.tvMore.setVisibility(View.VISIBLE)
            binding.llBtns.setVisibility(View.VISIBLE)
            binding.tvFollow.setVisibility(View.VISIBLE)
            binding.tvHome.setVisibility(View.GONE)

            // MODE_LIMITED hides both gift and select, MODE_FAMILY hides only gift, and MODE_GUEST
            // hides the whole button row; MODE_DEFAULT keeps everything.
            if (mode == MODE_LIMITED) {
                binding.tvSendGift.setVisibility(View.GONE)
                binding.tvSelectHe.setVisibility(View.GONE)
            } else if (mode == MODE_FAMILY) {
                binding.tvSendGift.setVisibility(View.GONE)
            } else if (mode == MODE_GUEST) {
                binding.llBtns.setVisibility(View.GONE)
            }

            // 查询双方的家族成员身份
            FamilyModel.getInstance().getFamilyMemberType(userId, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }

                override fun onResponse(response: SafeJsonObject) {
                    // Manage is shown when the viewer's type is 1, or when it is 2 and the
                    // target's is 3; for example my=2, target=3 shows it, while my=2, target=2 or
                    // my=3 leaves it hidden.
                    if (response.readInt("code") == 200) {
                        val data = response.getObjectOrNull("data")
                        myMemberType = data.readInt("myMemberType")
                        targetMemberType = data.readInt("targetMemberType")
                        // 有权限管理
                        if (myMemberType > 0 && (myMemberType == 1 || (myMemberType == 2 && targetMemberType == 3))) {
                            binding.tvMemberManage.setVisibility(View.VISIBLE)
                        }
                    }
                }
            })

            // 查询明星关注状态（2=明星关注，1=普通关注，0=未关注）
            CoreManager.getCore(IPraiseCore::class.java).checkStarLike(userId,
                object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                    override fun onError(e: Exception) {
                        e.printStackTrace()
                    }

                    override fun onResponse(response: SafeJsonObject) {
                        if (response.readInt("code") == 200) {
                            // The value is applied only when data is an Int; otherwise followState
                            // keeps its earlier value, which is 0 on a fresh card.
                            val data = response.readValue("data")
                            if (data is Int) {
                                followState = data
                            }
                            // States 1 and 2 both count as followed (liked = true), and
                            // updateFollowButton then picks the star icon for 2; any value other
                            // than 0, 1 or 2 leaves the button untouched.
                            if (followState == 2) {
                                updateFollowButton(true)
                            } else if (followState == 0) {
                                updateFollowButton(false)
                            } else if (followState == 1) {
                                updateFollowButton(true)
                            }
                        } else {
                            SingleToast.showShort(response.readString("message"))
                        }
                    }
                })
        }
        // During cross-room PK, a user on mic position above 3 or marked as the other side's MVP
        // cannot be gifted or selected; this runs after the mode checks and overrides them,
        // including on one's own card.
        if (AvRoomDataManager.get().isInCrossPk() &&
            (AvRoomDataManager.get().getMicPosition(userId) > 3 ||
                    AvRoomDataManager.get().isOtherMvp(userId))) {
            // 跨房 PK 时隐藏部分按钮
            binding.tvSendGift.setVisibility(View.GONE)
            binding.tvSelectHe.setVisibility(View.GONE)
        }

        binding.ivCopy.setOnClickListener(View.OnClickListener { view ->
            if (userInfo == null) {
                return@OnClickListener
            }
            // The local userId shadows the field; the text is "ID:" plus appNoStr, and the clip
            // takes everything after the first colon, so "ID:12345" copies "12345".
            val userId: String = "ID:" + userInfo!!.getAppNoStr()
            // 获取系统剪贴板
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建剪贴板内容
            val clip: ClipData = ClipData.newPlainText("Labeid", userId.substring(userId.indexOf(":") + 1))
            clipboard.setPrimaryClip(clip)
            SingleToast.showShort(BasicConfig.appContext.getString(R.string.copy_to))
        })
        // Assigned here rather than at the declaration so that bindUserInfo, called at the end of
        // initViews, always finds an adapter.
        tagAdapter = UserTagAdapter()
        binding.rvTagView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        binding.rvTagView.setAdapter(tagAdapter)

        // 阿拉伯语布局下宠物方向左右镜像
        binding.petViewLeft.setScaleX(if (isArabic) -1f else 1f)
        binding.petViewRight.setScaleX(if (isArabic) 1f else -1f)
        binding.petPag.setScaleX(if (isArabic) -1f else 1f)
        binding.petPag.setScaleMode(PAGScaleMode.Zoom)

        // 宠物动画监听
        binding.petPag.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView?) {}
            override fun onAnimationEnd(pagView: PAGView?) {
                // This fires when the one-shot caress animation from caressPet finishes, so the
                // lock opens again and the looping idle or hungry animation is reloaded with an
                // infinite repeat count (-1).
                canCaress = true
                // 动画结束后恢复循环动画
                if (!TextUtils.isEmpty(petPagUrl)) {
                    val url = if (hungerFlag) hungerPagUrl else petPagUrl
                    PAGFile.LoadAsync(url) { pagFile ->
                        if (pagFile != null) {
                            try {
                                binding.petPag.setComposition(pagFile)
                                binding.petPag.setRepeatCount(-1)
                                binding.petPag.play()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            override fun onAnimationCancel(pagView: PAGView?) {}
            override fun onAnimationRepeat(pagView: PAGView?) {}
            override fun onAnimationUpdate(pagView: PAGView?) {}
        })

        // 宠物手势：双击抚摸，单击进入宠物空间
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // A double tap is handled on its own and does not also open the pet space.
                caressPet()
                return true
            }
            // onSingleTapConfirmed fires only after the double-tap window passes, so one tap opens
            // the pet space without racing a caress.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // 单击跳转到宠物空间页面
                if (context != null) {
                    val intent = Intent(context, PetSpaceActivity::class.java)
                    intent.putExtra("uid", userId)
                    context.startActivity(intent)
                }
                return true
            }
        })
        // All touches on the pet area go only through the detector, and its result is returned as
        // the touch listener's result.
        binding.petClickArea.setOnTouchListener { v, event -> detector.onTouchEvent(event) }

        // 绑定用户数据
        bindUserInfo()
        // 加载勋章/称号与宠物信息
        loadMedalCard()
        loadPetInfo()
    }

    /**
     * Called from initViews and again whenever onRequestUserInfo brings newer data for this uid,
     * so every step sets both the shown and hidden states, and each call starts a new CP request.
     */
    private fun bindUserInfo() {
        val binding = dialogBinding ?: return
        val model = userInfo ?: return
        val vipLevel = model.vipInfo?.vipLevel ?: 0
        val svipLevel = model.svipLevel

        // 头像加载
        binding.avatar.setAvatar(model.avatar, 2, model.vipInfo)
        // 头饰 SVGA 加载
        try {
            // The SVGA headwear URL is encoded first; when the encoded value is empty, the static
            // headwear image is used instead, and encoding errors are caught so the rest of the
            // card still binds.
            val headWearVgg = UrlUtils.encodeUrl(model.headwearVggUrl, UrlUtils.DEFAULT_ENCODING)
            if (TextUtils.isEmpty(headWearVgg)) {
                binding.avatar.setHeadWear(model.headwearUrl)
            } else {
                binding.avatar.setSvgaHeadwear(headWearVgg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 昵称
        binding.nick.setText(model.nick)
        // 性别图标
        val genderRes = if (model.gender == 1) R.mipmap.ic_boy else R.mipmap.ic_girl
        binding.nick.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, genderRes, 0)

        // 靓号（prettyNoLevel 优先；其次 vipInfo.extraJson.idStyle=1 为 VIP 靓号）
        if (model.getPrettyNoLevel() == 1) {
            binding.tvErbanId.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sid, 0, 0, 0)
            binding.tvErbanId.setText(model.appNoStr + "")
        } else if (model.getPrettyNoLevel() == 2) {
            binding.tvErbanId.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_ssid, 0, 0, 0)
            binding.tvErbanId.setText(model.appNoStr + "")
        } else if (model.vipInfo?.extraJson?.idStyle == 1) {
            binding.tvErbanId.setCompoundDrawablesRelativeWithIntrinsicBounds(VipResourceUtils.getVipIdRes(vipLevel), 0, 0, 0)
            binding.tvErbanId.setText(model.appNoStr + "")
        } else {
            binding.tvErbanId.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvErbanId.setText("ID:" + model.appNoStr)
        }

        // 地区
        val regionInfo = model.regionInfoVO
        // Without region info, the country views keep whatever the layout or an earlier bind left
        // in them.
        if (regionInfo != null) {
            ImageLoader.loadImageSized(regionInfo.getImgFileUrl(), binding.ivCountry, 60, 60)
            binding.tvCountry.setText(regionInfo.getSimpleCode() + "")
        }

        // SVIP 装饰
        if (svipLevel > 0) {
            binding.svipTag.setImageResource(SvipResourceMapper.getTabRes(svipLevel))
            binding.svipTag.setVisibility(View.VISIBLE)

            // Both small SVIP pets loop forever (-1), set before the composition is loaded.
            binding.petViewLeft.setRepeatCount(-1)
            binding.petViewRight.setRepeatCount(-1)

            val svipPetSmallResUrl = if (InitModel.get().svipResConfig != null &&
                    InitModel.get().svipResConfig.svipPetSmallPagUrl != null) {
                // The config URL is a template in which "%ld" is replaced by the level, so level 3
                // replaces "%ld" with "3"; with no config the URL is the empty string.
                InitModel.get().svipResConfig.svipPetSmallPagUrl.replace("%ld", svipLevel.toString())
            } else ""
            svipPetSmallResUrl.let {
                // The two pet views are made visible only for a non-empty URL, but the load is
                // started in both cases.
                if (!TextUtils.isEmpty(it)) {
                    binding.petViewLeft.setVisibility(View.VISIBLE)
                    binding.petViewRight.setVisibility(View.VISIBLE)
                }
                PAGFile.LoadAsync(it) { pagFile ->
                    if (pagFile != null) {
                        try {
                            binding.petViewLeft.setComposition(pagFile)
                            binding.petViewLeft.play()

                            // The right view gets copyOriginal of the loaded file instead of the
                            // same object the left view plays.
                            binding.petViewRight.setComposition(pagFile.copyOriginal())
                            binding.petViewRight.play()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            binding.svipTag.setVisibility(View.GONE)
        }

        // 构建等级标签行
        val tagInfoMap = HashMap<String, Any>()
        val levelTagList = ArrayList<String>()
        // hasVip needs both vipInfo and a level above 0, while the VIP icon below is shown
        // whenever vipInfo exists, even at level 0.
        val hasVip = model.vipInfo != null && (model.vipInfo?.vipLevel ?: 0) > 0

        // VIP 等级图标单独显示
        if (model.vipInfo != null) {
            binding.ivVipTag.setImageResource(VipResourceUtils.getIconVipRes(vipLevel))
            binding.ivVipTag.setVisibility(View.VISIBLE)
        } else {
            binding.ivVipTag.setVisibility(View.GONE)
        }

        // LEVEL 标签始终显示用户财富/魅力等级
        val levelTagKey = "level"
        // The tag row always gets exactly one "level" entry made of two icons, wealth then charm,
        // each 33×15 dp.
        levelTagList.add(levelTagKey)
        val levelTagInfo1 = UserTagUtils.LevelTagInfo()
        val levelIconList = ArrayList<String?>()
        levelTagInfo1.items = levelIconList
        levelIconList.add("" + model.experLevelPic)
        levelIconList.add("" + model.charmLevelPic)
        levelTagInfo1.width = DensityUtil.dp2px(33f)
        levelTagInfo1.height = DensityUtil.dp2px(15f)
        tagInfoMap.put(levelTagKey, levelTagInfo1)

        val spannableStringBuilder = SpannableStringBuilder()
        // appendUserTags writes into spannableStringBuilder, so the builder is checked afterwards
        // to hide the row when nothing was added.
        binding.tvIcon.setText(UserTagUtils.appendUserTags(binding.tvIcon, spannableStringBuilder, levelTagList, tagInfoMap))
        if (TextUtils.isEmpty(spannableStringBuilder.toString())) {
            binding.tvIcon.setVisibility(View.GONE)
        } else {
            binding.tvIcon.setVisibility(View.VISIBLE)
        }

        // 个人标签 / 职务标签
        val userTagList = ArrayList<TagInfo>()

        // 1. anchorType 为 1 或 2 时添加职务标签
        if (model.anchorType == 1 ||
            model.anchorType == 2) {
            val tag = TagInfo()
            tag.setTagId(0)
            tag.setLaborId(model.laborId)
            tag.setAnchorType(model.anchorType)
            tag.setLaborName(model.laborName)
            userTagList.add(tag)
        }

        // 2. 用户个人标签 (userIdentity)
        if (model.userIdentity != null && !model.userIdentity.isEmpty()) {
            for (i in 0 until model.userIdentity.size) {
                val tag = TagInfo()
                tag.setTagId(model.userIdentity[i] ?: 0)
                userTagList.add(tag)
            }
        }

        // 添加标签
        tagAdapter?.setNewData(userTagList)
        binding.rvTagView.setVisibility(if (userTagList.isNotEmpty()) View.VISIBLE else View.GONE)

        // VIP 信息行：有 VIP 时显示 VIP 行并按等级加载皮肤
        binding.ivVipNoBg.setVisibility(if (hasVip) View.GONE else View.VISIBLE)
        binding.ivVipBg.setVisibility(if (hasVip) View.VISIBLE else View.GONE)
        if (hasVip) {
            binding.ivVipBg.setBackgroundResource(VipResourceUtils.getVipInfoBgRes(vipLevel))
            binding.flagView.setFlagRes(vipLevel)
            VipResourceUtils.applyVipNickStyleFull(binding.nick, model.vipInfo, true, R.color.color_222222, model.nick, true)
        }

        // 加载CP配对信息
        loadCpInfo(userInfo)
    }

    /**
     * Flow: the lock and petId guard block a second request while one is pending or playing; a
     * successful request plays the caress animation once and leaves the lock closed until the
     * petPag end listener opens it, while a failure response, an error, a missing caress URL or a
     * null PAG file opens it right away.
     */
    private fun caressPet() {
        if (!canCaress || petId <= 0) return
        canCaress = false
        PetModel.getInstance().caressPet(petId, 0, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onError(e: Exception) {
                e.printStackTrace()
                canCaress = true
            }

            override fun onResponse(response: SafeJsonObject) {
                if (response.readInt("code") == 200) {
                    if (!TextUtils.isEmpty(petCaressPagUrl)) {
                        PAGFile.LoadAsync(petCaressPagUrl) { pagFile ->
                            val binding = dialogBinding
                            if (binding != null) {
                                try {
                                    if (pagFile != null) {
                                        binding.petPag.setComposition(pagFile)
                                        // Repeat count 1 makes the animation end, which fires
                                        // onAnimationEnd and restores the loop.
                                        binding.petPag.setRepeatCount(1)
                                        binding.petPag.play()
                                    } else {
                                        canCaress = true
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else {
                        canCaress = true
                    }
                } else {
                    canCaress = true
                    // The server message is shown only for non-200 responses.
                    SingleToast.showLong(response.readString("message"))
                }
            }
        })
    }

    /**
     * Set in initViews and filled by bindUserInfo with the job and identity tags.
     */
    private var tagAdapter: UserTagAdapter? = null

    private fun bindEvents() {
        val binding = dialogBinding ?: return
        // The top area is the transparent space above the card; tapping it closes the popup.
        binding.topView.onSingleClick { dismiss() }
        binding.avatar.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
        binding.tvMore.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
        binding.tvHome.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
        binding.tvSendGift.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
        binding.tvPrivateMsg.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
        binding.tvFollow.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
        binding.tvSelectHe.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
        binding.tvMemberManage.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
        binding.petViewLeft.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
        binding.petViewRight.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
        binding.clBadge.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
    }

    /**
     * Routes every button to its action by view id; most navigation branches dismiss the card,
     * while follow, badge, pet and member management keep it open.
     */
    fun handleClick(v: View) {
        when (v.getId()) {
            R.id.avatar, R.id.tv_home -> {
                UserNavigator.openUserInfo(context, userId)
                dismiss()
            }

            R.id.cl_badge -> {
                context?.let { BadgeListDialog.show(it, userId) }
            }

            R.id.pet_view_left, R.id.pet_view_right -> {
                // The large SVIP pet effect opens only for an SVIP target; level 5 uses a bundled
                // asset, other levels fill the "%ld" template with the level, and without config
                // an empty URL is passed on.
                val mUserInfo = userInfo
                if (mUserInfo != null && mUserInfo.getSvipLevel() > 0) {
                    // svip5 大宠物使用内置资源
                    val url = if (mUserInfo.getSvipLevel() == 5) {
                        "assets://pag/svip_pet_5_sp.pag"
                    } else if (InitModel.get().svipResConfig != null &&
                            InitModel.get().svipResConfig.svipPetLargePagUrl != null) {
                        InitModel.get().svipResConfig.svipPetLargePagUrl.replace(
                            "%ld",
                            mUserInfo.getSvipLevel().toString()
                        )
                    } else ""
                    ShowPetEffectActivity.start(context, url)
                }
            }

            R.id.tv_follow -> {
                // The VIP check uses the logged-in user's cached profile, not the target's; with
                // no cached profile nothing happens.
                val userInfo = CoreManager.getCore(IUserCore::class.java).getCacheLoginUserInfo()
                if (userInfo != null) {
                    // For a VIP 6+ viewer, a star-followed target (2) opens the star-mark dialog
                    // in its current mode, and a plain-followed target (1) opens it with the star
                    // option enabled; the static setters must run before show.
                    if (followState == 2 && userInfo.getVipInfo() != null && userInfo.getVipInfo().getVipLevel() >= 6) {
                        if (getActivity() != null) {
                            StarMarkDialog.setMarkType(followState)
                            StarMarkDialog.setTargetUid(userId)
                            StarMarkDialog.show(getActivity())
                        }
                        return
                    }

                    if (followState == 1 && userInfo.getVipInfo() != null && userInfo.getVipInfo().getVipLevel() >= 6) {
                        if (getActivity() != null) {
                            StarMarkDialog.setMarkType(followState)
                            StarMarkDialog.setTargetUid(userId)
                            StarMarkDialog.setShowStarOption(true)
                            StarMarkDialog.show(getActivity())
                        }
                        return
                    }

                    // Otherwise, with liked set, the unfollow needs a confirmation; the loading
                    // dialog it shows is closed by onCanceledPraise or onPraiseFaith when the
                    // result event arrives.
                    if (liked) {
                        val showMsg = BasicConfig.appContext.getString(R.string.umfollow_tips1)
                        if (getDialogManager() != null) {
                            getDialogManager()?.showConfirmDialog(showMsg, true,
                                object : CommonDialog.DialogListener {
                                    override fun onConfirm() {
                                        if (context != null) {
                                            getDialogManager()?.dismiss()
                                            getDialogManager()?.showLoading(context,
                                                BasicConfig.appContext.getString(R.string.waiting_text)
                                            )
                                            CoreManager.getCore(IPraiseCore::class.java).cancelPraise(userId, true)
                                        }
                                    }

                                    override fun onCancel() {
                                        getDialogManager()?.dismiss()
                                    }
                                })
                        }
                    } else {
                        // Follow request: the loading dialog is closed by onPraise on success or
                        // onPraiseFaith on failure.
                        getDialogManager()?.showLoading(context,
                            BasicConfig.appContext.getString(R.string.waiting_text))
                        CoreManager.getCore(IPraiseCore::class.java).praise(userId, "UserInfoDialog")
                    }
                }
            }

            R.id.tv_member_manage -> {
                // The family query runs again so familyId and the target's current type and mute
                // status are fresh; myMemberType still comes from the query made in initViews.
                FamilyModel.getInstance().getFamilyMemberType(userId,
                    object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                        override fun onError(e: Exception?) {
                            e?.printStackTrace()
                        }

                        override fun onResponse(response: SafeJsonObject) {
                            if (response.readInt("code") == 200) {
                                val data = response.getObjectOrNull("data")
                                familyId = data.readLong("familyId")
                                targetMemberType = data.readInt("targetMemberType")
                                val targetMute = data.readInt("targetMuteStatus")
                                // No edit dialog opens when familyId is 0 or below.
                                if (familyId > 0) {
                                    FamilyMemberEditDialog.show(
                                        context,
                                        familyId,
                                        userId,
                                        myMemberType,
                                        targetMemberType,
                                        targetMute
                                    )
                                }
                            }
                        }
                    })
            }

            R.id.tv_more -> {
                // MODE_DEFAULT：交给 listener 处理；其他模式：查询黑名单后展示更多菜单
                if (mode == MODE_DEFAULT) {
                    val userListener = listener
                    val user = userInfo
                    if (user != null && userListener != null) {
                        userListener.onMoreAction(user, followState)
                    }
                } else {
                    queryBlacklist()
                }
                // Dismissal comes right after starting the action, including before the
                // asynchronous blacklist query answers.
                dismiss()
            }

            R.id.tv_private_msg -> {
                PrivateChatLauncher.startPrivateChatByUid(context, userId)
                dismiss()
            }

            R.id.tv_select_he -> {
                // Re-read from the cache before use; if that gives null, nothing happens and the
                // card stays open.
                userInfo = CoreManager.getCore(IUserCore::class.java).getCacheUserInfoByUid(userId)
                if (userInfo != null) {
                    // MODE_DEFAULT hands uid and nick to the listener and closes only if a
                    // listener exists; MODE_FAMILY posts an EVENT_AIT_MEMBER FamilyEvent; any
                    // other mode does nothing.
                    if (mode == MODE_DEFAULT) {
                        val userListener = listener
                        if (userListener != null) {
                            val uid = userInfo!!.getUid()
                            val nick = userInfo!!.getNick()
                            userListener.onSelectHe(uid, nick)
                            dismiss()
                        }
                    } else if (mode == MODE_FAMILY) {
                        EventBus.getDefault().post(
                            FamilyEvent(FamilyEvent.EVENT_AIT_MEMBER)
                                .setTargetUid(userId)
                                .setTargetNick(userInfo?.getNick())
                        )
                        dismiss()
                    }
                }
            }

            R.id.tv_send_gift -> {
                // The dialog closes even when there is no listener.
                listener?.onSendGift(userId)
                dismiss()
            }
        }
    }

    /**
     * Icon choice: followState 2 always shows the star icon whatever flag is; otherwise flag picks
     * followed or unfollowed, and flag is stored in liked for the next tap on tv_follow.
     */
    private fun updateFollowButton(flag: Boolean) {
        val binding = dialogBinding ?: return
        liked = flag
        if (followState == 2) {
            binding.tvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_userinfo_star_mark, 0, 0)
        } else if (flag) {
            binding.tvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_userinfo_card_followed, 0, 0)
        } else {
            binding.tvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_userinfo_card_unfollow, 0, 0)
        }
    }

    private fun loadCpInfo(userInfo: UserInfo?) {
        // Asks for the first page with one entry, so at most one CP is shown.
        CpModel.getInstance().getUserCp(userInfo?.getUid() ?: 0, 1, 1,
            object : RxNetClient.ResponseCallback<ServiceResult<List<CpInfo>>>() {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                }

                override fun onResponse(response: ServiceResult<List<CpInfo>>) {
                    if (response.isSuccess) {
                        val binding = dialogBinding ?: return
                        // An empty or null list still calls bindData with null, so the CP card is
                        // rebound every time.
                        if (response.getData() != null && !response.getData()!!.isEmpty()) {
                            binding.cpCard.bindData(userInfo, response.getData()!!.get(0))
                        } else {
                            binding.cpCard.bindData(userInfo, null)
                        }
                    } else {
                        SingleToast.showLong(response.getMessage() + "")
                    }
                }
            })
    }

    /**
     * Created on first use with setCancelable(false), so confirm, loading and action-sheet dialogs
     * shown through it close only through code.
     */
    private fun getDialogManager(): CommonDialog? {
        if (dialogManager == null) {
            dialogManager = CommonDialog(context)
            dialogManager?.setCancelable(false)
        }
        return dialogManager
    }

    // -------- 举报菜单 --------
    private fun showReportMenu() {
        val menuItems = ArrayList<ActionSheetItem>()
        menuItems.add(ActionSheetItem(
            BasicConfig.appContext.getString(R.string.report_reason1)
        ) { reportReason1() })
        menuItems.add(ActionSheetItem(
            BasicConfig.appContext.getString(R.string.report_reason2)
        ) { reportReason2() })
        menuItems.add(ActionSheetItem(
            BasicConfig.appContext.getString(R.string.report_reason3)
        ) { reportReason3() })
        menuItems.add(ActionSheetItem(
            BasicConfig.appContext.getString(R.string.report_reason4)
        ) { reportReason4() })
        menuItems.add(ActionSheetItem(
            BasicConfig.appContext.getString(R.string.report_reason5)
        ) { reportReason5() })
        getDialogManager()?.showActionSheetDialog(menuItems,
            BasicConfig.appContext.getString(R.string.cancel), false)
    }

    private fun reportReason1() {
        RoomMenuItems.reportUser(context, 3, 1, userId)
    }

    private fun reportReason2() {
        RoomMenuItems.reportUser(context, 3, 2, userId)
    }

    private fun reportReason3() {
        RoomMenuItems.reportUser(context, 3, 3, userId)
    }

    private fun reportReason4() {
        RoomMenuItems.reportUser(context, 3, 4, userId)
    }

    private fun reportReason5() {
        RoomMenuItems.reportUser(context, 3, 5, userId)
    }

    /**
     * 查询用户是否在个人黑名单中。
     */
    private fun queryBlacklist() {
        // Skipped for a uid of 0 or below, so no menu appears then.
        if (userId > 0) {
            NIMNetEaseManager.get().checkUserBlacklist(userId, object : RequestCallback2<SafeJsonObject>() {
                override fun onFailure(code: Int, msg: String?) {
                    SingleToast.showLong(code.toString() + " " + msg)
                }

                override fun onSuccess(message: String?, data: SafeJsonObject) {
                    val inBlacklist = data.readBoolean("inBlacklist")
                    // 展示对应的底部菜单
                    showMoreMenu(inBlacklist)
                }
            })
        }
    }

    /**
     * 展示更多菜单（星标、黑名单、举报）。
     */
    private fun showMoreMenu(isFriend: Boolean) {
        // true shows the remove-from-blacklist entry, false the add entry.
        val blackStr: String = if (isFriend) {
            BasicConfig.appContext.getString(R.string.remove_personal_blacklist)
        } else {
            BasicConfig.appContext.getString(R.string.add_personal_blacklist)
        }
        val menuItems = ArrayList<ActionSheetItem>()
        // Fixed order: star mark, blacklist, report; the star entry's text and icon change when
        // followState is 2.
        val starMarkStr = if (followState == 2) {
            BasicConfig.appContext.getString(R.string.remove_star_mark)
        } else {
            BasicConfig.appContext.getString(R.string.star_mark)
        }
        val starItem = ActionSheetItem(starMarkStr) { onStarMarkClick() }
        starItem.iconRes = if (followState == 2) {
            R.drawable.ic_star_gold
        } else {
            R.drawable.ic_star_black
        }
        menuItems.add(starItem)
        menuItems.add(ActionSheetItem(blackStr) { onBlacklistClick(isFriend) })
        menuItems.add(ActionSheetItem(BasicConfig.appContext.getString(R.string.report)) { onReportClick() })
        getDialogManager()?.showActionSheet(menuItems, BasicConfig.appContext.getString(R.string.cancel))
    }

    private fun onStarMarkClick() {
        val mLoginUserInfo = CoreManager.getCore(IUserCore::class.java).getCacheLoginUserInfo()
        // Star marking needs the logged-in user at VIP level 6 or above; below that, the rule
        // dialog explains the requirement.
        if (mLoginUserInfo != null && mLoginUserInfo.getVipInfo() != null && mLoginUserInfo.getVipInfo().getVipLevel() >= 6) {
            // Mark type is 2 to manage an existing star, else 0; alreadyFollowing tells the star
            // dialog the user is plainly followed (state 1).
            StarMarkDialog.setMarkType(if (followState == 2) 2 else 0)
            StarMarkDialog.setTargetUid(userId)
            StarMarkDialog.setAlreadyFollowing(followState == 1)
            StarMarkDialog.show(getActivity())
        } else {
            StarMarkRuleDialog.show(
                getActivity(),
                BasicConfig.appContext.getString(R.string.vip6_and_above_can_follow)
            )
        }
    }

    private fun onBlacklistClick(isFriend: Boolean) {
        // Removal runs at once; adding first asks for confirmation, and BlacklistConfirmCallback
        // then calls updateBlacklist(true).
        if (isFriend) {
            updateBlacklist(false, userId)
        } else {
            getDialogManager()?.showConfirmDialog(
                BasicConfig.appContext.getString(R.string.whether_join_personal_blacklist),
                true,
                BlacklistConfirmCallback(this)
            )
        }
    }

    private fun onReportClick() {
        showReportMenu()
    }

    /**
     * 调用黑名单接口。
     *
     * @param isCancel true=加入黑名单，false=移除黑名单
     * @param targetUid 目标用户 ID
     */
    private fun updateBlacklist(isCancel: Boolean, targetUid: Long) {
        // Add passes the uid as a string and remove passes it as a Long, each with its own
        // callback.
        if (isCancel) {
            NIMNetEaseManager.get().addUserBlackList(targetUid.toString(), AddBlacklistCallback())
        } else {
            NIMNetEaseManager.get().removeUserBlackList(targetUid, RemoveBlacklistCallback())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPraise(praiseEvent: PraiseEvent) {
        if (praiseEvent.getEvent() == PraiseEvent.EVENT_PRAISE && praiseEvent.getUid() == userId) {
            // The like type from the event becomes the new state, so a star follow (2) shows the
            // star icon and a plain one (1) the followed icon.
            followState = praiseEvent.getLikeType()
            updateFollowButton(true)
            getDialogManager()?.dismiss()
            SingleToast.showShort(BasicConfig.appContext.getString(R.string.fan_success))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCanceledPraise(praiseEvent: PraiseEvent) {
        if (praiseEvent.getEvent() == PraiseEvent.EVENT_CANCELED_PRAISE && praiseEvent.getUid() == userId) {
            if (praiseEvent.isShowNotice()) {
                // 是否提示取消关注
                SingleToast.showShort(BasicConfig.appContext.getString(R.string.follow_toast2))
            }
            getDialogManager()?.dismiss()
            // Removing a star (like type 2) drops back to plain following (1) with a followed
            // icon; any other cancel goes to 0 and unfollowed.
            if (praiseEvent.getLikeType() == 2) {
                // 星标关注取消后回落为普通关注态
                followState = 1
                updateFollowButton(true)
            } else {
                followState = 0
                updateFollowButton(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPraiseFaith(praiseEvent: PraiseEvent) {
        // There is no uid filter, so any open card closes its loading dialog and shows the failure
        // message.
        if (praiseEvent.getEvent() == PraiseEvent.EVENT_PRAISE_FAITH) {
            getDialogManager()?.dismiss()
            SingleToast.showShort(praiseEvent.getMessage())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPetEvent(event: PetEvent) {
        // Reloading re-reads pet data and restarts the loop, or hides the pet if it is now hidden.
        if (event.getEvent() == PetEvent.EVENT_REQUEST_PET_INFO) {
            // 重新加载宠物信息
            loadPetInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestUserInfo(event: UserEvent) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO && event.getUserInfo() != null) {
            LogUtil2.info("onRequestUserInfo", "userInfo uid=" + event.getUserInfo().getUid())
            // Events for other users are logged and ignored; a match replaces userInfo and rebinds
            // the whole card.
            if (event.getUserInfo().getUid() == userId) {
                userInfo = event.getUserInfo()
                bindUserInfo()
            }
        }
    }

    /**
     * 加载徽章/称号佩戴卡片。
     */
    private fun loadMedalCard() {
        MedalModel.getInstance().getMedalCard(userId,
            object : RxNetClient.ResponseCallback<ServiceResult<UserMedalInfo>>() {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                }

                override fun onResponse(response: ServiceResult<UserMedalInfo>) {
                    val binding = dialogBinding ?: return
                    if (response.isSuccess) {
                        val data = response.getData()
                        // With a total of 0 the badge section is hidden; layout managers and
                        // adapters are attached again on each successful response.
                        if (data.getTotal() > 0) {
                            ImageLoader.loadImageSized(data.getMedalLevelPic(), binding.ivBadgeLv, 100, 100)
                            binding.tvBadgeNum.setText(
                                StringResUtil.getRawString(R.string.badge) + "(" + data.getMedalCount() + ")"
                            )
                            binding.tvTitleNum.setText(
                                StringResUtil.getRawString(R.string.title) + "(" + data.getTitleCount() + ")"
                            )

                            binding.badgeListView.setLayoutManager(
                                NoScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            )
                            binding.badgeListView.setAdapter(medalAdapter)
                            medalAdapter.setNewData(data.getMedalList())

                            binding.titleListView.setLayoutManager(
                                NoScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            )
                            binding.titleListView.setAdapter(titleAdapter)
                            titleAdapter.setNewData(data.getTitleList())

                            binding.badgeLayout.setVisibility(View.VISIBLE)
                        } else {
                            binding.badgeLayout.setVisibility(View.GONE)
                        }
                    }
                }
            })
    }

    /**
     * Initialized when the object is built, before onCreate, so loadMedalCard can use them in its
     * callbacks.
     */
    private val medalAdapter = MedalAdapter(23, 23)
    private val titleAdapter = TitleAdapter(65, 15)

    /**
     * 加载宠物信息。
     * hungerFlag=true 时用饥饿 PAG，否则用正常 PAG。
     */
    private fun loadPetInfo() {
        // Stores the pet id and the three animation URLs for caressPet and the petPag end listener
        // even when the pet is hidden on the card.
        PetModel.getInstance().getUserPetInfo(userId,
            object : RxNetClient.ResponseCallback<ServiceResult<PetInfo>>() {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                }

                override fun onResponse(response: ServiceResult<PetInfo>) {
                    val binding = dialogBinding ?: return
                    if (response.isSuccess && response.getData() != null) {
                        val pet = response.getData()
                        petId = pet.getUserPetId()
                        petPagUrl = pet.getPetPagUrl()
                        hungerPagUrl = pet.getHungerPagUrl()
                        petCaressPagUrl = pet.getPetCaressPagUrl()
                        hungerFlag = pet.isHungerFlag()

                        // A hidden pet collapses its frame and stops petPag so nothing keeps
                        // playing off-screen.
                        if (pet.isCardHideStatus()) {
                            binding.flPet.setVisibility(View.GONE)
                            binding.petPag.stop()
                        } else {
                            binding.flPet.setVisibility(View.VISIBLE)
                            // 先设置循环播放，再异步加载并播放
                            binding.petPag.setRepeatCount(-1)
                            val url = if (hungerFlag) hungerPagUrl else petPagUrl
                            PAGFile.LoadAsync(url) { pagFile ->
                                if (pagFile != null) {
                                    try {
                                        binding.petPag.setComposition(pagFile)
                                        binding.petPag.play()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * 移除黑名单回调。
     */
    private class RemoveBlacklistCallback : RxNetClient.ResponseCallback<ServiceResult<*>>() {
        /**
         * Errors are shown; a normal response, whatever its result, shows nothing.
         */
        override fun onError(e: Exception) {
            SingleToast.showLong(e.message)
        }

        override fun onResponse(response: ServiceResult<*>) {
            // 不提示
        }
    }

    /**
     * 添加黑名单回调。
     */
    private class AddBlacklistCallback : RxNetClient.ResponseCallback<ServiceResult<*>>() {
        override fun onError(e: Exception) {
            SingleToast.showLong(e.message)
        }

        override fun onResponse(response: ServiceResult<*>) {
            // A failed result shows the server message; success shows the confirmation and asks
            // the praise core to query star-like uids again.
            if (!response.isSuccess) {
                SingleToast.showLong(response.getMessage() + "")
                return
            }
            SingleToast.showLong(
                BasicConfig.appContext.getString(R.string.add_personal_blacklist_toast1)
            )
            CoreManager.getCore(IPraiseCore::class.java).queryStarLikeUids()
        }
    }

    /**
     * 加入黑名单确认回调。
     */
    private class BlacklistConfirmCallback(
        private val dialog: UserInfoDialog
    ) : CommonDialog.CommonDialogAction() {
        /**
         * Holds the dialog so the confirmation can call its private updateBlacklist with the
         * current userId, always as an add.
         */
        override fun onConfirm() {
            dialog.updateBlacklist(true, dialog.userId)
        }
    }

    interface UserInfoListener {
        /**
         * Called only in MODE_DEFAULT with a non-null userInfo; type is followState.
         */
        fun onMoreAction(userInfo: UserInfo?, type: Int)

        /**
         * Called only in MODE_DEFAULT, right before the card closes.
         */
        fun onSelectHe(uid: Long, nick: String)

        /**
         * Called for any mode in which the gift button is visible.
         */
        fun onSendGift(userId: Long)
    }

    companion object {
        /**
         * Private mode values 0 to 3, readable from outside only through the getters below.
         */
        private val MODE_DEFAULT: Int = 0

        private val MODE_LIMITED: Int = 1

        private val MODE_FAMILY: Int = 2

        private val MODE_GUEST: Int = 3

        private const val TAG = "UserInfoDialog"

        /**
         * Returns null without a context; the fields are set before show, and
         * isDestroyOnDismiss(true) means a dismissed card is destroyed rather than kept for reuse.
         */
        fun show(context: Context?, uid: Long, from: Int, listener: UserInfoListener?): UserInfoDialog? {
            if (context == null) return null
            val dialog = UserInfoDialog(context)
            dialog.userId = uid
            dialog.mode = from
            dialog.listener = listener
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
            return dialog
        }

        /**
         * Getters let callers pass the private mode values as the from argument of show.
         */
        fun getModeDefault(): Int = MODE_DEFAULT

        fun getModeLimited(): Int = MODE_LIMITED

        fun getModeFamily(): Int = MODE_FAMILY

        fun getModeGuest(): Int = MODE_GUEST
    }
}
