// UIKit fork (written from its callers): small settings the chat screens keep between runs.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {
    private static SharedPreferences preferences() {
        return NimUIKit.getContext().getSharedPreferences("nim_uikit", Context.MODE_PRIVATE);
    }

    public static void setRoomType(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void setMicPosition(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
