// Stand-in for MultiLanguages (com.hjq, not served by Maven Central): keeps the app's chosen language in shared
// preferences and applies it to the contexts the app attaches.
package com.hjq.language;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public final class MultiLanguages {
    private static final String PREFS = "language_setting";
    private static Application sApplication;
    private static Locale sDefaultLanguage;

    public static void init(Application application) {
        sApplication = application;
        updateAppLanguage(application);
    }

    public static void setDefaultLanguage(Locale locale) {
        sDefaultLanguage = locale;
    }

    /** Returns a context whose resources use the app's language. */
    public static Context attach(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getAppLanguage(context));
        return context.createConfigurationContext(config);
    }

    public static Locale getSystemLanguage(Context context) {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static Locale getAppLanguage(Context context) {
        SharedPreferences prefs = prefs(context);
        String language = prefs.getString("language", null);
        if (TextUtils.isEmpty(language)) return sDefaultLanguage != null ? sDefaultLanguage : getSystemLanguage(context);
        return new Locale(language, prefs.getString("country", ""));
    }

    /** Saves the language; returns whether it differs from the one in use. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        boolean changed = !locale.equals(getAppLanguage(context));
        prefs(context).edit().putString("language", locale.getLanguage()).putString("country", locale.getCountry()).apply();
        updateAppLanguage(context);
        if (sApplication != null && sApplication != context) updateAppLanguage(sApplication);
        return changed;
    }

    public static void updateAppLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(getAppLanguage(context));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static boolean equalsLanguage(Locale a, Locale b) {
        return a != null && b != null && a.getLanguage().equals(b.getLanguage());
    }

    /** With no context (a caller that has none yet), the application's: the language the app set at its start. */
    private static SharedPreferences prefs(Context context) {
        if (context == null) context = sApplication;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
