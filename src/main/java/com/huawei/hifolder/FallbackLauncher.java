package com.huawei.hifolder;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity directly when launching it through a PendingIntent failed. Errors are logged,
 * never thrown.
 */
public final class FallbackLauncher {
    private static final String TAG = "FallbackLauncher";

    private FallbackLauncher() {
    }

    public static void launch(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "start activity failed: " + e.getClass().getSimpleName());
        }
    }
}
