/*
 * Reacts to the lucky gift switch's save result: success keeps the new state, and failure disables
 * the switch and turns it off.
 */
package com.minolin.live.ui.me.user.dialog

import callback.ResultCallback

internal class LuckyGiftBannerSaveCallback(private val fragment: AllServerBannerSettingFragment) : ResultCallback<Boolean>() {
    override fun onSuccess(data: Boolean) {
    }

    override fun onFail(code: Int, error: String) {
        if (fragment.luckyGiftBannerSwitch != null) {
            fragment.luckyGiftBannerSwitch!!.isEnabled = false
            // Removing the listener first means this forced uncheck triggers no further save.
            fragment.luckyGiftBannerSwitch!!.setOnCheckedChangeListener(null)
            fragment.luckyGiftBannerSwitch!!.setCheckedImmediately(false)
        }

    }
}
