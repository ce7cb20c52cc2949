/*
 * Shows a room's profile panel: description, level with an experience bar, the top three wealth
 * and charm ranks as avatars, and follow and member buttons. A caller hands in a RoomProfile
 * through setRoomProfile and then calls refreshRoomView, which fills the text and avatars, calls
 * refreshRoomLevel and ends with refreshButtons. Follow, unfollow and quit requests go out through
 * RoomMicModel and RoomMemberModel. On success they change both the fragment's profile and the
 * member object held by AvRoomDataManager, redraw the buttons and post events on the default
 * EventBus. The selected state that refreshButtons puts on the follow and join buttons is what
 * their click handlers later read to choose an action.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.urls.WebUrls
import app.util.DisplayUtils
import com.minolin.core.auth.IAuthCore
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.room.bean.RoomProfile
import com.minolin.core.room.event.RoomMemberEvent
import com.minolin.core.room.model.RoomMemberModel
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserNavigator
import com.minolin.live.utils.VipResourceUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import com.minolin.live.room.model.RoomMicModel

/**
 * The view fields are set in initView and stay null until then, so the refresh methods use safe
 * calls and leave alone any view that was not found.
 */
class RoomProfileFragment : BaseFragment() {
    private var rootView: View? = null
    private var scrollView: View? = null
    private var roomDescView: TextView? = null
    private var roomLevelView: TextView? = null
    private var roomExpView: TextView? = null
    private var lvMaxView: TextView? = null
    private var lvProgressView: TextView? = null
    private var wealthTop1Avatar: ImageView? = null
    private var wealthTop2Avatar: ImageView? = null
    private var wealthTop3Avatar: ImageView? = null
    private var charmTop1Avatar: ImageView? = null
    private var charmTop2Avatar: ImageView? = null
    private var charmTop3Avatar: ImageView? = null
    private var followButton: TextView? = null
    private var joinButton: TextView? = null
    private var joinedButton: TextView? = null
    private var unjoinLayout: View? = null
    private var unjoinButton: TextView? = null
    private var unjoinUnfollowView: TextView? = null
    /**
     * Every refresh method reads this, and the request callbacks write its flags, so it must be
     * set before refreshRoomView runs.
     */
    private var profile: RoomProfile? = null
    private var attentionApi = RoomMicModel()
    /**
     * Smallest bar width in pixels for any nonzero progress, so a tiny share of experience still
     * shows as a visible stub.
     */
    private val minProgressWidth = DisplayUtils.dimenResToPx(R.dimen.dp_9)

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_profile
    }

    override fun initView() {
        rootView = view?.findViewById(R.id.root_view)
        scrollView = view?.findViewById(R.id.scroll_view)
        roomDescView = view?.findViewById(R.id.tv_room_desc)
        roomLevelView = view?.findViewById(R.id.tv_room_level)
        roomExpView = view?.findViewById(R.id.tv_room_exp)
        lvMaxView = view?.findViewById(R.id.tv_lv_max)
        lvProgressView = view?.findViewById(R.id.tv_lv_progress)
        wealthTop1Avatar = view?.findViewById(R.id.iv_wealth_top1)
        wealthTop2Avatar = view?.findViewById(R.id.iv_wealth_top2)
        wealthTop3Avatar = view?.findViewById(R.id.iv_wealth_top3)
        charmTop1Avatar = view?.findViewById(R.id.iv_charm_top1)
        charmTop2Avatar = view?.findViewById(R.id.iv_charm_top2)
        charmTop3Avatar = view?.findViewById(R.id.iv_charm_top3)
        followButton = view?.findViewById(R.id.btn_follow)
        joinButton = view?.findViewById(R.id.btn_join)
        joinedButton = view?.findViewById(R.id.btn_joined)
        unjoinLayout = view?.findViewById(R.id.ll_unjoin)
        unjoinButton = view?.findViewById(R.id.tv_unjoin)
        unjoinUnfollowView = view?.findViewById(R.id.tv_unjoin_unfollow)
        // The joined button starts selected, and refreshButtons never changes its selected state.
        joinedButton?.isSelected = true
        // Tapping outside the popup, on the root or the content view, hides the unjoin popup if it
        // is showing.
        rootView?.setOnClickListener {
           if (unjoinLayout!=null && unjoinLayout?.visibility == View.VISIBLE) {
               unjoinLayout?.visibility = View.GONE
           }
        }
        view?.findViewById<View>(R.id.content_view)?.setOnClickListener {
            if (unjoinLayout?.visibility == View.VISIBLE) {
                unjoinLayout?.visibility = View.GONE
            }
        }
        view?.findViewById<TextView>(R.id.tv_rule)?.setOnClickListener {
            CommonWebViewActivity.startWithTitleType(context, 3, WebUrls.ROOM_LEVEL)
        }
        // Selected means the profile says the user has already joined (set in refreshButtons), so
        // a tap asks to quit with operType 1. Otherwise it opens the join dialog.
        joinButton?.setOnClickListener {
            if (joinButton?.isSelected == true) {
                commonDialog?.showConfirm(
                    getString(R.string.unjoin_room_member),
                    getString(R.string.unjoin_tips),
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    QuitRoomListener(this@RoomProfileFragment)
                )
            } else {
                JoinRoomMemberDialog.show(mContext)
            }
        }
        // Selected means the room is followed, so a tap goes to followRoom, which calls
        // cancelAttention. Unselected goes to unfollowRoom, which calls addRoomAttention.
        followButton?.setOnClickListener {
            if (followButton?.isSelected == true) {
                followRoom()
            } else {
                unfollowRoom()
            }
        }
        // Toggles the unjoin popup, and refreshButtons shows this button only when the user both
        // follows and has joined.
        joinedButton?.setOnClickListener {
            if (unjoinLayout?.visibility == View.VISIBLE) {
                unjoinLayout?.visibility = View.GONE
                return@setOnClickListener
            }
            unjoinLayout?.visibility = View.VISIBLE
        }
        // Both popup entries show the same confirm texts and differ only in the listener. This one
        // sends operType 1, and the other sends operType 2, which also clears the follow flag on
        // success.
        unjoinButton?.setOnClickListener {
            commonDialog?.showConfirm(
                getString(R.string.unjoin_room_member),
                getString(R.string.unjoin_tips),
                getString(R.string.confirm),
                getString(R.string.cancel),
                UnjoinRoomListener(this@RoomProfileFragment)
            )
        }
        unjoinUnfollowView?.setOnClickListener {
            commonDialog?.showConfirm(
                getString(R.string.unjoin_room_member),
                getString(R.string.unjoin_tips),
                getString(R.string.confirm),
                getString(R.string.cancel),
                KickMemberListener(this@RoomProfileFragment)
            )
        }
    }

    override fun initListener() {}

    override fun initData() {}


    //取消关注房间
    fun followRoom() {
        // Without a current room id there is nothing to act on, so it returns with no request and
        // no toast.
        if (AvRoomDataManager.get().curRoomId <= 0) return
        // Calls cancelAttention for the current user and room, and a success clears the follow
        // state.
        attentionApi.cancelAttention(CoreManager.getCore(IAuthCore::class.java).currentUid, AvRoomDataManager.get().curRoomId, object : RequestCallback2<SafeJsonObject>(){
            override fun onSuccess(msg: String?, response: SafeJsonObject?) {
                // The shared member object and the local profile are both updated, so this panel
                // and any other reader of AvRoomDataManager agree before refreshButtons redraws.
                if (AvRoomDataManager.get().roomInfo != null && AvRoomDataManager.get().roomInfo.member != null) {
                    AvRoomDataManager.get().roomInfo.member.setAttentionRoomFlag(false)
                }

                if (profile != null) {
                    profile!!.isAttentionRoomFlag = false
                }
                refreshButtons()
                // Posting the room info lets other event listeners pick up the changed flag.
                EventBus.getDefault().post(RoomEvent().setEvent(10).setRoomInfo(AvRoomDataManager.get().roomInfo))
                SingleToast.showLong(msg.toString())
            }

            override fun onFailure(code: Int, msg: String) {
                // Shown as code and message joined by a comma; for example 500 and busy give
                // 500,busy. Nothing changes on failure.
                SingleToast.showLong(code.toString() + "," + msg)
            }

        })
    }

    fun getRoomProfile(): RoomProfile? {
        return profile
    }

    //关注房间
    fun unfollowRoom() {
        if (AvRoomDataManager.get().curRoomId <= 0) return
        // Mirrors followRoom: it calls addRoomAttention, then sets the attention flag to true in
        // both the shared member and the profile.
        attentionApi.addRoomAttention(CoreManager.getCore(
            IAuthCore::class.java).currentUid, AvRoomDataManager.get().curRoomId, object : RequestCallback2<Any>(){
            override fun onSuccess(msg: String?, response: Any?) {
                if (AvRoomDataManager.get().roomInfo != null && AvRoomDataManager.get().roomInfo.member != null) {
                    AvRoomDataManager.get().roomInfo.member.setAttentionRoomFlag(true)
                }

                if (profile != null) {
                    profile!!.isAttentionRoomFlag = true
                }
                refreshButtons()
                EventBus.getDefault().post(RoomEvent().setEvent(10).setRoomInfo(AvRoomDataManager.get().roomInfo))
                SingleToast.showLong(msg.toString())
            }

            override fun onFailure(code: Int, msg: String) {
                SingleToast.showLong(code.toString() + "," + msg)
            }

        })
    }


    //退出房间成员
    fun quitRoomMember(operType: Int) {
        // The owner uid goes into the request. When no owner uid is above zero, no request is sent
        // and nothing is shown. The current uid is passed twice, in both user slots.
        if (AvRoomDataManager.get().getRoomOwnerUid() > 0) {
            RoomMemberModel.getInstance().roomMemberQuit(
                AvRoomDataManager.get().getRoomOwnerUid(),
                operType,
                CoreManager.getCore(IAuthCore::class.java).getCurrentUid(),
                CoreManager.getCore(IAuthCore::class.java).getCurrentUid(),
                QuitRoomCallback(operType, this)
            )
        }
    }


    /**
     * Only stores the reference; nothing is redrawn until refreshRoomView or one of the refresh
     * methods runs.
     */
    fun setRoomProfile(profile: RoomProfile?) {
        this.profile = profile
    }

    fun refreshButtons() {
        // getString throws when the fragment is not attached, and request callbacks can arrive
        // after it is detached, so the redraw is skipped then.
        if (!isAdded) return
        // The owner sees none of the three buttons, and the scroll area's bottom margin is set to
        // dp_20 because the button row is gone.
        if (AvRoomDataManager.get().isRoomOwner()) {
            followButton?.setVisibility(View.GONE)
            joinButton?.setVisibility(View.GONE)
            joinedButton?.setVisibility(View.GONE)
            val params: ConstraintLayout.LayoutParams = scrollView?.getLayoutParams() as ConstraintLayout.LayoutParams
            params.bottomMargin = DisplayUtils.dimenResToPx(R.dimen.dp_20)
            scrollView?.setLayoutParams(params)
            return
        }

        // Following and joined together collapse to the single joined button. Any other mix shows
        // follow and join, each styled by its own flag. For example, followed but not joined gives
        // a selected follow button reading followed and an unselected join button.
        if (profile?.isAttentionRoomFlag() == true && profile?.isJoinRoomMemberFlag() == true) {
            followButton?.setVisibility(View.GONE)
            joinButton?.setVisibility(View.GONE)
            joinedButton?.setVisibility(View.VISIBLE)
        } else {
            followButton?.setVisibility(View.VISIBLE)
            joinButton?.setVisibility(View.VISIBLE)
            joinedButton?.setVisibility(View.GONE)
            if (profile?.isAttentionRoomFlag() == true) {
                followButton?.setSelected(true)
                followButton?.setText(getString(R.string.followed))
                followButton?.setTextColor(Color.parseColor("#A56E2B"))
            } else {
                followButton?.setSelected(false)
                followButton?.setText(getString(R.string.follow))
                followButton?.setTextColor(Color.parseColor("#ffffff"))
            }
            if (profile?.isJoinRoomMemberFlag() == true) {
                joinButton?.setSelected(true)
                joinButton?.setText(getString(R.string.joined))
                joinButton?.setTextColor(Color.parseColor("#A56E2B"))
            } else {
                joinButton?.setSelected(false)
                joinButton?.setText(getString(R.string.join))
                joinButton?.setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }


    fun refreshRoomLevel() {
        // The level text is Lv followed by the level seq, for example Lv5.
        roomLevelView?.setText("Lv" + profile?.getRoomLevelInfo()?.getLevelSeq())
        // The measured width is zero before layout, so calling this before the views are measured
        // draws no bar.
        val maxWidth: Int = lvMaxView?.getMeasuredWidth() ?: 0
        val layoutParams:ViewGroup.LayoutParams? = lvProgressView?.getLayoutParams()
        val experience: Double = profile?.roomLevelExperience ?: 0.0
        val maxExp: Long = profile?.getRoomLevelInfo()?.getNeedMax() ?: 0
        //保留一位小数，向下取整
        val df = DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
        df.setRoundingMode(RoundingMode.FLOOR)
        // At or past the cap only the experience is shown. Below it the text reads experience/cap,
        // for example 12.37 with cap 50 becomes 12.3/50 after the floor rounding.
        if (experience >= maxExp) {
            roomExpView?.setText(df.format(profile?.getRoomLevelExperience()))
        } else {
            roomExpView?.setText(df.format(profile?.getRoomLevelExperience()) + "/" + profile?.getRoomLevelInfo()?.getNeedMax())
        }
        // The bar width is the full width scaled by the share of experience; for example width
        // 300, experience 150 and cap 1000 give 45.
        val progress: Double = maxWidth * (experience / maxExp)
        //经验和上限都为0或宽度未测量时结果为NaN，不显示进度
        val progressWidth: Int = if (progress.isNaN()) 0 else progress.roundToInt()

        // Clamps the width. A positive result under minProgressWidth grows to it, and zero stays
        // zero. A result past maxWidth is cut to maxWidth; for example 1200 of 1000 on width 300
        // gives 360, which becomes 300. With cap 0 and positive experience the share is infinite,
        // roundToInt yields Int.MAX_VALUE and the bar is full.
        if (progressWidth < minProgressWidth) {
            if (progressWidth > 0) {
                layoutParams?.width = minProgressWidth
            } else {
                layoutParams?.width = 0
            }
        } else if (progressWidth > maxWidth) {
            layoutParams?.width = maxWidth
        } else {
            layoutParams?.width = progressWidth
        }
        // Setting the params again is what makes the view lay out with the new width.
        lvProgressView?.setLayoutParams(layoutParams)
    }

    fun refreshRoomView() {
        // A null or empty description falls back to the welcome string.
        if (profile?.getRoomDesc() == null || profile?.getRoomDesc()?.length == 0) {
            roomDescView?.setText(getString(R.string.welcome_yooy))
        } else {
            roomDescView?.setText(profile?.getRoomDesc())
        }
        refreshRoomLevel()

        (profile?.wealthRankTop3?.size ?: 0).takeIf { it > 0 }?.let {
            // Each rank slot is filled only when the list holds that many entries, and slots past
            // the list size are left as they were. The click handler reads profile again when
            // tapped and opens a user page only for a uid above zero.
            val headwear = profile?.wealthRankTop3?.get(0)?.avatar;
            val vipInfo = profile?.wealthRankTop3?.get(0)?.vipInfo;
            // The VIP check on the entry's vipInfo is passed to loadImage along with the avatar.
            ImageLoader.loadImage(headwear, wealthTop1Avatar, VipResourceUtils.isVipQualified(vipInfo))
            wealthTop1Avatar?.setOnClickListener {
                if ((profile?.wealthRankTop3?.getOrNull(0)?.uid ?: 0) > 0) {
                    UserNavigator.openUserInfo(context, profile?.wealthRankTop3?.getOrNull(0)?.uid ?: 0L)
                }
            }
        }

        (profile?.wealthRankTop3?.size ?: 0).takeIf { it > 1 }?.let {
            val headwear = profile?.wealthRankTop3?.get(1)?.avatar;
            val vipInfo = profile?.wealthRankTop3?.get(1)?.vipInfo;
            ImageLoader.loadImage(headwear, wealthTop2Avatar, VipResourceUtils.isVipQualified(vipInfo))
            wealthTop2Avatar?.setOnClickListener {
                if ((profile?.wealthRankTop3?.getOrNull(1)?.uid ?: 0) > 0) {
                    UserNavigator.openUserInfo(context, profile?.wealthRankTop3?.getOrNull(1)?.uid ?: 0L)
                }
            }
        }

        (profile?.wealthRankTop3?.size ?: 0).takeIf { it > 2 }?.let {
            val headwear = profile?.wealthRankTop3?.get(2)?.avatar;
            val vipInfo = profile?.wealthRankTop3?.get(2)?.vipInfo;
            ImageLoader.loadImage(headwear, wealthTop3Avatar, VipResourceUtils.isVipQualified(vipInfo))
            wealthTop3Avatar?.setOnClickListener {
                if ((profile?.wealthRankTop3?.getOrNull(2)?.uid ?: 0) > 0) {
                    UserNavigator.openUserInfo(context, profile?.wealthRankTop3?.getOrNull(2)?.uid ?: 0L)
                }
            }
        }

        (profile?.charmRankTop3?.size ?: 0).takeIf{ it > 0 }?.let {
            val headwear = profile?.charmRankTop3?.get(0)?.avatar;
            val vipInfo = profile?.charmRankTop3?.get(0)?.vipInfo;
            ImageLoader.loadImage(headwear, charmTop1Avatar, VipResourceUtils.isVipQualified(vipInfo))
            charmTop1Avatar?.setOnClickListener {
                if ((profile?.charmRankTop3?.getOrNull(0)?.uid ?: 0) > 0) {
                    UserNavigator.openUserInfo(context, profile?.charmRankTop3?.getOrNull(0)?.uid ?: 0L)
                }
            }
        }


        (profile?.charmRankTop3?.size ?: 0).takeIf { it > 1 }?.let {
            val headwear = profile?.charmRankTop3?.get(1)?.avatar;
            val vipInfo = profile?.charmRankTop3?.get(1)?.vipInfo;
            ImageLoader.loadImage(headwear, charmTop2Avatar, VipResourceUtils.isVipQualified(vipInfo))
            charmTop2Avatar?.setOnClickListener {
                if ((profile?.charmRankTop3?.getOrNull(1)?.uid ?: 0) > 0) {
                    UserNavigator.openUserInfo(context, profile?.charmRankTop3?.getOrNull(1)?.uid ?: 0L)
                }
            }
        }


        (profile?.charmRankTop3?.size ?: 0).takeIf { it > 2 }?.let {
            val headwear = profile?.charmRankTop3?.get(2)?.avatar;
            val vipInfo = profile?.charmRankTop3?.get(2)?.vipInfo;
            ImageLoader.loadImage(headwear, charmTop3Avatar, VipResourceUtils.isVipQualified(vipInfo))
            charmTop3Avatar?.setOnClickListener {
                if ((profile?.charmRankTop3?.getOrNull(2)?.uid ?: 0) > 0) {
                    UserNavigator.openUserInfo(context, profile?.charmRankTop3?.getOrNull(2)?.uid ?: 0L)
                }
            }
        }

        // The buttons are redrawn last, after the text and avatars.
        refreshButtons()
    }

    /**
     * UnjoinRoomListener and QuitRoomListener act the same way. Each quits with operType 1 and
     * hides the popup at once, before the request returns.
     */
    internal class UnjoinRoomListener(private val fragment: RoomProfileFragment) : CommonDialog.DialogListener {
        override fun onConfirm() {
            fragment.quitRoomMember(1)
            fragment.unjoinLayout?.visibility = View.GONE
        }

        override fun onCancel() {}
    }

    internal class QuitRoomListener(private val fragment: RoomProfileFragment) : CommonDialog.DialogListener {
        override fun onConfirm() {
            fragment.quitRoomMember(1)
            fragment.unjoinLayout?.visibility = View.GONE
        }

        override fun onCancel() {}
    }

    /**
     * Sends operType 2, and on success QuitRoomCallback clears both the join and the follow flags.
     */
    internal class KickMemberListener(private val fragment: RoomProfileFragment) : CommonDialog.DialogListener {
        override fun onConfirm() {
            fragment.quitRoomMember(2)
            fragment.unjoinLayout?.visibility = View.GONE
        }

        override fun onCancel() {}
    }

    /**
     * Handles the quit response, and only code 200 changes state. Type 1 clears the member level
     * and the join flag. Type 2 also clears the follow flag. Changes go to the shared member
     * object and to the fragment's profile, and the profile is updated only when the shared member
     * exists.
     */
    internal class QuitRoomCallback(private val operType: Int, private val fragment: RoomProfileFragment) : RxNetClient.ResponseCallback<SafeJsonObject>() {
        override fun onError(e: Exception?) {
            // Errors only print the stack trace, with no toast and no state change.
            e?.printStackTrace()
        }

        override fun onResponse(response: SafeJsonObject?) {
            if (response != null) {
                if (response.readInt("code") == 200) {
                    if (operType == 1) {
                        if (AvRoomDataManager.get().getRoomInfo() != null && AvRoomDataManager.get().getRoomInfo().getMember() != null) {
                            AvRoomDataManager.get().getRoomInfo().getMember().setMemberLevelInfo(null)
                            AvRoomDataManager.get().getRoomInfo().getMember().setJoinRoomMemberFlag(false)
                            fragment.profile?.isJoinRoomMemberFlag = false
                        }
                    } else if (operType == 2) {
                        if (AvRoomDataManager.get().getRoomInfo() != null && AvRoomDataManager.get().getRoomInfo().getMember() != null) {
                            AvRoomDataManager.get().getRoomInfo().getMember().setMemberLevelInfo(null)
                            AvRoomDataManager.get().getRoomInfo().getMember().setJoinRoomMemberFlag(false)
                            AvRoomDataManager.get().getRoomInfo().getMember().setAttentionRoomFlag(false)
                            fragment.profile?.isJoinRoomMemberFlag = false
                            fragment.profile?.isAttentionRoomFlag = false
                        }
                    }
                    // After a 200 the buttons are redrawn, and both a member event and a room
                    // event are posted so other listeners see the change.
                    fragment.refreshButtons()
                    EventBus.getDefault().post(RoomMemberEvent().setEvent(1))
                    EventBus.getDefault().post(RoomEvent().setEvent(10).setRoomInfo(AvRoomDataManager.get().getRoomInfo()))
                }
            }
            // The server message is shown as a toast for every response, whatever its code.
            SingleToast.showLong(response?.readString("message").toString())
        }
    }

    companion object Factory {
        /**
         * Creates the fragment with an empty argument bundle; the profile is supplied later
         * through setRoomProfile.
         */
        fun newInstance(): RoomProfileFragment {
            val bundle = Bundle()
            val fragment = RoomProfileFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
