package com.minolin.live.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells its listener when the soft keyboard opens (with its height) or closes, from how much of the
 * root view the window still shows.
 */
public class KeyboardHelper {

    private final View rootView;
    private KeyboardListener listener;
    private int keyboardHeight;

    public KeyboardHelper(View rootView, Activity activity) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayout);
    }

    public KeyboardHelper setListener(KeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    /** A covered part of more than a fifth of the root counts as the keyboard. */
    private void onLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int covered = rootView.getRootView().getHeight() - visible.bottom;
        int height = covered > rootView.getRootView().getHeight() / 5 ? covered : 0;
        if (height == keyboardHeight || listener == null) {
            keyboardHeight = height;
            return;
        }
        keyboardHeight = height;
        if (height > 0) {
            listener.onKeyboardShow(height);
        } else {
            listener.onKeyboardHide();
        }
    }

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }
}
