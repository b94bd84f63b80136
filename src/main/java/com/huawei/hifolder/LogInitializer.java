package com.huawei.hifolder;

import android.content.Context;

/**
 * Sets the lowest level the app logs at; called first thing at application start.
 */
public final class LogInitializer {
    private LogInitializer() {
    }

    public static void init(Context context, int level) {
        LogAdapter.getInstance().setLevel(level);
    }
}
