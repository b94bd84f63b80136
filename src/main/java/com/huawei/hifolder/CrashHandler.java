package com.huawei.hifolder;

import android.content.Context;

/**
 * A singleton crash handler that logs and reports uncaught exceptions.
 */
public final class CrashHandler extends UncaughtHandler {
    private static final String TAG = "CrashHandler";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {
        // private constructor
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException2(Context context, Throwable ex) {
        AppLogger.error(TAG, toString());
        // The report is sent before the wait that follows it.
        StoreCrashReport.reportError(toString(), ex);

        // Wait up to one second, retrying when interrupted
        boolean retry = true;
        // An interrupt restarts the whole one-second wait, so repeated interrupts keep this thread
        // here longer.
        while (retry) {
            try {
                synchronized (this) {
                    wait(1000L);
                }
                retry = false;
            } catch (InterruptedException exception) {
                // Logs the original crash, not the interruption.
                AppLogger.error(TAG, "uncaughtException() Exception: " + ex.toString());
            }
        }
    }
}
