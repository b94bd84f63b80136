/*
 * Nine constants, no fields or methods; ordinals follow the declared order.
 */
package com.huawei.hifolder;

/**
 * 按钮下载状态
 */
public enum DownloadStatus {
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
