/*
 * Callback that receives a log entry's tag, priority, source, message and error.
 */
package com.huawei.hifolder;

public interface LogListener {
    void onLog(String tag, int priority, String source, String message, Throwable error);
}
