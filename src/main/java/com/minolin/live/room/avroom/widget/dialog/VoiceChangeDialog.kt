/*
 * A bottom popup that lets the user switch voice changing on or off and pick one of four effect
 * presets in a grid. show() builds and displays the popup, initPopupContent() fills the grid and
 * wires the clicks, and doAfterShow() rebuilds the switch look and the selected cell from stored
 * state. That state is the static RoomBaseModel.isChangeVoice flag and the "voice_effect"
 * preference, which the adapter also reads, so a new instance picks up where the last one left
 * off. The EventBus subscription lasts only between doAfterShow() and doAfterDismiss().
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.enums.PopupAnimation
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.minolin.core.auth.IAuthCore
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.manager.RtcEngineManager
import com.minolin.core.room.bean.VoiceInfo
import com.minolin.core.room.model.RoomBaseModel
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.AccountUtils
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.VoiceChangeSettingsBinding
import com.minolin.live.utils.PreferenceStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every view access goes through dialogBinding?.apply, so if the binding is null the setup and
 * refresh bodies are skipped silently.
 */
class VoiceChangeDialog(mContext: Context) : BaseBottomPopupView<VoiceChangeSettingsBinding>(mContext) {

    /**
     * Created lazily on its first access in setupViews(), then reused for the dialog's whole life.
     */
    private val voiceAdapter by lazy { VoiceAdapter() }
    /**
     * This instance only sends the micChangeVoice request. isChangeVoice is read through the
     * class, so every dialog instance and the adapter share it.
     */
    private val roomBaseModel = RoomBaseModel()

