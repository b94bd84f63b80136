package com.huawei.hifolder;

/**
 * One download task as this app keeps it in DownloadTaskManager, keyed by package name. appType
 * is the market's step (2 download, 1 install), status the code within that step, progress the
 * percent done (-1 before any is known). appId is the app's detail id used in reports.
 */
public class TaskInfo {
    private String packageName;
    private String appId;
    private int appType;
    private int status;
    private int progress;
    private String downloadParams;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Tasks are keyed by package name, so this is the package name.
     */
    public String getTaskId() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDownloadParams(String downloadParams) {
        this.downloadParams = downloadParams;
    }
}
