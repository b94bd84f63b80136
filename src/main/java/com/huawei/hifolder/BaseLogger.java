package com.huawei.hifolder;

public abstract class BaseLogger {
    private final PrefixedLogger logger;

    /**
     * Every level goes through one PrefixedLogger built from these arguments.
     */
    protected BaseLogger(String str, int i) {
        this.logger = new PrefixedLogger(str, i);
    }

    /**
     * 6, 4 and 5 are Android Log's ERROR, INFO and WARN priorities.
     */
    public void error(String str, String str2) {
        this.logger.logMessage(6, str, str2);
    }

    public void errorWithThrowable(String str, String str2, Throwable th) {
        this.logger.logThrowable(6, str, str2, th);
    }

    public void info(String str, String str2) {
        this.logger.logMessage(4, str, str2);
    }

    public void warn(String str, String str2) {
        this.logger.logMessage(5, str, str2);
    }
}
