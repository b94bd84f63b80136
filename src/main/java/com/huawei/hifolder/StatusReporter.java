package com.huawei.hifolder;

/**
 * Reports status codes.
 */
public interface StatusReporter {

    /**
     * Reports a status code with a message.
     *
     * @param code The status code.
     */
    void report(int code, String msg);

    /**
     * Reports a status code with three extra values.
     *
     * @param code The status code.
     */
    void report(int code, String appId, String appPkgName, String msg);

    void report(int event, String appPkgName, String packageTxt);

    /**
     * Returns whether reporting is enabled for the given reason.
     */
    boolean isEnabled(int reason);
}
