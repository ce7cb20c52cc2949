/*
 * Reacts to the plant bean switch's save result: success does nothing, and failure disables the
 * switch and forces it off.
 */
package com.minolin.live.ui.me.user.dialog

import callback.ResultCallback

internal class PlantBeanBannerSaveCallback(private val fragment: AllServerBannerSettingFragment) : ResultCallback<Boolean>() {
    override fun onSuccess(data: Boolean) {
    }

    override fun onFail(code: Int, error: String) {
        if (fragment.plantBeanBannerSwitch != null) {
            fragment.plantBeanBannerSwitch!!.isEnabled = false
            // The listener is detached first so that the forced uncheck does not send another
            // save.
            fragment.plantBeanBannerSwitch!!.setOnCheckedChangeListener(null)
            fragment.plantBeanBannerSwitch!!.setCheckedImmediately(false)
        }

    }
}
