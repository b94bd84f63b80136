/*
 * Writes log lines through the shared LogAdapter, with the tag as a prefix on the method name.
 * Each call first checks the level against the adapter. When the adapter has record output
 * enabled, it also builds a LogRecord and passes that record's header plus body as an extra
 * message; otherwise that message is null. The throwable variant attaches the throwable to the
 * record only when the adapter allows it, but it always passes the throwable to the log call.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

/**
 * The type Prefixed logger.
 */
public class PrefixedLogger {
    private final int sourceId;
    private final String tag;
    private final LogAdapter logAdapter = LogAdapter.getInstance();

    /**
     * Constructor.
     *
     * @param tag    tag
     * @param sourceId log source id
     */
    public PrefixedLogger(String tag, int sourceId) {
        // The stored id is the given id shifted by 7, so a sourceId of 3 is recorded as 10.
        this.sourceId = sourceId + 7;
        this.tag = tag;
    }

    private LogRecord createRecord(int level, String method, String message) {
        LogRecord record = new LogRecord(sourceId, tag, level, method);
        record.setMessage(message);
        return record;
    }

    /**
     * Log message.
     *
     * @param level   level
     * @param method method name
     * @param message message
     */
    public void logMessage(int level, String method, String message) {
        if (!logAdapter.isLoggable(level)) {
            return;
        }
        String dropBoxMessage = null;
        if (logAdapter.isRecordEnabled()) {
            LogRecord record = createRecord(level, method, message);
            dropBoxMessage = record.getHeader() + record.getBody();
        }
        // A null or empty tag drops the prefix; with tag "ui" and method "load", the log tag
        // becomes "ui/load".
        if (!TextUtils.isEmpty(tag)) {
            logAdapter.log(dropBoxMessage, level, tag + "/" + method, message, null);
        } else {
            logAdapter.log(dropBoxMessage, level, method, message, null);
        }
    }

    /**
     * Log message with throwable.
     *
     * @param level level
     * @param method method name
     * @param message message
     * @param throwable throwable
     */
    public void logThrowable(int level, String method, String message,
                             Throwable throwable) {
        if (!logAdapter.isLoggable(level)) {
            return;
        }
        String dropBoxMessage = null;
        if (logAdapter.isRecordEnabled()) {
            LogRecord record = createRecord(level, method, message);
            if (logAdapter.isThrowableEnabled()) {
                record.setThrowable(throwable);
            }
            dropBoxMessage = record.getHeader() + record.getBody();
        }
        if (!TextUtils.isEmpty(tag)) {
            logAdapter.log(dropBoxMessage, level, tag + "/" + method, message, throwable);
        } else {
            logAdapter.log(dropBoxMessage, level,
                    method, message, throwable);
        }
    }
}
