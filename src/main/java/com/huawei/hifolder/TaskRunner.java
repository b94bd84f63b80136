package com.huawei.hifolder;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread, after the caller's stack has unwound; for work that
 * touches views.
 */
public final class TaskRunner {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void runAsync(Runnable runnable) {
        if (runnable != null) {
            MAIN_HANDLER.post(runnable);
        }
    }
}
