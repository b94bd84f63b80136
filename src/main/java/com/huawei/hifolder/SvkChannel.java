/*
 * Singleton BaseLogger built with tag "SVK" and 1, used by AppLogger.
 */
package com.huawei.hifolder;

public class SvkChannel extends BaseLogger {
    public static final SvkChannel instance = new SvkChannel();

    private SvkChannel() {
        super("SVK", 1);
    }
}
