/*
 * Static toast helpers that all end in ToastUtils. String and resource variants resolve the text
 * and a duration, then showToast centres the default toast and picks short or long display.
 * Failures inside showToast are logged rather than thrown.
 */
package com.minolin.framework.util.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.minolin.framework.util.util.log.LogUtil2;

public class SingleToast {

    public static void showShort(String text){
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Passes the resource ID straight to ToastUtils, skipping the centring and error handling in
     * showToast.
     */
    public static void showShortRes(int text){
        ToastUtils.showShort(text);
    }

    public static void showShortRes(Context context,int text){
       showRes(context,text,Toast.LENGTH_SHORT);
    }

    public static void showLongRes(Context context,int text){
       showRes(context,text,Toast.LENGTH_LONG);
    }

    public static void showRes(Context context,int text,int duration){
        String str = context.getString(text);
        showToast(str, duration);
    }

    public static void showShort(Context context,String text){
        // The context is not used; only the text reaches showToast.
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context,String text,int duration){
        showToast(text, duration);
    }

    public static void show(String text) {
        showShort(text);
    }

    public static void showLong(String text){
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showToast(String text, int duration){
        try {
            ToastUtils toastUtils = ToastUtils.getDefaultMaker();
            // Gravity is set on the shared default maker on every call, before the toast is shown.
            toastUtils.setGravity(Gravity.CENTER, 0, 0);
            // Any duration other than LENGTH_SHORT, including custom values, shows a long toast.
            if (duration == Toast.LENGTH_SHORT) {
                ToastUtils.showShort(text);
            } else {
                ToastUtils.showLong(text);
            }
        } catch (Exception e) {
            LogUtil2.error("SingleToastUtil", "showToast error: ", e);
        }
    }

}
