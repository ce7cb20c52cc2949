/*
 * Shows a bottom popup with a four-column grid of mic seats, lets the room owner or an admin kick,
 * invite, lock, unlock and toggle seats, and keeps the grid current from room events.
 * initPopupContent builds the adapter first. Each later doAfterShow registers on EventBus, reloads
 * room info and attaches micControlListener to the adapter. doAfterDismiss undoes these steps.
 * Every listener callback repeats the same owner-or-admin check before it hands the action to
 * NIMNetEaseManager, LiveRoomActivity or RoomMicModel. Lock and unlock share one request at a time
 * through the requesting flag.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.auth.IAuthCore
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.NIMNetEaseManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.room.bean.RoomInfo
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.MicListDialogBinding
import com.minolin.live.room.LiveRoomActivity
import com.minolin.live.room.avroom.adapter.MicControlAdapter
import com.minolin.live.room.avroom.other.MicActionListener
import com.minolin.live.room.model.RoomMicModel
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间麦位管理
 */
class RoomMicControlDialog(context: Context) : BaseBottomPopupView<MicListDialogBinding>(context) {

    /**
     * Built in initViews and null until initPopupContent has run, so updateRoomInfo and
     * onRoomEvent check it before use.
     */
    private var micAdapter: MicControlAdapter? = null
    /**
     * Created lazily by getDialogManager with cancelable set to false.
     */
    private var dialogManager: CommonDialog? = null
    private val micControlModel = RoomMicModel()
    /**
     * True while a lock or unlock request is in flight; only onFinish of that request clears it.
     */
    private var requesting = false
    /**
     * Set on the adapter in doAfterShow and cleared in doAfterDismiss, so seat taps reach these
     * callbacks only while the popup is shown.
     */
    private val micControlListener: MicActionListener = object : MicActionListener() {
        override fun onKickMic(micPosition: Int) {
            // Each callback resolves the caller's admin type from the current uid. When neither
            // isRoomOwner nor isRoomOwnerOrAdmin passes, the action is silently ignored.
            val myUid: Long = CoreDispatcher.getCore(IAuthCore::class.java).getCurrentUid()
            val adminType = AvRoomDataManager.get().getAdminType(myUid.toString())
            if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomOwnerOrAdmin(adminType)) {
                val roomQueueMemberInfo =
                    AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition)
                // An empty seat, meaning no mic info or no member, does nothing.
                if (roomQueueMemberInfo?.mRoomMicInfo != null && roomQueueMemberInfo.mChatRoomMember != null) {
                    // When the occupant passes isOwner, the seat is cleared with
                    // downMicroPhoneBySdk instead of a kick.
                    if (AvRoomDataManager.get().isOwner(roomQueueMemberInfo.mChatRoomMember.getUid())) {
                        NIMNetEaseManager.get().downMicroPhoneBySdk(micPosition, null)
                    } else if (AvRoomDataManager.get().isRoomOwner() || !AvRoomDataManager.get().isRoomOwnerOrAdmin(roomQueueMemberInfo.mChatRoomMember.getRoleType())) {
                        NIMNetEaseManager.get().kickMicroPhoneBySdk(
                            micPosition,
                            roomQueueMemberInfo.mChatRoomMember.getUid(),
                            AvRoomDataManager.get().getCurRoomId()
                        )
                    } else {
                        SingleToast.showLong(
                            BasicConfig.INSTANCE.getAppContext()
                                .getString(R.string.roomowner_or_admin_tips)
                        )
                    }
                }
            }
        }

        override fun onInviteUpMic(position: Int) {
            val myUid: Long = CoreDispatcher.getCore(IAuthCore::class.java).getCurrentUid()
            val adminType = AvRoomDataManager.get().getAdminType(myUid.toString())
            if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomOwnerOrAdmin(adminType)) {
                // The invite only goes out when the host activity is a LiveRoomActivity; otherwise
                // the tap has no effect.
                if (getActivity() is LiveRoomActivity) {
                    (getActivity() as LiveRoomActivity).inviteUpmic(position)
                }
            }
        }

        override fun onLockMic(position: Int) {
            val myUid: Long = CoreDispatcher.getCore(IAuthCore::class.java).getCurrentUid()
            val adminType = AvRoomDataManager.get().getAdminType(myUid.toString())
            if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomOwnerOrAdmin(adminType)) {
                setMicLocked(position, true)
            }
        }

        override fun onMicOpenChanged(position: Int, isOpen: Boolean) {
            val myUid: Long = CoreDispatcher.getCore(IAuthCore::class.java).getCurrentUid()
            val adminType = AvRoomDataManager.get().getAdminType(myUid.toString())
            if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomOwnerOrAdmin(adminType)) {
                // Unlike lock and unlock, this path calls the model directly and does not check
                // the requesting flag.
                micControlModel.toggleMicLock(position, isOpen)
            }
        }

        override fun onUnlockMic(position: Int) {
            val myUid: Long = CoreDispatcher.getCore(IAuthCore::class.java).getCurrentUid()
            val adminType = AvRoomDataManager.get().getAdminType(myUid.toString())
            if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomOwnerOrAdmin(adminType)) {
                setMicLocked(position, false)
            }
        }
    }

    private fun initViews() {
        getDialogBinding()?.let { binding ->
            binding.ivClose.onSingleClick { v -> m() }
            // The span count of 4 is passed to both the layout manager and the adapter, so change
            // both together.
            binding.micList.layoutManager = GridLayoutManager(getContext(), 4)
            // With no item animator, the notifyItemChanged calls in onRoomEvent redraw a seat
            // without a change animation.
            binding.micList.itemAnimator = null
            micAdapter = MicControlAdapter(getContext(), 4)
            binding.micList.adapter = micAdapter
            val roomInfo = AvRoomDataManager.get().roomInfo
            updateRoomInfo(roomInfo)
        }
    }

    private fun updateRoomInfo(roomInfo: RoomInfo?) {
        // Does nothing when there is no room info or the adapter is not built yet.
        if (roomInfo != null && micAdapter != null) {
            micAdapter!!.update(
                roomInfo.themeId,
                roomInfo.micNum,
                roomInfo.pkStatus,
                roomInfo.pkTeamSize
            )
        }
    }

    private fun getDialogManager(): CommonDialog? {
        if (dialogManager == null) {
            dialogManager = CommonDialog(getContext())
            dialogManager!!.setCancelable(false)
        }
        return dialogManager
    }

    override fun initPopupContent() {
        super.initPopupContent()
        initViews()
    }

    override fun doAfterDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Checks the field rather than calling getDialogManager, so no dialog is created just to
        // be dismissed.
        if (dialogManager != null) {
            getDialogManager()?.dismissDialog()
        }
        micAdapter?.setMicActionListener(null)
        super.doAfterDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // doAfterShow can run again for the same instance, and EventBus rejects a second
        // registration of a subscriber, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val binding = getDialogBinding()
        if (binding != null) {
            // Reloads room info because it may have changed while the popup was hidden.
            updateRoomInfo(AvRoomDataManager.get().roomInfo)
            micAdapter?.setMicActionListener(micControlListener)
        }
    }

    fun setMicLocked(micPosition: Int, isLock: Boolean) {
        // Drops calls while a request is pending, so two quick lock taps send one request. The
        // success and failure callbacks are empty, so the user sees no result from this dialog.
        if (requesting) {
            return
        }
        requesting = true
        micControlModel.lockMicPosition(micPosition, isLock, object :
            RequestCallback2<SafeJsonObject>() {
            override fun onSuccess(message: String?, response: SafeJsonObject?) {}
            override fun onFailure(code: Int, msg: String) {}

            override fun onFinish() {
                requesting = false
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(ev: RoomEvent) {
        // Event 7 carries a mic position. The adapter is indexed by view position, so the position
        // is mapped before only that item is refreshed.
        if (ev.getEvent() == 7) {
            if (micAdapter != null) {
                micAdapter!!.notifyItemChanged(
                    AvRoomDataManager.getMicroViewPositionByMicPosition(
                        ev.getMicPosition()
                    )
                )
            }
        } else if (ev.getEvent() == 9 || ev.getEvent() == 6) {
            if (micAdapter != null) {
                micAdapter!!.notifyDataSetChanged()
            }
        } else if (ev.getEvent() == 10) {
            // Event 10 uses the room info carried in the event, while event 41 rereads it from
            // AvRoomDataManager.
            updateRoomInfo(ev.getRoomInfo())
        } else if (ev.getEvent() == 41) {
            updateRoomInfo(AvRoomDataManager.get().roomInfo)
        }
    }

    override fun getViewBinding(): MicListDialogBinding {
        return MicListDialogBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_mic_control
    companion object {
        /**
         * Creates the dialog, shows it with default XPopup builder options and returns the
         * instance.
         */
        fun show(activity: FragmentActivity): RoomMicControlDialog {
            return RoomMicControlDialog(activity)
                .also { XPopup.Builder(activity).asCustom(it).show() }
        }
    }
}
