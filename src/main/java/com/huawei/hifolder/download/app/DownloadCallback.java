package com.huawei.hifolder.download.app;

/**
 * DownloadCallback
 *
 */
public interface DownloadCallback {
}
