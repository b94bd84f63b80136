/*
 * Writes errors and warnings to the Android log under one fixed tag, joining the caller's tag and
 * the message with a colon; debug calls write nothing.
 */
package com.huawei.hifolder;

import android.util.Log;

public class Logger3 {
    public static final Logger3 DEFAULT = new Logger3();

    public void debug(String TAG, String message) {
    }

    public void errorWithCause(String TAG, String message, Throwable t) {
        Log.e("AutoParcelable", TAG + ":" + message, t);
    }

    public void error(String TAG, String message) {
        Log.e("AutoParcelable", TAG + ":" + message);
    }

    public void warn(String TAG, String message) {
        Log.w("AutoParcelable", TAG + ":" + message);
    }
}
