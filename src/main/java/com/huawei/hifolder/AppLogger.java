/*
 * Routes tagged log messages at error, warning and info level either to SvkChannel's single
 * instance or to android.util.Log, depending on the static hasBackend flag. Most methods are
 * aliases that forward to one of the level methods, and errorWithCode puts a numeric code in front
 * of the text. Debug output and the debug-enabled checks go through LogAdapter instead, so the
 * flag does not affect them.
 */
package com.huawei.hifolder;

import android.util.Log;

public class AppLogger {
    public static final AppLogger instance = new AppLogger();

    /**
     * Read by every routing method. Its only writer is the constructor, which runs while instance
     * is built during class initialization, before any static method can run.
     */
    private static boolean hasBackend;

    /**
     * Writes the shared static flag rather than instance state, so any construction, including a
     * subclass's, sets the value for all callers.
     */
    protected AppLogger() {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            hasBackend = true;
        } catch (ClassNotFoundException e) {
            hasBackend = false;
        }
    }

    public static void error(String tag, String msg) {
        if (hasBackend) {
            SvkChannel.instance.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (hasBackend) {
            SvkChannel.instance.errorWithThrowable(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        if (hasBackend) {
            SvkChannel.instance.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (hasBackend) {
            SvkChannel.instance.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        // Ignores hasBackend. It passes null first, Log.DEBUG as the priority and null as the
        // throwable to LogAdapter.
        LogAdapter.getInstance().log(null, Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void notice(String tag, String msg) {
        info(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        errorWithThrowable(tag, msg, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        errorWithThrowable(tag, msg, tr);
    }

    public static void errorWithException(String tag, String msg, Throwable tr) {
        errorWithThrowable(tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        errorWithThrowable(tag, msg, tr);
    }

    public static void errorWithCode(String tag, long code, String msg) {
        // Puts the code in brackets and a space in front of the text, so code 7 with "disk full"
        // logs "[7] disk full".
        error(tag, "[" + code + "] " + msg);
    }

    public static void reportError(String tag, long code, String msg) {
        errorWithCode(tag, code, msg);
    }

    public static boolean isDebugEnabled() {
        // isDebug and isLoggable both return this same LogAdapter answer for Log.DEBUG.
        return LogAdapter.getInstance().isLoggable(Log.DEBUG);
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static boolean isLoggable() {
        return isDebugEnabled();
    }
}
