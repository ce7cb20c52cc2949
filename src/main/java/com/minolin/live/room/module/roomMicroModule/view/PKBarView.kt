/*
 * Draws a two-team PK score bar in which the red bar's horizontal weight grows or shrinks with the
 * red-to-blue score ratio, and adds looping PAG flare and smog animations and per-team buttons.
 * Views are inflated and wired once at construction. After that, callers push state through
 * bindPkInfo, setRedTeamFreeze and setBlueTeamFreeze, and the click handlers read the freeze flags
 * and the shared AvRoomDataManager state. EventBus prop events can show or hide the smog while the
 * view is attached. Detaching unregisters from EventBus and stops every animation through
 * resetViews.
 */
package com.minolin.live.room.module.roomMicroModule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.util.DisplayUtils
import cc.nortevex.singleclick.onSingleClick
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.auth.IAuthCore
import com.minolin.core.gift.IGiftCore
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.pk.bean.PKInfo
import com.minolin.core.pk.event.EventPKProp
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.room.avroom.widget.dialog.RoomPKPropDialog
import com.minolin.live.room.avroom.widget.dialog.RoomPKRankDialog
import com.minolin.live.utils.StringResUtil

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGView

class PKBarView : ConstraintLayout {

    /**
     * Each view reference is filled once in initViews and stays null only if the inflated layout
     * lacks that id, which every later call tolerates through safe calls.
     */
    private var contentView: ViewGroup? = null
    private var redBarLayout: FrameLayout? = null
    private var blueBarLayout: FrameLayout? = null
    private var redFlareView: PAGView? = null
    private var blueFlareView: PAGView? = null
    private var redValueText: TextView? = null
    private var blueValueText: TextView? = null
    private var redSmogView: PAGView? = null
    private var blueSmogView: PAGView? = null
    private var blueTeamButton: TextView? = null
    private var redTeamButton: TextView? = null

