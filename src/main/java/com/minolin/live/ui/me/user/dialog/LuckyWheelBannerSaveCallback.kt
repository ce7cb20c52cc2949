/*
 * Reacts to the lucky wheel switch's save result: success does nothing, and failure disables the
 * switch and sets it off.
 */
package com.minolin.live.ui.me.user.dialog

import callback.ResultCallback

internal class LuckyWheelBannerSaveCallback(private val fragment: AllServerBannerSettingFragment) : ResultCallback<Boolean>() {
    override fun onSuccess(data: Boolean) {
    }

    override fun onFail(code: Int, error: String) {
        if (fragment.luckyWheelBannerSwitch != null) {
            fragment.luckyWheelBannerSwitch!!.isEnabled = false
            // With the listener cleared first, turning the switch off here cannot start another
            // save.
            fragment.luckyWheelBannerSwitch!!.setOnCheckedChangeListener(null)
            fragment.luckyWheelBannerSwitch!!.setCheckedImmediately(false)
        }

    }
}
