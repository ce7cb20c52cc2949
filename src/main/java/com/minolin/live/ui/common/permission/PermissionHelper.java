/*
 * Requests Android runtime permissions for an Activity, an androidx Fragment or a framework
 * android.app.Fragment, which is passed as a plain Object, and picks the platform call with an
 * instanceof chain. A request goes through requestPermissions or one of its dialog variants. These
 * first ask whether any permission needs a rationale; if one does, they show an AlertDialog whose
 * confirm button makes the actual request. The host must later forward its own
 * onRequestPermissionsResult to the static method of that name, which splits the results and
 * reports them through PermissionCallbacks. showPermissionSettingsDialog can send the user to this
 * app's page in system settings.
 */
package com.minolin.live.ui.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Activity/Fragment 运行时权限申请工具
 */
public class PermissionHelper {

    /**
     * Package-level entry so the anonymous dialog listener can start the request; it goes through
     * doRequestPermissions and so through the caller check.
     */
    static void requestPermissions4(Object object, String[] permissions, int requestCode) {
        doRequestPermissions(object, permissions, requestCode);
    }

    /**
     * Lets the settings dialog's listener launch the settings screen through the same
     * Activity/Fragment dispatch.
     */
    static void startIntentForResult(Object object, Intent intent) {
        PermissionHelper.startActivityForResultCompat(object, intent);
    }

    /**
     * Throws IllegalArgumentException with the "Caller must be an Activity or a Fragment." message
     * when the object is none of Activity, androidx Fragment or android.app.Fragment, and returns
     * normally for any of those three.
     */
    private static void checkCaller(Object object) {
        boolean isActivity = object instanceof Activity;
        boolean isFragmentCompat = object instanceof androidx.fragment.app.Fragment;
        boolean isFragment = object instanceof android.app.Fragment;
        if (!isFragmentCompat && !isActivity) {
            if (!isFragment) {
                if (isFragment) {
                    throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
                } else {
                    throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
                }
            }
        }
    }
    /**
     * Returns false when the list is empty or when the host reports that every permission should
     * show a rationale. Otherwise it stops at the first permission for which no rationale is
     * reported and returns true, showing a dialog whose confirm button opens this app's details
     * page in system settings. It still returns true, with no dialog, when no Activity is
     * attached. The raw list's elements are cast to String.
     */
    public static boolean showPermissionSettingsDialog(final Object object, String whyString, int confirmId,
            int cancelId, DialogInterface.OnClickListener l, List permissions) {
        Iterator iterator = permissions.iterator();

        String perm;
        // The loop exits only on a permission whose shouldShowRationale is false; running out of
        // elements returns false instead.
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            perm = (String) iterator.next();
        } while (shouldShowRationale(object, perm));

