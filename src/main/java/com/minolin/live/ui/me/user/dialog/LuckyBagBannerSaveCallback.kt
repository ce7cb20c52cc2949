/*
 * Reacts to the lucky bag switch's save result: success does nothing, and failure disables the
 * switch and forces it off.
 */
package com.minolin.live.ui.me.user.dialog

import callback.ResultCallback

internal class LuckyBagBannerSaveCallback(private val fragment: AllServerBannerSettingFragment) : ResultCallback<Boolean>() {
    override fun onSuccess(data: Boolean) {
    }

    override fun onFail(code: Int, error: String) {
        if (fragment.luckyBagBannerSwitch != null) {
            fragment.luckyBagBannerSwitch!!.isEnabled = false
            // Dropping the listener before unchecking stops the forced off state from issuing
            // another save.
            fragment.luckyBagBannerSwitch!!.setOnCheckedChangeListener(null)
            fragment.luckyBagBannerSwitch!!.setCheckedImmediately(false)
        }

    }
}
