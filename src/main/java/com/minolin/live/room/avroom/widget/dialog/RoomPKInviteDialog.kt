/*
 * Shows a bottom popup for an incoming PK invite. It shows the red team room and the blue team
 * room, with accept and reject buttons whose labels count down the seconds until the invite's
 * endTime. Back presses and outside touches do not close it. It closes when the countdown
 * completes, when an accept or reject request succeeds, when an EventPKInvite arrives, or when a
 * RoomEvent with code 1018 or 1022 arrives. The EventBus registration is made in
 * initPopupContent(). doAfterDismiss() undoes it and disposes the timer.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import cc.nortevex.singleclick.onSingleClick
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.minolin.core.manager.RoomEvent
import com.minolin.core.pk.bean.PKInviteInfo
import com.minolin.core.pk.event.EventPKInvite
import com.minolin.core.pk.model.PKModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.RoomInviteBinding
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.StringResUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * pk邀请
 */
@SuppressLint("ViewConstructor")
class RoomPKInviteDialog(mContext: Context, private val pkInviteInfo: PKInviteInfo) :
    BaseBottomPopupView<RoomInviteBinding>(mContext) {

    /**
     * Disposed in doAfterDismiss() so countdown ticks stop touching the views once the popup goes away.
     */
    private var timerDisposable: Disposable? = null

    companion object {
        /**
         * Closing is left to the countdown, the buttons and events, since drag, back press and
         * outside touch are all turned off.
         */
        fun show(context: Context, pkInviteInfo: PKInviteInfo): RoomPKInviteDialog {
            val dialog = RoomPKInviteDialog(context, pkInviteInfo)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // This registration is paired with the unregister in doAfterDismiss(); the check avoids EventBus
        // throwing on a double register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        bindVb()
    }

    private fun bindVb() {
        dialogBinding?.apply {
            // Both buttons go through handleInvite(); only the option string sent to the server
            // differs.
            tvAccept.onSingleClick {
                handleInvite("agree_invite")
            }
            tvReject.onSingleClick {
                handleInvite("refuse_invite")
            }
            // Builds the message from three spans: the red room's number and nick in the highlight
            // colour, the invitation text in white, and the PK label highlighted again.
            SpanUtils.with(tvContent)
                .append(pkInviteInfo.redTeamRoom.roomAppNoStr + " " + pkInviteInfo.redTeamRoom.roomNick)
                .setSpans(ForegroundColorSpan(ColorUtils.getColor(R.color.color_FFD778)))
                .append(" " + context.getString(R.string.invites_you_to_room_pk) + " ")
                .setSpans(ForegroundColorSpan(Color.WHITE))
                .append(context.getString(R.string.room_pk) + " ")
                .setSpans(ForegroundColorSpan(ColorUtils.getColor(R.color.color_FFD778)))
                .create()

            // Fills the first card from the red team room, preferring the front cover over the
            // avatar and the room title over the nick.
            pkInviteInfo.redTeamRoom?.let { roomInfo ->

                ImageLoader.loadImageNoCache(roomInfo.frontCover ?: roomInfo.avatar, ivAvatar)
                tvRoomName.text = roomInfo.roomTitle ?: roomInfo.roomNick
                tvId.text = "ID:" + roomInfo.roomAppNoStr
            }

            // The second card uses the same fallbacks for the blue team room.
            pkInviteInfo.blueTeamRoom.let { blueRoom ->
                ImageLoader.loadImageNoCache(
                    blueRoom.frontCover ?: blueRoom.avatar,
                    ivAvatarOther
                )
                tvRoomNameOther.text = blueRoom.roomTitle ?: blueRoom.roomNick
                tvIdOther.text = "ID:" + blueRoom.roomAppNoStr
            }
            // an invite that has already expired counts down from zero instead of failing
            val countDownTime =
                ((pkInviteInfo.endTime - BasicConfig.serverCurTime) / 1000).coerceAtLeast(0)
            val repeatCount = countDownTime
            // intervalRange emits 0 up to repeatCount - 1, with the first value at once and then
            // one per second, and completes right after the last value. Example: endTime 10.4 s
            // ahead gives 10 after integer division, so the labels show 10s down to 1s and
            // completion follows the tick at 9 s. A count of 0 completes without any tick.
            timerDisposable = Observable.intervalRange(0, repeatCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    m()
                }
                .subscribe {
                    // Example: with repeatCount 10, tick value 3 shows "7s" on both buttons.
                    val leftCountDownTime = repeatCount - it
                    tvReject.text = StringResUtil.getFormattedString(
                        R.string.deny,
                                    "${leftCountDownTime}s"
                    )
                    tvAccept.text = StringResUtil.getFormattedString(
                        R.string.accept,
                    "${leftCountDownTime}s"
                    )
                }
        }
    }

    /**
     * The timer is disposed and the subscriber unregistered before super.doAfterDismiss(), so no tick or event
     * reaches this dialog afterwards.
     */
    override fun doAfterDismiss() {
        // The timer can be null here if the content was never bound, hence the safe call.
        timerDisposable?.dispose()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.doAfterDismiss()
    }

    /**
     * On success the popup closes through m(); on failure only a toast appears, and the popup
     * stays open with its countdown still running.
     */
    private fun handleInvite(optType: String) {
        PKModel.getInstance().handleInvite(optType, pkInviteInfo.inviteRoomUid, object : RequestCallback2<SafeJsonObject>() {
            override fun onSuccess(message: String?, data: SafeJsonObject?) {
                this@RoomPKInviteDialog.m()
            }
            override fun onFailure(code: Int, message: String?) {
               SingleToast.showLong(message)
            }
        })
    }

    /**
     * Any EventPKInvite closes this popup, whatever invite it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPKInvite(ev: EventPKInvite) {
        m()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(roomEvent: RoomEvent?) {
        // A null event is ignored, as are all codes other than 1018 and 1022.
        if (roomEvent == null) return
        when (roomEvent.getEvent()) {
            1018,
            1022 -> {
                m()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_pk_cross_invite
    }

    override fun getViewBinding(): RoomInviteBinding {
        return RoomInviteBinding.bind(popupImplView)
    }
}
