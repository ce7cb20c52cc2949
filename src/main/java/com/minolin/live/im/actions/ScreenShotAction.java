/*
 * Adds a screenshot entry to the chat's action bar. Once the permissions are held and the user is
 * not banned, it posts a ScreenshotNotifyBuilder event on the default EventBus, tagged with the
 * current session's account, and leaves any further handling to the event's subscribers.
 * Permission requests can only be made from the one-to-one or team chat activities.
 */
package com.minolin.live.im.actions;

import android.Manifest;
import android.os.Build;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.minolin.framework.util.util.BanUtil;
import com.minolin.live.R;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.im.AppTeamMessageActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.permission.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

import event.ScreenshotNotifyBuilder;

public class ScreenShotAction extends BaseAction {

    public ScreenShotAction() {
        super(R.drawable.icon_screenshot_action, R.string.screenshot);
    }

    /**
     * checkPermission 权限检测
     */
    private void checkPermission(PermissionActivity.PermissionCallback callback, int rationalDesc, String... permissions) {
        // If any permission is missing, the hosting chat asks for them and calls back once they
        // are granted.
        if (PermissionHelper.hasPermissions(getActivity(), permissions)) {
            // A null callback is tolerated: the check still runs, but nothing happens once
            // permission is held.
            if (callback != null) {
                callback.onGranted();
            }
        } else if (getActivity() instanceof AppP2PMessageActivity) {
            ((AppP2PMessageActivity) getActivity()).checkPermissions(callback, rationalDesc, permissions);
        } else if (getActivity() instanceof AppTeamMessageActivity) {
            ((AppTeamMessageActivity) getActivity()).checkPermissions(callback, rationalDesc, permissions);
        }
    }


    /**
     * There is no fallback to other activity types here. Outside the two chat activities, a
     * missing permission means the click does nothing.
     */
    private void requestPermission(final PermissionActivity.PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermission(callback, R.string.ask_again, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        } else {
            checkPermission(callback, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onClick() {
        requestPermission(() -> {
            // The ban check runs only after permission is granted. A banned user can still be
            // asked for permissions, but no event is posted.
            if (BanUtil.isBanned()) {
                return;
            }

            // withAccount attaches this session's account to the event, so the subscriber can tell
            // which chat the request came from.
            EventBus.getDefault().post(new ScreenshotNotifyBuilder(1).withAccount(getAccount()));
        });
    }

}
