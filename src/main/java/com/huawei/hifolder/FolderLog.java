package com.huawei.hifolder;

/**
 * The app's logger under the name the paged folder list code calls it by: every member is
 * AppLogger's.
 */
public final class FolderLog extends AppLogger {
    private FolderLog() {
    }
}