    companion object {
        // Returns the dialog so callers can keep a reference.
        fun show(context: Context): VoiceChangeDialog {
            val dialog = VoiceChangeDialog(context)
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .animationDuration(200)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // popupInfo is nullable. If it is null, these two settings are not applied and the
        // builder's values stay.
        popupInfo?.apply {
            isDismissOnTouchOutside = true
            hasShadowBg = false
        }
        setupViews()
    }

    private fun setupViews() {
        dialogBinding?.apply {
            settingButton.visibility = View.GONE
            settingButton.onSingleClick {
                VoiceChangeSettingDialog.show(context)
            }

            // Four columns, so the four presets fill exactly one row.
            voiceListView.layoutManager = GridLayoutManager(context, 4)
            voiceListView.adapter = voiceAdapter

            // List order is the grid order. Each id is stored in preferences and passed unchanged
            // to setAudioEffectPreset.
            val voiceInfos = ArrayList<VoiceInfo>()
            voiceInfos.add(VoiceInfo().apply {
                id = 33686016
                res = R.drawable.ic_voice_oldman
                name = BasicConfig.INSTANCE.appContext.getString(R.string.elder)
            })
            voiceInfos.add(VoiceInfo().apply {
                id = 33686272
                res = R.drawable.ic_voice_boy
                name = BasicConfig.INSTANCE.appContext.getString(R.string.boys)
            })
            voiceInfos.add(VoiceInfo().apply {
                id = 33686784
                res = R.drawable.ic_voice_girl
                name = BasicConfig.INSTANCE.appContext.getString(R.string.girl)
            })
            voiceInfos.add(VoiceInfo().apply {
                id = 33687296
                res = R.drawable.ic_voice_hulk
                name = BasicConfig.INSTANCE.appContext.getString(R.string.hulk)
            })
            voiceAdapter.setNewData(voiceInfos)
            // Effects can only be picked while voice changing is switched on
            voiceAdapter.setOnItemClickListener { adapter, view, position ->
                if (RoomBaseModel.isChangeVoice) {
                    val voiceInfo = voiceAdapter.getItem(position)
                    // A null item gives 0, the same value the switch sends to turn effects off,
                    // and no cell matches it.
                    voiceAdapter.selectedId = voiceInfo?.id ?: 0
                    // A full refresh is needed because both the old and the new selected cells
                    // must redraw their marker.
                    voiceAdapter.notifyDataSetChanged()
                    // Persisted so the choice is read back into the adapter each time doAfterShow() runs,
                    // even after a new dialog instance is created.
                    PreferenceStore.putValue("voice_effect", voiceAdapter.selectedId)
                    // The new preset takes effect on the engine at once, not only when the dialog
                    // closes.
                    RtcEngineManager.get().setAudioEffectPreset(voiceAdapter.selectedId)
                }
            }

            // Toggles voice changing on or off and reports the new state for the user's mic
            switchButton.onSingleClick {
                // The branch reads the old state and flips the flag as its last step. Everything
                // below the if/else therefore sees the new value.
                if (RoomBaseModel.isChangeVoice) {
                    normalModeText.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                    voiceChangeText.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_60))
                    voiceChangeText.paint.shader = null
                    switchOffIcon.visibility = View.VISIBLE
                    switchOnIcon.visibility = View.GONE
                    // Only the engine preset is reset. selectedId is kept, so switching back on
                    // reapplies the same effect.
                    RtcEngineManager.get().setAudioEffectPreset(0)
                    RoomBaseModel.isChangeVoice = false
                } else {
                    normalModeText.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_60))
                    voiceChangeText.setTextColor(Color.parseColor("#FF4ED3"))
                    // The gradient spans the text length times DensityUtil.dp2px(10f). For example, 4
                    // characters give 4 × that value, and CLAMP holds the end colour past that
                    // width.
                    val textWidth = voiceChangeText.text.length * DensityUtil.dp2px(10f)
                    val linearGradient = LinearGradient(
                        0f, 0f, textWidth.toFloat(), 0f,
                        Color.parseColor("#FF4ED3"), Color.parseColor("#76C3FF"), Shader.TileMode.CLAMP
                    )
                    voiceChangeText.paint.shader = linearGradient
                    switchOffIcon.visibility = View.GONE
                    switchOnIcon.visibility = View.VISIBLE
                    RtcEngineManager.get().setAudioEffectPreset(voiceAdapter.selectedId)
                    RoomBaseModel.isChangeVoice = true
                }
                // Rebinding makes convert() reapply the alpha, 1f when on and 0.7f when off, to
                // every cell.
                voiceAdapter.notifyDataSetChanged()
                // Posted after the flag has flipped, so subscribers handling code 85 read the new
                // state.
                EventBus.getDefault().post(RoomEvent().setEvent(85))
                // The request carries the current room id, the mic position of the current uid and
                // the new flag. ChangeVoiceCallback only prints errors, so on failure the local
                // flag and preset remain changed.
                roomBaseModel.micChangeVoice(
                    AvRoomDataManager.get().curRoomId,
                    AvRoomDataManager.get().getMicPosition(CoreManager.getCore<IAuthCore>(IAuthCore::class.java).currentUid),
                    RoomBaseModel.isChangeVoice, ChangeVoiceCallback()
                )
            }
        }
    }

    /**
     * Unregisters before the base teardown, so no RoomEvent reaches a dismissed dialog.
     */
    override fun doAfterDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.doAfterDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // The guard matters because EventBus throws if the same subscriber is registered twice,
        // which could happen when the popup is shown again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        dialogBinding?.apply {
            // The flag lives on RoomBaseModel, not on this dialog, so the switch UI is rebuilt
            // from it each time doAfterShow() runs.
            if (RoomBaseModel.isChangeVoice) {
                normalModeText.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_60))
                voiceChangeText.setTextColor(Color.parseColor("#FF4ED3"))
                val textWidth = voiceChangeText.text.length * DensityUtil.dp2px(10f)
                val linearGradient = LinearGradient(
                    0f, 0f, textWidth.toFloat(), 0f,
                    Color.parseColor("#FF4ED3"), Color.parseColor("#76C3FF"), Shader.TileMode.CLAMP
                )
                voiceChangeText.paint.shader = linearGradient
                switchOffIcon.visibility = View.GONE
                switchOnIcon.visibility = View.VISIBLE
            } else {
                normalModeText.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                voiceChangeText.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_60))
                voiceChangeText.paint.shader = null
                switchOffIcon.visibility = View.VISIBLE
                switchOnIcon.visibility = View.GONE
            }
            // The fallback equals the first item's id and the adapter's starting value. With
            // nothing stored, the "elder" cell shows as selected.
            voiceAdapter.selectedId = PreferenceStore.getInt(
                "voice_effect",
                33686016
            )
            voiceAdapter.notifyDataSetChanged()
        }
    }

    override fun beforeShow() {
    }

    /**
     * Delivered on the main thread, because whatever m() does runs with the dialog's views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(ev: RoomEvent) {
        // Only code 6 is handled, and only when the event's account, converted by
        // AccountUtils.toLong, equals the current uid. Other uids and other codes do nothing.
        if (ev.event == 6) {
            if (CoreManager.getCore<IAuthCore>(IAuthCore::class.java).currentUid == AccountUtils.toLong(ev.account)) {
                m()
            }
            return
        }
    }

    /**
     * A static nested class holds no reference to the dialog, so it cannot touch the dialog's
     * views.
     */
    class ChangeVoiceCallback : RxNetClient.ResponseCallback<SafeJsonObject>() {
        override fun onError(e: Exception?) {
            e?.printStackTrace()
        }

        /**
         * A successful response is ignored, so no server value overrides the local state.
         */
        override fun onResponse(response: SafeJsonObject) {}
    }

    override fun getViewBinding() = VoiceChangeSettingsBinding.bind(popupImplView)

    override fun getImplLayoutId() = R.layout.dialog_voice_change

    /**
     * Holds no selection state of its own besides selectedId. The dialog must call
     * notifyDataSetChanged after changing selectedId or isChangeVoice.
     */
    class VoiceAdapter : BaseQuickAdapter<VoiceInfo, BaseViewHolder>(R.layout.item_voice) {

        /**
         * Its starting value matches the preference fallback in doAfterShow().
         */
        var selectedId = 33686016

        override fun convert(helper: BaseViewHolder, item: VoiceInfo) {
            // The views are looked up by id on each bind.
            val tvSelected = helper.getView<View>(R.id.selected_view)
            val ivPic = helper.getView<View>(R.id.iv_pic) as ImageView
            val name = helper.getView<View>(R.id.tv_name) as TextView
            ivPic.setImageResource(item.res)
            name.text = (item.name).toString()
            // At most one cell shows the marker, the one whose id equals selectedId.
            if (item.id == selectedId) {
                tvSelected.visibility = View.VISIBLE
            } else {
                tvSelected.visibility = View.GONE
            }
            // The static flag is read at bind time, so cells stay at their old alpha until the
            // next rebind.
            if (RoomBaseModel.isChangeVoice) {
                helper.itemView.alpha = 1f
            } else {
                helper.itemView.alpha = 0.7f
            }
        }
    }
}
