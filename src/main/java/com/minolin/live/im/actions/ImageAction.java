/*
 * Adds an album entry to the chat's action bar and sends the picked image as an image message in
 * the current session. A click goes through requestPermission first. Only the granted callback
 * calls the parent's onClick, which starts picking, and the parent then hands the chosen file to
 * onPicked.
 */
package com.minolin.live.im.actions;

import android.Manifest;
import android.os.Build;

import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.im.AppTeamMessageActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.permission.PermissionHelper;

import java.io.File;

/**
 * Album picker action. Picking starts only once the media, audio and camera permissions are
 * held; missing ones are asked for first.
 */
public class ImageAction extends PickImageAction {

    public ImageAction() {
        super(R.drawable.icon_pic_action, R.string.album, true);
    }

    /**
     * checkPermission 权限检测
     */
    private void checkPermission(PermissionActivity.PermissionCallback callback, int rationalDesc, String... permissions) {
        // If any permission is missing, the hosting chat asks for them and calls back once they
        // are granted.
        if (PermissionHelper.hasPermissions(getActivity(), permissions)) {
            // A null callback is allowed: the check still runs, but nothing happens once
            // permission is held.
            if (callback != null) {
                callback.onGranted();
            }
        } else if (getActivity() instanceof AppP2PMessageActivity) {
            ((AppP2PMessageActivity) getActivity()).checkPermissions(callback, rationalDesc, permissions);
        } else if (getActivity() instanceof AppTeamMessageActivity) {
            ((AppTeamMessageActivity) getActivity()).checkPermissions(callback, rationalDesc, permissions);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).requestPermissionsWithCallback(callback, rationalDesc, permissions);
        }
    }

    /**
     * If a permission is missing and the activity is none of the three handled types, nothing is
     * requested and the callback never runs.
     */
    private void requestPermission(final PermissionActivity.PermissionCallback callback) {
        // From API 33 (TIRAMISU) storage reads use the media permissions, and older versions use
        // the storage pair. Both sets also demand the microphone and the camera, so picking an
        // image needs all four permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermission(callback, R.string.ask_again, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        } else {
            checkPermission(callback, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onClick() {
        // The parent's onClick is deferred into the granted callback, so a denied or unanswered
        // request leaves the click with no effect.
        requestPermission(() -> ImageAction.super.onClick());
    }

    @Override
    protected void onPicked(File pickedImage) {
        // The picked file's own name is passed as the image message's name.
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), pickedImage, pickedImage.getName()));
    }
}
