package com.huawei.hifolder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity without letting a missing target or a refused start crash the caller.
 */
public final class SafeActivityStarter {
    private SafeActivityStarter() {
    }

    /**
     * Returns false, after a log line, when the context is null or the start fails.
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger2.error("SafeActivityStarter", "context or intent is null");
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.error("SafeActivityStarter", "start activity failed: " + e.getClass().getSimpleName());
            return false;
        }
    }
}
