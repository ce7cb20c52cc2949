/*
 * Reacts to the box switch's save result: success does nothing, and failure locks the switch off.
 */
package com.minolin.live.ui.me.user.dialog

import callback.ResultCallback

internal class BoxBannerSaveCallback(private val fragment: AllServerBannerSettingFragment) : ResultCallback<Boolean>() {
    override fun onSuccess(data: Boolean) {
    }

    override fun onFail(code: Int, error: String) {
        if (fragment.boxBannerSwitch != null) {
            fragment.boxBannerSwitch!!.isEnabled = false
            // The listener is cleared first so that forcing the switch off sends no new save.
            fragment.boxBannerSwitch!!.setOnCheckedChangeListener(null)
            fragment.boxBannerSwitch!!.setCheckedImmediately(false)
        }

    }
}
