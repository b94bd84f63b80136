package com.huawei.hifolder;

import android.util.Log;

/**
 * Writes the app's log lines to android.util.Log at or above the level LogInitializer sets.
 */
public final class LogAdapter {
    private static final LogAdapter INSTANCE = new LogAdapter();

    private int level = Log.INFO;

    private LogAdapter() {
    }

    public static LogAdapter getInstance() {
        return INSTANCE;
    }

    void setLevel(int level) {
        this.level = level;
    }

    public boolean isLoggable(int level) {
        return level >= this.level;
    }

    /**
     * Records are not kept on this build, so the record text is never built.
     */
    public boolean isRecordEnabled() {
        return false;
    }

    public boolean isThrowableEnabled() {
        return true;
    }

    public void log(String record, int level, String tag, String msg, Throwable throwable) {
        if (!isLoggable(level)) {
            return;
        }
        Log.println(level, tag, throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable));
    }
}
