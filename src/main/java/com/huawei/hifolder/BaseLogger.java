/*
 * Forwards error, warning and info calls to one PrefixedLogger built from the constructor
 * arguments, passing priority 6 for errors, 5 for warnings and 4 for info.
 */
package com.huawei.hifolder;

public abstract class BaseLogger {
    private final PrefixedLogger logger;

    protected BaseLogger(String str, int i) {
        this.logger = new PrefixedLogger(str, i);
    }

    public void error(String tag, String msg) {
        this.logger.logMessage(6, tag, msg);
    }

    public void errorWithThrowable(String tag, String msg, Throwable th) {
        this.logger.logThrowable(6, tag, msg, th);
    }

    public void info(String tag, String msg) {
        this.logger.logMessage(4, tag, msg);
    }

    public void warn(String tag, String msg) {
        this.logger.logMessage(5, tag, msg);
    }
}
