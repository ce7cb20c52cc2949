/*
 * Reacts to the gift switch's save result: success does nothing, and failure leaves the switch
 * disabled and off.
 */
package com.minolin.live.ui.me.user.dialog

import callback.ResultCallback

internal class GiftBannerSaveCallback(private val fragment: AllServerBannerSettingFragment) : ResultCallback<Boolean>() {
    override fun onSuccess(data: Boolean) {
    }

    override fun onFail(code: Int, error: String) {
        if (fragment.giftBannerSwitch != null) {
            fragment.giftBannerSwitch!!.isEnabled = false
            // The listener is removed first, so setting the switch off here does not send a new
            // save.
            fragment.giftBannerSwitch!!.setOnCheckedChangeListener(null)
            fragment.giftBannerSwitch!!.setCheckedImmediately(false)
        }

    }
}