    // 红蓝PK条长度参数
    private var redBarLayoutParams: LayoutParams? = null
    // 红队是否冻结
    private var redTeamFrozen = false
    // 蓝队是否冻结
    private var blueTeamFrozen = false
    // 是否是阿拉伯布局
    private var arabicLayout = false
    // 分数显示格式，最多保留一位小数
    private val decimalFormat = DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH))

    /**
     * All three constructors end in initViews, so the view is fully wired however it is created.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * 初始化控件
     */
    private fun initViews(context: Context) {
        // The language is read only once, at construction, so a later change of app language does
        // not flip the mirroring in bindPkInfo until the view is rebuilt.
        arabicLayout = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR)
        // With attachToRoot set to true, inflate returns the root, so contentView is this view
        // itself and the layout params set on the next lines size this bar to full width and dp_65
        // high.
        contentView = LayoutInflater.from(context).inflate(R.layout.pk_bar_view, this, true) as ViewGroup
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dimenResToPx(R.dimen.dp_65))
        contentView?.layoutParams = params
        // 红色PK条
        redBarLayout = contentView?.findViewById(R.id.red_bar)
        // The cast needs red_bar to exist and sit directly in a ConstraintLayout, and it throws
        // during construction otherwise; the kept params object is mutated in bindPkInfo and then
        // reassigned.
        redBarLayoutParams = redBarLayout?.layoutParams as LayoutParams
        // 蓝色PK条
        blueBarLayout = contentView?.findViewById(R.id.blue_bar)
        // 红色光效
        redFlareView =  contentView?.findViewById(R.id.red_flare)
        // 蓝色光效
        blueFlareView =  contentView?.findViewById(R.id.blue_flare)
        redFlareView?.setPath("assets://pag/pk_red_flare.pag")
        redFlareView?.setScaleMode(3)
        redFlareView?.setRepeatCount(-1)
        blueFlareView?.setPath("assets://pag/pk_blue_flare.pag")
        blueFlareView?.setScaleMode(3)
        blueFlareView?.setRepeatCount(-1)
        // 红队PK值
        redValueText = contentView?.findViewById(R.id.tv_red_value)
        // 蓝队PK值
        blueValueText = contentView?.findViewById(R.id.tv_blue_value)
        // 红队按钮（道具和支持按钮）
        redTeamButton = contentView?.findViewById(R.id.btn_red_team)
        // 蓝队按钮（道具和支持按钮）
        blueTeamButton = contentView?.findViewById(R.id.btn_blue_team)
        // 红队迷雾属性动画
        redSmogView = contentView?.findViewById(R.id.smog_view_red)
        // 蓝队迷雾属性动画
        blueSmogView = contentView?.findViewById(R.id.smog_view_blue)
        // Tapping the red bar opens the rank dialog for team 1, with pk and round ids falling back
        // to 0 when no PK info is loaded.
        redBarLayout?.onSingleClick {
            RoomPKRankDialog.show(context, AvRoomDataManager.get().pkInfo?.pkId ?: 0L, AvRoomDataManager.get().pkInfo?.roundInfoDTO?.roundId ?: 0L, 1)
        }
        // In battle mode a frozen red team either posts room event 21 for the target room (when
        // this room's team type is 2) or shows the unfreezing toast; an unfrozen red team opens
        // the prop dialog unless the team type is 2, which posts the same event. Outside battle
        // mode the button behaves like the bar.
        redTeamButton?.onSingleClick {
            if (AvRoomDataManager.get().isPkBattleMode) {
                if (redTeamFrozen) {
                    if (AvRoomDataManager.get().roomPKTeamType == 2) {
                        EventBus.getDefault().post(RoomEvent().setEvent(21).setRoomUid(AvRoomDataManager.get().pkTargetRoomUid))
                    } else {
                        SingleToast.showShort(StringResUtil.getString(R.string.tool_bar_unfreezing))
                    }
                } else {
                    if (AvRoomDataManager.get().roomPKTeamType != 2) {
                        showPropDialog(1)
                    } else {
                        EventBus.getDefault().post(RoomEvent().setEvent(21).setRoomUid(AvRoomDataManager.get().pkTargetRoomUid))
                    }
                }
            } else {
                RoomPKRankDialog.show(context, AvRoomDataManager.get().pkInfo?.pkId ?: 0L, AvRoomDataManager.get().pkInfo?.roundInfoDTO?.roundId ?: 0L, 1)
            }
        }
        blueBarLayout?.onSingleClick {
            RoomPKRankDialog.show(context, AvRoomDataManager.get().pkInfo?.pkId ?: 0L, AvRoomDataManager.get().pkInfo?.roundInfoDTO?.roundId ?: 0L, 2)
        }
        // Mirror of the red handler with the team numbers swapped: team type 1 posts the room
        // event, and the prop and rank dialogs get team 2.
        blueTeamButton?.onSingleClick {
            if (AvRoomDataManager.get().isPkBattleMode) {
                if (blueTeamFrozen) {
                    if (AvRoomDataManager.get().roomPKTeamType == 1) {
                        EventBus.getDefault().post(RoomEvent().setEvent(21).setRoomUid(AvRoomDataManager.get().pkTargetRoomUid))
                    } else {
                        SingleToast.showShort(StringResUtil.getString(R.string.tool_bar_unfreezing))
                    }
                } else {
                    if (AvRoomDataManager.get().roomPKTeamType != 1) {
                        showPropDialog(2)
                    } else {
                        EventBus.getDefault().post(RoomEvent().setEvent(21).setRoomUid(AvRoomDataManager.get().pkTargetRoomUid))
                    }
                }
            } else {
                RoomPKRankDialog.show(context, AvRoomDataManager.get().pkInfo?.pkId ?: 0L, AvRoomDataManager.get().pkInfo?.roundInfoDTO?.roundId ?: 0L, 2)
            }
        }
        redSmogView?.setScaleMode(3)
        redSmogView?.setRepeatCount(-1)
        redSmogView?.setPath("assets://pag/pk_prop_smog.pag")
        // The smog loops from 40% of its timeline, because each repeat jumps progress back to 0.4,
        // and the view hides itself when the animation ends.
        redSmogView?.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView) {}
            override fun onAnimationEnd(pagView: PAGView) {
                redSmogView?.visibility = View.GONE
            }
            override fun onAnimationCancel(pagView: PAGView) {}
            override fun onAnimationRepeat(pagView: PAGView) {
                redSmogView?.progress = 0.4
            }
            override fun onAnimationUpdate(pagView: PAGView) {}
        })
        blueSmogView?.setScaleMode(3)
        blueSmogView?.setRepeatCount(-1)
        blueSmogView?.setPath("assets://pag/pk_prop_smog.pag")
        blueSmogView?.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView) {}
            override fun onAnimationEnd(pagView: PAGView) {
                blueSmogView?.visibility = View.GONE
            }
            override fun onAnimationCancel(pagView: PAGView) {}
            override fun onAnimationRepeat(pagView: PAGView) {
                blueSmogView?.progress = 0.4
            }
            override fun onAnimationUpdate(pagView: PAGView) {}
        })
    }

    /**
     * 显示迷雾动画
     */
    private fun showSmogViews() {
        // The visibility check keeps a smog that is already shown from being restarted at 0.4 on
        // repeated calls from bindPkInfo or prop events.
        if (redSmogView?.visibility != View.VISIBLE) {
            redSmogView?.visibility = View.VISIBLE
            redSmogView?.progress = 0.4
            redSmogView?.play()
        }
        if (blueSmogView?.visibility != View.VISIBLE) {
            blueSmogView?.visibility = View.VISIBLE
            blueSmogView?.progress = 0.4
            blueSmogView?.play()
        }
    }

    /**
     * 隐藏迷雾动画
     */
    private fun hideSmogViews() {
        // Stops only views that are visible, so calling this when the smog is already hidden does
        // nothing.
        if (redSmogView?.visibility == View.VISIBLE) {
            redSmogView?.stop()
            redSmogView?.visibility = View.GONE
        }
        if (blueSmogView?.visibility == View.VISIBLE) {
            blueSmogView?.stop()
            blueSmogView?.visibility = View.GONE
        }
    }

    private fun showPropDialog(teamType: Int) {
        // The prop dialog opens whatever the outcome. A 200 response with a data object also
        // passes its sendSelf flag to the dialog first, any other code shows the server message,
        // and a network error is only logged.
        CoreDispatcher.getCore(IGiftCore::class.java).checkSendGiftToSelf(object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onResponse(response: SafeJsonObject) {
                if (response.readInt("code") == 200) {
                    val data = response.getObjectOrNull("data")
                    data?.let { RoomPKPropDialog.setShowRoomOwner(it.readBoolean("sendSelf")) }
                    RoomPKPropDialog.show(context, teamType)
                } else {
                    SingleToast.showLong(response.readString("message"))
                    RoomPKPropDialog.show(context, teamType)
                }
            }

            override fun onError(e: Exception) {
                e.printStackTrace()
                RoomPKPropDialog.show(context, teamType)
            }
        })
    }


    /**
     * 重置
     */
    fun resetViews() {
        // Clears the freeze flags and stops flares and smog, but leaves the bar weight, score
        // texts and button styling as the last bindPkInfo set them.
        redTeamFrozen = false
        blueTeamFrozen = false
        redFlareView?.stop()
        blueFlareView?.stop()
        redSmogView?.stop()
        redSmogView?.visibility = View.GONE
        blueSmogView?.stop()
        blueSmogView?.visibility = View.GONE
    }

    /**
     * 刷新数据
     */
    fun bindPkInfo(pkInfo: PKInfo?) {
        // 设置布局方向
        layoutDirection = if (AvRoomDataManager.get().roomPKTeamType == 2) {
            // Team type 2 reverses the direction so that this room's side swaps ends, and an
            // Arabic layout reverses it again.
            if (arabicLayout) LAYOUT_DIRECTION_LTR else LAYOUT_DIRECTION_RTL;
        } else {
            if (arabicLayout) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR;
        }
        // The PAG animations are mirrored with the same rule, and the blue smog always gets the
        // opposite sign to the other three views.
        val scaleX = if (AvRoomDataManager.get().roomPKTeamType == 2) {
            if (arabicLayout) 1f else -1f
        } else {
            if (arabicLayout) -1f else 1f
        };
        redFlareView?.scaleX = scaleX
        blueFlareView?.scaleX = scaleX
        redSmogView?.scaleX = scaleX
        blueSmogView?.scaleX = -scaleX
        // PK双方按钮
        if (pkInfo != null && pkInfo.pkMode == 1) {
            // Mode 1 turns the buttons into support buttons labelled by the room's own team type:
            // 1 labels red as support and blue as the other side, 2 does the reverse, and any
            // other value labels both as support. Other modes show plain team icons with no text.
            redTeamButton?.setBackgroundResource(R.drawable.btn_support_red)
            blueTeamButton?.setBackgroundResource(R.drawable.btn_support_blue)
            if (AvRoomDataManager.get().roomPKTeamType == 1) {
                redTeamButton?.text = StringResUtil.getString(R.string.support)
                blueTeamButton?.text = StringResUtil.getString(R.string.other_side)
            } else if (AvRoomDataManager.get().roomPKTeamType == 2) {
                redTeamButton?.text = StringResUtil.getString(R.string.other_side)
                blueTeamButton?.text = StringResUtil.getString(R.string.support)
            } else {
                redTeamButton?.text = StringResUtil.getString(R.string.support)
                blueTeamButton?.text = StringResUtil.getString(R.string.support)
            }
        } else {
            redTeamButton?.setBackgroundResource(R.drawable.icon_pk_team_red)
            blueTeamButton?.setBackgroundResource(R.drawable.icon_pk_team_blue)
            redTeamButton?.text = ""
            blueTeamButton?.text = ""
        }
        // 红色、蓝色PK条的动效
        if (pkInfo != null && pkInfo.pkStatus == 1) {
            // The flares play and show only while pkStatus is 1; any other status or a null pkInfo
            // stops and hides them.
            redFlareView?.play()
            blueFlareView?.play()
            redFlareView?.visibility = View.VISIBLE
            blueFlareView?.visibility = View.VISIBLE
        } else {
            redFlareView?.stop()
            blueFlareView?.stop()
            redFlareView?.visibility = View.GONE
            blueFlareView?.visibility = View.GONE
        }
        if (pkInfo != null && pkInfo.roundInfoDTO?.redTeam != null && pkInfo.roundInfoDTO?.blueTeam != null) {  // PK中
            // The offset of 2 in mode 1 raises the lower clamp by 0.1 and lowers the upper clamp
            // by 2 in every score band, narrowing the range the red bar can reach.
            val offset = if (pkInfo.pkMode == 1) 2f else 0f // 根据PK类型设置偏移值
            val redScore = pkInfo.roundInfoDTO?.redTeam?.pkScore ?: 0.0
            val blueScore = pkInfo.roundInfoDTO?.blueTeam?.pkScore ?: 0.0
            // Dividing only when blue is positive avoids a division by zero; the branches below
            // cover blue at zero.
            if (blueScore > 0) { // 蓝方pk值大于0时，按比例计算并限制在上下限之间
                var barRate = (redScore / blueScore).toFloat() // 红方PK值除以蓝方PK值得到红色 / 蓝色的数值
                // 计算最大最小的长度范围
                val minScore = Math.min(redScore, blueScore)
                // In the clamp below, maxRaw acts as the lower bound and minRaw as the upper bound
                // of the red weight, and the band chosen by the smaller score widens the lower
                // bound and tightens the upper bound as scores grow.
                val maxRaw: Float    // 红色PK条最小比例
                val minRaw: Float    // 红色PK条最大比例
                if (minScore < 10) { // 较小一方分数小于10时
                    maxRaw = 0.15f + offset * 0.05f
                    minRaw = 5.5f - offset
                } else if (minScore < 1000) { // 较小一方分数小于1000时
                    maxRaw = 0.2f + offset * 0.05f
                    minRaw = 5f - offset
                } else if (minScore < 100000) { // 较小一方分数小于10万时
                    maxRaw = 0.25f + offset * 0.05f
                    minRaw = 4.5f - offset
                } else if (minScore < 10000000) { // 较小一方分数小于1000万时
                    maxRaw = 0.3f + offset * 0.05f
                    minRaw = 4f - offset
                } else { // 较小一方分数不小于1000万时
                    maxRaw = 0.35f + offset * 0.05f
                    minRaw = 3.5f - offset
                }
                // Example with mode 1, red 50 and blue 10: the rate is 5, the smaller score 10
                // falls in the under-1000 band, so the bounds are 0.3 and 3 and the weight is
                // clamped to 3. With mode 0, red 0 and blue 100, the rate 0 is raised to 0.15.
                barRate = when {
                    barRate < maxRaw -> maxRaw
                    barRate > minRaw -> minRaw
                    else -> barRate
                }
                // Only the red bar's weight is changed, so its width relative to the blue bar
                // depends on the blue bar's weight in the layout.
                redBarLayoutParams?.horizontalWeight = barRate
            } else if (redScore > 0) { // 当红方分数大于0，蓝方分数为0时，红色取最大比例
                // Blue at zero with red positive gives red its top weight: 5.5 without an offset,
                // or 3.5 in mode 1.
                redBarLayoutParams?.horizontalWeight = 5.5f - offset
            } else { // 当红蓝双方分数都为0时，比例为1
                redBarLayoutParams?.horizontalWeight = 1f
            }
            // Reassigning the params object requests a new layout; mutating horizontalWeight alone
            // would not redraw the bar.
            redBarLayout?.layoutParams = redBarLayoutParams
            // Scores keep at most one decimal with a dot separator in any locale, so 12.34 shows
            // as "12.3" and 3.0 as "3".
            redValueText?.text = decimalFormat.format(redScore)
            blueValueText?.text = decimalFormat.format(blueScore)
            // 迷雾：计算屏幕效果
            if (pkInfo.pkMode == 1) {
                // Smog changes here only in mode 1 with smogStatus 1; otherwise the smog keeps its
                // current state, which prop events may have set.
                val smogPropInfo = pkInfo.roundInfoDTO?.smogPropInfo
                if (smogPropInfo != null && smogPropInfo.smogStatus == 1) {
                    // 判断是否超过时效
                    if (BasicConfig.serverCurTime - smogPropInfo.smogExpireTime > 0) {
                        // 迷雾已过期
                        hideSmogViews()
                        // Once the server time passes the shared expiry, the smog is hidden for
                        // everyone.
                        return
                    }
                    // 判断个人时效
                    if (smogPropInfo.smogUidExpireMap != null) {
                        // The per-user map is looked up with the current uid. An expiry that has
                        // not yet passed hides the smog for this user, while a missing or passed
                        // expiry shows it, and a null map returns with the smog left as it was.
                        val smogUidExpireTime = smogPropInfo.smogUidExpireMap[CoreDispatcher.getCore(IAuthCore::class.java).currentUid]
                        if (smogUidExpireTime != null && BasicConfig.serverCurTime - smogUidExpireTime <= 0) {
                            // 个人时效未过期时隐藏迷雾
                            hideSmogViews()
                            return
                        }
                        showSmogViews()
                        return
                    }
                    return
                }
            }
        } else {
            // Without both team entries the bar falls back to weight 1 and zero scores, and the
            // smog is stopped and hidden.
            redBarLayoutParams?.horizontalWeight = 1f
            redBarLayout?.layoutParams = redBarLayoutParams
            redValueText?.text = "0"
            blueValueText?.text = "0"
            redSmogView?.stop()
            redSmogView?.visibility = View.GONE
            blueSmogView?.stop()
            blueSmogView?.visibility = View.GONE
        }
    }

    /**
     * The flag is read only when the red team button is clicked and is cleared by resetViews.
     */
    fun setRedTeamFreeze(isFreeze: Boolean) {
        redTeamFrozen = isFreeze
    }

    /**
     * The flag is read only when the blue team button is clicked and is cleared by resetViews.
     */
    fun setBlueTeamFreeze(isFreeze: Boolean) {
        blueTeamFrozen = isFreeze
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isRegistered check prevents a second registration, which EventBus rejects when a
        // view is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistering before resetViews stops prop events from restarting the smog while the
        // view is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        resetViews()
        super.onDetachedFromWindow()
    }

    /**
     * Delivered on the main thread, so view changes are made directly. Event 2 hides the smog,
     * event 3 shows it, and any other event value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPKPropEvent(ev: EventPKProp) {
        when (ev.getEvent()) {
            2 -> {
                hideSmogViews()
            }
            3 -> {
                showSmogViews()
            }
        }
    }
}
