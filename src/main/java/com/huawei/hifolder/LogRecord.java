/*
 * Holds the parts of one log line and builds its header and body text only when asked for them.
 */
package com.huawei.hifolder;

import android.util.Log;

/**
 * One log line as a record: a header naming its source, level and method, and a body.
 */
public class LogRecord {
    private final int sourceId;
    private final String tag;
    private final int level;
    private final String method;
    private String message;
    private Throwable throwable;

    public LogRecord(int sourceId, String tag, int level, String method) {
        this.sourceId = sourceId;
        this.tag = tag;
        this.level = level;
        this.method = method;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public String getHeader() {
        // The level is written as its number: sourceId 3, tag "Net", level 4 and method "get" give
        // "[3][Net][4][get] ".
        return "[" + sourceId + "][" + tag + "][" + level + "][" + method + "] ";
    }

    public String getBody() {
        // Without a message the body is null. With a throwable but no message it starts with
        // "null", from string concatenation.
        return throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable);
    }
}
