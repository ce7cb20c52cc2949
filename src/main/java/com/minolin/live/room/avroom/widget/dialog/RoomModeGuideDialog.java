/*
 * Covers the screen with a transparent, full-screen dialog that loops a PAG guide animation. It
 * cannot be cancelled by back or outside touch. Each touch on its root view is copied and
 * dispatched to the hosting activity, so the screen underneath still reacts, and the first
 * ACTION_UP dismisses the dialog. The activity is held weakly, and forwarding is skipped once it
 * has been cleared. dismiss() stops the animation before closing.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.minolin.live.R;

import java.lang.ref.WeakReference;

import org.libpag.PAGView;

public class RoomModeGuideDialog extends AppCompatDialog {
    /**
     * Activity Reference
     */
    private WeakReference<FragmentActivity> activityRef;
    private PAGView guidePagView;

    public RoomModeGuideDialog(FragmentActivity activity) {
        super(activity, R.style.ErbanUserInfoDialog);
        // The weak reference lets the activity be collected while the dialog is alive; onRootTouch
        // checks it before each use.
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Builds a fresh event that copies the original's times, action, pressure and flags but uses
     * raw screen X/Y, then hands it to the activity. Any exception is printed. It returns false,
     * leaving the event to the root view's own handling.
     */
    private boolean onRootTouch(View v, MotionEvent event) {
        try {
            MotionEvent forwardedEvent = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    event.getRawX(),
                    event.getRawY(),
                    event.getPressure(),
                    event.getSize(),
                    event.getMetaState(),
                    event.getXPrecision(),
                    event.getYPrecision(),
                    event.getDeviceId(),
                    event.getFlags()
            );
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchTouchEvent(forwardedEvent);
            }
            // The dialog closes on the lift that ends a touch, after that lift has already been
            // forwarded.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void dismiss() {
        // Stops the looping animation before the window goes away.
        if (guidePagView != null) {
            guidePagView.stop();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_mode_guide_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            // Assigns the flags instead of adding them, replacing the window's existing ones;
            // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // A dim amount of zero keeps the content behind fully visible.
            layoutParams.dimAmount = 0.0f;
            getWindow().setAttributes(layoutParams);
        }


        // The listener sits on root_view, so touches anywhere in the full-screen layout go through
        // onRootTouch.
        findViewById(R.id.root_view).setOnTouchListener((View v, MotionEvent event)->{return onRootTouch(v, event);});

        // Loaded from the app's assets and started as soon as the dialog is created; only
        // dismiss() stops it.
        guidePagView = (PAGView) findViewById(R.id.guide_view);
        guidePagView.setRepeatCount(-1);
        guidePagView.setPath("assets://pag/room_mode_guide.pag");
        guidePagView.play();
    }
}
