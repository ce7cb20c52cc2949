/*
 * Shows a bottom popup that lists friends fetched 20 at a time from FamilyModel and lets the user
 * pick one. It then sends that friend a custom NIM P2P message carrying the family's id, title,
 * cover and owner number. The companion show stores the FamilyHomeInfo, and initPopupContent wires
 * the views and loads page 1. The choice lives in FriendListAdapter.selectedUid, which is shared
 * by item clicks, the share button, message building and the share report; 0 means no choice. A
 * FamilyEvent goes out on EventBus only when NIM reports that the send succeeded.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.minolin.core.family.bean.FamilyHomeInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.core.im.custom.bean.ShareFamilyAttachment
import com.minolin.core.user.bean.FansInfo
import com.minolin.core.user.bean.RegionInfo
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.ShareFriendsBinding
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils
import org.greenrobot.eventbus.EventBus

/**
 * 家族分享好友弹窗
 */
class FamilyShareDialog(context: Context) : BaseBottomPopupView<ShareFriendsBinding>(context) {

    /**
     * Set by show; when it is null, the message and the report fall back to 0L and empty strings.
     */
    private var familyInfo: FamilyHomeInfo? = null
    /**
     * Holds both the loaded friends and the current selection, so the list and the share logic
     * read from the same object.
     */
    private var shareAdapter = FriendListAdapter(mutableListOf())
    /**
     * Last page that loaded successfully. Load-more requests pageIndex + 1, and this value only
     * advances on success, so a failed page is requested again with the same number.
     */
    private var pageIndex = 1

    companion object {
        /**
         * familyInfo is assigned on the new instance so that it is already set when the share
         * message is built later.
         */
        fun show(context: Context, detailInfo: FamilyHomeInfo?): FamilyShareDialog {
            val dialog = FamilyShareDialog(context)
            dialog.familyInfo = detailInfo
            XPopup.Builder(context).asCustom(dialog).show()
            return dialog
        }
    }

