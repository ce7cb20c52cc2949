/*
 * Shows the result of one room PK round as a centered popup: the winner's background, title and
 * MVP panel, both teams' scores with a proportional red bar, the current user's gold prize, and a
 * close button that counts down from ten seconds. Callers go through show(), which stores pkInfo
 * before the popup is built; onPopupCreated then reads the language and calls updateView once. The
 * countdown timer is the only long-lived state, and it is cancelled by the close button, by
 * onDismiss and before a new one starts. Clicking an MVP panel posts a RoomEvent with code 1017
 * and that MVP's uid.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import cc.nortevex.singleclick.onSingleClick
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.auth.IAuthCore
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.pk.bean.PKInfo
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.DialogRoomPkResultBinding
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.VipResourceUtils
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 房间PK结果
 */
class RoomPKResultDialog(mContext: Context) : BaseCenterPopupView<DialogRoomPkResultBinding>(mContext) {
    /**
     * Prints at most one fraction digit, with English symbols so the separator is always a dot
     * whatever the device locale; for example 12.34 becomes "12.3" and 12.0 becomes "12".
     */
    private val scoreFormat = DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    /**
     * Created in updateView; onDismiss and the close button cancel it so a pending onFinish cannot
     * call dismiss on a popup that is already gone.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the red bar's params from when they are read in updateView until they are assigned
     * back after the weight is changed.
     */
    private var constraintParams: ConstraintLayout.LayoutParams? = null

