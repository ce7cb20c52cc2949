package com.minolin.live.ui.widget.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minolin.live.room.avroom.widget.VideoGuestMicroView;

/**
 * Keeps the floating video window of the guest on the mic: made on the registered room screen,
 * laid over its content, removed on dismiss or when the screen goes.
 */
public class AnimationLifecycleManager {
    private static final AnimationLifecycleManager INSTANCE = new AnimationLifecycleManager();

    private Activity activity;
    private VideoGuestMicroView guestMicroView;

    public static AnimationLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        if (this.activity != activity) {
            dismiss();
        }
        this.activity = activity;
    }

    public void unregister(Activity activity) {
        if (this.activity == activity) {
            dismiss();
            this.activity = null;
        }
    }

    /** Makes the guest window on the registered screen if there is none. */
    public AnimationLifecycleManager init(Context context) {
        if (guestMicroView == null && activity != null) {
            guestMicroView = new VideoGuestMicroView(context);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(guestMicroView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public VideoGuestMicroView getGuestMicroView() {
        return guestMicroView;
    }

    public void dismiss() {
        if (guestMicroView != null && guestMicroView.getParent() instanceof ViewGroup) {
            ((ViewGroup) guestMicroView.getParent()).removeView(guestMicroView);
        }
        guestMicroView = null;
    }
}
