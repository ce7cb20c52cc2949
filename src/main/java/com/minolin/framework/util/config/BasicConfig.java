package com.minolin.framework.util.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * The app-wide context and settings, set once at start by ChatApplication and read everywhere.
 */
public class BasicConfig {
    public static final BasicConfig INSTANCE = new BasicConfig();

    public static Context appContext;
    /** The server's clock in milliseconds, as last reported by the HTTP answers, the socket and IM messages. */
    public static long serverCurTime;

    private boolean debuggable;
    private String channel;
    private File rootDir;
    private File logDir;

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        appContext = context;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public File getRootDir() {
        return rootDir;
    }

    /** The app's folder on external storage, e.g. "com.minolin.live". */
    public void setRootDir(String dir) {
        rootDir = new File(Environment.getExternalStorageDirectory(), dir);
    }

    public File getLogDir() {
        return logDir;
    }

    /** The log folder on external storage, e.g. "com.minolin.live/logs". */
    public void setLogDir(String dir) {
        logDir = new File(Environment.getExternalStorageDirectory(), dir);
    }

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