    /**
     * Posts FamilyEvent(FamilyEvent.EVENT_SHARE_FAMILY) with the sent message only on success. Failures and exceptions post
     * nothing.
     */
    class ShareMessageCallback(private val message: IMMessage) : RequestCallback<Void> {
        override fun onSuccess(param: Void?) {
            EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_SHARE_FAMILY).setMessage(message))
        }

        override fun onFailed(code: Int) {}
        override fun onException(exception: Throwable) {}
    }

    private fun buildShareMessage(): IMMessage {
        // Each attachment field has a fallback (0L or an empty string) for a null familyInfo or a
        // missing owner, so a message is still built.
        val attachment = ShareFamilyAttachment(119, 1191).apply {
            this.familyId = familyInfo?.familyId ?: 0L
            this.familyTitle = familyInfo?.familyTitle ?: ""
            this.frontCover = familyInfo?.frontCover ?: ""
            this.familyOwnerAppNoStr = familyInfo?.familyOwnerVo?.appNoStr ?: ""
        }
        // The recipient account is the selected uid as a decimal string; for example, selectedUid
        // 10086 targets account "10086".
        return MessageBuilder.createCustomMessage(
            shareAdapter.selectedUid.toString(),
            SessionTypeEnum.P2P,
            attachment
        )
    }

    private fun initViews() {
        dialogBinding?.apply {
            rvFriends.layoutManager = LinearLayoutManager(this@FamilyShareDialog.context)
            rvFriends.adapter = shareAdapter
            // Share stays disabled until onItemClick selects a row.
            btnShare.isEnabled = false

            btnShare.onSingleClick { onShareClick(this) }

            // Each load-more asks for the page after the last one that succeeded; for example,
            // after page 2 it requests 3.
            shareAdapter.setOnLoadMoreListener(
                { loadFriends(pageIndex + 1) },
                rvFriends
            )

            shareAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClick(this, adapter, view, position)
            }
        }
    }

    /**
     * sendShare reads selectedUid, so it must run before the loop below resets it to 0.
     */
    private fun onShareClick(binding: ShareFriendsBinding) {
        sendShare()
        SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.success))
        binding?.apply {
            btnShare.isEnabled = false
            btnShare.setBackgroundResource(R.drawable.btn_d2d2d2_corner50)
            // Marks the shared friend as shared today, clears the selection and redraws only that
            // row. The button was already greyed above, so a new pick is needed before the next
            // share.
            shareAdapter.data.forEachIndexed { index, info ->
                if (info.getUid() == shareAdapter.selectedUid) {
                    shareAdapter.selectedUid = 0
                    info.setHasShare(true)
                    shareAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    private fun onItemClick(
        binding: ShareFriendsBinding,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Ignores positions beyond the loaded data.
        if (position >= shareAdapter.data.size) return

        binding?.apply {
            val info = shareAdapter.data[position]
            // Tapping the selected friend again clears the choice and disables share. Tapping
            // anyone else moves the choice there and enables share.
            if (shareAdapter.selectedUid == info.getUid()) {
                shareAdapter.selectedUid = 0
                btnShare.isEnabled = false
                btnShare.setBackgroundResource(R.drawable.btn_d2d2d2_corner50)
            } else {
                shareAdapter.selectedUid = info.getUid()
                btnShare.isEnabled = true
                btnShare.setBackgroundResource(R.drawable.shape_gradient_b9803c_4d3418)
            }
            // A full refresh is used because both the previously checked row and the new one
            // change their check mark.
            shareAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Requests pages of 20. Page 1 replaces the list and stops load-more when fewer than 20
     * arrive; for example, 13 friends means no second request. Later pages append their items, and
     * an empty or null later page ends load-more.
     */
    private fun loadFriends(page: Int) {
        FamilyModel.getInstance().getFamilyShareFriends(
            page,
            20,
            object : RxNetClient.ResponseCallback<ServiceResult<List<FansInfo>>>() {
                override fun onResponse(response: ServiceResult<List<FansInfo>>) {
                    if (response.isSuccess) {
                        // pageIndex only moves forward here, after a successful response.
                        pageIndex = page
                        if (page == 1) {
                            shareAdapter.setNewData(response.data)
                            if (shareAdapter.data.size < 20) {
                                shareAdapter.loadMoreEnd(true)
                            }
                        } else {
                            val data = response.data
                            if (!data.isNullOrEmpty()) {
                                shareAdapter.addData(data)
                            } else {
                                shareAdapter.loadMoreEnd(true)
                            }
                        }
                        shareAdapter.loadMoreComplete()
                        // Shows the no-data text whenever the adapter reports no items after a
                        // successful load.
                        dialogBinding?.tvNoData?.visibility =
                            if (shareAdapter.itemCount > 0) View.GONE else View.VISIBLE
                    } else if (page > 1) {
                        shareAdapter.loadMoreFail()
                    }
                }

                // Errors are logged and a failed later page fails load-more. pageIndex and the list
                // stay unchanged.
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    if (page > 1) {
                        shareAdapter.loadMoreFail()
                    }
                }
            }
        )
    }

    /**
     * The NIM send is asynchronous, and ShareMessageCallback posts the event later. The report is
     * issued right away with a null callback. Both calls read selectedUid at this point.
     */
    private fun sendShare() {
        val message = buildShareMessage()
        val callback = ShareMessageCallback(message)
        NIMClient.getService(MsgService::class.java)
            .sendMessage(message, false)
            .setCallback(callback)
        FamilyModel.getInstance().familyShareReport(
            familyInfo?.familyId ?: 0L,
            shareAdapter.selectedUid,
            null
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_family_share
    }

    override fun getViewBinding(): ShareFriendsBinding {
        // Binds to popupImplView, which is inflated from the layout id returned above.
        return ShareFriendsBinding.bind(popupImplView)
    }

    override fun beforeDismiss() {
        // 空实现
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // Drag-to-dismiss is turned off both in the popup info and on the bottom container.
        popupInfo?.let {
            it.enableDrag = false
            bottomPopupContainer.enableDrag(false)
        }
        initViews()
        // pageIndex is still 1 here, so this loads the first page.
        loadFriends(pageIndex)
    }

    /**
     * 家族好友列表适配器
     */
    class FriendListAdapter(list: List<FansInfo>) :
        BaseQuickAdapter<FansInfo, BaseViewHolder>(R.layout.item_share_friend, list) {

        /**
         * Uid of the chosen friend; 0 means none is chosen.
         */
        var selectedUid = 0L

        /**
         * Picks one of three status styles: in a room (animated live badge), isValid (online
         * border and text), or neither (everything cleared). Each branch sets every status view,
         * because row holders are reused for different friends.
         */
        override fun convert(baseViewHolder: BaseViewHolder, info: FansInfo) {
            val flAvatar = baseViewHolder.getView<View>(R.id.fl_avatar)
            val imageView = baseViewHolder.getView<ImageView>(R.id.live_animation)
            val llLiveStatus = baseViewHolder.getView<View>(R.id.ll_live_status)
            val tvStatus = baseViewHolder.getView<TextView>(R.id.tv_status)
            val tvSharedToday = baseViewHolder.getView<TextView>(R.id.tv_shared_today)

            info.let {
                // 根据在线状态设置不同的样式
                if (it.userInRoom != null) {
                    flAvatar.setBackgroundResource(R.drawable.bg_avatar_border)
                    llLiveStatus.setBackgroundResource(R.drawable.bg_live_status)
                    imageView.setBackgroundResource(R.drawable.attention_live_anim)
                    imageView.visibility = View.VISIBLE
                    val animationDrawable = imageView.background as AnimationDrawable
                    // The cast relies on attention_live_anim being an AnimationDrawable.
                    animationDrawable.start()
                    tvStatus.text = BasicConfig.INSTANCE.appContext.getString(R.string.live)
                    tvStatus.visibility = View.VISIBLE
                } else if (it.isValid) {
                    flAvatar.setBackgroundResource(R.drawable.avatar_online_border)
                    llLiveStatus.setBackgroundResource(R.drawable.bg_online_status)
                    imageView.setBackgroundResource(0)
                    imageView.visibility = View.GONE
                    tvStatus.text = BasicConfig.INSTANCE.appContext.getString(R.string.online)
                    tvStatus.visibility = View.VISIBLE
                } else {
                    flAvatar.setBackgroundResource(0)
                    llLiveStatus.setBackgroundResource(0)
                    imageView.setBackgroundResource(0)
                    imageView.visibility = View.GONE
                    tvStatus.visibility = View.GONE
                }

                // 选中状态
                baseViewHolder.getView<View>(R.id.iv_check).isSelected = it.getUid() == selectedUid

                // 用户标签区域
                val tags = mutableListOf<String>()
                // The order of the tags sets their order in the built text. "sv" is added only
                // when svipIcon is non-empty, under the same condition that adds its argument
                // below, so the tags and the argument keys stay matched.
                tags.add("gender")
                tags.add("country")
                if (!it.svipIcon.isNullOrEmpty()) tags.add("sv")
                tags.add("level")

                val arguments = HashMap<String, Any>()
                arguments["gender"] = it.gender
                arguments["country"] = UserTagUtils.CountryTagInfo().apply {
                    region = RegionInfo().apply {
                        imgFileUrl = it.countryIcon
                    }
                    width = DensityUtil.dp2px(22f)
                    height = DensityUtil.dp2px(22f)
                }
                if (!it.svipIcon.isNullOrEmpty()) {
                    arguments["sv"] = UserTagUtils.SvTagInfo().apply {
                        svType = it.svipLevel
                        svUrl = it.svipIcon
                        width = DensityUtil.dp2px(18f)
                        height = DensityUtil.dp2px(18f)
                    }
                }
                arguments["level"] = UserTagUtils.LevelTagInfo().apply {
                    // The level tag holds the experience picture first and the charm picture
                    // second.
                    items = arrayListOf(it.experLevelPic)
                    items.add(it.charmLevelPic)
                    width = DensityUtil.dp2px(33f)
                    height = DensityUtil.dp2px(15f)
                }

                val tvIcon = baseViewHolder.getView<TextView>(R.id.tv_icon)
                val nickText = UserTagUtils.appendUserTags(
                    tvIcon,
                    SpannableStringBuilder(),
                    tags,
                    arguments
                )
                tvIcon.text = nickText

                // 徽章区域
                val badgeTags = mutableListOf<String>()
                badgeTags.add("badge")
                val arguments1 = HashMap<String, Any>()
                arguments1["badge"] = UserTagUtils.BadgeTagInfo().apply {
                    medals = it.medalList
                    width = DensityUtil.dp2px(22f)
                    height = DensityUtil.dp2px(22f)
                }
                val tvBadge = baseViewHolder.getView<TextView>(R.id.tv_badge)
                val medalText = UserTagUtils.appendUserTags(
                    tvBadge,
                    SpannableStringBuilder(),
                    badgeTags,
                    arguments1
                )
                tvBadge.text = medalText
                tvBadge.setSelected(true)

                // 设置昵称样式
                val tvName = baseViewHolder.getView<AnimatedGradientTextView>(R.id.user_name)
                VipResourceUtils.applyVipNickStyle(tvName, it.vipInfo, true, R.color.color_222222, it.nick)

                // VIP图标
                if (it.vipInfo != null && it.vipInfo.vipLevel > 0) {
                    // The VIP icon only applies when vipInfo exists and vipLevel is above 0;
                    // otherwise the other setGone branch runs.
                    baseViewHolder.setImageResource(R.id.iv_vip, VipResourceUtils.getVipIconRes(it.vipInfo.vipLevel))
                    baseViewHolder.setGone(R.id.iv_vip, true)
                } else {
                    baseViewHolder.setGone(R.id.iv_vip, false)
                }

                // 设置ID号样式
                val tvNo = baseViewHolder.getView<AnimatedGradientTextView>(R.id.erban_no)
                VipResourceUtils.applyVipTextStyle(tvNo, it.prettyNoLevel, it.vipInfo, false, R.color.color_999999, it.appNoStr)

                // 加载头像
                val avatar = baseViewHolder.getView<ImageView>(R.id.avatar)
                ImageLoader.loadImage(it.avatar, avatar, VipResourceUtils.isVipQualified(it.vipInfo))

                // 恢复动画
                tvName.resumeAnimation()
                tvNo.resumeAnimation()

                // 当日分享状态
                tvSharedToday.text =
                    if (it.isHasShare) BasicConfig.INSTANCE.appContext.getString(R.string.v237_sharedtoday) else ""
            }
        }

        /**
         * 当ViewHolder依附到窗口时恢复所有动效
         */
        override fun onViewAttachedToWindow(holder: BaseViewHolder) {
            // Also resumes both gradient animations whenever a holder is attached to the window,
            // not only when convert binds it.
            super.onViewAttachedToWindow(holder)
            val tvName = holder.getView<AnimatedGradientTextView>(R.id.user_name)
            val tvNo = holder.getView<AnimatedGradientTextView>(R.id.erban_no)
            tvName?.resumeAnimation()
            tvNo?.resumeAnimation()
        }
    }
}
