/*
 * Reacts to the crazy egg switch's save result: success leaves it as toggled, and failure disables
 * it and turns it off.
 */
package com.minolin.live.ui.me.user.dialog

import callback.ResultCallback

internal class CrazyEggBannerSaveCallback(private val fragment: AllServerBannerSettingFragment) : ResultCallback<Boolean>() {
    override fun onSuccess(data: Boolean) {
    }

    override fun onFail(code: Int, error: String) {
        if (fragment.crazyEggBannerSwitch != null) {
            fragment.crazyEggBannerSwitch!!.isEnabled = false
            // Clearing the listener before unchecking keeps the forced change from sending another
            // save.
            fragment.crazyEggBannerSwitch!!.setOnCheckedChangeListener(null)
            fragment.crazyEggBannerSwitch!!.setCheckedImmediately(false)
        }

    }
}
