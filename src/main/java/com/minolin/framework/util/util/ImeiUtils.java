/*
 * Reads the device ID from TelephonyManager. It returns an empty string when the ID is blank, all
 * zeros or one fixed rejected value, or when reading it throws.
 */
package com.minolin.framework.util.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.minolin.framework.util.util.log.LogUtil2;

import com.minolin.framework.util.util.StringUtils;

public class ImeiUtils {
    private static final String TAG = ImeiUtils.class.toString();

    public static String getImei(Context ctxt) {
        String imei = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctxt.getSystemService(Context.TELEPHONY_SERVICE);
            String temp = telephonyManager.getDeviceId();
            // The regex "0+" matches only IDs made entirely of zeros.
            if (!StringUtils.isBlank(temp) && !temp.matches("0+") && !temp.equals("004999010640000")) {
                imei = temp;
            }
        } catch (Exception e) {
            LogUtil2.warn("getImei", "getImei e occurs : " + e);
        }

        return imei;
    }
}
