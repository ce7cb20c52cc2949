package com.minolin.live.utils.photo

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils

/**
 * Asks for permission groups (PermissionConstants names such as "CAMERA") before the picker opens:
 * onGranted when all are held, else onDenied with the activity and the permissions denied for good
 * and for now.
 */
object PhotoPermission {

    fun request(
        activity: FragmentActivity,
        groups: Array<String>,
        onGranted: () -> Unit,
        onDenied: (FragmentActivity, List<String>, List<String>) -> Unit,
    ) {
        PermissionUtils.permissionGroup(*groups).callback(object : PermissionUtils.FullCallback {
            override fun onGranted(granted: MutableList<String>) = onGranted()

            override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) =
                onDenied(activity, deniedForever, denied)
        }).request()
    }
}
