/*
 * Lists the states an app download button can be in.
 */
package com.huawei.hifolder.download.app;

public enum AppDownloadStatus {
    UNKNOWN,
    OPEN,
    DOWNLOAD,
    DOWNLOADING,
    PAUSE,
    INSTALLING,
    INSTALL,
    RISTRICTED,
    WAIT
}
