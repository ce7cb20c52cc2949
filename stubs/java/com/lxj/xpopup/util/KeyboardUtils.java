// Stand-in for XPopup (not served by Maven Central): the keyboard helpers for a popup's host window.
package com.lxj.xpopup.util;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    /** Hides the soft keyboard of the window. */
    public static void hideSoftInput(Window window) {
        if (window == null) return;
        View focus = window.getCurrentFocus() != null ? window.getCurrentFocus() : window.getDecorView();
        InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Makes the popup take the window's current system-bar insets again. */
    public static void requestApplyInsets(Window window, View popup) {
        if (window != null) popup.requestApplyInsets();
    }
}