        final Activity activity = getActivityFrom(object);
        if (activity == null) {
            return true;
        } else {
            (new AlertDialog.Builder(activity))
                    .setMessage(whyString)
                    .setPositiveButton(confirmId, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system app-details settings page for this package; the
                            // result comes back to the host with the fixed request code used in
                            // startActivityForResultCompat.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));
                            PermissionHelper.startIntentForResult(object, intent);
                        }
                    })
                    .setNegativeButton(cancelId, l)
                    .create()
                    .show();
            return true;
        }
    }

    /**
     * Validates the caller, then forwards to the matching platform request; the outcome arrives
     * later in the host's onRequestPermissionsResult, not here.
     */
    private static void doRequestPermissions(Object object, String[] permissions, int requestCode) {
        checkCaller(object);
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
        } else if (object instanceof androidx.fragment.app.Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns null for any other object and for a Fragment that is not attached; callers then skip
     * the dialog.
     */
    private static Activity getActivityFrom(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof Fragment) {
            return ((androidx.fragment.app.Fragment) object).getActivity();
        } else {
            return object instanceof android.app.Fragment ?
                    ((android.app.Fragment) object).getActivity() : null;
        }
    }

    /**
     * 判断是否已经申请权限
     * @param context 上下文
     * @param perms 各种权限：如Manifest.permission.WRITE_EXTERNAL_STORAGE
     */
    public static boolean hasPermissions(Context context, String... perms) {
        String[] permArray = perms;
        int count = perms.length;
        // Stops at the first permission whose check is not PERMISSION_GRANTED (0); an empty
        // argument list returns true.
        for (int index = 0; index < count; ++index) {
            String perm = permArray[index];
            if (ContextCompat.checkSelfPermission(context, perm) != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * 申请权限回调结果
     * @param requestCode requestCode
     * @param permissions 权限
     * @param grantResults grantResults
     * @param callback 回调
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            Object callback) {
        // The callback must be the host Activity or Fragment itself, and results are delivered
        // only when it also implements PermissionCallbacks.
        checkCaller(callback);
        ArrayList granted = new ArrayList();
        ArrayList denied = new ArrayList();

        // grantResults is indexed by position, so it must be at least as long as permissions.
        // Example: [CAMERA, RECORD_AUDIO] with [0, -1] puts CAMERA in granted and RECORD_AUDIO in
        // denied.
        for (int i = 0; i < permissions.length; ++i) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // Granted is reported before denied; with a mix, both callbacks fire and
        // onAllPermissionsGranted does not.
        if (!granted.isEmpty() && callback instanceof PermissionCallbacks) {
            ((PermissionCallbacks) callback).onPermissionsGranted(requestCode, granted);
        }

        if (!denied.isEmpty() && callback instanceof PermissionCallbacks) {
            ((PermissionCallbacks) callback).onPermissionsDenied(requestCode, denied);
        }

        // Fires only when at least one permission was granted and none was denied, so empty result
        // arrays trigger no callback at all.
        if (!granted.isEmpty() && denied.isEmpty() && callback instanceof PermissionCallbacks) {
            ((PermissionCallbacks) callback).onAllPermissionsGranted();
        }
    }

    /**
     * 请求权限(默认带提示)
     * @param object      Activity/Fragment
     * @param rationale   提示语
     * @param confirmId   按钮名称
     * @param cancelId    取消
     * @param requestCode requestCode
     * @param perms       权限
     */
    public static void requestPermissionsWithRationale(Object object, String rationale, int confirmId, int cancelId,
            int requestCode, String... perms) {
        // Validates the caller first, so a wrong type throws even when no dialog would be shown.
        checkCaller(object);
        boolean shouldShowRationale = false;
        String[] permArray = perms;
        int permsNeeded = perms.length;
        // The flag is set once any permission needs a rationale; after that the short-circuit
        // skips further queries.
        for (int i = 0; i < permsNeeded; ++i) {
            String perm = permArray[i];
            if (shouldShowRationale || shouldShowRationale(object, perm)) {
                shouldShowRationale = true;
            }
        }
        if(shouldShowRationale) {
            final Activity activity = getActivityFrom(object);
            // Without an attached Activity no dialog can be built, so nothing is requested and no
            // callback fires.
            if (activity == null) {
                return;
            }
            (new AlertDialog.Builder(activity)).setMessage(rationale).setPositiveButton(confirmId,  new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm makes the real request with the original arguments captured
                            // by the listener.
                            PermissionHelper.requestPermissions4(object, perms, requestCode);
                        }
                    }).setNegativeButton(cancelId,  new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel reports every requested permission as denied without asking
                            // the system, and only to a host that implements PermissionCallbacks.
                            if (object instanceof PermissionCallbacks) {
                                ((PermissionCallbacks) object).onPermissionsDenied(requestCode, Arrays.asList(perms));
                            }
                        }
                    }).create().show();
        } else {
            // No permission needs a rationale, so the system request is made directly without the
            // app's dialog.
            doRequestPermissions(object, perms, requestCode);
        }
    }

    /**
     * 请求权限(默认带提示框)
     */
    public static void requestPermissionsWithDefaultDialog(Object object, String rationale, int requestCode, String... perms) {
        // Uses the platform's own OK and Cancel strings for the dialog buttons.
        requestPermissionsWithRationale(object, rationale, android.R.string.ok, android.R.string.cancel, requestCode, perms);
    }

    /**
     * Shorthand that behaves exactly like requestPermissionsWithDefaultDialog.
     */
    public static void requestPermissions(Object object, String rationale, int requestCode, String... perms) {
        requestPermissionsWithDefaultDialog(object, rationale, requestCode, perms);
    }

    /**
     * Returns false for unsupported objects instead of throwing, which
     * showPermissionSettingsDialog treats as "no rationale".
     */
    private static boolean shouldShowRationale(Object object, String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else {
            return false;
        }
    }

    /**
     * Does nothing for other object types; all three branches use the same fixed request code,
     * which the host sees in its onActivityResult.
     */
    private static void startActivityForResultCompat(Object object, Intent intent) {
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, 16061);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, 16061);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, 16061);
        }
    }

    /**
     * Implemented by the host Activity or Fragment that is passed as callback to
     * onRequestPermissionsResult or as object to requestPermissionsWithRationale.
     */
    public interface PermissionCallbacks {
        void onAllPermissionsGranted();
        void onPermissionsGranted(int requestCode, List<String> perms);
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

}
