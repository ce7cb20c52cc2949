/*
 * Shows a bottom popup that pins or unpins the user's room and shows the pin state. When the
 * content is set up, drag is turned off, the button is wired and the current pin info is fetched.
 * setData renders every reply into the button style, the countdown and the remaining-uses text. It
 * also stores pinId and pinEndTime, which the button handler and startCountdown read later. A tap
 * sends setRoomRecommend with the current pinId, after a confirmation only when a pin is active.
 * On dismiss, the timer is stopped and any open confirmation dialog is closed.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.user.event.VipEvent
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.PinTopBinding
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import com.minolin.live.utils.FocusMsgSwitchUtil
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class RoomPinTopDialog(context: Context) : BaseBottomPopupView<PinTopBinding>(context) {
    private var countDownTimer: CountDownTimer? = null
    private var dialogManager: CommonDialog? = null
    /**
     * Holds the active pin's id, or 0 when there is no record or its status is not positive; a
     * value above 0 makes the button ask for confirmation first.
     */
    private var pinId: Long = 0
    /**
     * Holds the pin's end time in server milliseconds, which is compared against
     * BasicConfig.serverCurTime.
     */
    private var pinEndTime: Long = 0
    private fun loadPinInfo() {
        // Without a binding, the button is not wired and no fetch is made.
        val vb = dialogBinding ?: return
        vb.btnPinTop.onSingleClick {
            if (pinId > 0) {
                getDialogManager()?.showOkCancelDialog(
                    BasicConfig.INSTANCE.appContext.getString (R.string.confirm_to_cancel_pin),
                    BasicConfig.INSTANCE.appContext.getString (R.string.cancel_pin_tips),
                    BasicConfig.INSTANCE.appContext.getString (R.string.confirm),
                    BasicConfig.INSTANCE.appContext.getString (R.string.cancel),
                    object : CommonDialog.DialogListener {
                        override fun onCancel() {
                        }

                        override fun onConfirm() {
                            // The button stays disabled until cancelPin's reply re-enables it or
                            // setData decides its state, which blocks repeat requests.
                            vb.btnPinTop.setEnabled(false)
                            cancelPin()
                        }
                    })
            } else {
                // With no active pin, no confirmation is shown, and the request goes out with
                // pinId 0.
                vb.btnPinTop.setEnabled(false)
                cancelPin()
            }
        }
        FocusMsgSwitchUtil.fetchVipRoomRecommend(object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {
                // Any code other than 200 leaves the view as it was built from the layout.
                if (response.readInt("code") == 200) {
                    setData(response.getObjectOrNull("data"))
                }
            }
        })
    }

    private fun cancelPin() {
        val vb = dialogBinding ?: return
        // Copies the value at tap time so the request does not depend on later changes to the
        // field.
        val pinId = this.pinId
        FocusMsgSwitchUtil.setRoomRecommend(pinId, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
                // Re-enables the button so the user can retry after a network error.
                vb.btnPinTop.setEnabled(true)
            }

            override fun onResponse(response: SafeJsonObject) {
                if (response.readInt("code") == 200) {
                    // The returned data re-renders the whole view, and setData decides again
                    // whether the button is enabled.
                    setData(response.getObjectOrNull("data"))
                    SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString (R.string.operation_successful))
                } else {
                    SingleToast.showLong(response.readString("message"))
                    vb.btnPinTop.setEnabled(true)
                }
                // Posted after every server reply, whether or not it succeeded, but not after
                // onError.
                EventBus.getDefault().post(VipEvent(VipEvent.EVENT_PIN_ROOM))
            }
        })
    }

    private fun startCountdown() {
        // For example, an end time 90,000 ms after server now gives a 90 s countdown; at zero or
        // below no timer starts and the text visibility is left unchanged.
        val countdownMillis = pinEndTime - BasicConfig.serverCurTime
        if (countdownMillis <= 0) return
        val vb = dialogBinding ?: return
        vb.tvCountDown.visibility = View.VISIBLE
        val timer = countDownTimer
        // Cancels any earlier timer so two timers never write the same text.
        timer?.cancel()
        countDownTimer = object : CountDownTimer(countdownMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Worked example: 3,725,000 ms gives 1 h with 125,000 ms left, which gives 2 min
                // with 5,000 ms left, which gives 5 s, shown as 01:02:05; hours past 99 print all
                // their digits.
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val millisExceptHours = millisUntilFinished - TimeUnit.HOURS.toMillis(hours)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisExceptHours)
                val millisExceptMinutes = millisExceptHours - TimeUnit.MINUTES.toMillis(minutes)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisExceptMinutes)
                val hoursStr = if (hours < 10) "0$hours" else hours
                val minutesStr = if (minutes < 10) "0$minutes" else minutes
                val secondsStr = if (seconds < 10) "0$seconds" else seconds
                vb.tvCountDown.text = BasicConfig.INSTANCE.appContext.getString (R.string.enjoying_pinning) +
                        "\n" + hoursStr + ":" + minutesStr + ":" + secondsStr
            }

            override fun onFinish() {
                // Only hides the text; the button keeps its unpin label until new data arrives.
                vb.tvCountDown.visibility = View.GONE
            }
        }
        countDownTimer?.start()
    }

    /**
     * Created on first use only. doAfterDismiss() dismisses it only if it already exists, so teardown never
     * builds one.
     */
    private fun getDialogManager(): CommonDialog? {
        if (dialogManager == null) {
            dialogManager = CommonDialog(context)
            dialogManager?.setCancelable(false)
        }
        return dialogManager
    }

    private fun setData(data: SafeJsonObject?) {
        val vb = dialogBinding ?: return
        // A missing data object resets the view to the unpinned state with the pin button enabled,
        // whatever the remaining count is.
        if (data == null) {
            pinId = 0
            pinEndTime = 0
            countDownTimer?.cancel()
            vb.tvCountDown.visibility = View.GONE
            vb.btnPinTop.setText(BasicConfig.INSTANCE.appContext.getString( R.string.pin))
            vb.btnPinTop.setShaderStartColor(Color.parseColor("#4D3418"))
            vb.btnPinTop.setShaderEndColor(Color.parseColor("#B9803C"))
            vb.btnPinTop.setEnabled(true)
            return
        }
        val remainRecommendCount = data.readInt("remainRecommendNum")
        val totalRecommendCount = data.readInt("recommendNum")
        var recommendStatus = 0
        if (data.has("recommend")) {
            val recommendObj = data.getObjectOrNull("recommend")
            // pinEndTime is taken even when status is not positive, but the check below then
            // treats the pin as inactive.
            pinEndTime = recommendObj.readLong("endTime")
            recommendStatus = recommendObj.readInt("status")
            pinId = if (recommendStatus > 0) recommendObj.readLong("id") else 0
        } else {
            pinId = 0
            pinEndTime = 0
        }
        // Unpin mode needs both an end time in the future and a positive status; an expired or
        // inactive record falls back to pin mode.
        if (pinEndTime - BasicConfig.serverCurTime > 0 && recommendStatus > 0) {
            vb.btnPinTop.setText(BasicConfig.INSTANCE.appContext.getString (R.string.unpin))
            vb.btnPinTop.setShaderStartColor(Color.parseColor("#D2D2D2"))
            vb.btnPinTop.setShaderEndColor(Color.parseColor("#D2D2D2"))
            vb.btnPinTop.setEnabled(true)
            startCountdown()
        } else {
            countDownTimer?.cancel()
            vb.tvCountDown.visibility = View.GONE
            vb.btnPinTop.setText(BasicConfig.INSTANCE.appContext.getString (R.string.pin))
            // With no uses left, the pin button is greyed out and disabled; while a pin is active,
            // unpin stays available anyway.
            if (remainRecommendCount > 0) {
                vb.btnPinTop.setShaderStartColor(Color.parseColor("#4D3418"))
                vb.btnPinTop.setShaderEndColor(Color.parseColor("#B9803C"))
                vb.btnPinTop.setEnabled(true)
            } else {
                vb.btnPinTop.setShaderStartColor(Color.parseColor("#D2D2D2"))
                vb.btnPinTop.setShaderEndColor(Color.parseColor("#D2D2D2"))
                vb.btnPinTop.setEnabled(false)
            }
        }
        // For example, 2 left of 5 shows the remaining-times label followed by "2/5".
        if (remainRecommendCount > 0) {
            vb.tvRemainTimes.text = BasicConfig.INSTANCE.appContext.getString (R.string.remain_pin_times) +
                    remainRecommendCount + "/" + totalRecommendCount
        } else {
            vb.tvRemainTimes.text = BasicConfig.INSTANCE.appContext.getString (R.string.pin_used_up)
        }
    }
    override fun initPopupContent() {
        super.initPopupContent()
        val popup = popupInfo
        if (popup != null) {
            // Drag is turned off on both the popup info and the container, so the sheet cannot be
            // swiped closed.
            popup.enableDrag = false
            this.bottomPopupContainer.enableDrag(false)
        }
        // Wires the button and starts the fetch each time the popup content is set up.
        loadPinInfo()
    }

    override fun doAfterDismiss() {
        countDownTimer?.cancel()
        if (dialogManager != null) {
            getDialogManager()?.dismissDialog()
        }
        super.doAfterDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_pin_top
    }

    override fun getViewBinding(): PinTopBinding {
        return PinTopBinding.bind(popupImplView)
    }

    companion object {
        fun show(context: Context): RoomPinTopDialog {
            val dialog = RoomPinTopDialog(context)
            // isDestroyOnDismiss(true) lets XPopup destroy the popup after dismissal; the instance
            // is returned to the caller.
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dialog).show()
            return dialog
        }
    }
}
