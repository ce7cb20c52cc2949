package com.minolin.live.ui.common.permission;

/**
 * Holds the callback of the screens' permission requests (requestPermissionsWithCallback of
 * BaseActivity and BaseMvpFragment).
 */
public final class PermissionActivity {

    private PermissionActivity() {
    }

    /** Runs once every permission asked for is held. */
    public interface PermissionCallback {
        void onGranted();
    }
}
