/*
 * Shows a password prompt for entering a room, inside an activity with a full-screen window and no
 * dimming. The room id comes from the intent, with the static field as fallback. A confirmed
 * password is passed with that id to LiveRoomEnterHandle.fetchRoomInfo under a progress dialog.
 * Success closes the prompt and the activity. Failure shows the message and keeps the prompt open
 * for another try. Cancelling, or an exception while showing the prompt, finishes the activity.
 * onDestroy dismisses both dialogs.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.avroom.fragment.InputPwdDialogFragment;
import com.minolin.live.room.avroom.other.LiveRoomEnterHandle;

public class RoomPwdActivity extends BaseActivity {

    private static long roomId;

    private InputPwdDialogFragment dialogFragment;

    public static void start(Context context, long roomId) {
        // The room id lives in a static field and is also passed in the intent, so a later start
        // call overwrites the static value for any instance still open.
        RoomPwdActivity.roomId = roomId;
        Intent intent = new Intent(context, RoomPwdActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra wins. The static value is only the default when the extra is missing.
        roomId = getIntent().getLongExtra("roomId", roomId);
        setContentView(R.layout.activity_room_pwd);
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // dimAmount 0 leaves the content behind undimmed.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount= 0;
        window.setAttributes(layoutParams);

        // On API level Q and below, the root layout gets bottom padding equal to the navigation
        // bar height so content is not drawn under it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            findViewById(R.id.fl_root).setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(this));
        }
        showPwdDialog();
    }

    private void showPwdDialog() {
        // Skips creating a second prompt while one is already showing.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
            return;
        }
        dialogFragment = InputPwdDialogFragment.newInstance(getString(R.string.input_pwd), getString(R.string.confirm), getString(R.string.cancel));
        // Any exception from showing the fragment or attaching its listener shows a toast and
        // finishes the activity, so no empty screen is left open.
        try {
            dialogFragment.show(getSupportFragmentManager(), InputPwdDialogFragment.class.getSimpleName());
            dialogFragment.setOnPwdListener(new InputPwdDialogFragment.OnPwdListener() {
                @Override
                public void onConfirm(String password) {
                    // The progress dialog is dismissed in both callbacks below, so it does not
                    // outlive the request.
                    getDialog().showProgressDialog(RoomPwdActivity.this, getString(R.string.entering_the_room), true, false, null);
                    LiveRoomEnterHandle.getInstance().fetchRoomInfo(RoomPwdActivity.this, roomId, password, new RequestCallback2<Object>() {

                        @Override
                        public void onSuccess(String msg, Object data) {
                            getDialog().dismissDialog();
                            dialogFragment.dismiss();
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // The password fragment stays open here, so the user can retype
                            // without reopening the screen.
                            getDialog().dismissDialog();
                            toast(msg);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    dialogFragment.dismiss();
                    finish();
                }
            });
        } catch (Exception e) {
            toast("room pwd err:" + e.getMessage());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws
        // once the activity state has been saved.
        getDialog().dismissDialog();
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }
}
