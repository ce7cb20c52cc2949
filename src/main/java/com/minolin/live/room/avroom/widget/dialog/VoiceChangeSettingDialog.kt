package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import android.widget.SeekBar
import android.widget.TextView
import cc.nortevex.singleclick.onSingleClick
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.minolin.core.manager.RtcEngineManager
import com.minolin.live.R
import com.minolin.live.utils.PreferenceStore

/**
 * The voice settings sheet behind the voice-change dialog's setting button: the local voice's
 * pitch (0.5 to 2.0), formant (-1.0 to 1.0) and ten-band equalizer (-15 to 15 dB a band), each
 * applied to the RTC engine as its slider moves and kept in the preferences, so the sliders open
 * where they were left. Reset puts every slider back to neutral.
 */
class VoiceChangeSettingDialog(context: Context) : BottomPopupView(context) {

    private val sliders = ArrayList<Pair<SeekBar, Int>>()

    override fun getImplLayoutId(): Int = R.layout.dialog_voice_change_setting

    override fun onCreate() {
        super.onCreate()
        val pitchValue = findViewById<TextView>(R.id.tv_pitch_value)
        bind(R.id.seekbar_pitch, KEY_PITCH, PITCH_NEUTRAL) { progress ->
            val pitch = 0.5f + progress / 100f
            pitchValue.text = String.format("%.2f", pitch)
            RtcEngineManager.get().setLocalVoicePitch(pitch)
        }
        val formantValue = findViewById<TextView>(R.id.tv_formant_value)
        bind(R.id.seekbar_formant, KEY_FORMANT, FORMANT_NEUTRAL) { progress ->
            val formant = (progress - FORMANT_NEUTRAL) / 100.0
            formantValue.text = String.format("%.2f", formant)
            RtcEngineManager.get().setLocalVoiceFormant(formant)
        }
        BAND_IDS.forEachIndexed { band, id ->
            bind(id, KEY_BAND + band, GAIN_NEUTRAL) { progress ->
                RtcEngineManager.get().setLocalVoiceEqualization(band, progress - GAIN_NEUTRAL)
            }
        }
        findViewById<TextView>(R.id.btn_reset).onSingleClick {
            sliders.forEach { (bar, neutral) -> bar.progress = neutral }
        }
    }

    /** Sets the slider to its stored position, then applies and stores each position it moves to. */
    private fun bind(id: Int, key: String, neutral: Int, apply: (Int) -> Unit) {
        val bar = findViewById<SeekBar>(id)
        sliders.add(bar to neutral)
        bar.progress = PreferenceStore.getInt(key, neutral)
        apply(bar.progress)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                PreferenceStore.putValue(key, progress)
                apply(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    companion object {
        private const val KEY_PITCH = "voice_pitch"
        private const val KEY_FORMANT = "voice_formant"
        private const val KEY_BAND = "voice_eq_"
        private const val PITCH_NEUTRAL = 50
        private const val FORMANT_NEUTRAL = 100
        private const val GAIN_NEUTRAL = 15
        private val BAND_IDS = intArrayOf(
            R.id.seekbar_1, R.id.seekbar_2, R.id.seekbar_3, R.id.seekbar_4, R.id.seekbar_5,
            R.id.seekbar_6, R.id.seekbar_7, R.id.seekbar_8, R.id.seekbar_9, R.id.seekbar_10
        )

        fun show(context: Context) = VoiceChangeSettingDialog(context).also {
            XPopup.Builder(context).asCustom(it).show()
        }
    }
}
