package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer a web page plays its full-screen effects on. A tap stops the effect on show; release
 * drops what it holds when the page closes.
 */
public class SimpleEffectView extends FrameLayout {

    /** Told when an effect has stopped, so the page can hide the layer. */
    public interface EffectStateListener {
        void onEffectStopped();
    }

    /** The page that plays effects here: it hears play errors and lends its context. */
    public interface EffectCallback {
        void onPlayError(String message);

        Context getContext();
    }

    public SimpleEffectView(Context context) {
        super(context);
    }

    public SimpleEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops the effect on show: its views stop animating. */
    public void stop() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    public void release() {
        stop();
        removeAllViews();
    }
}
