package com.huawei.hifolder;

import android.util.Log;

public class AppLogger {
    public static final AppLogger instance = new AppLogger();

    private boolean hasBackend;

    private AppLogger() {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            hasBackend = true;
        } catch (ClassNotFoundException e) {
            hasBackend = false;
        }
    }

    /**
     * Every method sends its message to SvkChannel when hasBackend is set, and to android.util.Log
     * otherwise, using the same tag and level.
     */
    public void error(String tag, String msg) {
        if (hasBackend) {
            SvkChannel.instance.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (hasBackend) {
            SvkChannel.instance.errorWithThrowable(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }

    public void info(String tag, String msg) {
        if (hasBackend) {
            SvkChannel.instance.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public void warn(String tag, String msg) {
        if (hasBackend) {
            SvkChannel.instance.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }
}
