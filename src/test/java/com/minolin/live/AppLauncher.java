package com.minolin.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.minolin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric: the backend stand-in, the Application from the manifest, then the
 * manifest's LAUNCHER activity (or the one -Dlauncher.activity names), following the activities each
 * screen starts and printing each screen's class and visible texts. On the login screens it logs in with
 * the phone number and password the stand-in keeps (-Dlauncher.phone, -Dlauncher.password); on the main
 * screen it opens each tab. Left out of the plain test run; README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private static final int MAX_SCREENS = 12;

    private final String phone = System.getProperty("launcher.phone", "500000001");
    private final String password = System.getProperty("launcher.password", "abc123");
    private Application app;

    @Test
    public void launch() throws Exception {
        // The login password's DES key is a deployment setting that the app and the stand-in share.
        if (System.getProperty("minolin.login.des.key") == null) {
            System.setProperty("minolin.login.des.key", "launcher-key");
        }
        BackendServer backend = new BackendServer().start();
        backend.addAccount(phone, password, "Launcher", "");
        try {
            app = RuntimeEnvironment.getApplication();
            System.out.println("== Application: " + app.getClass().getName());
            System.out.println("== Backend stand-in: " + backend.url() + " (account " + phone + " / " + password + ")");
            useDomain(backend.url());
            startProviders(app);
            // The device plays any media it is given (the login screen's background video).
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

            Intent intent = firstIntent();
            for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
                String screen = name(intent);
                try {
                    Activity activity = open(intent);
                    if (activity == null) {
                        break;
                    }
                    intent = nextStarted(Duration.ofSeconds(7));
                    if (intent == null) {
                        intent = act(activity);
                    }
                } catch (RuntimeException | LinkageError e) {
                    report(screen, e);
                    break;
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Points the app at the stand-in the way DomainSwitchActivity does: UriProvider.setUserDomain and initDomain. */
    private static void useDomain(String url) {
        try {
            Class<?> uri = Class.forName("com.minolin.core.UriProvider");
            uri.getMethod("setUserDomain", String.class).invoke(null, url);
            uri.getMethod("initDomain", String.class).invoke(null, url);
        } catch (ReflectiveOperationException | LinkageError e) {
            System.out.println("== UriProvider is not built yet: " + e);
        }
    }

    /** Creates the manifest's content providers, as the platform does before the first screen (Facebook's SDK init). */
    @SuppressWarnings("unchecked")
    static void startProviders(Application app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(p.name), p.authority);
        }
    }

    private Intent firstIntent() {
        String named = System.getProperty("launcher.activity");
        if (named != null && !named.isEmpty()) {
            return new Intent().setClassName(app, named.startsWith(".") ? app.getPackageName() + named : named);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            System.out.println("== The manifest names no LAUNCHER activity");
            return null;
        }
        return main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
    }

    private static String name(Intent intent) {
        return intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
    }

    /** A screen that threw: its name, the exception and its first frames, and each cause's first line. */
    private static void report(String screen, Throwable e) {
        System.out.println("== " + screen + " failed: " + e);
        StackTraceElement[] frames = e.getStackTrace();
        for (int i = 0; i < Math.min(8, frames.length); i++) {
            System.out.println("   at " + frames[i]);
        }
        for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
            System.out.println("   caused by " + cause + (cause.getStackTrace().length > 0 ? " at " + cause.getStackTrace()[0] : ""));
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        String name = name(intent);
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            System.out.println("== " + name + " is not built yet (" + e + ")");
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle(Duration.ofMillis(500));
        print(controller.get());
        return controller.get();
    }

    private void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The next activity the app started, waiting up to the given (looper) time for it. */
    private Intent nextStarted(Duration time) throws InterruptedException {
        for (long waited = 0; waited < time.toMillis(); waited += 100) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // A system screen (the permission request): the device grants nothing and shows nothing.
                System.out.println("-- system: " + next.getAction());
            } else if (next != null) {
                return next;
            }
            idle(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }

    /** Does what a user does on the screens of the start: logs in, and on the main screen opens each tab. */
    private Intent act(Activity activity) throws InterruptedException {
        View phoneEntry = view(activity, "iv_phone");
        EditText account = (EditText) view(activity, "account_edt");
        EditText pwd = (EditText) view(activity, "pwd_edt");
        ViewGroup tabs = (ViewGroup) view(activity, "main_tab_layout");
        if (account != null && pwd != null) {
            System.out.println("-- logging in as " + phone);
            account.setText(phone);
            pwd.setText(password);
            view(activity, "next_btn").performClick();
        } else if (phoneEntry != null) {
            System.out.println("-- choosing phone login (granting the permissions it asks for)");
            grantPermissions();
            phoneEntry.performClick();
        } else if (tabs != null) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                idle(Duration.ofSeconds(1));
                System.out.println("-- tab " + i + ": " + visibleFragments(activity));
                print(activity);
            }
            return null;
        } else {
            return null;
        }
        return nextStarted(Duration.ofSeconds(10));
    }

    /** The user allows each permission the manifest asks for, as on the system's permission dialog. */
    private void grantPermissions() {
        try {
            String[] asked = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked == null ? new String[0] : asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", app.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    private static List<String> visibleFragments(Activity activity) {
        List<String> names = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    names.add(f.getClass().getName());
                }
            }
        }
        return names;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("   texts: " + texts);
    }

    private static void collect(View v, List<String> into) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                into.add(s.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), into);
            }
        }
    }
}
