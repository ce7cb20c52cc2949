/*
 * Lazily creates one shared PermissionChecker. It wraps the application context when there is one,
 * and the given context otherwise. Later calls return that same checker whatever context they
 * pass.
 */
package permission;

import android.content.Context;

public class PermissionCheckerProvider {
    private static final PermissionCheckerProvider INSTANCE =new PermissionCheckerProvider();
    private PermissionChecker checker = null;

    public static PermissionChecker getChecker(Context context) {
        return INSTANCE.getOrCreateChecker(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one checker.
     */
    public final synchronized PermissionChecker getOrCreateChecker(Context context) {
        if (this.checker == null) {
            Context applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
                this.checker = new PermissionChecker(applicationContext);
        }

        return this.checker;
    }
}
