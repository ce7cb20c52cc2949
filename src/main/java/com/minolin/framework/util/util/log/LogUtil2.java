/*
 * Sends log lines to logcat and, once init has set a file path, also appends them with a timestamp
 * to that file. All the public methods funnel into the private synchronized write, differing only
 * in priority, how the tag is taken and whether the message is formatted. The one piece of shared
 * state is logFilePath on the static INSTANCE. Before init sets it, output reaches logcat only.
 */
package com.minolin.framework.util.util.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: each line goes to logcat and, once init has named a log folder, is appended to
 * the log file there, which LogModel uploads.
 */
public class LogUtil2 {
    /**
     * The single instance whose logFilePath write reads; every public method is static and goes
     * through it.
     */
    private static final LogUtil2 INSTANCE = new LogUtil2();

    /** The log file, set by init; null until then. */
    public String logFilePath;

    public static class LogConfig {
        /** The log file's name, without extension. */
        public String tag;
    }

    public static LogUtil2 getInstance() {
        return INSTANCE;
    }

    /**
     * The result of mkdirs is not checked, so a folder that cannot be made shows up only as failed
     * writes, which are ignored. For example, a tag of "app" gives "app.txt" inside dir. Calling
     * init again points later lines at the new file.
     */
    public static void init(String dir, LogConfig config) {
        new File(dir).mkdirs();
        INSTANCE.logFilePath = new File(dir, config.tag + ".txt").getAbsolutePath();
    }

    /**
     * Formats only when args are given, so a message holding a literal '%' passes through
     * unchanged when there are no args.
     */
    public static void debug(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, args.length == 0 ? format : String.format(format, args), null);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(Object owner, String msg) {
        write(Log.INFO, owner.getClass().getSimpleName(), msg, null);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void print(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    /**
     * Unlike debug, this always runs String.format, so the format string must be valid even with
     * no args.
     */
    public static void printLog(Object owner, String format, Object... args) {
        write(Log.INFO, owner.getClass().getSimpleName(), String.format(format, args), null);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void cancel(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(Object owner, String msg) {
        write(Log.ERROR, owner.getClass().getSimpleName(), msg, null);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void error(Object owner, String msg, Throwable t) {
        write(Log.ERROR, owner.getClass().getSimpleName(), msg, t);
    }

    public static void logException(Class<?> owner, Throwable t) {
        write(Log.ERROR, owner.getSimpleName(), "", t);
    }

    /**
     * Despite its plain name, this logs at ERROR priority.
     */
    public static void write(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    /**
     * Synchronized so that lines from different threads are written one whole line at a time. Each
     * call opens the file in append mode and closes it again.
     */
    private static synchronized void write(int priority, String tag, String msg, Throwable t) {
        String line = msg + (t != null ? "\n" + Log.getStackTraceString(t) : "");
        Log.println(priority, tag, line);
        if (INSTANCE.logFilePath == null) {
            return;
        }
        try (FileWriter out = new FileWriter(INSTANCE.logFilePath, true)) {
            // Locale.US keeps the digits ASCII whatever the device locale is. The pattern gives
            // millisecond precision.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            out.write(time + " " + tag + ": " + line + "\n");
        } catch (IOException ignored) {
            // The log file is a copy; logcat has the line.
        }
    }
}
