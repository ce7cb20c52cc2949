package permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Wraps one Context to answer permission and package queries for the app or its binder caller:
 * permission checks, application and package lookups, labels, whether the caller is an instant
 * app, and whether a package belongs to a uid. Package lookups pass through PackageManager's
 * NameNotFoundException when the package is missing.
 */
public class PermissionChecker {
    protected final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * checkCallingOrSelfPermission checks the binder caller during an IPC call, and this app
     * otherwise. It returns PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int checkSelfPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * Fetches the ApplicationInfo with no flags, only so it can be passed to getApplicationLabel.
     */
    public CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = this.context.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
        return pm.getApplicationLabel(info);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * A caller with this process's uid is answered by the cached InstantAppChecker. For another
     * caller on O or later, the uid is mapped to a package name, and an unknown uid gives null and
     * so false. Before O, any other caller is reported as false.
     */
    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppChecker.isInstantApp(this.context);
        } else {
            if (PlatformVersion.isAtLeastO()) {
                PackageManager pm = this.context.getPackageManager();
                String expectedPackage = pm.getNameForUid(Binder.getCallingUid());
                if (expectedPackage != null) {
                    return pm.isInstantApp(expectedPackage);
                }
            }

            return false;
        }
    }

    /**
     * checkPackage throws SecurityException when the package does not belong to the uid, which
     * becomes false here. A missing app-ops service throws NullPointerException, which is not
     * caught.
     */
    public final boolean checkAppOp(int uid, String packageName) {
        try {
            AppOpsManager appOperationManager = (AppOpsManager) this.context.getSystemService("appops");
            if (appOperationManager == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            } else {
                appOperationManager.checkPackage(uid, packageName);
                return true;
            }
        } catch (SecurityException e) {
            return false;
        }
    }
}
