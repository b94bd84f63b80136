package com.huawei.hifolder;

/**
 * The app's logger under a third name some classes call it by: every member is AppLogger's.
 */
public final class Logger extends AppLogger {
    private Logger() {
    }
}
