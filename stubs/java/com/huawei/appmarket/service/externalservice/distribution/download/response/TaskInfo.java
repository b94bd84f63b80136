// Stand-in for the app market's task record
// (com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo).
package com.huawei.appmarket.service.externalservice.distribution.download.response;

/**
 * One task as the download service reports it: the step (2 download, 1 install), the status code
 * within that step and the progress in percent.
 */
public class TaskInfo {
    private final int appStatusType;
    private final int status;
    private final int progress;

    public TaskInfo(int appStatusType, int status, int progress) {
        this.appStatusType = appStatusType;
        this.status = status;
        this.progress = progress;
    }

    public int getAppStatusType() {
        return appStatusType;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
