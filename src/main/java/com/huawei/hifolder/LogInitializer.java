package com.huawei.hifolder;

import android.content.Context;

import java.io.File;

/**
 * Sets the lowest level the app logs at and its log file (in the cache's log directory, which
 * feedback uploads zipped); called first thing at application start.
 */
public final class LogInitializer {
    private LogInitializer() {
    }

    public static void init(Context context, int level) {
        LogAdapter.getInstance().setLevel(level);
        LogAdapter.getInstance().setLogFile(new File(IoUtils.getCacheDirPath(context, "log"), "hifolder.log"));
    }
}