    companion object {
        /**
         * pkInfo is set before show() because onPopupCreated reads it once through updateView, and
         * nothing later redraws the view.
         */
        fun show(context: Context, pkInfo: PKInfo): RoomPKResultDialog {
            val dialog = RoomPKResultDialog(context)
            dialog.pkInfo = pkInfo
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dialog).show()
            return dialog
        }
    }

    private var pkInfo: PKInfo? = null

    /**
     * Set in onPopupCreated before updateView runs, because the layout direction and the result
     * badge's tilt both depend on it.
     */
    private var isArabic = false

    override fun onPopupCreated() {
        super.onPopupCreated()
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)
        updateView()
    }

    override fun onDismiss() {
        // Cancelling before super keeps the timer from ticking into a view that is being torn
        // down.
        countDownTimer?.cancel()
        super.onDismiss()
    }

    override fun getViewBinding(): DialogRoomPkResultBinding = DialogRoomPkResultBinding.bind(popupImplView)

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_pk_result
    }

    private fun updateView() {

        // Without a binding nothing is drawn and no countdown starts.
        val binding = dialogBinding ?: return

        // Team type 2 swaps which side each team sits on, and Arabic swaps it again. For example,
        // type 2 without Arabic gives RTL, while type 2 with Arabic gives LTR.
        if (AvRoomDataManager.get().getRoomPKTeamType() == 2) {
            binding.llMvp.layoutDirection =  if (isArabic) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
            binding.flPkBar.layoutDirection =  if (isArabic) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
        } else {
            binding.llMvp.layoutDirection = if (isArabic) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            binding.flPkBar.layoutDirection = if (isArabic) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }

        // The cast assumes redBar sits directly in a ConstraintLayout, since horizontalWeight is a
        // ConstraintLayout property.
        constraintParams = binding.redBar.layoutParams as ConstraintLayout.LayoutParams

        // 红队MVP uid
        var redMvpUid = 0L
        // 蓝队MVP uid
        var blueMvpUid = 0L
        // Registered before the pkInfo check, so the dialog can still be closed when pkInfo is
        // null and no timer runs.
        binding.btnClose.onSingleClick {
            countDownTimer?.cancel()
            dismiss()
        }
        pkInfo?.let {
            LogUtil2.i("RoomPKResultDialog", "pkInfo: $it")
            val winnerTeam = it.roundInfoDTO?.winnerTeam
            // Only 1, 2 and 3 are handled. Any other value, null included, leaves both MVP panels
            // visible with uids of 0, so their clicks do nothing.
            when (winnerTeam) {
                1 -> {
                    redMvpUid = it.roundInfoDTO?.redTeam?.mvpUser?.uid ?: 0L
                    // 红队胜利
                    binding.bg.setBackgroundResource(R.drawable.bg_red_victory)
                    binding.ivTitle.setImageResource(R.drawable.pk_title_red_team)
                    binding.flBlueMvp.visibility = View.GONE

                    binding.ivResult.setImageResource(R.drawable.ic_pk_win)
                    // The badge tilts toward the side the red team occupies. For example, team
                    // type 1 without Arabic gives isArabic = false, so the rotation is -5.
                    binding.ivResult.rotation =
                        if (if (AvRoomDataManager.get()
                                .getRoomPKTeamType() == 2
                        ) !isArabic else isArabic
                        ) 5f else -5f
                    val lp1 = binding.ivResult.layoutParams as FrameLayout.LayoutParams
                    // START is resolved against layout direction, so the badge follows the side
                    // chosen for the red team above.
                    lp1.gravity = Gravity.START
                    binding.ivResult.layoutParams = lp1

                    ImageLoader.loadAvatar(
                        it.roundInfoDTO?.redTeam?.mvpUser?.avatar,
                        binding.ivRedAvatar,
                        VipResourceUtils.getVipResource(it.roundInfoDTO?.redTeam?.mvpUser?.vipInfo)
                    )
                    binding.tvRedNick.text = it.roundInfoDTO?.redTeam?.mvpUser?.nick ?: ""
                    binding.tvRedNick.visibility = View.VISIBLE


                }

                2 -> {
                    blueMvpUid = it.roundInfoDTO?.blueTeam?.mvpUser?.uid ?: 0L
                    // 蓝队胜利
                    binding.bg.setBackgroundResource(R.drawable.bg_blue_victory)
                    binding.ivTitle.setImageResource(R.drawable.pk_title_blue_team)
                    binding.flRedMvp.visibility = View.GONE

                    binding.ivResult.setImageResource(R.drawable.ic_pk_win)
                    // This is the mirror of the red case: with team type 1 and no Arabic,
                    // isArabic.not() is true, so the rotation is 5.
                    binding.ivResult.rotation =
                        if (if (AvRoomDataManager.get()
                                .getRoomPKTeamType() == 2
                        ) isArabic else isArabic.not()
                        ) 5f else -5f
                    val lp1 = binding.ivResult.layoutParams as FrameLayout.LayoutParams
                    // END places the badge on the blue side under the same direction rules.
                    lp1.gravity = Gravity.END
                    binding.ivResult.layoutParams = lp1
                    ImageLoader.loadAvatar(
                        it.roundInfoDTO?.blueTeam?.mvpUser?.avatar,
                        binding.ivBlueAvatar,
                        VipResourceUtils.getVipResource(it.roundInfoDTO?.blueTeam?.mvpUser?.vipInfo)
                    )
                    binding.tvBlueNick.text = it.roundInfoDTO?.blueTeam?.mvpUser?.nick ?: ""
                    binding.tvBlueNick.visibility = View.VISIBLE
                }

                3 -> {
                    // 平局
                    redMvpUid = it.roundInfoDTO?.redTeam?.mvpUser?.uid ?: 0L
                    blueMvpUid = it.roundInfoDTO?.blueTeam?.mvpUser?.uid ?: 0L

                    binding.bg.setBackgroundResource(R.drawable.bg_pk_draw)
                    binding.ivTitle.setImageResource(R.drawable.pk_title_draw)

                    ImageLoader.loadAvatar(
                        it.roundInfoDTO?.redTeam?.mvpUser?.avatar,
                        binding.ivRedAvatar,
                        VipResourceUtils.getVipResource(it.roundInfoDTO?.redTeam?.mvpUser?.vipInfo)
                    )
                    ImageLoader.loadAvatar(
                        it.roundInfoDTO?.blueTeam?.mvpUser?.avatar,
                        binding.ivBlueAvatar,
                        VipResourceUtils.getVipResource(it.roundInfoDTO?.blueTeam?.mvpUser?.vipInfo)
                    )
                    binding.tvRedNick.text = it.roundInfoDTO?.redTeam?.mvpUser?.nick ?: ""
                    binding.tvBlueNick.text = it.roundInfoDTO?.blueTeam?.mvpUser?.nick ?: ""

                    // In a draw an MVP without a nick loses its text view. The win branches set
                    // visibility explicitly instead.
                    if (TextUtils.isEmpty(binding.tvRedNick.text)) {
                        binding.tvRedNick.visibility = View.GONE
                    }
                    if (TextUtils.isEmpty(binding.tvBlueNick.text)) {
                        binding.tvBlueNick.visibility = View.GONE
                    }
                }
            }

            // Cancelling first ensures that a second call to updateView never leaves two timers
            // running.
            countDownTimer?.cancel()
            // Ten seconds with one-second ticks. The label uses whole seconds from integer
            // division, so 9400 ms left shows "(9s)".
            countDownTimer = object : CountDownTimer(10000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.btnClose.text =
                        ("${BasicConfig.INSTANCE.appContext.getString(R.string.close)}(${millisUntilFinished / 1000}s)")
                }

                override fun onFinish() {
                    // The dialog closes by itself when the countdown ends.
                    dismiss()
                }
            }
            countDownTimer?.start()

            // 更新pk分数
            val redTeam = it.roundInfoDTO?.redTeam
            // blueTeam is only read when redTeam is non-null, so both are null or both come from
            // roundInfoDTO.
            val blueTeam = it.roundInfoDTO?.redTeam?.let { _ -> it.roundInfoDTO?.blueTeam }
            if (redTeam != null && blueTeam != null
            ) {
                val redScore = redTeam.pkScore
                val blueScore = blueTeam.pkScore
                if (blueScore > 0) {
                    // Dividing only when blueScore is above zero avoids a zero divisor. For
                    // example, red 30 and blue 20 give a ratio of 1.5, the red bar's weight.
                    val barRate = (redScore / blueScore).toFloat()
                    constraintParams?.horizontalWeight = barRate
                    // The smaller score picks the clamp band, so close, low-scoring rounds allow
                    // wider ratios. For example, red 5 and blue 100 give a rate of 0.05, and min 5
                    // < 10 raises the weight to 0.2. Red 5000 and blue 100 give a rate of 50, and
                    // min 100 < 1000 lowers it to 4.5.
                    val min = redScore.coerceAtMost(blueScore)
                    var lowerLimit: Float
                    var upperLimit: Float
                    when {
                        min < 10 -> {
                            lowerLimit = 0.2.toFloat()
                            upperLimit = 5.toFloat()
                        }

                        min < 1000 -> {
                            lowerLimit = 0.25.toFloat()
                            upperLimit = 4.5.toFloat()
                        }

                        min < 100000 -> {
                            lowerLimit = 0.3.toFloat()
                            upperLimit = 4.toFloat()
                        }

                        min < 10000000 -> {
                            lowerLimit = 0.35.toFloat()
                            upperLimit = 3.5.toFloat()
                        }

                        else -> {
                            lowerLimit = 0.4.toFloat()
                            upperLimit = 3.toFloat()
                        }
                    }
                    // 按较小分数限制比例上下限
                    if (barRate < lowerLimit) {
                        constraintParams?.horizontalWeight = lowerLimit
                    } else if (barRate > upperLimit) {
                        constraintParams?.horizontalWeight = upperLimit
                    }
                } else if (redScore > 0) {
                    // A positive red score against zero blue gets the widest weight the lowest
                    // band allows.
                    constraintParams?.horizontalWeight = 5f
                } else {
                    // Both scores at zero or below draw an even bar.
                    constraintParams?.horizontalWeight = 1.0f
                }

                // Assigning the params back is what makes the view relayout with the new weight.
                binding.redBar.layoutParams = constraintParams
                binding.tvRedValue.text = scoreFormat.format(redScore)
                binding.tvBlueValue.text = scoreFormat.format(blueScore)
            } else {
                // 空则为1：1
                constraintParams?.horizontalWeight = 1.0f
                binding.redBar.layoutParams = constraintParams
                // With a team missing, the scores show "0" and the bar stays even.
                binding.tvRedValue.text = "0"
                binding.tvBlueValue.text = "0"
            }

            // 判断自己是否有获得金币
            val goldPoolUserMap = it.roundInfoDTO?.goldPoolUserMap
            // If the map is null, tvWonGold keeps whatever visibility the layout gives it.
            goldPoolUserMap?.let { map ->
                val wonGold =
                    map[CoreDispatcher.getCore(IAuthCore::class.java).getCurrentUid()] ?: 0L
                if (wonGold > 0L) {
                    binding.tvWonGold.text =
                        StringResUtil.getString(R.string.won_battle_prize_tips, wonGold.toString())
                    binding.tvWonGold.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the row's space, so the layout does not
                    // shift.
                    binding.tvWonGold.visibility = View.INVISIBLE
                }
            }
        }

        // The lambdas capture the uid vars and read their final values when clicked. A uid of 0
        // means no MVP was chosen for that side, and the click is ignored.
        binding.flRedMvp.onSingleClick {
            if (redMvpUid > 0L) {
                EventBus.getDefault()
                    .post(RoomEvent().setEvent(1017).setAccount(redMvpUid.toString()))
            }
        }

        // The blue panel is hidden when red wins, so this only fires on a blue win or a draw.
        binding.flBlueMvp.onSingleClick {
            if (blueMvpUid > 0L) {
                EventBus.getDefault()
                    .post(RoomEvent().setEvent(1017).setAccount(blueMvpUid.toString()))
            }
        }
    }
}
