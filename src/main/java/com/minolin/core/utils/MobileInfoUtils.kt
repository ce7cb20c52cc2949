/*
 * Opens the device maker's auto-start settings screen, chosen by Build.MANUFACTURER, and falls
 * back to the general Settings screen when the launch throws.
 */
package com.minolin.core.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.minolin.framework.util.util.log.LogUtil2

/**
 * 获取手机信息
 */

class MobileInfoUtils {
    companion object {
        /**
         * A null context returns with no action. Makers are matched by case-insensitive substring,
         * and the first matching branch wins: "TECNO MOBILE LIMITED", for example, takes the tecno
         * branch.
         */
        fun toAutoStartup(context: Context?) {
            context ?: return
            var manufacturer = Build.MANUFACTURER
            LogUtil2.info("MobileInfoUtils", "toAutoStartup manufacturer=${manufacturer}")
            val intent = Intent()
            // This flag lets startActivity work when context is not an Activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // The itel, tecno and infinix branches all set the same component.
                if (manufacturer.contains("itel", true)) {
                    intent.component = ComponentName(
                        "com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartActivity"
                    )
                } else if (manufacturer.contains("tecno", true)) {
                    intent.component = ComponentName(
                        "com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartActivity"
                    )
                } else if (manufacturer.contains("infinix", true)) {
                    intent.component = ComponentName(
                        "com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartActivity"
                    )
                } else if (manufacturer.contains("xiaomi", true)) {
                    val componentName = ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                    intent.component = componentName
                } else if (manufacturer.contains(
                        "oppo", true
                    )
                ) {
                    intent.setClassName(
                        "com.coloros.oppoguardelf",
                        "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity"
                    )
                    intent.component = ComponentName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )
                } else if (manufacturer.contains("vivo", true)) {
                    intent.component = ComponentName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    )
                } else if (manufacturer.contains("Letv", true)) {
                    intent.component = ComponentName(
                        "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"
                    )
                } else if (manufacturer.contains(
                        "Honor", true
                    )
                ) {
                    intent.component = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"
                    )
                } else {
                    // No component or action is set here, so the startActivity call below finds no
                    // target and throws; the catch then opens Settings.
                    LogUtil2.info("MobileInfoUtils", "No configuration for this manufacturer")
                }

                context.startActivity(intent)
            } catch (e: Exception) {
                LogUtil2.error("MobileInfoUtils", "toAutoStartup Exception=${e.message}")
                // An exception thrown by this fallback is not caught here and reaches the caller.
                context.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
