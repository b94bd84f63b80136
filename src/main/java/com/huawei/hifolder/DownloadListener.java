/*
 * Callbacks for a DownloadTask: a cancellation check, completion, and progress reported per
 * transfer type.
 */
package com.huawei.hifolder;

public interface DownloadListener extends DownloadTask.TaskListener {
    boolean isCancelled();

    void onFinished();

    void onProgress(DownloadTask task, String type, long transfered, long tempTotal);
}
