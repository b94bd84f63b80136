package com.huawei.hifolder;

/**
 * The app's logger under the name most of the code calls it by: every member is AppLogger's.
 */
public final class Logger2 extends AppLogger {
    private Logger2() {
    }
}
